/*
 * Manages emergency material records: creating, editing, paging, reading and deleting them while
 * keeping each material type's stored count in step. Each write goes through the material DAO
 * first and then asks the type service to refresh the count of the affected type ids. Listing
 * builds an optional Querydsl predicate from the search bean, fetches a page, and converts each
 * entity to a list bean, looking up storehouse and type names per row. Detail reads return the
 * entity's fields with dates formatted as strings.
 */
package com.altetor.wwyt.bp.service.impl;

import com.altetor.wwyt.bp.bean.BpEmergencyMaterialDetailBean;
import com.altetor.wwyt.bp.bean.BpEmergencyMaterialEditBean;
import com.altetor.wwyt.bp.bean.BpEmergencyMaterialListBean;
import com.altetor.wwyt.bp.entity.BpEmergencyMaterial;
import com.altetor.wwyt.bp.entity.BpEmergencyMaterialType;
import com.altetor.wwyt.bp.entity.dsl.QBpEmergencyMaterial;
import com.altetor.wwyt.bp.entity.dsl.QBpStoreHouse;
import com.altetor.wwyt.bp.repository.BpEmergencyMaterialDao;
import com.altetor.wwyt.bp.repository.BpStoreHouseDao;
import com.altetor.wwyt.bp.service.BpEmergencyMaterialService;
import com.altetor.wwyt.bp.service.BpEmergencyMaterialTypeService;
import com.altetor.wwyt.core.common.util.PageDataUtils;
import com.altetor.wwyt.core.common.util.SimpleDateFormatCache;
import com.altetor.wwyt.core.service.BizCodeGeneratorFacade;
import com.querydsl.core.types.ExpressionUtils;
import com.querydsl.core.types.Predicate;
import com.querydsl.core.types.dsl.BooleanExpression;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@SuppressWarnings("all")
@Service
@Transactional
public class BpEmergencyMaterialServiceImpl implements BpEmergencyMaterialService {
    @Autowired
    private BpEmergencyMaterialDao dao;


    @Autowired
    private BizCodeGeneratorFacade bizCodeGeneratorFacade;

    /**
     * Used both to show storehouse names in the list and to turn a storage location search text
     * into storehouse ids.
     */
    @Autowired
    private BpStoreHouseDao bpStoreHouseDao;
    
    /**
     * Supplies type names for the list and refreshes per-type material counts after every write.
     */
    @Autowired
    private BpEmergencyMaterialTypeService bpEmergencyMaterialTypeService;
    
    @Override
    public BpEmergencyMaterial add(BpEmergencyMaterialEditBean entity) throws Exception {
        BpEmergencyMaterial content = new BpEmergencyMaterial();
        content.setName(entity.getName());
        // The code always comes from the facade's wuzi() call and is never read from the bean.
        content.setCode(bizCodeGeneratorFacade.wuzi());
        content.setMaterialModel(entity.getMaterialModel());
        content.setMaterialNumber(entity.getMaterialNumber());
        content.setStorageLocationId(entity.getStorageLocationId());
        // State is copied only when present and not equal to the empty string; otherwise the new
        // entity keeps its default state.
        if (entity.getState() != null && !"".equals(entity.getState())) {
			content.setState(entity.getState());
		}
        content.setMaterialTypeId(entity.getMaterialTypeId());
        content.setPurpose(entity.getPurpose());
        content.setManufactureTime(entity.getManufactureTime());
        content.setExpireTime(entity.getExpireTime());
        content.setPayTime(entity.getPayTime());
        content.setUseTime(entity.getUseTime());
        content.setManufacturer(entity.getManufacturer());
        content.setSubordinateUnits(entity.getSubordinateUnits());
        content.setIsRecyclable(entity.getIsRecyclable());
        content.setRemark(entity.getRemark());
        // Saved before the count refresh so the new row is written when the type's count is
        // updated; a null type id is skipped by updateMaterialCount.
        dao.save(content);
        bpEmergencyMaterialTypeService.updateMaterialCount(content.getMaterialTypeId());
        return content;
    }

    @Override
    public void update(BpEmergencyMaterialEditBean entity) throws Exception {
        // get() throws NoSuchElementException when no material has this id, before anything is
        // changed.
        BpEmergencyMaterial content = dao.findById(entity.getId()).get();
        // The old type id must be read before the setters below overwrite it, or a type change
        // could not be detected.
        Long oldTypeId = content.getMaterialTypeId();
        Long newTypeId = entity.getMaterialTypeId();
        content.setId(entity.getId());
        content.setName(entity.getName());
        content.setMaterialModel(entity.getMaterialModel());
        content.setMaterialNumber(entity.getMaterialNumber());
        content.setStorageLocationId(entity.getStorageLocationId());
        // Unlike add, state is overwritten even when the bean's state is null.
        content.setState(entity.getState());
        content.setMaterialTypeId(entity.getMaterialTypeId());
        content.setPurpose(entity.getPurpose());
        content.setManufactureTime(entity.getManufactureTime());
        content.setExpireTime(entity.getExpireTime());
        content.setPayTime(entity.getPayTime());
        content.setUseTime(entity.getUseTime());
        content.setManufacturer(entity.getManufacturer());
        content.setSubordinateUnits(entity.getSubordinateUnits());
        content.setIsRecyclable(entity.getIsRecyclable());
        content.setRemark(entity.getRemark());
        dao.save(content);
        // Counts are refreshed only when the type really changed, with Objects.equals treating two
        // nulls as equal. For example, moving a material from type 3 to type 5 refreshes 5 and
        // then 3, while keeping type 3 triggers no refresh.
        if (!Objects.equals(oldTypeId, newTypeId)) {
            bpEmergencyMaterialTypeService.updateMaterialCount(newTypeId);
            bpEmergencyMaterialTypeService.updateMaterialCount(oldTypeId);
        }
    }

    @Override
    public Page<BpEmergencyMaterialListBean> findByPage(Pageable page, BpEmergencyMaterialListBean.Search condition) {
        Predicate predicate = prepareListSearchCondition(condition);
        // The Pageable returned by addOrderByDesc replaces the caller's one, so the query below
        // uses it.
        page = PageDataUtils.addOrderByDesc(page, "id");
        // A null predicate means no search field was given, so the unfiltered findAll(page) is
        // used.
        Page<BpEmergencyMaterial> data = predicate==null ? dao.findAll(page) : dao.findAll(predicate, page);
        return PageDataUtils.convertPageData(data, new PageDataUtils.PageDataConvert<BpEmergencyMaterialListBean, BpEmergencyMaterial>() {
            @Override
            public BpEmergencyMaterialListBean convert(BpEmergencyMaterial f) {
                BpEmergencyMaterialListBean bean = new BpEmergencyMaterialListBean();
                bean.setId(f.getId());
                bean.setName(f.getName());
                bean.setCode(f.getCode());
                bean.setMaterialModel(f.getMaterialModel());
                bean.setMaterialNumber(f.getMaterialNumber());
                bean.setStorageLocationId(f.getStorageLocationId());
                // Each row costs its own storehouse query; an unknown storehouse id leaves the
                // name null.
                if (f.getStorageLocationId() != null) {
                    bpStoreHouseDao.findById(f.getStorageLocationId()).ifPresent(house -> bean.setStorageLocationName(house.getName()));
                }
                // 状态
                if (f.getState() != null) {
                    bean.setState(f.getState());
                    // Only states 0 and 1 get a label; any other value keeps the numeric state but
                    // leaves stateName unset.
                    if (f.getState() == 0) {
                        bean.setStateName("维修中");
                    } else if (f.getState() == 1) {
                        bean.setStateName("完好");
                    }
                }
                bean.setMaterialTypeId(f.getMaterialTypeId());
                if (f.getMaterialTypeId() != null) {
                    // The type service returns null for an unknown id instead of throwing, so this
                    // check leaves the type name unset rather than failing.
                    BpEmergencyMaterialType mType = bpEmergencyMaterialTypeService.findById(f.getMaterialTypeId());
                    if (mType != null) {
                        bean.setMaterialTypeName(mType.getName());
                    }
                }
                bean.setPurpose(f.getPurpose());
                // Dates become strings through the shared SimpleDateFormatCache formatter; null
                // dates stay null.
                bean.setManufactureTime(f.getManufactureTime() == null ? null : SimpleDateFormatCache.getYmdhms().format(f.getManufactureTime()));
                bean.setExpireTime(f.getExpireTime() == null ? null : SimpleDateFormatCache.getYmdhms().format(f.getExpireTime()));
                bean.setPayTime(f.getPayTime() == null ? null : SimpleDateFormatCache.getYmdhms().format(f.getPayTime()));
                bean.setUseTime(f.getUseTime() == null ? null : SimpleDateFormatCache.getYmdhms().format(f.getUseTime()));
                bean.setManufacturer(f.getManufacturer());
                bean.setSubordinateUnits(f.getSubordinateUnits());
                bean.setIsRecyclable(f.getIsRecyclable());
                bean.setRemark(f.getRemark());
                return bean;
            }
        });
    }

    /**
     * Returns null when neither name nor storage location is set, and condition itself must be
     * non-null because its getters are called directly. The location text is matched against
     * storehouse names first, and the matching storehouse ids become an IN filter on the material,
     * ANDed with the name filter. Example: name "mask" and location "north" give name like %mask%
     * AND storageLocationId in the ids of storehouses whose names contain "north".
     */
    private Predicate prepareListSearchCondition(BpEmergencyMaterialListBean.Search condition) {
        QBpEmergencyMaterial qEmeMaterial = QBpEmergencyMaterial.bpEmergencyMaterial;
        Predicate predicate = null;
        if (condition.getName() != null) {
            predicate = qEmeMaterial.name.like("%"+condition.getName()+"%");
        }
        if (condition.getStorageLocation() != null) {
            QBpStoreHouse qBpStoreHouse = QBpStoreHouse.bpStoreHouse;
            Predicate pre = qBpStoreHouse.name.like("%" + condition.getStorageLocation() + "%");
            List<Long> ids = new ArrayList<>();
            bpStoreHouseDao.findAll(pre).forEach(t -> ids.add(t.getId()));
            BooleanExpression in = qEmeMaterial.storageLocationId.in(ids);
            predicate = predicate == null ? in : ExpressionUtils.and(predicate, in);
        }
        return predicate;
    }


    @Override
    public void delete(Long id) {
        // Loaded before deletion so its type id is still known for the count refresh afterwards;
        // an unknown id throws NoSuchElementException here and nothing is deleted.
        BpEmergencyMaterial content = dao.findById(id).get();
        checkBussinessRestrictions(id);
        dao.deleteById(id);
        bpEmergencyMaterialTypeService.updateMaterialCount(content.getMaterialTypeId());
    }

    private void checkBussinessRestrictions(Long id) {
    }


    @Override
    public BpEmergencyMaterial findById(Long id) {
        // Throws NoSuchElementException for an unknown id, unlike the type service's findById,
        // which returns null.
        return dao.findById(id).get();
    }
    
    /**
     * Maps to a detail bean without the storehouse name, type name or state label that the list
     * view adds.
     */
    @Override
    public BpEmergencyMaterialDetailBean getById(Long id) {
        BpEmergencyMaterial entity = findById(id);
        BpEmergencyMaterialDetailBean bean = new BpEmergencyMaterialDetailBean();
        bean.setId(entity.getId());
        bean.setName(entity.getName());
        bean.setCode(entity.getCode());
        bean.setMaterialModel(entity.getMaterialModel());
        bean.setMaterialNumber(entity.getMaterialNumber());
        bean.setStorageLocationId(entity.getStorageLocationId());
        bean.setState(entity.getState());
        bean.setMaterialTypeId(entity.getMaterialTypeId());
        bean.setPurpose(entity.getPurpose());
        bean.setManufactureTime(entity.getManufactureTime() == null ? null : SimpleDateFormatCache.getYmdhms().format(entity.getManufactureTime()));
        bean.setExpireTime(entity.getExpireTime() == null ? null : SimpleDateFormatCache.getYmdhms().format(entity.getExpireTime()));
        bean.setPayTime(entity.getPayTime() == null ? null : SimpleDateFormatCache.getYmdhms().format(entity.getPayTime()));
        bean.setUseTime(entity.getUseTime() == null ? null : SimpleDateFormatCache.getYmdhms().format(entity.getUseTime()));
        bean.setManufacturer(entity.getManufacturer());
        bean.setSubordinateUnits(entity.getSubordinateUnits());
        bean.setIsRecyclable(entity.getIsRecyclable());
        bean.setRemark(entity.getRemark());
        return bean;
    }
}
