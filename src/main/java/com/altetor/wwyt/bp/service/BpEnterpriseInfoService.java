package com.altetor.wwyt.bp.service;

import com.altetor.wwyt.bp.bean.BpEnterpriseInfoAddBean;
import com.altetor.wwyt.bp.bean.BpEnterpriseInfoBean;
import com.altetor.wwyt.bp.entity.BpEnterpriseInfo;

import java.util.List;

import org.springframework.data.domain.Pageable;

/**
 * 基础信息服务接口
 *
 * @Title BpEnterpriseInfoService
 */

public interface BpEnterpriseInfoService {


    /**
     * 新增
     */
    void add(BpEnterpriseInfo info) throws Exception;

    /**
     * 修改
     */
    void update(BpEnterpriseInfoAddBean addBean) throws Exception;

    /**
     * 翻译查询结构
     */
    List<BpEnterpriseInfoBean> findByPage(Pageable pageable);

    /**
     * 删除
     * */
    void delete(Long id);

    /**
     * 根据id查询基础信息模块
     */
    BpEnterpriseInfo findById(Long id);
}
