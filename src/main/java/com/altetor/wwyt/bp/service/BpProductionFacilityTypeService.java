/*
 * Declares facility category operations: listing, adding, editing, fetching by id and deleting,
 * plus getPage, which takes no arguments and returns BpTypeBean items.
 */
package com.altetor.wwyt.bp.service;

import com.altetor.wwyt.bp.bean.BpTypeBean;
import com.altetor.wwyt.bp.entity.BpProductionFacilityType;

import java.util.List;

/**
 * 设施类别
 */
public interface BpProductionFacilityTypeService {

    List<BpProductionFacilityType> list();

    /**
     * add and edit both take the BpProductionFacilityType entity itself rather than a separate
     * input bean.
     */
    void add(BpProductionFacilityType bean);

    /**
     * 编辑
     */
    void edit(BpProductionFacilityType bean);

    BpProductionFacilityType getById(Long id);

    /**
     * 删除
     */
    void delete(Long id);

    /**
     * 分页查询
     */
    List<BpTypeBean> getPage();

}
