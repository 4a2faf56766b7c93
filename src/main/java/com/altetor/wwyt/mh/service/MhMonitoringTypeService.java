/*
 * Declares a single method that lists all monitoring types.
 */
package com.altetor.wwyt.mh.service;

import com.altetor.wwyt.mh.entity.MhMonitoringType;

import java.util.List;

/**
 * 监测种类列表
 */
public interface MhMonitoringTypeService {

    List<MhMonitoringType> list();
}
