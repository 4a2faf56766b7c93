/*
 * Declares one paged query of real-time monitoring rows, filtered by code, state and type id.
 */
package com.altetor.wwyt.mh.service;

import com.altetor.wwyt.mh.bean.MhMonitoringRealTimeListBean;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface MhMonitoringRealTimeService {
    Page<MhMonitoringRealTimeListBean> list(Pageable pageable, String code, String state, Long typeId);
}
