package com.altetor.wwyt.pod.service;

import com.altetor.wwyt.pod.dto.request.PodAccessControllerAreaDTO;
import com.altetor.wwyt.pod.dto.request.PodAccessRecordRequestPageDTO;
import com.altetor.wwyt.pod.entity.PodAccessControllerArea;
import com.altetor.wwyt.pod.entity.PodAccessRecord;
import com.altetor.wwyt.pod.util.PageData;

import java.util.List;
import java.util.Map;

import javax.validation.Valid;

import org.apache.poi.ss.usermodel.Workbook;

/**
 * Access control areas and their access records, scoped by organization code and tenant id on most
 * methods.
 */
public interface PodAccessControllerAreaService {

    /**
     * Saves the whole list under the given organization and tenant; an empty list passes no area
     * data to store.
     */
    void save(List<PodAccessControllerAreaDTO> accessControllerAreaDTOList, String orgCode, Long tenantId);

    /**
     * 获取所有
     *
     * @return
     */
    List<PodAccessControllerArea> getAll(String orgCode, Long tenantId);

    /**
     * Looks up the access area linked to one area tree node, within one organization and tenant.
     */
    PodAccessControllerArea getByAreaTreeNodeId(Long areaTreeNodeId, String orgCode, Long tenantId);

    /**
     * 通过网关 sn 获取
     *
     * @param gateSn
     * @return
     */
    PodAccessControllerArea getByGateMac(String gateSn);

    /**
     * 门禁记录分页
     * @param param
     * @return
     */
    PageData<PodAccessRecord> page(@Valid PodAccessRecordRequestPageDTO param, String orgCode, Long tenantId);

    /**
     * Same filters as page, but returns every matching record without paging.
     */
    List<PodAccessRecord> list(PodAccessRecordRequestPageDTO param, String orgCode, Long tenantId);

    /**
     * 门禁记录导出
     * @param param
     * @return
     */
    Workbook export(PodAccessRecordRequestPageDTO param);

    /**
     * 获取所有门禁区域人员数
     *
     * @param orgCode
     * @return
     */
    Map<Long, Integer> getAccessAreaPersonNum(String orgCode, Long tenantId);

    /**
     * 删除对应的门禁记录
     * @param areaId
     * @param type
     * @param orgCode
     * @param tenantId
     */
    void deleteRedisAccessRecord(long areaId, int type, String orgCode, long tenantId);

    /**
     * 检测人员是否存在门禁记录
     * @param labelKey
     * @param id
     * @return
     */
    boolean checkLabelHasAccessRecord(Long labelKey, Integer type, String sn, Long id);

}
