package com.altetor.wwyt.pod.service;

import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.pod.bean.PodVehicleIconBean;
import com.altetor.wwyt.pod.dto.PageBean;
import com.altetor.wwyt.pod.dto.PodSnVehicleDTO;
import com.altetor.wwyt.pod.dto.PodVehicleEntityDTO;
import com.altetor.wwyt.pod.entity.PodVehicleEntity;

import java.util.List;
import java.util.Map;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * Contract for registered vehicles, looked up by id, car number, device sn, beacon or driver sn.
 */
public interface PodVehicleEntityService  {

    /**
     * Validation errors are reported through the result bean.
     */
    void saveOne(PodVehicleEntity vehicle, ResultBean result);

    Page<PodVehicleEntity> findPage(Pageable pageable);

    void batchDelete(List<Long> ids, ResultBean result);

    /**
     * Uses a primitive long id; the Long overload below returns the entity instead of a DTO.
     */
    PodVehicleEntityDTO findById(long id,ResultBean result);

    /**
     * 根据条件分页查询 车辆列表
     * @param carNumber 车牌号
     * @param carType 品牌
     * @param typeId 车辆类型id
     * @param page 分页
     * @param result 分页结果
     * @return 车辆分页数据
     */
    PageBean findByConditions(String carNumber,long carType, long typeId, Pageable page, ResultBean result);

    /**
     * The parameter holds the car number to look up.
     */
    PodVehicleEntityDTO findByCarNumber(String  resource , ResultBean result);

    /**
     * Maps a key to icon data for every vehicle within the organization and tenant.
     */
    Map<String, PodVehicleIconBean> findIconId(String orgCode, Long tenantId);

    /**
     * 根据sn查询车辆图标id
     * @param deviceSN
     * @return
     */
    PodVehicleIconBean findIconIdBySn(String deviceSN);

    /**
     * 根据sn 查询车辆类型
     * @param deviceSN
     * @return
     */
    String findVehicleTypeBySn(String deviceSN);


    /**
     *根据sn集合查询车辆类型集合
     * @param vehicleSns
     * @return
     */
    List<PodSnVehicleDTO> findVehicleSnAndTypeBySns(List<String> vehicleSns);

    /**
     * A beacon sn can match several vehicles, so a list is returned.
     */
    List<PodVehicleEntity> findByBeaconSN(String tagSn);

    /**
     * 根据车辆sn 获取车辆当前运单
     * @return
     */
    String findWaybillNumberBySn(String vehicleSn);

    /**
     * 修改车辆类型的名称
     * @param typeId
     * @param oldTypeName
     * @param newTypeName
     */
    void updateVehicleTypeName(long typeId, String oldTypeName, String newTypeName);

    /**
     * Counts the vehicles using a type, so callers can check whether the type is still in use.
     */
    long findVehicleTypeCount(long typeId);

    /**
     * 根据id查询
     * @param id
     * @return
     */
    PodVehicleEntity findById(@NotNull Long id);

    /**
     * 根据司机sn查询
     * @param driverSn
     * @return
     */
    PodVehicleEntity findByDriverSn(@Pattern(regexp = "^$|[a-zA-Z0-9]{12}", message = "sn格式错误") String driverSn);

    /**
     * 根据sn查询
     * @param vehicleSn
     * @return
     */
    PodVehicleEntity findByVehicleSn(String vehicleSn);

    void update(PodVehicleEntity vehicleEntity);

    void deleteDepartId(Long id);

    /**
     * Extracts the waybill number from a vehicle's information JSON string.
     */
    String getWayBillNumberFromInfomationJson(String infomationJson);

    /**
     * Counts the vehicles referencing a template, for use before deleting it.
     */
    int findCountByTemplateId(Long templateId);

    void deleteTemplate(Long templateCarId);

}
