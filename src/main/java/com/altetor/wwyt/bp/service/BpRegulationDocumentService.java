package com.altetor.wwyt.bp.service;

import com.altetor.wwyt.bp.bean.BpRegulationDocumentAddBean;
import com.altetor.wwyt.bp.bean.BpRegulationDocumentEditBean;
import com.altetor.wwyt.bp.bean.BpRegulationDocumentListBean;
import com.altetor.wwyt.bp.bean.BpRegulationDocumentListSearchBean;
import com.altetor.wwyt.bp.entity.BpRegulationDocument;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * 法规文档分析—service
 */
public interface BpRegulationDocumentService {

    /**
     * 添加
     *
     * @param bean
     * @throws Exception
     */
    void add(BpRegulationDocumentAddBean bean) throws Exception;

    /**
     * 修改
     *
     * @param bean
     * @throws Exception
     */
    void update(BpRegulationDocumentEditBean bean) throws Exception;

    /**
     * 根据条件查询法规文档分析列表
     *
     * @param pageable
     * @param search
     * @return
     */
    Page<BpRegulationDocumentListBean> findByPage(Pageable pageable, BpRegulationDocumentListSearchBean search);

    /**
     * 根据ID删除法规文档分析
     *
     * @param id
     */
    void delete(Long id);

    /**
     * 根据ID查询法规文档分析
     *
     * @param id
     * @return
     */
    BpRegulationDocument findById(Long id);

    /**
     * 更改状态
     *
     * @param id
     * @param state
     * @param remark
     */
    void changeState(Long id, Boolean state, String remark);
}
