package com.altetor.wwyt.bp.service;

import com.altetor.wwyt.bp.entity.BpRegulationDocumentArchive;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * 法规文档归档—service
 */
public interface BpRegulationDocumentArchiveService {

    /**
     * 添加
     *
     * @param bean
     * @throws Exception
     */
    void add(BpRegulationDocumentArchive bean) throws Exception;

    /**
     * 修改
     *
     * @param bean
     * @throws Exception
     */
    void update(BpRegulationDocumentArchive bean) throws Exception;

    /**
     * 根据条件查询法规文档归档列表
     *
     * @param pageable
     * @return
     */
    Page<BpRegulationDocumentArchive> findByPage(Pageable pageable);

    /**
     * 根据ID删除法规文档归档
     *
     * @param id
     */
    void delete(Long id);

    /**
     * 根据ID查询法规文档归档
     *
     * @param id
     * @return
     */
    BpRegulationDocumentArchive findById(Long id);

    /**
     * 归档
     *
     * @param id
     */
    void archive(Long id);
}
