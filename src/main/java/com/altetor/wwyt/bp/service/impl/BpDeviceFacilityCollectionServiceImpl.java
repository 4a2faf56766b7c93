/*
 * Keeps one summary record per facility of a given type, written by upsert calls keyed by type
 * name and device id, and lets callers page, filter, edit and delete these records. Monitoring
 * points are bound to a record in two ways: through the record's own mhMonitoringPoints
 * collection, or through separate link rows that hold the record id and a point id. The by-id
 * binders and the reverse lookup from a point to its record use only the link rows. Both delete
 * methods also remove the link rows, and binding by ids always replaces the previous set instead
 * of adding to it.
 */
package com.altetor.wwyt.bp.service.impl;

import com.altetor.wwyt.bp.bean.BpDeviceFacilityListBean;
import com.altetor.wwyt.bp.bean.BpDeviceFacilityListSearchBean;
import com.altetor.wwyt.bp.entity.BpDeviceFacilityCollection;
import com.altetor.wwyt.bp.entity.BpDeviceFacilityMonitoringPoint;
import com.altetor.wwyt.bp.entity.dsl.QBpDeviceFacilityCollection;
import com.altetor.wwyt.bp.enums.DeviceFacilityTypes;
import com.altetor.wwyt.bp.repository.BpDeviceFacilityCollectionDao;
import com.altetor.wwyt.bp.repository.BpDeviceFacilityMonitoringPointDao;
import com.altetor.wwyt.bp.service.BpDeviceFacilityCollectionService;
import com.altetor.wwyt.core.common.util.PageDataUtils;
import com.altetor.wwyt.mh.bean.MhMonitoringPointBean;
import com.altetor.wwyt.mh.entity.MhMonitoringPoint;
import com.altetor.wwyt.risk.repository.RiskDistrictDao;
import com.querydsl.core.types.ExpressionUtils;
import com.querydsl.core.types.Predicate;
import com.querydsl.core.types.dsl.BooleanExpression;

import java.util.List;

import javax.transaction.Transactional;

import org.apache.shiro.util.Assert;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
@Transactional
public class BpDeviceFacilityCollectionServiceImpl implements BpDeviceFacilityCollectionService {
    /**
     * Stores the summary records themselves; the monitoring-point link rows are kept through
     * deviceMonitoringPointDao.
     */
    @Autowired
    private BpDeviceFacilityCollectionDao dao;
    /**
     * Used only to look up a district's name so it can be stored next to the district id.
     */
    @Autowired
    private RiskDistrictDao riskDistrictDao;
    /**
     * Holds link rows whose deviceId is the summary record's id, not the record's own deviceId
     * field.
     */
    @Autowired
    private BpDeviceFacilityMonitoringPointDao deviceMonitoringPointDao;

    @Override
    public void add(BpDeviceFacilityCollection entity) throws Exception {
        dao.save(entity);
    }

    @Override
    public void update(BpDeviceFacilityCollection entity) throws Exception {
        // Optional.get() throws NoSuchElementException when no record has this id, so an unknown
        // id fails here instead of being saved as a new record.
        BpDeviceFacilityCollection content = dao.findById(entity.getId()).get();
        if (content != null) {
            // The caller's values go onto the stored record; its link to the facility it stands
            // for (type, device id), its bound points and its audit fields stay.
            BeanUtils.copyProperties(entity, content, "id", "deviceTypeId", "deviceTypeName", "deviceId",
                    "mhMonitoringPoints", "createBy", "createTime", "updateBy", "updateTime", "deleteFlag", "orgCode", "tenentId");
            dao.save(content);
        }
    }

    @Override
    public Page<BpDeviceFacilityCollection> findByPage(Pageable page) {
        return dao.findAll(page);
    }

    @Override
    public void delete(Long id) {
        // Link rows are keyed by the record id, so the same id clears this record's point
        // bindings.
        dao.deleteById(id);
        deviceMonitoringPointDao.deleteByDeviceId(id);
    }

    @Override
    public BpDeviceFacilityCollection findById(Long id) {
        // Throws NoSuchElementException for an unknown id, unlike findMonitoryPointBindedDevice,
        // which uses orElse(null).
        return dao.findById(id).get();
    }

    @Override
    public Page<BpDeviceFacilityListBean> findByPage(Pageable page, BpDeviceFacilityListSearchBean search) {
        QBpDeviceFacilityCollection point = QBpDeviceFacilityCollection.bpDeviceFacilityCollection;
        // Each filter that is set is ANDed onto the predicate; for example districtId 3 with
        // deviceTypeId 2 gives districtId = 3 and deviceTypeId = 2. When no filter is set the
        // predicate stays null and the unfiltered findAll(page) is used.
        com.querydsl.core.types.Predicate predicate = null;
        if (search.getDistrictId() != null) {
            BooleanExpression eq = point.districtId.eq(search.getDistrictId());
            predicate = predicate == null ? eq : ExpressionUtils.and(predicate, eq);
        }
        if (search.getDeviceTypeId() != null) {
            BooleanExpression eq = point.deviceTypeId.eq(search.getDeviceTypeId());
            predicate = predicate == null ? eq : ExpressionUtils.and(predicate, eq);
        }
        if (search.getFacilityType() != null) {
            // The search's facility type is matched against subType, the same field the list bean
            // exposes as subDeviceTypeName.
            BooleanExpression eq = point.subType.eq(search.getFacilityType());
            predicate = predicate == null ? eq : ExpressionUtils.and(predicate, eq);
        }
        Page<BpDeviceFacilityCollection> all = predicate == null ? dao.findAll(page) : dao.findAll(predicate, page);
        // Only the columns set below reach the list bean; coordinates, major hazard id and key
        // equipment are not copied.
        return PageDataUtils.convertPageData(all, new PageDataUtils.PageDataConvert<BpDeviceFacilityListBean, BpDeviceFacilityCollection>() {
            @Override
            public BpDeviceFacilityListBean convert(BpDeviceFacilityCollection f) {
                BpDeviceFacilityListBean b = new BpDeviceFacilityListBean();
                b.setId(f.getId());
                b.setCode(f.getCode());
                b.setDeviceTypeName(f.getDeviceTypeName());
                b.setDistrictId(f.getDistrictId());
                b.setDistrictName(f.getDistrictName());
                b.setName(f.getName());
                b.setSubDeviceTypeName(f.getSubType());
                return b;
            }
        });
    }

    @Override
    public BpDeviceFacilityCollection addOrUpdateProductionFacility(Long deviceId, String code, String name, String subType, Long districtId,
            Long majorHazardId, String coordinates, String keyEquipment) {
        // Unlike addOrUpdateOtherDevice, this passes subType and keyEquipment through to the
        // shared upsert.
        return addOrUpdateDevice(DeviceFacilityTypes.SHENG_CHAN_ZHUANG_ZHI, deviceId, code, name, subType, districtId, majorHazardId, coordinates, keyEquipment);
    }

    @Override
    public BpDeviceFacilityCollection addOrUpdateOtherDevice(DeviceFacilityTypes type, Long deviceId, String code, String name, Long districtId,
            Long majorHazardId, String coordinates) {
        // subType and keyEquipment are passed as null, so updating an existing record through here
        // clears both fields.
        return addOrUpdateDevice(type, deviceId, code, name, null, districtId, majorHazardId, coordinates, null);
    }

    @Override
    public BpDeviceFacilityCollection addOrUpdateDevice(DeviceFacilityTypes type, Long deviceId, String code, String name, String subType,
            Long districtId, Long majorHazardId, String coordinates, String keyEquipment) {
        Assert.notNull(type, "设备类型不能为null");
        // The pair of type name and deviceId identifies the record: a match is updated in place,
        // otherwise a new one is created, so repeated calls for the same facility do not add rows.
        BpDeviceFacilityCollection device = dao.findFirstByDeviceTypeNameAndDeviceId(type.getName(), deviceId);
        if (device == null) {
            device = new BpDeviceFacilityCollection();
        }
        device.setCode(code);
        device.setCoordinates(coordinates);
        device.setDeviceId(deviceId);
        device.setDeviceTypeName(type.getName());
        device.setDeviceTypeId(type.getId());
        // A null districtId leaves the stored district id and name untouched, while every other
        // field set here is overwritten even when the argument is null.
        if (districtId != null) {
            device.setDistrictId(districtId);
            device.setDistrictName(riskDistrictDao.findNameById(districtId));
        }
        device.setMajorHazardId(majorHazardId);
        device.setKeyEquipment(keyEquipment);
        device.setName(name);
        device.setSubType(subType);
        dao.save(device);
        return device;
    }

    @Override
    public void bindDeviceAndMonitorPoints(BpDeviceFacilityCollection device, List<MhMonitoringPoint> points) {
        // Every id is checked before the collection is touched, so one unsaved point rejects the
        // whole call and the old bindings stay.
        for (MhMonitoringPoint mh : points) {
            Assert.notNull(mh.getId(), "只能绑定已存在的监测点");
        }
        // Clearing and refilling the same collection replaces its contents; these bindings are
        // separate from the link rows written by the by-id binders.
        device.getMhMonitoringPoints().clear();
        device.getMhMonitoringPoints().addAll(points);
        dao.save(device);
    }

    @Override
    public void bindDeviceAndMonitorPointsByIds(BpDeviceFacilityCollection device, List<Long> pointIds) {
        // Old link rows are deleted first, so a null or empty list unbinds every point; a repeated
        // id in the list is saved as a repeated row.
        deviceMonitoringPointDao.deleteByDeviceId(device.getId());
        if (pointIds != null && !pointIds.isEmpty()) {
            for (Long id : pointIds) {
                BpDeviceFacilityMonitoringPoint mp = new BpDeviceFacilityMonitoringPoint();
                mp.setDeviceId(device.getId());
                mp.setMonitoringPointId(id);
                deviceMonitoringPointDao.save(mp);
            }
        }
    }

    @Override
    public void bindDeviceAndMonitorPointss(BpDeviceFacilityCollection device, List<MhMonitoringPointBean> pointIds) {
        // Same replace-then-insert flow as bindDeviceAndMonitorPointsByIds, taking each point id
        // from the bean.
        deviceMonitoringPointDao.deleteByDeviceId(device.getId());
        if (pointIds != null && !pointIds.isEmpty()) {
            for (MhMonitoringPointBean id : pointIds) {
                BpDeviceFacilityMonitoringPoint mp = new BpDeviceFacilityMonitoringPoint();
                mp.setDeviceId(device.getId());
                mp.setMonitoringPointId(id.getId());
                deviceMonitoringPointDao.save(mp);
            }
        }
    }

    @Override
    public List<BpDeviceFacilityCollection> findAll() {
        return dao.findAll();
    }

    @Override
    public void delteByDeviceTypeAndDeviceId(DeviceFacilityTypes type, Long id) {
        // When no record matches the type name and id, nothing is deleted and no error is raised.
        BpDeviceFacilityCollection device = dao.findFirstByDeviceTypeNameAndDeviceId(type.getName(), id);
        if (device != null) {
            dao.delete(device);
            // Link rows are keyed by the record's own id, not by the facility id passed in.
            deviceMonitoringPointDao.deleteByDeviceId(device.getId());
        }
    }

    @Override
    public BpDeviceFacilityCollection findMonitoryPointBindedDevice(Long monitorPointId) {
        // Only the first link row for the point is used, so a point bound to several records
        // yields just one of them; null comes back when the point has no link row or its record no
        // longer exists.
        BpDeviceFacilityMonitoringPoint point = deviceMonitoringPointDao.findFirstByMonitoringPointId(monitorPointId);
        return point == null ? null : dao.findById(point.getDeviceId()).orElse(null);
    }
}
