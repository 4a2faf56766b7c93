package com.altetor.wwyt.core.service;

import com.altetor.wwyt.core.bean.BaseMenuFunctionDetailBean;
import com.altetor.wwyt.core.bean.BaseMenuFunctionEditBean;
import com.altetor.wwyt.core.bean.BaseMenuFunctionListBean;
import com.altetor.wwyt.core.bean.SimpleSelectListBean;
import com.altetor.wwyt.core.entity.BaseMenuFunction;
import com.altetor.wwyt.core.exception.BusinessRestrictionsException;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * <p>Titile:BaseMenuFunctionService.java</p>
 *
 * <p>Description:
 * 菜单功能模块
 * </p>
 */
public interface BaseMenuFunctionService {

    /**
     * 新增一个菜单项.
     *
     * @param editBean 菜单功能编辑模型
     * @return Bean
     */
    public BaseMenuFunction add(BaseMenuFunctionEditBean editBean);

    /**
     * 更新一个菜单项.
     *
     * @param editBean 菜单功能编辑模型
     */
    public void update(BaseMenuFunctionEditBean editBean);

    /**
     * 分页查看所有的菜单功能.
     *
     * @param pageable   分页参数
     * @param searchBean 查询条件
     * @return Bean
     */
    public Page<BaseMenuFunctionListBean> findByPage(Pageable pageable, BaseMenuFunctionListBean.SearchBaseMenuFunction searchBean);

    /**
     * 删除一个菜单功能项.
     *
     * @param id 菜单功能项ID
     * @throws BusinessRestrictionsException
     */
    public void delete(Long id) throws BusinessRestrictionsException;

    /**
     * 根据ID获取一个菜单功能.
     *
     * @param id 菜单功能项vo id
     * @return VO
     */
    public BaseMenuFunctionDetailBean getById(Long id);


    /**
     * 根据ID获取一个菜单功能.
     *
     * @param id 菜单功能项 id
     * @return Bean
     */
    public BaseMenuFunction findById(Long id);

    /**
     * 查询得到所有可以成为父级的菜单项.
     *
     * @param name
     * @param id
     * @return
     */
    public List<SimpleSelectListBean> parentList(String name, Long id);

}
