/*
 * Creates, edits, deletes and reads store-house records, and keeps two side records in step with
 * each house. The first is the set of monitoring-point link rows, tagged with ref type
 * "store_house" and the house id. The second is an entry of type KU_FANG in the device-facility
 * collection. add and edit both copy the bean onto an entity, resolve the store area by code, save
 * it, write one link per point id, and then refresh the collection entry; edit first drops the old
 * links. getById turns each Y/N flag into a display label and loads every linked monitoring point.
 */
package com.altetor.wwyt.bp.service.impl;

import com.altetor.wwyt.bp.bean.BpStoreHouseAddBean;
import com.altetor.wwyt.bp.entity.BpDeviceFacilityCollection;
import com.altetor.wwyt.bp.entity.BpMonitoringPointRel;
import com.altetor.wwyt.bp.entity.BpStoreArea;
import com.altetor.wwyt.bp.entity.BpStoreHouse;
import com.altetor.wwyt.bp.entity.dsl.QBpStoreArea;
import com.altetor.wwyt.bp.enums.DeviceFacilityTypes;
import com.altetor.wwyt.bp.repository.BpMonitoringPointRelDao;
import com.altetor.wwyt.bp.repository.BpStoreAreaDao;
import com.altetor.wwyt.bp.repository.BpStoreHouseDao;
import com.altetor.wwyt.bp.service.BpDeviceFacilityCollectionService;
import com.altetor.wwyt.bp.service.BpStoreHouseService;
import com.altetor.wwyt.core.service.BizCodeGeneratorFacade;
import com.altetor.wwyt.mh.bean.MhMonitoringPointBean;
import com.altetor.wwyt.mh.entity.MhMajorHazard;
import com.altetor.wwyt.mh.repository.MhMajorHazardDao;
import com.altetor.wwyt.mh.service.MhMonitoringPointService;
import com.querydsl.core.types.ExpressionUtils;
import com.querydsl.core.types.Predicate;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.transaction.Transactional;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

/**
 * 重大危险源管理-仓库
 */
@Service
@Transactional
public class BpStoreHouseServiceImpl implements BpStoreHouseService {

    @Autowired
    private BpStoreHouseDao dao;


    /**
     * Link rows between monitoring points and their owners; every call in this class uses ref type
     * "store_house" with the store-house id.
     */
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

    @Autowired
    private BpStoreAreaDao bpStoreAreaDao;

    /**
     * Returns raw entities page by page, without the flag labels, hazard name or monitoring points
     * that getById adds.
     */
    @Override
    public Page list(Pageable p) {
        return dao.findAll(p);
    }

    @Override
    public void add(BpStoreHouseAddBean b) {
        BpStoreHouse h = new BpStoreHouse();
        h.setAutoSprayFlag(b.getAutoSprayFlag());
        // isEmpty is true for both null and "", so either one makes the house take a generated
        // code; any other value is stored as given.
        if (StringUtils.isEmpty(b.getCode())) {
            h.setCode(bizCodeGeneratorFacade.kuFang());
        } else {
            h.setCode(b.getCode());
        }
        h.setDesignStock(b.getDesignStock());
        h.setFireDangerType(b.getFireDangerType());
        h.setFireWallFlag(b.getFireWallFlag());
        h.setHazardChemStoreFlag(b.getHazardChemStoreFlag());
        h.setHouseNo(b.getHouseNo());
        h.setHypertoxicHazardChemStoreFlag(b.getHypertoxicHazardChemStoreFlag());
        h.setLocation(b.getLocation());
        h.setStartUseTime(b.getStartUseTime());
        h.setLowTemperatureStoreFlag(b.getLowTemperatureStoreFlag());
        h.setMajorHazardId(b.getMajorHazardId());
        h.setMajorHazardUnitCode(b.getMajorHazardUnitCode());
        h.setMajorMonitoringChemFlag(b.getMajorMonitoringChemFlag());
        h.setName(b.getName());
        h.setStartUseTime(b.getStartUseTime());

        QBpStoreArea bpStoreArea = QBpStoreArea.bpStoreArea;
        // isNotNull is an always-true starting predicate, so the code condition can be ANDed onto
        // it. With no store-area code the query still runs, but the loop guard below stops its
        // result from being read.
        Predicate predicate = bpStoreArea.isNotNull();
        predicate = b.getStoreAreaCode() == null ? predicate :
                ExpressionUtils.and(predicate, bpStoreArea.code.like(b.getStoreAreaCode()));
        Iterable<BpStoreArea> all = bpStoreAreaDao.findAll(predicate);
        Iterator<BpStoreArea> iterator = all.iterator();
        // Each matching area overwrites the previous one, so the last area returned wins. If no
        // area matches, storeAreaCode and storeAreaName stay unset even though a code was given.
        // The code is used as a LIKE pattern, so "A%" would match both "A1" and "A2".
        while (b.getStoreAreaCode() != null && iterator.hasNext()){
            BpStoreArea next = iterator.next();
            h.setStoreAreaCode(next.getCode());
            h.setStoreAreaName(next.getName());
        }

        h.setStoreHouseForm(b.getStoreHouseForm());
        h.setStoreHouseSize(b.getStoreHouseSize());
        // The saved instance carries the generated id that the link rows and the collection entry
        // need, so it must be saved before either of them is written.
        BpStoreHouse save = dao.save(h);
        List<Long> pointId = b.getPointId();
        // pointId must be non-null. An empty list writes no links, but the collection entry below
        // is still created or updated.
        for (Long monitoringPointId : pointId) {
            BpMonitoringPointRel bpMonitoringPointRel = new BpMonitoringPointRel();
            bpMonitoringPointRel.setRefType("store_house");
            bpMonitoringPointRel.setRefId(save.getId());
            bpMonitoringPointRel.setMonitoringPointId(monitoringPointId);
            relDao.save(bpMonitoringPointRel);
        }

        addOrUpdateDeviceFacilityCollection(save, pointId);
    }

    /**
     * Registers or refreshes the house as a KU_FANG device, using its id, code, name, major hazard
     * id and location. It then binds the same point ids to that device, so the collection mirrors
     * the link rows written just before.
     */
    private void addOrUpdateDeviceFacilityCollection(BpStoreHouse save, List<Long> pointId) {
        BpDeviceFacilityCollection device = bpDeviceFacilityCollectionService.addOrUpdateOtherDevice(DeviceFacilityTypes.KU_FANG, save.getId(), save.getCode(), save.getName(), null, save.getMajorHazardId(), save.getLocation());
        bpDeviceFacilityCollectionService.bindDeviceAndMonitorPointsByIds(device, pointId);
    }

    @Override
    public void edit(BpStoreHouseAddBean b) {
        // Old links are removed first so that the point list in the bean replaces them rather than
        // adding to them. Any exception later in the method leaves the transaction to roll this
        // back.
        relDao.deleteByRefTypeAndRefId("store_house", b.getId());
        // Optional.get throws NoSuchElementException when no house has this id.
        BpStoreHouse h = dao.findById(b.getId()).get();
        h.setId(b.getId());
        h.setAutoSprayFlag(b.getAutoSprayFlag());
        // Unlike add, the code is copied as given, even when it is empty, and no code is
        // generated.
        h.setCode(b.getCode());
        h.setDesignStock(b.getDesignStock());
        h.setFireDangerType(b.getFireDangerType());
        h.setFireWallFlag(b.getFireWallFlag());
        h.setHazardChemStoreFlag(b.getHazardChemStoreFlag());
        h.setHouseNo(b.getHouseNo());
        h.setHypertoxicHazardChemStoreFlag(b.getHypertoxicHazardChemStoreFlag());
        h.setLocation(b.getLocation());
        h.setStartUseTime(b.getStartUseTime());
        h.setLowTemperatureStoreFlag(b.getLowTemperatureStoreFlag());
        h.setMajorHazardId(b.getMajorHazardId());
        h.setMajorHazardUnitCode(b.getMajorHazardUnitCode());
        h.setMajorMonitoringChemFlag(b.getMajorMonitoringChemFlag());
        h.setName(b.getName());
        h.setStartUseTime(b.getStartUseTime());

        QBpStoreArea bpStoreArea = QBpStoreArea.bpStoreArea;
        Predicate predicate = bpStoreArea.isNotNull();
        predicate = b.getStoreAreaCode() == null ? predicate :
                ExpressionUtils.and(predicate, bpStoreArea.code.like(b.getStoreAreaCode()));
        Iterable<BpStoreArea> all = bpStoreAreaDao.findAll(predicate);
        Iterator<BpStoreArea> iterator = all.iterator();
        while (b.getStoreAreaCode() != null && iterator.hasNext()){
            BpStoreArea next = iterator.next();
            h.setStoreAreaCode(next.getCode());
            h.setStoreAreaName(next.getName());
        }

        h.setStoreHouseForm(b.getStoreHouseForm());
        h.setStoreHouseSize(b.getStoreHouseSize());
        BpStoreHouse save = dao.save(h);
        List<Long> pointId = b.getPointId();
        for (Long monitoringPointId : pointId) {
            BpMonitoringPointRel bpMonitoringPointRel = new BpMonitoringPointRel();
            bpMonitoringPointRel.setRefType("store_house");
            bpMonitoringPointRel.setRefId(save.getId());
            bpMonitoringPointRel.setMonitoringPointId(monitoringPointId);
            relDao.save(bpMonitoringPointRel);
        }

        addOrUpdateDeviceFacilityCollection(save, pointId);
    }

    @Override
    public void delete(Long id) {
        // Links go first, then the house, then its KU_FANG collection entry. All three are keyed
        // by the same id, so none of them is left pointing at a removed house.
        relDao.deleteByRefTypeAndRefId("store_house", id);
        dao.deleteById(id);
        bpDeviceFacilityCollectionService.delteByDeviceTypeAndDeviceId(DeviceFacilityTypes.KU_FANG, id);
    }

    @Override
    public BpStoreHouseAddBean getById(Long id) {
        // getOne returns a lazy reference. An unknown id only fails, with EntityNotFoundException,
        // when the first field is read below.
        BpStoreHouse b = dao.getOne(id);

        List<BpMonitoringPointRel> relations = relDao.findByRefTypeAndRefId("store_house", id);
        BpStoreHouseAddBean h = new BpStoreHouseAddBean();
        // Only "Y" and "N" are copied, each paired with its label. Any other value leaves both the
        // flag and its name unset in the bean; the same pattern repeats for each flag below.
        if (b.getAutoSprayFlag() != null) {
            if ("Y".equals(b.getAutoSprayFlag())) {
                h.setAutoSprayFlag(b.getAutoSprayFlag());
                h.setAutoSprayFlagName("是");
            }
            if ("N".equals(b.getAutoSprayFlag())) {
                h.setAutoSprayFlag(b.getAutoSprayFlag());
                h.setAutoSprayFlagName("否");
            }
        }

        h.setCode(b.getCode());
        h.setCreateBy(b.getCreateBy());
        h.setCreateTime(b.getCreateTime());
        h.setDeleteFlag(b.getDeleteFlag());

        h.setDesignStock(b.getDesignStock());
        h.setFireDangerType(b.getFireDangerType());

        if (b.getFireWallFlag() != null) {
            if ("Y".equals(b.getFireWallFlag())) {
                h.setFireWallFlag(b.getFireWallFlag());
                h.setFireWallFlagName("有");
            }
            if ("N".equals(b.getFireWallFlag())) {
                h.setFireWallFlag(b.getFireWallFlag());
                h.setFireWallFlagName("无");
            }
        }

        if (b.getHazardChemStoreFlag() != null) {
            if ("Y".equals(b.getHazardChemStoreFlag())) {
                h.setHazardChemStoreFlag(b.getHazardChemStoreFlag());
                h.setHazardChemStoreFlagName("是");
            }
            if ("N".equals(b.getHazardChemStoreFlag())) {
                h.setHazardChemStoreFlag(b.getHazardChemStoreFlag());
                h.setHazardChemStoreFlagName("否");
            }
        }
        h.setHouseNo(b.getHouseNo());

        if (b.getHypertoxicHazardChemStoreFlag() != null) {
            if ("Y".equals(b.getHypertoxicHazardChemStoreFlag())) {
                h.setHypertoxicHazardChemStoreFlag(b.getHypertoxicHazardChemStoreFlag());
                h.setHypertoxicHazardChemStoreFlagName("是");
            }
            if ("N".equals(b.getHypertoxicHazardChemStoreFlag())) {
                h.setHypertoxicHazardChemStoreFlag(b.getHypertoxicHazardChemStoreFlag());
                h.setHypertoxicHazardChemStoreFlagName("否");
            }
        }
        h.setId(b.getId());
        h.setLocation(b.getLocation());
        h.setStartUseTime(b.getStartUseTime());

        if (b.getLowTemperatureStoreFlag() != null) {
            if ("Y".equals(b.getLowTemperatureStoreFlag())) {
                h.setLowTemperatureStoreFlag(b.getLowTemperatureStoreFlag());
                h.setLowTemperatureStoreFlagName("是");
            }
            if ("N".equals(b.getLowTemperatureStoreFlag())) {
                h.setLowTemperatureStoreFlag(b.getLowTemperatureStoreFlag());
                h.setLowTemperatureStoreFlagName("否");
            }
        }

        // Resolves the hazard's name for display. A hazard id with no matching row fails at
        // getName, because getOne is lazy.
        if (b.getMajorHazardId() != null) {
            MhMajorHazard one = mhMajorHazardDao.getOne(b.getMajorHazardId());
            h.setMajorHazardUnit(one.getName());
        }
        h.setMajorHazardId(b.getMajorHazardId());
        h.setMajorHazardUnitCode(b.getMajorHazardUnitCode());

        if (b.getMajorMonitoringChemFlag() != null) {
            if ("Y".equals(b.getMajorMonitoringChemFlag())) {
                h.setMajorMonitoringChemFlag(b.getMajorMonitoringChemFlag());
                h.setMajorMonitoringChemFlagName("是");
            }
            if ("N".equals(b.getMajorMonitoringChemFlag())) {
                h.setMajorMonitoringChemFlag(b.getMajorMonitoringChemFlag());
                h.setMajorMonitoringChemFlagName("否");
            }
        }

        h.setName(b.getName());
        h.setOrgCode(b.getOrgCode());
        h.setStartUseTime(b.getStartUseTime());
        h.setStoreAreaCode(b.getStoreAreaCode());
        h.setStoreAreaName(b.getStoreAreaName());
        h.setStoreHouseForm(b.getStoreHouseForm());
        h.setStoreHouseSize(b.getStoreHouseSize());
        h.setTenentId(b.getTenentId());
        h.setUpdateBy(b.getUpdateBy());
        h.setUpdateTime(b.getUpdateTime());
        ArrayList<MhMonitoringPointBean> points = new ArrayList<>();
        // The query already filters by ref type and id; these checks keep only rows that match
        // both before each point is loaded one call at a time.
        if (relations!=null){
            for (BpMonitoringPointRel bpMonitoringPointRel : relations) {
                if (bpMonitoringPointRel.getRefId().equals(b.getId())){
                    if ("store_house".equals(bpMonitoringPointRel.getRefType())){
                        MhMonitoringPointBean point = mhMonitoringPointService.getById(bpMonitoringPointRel.getMonitoringPointId());
                        points.add(point);
                    }
                }
            }
        }

        h.setMhMonitoringPointBeans(points);
        return h;
    }

    @Override
    public List<BpStoreHouse> page() {
        return null;
    }
}
