package com.altetor.wwyt.bp.service;

import com.altetor.wwyt.bp.bean.BpTaskListDetailBean;
import com.altetor.wwyt.bp.bean.BpTaskListEditBean;
import com.altetor.wwyt.bp.bean.BpTaskListListBean;
import com.altetor.wwyt.bp.entity.BpTaskList;
import com.altetor.wwyt.core.exception.BusinessRestrictionsException;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * 任务呈现保留—Service
 */
public interface BpTaskListService {

    /**
     * 根据条件查询任务呈现保留列表
     *
     * @param pageable
     * @param search
     * @return
     */
    Page<BpTaskListListBean> findByPage(Pageable pageable, BpTaskListListBean.Search search);

    /**
     * 根据ID删除任务呈现保留
     *
     * @param id
     * @throws BusinessRestrictionsException
     */
    void delete(Long id) throws BusinessRestrictionsException;

    /**
     * 根据ID查询任务呈现保留
     *
     * @param id
     * @return
     */
    BpTaskListDetailBean getById(Long id);

    /**
     * 添加任务呈现保留
     *
     * @param bean
     * @throws Exception
     */
    BpTaskList add(BpTaskListEditBean bean) throws Exception;

    /**
     * 修改任务呈现保留
     *
     * @param bean
     * @throws Exception
     */
    void update(BpTaskListEditBean bean) throws Exception;

    /**
     * 根据ID查询任务呈现保留
     *
     * @param id
     * @return
     */
    BpTaskList getByIds(Long id);

    /**
     * Although named findById, it takes a user id and returns a list of task entries; use getByIds
     * to look up one entry by its own id.
     */
    List<BpTaskList> findById(Long userId);
}
