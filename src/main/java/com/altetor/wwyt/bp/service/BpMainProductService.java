package com.altetor.wwyt.bp.service;

import com.altetor.wwyt.bp.bean.BpMainProductDetailBean;
import com.altetor.wwyt.bp.bean.BpMainProductEditBean;
import com.altetor.wwyt.bp.bean.BpMainProductListBean;
import com.altetor.wwyt.bp.entity.BpMainProduct;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * 主要产品Service层
 *
 * @Title BpMainProductService
 */
public interface BpMainProductService {

    /**
     * 添加
     *
     * @param product 主要产品信息
     * @return 主要产品信息
     * @throws Exception 异常
     */
    BpMainProduct add(BpMainProductEditBean product) throws Exception;

    /**
     * 更新
     *
     * @param product 主要产品信息
     * @throws Exception 异常
     */
    void update(BpMainProductEditBean product) throws Exception;

    /**
     * 列表
     *
     * @param pageable 分页参数
     * @param search   搜索条件
     * @return 主要产品信息
     */
    Page<BpMainProductListBean> findByPage(Pageable pageable, BpMainProductListBean.Search search);

    /**
     * 删除
     */
    void delete(Long id);

    /**
     * 详情
     */
    BpMainProductDetailBean getById(Long id);

    /**
     * 根据id查询主要产品信息
     *
     * @param id id
     * @return 主要产品信息
     */
    BpMainProduct findById(Long id);
}
