/*
 * Declares the risk promise broadcast operations: a filtered paged list of list beans, deletion by
 * id that may throw BusinessRestrictionsException, and a single-entity lookup. The last three
 * methods work on MhRiskBroadcastBean rather than the BpRiskPromiseBraodcast entity.
 */
package com.altetor.wwyt.bp.service;

import com.altetor.wwyt.bp.bean.BpRiskPromiseBraodcastListBean;
import com.altetor.wwyt.bp.bean.MhRiskBroadcastBean;
import com.altetor.wwyt.bp.entity.BpRiskPromiseBraodcast;
import com.altetor.wwyt.core.exception.BusinessRestrictionsException;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * 风险承诺分级—service
 */
public interface BpRiskPromiseBraodcastService {

    /**
     * 根据条件查询风险承诺分级列表
     *
     * @param pageable
     * @param search
     * @return
     */
    Page<BpRiskPromiseBraodcastListBean> findByPage(Pageable pageable, BpRiskPromiseBraodcastListBean.Search search);

    /**
     * 根据ID删除风险承诺分级
     *
     * @param id
     * @throws BusinessRestrictionsException
     */
    void delete(Long id) throws BusinessRestrictionsException;

    /**
     * 根据ID查询风险承诺分级
     *
     * @param id
     * @return
     */
    BpRiskPromiseBraodcast findById(Long id);

    /**
     * One method covers both creating and updating, and the bean decides which happens.
     */
    void addOrUpdate(MhRiskBroadcastBean mhRiskBroadcastBean);

    /**
     * Returns today's broadcast as a bean and takes no date argument.
     */
    MhRiskBroadcastBean getTodayBroadcast();

    /**
     * Returns a template bean and takes no arguments.
     */
    MhRiskBroadcastBean loadTemplate();
}
