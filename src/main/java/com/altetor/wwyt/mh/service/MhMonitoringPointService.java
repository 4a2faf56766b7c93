/*
 * Declares monitoring point operations: adding and editing entities, paged lists with filters,
 * lookups of bound points by type, the device a point is bound to, a real-time value, a count and
 * a state change. MhAlarmMessageServiceImpl depends on the implementation class rather than this
 * interface, since its cache methods getKeyFromData and get are not declared here.
 */
package com.altetor.wwyt.mh.service;

import com.altetor.wwyt.bp.bean.BpMonitoringPointBean;
import com.altetor.wwyt.bp.entity.BpDeviceFacilityCollection;
import com.altetor.wwyt.mh.bean.MhMonitoringPointBean;
import com.altetor.wwyt.mh.bean.MhMonitoringPointListBean;
import com.altetor.wwyt.mh.entity.MhMonitoringPoint;
import com.altetor.wwyt.mh.entity.MhMonitoringType;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * 监测点相关业务
 */
public interface MhMonitoringPointService {
    /**
     * 添加监测点
     *
     * @param bean
     */
    void add(MhMonitoringPoint bean);

    List<MhMonitoringPoint> findAll(Long tenentId, String orgCode);

    /**
     * 编辑监测点
     *
     * @param bean
     */
    void edit(MhMonitoringPoint bean);

    /**
     * 监测点列表
     *
     * @param pageable
     */
    Page<MhMonitoringPointListBean> list(Pageable pageable, String name, String code, Long typeId);

    /**
     * A second paged query that filters by keyword and orgCode where list uses name and code.
     */
    Page<MhMonitoringPointListBean> page(Pageable pageable, String keyword, String orgCode, Long typeId);

    List<MhMonitoringPoint> findBindedPointsByType(MhMonitoringType mhMonitoringType);

    List<MhMonitoringPoint> findBindedPointsByTypeName(String name);

    List<MhMonitoringPoint> findBindedPointsByTypeNameLike(String name);

    BpDeviceFacilityCollection findMonitoringPointBindToDevice(Long id);

    MhMonitoringPointBean getById(Long id);

    BpMonitoringPointBean getByIds(Long id);

    Double realTimeVal(MhMonitoringPoint mhMonitoringPoint);

    long countAll();

    /**
     * The new state is a primitive int, so callers cannot pass null.
     */
    void changeState(Long id, int state);

}
