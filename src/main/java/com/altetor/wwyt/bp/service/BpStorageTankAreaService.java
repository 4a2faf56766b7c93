package com.altetor.wwyt.bp.service;

import com.altetor.wwyt.bp.bean.BpStorageTankAreaAddBean;
import com.altetor.wwyt.bp.bean.BpStorageTankAreaBean;
import com.altetor.wwyt.bp.entity.BpStorageTankArea;

import java.util.List;

import org.springframework.data.domain.Pageable;

/**
 * 储罐区管理—service
 */
public interface BpStorageTankAreaService {

    /**
     * 添加
     * @param bean
     */
    void add(BpStorageTankAreaAddBean bean);

    /**
     * 修改
     * @param bean
     */
    void update(BpStorageTankAreaAddBean bean);

    /**
     * 根据条件查询储罐区管理列表
     * @param pageable
     * @return
     */
    List<BpStorageTankAreaBean> findByPage(Pageable pageable);

    /**
     * 根据ID删除储罐区管理
     * @param id
     */
    void delete(Long id);

    /**
     * 根据ID查询储罐区管理
     * @param id
     * @return
     */
    BpStorageTankAreaBean findById(Long id);

    /**
     * 根据code查询储罐区管理
     * @param code
     * @return
     */
    BpStorageTankArea findByCode(String code);

}
