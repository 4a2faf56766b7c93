/*
 * Persists a batch of monitor point data to InfluxDB in one batch write. Each record becomes a
 * point in a measurement named by tenant id and org code joined with an underscore. The point is
 * tagged with the upper-cased point code, timestamped in seconds and carries a single value field.
 */
package com.altetor.wwyt.mh.storage.impl;

import com.altetor.wwyt.mh.storage.IMonitorPointDataStorage;
import com.altetor.wwyt.mh.storage.MonitorPointData;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;
import javax.validation.constraints.NotNull;

import org.influxdb.InfluxDB;
import org.influxdb.dto.BatchPoints;
import org.influxdb.dto.Point;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class InfluxDBIMonitorPointDataStorage implements IMonitorPointDataStorage {

    private static final Logger log = LoggerFactory.getLogger(InfluxDBIMonitorPointDataStorage.class);

    @Resource
    private InfluxDB mhPointDB;

    @Override
    public void store(@NotNull List<MonitorPointData> list) {
        long start = System.currentTimeMillis();
        log.debug("influx db storage pre store list size {}", list.size());
        // An empty list returns before anything is sent to the database.
        if (list.size() == 0) return;
        // Consistency ALL requires every replica to acknowledge the batch.
        BatchPoints batch = BatchPoints.database("major_hazard_monitor_point_data").consistency(InfluxDB.ConsistencyLevel.ALL).build();
        for (MonitorPointData data : list) {
            // Example: tenant 7, org A1 and point ab01 give measurement 7_A1 with tagId AB01,
            // which is the naming the query service relies on.
            Point.Builder builder = Point
                    .measurement(data.getTenentId() + "_" + data.getOrgCode())
                    .tag("tagId",data.getPointCode().toUpperCase())
                    .time(data.getTime(), TimeUnit.SECONDS)
                    .addField("value", data.getValue());
            batch.point(builder.build());
        }
        mhPointDB.write(batch);
        log.debug("influx db storage store finished. spend time {}", System.currentTimeMillis() - start);
    }
}
