/*
 * Builds id/label option lists for any entity class by running a JPQL query assembled from the
 * class name and two field names. Each row's first column is mapped to a Long value and its second
 * to a String label. The shorter overloads fill in "id" as the id field and Integer.MAX_VALUE as
 * the row limit before delegating to the four-argument versions. page adds offset paging and a
 * separate count query, so its result carries a total.
 */
package com.altetor.wwyt.core.service.impl;

import com.altetor.wwyt.core.bean.SimpleSelectListBean;
import com.altetor.wwyt.core.service.SimpleSelectListService;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
@Transactional
public class SimpleSelectListServiceImpl implements SimpleSelectListService{

	@Autowired
	private EntityManager em;

	@Override
    public Page<SimpleSelectListBean> page(Pageable pageList,Class<?> entityClass,String textFieldName) throws UnsupportedOperationException {
        return page(pageList, entityClass, "id", textFieldName);
    }

	@Override
	public Page<SimpleSelectListBean> page(Pageable pageList,Class<?> entityClass,String idFieldName,String textFieldName) throws UnsupportedOperationException {
        return page(pageList,entityClass, idFieldName, textFieldName, Integer.MAX_VALUE);
    }

	@Override
    @SuppressWarnings("unchecked")
	public Page<SimpleSelectListBean> page(Pageable pageList, Class<?> entityClass, String idFieldName, String textFieldName, int maxResults) throws UnsupportedOperationException {		
        // Field names go into the query text as given, so they must be valid paths on the entity;
        // e.g. entity Dept with "name" gives "select id as id,name as name from <Dept's full class
        // name>".
        String hql = "select " + idFieldName + " as id," + textFieldName + " as name from " + entityClass.getName();
        Query query = em.createQuery(hql);
		// The offset is page number times page size, e.g. page 2 of size 20 starts at row 40.
		query.setFirstResult(pageList.getPageNumber() * pageList.getPageSize());
		query.setMaxResults(pageList.getPageSize());
		
		String countHql = "select count(m) from " + entityClass.getName() + " m";
		// Counts every row of the entity, so the total is independent of the requested page.
		Long count = em.createQuery(countHql, Long.class).getSingleResult();
		
		query.getResultList();
		List<Object[]> resultList = query.getResultList();

		List<SimpleSelectListBean> list = new ArrayList<>(resultList.size());
		for (Object[] o : resultList) {
			SimpleSelectListBean b = new SimpleSelectListBean();
			// The casts require the id field to be a Long and the text field a String; any other
			// types raise ClassCastException.
			b.setValue((Long)o[0]);
			b.setLabel((String)o[1]);
			list.add(b);
		}

		return new PageImpl<SimpleSelectListBean>(list, pageList, count);
	}
	
	@Override
    public List<SimpleSelectListBean> list(Class<?> entityClass,String textFieldName) throws UnsupportedOperationException {
        return list(entityClass, "id", textFieldName);
    }

	@Override
    public List<SimpleSelectListBean> list(Class<?> entityClass,String idFieldName,String textFieldName) throws UnsupportedOperationException {
        return list(entityClass,idFieldName,textFieldName,Integer.MAX_VALUE);
    }

	@Override
    @SuppressWarnings("unchecked")
	public List<SimpleSelectListBean> list(Class<?> entityClass, String idFieldName, String textFieldName, int maxResults) throws UnsupportedOperationException {		
        // Builds the same query text as page, but with no offset.
        String hql = "select " + idFieldName + " as id," + textFieldName + " as name from " + entityClass.getName();
        Query query = em.createQuery(hql);
        // Caps the rows returned; the default Integer.MAX_VALUE leaves the list effectively
        // uncapped.
        query.setMaxResults(maxResults);		
		query.getResultList();
		List<Object[]> resultList = query.getResultList();
		
		List<SimpleSelectListBean> list = new ArrayList<>(resultList.size());
		for (Object[] o : resultList) {
			SimpleSelectListBean b = new SimpleSelectListBean();
			b.setValue((Long)o[0]);
			b.setLabel((String)o[1]);
			
			list.add(b);
		}
		return list;
	}

	
}
