package com.altetor.wwyt.bp.service;

import com.altetor.wwyt.bp.bean.BpStorageTankAddBean;
import com.altetor.wwyt.bp.bean.BpStorageTankBean;
import com.altetor.wwyt.bp.entity.BpStorageTank;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * 储罐管理—service
 */
public interface BpStorageTankService {

    /**
     * 添加
     * @param bean
     * @throws Exception
     */
    void add(BpStorageTankAddBean bean) throws Exception;

    /**
     * 修改
     * @param bean
     * @throws Exception
     */
    void update(BpStorageTankAddBean bean) throws Exception;

    /**
     * 根据条件查询储罐管理列表
     * @param pageable
     * @return
     */
    Page<BpStorageTank> findByPage(Pageable pageable);

    /**
     * 根据ID删除储罐管理
     * @param id
     */
    void delete(Long id);

    /**
     * 根据ID查询储罐管理
     * @param id
     * @return
     */
    BpStorageTankBean findById(Long id);

}
