/*
 * Spring service that manages storage areas: it lists them one page at a time with their store
 * houses attached, creates and edits them together with their monitoring point links, and builds a
 * detail bean with resolved points and a house count. Create and edit both save the area entity
 * first. They then write relation rows tagged "store_area" using the saved id, and create or
 * update a KU_QU device facility entry bound to the same point ids. The class-level @Transactional
 * runs each public method in one transaction, so a runtime exception in a later step rolls back
 * the saves made before it.
 */
package com.altetor.wwyt.bp.service.impl;

import com.altetor.wwyt.bp.bean.BpStoreAreaAddBean;
import com.altetor.wwyt.bp.bean.BpStoreAreaBean;
import com.altetor.wwyt.bp.entity.BpDeviceFacilityCollection;
import com.altetor.wwyt.bp.entity.BpMonitoringPointRel;
import com.altetor.wwyt.bp.entity.BpStoreArea;
import com.altetor.wwyt.bp.entity.BpStoreHouse;
import com.altetor.wwyt.bp.entity.dsl.QBpStoreHouse;
import com.altetor.wwyt.bp.enums.DeviceFacilityTypes;
import com.altetor.wwyt.bp.repository.BpMonitoringPointRelDao;
import com.altetor.wwyt.bp.repository.BpStoreAreaDao;
import com.altetor.wwyt.bp.repository.BpStoreHouseDao;
import com.altetor.wwyt.bp.service.BpDeviceFacilityCollectionService;
import com.altetor.wwyt.bp.service.BpStoreAreaService;
import com.altetor.wwyt.core.service.BizCodeGeneratorFacade;
import com.altetor.wwyt.mh.bean.MhMonitoringPointBean;
import com.altetor.wwyt.mh.entity.MhMajorHazard;
import com.altetor.wwyt.mh.repository.MhMajorHazardDao;
import com.altetor.wwyt.mh.service.MhMonitoringPointService;
import com.querydsl.core.types.ExpressionUtils;
import com.querydsl.core.types.Predicate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.transaction.Transactional;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
@Transactional
public class BpStoreAreaServiceImpl implements BpStoreAreaService {

    @Autowired
    private BpStoreAreaDao dao;
    @Autowired
    private BpStoreHouseDao bpStoreHouseDao;
    @Autowired
    private BpMonitoringPointRelDao relDao;
    @Autowired
    private MhMonitoringPointService mhMonitoringPointService;
    @Autowired
    private BpDeviceFacilityCollectionService bpDeviceFacilityCollectionService;
    @Autowired
    private MhMajorHazardDao mhMajorHazardDao;
    @Autowired
    private BizCodeGeneratorFacade bizCodeGeneratorFacade;
    @Override
    public List<BpStoreAreaBean> list(Pageable of) {
        // Only the content of the requested page is converted; the page totals are not returned to
        // the caller.
        Page<BpStoreArea> all = dao.findAll(of);



        ArrayList<BpStoreAreaBean> list = new ArrayList<>();
        for (BpStoreArea bpStoreArea : all) {
            BpStoreAreaBean b = new BpStoreAreaBean();
            b.setId(bpStoreArea.getId());
            b.setTenentId(bpStoreArea.getTenentId());
                b.setCode(bpStoreArea.getCode());
            b.setName(bpStoreArea.getName());
            b.setCreateBy(bpStoreArea.getCreateBy());
            b.setDeleteFlag(bpStoreArea.getDeleteFlag());
            b.setCreateTime(bpStoreArea.getCreateTime());
            b.setEnvFunctionArea(bpStoreArea.getEnvFunctionArea());
            b.setLocation(bpStoreArea.getLocation());
            // getOne yields a lazy JPA reference, and reading the name loads it, so a hazard id
            // with no matching row throws at this point rather than leaving the field empty.
            if(bpStoreArea.getMajorHazardId()!=null){
                b.setMajorHazardUnit(mhMajorHazardDao.getOne(bpStoreArea.getMajorHazardId()).getName());
            }
            b.setMajorHazardUnitCode(bpStoreArea.getMajorHazardUnitCode());
            b.setNearbyStoreHouseMinDistance(bpStoreArea.getNearbyStoreHouseMinDistance());
            b.setOrgCode(bpStoreArea.getOrgCode());
            b.setStoreaAreaSize(bpStoreArea.getStoreaAreaSize());
            b.setSurrEquipmentDistance(bpStoreArea.getSurrEquipmentDistance());
            b.setUpdateTime(bpStoreArea.getUpdateTime());
            b.setUpdateBy(bpStoreArea.getUpdateBy());
            b.setSurrSafetyDistance(bpStoreArea.getSurrSafetyDistance());

        
            // Houses are looked up by this area's code, independent of the caller's Pageable.
            Predicate housePredicate = QBpStoreHouse.bpStoreHouse.isNotNull();
            // When the area code is null, the predicate stays at isNotNull alone, and the query
            // returns every store house.
            if (bpStoreArea.getCode() != null) {
                housePredicate = ExpressionUtils.and(housePredicate, QBpStoreHouse.bpStoreHouse.storeAreaCode.eq(bpStoreArea.getCode()));
            }
            //依据id降序排列
            Iterable<BpStoreHouse> houses = bpStoreHouseDao.findAll(housePredicate, QBpStoreHouse.bpStoreHouse.id.desc());
            
            // Starts at capacity 0 and is attached to the bean at the first match. Each later
            // match only appends to the same list.
            ArrayList<BpStoreHouse> areaHouses = new ArrayList<>(0);

            for (BpStoreHouse bpStoreHouse : houses) {
                // Matching runs in memory against the area code; an area with a null code throws
                // here as soon as any house exists.
                if (bpStoreArea.getCode().equals(bpStoreHouse.getStoreAreaCode())){
                    areaHouses.add(bpStoreHouse);
                    // Re-setting the same list reference on each match has no further effect after
                    // the first one.
                    b.setBpStoreHouse(areaHouses);
                }

            }
            // Keeps the house list non-null for the caller. For example, area "A1" with houses
            // coded A1 (id 7) and A1 (id 5) yields [7, 5], while an area with no houses gets an
            // empty list.
            if(areaHouses.isEmpty()){
                b.setBpStoreHouse(Collections.emptyList());
            }


            list.add(b);
        }




        return list;
    }

    @Override
    public void add(BpStoreAreaAddBean b) {
        BpStoreArea a = new BpStoreArea();
        // isEmpty treats both null and "" as missing, so either one gets a generated code in place
        // of the caller's value.
        if(StringUtils.isEmpty(b.getCode())){
            a.setCode(bizCodeGeneratorFacade.kuQu());
        }else{
            a.setCode(b.getCode());
        }

        a.setEnvFunctionArea(b.getEnvFunctionArea());
        a.setLocation(b.getLocation());
        a.setMajorHazardId(b.getMajorHazardId());
        a.setMajorHazardUnitCode(b.getMajorHazardUnitCode());
        a.setName(b.getName());
        a.setNearbyStoreHouseMinDistance(b.getNearbyStoreHouseMinDistance());
        a.setStoreaAreaSize(b.getStoreaAreaSize());
        a.setSurrEquipmentDistance(b.getSurrEquipmentDistance());
        a.setSurrSafetyDistance(b.getSurrSafetyDistance());

        // The returned entity carries the generated id, and the relation rows and the facility
        // entry below depend on it.
        BpStoreArea save = dao.save(a);

        List<Long> pointId = b.getPointId();
        // A null point list throws here. An empty list adds no relation rows, but the facility
        // entry is still written and bound to no points.
        for (Long aLong : pointId) {
            BpMonitoringPointRel bpMonitoringPointRel = new BpMonitoringPointRel();
            bpMonitoringPointRel.setRefType("store_area");
            bpMonitoringPointRel.setRefId(save.getId());
            bpMonitoringPointRel.setMonitoringPointId(aLong);
            relDao.save(bpMonitoringPointRel);
        }
        addOrUpdateDeviceFacilityCollection(save, pointId);
    }
    /**
     * Shared by add and edit, so a created area and an edited area register the facility entry the
     * same way, using the saved id, code, name, hazard id and location.
     */
    private void addOrUpdateDeviceFacilityCollection(BpStoreArea save , List<Long> pointIds) {
        BpDeviceFacilityCollection device = bpDeviceFacilityCollectionService.addOrUpdateOtherDevice(DeviceFacilityTypes.KU_QU, save.getId(),
                save.getCode(),save.getName(),null,
                save.getMajorHazardId(),save.getLocation());
        // Binds the facility to the same point ids that were just written as relation rows, which
        // keeps both link tables in step.
        bpDeviceFacilityCollectionService.bindDeviceAndMonitorPointsByIds(device, pointIds);
    }
    @Override
    public void edit(BpStoreAreaAddBean b) {
        // Old links are removed before the lookup. If the id does not exist, get() throws and the
        // transaction undoes this delete. The new point list therefore replaces the old set
        // instead of adding to it.
        relDao.deleteByRefTypeAndRefId("store_area", b.getId());
        // The code, tenant, org and audit fields are not copied from the bean, so an edit never
        // changes them.
        BpStoreArea a = dao.findById(b.getId()).get();
        
        a.setEnvFunctionArea(b.getEnvFunctionArea());
        a.setLocation(b.getLocation());
        a.setMajorHazardId(b.getMajorHazardId());
        a.setMajorHazardUnitCode(b.getMajorHazardUnitCode());
        a.setName(b.getName());
        a.setNearbyStoreHouseMinDistance(b.getNearbyStoreHouseMinDistance());
        a.setStoreaAreaSize(b.getStoreaAreaSize());
        a.setSurrEquipmentDistance(b.getSurrEquipmentDistance());
        a.setSurrSafetyDistance(b.getSurrSafetyDistance());

        // The save returns the managed entity, and its id is the same as b.getId().
        BpStoreArea save = dao.save(a);



        // The same null and empty rules as in add apply to this list.
        List<Long> pointId = b.getPointId();
       
        for (Long aLong : pointId) {
            BpMonitoringPointRel bpMonitoringPointRel = new BpMonitoringPointRel();
            bpMonitoringPointRel.setRefType("store_area");
            bpMonitoringPointRel.setRefId(save.getId());
            bpMonitoringPointRel.setMonitoringPointId(aLong);
            relDao.save(bpMonitoringPointRel);
        }
        addOrUpdateDeviceFacilityCollection(save, pointId);
    }

    @Override
    public BpStoreAreaAddBean getById(Long id) {
        BpStoreArea entity = dao.findById(id).get();
       
        // Relation rows of type "store_area" whose ref id is this area, the same rows that add and
        // edit write.
        List<BpMonitoringPointRel> pointRels = relDao.findByRefTypeAndRefId("store_area", id);


        BpStoreAreaAddBean bpStoreAreaAddBean = new BpStoreAreaAddBean();
        bpStoreAreaAddBean.setId(entity.getId());
        bpStoreAreaAddBean.setCode(entity.getCode());
        bpStoreAreaAddBean.setCreateBy(entity.getCreateBy());
        bpStoreAreaAddBean.setCreateTime(entity.getCreateTime());
        bpStoreAreaAddBean.setDeleteFlag(entity.getDeleteFlag());
        bpStoreAreaAddBean.setEnvFunctionArea(entity.getEnvFunctionArea());
        bpStoreAreaAddBean.setLocation(entity.getLocation());
        bpStoreAreaAddBean.setUpdateTime(entity.getUpdateTime());
        bpStoreAreaAddBean.setUpdateBy(entity.getUpdateBy());
        bpStoreAreaAddBean.setTenentId(entity.getTenentId());
        bpStoreAreaAddBean.setSurrSafetyDistance(entity.getSurrSafetyDistance());
        bpStoreAreaAddBean.setSurrEquipmentDistance(entity.getSurrEquipmentDistance());
        bpStoreAreaAddBean.setStoreaAreaSize(entity.getStoreaAreaSize());
        bpStoreAreaAddBean.setOrgCode(entity.getOrgCode());
        bpStoreAreaAddBean.setNearbyStoreHouseMinDistance(entity.getNearbyStoreHouseMinDistance());
        bpStoreAreaAddBean.setName(entity.getName());
        // Reading the hazard name forces the lazy reference to load, so a dangling hazard id
        // throws here.
        if(entity.getMajorHazardId()!=null){
            MhMajorHazard one = mhMajorHazardDao.getOne(entity.getMajorHazardId());
            bpStoreAreaAddBean.setMajorHazardUnit(one.getName());

        }
        bpStoreAreaAddBean.setMajorHazardId(entity.getMajorHazardId());
        bpStoreAreaAddBean.setMajorHazardUnitCode(entity.getMajorHazardUnitCode());
        ArrayList<MhMonitoringPointBean> points = new ArrayList<>();
        // Each relation is resolved with its own service call, so three links cause three lookups.
        // The order follows whatever the DAO returns.
        if (pointRels != null) {
            for (BpMonitoringPointRel bpMonitoringPointRel : pointRels) {
                MhMonitoringPointBean point = mhMonitoringPointService.getById(bpMonitoringPointRel.getMonitoringPointId());
                points.add(point);
            }

        }
        bpStoreAreaAddBean.setMhMonitoringPointBeans(points);

        QBpStoreHouse bpStoreHouse = QBpStoreHouse.bpStoreHouse;
        // Uses the same house filter as list, so a null code counts every store house rather than
        // zero.
        Predicate predicate = bpStoreHouse.isNotNull();

        if (entity.getCode() != null) {
            predicate = ExpressionUtils.and(predicate, bpStoreHouse.storeAreaCode.eq(entity.getCode()));
        }
        Iterable<BpStoreHouse> all = bpStoreHouseDao.findAll(predicate);
        // Counts the houses by iterating, because Iterable has no size. For example, three houses
        // coded with this area's code give houses = 3.
        int a = 0;
        for (BpStoreHouse storeHouse : all) {
            a++;
        }

        bpStoreAreaAddBean.setHouses(a);
        
        return bpStoreAreaAddBean;
    }
}
