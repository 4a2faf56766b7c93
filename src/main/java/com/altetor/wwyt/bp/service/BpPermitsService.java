/*
 * Declares the permit operations: a paged read of BpPermits entities, removal by Long id, and
 * creation from a BpPermitsBean, which may throw Jackson's JsonProcessingException.
 */
package com.altetor.wwyt.bp.service;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.altetor.wwyt.bp.bean.BpPermitsBean;
import com.altetor.wwyt.bp.entity.BpPermits;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface BpPermitsService {

    /**
     * 分页查询
     * @param pageable
     * @return
     */
    Page<BpPermits> page(Pageable pageable);

    /**
     * 删除
     * @param id
     */
    void delete(Long id);

    /**
     * 新增
     * @param bean
     */
    void add(BpPermitsBean bean) throws JsonProcessingException;

}
