/*
 * Reads monitor point data: history over a start–end range chosen by search way, plus an optional
 * latest value.
 */
package com.altetor.wwyt.mh.storage;

import java.util.List;
import java.util.Optional;

public interface IMonitorPointDataService {

    List<MonitorPointData> historyVals(Long tenantId, String orgCode, String tag, String startTime, String endTime, Integer searchWay);

    Optional<MonitorPointData> realTimeVal(Long tenantId, String orgCode, String tag);
}
