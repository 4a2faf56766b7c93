package com.altetor.wwyt.pod.service;

import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.pod.entity.PodAlarmBell;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * Alarm bell devices, identified by sn; add and update declare checked exceptions the caller must
 * handle.
 */
public interface PodAlarmBellService {


    /**
     * 添加话筒
     *
     * @param alarmBell
     */
    void add(PodAlarmBell alarmBell) throws Exception;

    /**
     * 分页查询
     *
     * @param buildId
     * @param pageable
     * @return
     */
    Page<PodAlarmBell> findByPage(String buildId, Pageable pageable);

    /**
     * 根据 sn 查询
     *
     * @param sn
     * @return
     */
    PodAlarmBell findBySn(String sn);


    /**
     * 修改话筒
     *
     * @param alarmBell
     * @return
     */
    ResultBean update(PodAlarmBell alarmBell) throws Exception;


    /**
     * 删除话筒
     *
     * @param id
     */
    void delete(Long id);
}
