package com.altetor.wwyt.bp.service;

import com.altetor.wwyt.bp.bean.BpRegulationDocumentTypeAddBean;
import com.altetor.wwyt.bp.bean.BpRegulationDocumentTypeEditBean;
import com.altetor.wwyt.bp.bean.BpRegulationDocumentTypeListBean;
import com.altetor.wwyt.bp.entity.BpRegulationDocumentType;

import java.util.List;
import java.util.Map;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * 法规文档类型—service
 */
public interface BpRegulationDocumentTypeService {

    /**
     * 添加
     *
     * @param bean
     * @throws Exception
     */
    void add(BpRegulationDocumentTypeAddBean bean) throws Exception;

    /**
     * 修改
     *
     * @param bean
     * @throws Exception
     */
    void update(BpRegulationDocumentTypeEditBean bean) throws Exception;

    /**
     * 根据条件查询法规文档类型列表
     *
     * @param pageable
     * @return
     */
    Page<BpRegulationDocumentType> findByPage(Pageable pageable);

    /**
     * 根据ID删除法规文档类型
     *
     * @param id
     */
    void delete(Long id);

    /**
     * 根据ID查询法规文档类型
     *
     * @param id
     * @return
     */
    BpRegulationDocumentType findById(Long id);

    /**
     * 获取所有类型及数量
     *
     * @return
     */
    List<BpRegulationDocumentTypeListBean> findAll();

    /**
     * 法规文档类型文件计数 +/-
     *
     * @param id
     * @param addOrSub true 加 false 减
     */
    void documentCountOption(Long id, boolean addOrSub);

    /**
     * 重名检查
     *
     * @param name
     * @return true 存在 false 不存在
     */
    boolean checkName(String name);


    /**
     * Saves type records given as a list of maps, one map per record.
     */
    void save(List<Map<String, Object>> maps);

    /**
     * Updates the stored document count for the type with this id, unlike documentCountOption,
     * which adds or subtracts one.
     */
    void updateTypeDocumentCount(Long id);

}
