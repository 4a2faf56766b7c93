package com.altetor.wwyt.bp.service;

import com.altetor.wwyt.bp.bean.BpIndustrialPipelineBean;
import com.altetor.wwyt.bp.bean.BpIndustrialPipelineListBean;
import com.altetor.wwyt.bp.entity.BpIndustrialPipeline;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * 工业管道服务接口
 *
 * @Title BpIndustrialPipelineService
 */
public interface BpIndustrialPipelineService {

    /**
     * 添加
     *
     * @param pipelineBean 工业管道信息
     * @throws Exception 异常
     */
    void add(BpIndustrialPipelineBean pipelineBean) throws Exception;

    /**
     * 更新
     *
     * @param pipelineBean 工业管道信息
     * @throws Exception 异常
     */
    void update(BpIndustrialPipelineBean pipelineBean) throws Exception;

    /**
     * 列表
     *
     * @param pageable     分页参数
     * @param categoryName 工业管道类别名称
     * @param identifier   标识名称
     * @return 工业管道信息
     */
    Page<BpIndustrialPipelineListBean> findByPage(Pageable pageable, String categoryName, Integer identifier);

    /**
     * 删除
     */
    void delete(Long id);

    /**
     * 根据id查询工业管道信息
     *
     * @param id id
     * @return 工业管道信息
     */
    BpIndustrialPipeline findById(Long id);

    /**
     * 获取详情
     */
    BpIndustrialPipelineBean getById(Long id);

}
