/*
 * Reads monitor point history and latest values. The history path picks an aggregation bucket from
 * the span between start and end. It then either runs a grouped mean query against InfluxDB or
 * PUTs a JSON request to an HTTP server whose base URL comes from the tenant's base config. HTTP
 * results are also passed to the default handler, which stores them and fans them out to business
 * handlers. The latest-value path asks InfluxDB for the last value within five minutes, and both
 * InfluxDB paths turn rows into records through readResults.
 */
package com.altetor.wwyt.mh.storage.impl;

import com.google.common.collect.Lists;
import com.altetor.wwyt.common.util.JsonUtil;
import com.altetor.wwyt.core.entity.BaseConfig;
import com.altetor.wwyt.core.service.BaseConfigService;
import com.altetor.wwyt.mh.bean.MhMonitoringPointDtoo;
import com.altetor.wwyt.mh.storage.IMonitorPointDataHandler;
import com.altetor.wwyt.mh.storage.IMonitorPointDataService;
import com.altetor.wwyt.mh.storage.MonitorPointData;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Resource;

import org.influxdb.InfluxDB;
import org.influxdb.dto.Query;
import org.influxdb.dto.QueryResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

@Service
@RestController
public class MonitorPointDataServiceImpl implements IMonitorPointDataService {

    private static final Logger log = LoggerFactory.getLogger(MonitorPointDataServiceImpl.class);

    @Resource
    private InfluxDB mhPointDB;
    @Resource
    private IMonitorPointDataHandler defaultIMonitorPointDataHandler;
    @Resource
    private BaseConfigService baseConfigService;

    // flag=0 influxdb，flag=1 http
    @Override
    public List<MonitorPointData> historyVals(Long tenantId, String orgCode, String tag, String startTime,
                                              String endTime, Integer flag) {
        // Defaults are 1-minute buckets for InfluxDB and a 60-second interval for HTTP; each
        // branch below sets both together.
        String timeInterval = "1m";
        long interval = 60l;
        DateTimeFormatter sdf = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        // Both strings must match yyyy-MM-dd HH:mm:ss or parse throws DateTimeParseException; the
        // same raw strings are later embedded in the InfluxDB query.
        LocalDateTime ts = LocalDateTime.parse(startTime, sdf);
        LocalDateTime te = LocalDateTime.parse(endTime, sdf);
        Duration between = Duration.between(ts, te);
        long toMinutes = between.toMinutes();
        // Thresholds are in minutes and checked widest first: over 86400 gives 120m, over 43200
        // gives 60m, over 1440 gives 4m and over 360 gives 2m. Example: a three-day span is 4320
        // minutes and gets 4-minute buckets, while exactly six hours (360) keeps 1m.
        if(toMinutes>24*60*60){
            timeInterval = "120m";
            interval = 120*60l;
        }else if (toMinutes>12*60*60){
            timeInterval = "60m";
            interval = 60*60l;
        }else if (toMinutes>1*24*60){
            timeInterval = "4m";
            interval = 4*60l;
        }else if(toMinutes>6*60){
            timeInterval = "2m";
            interval = 2*60l;
        }

        // 从 influxdb 中拿到历史值
        if (flag == 0) {
            // Measurement and tag are escaped for their own quote style, and the tag is
            // upper-cased to match the stored tagId. Rows are averaged per bucket in the
            // Asia/Shanghai zone. The Integer flag is unboxed in the comparison above, so a null
            // flag throws NullPointerException.
            String sql = "select time, mean(\"value\") as value from" + " "
                    + "\""+ escape(getMeasurementName(tenantId, orgCode), '"') + "\""
                    + " where time >= '" + startTime + "' and time <= '" +
                    endTime + "' " + "and tagId='" + escape(tag.toUpperCase(), '\'') + "' group by time("+timeInterval+")" + " " + "tz('Asia/Shanghai')";
            QueryResult query = mhPointDB.query(new Query(sql));
            List<QueryResult.Result> results = query.getResults();
            // Records carry the caller's tag as given, not the upper-cased form used in the query.
            return readResults(tenantId, orgCode, tag, results);
        } else if (flag == 1) { // 否则从 http 中拿到历史值
            // The body is a one-element JSON array sent as text/plain, holding the tag, start and
            // end as epoch seconds with the local times read as UTC, and the interval in seconds.
            HttpHeaders headers = new HttpHeaders();
            MediaType mtype = MediaType.parseMediaType("text/plain; charset=utf-8");
            headers.setContentType(mtype);

            StringBuilder builder=new StringBuilder();
            builder.append("[");
            builder.append("{").append("\"tag\":").append("\"").append(tag).append("\",");
            builder.append("\"starttime\":").append(ts.toEpochSecond(ZoneOffset.of("+0"))).append(",");
            builder.append("\"endtime\":").append(te.toEpochSecond(ZoneOffset.of("+0"))).append(",");
            builder.append("\"interval\":").append(interval).append("}");
            builder.append("]");
            log.info("body:"+builder.toString());
            HttpEntity<String> readEntity = new HttpEntity<>(builder.toString(), headers);
            ParameterizedTypeReference<String> readRespType = new ParameterizedTypeReference<String>() {};
            // The base URL is stored per tenant and org under monitor.point.http.server.url, and
            // the read is a PUT to that URL plus /READ.
            BaseConfig config = baseConfigService.findConfig(tenantId, orgCode, "monitor.point.http.server.url");
            RestTemplate restTemplate = new RestTemplate();
            ResponseEntity<String> readResult = restTemplate.exchange(config.getValue() + "/READ", HttpMethod.PUT, readEntity, readRespType);
            String body = readResult.getBody();
            // The response parses to a list of point objects, each with a tag and a list of value
            // maps.
            List<MhMonitoringPointDtoo> mhMonitoringPointDtoos = JsonUtil.fromListJson(body, MhMonitoringPointDtoo.class);
            log.info("read size {}",mhMonitoringPointDtoos.size());

            List<MonitorPointData> monitorPointData = new ArrayList<>();
            for (MhMonitoringPointDtoo mhMonitoringPointDtoo : mhMonitoringPointDtoos) {
                List<Map<String, Object>> values = mhMonitoringPointDtoo.getValues();
                // Each tag's converted rows are persisted inside handleData as well as returned.
                monitorPointData.addAll(handleData(tenantId, orgCode, values, mhMonitoringPointDtoo.getTag()));
            }

            return monitorPointData;
        }
        // Any flag other than 0 or 1 returns an empty list without querying anything.
        return new ArrayList<>();
    }

    /**
     * Converts HTTP value maps into records, keeping only maps with a value, and hands a non-empty
     * result to the default handler for storage and business dispatch.
     */
    private List<MonitorPointData> handleData(Long tenantId,String orgCode, List<Map<String, Object>> data, String tag) {
        List<MonitorPointData> list = Lists.newArrayList();
        for (Map<String, Object> tagData : data) {
            MonitorPointData pd = new MonitorPointData();
            // The time may arrive as an integer or decimal string and is truncated toward zero,
            // e.g. 12.9 becomes 12; a map without time throws NullPointerException.
            Double time = Double.valueOf(tagData.get("time").toString());
            BigDecimal bigDecimal = new BigDecimal(time);
            long l = bigDecimal.longValue();
            pd.setTime(l);
            pd.setTenentId(tenantId);
            pd.setOrgCode(orgCode);
            pd.setPointCode(tag);
            // 如果没有值，可以不用入库。
            if(tagData.get("value")!=null){
                pd.setValue(Double.valueOf(tagData.get("value").toString()));
                list.add(pd);
            }
        }
        // 执行数据落库操作
        if(list.size()>0){
            // Any storage or dispatch exception is swallowed so the caller still gets the
            // converted list; if storage fails, business handlers are not scheduled for that
            // batch.
            try {
                defaultIMonitorPointDataHandler.handle(list);
            }catch (Exception e){
                // 查询历史值时的失败不管
            }
        }
        return list;
    }

    /**
     * Matches the naming used by the InfluxDB storage, e.g. tenant 7 and org A1 give 7_A1.
     */
    private String getMeasurementName(Long tenantId, String orgCode) {
        return tenantId + "_" + orgCode;
    }

    // 转义 InfluxQL 引号内的内容
    private String escape(String value, char quote) {
        // Backslashes are doubled first so the escapes added for the quote are not doubled again;
        // e.g. a'b with a single quote becomes a\'b.
        return value.replace("\\", "\\\\").replace(String.valueOf(quote), "\\" + quote);
    }

    /**
     * With no grouping, last() yields at most one row, which is taken as the current value;
     * nothing written in the last five minutes gives an empty Optional.
     */
    @Override
    public Optional<MonitorPointData> realTimeVal(Long tenantId, String orgCode, String tag) {
        // 显示实时值，需要有时间的限制
        QueryResult query = mhPointDB.query(new Query(
                String.format("select time, last(value) as value from \"%s\" where time > now() - 5m " +
                                "and tagId='%s' tz('Asia/Shanghai')",
                        escape(getMeasurementName(tenantId, orgCode), '"'),escape(tag.toUpperCase(), '\''))));
        List<QueryResult.Result> results = query.getResults();
        List<MonitorPointData> rs = readResults(tenantId, orgCode, tag, results);
        return java.util.Optional.ofNullable(rs.size() > 0 ? rs.get(0) : null);
    }

    /**
     * Walks results, series and rows, finding the time and value columns by name, and turns each
     * row into a record with seconds-based time.
     */
    private List<MonitorPointData> readResults(Long tenantId, String orgCode, String tag, List<QueryResult.Result> results) {
        List<MonitorPointData> ls = Lists.newArrayList();
        if(results!=null) {
            for (QueryResult.Result r : results) {
                List<QueryResult.Series> series = r.getSeries();
                if(series == null){
                    continue;
                }
                //从系列中取出行信息
                for (QueryResult.Series ser : series) {
                    List<String> columns = ser.getColumns();
                    List<List<Object>> records = ser.getValues();
                    if (records.size()==0) {
                        continue;
                    }
                    // record time value
                    int timeIdx=-1;
                    int valIdx=-1;
                    for (int i = 0; i < columns.size(); i++) {
                        if("value".equals(columns.get(i))){
                            valIdx = i;
                        } else if("time".equals(columns.get(i))){
                            timeIdx = i;
                        }
                    }
                    // A series lacking either column is skipped entirely.
                    if(timeIdx==-1||valIdx==-1){
                        continue;
                    }
                    for (List<Object> record : records) {
                        MonitorPointData p = new MonitorPointData();
                        String timeStr = (String) record.get(timeIdx);
                        // Because of tz(), times come back with an offset, and everything from the
                        // last plus sign is cut, e.g. 08:00:00+08:00 keeps 08:00:00; a string
                        // without a plus throws StringIndexOutOfBoundsException.
                        timeStr=timeStr.substring(0,timeStr.lastIndexOf("+"));
                        // Empty group-by buckets come back with a null value, which is kept in the
                        // record.
                        Double value = (Double) record.get(valIdx);
                        p.setTenentId(tenantId);
                        p.setOrgCode(orgCode);
                        p.setPointCode(tag);
                        p.setValue(value);
                        // The offset-free time is parsed in the JVM default zone and stored as
                        // epoch seconds; an unparseable string stores -1 instead.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                        try {
                            Date parse = sdf.parse(timeStr);
                            p.setTime(parse.getTime()/1000);
                        } catch (ParseException e) {
                            p.setTime(-1L);
                        }
                        ls.add(p);
                    }
                }
            }
        }
        return ls;
    }
}
