/*
 * Callback contract for receiving one batch of monitor point data records.
 */
package com.altetor.wwyt.mh.storage;

import java.util.List;

public interface IMonitorPointDataHandler {

    void handle(List<MonitorPointData> list);
}
