/*
 * Write contract that persists a non-null batch of monitor point data.
 */
package com.altetor.wwyt.mh.storage;

import java.util.List;

import javax.validation.constraints.NotNull;

public interface IMonitorPointDataStorage {

    void store(@NotNull List<MonitorPointData> list);
}
