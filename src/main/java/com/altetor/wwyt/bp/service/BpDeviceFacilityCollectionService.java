package com.altetor.wwyt.bp.service;

import com.altetor.wwyt.bp.bean.BpDeviceFacilityListBean;
import com.altetor.wwyt.bp.bean.BpDeviceFacilityListSearchBean;
import com.altetor.wwyt.bp.entity.BpDeviceFacilityCollection;
import com.altetor.wwyt.bp.enums.DeviceFacilityTypes;
import com.altetor.wwyt.mh.bean.MhMonitoringPointBean;
import com.altetor.wwyt.mh.entity.MhMonitoringPoint;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * 设备设施服务接口
 *
 * @Title BpDeviceFacilityCollectionService
 */
public interface BpDeviceFacilityCollectionService {


    /**
     * 新增
     *
     * @param collection 数据合集
     */
    void add(BpDeviceFacilityCollection collection) throws Exception;

    /**
     * 修改
     *
     * @param collection 数据合集
     */
    void update(BpDeviceFacilityCollection collection) throws Exception;

    /**
     * 分页查询
     */
    Page<BpDeviceFacilityCollection> findByPage(Pageable pageable);

    /**
     * 获取所有设备设施
     *
     * @return List<BpDeviceFacilityCollection>
     */
    List<BpDeviceFacilityCollection> findAll();

    /**
     * 根据设施类型和设施id删除设备设施
     */
    void delteByDeviceTypeAndDeviceId(DeviceFacilityTypes deviceFacilityTypes, Long id);

    /**
     * 删除设施
     *
     * @param id 主键
     */
    void delete(Long id);

    /**
     * 根据id查询设备设施
     *
     * @param id 主键
     * @return BpDeviceFacilityCollection
     */
    BpDeviceFacilityCollection findById(Long id);

    /**
     * 分页展示 设备设施
     */
    Page<BpDeviceFacilityListBean> findByPage(Pageable pageable, BpDeviceFacilityListSearchBean search);

    /**
     * 添加、修改生产设备
     */
    BpDeviceFacilityCollection addOrUpdateProductionFacility(Long deviceId, String deviceName, String deviceIdentifier
            , String model, Long podAreaId, Long workTypeId, String productionLine, String fixedAssets);

    /**
     * 添加、修改其他设施设备
     */
    BpDeviceFacilityCollection addOrUpdateOtherDevice(DeviceFacilityTypes deviceFacilityTypes, Long deviceId, String deviceName, String deviceIdentifier,
                                                      Long podAreaId, Long workTypeId, String fixedAssets);


    /**
     * 添加、修改其他情况
     */
    BpDeviceFacilityCollection addOrUpdateDevice(DeviceFacilityTypes type, Long deviceId, String deviceName, String deviceIdentifier, String model,
         Long podAreaId, Long workIds, String fixedAssets, String productionLine);

    /**
     * 绑定探测点
     */
    void bindDeviceAndMonitorPoints(BpDeviceFacilityCollection collection, List<MhMonitoringPoint> list);

    /**
     * 绑定探测点id集合
     */
    void bindDeviceAndMonitorPointsByIds(BpDeviceFacilityCollection collection, List<Long> monitoringPointIds);

    /**
     * 绑定探测点
     */
    void bindDeviceAndMonitorPointss(BpDeviceFacilityCollection collection, List<MhMonitoringPointBean> data);

    /**
     * 查询探测点绑定的设备
     */
    BpDeviceFacilityCollection findMonitoryPointBindedDevice(Long id);
}
