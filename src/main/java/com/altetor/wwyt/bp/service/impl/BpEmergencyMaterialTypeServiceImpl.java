/*
 * Manages emergency material types and the per-type material count that the material service
 * refreshes. Single add, update and delete, plus paged and sorted reads, map types to list beans
 * with value as id and label as name. save reconciles the stored types against an edited list of
 * maps. It renames or creates types whose label is not already taken and deletes stored types
 * missing from the list, and it renames or deletes only types whose count is zero or less.
 */
package com.altetor.wwyt.bp.service.impl;

import com.altetor.wwyt.bp.bean.BpEmergencyMaterialTypeEditBean;
import com.altetor.wwyt.bp.bean.BpEmergencyMaterialTypeListBean;
import com.altetor.wwyt.bp.entity.BpEmergencyMaterialType;
import com.altetor.wwyt.bp.repository.BpEmergencyMaterialTypeDao;
import com.altetor.wwyt.bp.service.BpEmergencyMaterialTypeService;
import com.altetor.wwyt.core.common.util.PageDataUtils;
import com.altetor.wwyt.core.exception.BusinessRestrictionsException;
import com.altetor.wwyt.core.service.BizCodeGeneratorFacade;
import com.querydsl.core.types.Predicate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

@SuppressWarnings("all")
@Service
@Transactional
public class BpEmergencyMaterialTypeServiceImpl implements BpEmergencyMaterialTypeService {


    @Autowired
    private BpEmergencyMaterialTypeDao dao;


    @Autowired
    private BizCodeGeneratorFacade bizCodeGeneratorFacade;


    @Override
    public BpEmergencyMaterialType add(BpEmergencyMaterialTypeEditBean entity) throws Exception {
        BpEmergencyMaterialType content = new BpEmergencyMaterialType();
        content.setName(entity.getName());
        // A new type starts with no materials counted.
        content.setMaterialCount(0);
        return dao.save(content);
    }

    @Override
    public void update(BpEmergencyMaterialTypeEditBean entity) throws Exception {
        BpEmergencyMaterialType content = dao.findById(entity.getId()).get();
        content.setId(entity.getId());
        content.setName(entity.getName());
        // Here the count comes from the bean, with null treated as 0, not from the material rows.
        content.setMaterialCount(entity.getMaterialCount() == null ? 0 : entity.getMaterialCount());
        dao.save(content);
    }

    @Override
    public Page<BpEmergencyMaterialTypeListBean> findByPage(Pageable page, BpEmergencyMaterialTypeListBean.Search condition) {
        Predicate predicate = prepareListSearchCondition(condition);
        // prepareListSearchCondition returns null, so the unfiltered findAll(page) is used.
        Page<BpEmergencyMaterialType> data =  predicate==null ? dao.findAll(page) : dao.findAll(predicate, page);
        return PageDataUtils.convertPageData(data, new PageDataUtils.PageDataConvert<BpEmergencyMaterialTypeListBean, BpEmergencyMaterialType>() {
            @Override
            public BpEmergencyMaterialTypeListBean convert(BpEmergencyMaterialType f) {
                BpEmergencyMaterialTypeListBean bean = new BpEmergencyMaterialTypeListBean();
                bean.setValue(f.getId());
                bean.setLabel(f.getName());
                bean.setMaterialCount(f.getMaterialCount());
                return bean;
            }
        });
    }

    private Predicate prepareListSearchCondition(BpEmergencyMaterialTypeListBean.Search condition) {
        //暂时没有搜索
        return null;
    }


    @Override
    public void delete(Long id) {
        checkBussinessRestrictions(id);
        dao.deleteById(id);
    }

    private void checkBussinessRestrictions(Long id) {
    }


    @Override
    public BpEmergencyMaterialType findById(Long id) {
        // Returns null for an unknown id instead of throwing; the material list relies on this
        // with its own null check.
        return dao.findById(id).orElse(null);
    }

    @Override
    public List<BpEmergencyMaterialTypeListBean> findAll() {
        // Types holding the most materials come first.
        List<BpEmergencyMaterialType> all = dao.findAll(Sort.by(Sort.Order.desc("materialCount")));
        List<BpEmergencyMaterialTypeListBean> allList = new ArrayList<>();
        for (BpEmergencyMaterialType temp : all) {
            BpEmergencyMaterialTypeListBean bean = new BpEmergencyMaterialTypeListBean();
            bean.setValue(temp.getId());
            bean.setLabel(temp.getName());
            bean.setMaterialCount(temp.getMaterialCount());
            allList.add(bean);
        }
        return allList;
    }

    @Override
	public void updateMaterialCount(Long id) {
		// A null id, as when a material has no type, is ignored instead of being passed to the
		// DAO.
		if(id!=null) {
			dao.updateMaterialCount(id);
		}
	}

	@Override
	public boolean checkName(String name) {
		int count = dao.countByName(name);
		// True means the name is already used by at least one type.
		return count > 0 ? true : false ;
	}

	@Override
	/**
     * 编辑$新增 器材类别列表
     * @param materialTypeList
     */
	public void save(List<Map<String, Object>> materialTypeList) throws BusinessRestrictionsException {
		List<BpEmergencyMaterialTypeListBean> sourceMaterialTypeList = findAll();
		List<Long> ids = new ArrayList<>();
		for(Map<String, Object> tempMap : materialTypeList) {
		if(tempMap.containsKey("id")) {
				// toString then parseLong accepts the id as either a number or a string; a
				// non-numeric id throws NumberFormatException.
				Long tempId = Long.parseLong(tempMap.get("id").toString());
				ids.add(tempId);
				//器材数量为0时才可以修改
				for(BpEmergencyMaterialTypeListBean tempBean : sourceMaterialTypeList) {
					// A rename happens only for a stored type with no materials whose new label is
					// not used by any type; otherwise the entry is skipped without error.
					if(tempId.equals(tempBean.getValue())&&tempBean.getMaterialCount()<=0) {
					//限制修改后的name的唯一性
					if (!checkName(tempMap.get("label").toString())) {
							BpEmergencyMaterialType tempDocType = findById(tempId);
							tempDocType.setName(tempMap.get("label").toString());
							dao.save(tempDocType);
					 }
					}
				}
		}else {
				//限制新增name的唯一性
				if (!checkName(tempMap.get("label").toString())) {
					BpEmergencyMaterialType tempDocTypeAdd = new BpEmergencyMaterialType();
						tempDocTypeAdd.setName(tempMap.get("label").toString());
						tempDocTypeAdd.setMaterialCount(0);
						dao.save(tempDocTypeAdd);
				}
			}
		}
		//删除编辑列表中没有的列别
			if(ids.size() < sourceMaterialTypeList.size()) {
			// A copy of the snapshot, so removing matched entries does not disturb the index loop;
			// types created earlier in this call are not in the snapshot and are never deleted
			// here.
			List<BpEmergencyMaterialTypeListBean> deleteList = new ArrayList<>(sourceMaterialTypeList);
			for(int i=0;i<sourceMaterialTypeList.size();i++) {
				for(Long itemId : ids) {
					if(sourceMaterialTypeList.get(i).getValue().equals(itemId)) {
						deleteList.remove(sourceMaterialTypeList.get(i));
					}
				}
			}
			if(deleteList.size()>0) {
				for(BpEmergencyMaterialTypeListBean tempDelet : deleteList) {
					//不在编辑列表中的并且材料数量为0即可以删除
					if(tempDelet.getMaterialCount()<=0) {
						delete(tempDelet.getValue());
					}
				}
			}
		}

	}
}
