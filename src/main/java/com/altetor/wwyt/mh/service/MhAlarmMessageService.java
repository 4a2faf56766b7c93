package com.altetor.wwyt.mh.service;

import com.altetor.wwyt.mh.bean.MhAlarmMessageListBean;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface MhAlarmMessageService {

    /**
     * Every filter is optional; a null argument leaves that condition out of the query.
     */
    Page<MhAlarmMessageListBean> getByPage(Pageable pageable, String detail, Long alarmTypeId, Integer level, Integer state);

    MhAlarmMessageListBean getById(Long id);

    /**
     * Marks the alarm message with this id as handled: state 1, with the current user name (null
     * without a login) and the handle time.
     */
    void save(Long id);
}
