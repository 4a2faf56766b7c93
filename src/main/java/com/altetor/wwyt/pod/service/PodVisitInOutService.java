/*
 * Declares visitor in/out records: registering a visit with picture data, deletion, and paged or
 * unpaged queries. It also covers unbinding visits or SNs, duplicate identity-card and on-site SN
 * checks, lookups by SN, speed beacon or car number scoped by tenant and org code, and template
 * usage counts.
 */
package com.altetor.wwyt.pod.service;

import com.altetor.wwyt.pod.entity.PodVisitInOut;
import com.altetor.wwyt.pod.enums.LabelBindTypeEnum;
import com.altetor.wwyt.pod.pojo.PicInDto;
import com.altetor.wwyt.pod.pojo.PodVisitInDto;

import java.util.List;

import javax.validation.constraints.Size;

import org.springframework.data.domain.Page;
import org.springframework.validation.annotation.Validated;

@Validated
public interface PodVisitInOutService {

    /**
     * Unlike the vehicle type service's check, this icon-use check is scoped by tenant id and org
     * code.
     */
    boolean getIconWhetherUse(Long tenantId, String orgCode, Integer iconId);

    /**
     * 人员到访，新增到访信息
     *  @param visitInOut 到访信息
     * @param picInDto 图片信息
     */
    void add(PodVisitInOut visitInOut, PicInDto picInDto) throws Exception;

    void delete(List<Long> ids);

    Page<PodVisitInOut> find(PodVisitInDto podVisitInfoQueryDto);

    PodVisitInOut findById(Long id);

    List<PodVisitInOut> findAll();

    void  unbindVisit(PodVisitInOut podVisitInOut);

    /**
     * 人员到访时调用，根据身份证查询出离属性人员是否已经存在
     * @param identityCard 身份证
     * @return 是否存在重复，true:存在重复
     */
    Boolean checkIdentityCardRepeat(String identityCard);

    /**
     * 通过sn判断是否在场没解绑
     * @param deviceSn
     * @return
     */
    Boolean checkSnUnLeaveAndUnbind(String deviceSn);

    /**
     * 根据身份证查出外来人员信息
     * @param identityCard 身份证号
     * @return 外来人员信息
     */
    PodVisitInOut findByIdentityCardAndInOutType(String identityCard);

    /**
     *  不分页查询
     * @param queryDto 查询条件Dto
     */
    List<PodVisitInOut> findExport(PodVisitInDto queryDto);

    /**
     * 解绑sn
     */
    void unbindSn(String vehicleSn);

    PodVisitInOut findBySn(String entityTag);

    /**
     * Unlike the single-argument overload, this narrows the SN lookup by bind type, label type id
     * and org code.
     */
    PodVisitInOut findBySn(LabelBindTypeEnum entityTypes, String sn, Long labelTypeId, String orgCode);

    PodVisitInOut findOutSideVehicleBySn(LabelBindTypeEnum vehicle, String vehicleSn, Long vehicleTypeId, String orgCodeById);

    PodVisitInOut findBySpeedBeacon(String beaconSn, Long vehicleTypeId, String orgCodeById);

    int findCountByPersonTemplateId(Long templateId);

    void deletePersonTemplate(Long id);

    List<PodVisitInOut> listByIds(@Size(min = 1) List<Long> ids);

    /**
     * Start and end times are long values, matching the vehicle alarm service's car number query.
     */
    List<String> findCarNumber(String loginUserOrgCode, Long tenantId, long startTime, long endTime);

    List<PodVisitInOut> fuzzyQueryByCarNum(String carNum, Long tenantId, String orgCode);

    /**
     * 查询在页面上外来车辆模板使用数量
     * @param vehicleTypeId
     * @return
     */
    int findCountByVehicleTempalteId(Long vehicleTypeId);
}
