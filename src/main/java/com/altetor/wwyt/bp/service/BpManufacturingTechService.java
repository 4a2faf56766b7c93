/*
 * Production process operations in which add, update and getById share one bean type, so an edit
 * form can be filled from getById and sent back to update. findByPage and findAll take a Pageable
 * but return a plain List, so callers get no total count.
 */
package com.altetor.wwyt.bp.service;

import com.altetor.wwyt.bp.bean.BpManufacturingTechAddBean;
import com.altetor.wwyt.bp.bean.BpManufacturingTechListBean;
import com.altetor.wwyt.bp.bean.BpMonitoringPointBean;
import com.altetor.wwyt.bp.entity.BpManufacturingTech;

import java.util.List;

import org.springframework.data.domain.Pageable;

/**
 * 生产工艺服务接口
 *
 * @Title BpManufacturingTechService
 */

public interface BpManufacturingTechService {

    /**
     * 新增
     */
    void add(BpManufacturingTechAddBean techAddBean) throws Exception;

    /**
     * 修改
     */
    void update(BpManufacturingTechAddBean techAddBean) throws Exception;

    /**
     * 翻译查询结构
     */
    List<BpManufacturingTechListBean>findByPage(Pageable pageable);

    /**
     * 删除
     * */
    void delete(Long id);

    /**
     * 根据id查询生产工艺模块
     */
    BpManufacturingTech findById(Long id);

    /**
     * Despite the Pageable argument, returns a List of monitoring-point beans rather than a Page.
     */
    List<BpMonitoringPointBean> findAll(Pageable pageable);

    /**
     * 回显
     */
    BpManufacturingTechAddBean getById(Long id);
}
