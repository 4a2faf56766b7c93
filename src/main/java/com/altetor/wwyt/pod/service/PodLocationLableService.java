/*
 * Declares management of location labels identified by serial: add, delete, lookups by id, serial,
 * door number and binder, and paged querying. It covers binding and unbinding a label to a binder
 * with a LabelBindTypeEnum, plus reads and updates of battery and work status. Further methods
 * check bind type and use by other buildings. Several bind and check calls return ResultBean.
 */
package com.altetor.wwyt.pod.service;

import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.pod.core.response.dto.BltItem;
import com.altetor.wwyt.pod.dto.PodLocationLabelDTO;
import com.altetor.wwyt.pod.dto.SnInfoDto;
import com.altetor.wwyt.pod.entity.PodLocationLable;
import com.altetor.wwyt.pod.enums.LabelBindTypeEnum;
import com.sun.istack.Nullable;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.validation.annotation.Validated;

@Validated
public interface PodLocationLableService {

    void add(PodLocationLable podLocationLable);

    List<BltItem> refreshBltFromOpen();

    void delete(PodLocationLable podLocationLable);

    PodLocationLable findById(Long id);

    /**
     * Overload of findById that takes a list of ids and returns a list.
     */
    List<PodLocationLable> findById(List<Long> ids);

    void deleteBySn(String sn);

    PodLocationLable findBySn(String sn);

    /**
     * Takes two separate work-status filters plus bind type, serial, build and tenant, paged by
     * Pageable.
     */
    Page<PodLocationLabelDTO> multiQuery(String buildId, String sn, Integer workStatus, Integer bindType, Integer workStatus1, Pageable pageable, Long tenentId);

    List<PodLocationLable> findAll();

    ResultBean bindSn(String sn, Long binderId, String buildId, LabelBindTypeEnum labelBindTypeEnum);

    SnInfoDto findBindedLabel(String sn);

    void unbind(String sn);

    PodLocationLable findByDoorNo(String doorNo);

    Boolean checkHasBinded(String sn);

    ResultBean checkSn(String sn);

    Map<String, Integer> findBatteryBySn(String sn);

    /**
     * Both updates report their outcome as a boolean.
     */
    boolean updateBattery(String sn, Integer capacity);

    boolean updateWorkStatus(String sn, Integer workStatus);

    Integer findWorkStatusBySn(String sn);

    List<PodLocationLable> findByBindedType(String buildId, Long findTenentId, LabelBindTypeEnum sidelongUpload);

    void checkSnBindeByOtherBuilding(String sn);

    /**
     * 判断该标签是否是-标签有其他楼上报定位 并且 标签在首尾点范围内
     * @param sn
     * @return true:是, false:不是
     */
    boolean inspectionLabelWhetherOtherBuildingUse(String sn);

    void updateBindName(String sn, String bindName);

    /**
     * Takes bindType as Long, while the check methods below take it as Integer.
     */
    PodLocationLable findByBinderIdAndBindType(Long binderId, Long bindType);

    /**
     * 查询标签绑定的人员的标签
     * @param sn
     * @return
     */
    PodLocationLable findBindPersonLabel(String sn);
    /**
     * 检查是否绑定人员
     * @return
     */
    boolean checkLableBindByPerson(Integer bindType);
    /**
     * 检查标签是否是内外上传
     * @param bindType
     * @return
     */
    boolean checkLableBindByInOutSideCar(Integer bindType);

    /**
     * 检查标签是否已经绑定
     * @param bindType
     * @return
     */
    boolean checkLableBinded(Integer bindType);

    List<PodLocationLable> findBySnList(List<String> snList);

    List<PodLocationLable> listBindedLabelBySn(@NotNull Long tenentId, @NotEmpty String buildId, @Nullable Set<String> snSet);

    void saveOrUpdateDoorProhibitNumber(String sn, String doorProhibitNumber);
}
