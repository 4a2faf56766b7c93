/*
 * Manages storage tank areas: creating, editing, listing, showing details and deleting them.
 * Create and edit save the area entity, then write monitoring-point link rows tagged
 * "store_tank_area" and keyed by the area id, then create or update a device-facility record of
 * type CHU_GUAN_QU bound to the same point ids. Delete removes the link rows, then the area, then
 * its device-facility record. The list view adds each area's tanks, and the detail view adds a
 * live tank count and the linked monitoring points. The class-level @Transactional runs each
 * public method in one transaction.
 */
package com.altetor.wwyt.bp.service.impl;

import com.altetor.wwyt.bp.bean.BpStorageTankAreaAddBean;
import com.altetor.wwyt.bp.bean.BpStorageTankAreaBean;
import com.altetor.wwyt.bp.entity.BpDeviceFacilityCollection;
import com.altetor.wwyt.bp.entity.BpMonitoringPointRel;
import com.altetor.wwyt.bp.entity.BpStorageTank;
import com.altetor.wwyt.bp.entity.BpStorageTankArea;
import com.altetor.wwyt.bp.entity.dsl.QBpStorageTank;
import com.altetor.wwyt.bp.enums.DeviceFacilityTypes;
import com.altetor.wwyt.bp.repository.BpMonitoringPointRelDao;
import com.altetor.wwyt.bp.repository.BpStorageTankAreaDao;
import com.altetor.wwyt.bp.repository.BpStorageTankDao;
import com.altetor.wwyt.bp.service.BpDeviceFacilityCollectionService;
import com.altetor.wwyt.bp.service.BpStorageTankAreaService;
import com.altetor.wwyt.core.service.BizCodeGeneratorFacade;
import com.altetor.wwyt.mh.bean.MhMonitoringPointBean;
import com.altetor.wwyt.mh.entity.MhMajorHazard;
import com.altetor.wwyt.mh.entity.MhMonitoringPoint;
import com.altetor.wwyt.mh.repository.MhMajorHazardDao;
import com.altetor.wwyt.mh.repository.MhMonitoringPointDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.transaction.Transactional;

import org.apache.commons.lang3.StringUtils;
import org.apache.shiro.util.Assert;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

/**
 * 储罐区/库区管理
 */
@Service
@Transactional
public class BpStorageTankAreaServiceImpl implements BpStorageTankAreaService {
    @Autowired
    private BpStorageTankAreaDao dao;

    @Autowired
    private BizCodeGeneratorFacade bizCodeGeneratorFacade;

    /**
     * Link rows have no foreign key to the area; they are found by the pair refType
     * "store_tank_area" and refId equal to the area id.
     */
    @Autowired
    private BpMonitoringPointRelDao relDao;

    @Autowired
    private BpStorageTankDao tankDao;

    @Autowired
    private BpDeviceFacilityCollectionService bpDeviceFacilityCollectionService;

    @Autowired
    private MhMajorHazardDao mhMajorHazardDao;

    @Autowired
    private MhMonitoringPointDao mhMonitoringPointDao;

    @Autowired
    private BpStorageTankServiceImpl bpStorageTankService;

    /**
     * 添加储罐区
     */
    @Override
    public void add(BpStorageTankAreaAddBean bean) {
        BpStorageTankArea entity = new BpStorageTankArea();
        entity.setArea(bean.getArea());
        // A blank code (null or "") gets a generated area code; a given code must not be used by
        // any existing area. Shiro's Assert.isTrue throws IllegalArgumentException, so nothing is
        // saved on a duplicate.
        if (StringUtils.isEmpty(bean.getCode())) {
            entity.setCode(bizCodeGeneratorFacade.chuGuanQu());
        } else {
            Assert.isTrue(dao.findByCode(bean.getCode()) == null, "统一编码" + bean.getCode() + "已经存在");
            entity.setCode(bean.getCode());
        }
        entity.setCofferdamArea(bean.getCofferdamArea());
        entity.setHasCofferdam(bean.getHasCofferdam());
        entity.setHasFireChannel(bean.getHasFireChannel());
        entity.setInFunctionArea(bean.getInFunctionArea());
        entity.setIsMajorHazard(bean.getIsMajorHazard());
        entity.setLoadChemTypes(bean.getLoadChemTypes());
        entity.setLoadMethod(bean.getLoadMethod());
        System.out.println(bean.getBpStorageTankArea());
        // The location is read from the bean's getBpStorageTankArea property, not from a property
        // named location; findById maps it back the same way.
        entity.setLocation(bean.getBpStorageTankArea());
        entity.setMinDistance(bean.getMinDistance());
        entity.setName(bean.getName());
        entity.setNomalStorage(bean.getNomalStorage());
        if (bean.getMhMajorHazard() != null) {
            // getOne returns a JPA reference by id without loading it, so an unknown hazard id
            // fails only when the reference is first used.
            entity.setMhMajorHazard(mhMajorHazardDao.getOne(bean.getMhMajorHazard()));
        }
        entity.setSafeDistance(bean.getSafeDistance());
        entity.setStoreMaterial(bean.getStoreMaterial());
        entity.setTankCount(bean.getTankCount());
        entity.setVolume(bean.getVolume());
        // The area is saved first because its generated id is needed as refId for the link rows
        // and as the device id of the facility record.
        BpStorageTankArea save = dao.save(entity);
        List<Long> pointId = bean.getPointId();
        // A null point list writes no link rows, but it is still passed on to the device binding
        // below.
        if (pointId != null) {
            for (Long aLong : pointId) {
                BpMonitoringPointRel bpMonitoringPointRel = new BpMonitoringPointRel();
                bpMonitoringPointRel.setRefType("store_tank_area");
                bpMonitoringPointRel.setRefId(save.getId());
                bpMonitoringPointRel.setMonitoringPointId(aLong);
                relDao.save(bpMonitoringPointRel);
            }
        }

        addOrUpdateDeviceFacilityCollection(save, pointId);
    }

    /**
     * Syncs the device-facility record for this area from the saved entity: type CHU_GUAN_QU, area
     * id, code, name, the hazard id or null when no hazard is set, and the location. It then binds
     * the returned record to the given monitoring point ids. Both add and update call this only
     * after saving, so the id and code are final.
     */
    private void addOrUpdateDeviceFacilityCollection(BpStorageTankArea save, List<Long> pointId) {
        BpDeviceFacilityCollection device = bpDeviceFacilityCollectionService.addOrUpdateOtherDevice(DeviceFacilityTypes.CHU_GUAN_QU, save.getId(),
                save.getCode(),
                save.getName(), null,
                save.getMhMajorHazard() == null ? null : save.getMhMajorHazard().getId(),
                save.getLocation());
        bpDeviceFacilityCollectionService.bindDeviceAndMonitorPointsByIds(device, pointId);
    }

    /**
     * 编辑储罐区
     */
    @Override
    public void update(BpStorageTankAreaAddBean bean) {
        // Optional.get throws NoSuchElementException when no area has this id, before any link
        // rows are touched.
        BpStorageTankArea entity = dao.findById(bean.getId()).get();

        //先去清空中间表
        relDao.deleteByRefTypeAndRefId("store_tank_area", bean.getId());

        // Unlike add, update never generates a code, so the bean must carry one.
        Assert.notNull(bean.getCode(), "库区编码不能为空");
        validateCodeUnique(bean);

        entity.setCode(bean.getCode());
        entity.setArea(bean.getArea());
        entity.setCofferdamArea(bean.getCofferdamArea());
        entity.setHasCofferdam(bean.getHasCofferdam());
        entity.setHasFireChannel(bean.getHasFireChannel());
        entity.setInFunctionArea(bean.getInFunctionArea());
        entity.setIsMajorHazard(bean.getIsMajorHazard());
        entity.setLoadChemTypes(bean.getLoadChemTypes());
        entity.setLoadMethod(bean.getLoadMethod());
        entity.setLocation(bean.getBpStorageTankArea());
        entity.setMinDistance(bean.getMinDistance());
        entity.setName(bean.getName());
        entity.setNomalStorage(bean.getNomalStorage());

        entity.setSafeDistance(bean.getSafeDistance());
        entity.setStoreMaterial(bean.getStoreMaterial());
        entity.setTankCount(bean.getTankCount());

        // When the bean has no hazard id, the entity keeps whatever hazard it had before.
        if (bean.getMhMajorHazard() != null) {
            entity.setMhMajorHazard(mhMajorHazardDao.getOne(bean.getMhMajorHazard()));
        }
        entity.setVolume(bean.getVolume());

        BpStorageTankArea save = dao.save(entity);
        List<Long> pointId = bean.getPointId();
        if (pointId != null) {
            for (Long aLong : pointId) {
                BpMonitoringPointRel bpMonitoringPointRel = new BpMonitoringPointRel();
                bpMonitoringPointRel.setRefType("store_tank_area");
                bpMonitoringPointRel.setRefId(save.getId());
                bpMonitoringPointRel.setMonitoringPointId(aLong);
                relDao.save(bpMonitoringPointRel);
            }
        }
        //同时添加或者修改设备设施档案
        addOrUpdateDeviceFacilityCollection(save, pointId);
    }

    /**
     * 校验库区编码是否存在
     */
    private void validateCodeUnique(BpStorageTankAreaAddBean bean) {
        BpStorageTankArea area = dao.findByCode(bean.getCode());
        // A code counts as taken only when it belongs to a different area. For example, if code
        // "A" belongs to area 5, updating area 5 with "A" passes, but updating area 7 with "A"
        // throws.
        if (area != null && !area.getId().equals(bean.getId())) {
            throw new IllegalArgumentException("库区编码已经存在");
        }
    }

    /**
     * 查询全部储罐区
     */
    @Override
    public List<BpStorageTankAreaBean> findByPage(Pageable page) {

        // Every area is loaded and sorted by id, newest first.
        List<BpStorageTankArea> all = dao.findAll(Sort.by(Sort.Order.desc("id")));
        ArrayList<BpStorageTankAreaBean> list = new ArrayList<>();
        for (BpStorageTankArea area : all) {
            BpStorageTankAreaBean bean = new BpStorageTankAreaBean();
            bean.setArea(area.getArea());
            bean.setCode(area.getCode());
            bean.setCofferdamArea(area.getCofferdamArea());
            bean.setCreateBy(area.getCreateBy());
            bean.setCreateTime(area.getCreateTime());
            bean.setDeleteFlag(area.getDeleteFlag());
            bean.setVolume(area.getVolume());
            bean.setUpdateTime(area.getUpdateTime());
            bean.setUpdateBy(area.getUpdateBy());
            bean.setTenentId(area.getTenentId());
            bean.setTankCount(area.getTankCount());
            bean.setStoreMaterial(area.getStoreMaterial());
            bean.setSafeDistance(area.getSafeDistance());
            bean.setOrgCode(area.getOrgCode());
            bean.setNomalStorage(area.getNomalStorage());
            bean.setName(area.getName());
            bean.setMinDistance(area.getMinDistance());
            // The list bean keeps the stored location in its location property, while findById
            // puts it into bpStorageTankArea.
            bean.setLocation(area.getLocation());
            bean.setLoadMethod(area.getLoadMethod());
            bean.setLoadChemTypes(area.getLoadChemTypes());
            bean.setIsMajorHazard(area.getIsMajorHazard());
            bean.setInFunctionArea(area.getInFunctionArea());
            bean.setId(area.getId());
            bean.setHasFireChannel(area.getHasFireChannel());
            if (area.getMhMajorHazard() != null) {
                bean.setMhMajorHazard(area.getMhMajorHazard().getId());
                bean.setMhMajorHazardName(area.getMhMajorHazard().getName());
            }
            bean.setHasCofferdam(area.getHasCofferdam());

            //添加库区下的储罐列表
            List<BpStorageTank> objects = tankDao.findByBpStorageTankArea(area.getId());
            bean.setBpStorageTanks(objects);

            list.add(bean);


        }
        return list;
    }

    /**
     * 删除储罐区
     */
    @Override
    public void delete(Long id) {

        //先去清空中间表
        List<BpMonitoringPointRel> all1s = relDao.findAll();
        // Every link row is loaded and filtered in memory by refId and by the "store_tank_area"
        // type, so links to other kinds of objects that share the id are kept.
        for (BpMonitoringPointRel bpMonitoringPointRel : all1s) {
            if (bpMonitoringPointRel.getRefId().equals(id) && "store_tank_area".equals(bpMonitoringPointRel.getRefType())) {
                relDao.delete(bpMonitoringPointRel);
            }
        }
        //再去删除本体
        dao.deleteById(id);

        // 删除关联设备设施档案
        bpDeviceFacilityCollectionService.delteByDeviceTypeAndDeviceId(DeviceFacilityTypes.CHU_GUAN_QU, id);
    }

    /**
     * 储罐区详情
     */
    @Override
    public BpStorageTankAreaBean findById(Long id) {
        // getOne gives a lazy reference. For an unknown id, the first getter call throws JPA's
        // EntityNotFoundException.
        BpStorageTankArea entity = dao.getOne(id);
        BpStorageTankAreaBean bean = new BpStorageTankAreaBean();
        bean.setArea(entity.getArea());
        bean.setCode(entity.getCode());
        bean.setCofferdamArea(entity.getCofferdamArea());
        bean.setCreateBy(entity.getCreateBy());
        bean.setCreateTime(entity.getCreateTime());
        bean.setDeleteFlag(entity.getDeleteFlag());
        bean.setVolume(entity.getVolume());
        bean.setUpdateTime(entity.getUpdateTime());
        bean.setUpdateBy(entity.getUpdateBy());
        bean.setTenentId(entity.getTenentId());
        bean.setTankCount(entity.getTankCount());
        bean.setStoreMaterial(entity.getStoreMaterial());
        bean.setSafeDistance(entity.getSafeDistance());
        bean.setOrgCode(entity.getOrgCode());
        bean.setNomalStorage(entity.getNomalStorage());
        bean.setName(entity.getName());
        bean.setMinDistance(entity.getMinDistance());
        // This overwrites the stored tankCount set a few lines above with the number of tank rows
        // that point at this area. So an area saved with tankCount 3 but holding 2 tanks reports 2
        // here.
        bean.setTankCount(countOfTank(id));
        bean.setBpStorageTankArea(entity.getLocation());
        bean.setLoadMethod(entity.getLoadMethod());
        bean.setLoadChemTypes(entity.getLoadChemTypes());
        bean.setIsMajorHazard(entity.getIsMajorHazard());
        bean.setInFunctionArea(entity.getInFunctionArea());
        bean.setId(entity.getId());
        if (entity.getMhMajorHazard() != null) {
            bean.setMhMajorHazard(entity.getMhMajorHazard().getId());
            bean.setMhMajorHazardName(entity.getMhMajorHazard().getName());
        }
        bean.setHasFireChannel(entity.getHasFireChannel());
        bean.setHasCofferdam(entity.getHasCofferdam());


        //添加监测点信息
        ArrayList<MhMonitoringPointBean> objects = new ArrayList<>();
        List<BpMonitoringPointRel> rels = relDao.findByRefTypeAndRefId("store_tank_area", bean.getId());
        for (BpMonitoringPointRel rel : rels) {
            // Each linked point is fetched by id. Its monitoring type must be present, because its
            // name is read without a null check.
            MhMonitoringPoint one = mhMonitoringPointDao.getOne(rel.getMonitoringPointId());
            MhMonitoringPointBean mhMonitoringPointBean = new MhMonitoringPointBean();
            mhMonitoringPointBean.setId(one.getId());
            mhMonitoringPointBean.setName(one.getName());
            mhMonitoringPointBean.setRealtimeValue(one.getRealtimeValue());
            mhMonitoringPointBean.setPointCode(one.getPointCode());
            mhMonitoringPointBean.setMinitoringTypeName(one.getMhMonitoringType().getName());
            objects.add(mhMonitoringPointBean);
        }
        if (objects.isEmpty()) {
            bean.setMhMonitoringPointBean(Collections.emptyList());
        }
        // The bean always gets the built list, which is empty when the area has no links.
        bean.setMhMonitoringPointBean(objects);
        return bean;
    }

    /**
     * 库区子表计数
     */
    private Integer countOfTank(Long id) {
        QBpStorageTank tank = QBpStorageTank.bpStorageTank;
        // Counts tanks whose bpStorageTankArea column equals the area id, using a Querydsl
        // predicate. The long count is narrowed to int.
        return (int) tankDao.count(tank.bpStorageTankArea.eq(id));
    }

    @Override
    public BpStorageTankArea findByCode(String code) {
        // Returns the area with this exact code, or null when there is none; add relies on that
        // null.
        return dao.findByCode(code);
    }
}
