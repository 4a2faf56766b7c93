/*
 * Keeps typed material records: add and update copy an edit bean onto a BpMainMaterial entity and
 * save it through the main DAO, while findByPage and getById turn stored entities back into list
 * or detail beans. While converting, they look up store-place, major-hazard and manufacturing-tech
 * names through the other DAOs. A code must be unique within its type, and add generates one from
 * the type when none is supplied. Amount-and-unit pairs arrive as two-element string arrays and
 * are stored as a Float plus a unit string. Because the class is annotated transactional, each
 * public method's uniqueness check and save commit together.
 */
package com.altetor.wwyt.bp.service.impl;

import com.altetor.wwyt.bp.bean.BpDeviceFacilityCollectionBean;
import com.altetor.wwyt.bp.bean.BpMainMaterialDetailBean;
import com.altetor.wwyt.bp.bean.BpMainMaterialEditBean;
import com.altetor.wwyt.bp.bean.BpMainMaterialListBean;
import com.altetor.wwyt.bp.entity.BpDeviceFacilityCollection;
import com.altetor.wwyt.bp.entity.BpMainMaterial;
import com.altetor.wwyt.bp.entity.dsl.QBpMainMaterial;
import com.altetor.wwyt.bp.enums.ProductTypes;
import com.altetor.wwyt.bp.enums.SustanceForms;
import com.altetor.wwyt.bp.repository.BpDeviceFacilityCollectionDao;
import com.altetor.wwyt.bp.repository.BpMainMaterialDao;
import com.altetor.wwyt.bp.repository.BpManufacturingTechDao;
import com.altetor.wwyt.bp.service.BpMainMaterialService;
import com.altetor.wwyt.core.common.util.PageDataUtils;
import com.altetor.wwyt.core.repository.BaseTypeGroupItemDao;
import com.altetor.wwyt.core.service.BizCodeGeneratorFacade;
import com.altetor.wwyt.mh.BizUtils;
import com.altetor.wwyt.mh.repository.MhMajorHazardDao;
import com.altetor.wwyt.risk.repository.RiskDistrictDao;
import com.querydsl.core.types.ExpressionUtils;
import com.querydsl.core.types.Predicate;

import java.util.ArrayList;
import java.util.List;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
@Transactional
public class BpMainMaterialServiceImpl implements BpMainMaterialService {

    /**
     * Main repository; its countOfTypeAndCode overloads back the per-type code uniqueness rule in
     * add and update.
     */
    @Autowired
    private BpMainMaterialDao dao;
    /**
     * Only add uses it, to produce a code of the right series when the caller leaves the code
     * null.
     */
    @Autowired
    private BizCodeGeneratorFacade bizCodeGeneratorFacade;
    @Autowired
    private BpManufacturingTechDao bpManufacturingTechDao;
    @Autowired
    private MhMajorHazardDao mhMajorHazardDao;
    @Autowired
    private BpDeviceFacilityCollectionDao bpDeviceFacilityCollectionDao;
    /**
     * Used only to turn a storePlaceId into a display name for the list and detail beans.
     */
    @Autowired
    private RiskDistrictDao riskDistrictDao;
    @Autowired
    private BaseTypeGroupItemDao typeGroupItemDao;

    /**
     * Builds a fresh entity from the bean and saves it, returning the saved entity with its
     * assigned id.
     */
    @Override
    public BpMainMaterial add(BpMainMaterialEditBean entity) throws Exception {
        BpMainMaterial content = new BpMainMaterial();
        content.setType(entity.getType());
        // A supplied code, even an empty string, must not already exist for the same type,
        // otherwise Spring's Assert throws IllegalArgumentException with the formatted message.
        if (entity.getCode() != null) {
            Assert.isTrue(dao.countOfTypeAndCode(entity.getType(), entity.getCode()) == 0, String.format("编号%s已经存在", entity.getCode()));
            content.setCode(entity.getCode());
        } else {
            // The type string is compared with each ProductTypes name to pick a generator; a type
            // matching none of the three leaves the code unset.
            if (ProductTypes.PRODUCT_MATIRIAL.getName().equals(entity.getType())) {
                content.setCode(this.bizCodeGeneratorFacade.shengChanYuanLiao());
            } else if (ProductTypes.MIDDLE_PRODUCT.getName().equals(entity.getType())) {
                content.setCode(this.bizCodeGeneratorFacade.zhongJianChanPin());
            } else if (ProductTypes.FINAL_PRODUCT.getName().equals(entity.getType())) {
                content.setCode(this.bizCodeGeneratorFacade.zuiZhongChanPin());
            }
        }
        content.setChemName(entity.getChemName());
        content.setChemCas(entity.getChemCas());
        content.setChemCategory(entity.getChemCategory());
        content.setChemId(entity.getChemProductId());
        content.setChemDangerType(entity.getChemDangerType());
        content.setSustanceFormId(entity.getSustanceFormId());
        // Expects an array of amount then unit, so a one-element array fails when index 1 is read;
        // a null or empty part is skipped and leaves that column null.
        if (entity.getYearly() != null) {
            String[] split = entity.getYearly();
            if (split[0] != null && !"".equals(split[0])) {
                // A non-numeric amount such as "12kg" makes the Float constructor throw
                // NumberFormatException, and nothing is saved.
                content.setYearlyCost(new Float(split[0]));
            }
            if (split[1] != null && !"".equals(split[1])) {
                content.setYearlyCostUnit(split[1]);
            }
        }
        if (entity.getMax() != null) {
            String[] split = entity.getMax();
            if (split[0] != null && !"".equals(split[0])) {
                content.setMaxStorage(new Float(split[0]));
            }
            if (split[1] != null && !"".equals(split[1])) {
                content.setMaxStorageUnit(split[1]);
            }
        }
        content.setStorePlaceId(entity.getStorePlaceId());
        content.setIsDangerousStorePlace(entity.getIsDangerousStorePlace());
        content.setMajorHazardId(entity.getMajorHazardId());
        content.setMajorHazardRiskLevel(entity.getMajorHazardRiskLevel());
        content.setManufatureTechId(entity.getManufatureTechId());
        content.setIsMainRegulatoryHchTech(entity.getIsMainRegulatoryHchTech());
        content.setMainRegulatoryTech(entity.getMainRegulatoryTech());
        content.setIsDangerousChem(entity.getIsDangerousChem());
        content.setIsToxicChem(entity.getIsToxicChem());
        content.setIsMainRegulatoryHch(entity.getIsMainRegulatoryHch());
        content.setSafetyMethod(entity.getSafetyMethod());
        content.setEmergencyMethod(entity.getEmergencyMethod());
        content.setIsEasyMakeDrug(entity.getIsEasyMakeDrug());
        content.setIsEasyExplode(entity.getIsEasyExplode());
        return dao.save(content);
    }

    /**
     * Overwrites an existing record; findById(...).get() throws NoSuchElementException when the id
     * is unknown.
     */
    @Override
    public void update(BpMainMaterialEditBean entity) throws Exception {
        BpMainMaterial content = this.dao.findById(entity.getId()).get();
        content.setType(entity.getType());
        Assert.notNull(entity.getCode(), "编号不能为空");
        // The three-argument count excludes this record's own id, so saving it again with an
        // unchanged code passes.
        Assert.isTrue(dao.countOfTypeAndCode(entity.getType(), entity.getCode(), entity.getId()) == 0, String.format("编号%s已经存在", entity.getCode()));
        content.setCode(entity.getCode());
        content.setChemName(entity.getChemName());
        content.setChemCas(entity.getChemCas());
        content.setChemCategory(entity.getChemCategory());
        content.setChemId(entity.getChemProductId());
        content.setChemDangerType(entity.getChemDangerType());
        content.setSustanceFormId(entity.getSustanceFormId());
        // Unlike the plain fields, which are overwritten even with null, a blank amount or unit
        // here keeps the value already stored.
        if (entity.getYearly() != null) {
            String[] split = entity.getYearly();
            if (split[0] != null && !"".equals(split[0])) {
                content.setYearlyCost(new Float(split[0]));
            }
            if (split[1] != null && !"".equals(split[1])) {
                content.setYearlyCostUnit(split[1]);
            }
        }
        if (entity.getMax() != null) {
            String[] split = entity.getMax();
            if (split[0] != null && !"".equals(split[0])) {
                content.setMaxStorage(new Float(split[0]));
            }
            if (split[1] != null && !"".equals(split[1])) {
                content.setMaxStorageUnit(split[1]);
            }
        }
        content.setStorePlaceId(entity.getStorePlaceId());
        content.setIsDangerousStorePlace(entity.getIsDangerousStorePlace());
        content.setMajorHazardId(entity.getMajorHazardId());
        content.setMajorHazardRiskLevel(entity.getMajorHazardRiskLevel());
        content.setManufatureTechId(entity.getManufatureTechId());
        content.setIsMainRegulatoryHchTech(entity.getIsMainRegulatoryHchTech());
        content.setMainRegulatoryTech(entity.getMainRegulatoryTech());
        content.setIsDangerousChem(entity.getIsDangerousChem());
        content.setIsToxicChem(entity.getIsToxicChem());
        content.setIsMainRegulatoryHch(entity.getIsMainRegulatoryHch());
        content.setSafetyMethod(entity.getSafetyMethod());
        content.setEmergencyMethod(entity.getEmergencyMethod());
        content.setIsEasyMakeDrug(entity.getIsEasyMakeDrug());
        content.setIsEasyExplode(entity.getIsEasyExplode());
        this.dao.save(content);
    }

    @Override
    public Page<BpMainMaterialListBean> findByPage(Pageable page, BpMainMaterialListBean.Search condition) {
        QBpMainMaterial bpMainMaterial = QBpMainMaterial.bpMainMaterial;
        // Starts from an always-present condition so each optional filter can be and-ed onto it
        // without a null check.
        Predicate predicate = bpMainMaterial.isNotNull();
        // The single search text matches either name or code as a substring, e.g. "acid" matches a
        // name "acetic acid" or a code "ACID-01".
        predicate = (condition.getChemName() == null) ? predicate : ExpressionUtils.and(predicate, ExpressionUtils.or(bpMainMaterial.chemName.like("%" + condition.getChemName() + "%"), bpMainMaterial.code.like("%" + condition.getChemName() + "%")));
        // No wildcards are added here, so type is matched against the text as given rather than as
        // a substring.
        predicate = (condition.getType() == null) ? predicate : ExpressionUtils.and(predicate, bpMainMaterial.type.like(condition.getType()));
        // Adds id-descending ordering, so the newest records come first.
        page = PageDataUtils.addOrderByDesc(page, "id");
        Page<BpMainMaterial> data = (predicate == null) ? this.dao.findAll(page) : this.dao.findAll(predicate, page);
        // Each entity on the page becomes a list bean; this makes one store-place lookup per row.
        return PageDataUtils.convertPageData(data, new PageDataUtils.PageDataConvert<BpMainMaterialListBean, BpMainMaterial>() {
            @Override
            public BpMainMaterialListBean convert(BpMainMaterial f) {
                BpMainMaterialListBean bean = new BpMainMaterialListBean();
                bean.setId(f.getId());
                bean.setType(f.getType());
                bean.setCode(f.getCode());
                bean.setChemName(f.getChemName());
                bean.setChemCas(f.getChemCas());
                bean.setChemCategory(f.getChemCategory());
                bean.setChemId(f.getChemId());
                bean.setChemDangerType(f.getChemDangerType());
                bean.setSustanceFormId(f.getSustanceFormId());
                // The list shows amount and unit as one joined string, e.g. 12.5 and "t" become
                // the single element "12.5t"; if either part is null the field stays null.
                if (f.getYearlyCost() != null && f.getYearlyCostUnit() != null) {
                    bean.setYearly(new String[]{f.getYearlyCost() + f.getYearlyCostUnit()});
                }
                if (f.getMaxStorage() != null && f.getMaxStorageUnit() != null) {
                    bean.setMax(new String[]{f.getMaxStorage() + f.getMaxStorageUnit()});
                }
                bean.setStorePlaceId(f.getStorePlaceId());
                if (bean.getStorePlaceId() != null)
                    riskDistrictDao.findById(bean.getStorePlaceId()).ifPresent(place -> bean.setStorePlaceName(place.getName()));
                bean.setIsDangerousStorePlace(f.getIsDangerousStorePlace());
                bean.setMajorHazardId(f.getMajorHazardId());
                bean.setMajorHazardRiskLevel(f.getMajorHazardRiskLevel());
                bean.setManufatureTechId(f.getManufatureTechId());
                bean.setIsMainRegulatoryHchTech(f.getIsMainRegulatoryHchTech());
                bean.setMainRegulatoryTech(f.getMainRegulatoryTech());
                bean.setIsDangerousChem(f.getIsDangerousChem());
                bean.setIsToxicChem(f.getIsToxicChem());
                bean.setIsMainRegulatoryHch(f.getIsMainRegulatoryHch());
                bean.setSafetyMethod(f.getSafetyMethod());
                bean.setEmergencyMethod(f.getEmergencyMethod());
                bean.setIsEasyMakeDrug(f.getIsEasyMakeDrug());
                bean.setIsEasyExplode(f.getIsEasyExplode());
                return bean;
            }
        });
    }

    private Predicate prepareListSearchCondition(BpMainMaterialListBean.Search condition) {
        return null;
    }

    @Override
    public void delete(Long id) {
        dao.deleteById(id);
    }

    /**
     * Shared by getById; throws NoSuchElementException when no record has this id.
     */
    @Override
    public BpMainMaterial findById(Long id) {
        return dao.findById(id).get();
    }

    @Override
    public List<BpDeviceFacilityCollectionBean> getCollection() {
        ArrayList<BpDeviceFacilityCollectionBean> list = new ArrayList<>();
        List<BpDeviceFacilityCollection> all = bpDeviceFacilityCollectionDao.findAll();
        for (BpDeviceFacilityCollection bpDeviceFacilityCollection : all) {
            if (bpDeviceFacilityCollection.getDeviceTypeId() == 6 || bpDeviceFacilityCollection.getDeviceTypeId() == 4) {
                BpDeviceFacilityCollectionBean bean = new BpDeviceFacilityCollectionBean();
                bean.setCode(bpDeviceFacilityCollection.getCode());
                bean.setDeviceId(bpDeviceFacilityCollection.getDeviceId());
                bean.setDeviceTypeId(bpDeviceFacilityCollection.getDeviceTypeId());
                bean.setDeviceTypeName(bpDeviceFacilityCollection.getDeviceTypeName());
                // The bean's storePlaceId takes the collection record's own id, not its deviceId.
                bean.setStorePlaceId(bpDeviceFacilityCollection.getId());
                bean.setName(bpDeviceFacilityCollection.getName());
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * Builds the detail view, adding names for linked records and text labels for each yes/no
     * flag.
     */
    @Override
    public BpMainMaterialDetailBean getById(Long id) {
        BpMainMaterial entity = this.findById(id);
        BpMainMaterialDetailBean bean = new BpMainMaterialDetailBean();
        bean.setId(entity.getId());
        bean.setType(entity.getType());
        bean.setCode(entity.getCode());
        bean.setChemName(entity.getChemName());
        bean.setChemCas(entity.getChemCas());
        bean.setChemCategory(entity.getChemCategory());
        bean.setChemId(entity.getChemId());
        bean.setChemDangerType(entity.getChemDangerType());
        if (entity.getYearlyCost() != null && entity.getYearlyCostUnit() != null) {
            // Unlike the list view, the detail keeps amount and unit as separate elements, e.g.
            // ["12.5", "t"], matching the array shape add and update expect.
            bean.setYearly(new String[]{entity.getYearlyCost() + "", entity.getYearlyCostUnit()});
        }
        // Max storage is always sent as a two-element array, with empty strings for missing parts,
        // e.g. a null amount and unit "kg" give ["", "kg"].
        String maxStorage = "";
        String maxStorageUnit = "";
        if (entity.getMaxStorage() != null) {
            maxStorage = entity.getMaxStorage() + "";
        }
        if (entity.getMaxStorageUnit() != null) {
            maxStorageUnit = entity.getMaxStorageUnit();
        }
        bean.setMax(new String[]{maxStorage + "", maxStorageUnit});
        bean.setStorePlaceId(entity.getStorePlaceId());
        if (bean.getStorePlaceId() != null)
            riskDistrictDao.findById(bean.getStorePlaceId()).ifPresent(place -> bean.setStorePlaceName(place.getName()));
        bean.setIsDangerousStorePlace(entity.getIsDangerousStorePlace());
        bean.setIsDangerousStorePlaceName(BizUtils.translateYesNoToChineseForNotNull(entity.getIsDangerousStorePlace()));
        bean.setMajorHazardId(entity.getMajorHazardId());
        if (entity.getMajorHazardId() != null)
            mhMajorHazardDao.findById(entity.getMajorHazardId()).ifPresent(one -> bean.setMajorHazardName(one.getName()));
        bean.setMajorHazardRiskLevel(entity.getMajorHazardRiskLevel());
        bean.setManufatureTechId(entity.getManufatureTechId());
        if (entity.getManufatureTechId() != null)
            bpManufacturingTechDao.findById(entity.getManufatureTechId()).ifPresent(manufacturingTech -> bean.setManufatureTechName(manufacturingTech.getName()));
        bean.setIsMainRegulatoryHchTech(entity.getIsMainRegulatoryHchTech());
        bean.setIsMainRegulatoryHchTechName(BizUtils.translateYesNoToChineseForNotNull(entity.getIsMainRegulatoryHchTech()));
        bean.setMainRegulatoryTech(entity.getMainRegulatoryTech());
        bean.setIsDangerousChem(entity.getIsDangerousChem());
        bean.setIsDangerousChemName(BizUtils.translateYesNoToChineseForNotNull(entity.getIsDangerousChem()));
        bean.setIsToxicChem(entity.getIsToxicChem());
        bean.setIsToxicChemName(BizUtils.translateYesNoToChineseForNotNull(entity.getIsToxicChem()));
        bean.setIsMainRegulatoryHch(entity.getIsMainRegulatoryHch());
        bean.setIsMainRegulatoryHchName(BizUtils.translateYesNoToChineseForNotNull(entity.getIsMainRegulatoryHch()));
        bean.setSafetyMethod(entity.getSafetyMethod());
        bean.setEmergencyMethod(entity.getEmergencyMethod());
        bean.setIsEasyMakeDrug(entity.getIsEasyMakeDrug());
        bean.setIsEasyMakeDrugName(BizUtils.translateYesNoToChineseForNotNull(entity.getIsEasyMakeDrug()));
        bean.setIsEasyExplode(entity.getIsEasyExplode());
        bean.setIsEasyExplodeName(BizUtils.translateYesNoToChineseForNotNull(entity.getIsEasyExplode()));
        bean.setSustanceFormId(entity.getSustanceFormId());
        // The form name is resolved from the SustanceForms enum rather than a DAO, using the id
        // narrowed to int.
        if (entity.getSustanceFormId() != null)
            bean.setSustanceFormName(SustanceForms.findNameById(entity.getSustanceFormId().intValue()));
        return bean;
    }
}
