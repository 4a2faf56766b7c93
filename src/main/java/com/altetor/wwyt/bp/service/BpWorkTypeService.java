package com.altetor.wwyt.bp.service;

import com.altetor.wwyt.bp.entity.BpWorkType;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * 作业类别—service
 */
public interface BpWorkTypeService {

    /**
     * 添加
     *
     * @param bean
     * @throws Exception
     */
    void add(BpWorkType bean) throws Exception;

    /**
     * 修改
     *
     * @param bean
     * @throws Exception
     */
    void update(BpWorkType bean) throws Exception;

    /**
     * 根据条件查询作业类别列表
     *
     * @param pageable
     * @return
     */
    Page<BpWorkType> findByPage(Pageable pageable);

    /**
     * 根据ID删除作业类别
     *
     * @param id
     */
    void delete(Long id);

    /**
     * 根据ID查询作业类别
     *
     * @param id
     * @return
     */
    BpWorkType findById(Long id);

}
