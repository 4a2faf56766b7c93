/*
 * Records and queries patrol electronic-fence trigger events in an InfluxDB measurement.
 * saveRailTriggerData does not write immediately: it hands each event to a batch executor, whose
 * callback converts a batch into InfluxDB records and saves them together. Reads build InfluxQL
 * strings for either the last event before a time or a history over a time range, and map the rows
 * back to PodPatrolRailTriggerData.
 */
package com.altetor.wwyt.pod.service.impl;

import com.altetor.wwyt.common.InfluxDBHelper;
import com.altetor.wwyt.common.SizeAndTimeBatchExecutor;
import com.altetor.wwyt.common.bean.InfluxDBRecord;
import com.altetor.wwyt.pod.bean.PodPatrolRailTriggerData;
import com.altetor.wwyt.pod.core.jsutil.LocalDateUtil;
import com.altetor.wwyt.pod.service.PodRailLogService;

import java.time.LocalDateTime;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.influxdb.InfluxDB;
import org.influxdb.dto.Query;
import org.influxdb.dto.QueryResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * @ClassName PodRailLogServiceImpl
 * @Description 巡查电子围栏日志
 **/
@Service
public class PodRailLogServiceImpl implements PodRailLogService {

    private static final Logger log = LoggerFactory.getLogger(PodRailLogServiceImpl.class);

    @Resource
    private InfluxDB podInfluxDB;
    @Value("${influxdb.pod.database}")
    private String podDatabase;
    /**
     * One measurement name is shared by the batch writer and every query.
     */
    private final String POD_RAIL_LOG_MEASUREMENT = "pod_rail_log";

    /**
     * Created with 100, 5000L and a flush callback. The callback reads podInfluxDB and podDatabase
     * through this only when a batch is flushed, so it sees the values injected after
     * construction.
     */
    private final SizeAndTimeBatchExecutor<PodPatrolRailTriggerData> railExecutor =
            new SizeAndTimeBatchExecutor<>(100,
                    5000L, ls -> {
                List<PodPatrolRailTriggerData> list = (List<PodPatrolRailTriggerData>) ls;
                InfluxDBHelper.batchSave(podInfluxDB, podDatabase, POD_RAIL_LOG_MEASUREMENT, list.stream()
                        .map(d -> {
                            LinkedHashMap<String, String> tags = new LinkedHashMap<>();
                            LinkedHashMap<String, Object> values = new LinkedHashMap<>();

                            // userId and railId become tags, which InfluxDB stores as strings and
                            // indexes for the where clauses below. sn, username and inOut become
                            // fields, and each record keeps the event's own time.
                            tags.put("userId", d.getUserId().toString());
                            tags.put("railId", d.getRailId());
                            values.put("sn", d.getSn());
                            values.put("username", d.getUsername());
                            values.put("inOut", d.getInOut());

                            return new InfluxDBRecord(d.getTime(), tags, values);
                        }).collect(Collectors.toList()));
            });

    @Override
    public void saveRailTriggerData(PodPatrolRailTriggerData data) {
        // Only queues the event, so a query issued right afterwards may not see it until the batch
        // is written.
        railExecutor.addItem(data);
    }

    @Override
    public PodPatrolRailTriggerData selectLastBeforeTime(Long userId, String railId, LocalDateTime time) {
        // railId is escaped before being formatted into the query. time < makes the bound strict,
        // and order desc limit 1 picks the newest earlier event.
        String safeRailId = escape(railId);
        // userId有可能为数字，需要加引号
        String sql = String.format("select time,userId,railId,sn,username,inOut from \"%s\" where time < '%s' and userId='%s' and railId='%s' order by time desc limit 1 tz('Asia/Shanghai')",
                POD_RAIL_LOG_MEASUREMENT,
                LocalDateUtil.formatDateTime(time),
                userId.toString(),
                safeRailId);
        QueryResult result = podInfluxDB.query(new Query(sql));
        List<PodPatrolRailTriggerData> railList = InfluxDBHelper.fromQueryResult(result, PodPatrolRailTriggerData.class);

        // When there is no earlier event, the method returns null rather than an empty result.
        return railList.isEmpty() ? null : railList.get(0);
    }

    @Override
    public List<PodPatrolRailTriggerData> selectLogHistory(Long userId, LocalDateTime st, LocalDateTime et) {
        // Both bounds are inclusive and rows come back oldest first; the tz clause returns times
        // in Asia/Shanghai.
        String startTime = LocalDateUtil.formatDateTime(st);
        String endTime = LocalDateUtil.formatDateTime(et);
        // userId有可能为数字，需要加引号
        String sql = String.format("select time,userId,railId,sn,username,inOut from \"%s\" where time >= '%s' and time <= '%s' and userId='%s' order by time asc tz('Asia/Shanghai')",
                POD_RAIL_LOG_MEASUREMENT,
                startTime,
                endTime,
                userId.toString());
        QueryResult result = podInfluxDB.query(new Query(sql));
        return InfluxDBHelper.fromQueryResult(result, PodPatrolRailTriggerData.class);
    }

    @Override
    public List<PodPatrolRailTriggerData> selectLogHistory(Long userId, String railId, LocalDateTime st, LocalDateTime et) {
        String startTime = LocalDateUtil.formatDateTime(st);
        String endTime = LocalDateUtil.formatDateTime(et);
        // The same range query narrowed to one rail, with railId escaped as in
        // selectLastBeforeTime.
        String safeRailId = escape(railId);
        // userId有可能为数字，需要加引号
        String sql = String.format("select time,userId,railId,sn,username,inOut from \"%s\" where time >= '%s' and time <= '%s' and userId='%s' and railId='%s' order by time asc tz('Asia/Shanghai')",
                POD_RAIL_LOG_MEASUREMENT,
                startTime,
                endTime,
                userId.toString(),
                safeRailId);
        QueryResult result = podInfluxDB.query(new Query(sql));
        return InfluxDBHelper.fromQueryResult(result, PodPatrolRailTriggerData.class);
    }

    /**
     * 转义railId中的反斜杠和单引号，避免拼接进查询语句时被注入
     */
    private static String escape(String railId) {
        // Backslashes are doubled before quotes are escaped, so the backslash added for a quote is
        // not doubled again, e.g. a'b becomes a\'b and a\b becomes a\\b. A null railId passes
        // through unchanged.
        return railId == null ? null : railId.replace("\\", "\\\\").replace("'", "\\'");
    }

    @Autowired
    public PodRailLogServiceImpl() {}
}
