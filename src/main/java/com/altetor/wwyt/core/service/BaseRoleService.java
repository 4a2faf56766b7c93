package com.altetor.wwyt.core.service;

import com.altetor.wwyt.core.bean.BaseRoleDetailBean;
import com.altetor.wwyt.core.bean.BaseRoleEditBean;
import com.altetor.wwyt.core.bean.BaseRoleListBean;
import com.altetor.wwyt.core.entity.BaseRole;
import com.altetor.wwyt.core.exception.BusinessRestrictionsException;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * 角色功能模块
 */
public interface BaseRoleService {

    /**
     * 新增一个角色.
     *
     * @param editBean Edit model
     * @return Bean
     */
    BaseRole add(BaseRoleEditBean editBean);

    /**
     * 更新一个角色.
     *
     * @param editBean Edit model
     */
    void update(BaseRoleEditBean editBean);

    /**
     * 分页查看所有的角色.
     *
     * @param pageable Pageable
     * @param searchBean search Model
     * @return Page List Bean
     */
    Page<BaseRoleListBean> findByPage(Pageable pageable, BaseRoleListBean.SearchBaseRole searchBean);

    /**
     * 删除一个角色.
     *
     * @param id 角色 id
     */
    void delete(Long id) throws BusinessRestrictionsException;

    /**
     * 根据ID获取一个角色.
     *
     * @param id vo id
     * @return VO
     */
    BaseRoleDetailBean getById(Long id);


    /**
     * 根据ID获取一个角色.
     *
     * @param id 角色 id
     * @return Bean
     */
    BaseRole findById(Long id);

}
