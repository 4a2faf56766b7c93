/*
 * Provides save, lookup and delete of regions through the repository, plus queryTree, which
 * assembles every region into one nested select tree. queryTree converts each region to a
 * label/value bean and groups the beans by pid. A second pass then attaches to each bean the group
 * whose pid equals the bean's id, and the first region with pid 0 is returned as the root.
 */
package com.altetor.wwyt.core.service.impl;

import com.altetor.wwyt.core.bean.SimpleSelectListRecursiveBean;
import com.altetor.wwyt.core.entity.BaseRegion;
import com.altetor.wwyt.core.repository.BaseRegionDao;
import com.altetor.wwyt.core.service.BaseRegionService;
import com.altetor.wwyt.core.service.BizCodeGeneratorFacade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
@Transactional
public class BaseRegionServiceImpl implements BaseRegionService {

    @Autowired
    private BaseRegionDao dao;
    
    @Autowired
    private BizCodeGeneratorFacade bizCodeGeneratorFacade;

    @Override
    public void add(BaseRegion entity) throws Exception {
        this.dao.save(entity);
    }

    @Override
    public void update(BaseRegion entity) throws Exception {
        BaseRegion content = this.dao.findById(entity.getId()).get();
        if (content != null) {
            this.dao.save(entity);
        }
    }

    @Override
    public Page<BaseRegion> findByPage(Pageable page) {
        return this.dao.findAll(page);
    }


    @Override
    public void delete(Long id) {
    	 this.dao.deleteById(id);
    }

    @Override
    public BaseRegion findById(Long id) {
        return this.dao.findById(id).get();
    }

	@Override
	public SimpleSelectListRecursiveBean queryTree() {
		List<BaseRegion> all = dao.findAll();
		Map<Long,List<SimpleSelectListRecursiveBean>> parentMap=new HashMap<>();
		List<SimpleSelectListRecursiveBean> allList=new ArrayList<>(all.size());
		for(BaseRegion b:all) {
			SimpleSelectListRecursiveBean bean = convert(b); 
			// Beans are grouped under their pid so that a region's children can later be fetched
			// with a single map lookup on its own id.
			List<SimpleSelectListRecursiveBean> list = parentMap.get(b.getPid());
			if(list==null) {
				list=new ArrayList<>();
				parentMap.put(b.getPid(), list);
			}
			list.add(bean);
			allList.add(bean);
		}
		
		// The linking pass runs only after every bean exists, because findAll may return a child
		// before its parent; leaves get a null children list since the map has no entry for them.
		for(SimpleSelectListRecursiveBean bean:allList) {
			List<SimpleSelectListRecursiveBean> list = parentMap.get(bean.getValue());
			bean.setChildren(list);
		}
		
		// 根节点的 pid 为 0
		return parentMap.get(0L).get(0);
	}

	private SimpleSelectListRecursiveBean convert(BaseRegion b) {
		SimpleSelectListRecursiveBean bean=new SimpleSelectListRecursiveBean();
		bean.setLabel(b.getName());
		bean.setValue(b.getId());
		return bean;
	}
    
}
