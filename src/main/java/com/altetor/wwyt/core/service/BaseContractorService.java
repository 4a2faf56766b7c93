package com.altetor.wwyt.core.service;

import com.altetor.wwyt.core.bean.BaseContractorUnitBean;
import com.altetor.wwyt.core.bean.BaseUserContractorBean;
import com.altetor.wwyt.core.bean.BpStaffBatchImportBean;
import com.altetor.wwyt.core.bean.BpUserListBean;
import com.altetor.wwyt.core.bean.SimpleSelectListBean;
import com.altetor.wwyt.core.vo.BaseUserContractorVO;
import com.altetor.wwyt.pod.util.PageData;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * Manages contractor units and their personnel. Unit queries are limited to the units the current
 * user may see.
 */
public interface BaseContractorService {

    /**
     * 人员导出
     *
     * @param request
     */
    List<BaseUserContractorVO> personnelExportData(HttpServletRequest request);

    /**
     * 人员删除
     *
     * @param ids 所要删除人员的id
     */
    void personNeDelete(List<Long> ids);

    /**
     * 批量导入人员
     *
     * @param bpStaffBatchImportBeanList 批量导入模型
     */
    void batchImport(List<BpStaffBatchImportBean> bpStaffBatchImportBeanList);

    /**
     * 查询人员信息
     *
     * @param baseUserContractorBean 查询参数
     * @return
     */
    PageData personnelInquire(BaseUserContractorBean baseUserContractorBean);

    /**
     * 人员单条查询
     *
     * @param id 查询的id
     * @return
     */
    BpUserListBean personnelInquireSingle(Long id);

    /**
     * 编辑人员
     *
     * @param bpUserListBean
     */
    void updateContractorPersonnel(BpUserListBean bpUserListBean);

    /**
     * 添加人员
     *
     * @param bpUserListBean
     */
    void saveContractorPersonnel(BpUserListBean bpUserListBean);


    /**
     * 删除一个承包商单位
     *
     * @param id 承包商单位ID
     */
    void unitDelete(Long id);

    /**
     * 承包商单位修改
     *
     * @param baseContractor
     */
    void unitUpdate(BaseContractorUnitBean baseContractor);

    /**
     * 承包商单位查询
     *
     * @param page
     * @param size
     * @param contractorAbbr
     * @param customOrgCode
     * @return
     */
    PageData unitInquire(int page, int size, String contractorAbbr, String customOrgCode);


    /**
     * 承包商单位查询下拉框（用户可查询的单位）
     *
     * @return
     */
    List<SimpleSelectListBean> unitInquireDropDown();


    /**
     * 承包商单位查询下拉框（查询本企业和承包商单位）
     *
     * @return
     */
    List<SimpleSelectListBean> unitInquire();

    /**
     * 承包商单位查询
     *
     * @param id
     * @return
     */
    BaseContractorUnitBean unitInquireById(Long id);


    /**
     * 承包商添加单位
     *
     * @param bean 单位模型类
     */
    void unitSave(BaseContractorUnitBean bean);

}
