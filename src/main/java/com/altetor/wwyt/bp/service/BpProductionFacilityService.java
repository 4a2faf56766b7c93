package com.altetor.wwyt.bp.service;

import com.altetor.wwyt.bp.bean.BpProductionAddBean;
import com.altetor.wwyt.bp.bean.BpProductionFacilityListBean;
import com.altetor.wwyt.bp.bean.BpProductionSearchBean;
import com.altetor.wwyt.bp.entity.BpProductionFacility;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * 安全生产设施—service
 */
public interface BpProductionFacilityService {

    /**
     * 添加
     *
     * @param bean
     * @throws Exception
     */
    void add(BpProductionAddBean bean) throws Exception;

    /**
     * 修改
     *
     * @param bean
     * @throws Exception
     */
    void update(BpProductionAddBean bean) throws Exception;

    /**
     * 根据条件查询安全生产设施列表
     *
     * @param pageable
     * @param search
     * @return
     */
    Page<BpProductionFacilityListBean> findByPage(Pageable pageable, BpProductionSearchBean search);

    /**
     * 根据ID删除安全生产设施
     *
     * @param id
     */
    void delete(Long id);

    /**
     * 根据ID查询安全生产设施
     *
     * @param id
     * @return
     */
    BpProductionFacilityListBean findById(Long id);

    /**
     * 保存
     *
     * @param facility
     */
    void save(BpProductionFacility facility);
}
