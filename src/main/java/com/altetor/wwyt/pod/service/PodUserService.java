/*
 * Declares user lookups: internal personnel names, SN bind rows for export, online users for given
 * org codes, string lists by job or department id, a bind check by id, and contractor unit names
 * found by fuzzy match.
 */
package com.altetor.wwyt.pod.service;

import com.altetor.wwyt.pod.controller.vo.PodSnBindDataExportVO;

import java.util.List;
import java.util.Map;

public interface PodUserService {
    /**
     * 获取内部人员姓名
     */
    public List<String> internalPersonnelTitleData();

    /**
     * 查询绑定信息
     */
    public List<PodSnBindDataExportVO> listSnBindData();

    /**
     * The map's values are raw Lists, so callers get no compile-time element type.
     */
    Map<String, List> findOnlineUser(String orgCodes);

    List<String> findByJobId(Long id);

    void checkUserBind(Long id);

    List<String> findByDepartId(Long id);

    /**
     *  通过名称模糊查询所有承包单位
     * @param contractorUnitName 承包单位名称
     * @return 承包单位名称 list
     */
    List<String> findContractorUnit(String contractorUnitName);

}
