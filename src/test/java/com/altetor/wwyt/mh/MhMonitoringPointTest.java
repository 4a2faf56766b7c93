/*
 * Drives the monitoring-point HTTP endpoints against the running server and its database, checking
 * both the JSON answers and the table rows. setUp gives each test a fresh monitoring type, and
 * every point saved here refers to that type. Live readings are written straight into InfluxDB,
 * with the point code upper-cased as the tag. History readings go through the history server's
 * write call, so the tests can show which store each read endpoint uses. The alarm tests save
 * points with thresholds and use the inherited alarmOnReading, whose result they treat as the new
 * alarm message id, with null meaning no alarm. System.nanoTime suffixes keep names and codes from
 * colliding with rows left by earlier runs.
 */
package com.altetor.wwyt.mh;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.concurrent.TimeUnit;

import org.influxdb.InfluxDB;
import org.influxdb.dto.Point;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

import com.altetor.wwyt.risk.RiskTestBase;
import com.altetor.wwyt.risk.RiskTestData;

/** Monitoring points: add, page, switch, live value from InfluxDB, history from the history server. */
class MhMonitoringPointTest extends RiskTestBase {


    /**
     * Each write through this client feeds the live-value checks; the qualifier selects the bean
     * named mhPointDB.
     */
    @Autowired
    @Qualifier("mhPointDB")
    InfluxDB mhPointDB;

    /**
     * Id of the type created in setUp for the current test; every point saved through addPoint or
     * the alarm tests refers to it through mhMonitoringType.id.
     */
    Long typeId;

    /**
     * The nanoTime suffix keeps NAME unique, which the lookup after the insert needs, because
     * queryForObject fails when zero or several rows match.
     */
    @BeforeEach
    void setUp() throws Exception {
        String type = "riskT气体" + System.nanoTime();
        jdbc.update("insert into wwyt_mh_monitoring_type (NAME, UNIT, DELETE_FLAG, TENENT_ID, ORG_CODE) values (?, 'ppm', '0', 1, '001')", type);
        typeId = jdbc.queryForObject("select Id from wwyt_mh_monitoring_type where NAME=?", Long.class, type);
    }

    /**
     * Saves a point of the setUp type under a fresh code and asserts the save answered code 0, so
     * a test never goes on with a point that was not created; the code is returned so callers can
     * find the row or address the point by tag.
     */
    String addPoint() throws Exception {
        String code = "rt" + System.nanoTime();
        HttpResponse<String> add = postJson("/mh/monitoring-point/save", "{\"name\":\"riskT监测点\",\"pointCode\":\"" + code
                + "\",\"unit\":\"ppm\",\"mhMonitoringType\":{\"id\":" + typeId + "}}");
        // Passing the body as the message makes a failed save show the server's own answer.
        assertTrue(add.body().contains("\"code\":0"), add.body());
        return code;
    }

    @Test
    void addsPagesAndSwitchesAPoint() throws Exception {
        String code = addPoint();

        // The save answer is only checked for success, so the new id is read from the table by the
        // point's unique code.
        Long id = jdbc.queryForObject("select Id from wwyt_mh_monitoring_point where POINT_CODE=?", Long.class, code);
        // Switching to state 0 must be echoed in data and also persisted in the STATE column.
        assertTrue(get("/mh/monitoring-point/switch?id=" + id + "&state=0").body().contains("\"data\":0"));
        assertTrue(jdbc.queryForObject("select STATE from wwyt_mh_monitoring_point where Id=?", Integer.class, id) == 0);

        // A state outside the accepted values, 5 here, is refused with an error message instead of
        // being stored; a second save with the same code must fail naming that code, and a save
        // without a name must fail on the name check.
        assertTrue(get("/mh/monitoring-point/switch?id=" + id + "&state=5").body().contains("状态错误"));
        HttpResponse<String> dup = postJson("/mh/monitoring-point/save", "{\"name\":\"x\",\"pointCode\":\"" + code
                + "\",\"mhMonitoringType\":{\"id\":" + typeId + "}}");
        assertTrue(dup.body().contains("编号" + code + "已经存在"), dup.body());
        assertTrue(postJson("/mh/monitoring-point/save", "{\"pointCode\":\"x1\"}").body().contains("监测点名称不能为空"));
    }

    @Test
    void readsTheLiveValueFromInfluxDb() throws Exception {
        String code = addPoint();
        // The tag is the upper-cased code, while the request below passes the code as saved, with
        // its lowercase prefix, so the check passes only when the live lookup matches tags after
        // upper-casing.
        mhPointDB.write(Point.measurement("1_001").tag("tagId", code.toUpperCase()).addField("value", 12.5)
                .time(System.currentTimeMillis(), TimeUnit.MILLISECONDS).build());
        HttpResponse<String> real = get("/mh/monitoring-point/value-real?tag=" + code);
        assertTrue(real.body().contains("\"value\":12.5"), real.body());
        // An unknown tag still answers code 0 rather than an error.
        assertTrue(get("/mh/monitoring-point/value-real?tag=" + code + "none").body().contains("\"code\":0"));
    }

    /** The page holds the points it finds, with their total. */
    @Test
    void pagesThePoints() throws Exception {
        String code = addPoint();
        // The name parameter carries the point code here; the page must contain this point and
        // report a length of exactly 1.
        HttpResponse<String> page = get("/mh/monitoring-point/page?page=0&size=5&name=" + code);
        assertTrue(page.body().contains("\"pointCode\":\"" + code + "\"") && page.body().contains("\"length\":1"), page.body());
    }

    /** A reading of days ago read from the history server is stored at its own time: the live value stays the latest live one. */
    @Test
    void aHistoryReadingDoesNotBecomeTheLiveValue() throws Exception {
        String code = addPoint();
        mhPointDB.write(Point.measurement("1_001").tag("tagId", code.toUpperCase()).addField("value", 12.5)
                .time(System.currentTimeMillis(), TimeUnit.MILLISECONDS).build());
        // Writes one reading of 60 at a fixed epoch-second time; the value-his request below must
        // find it inside its one-hour window.
        http.send(HttpRequest.newBuilder(URI.create(RiskTestData.history() + "/WRITE")).PUT(HttpRequest.BodyPublishers.ofString(
                "[{\"tag\":\"" + code + "\",\"time\":1767225600,\"value\":60}]")).build(), HttpResponse.BodyHandlers.ofString());
        assertTrue(get("/mh/monitoring-point/value-his?tag=" + code + "&flag=1&startTime=2026-01-01%2000:00:00&endTime="
                + "2026-01-01%2001:00:00").body().contains("\"value\":60"));
        // The live value must still be the 12.5 written to InfluxDB, because the history reading
        // was stored at its own older time.
        HttpResponse<String> real = get("/mh/monitoring-point/value-real?tag=" + code);
        assertTrue(real.body().contains("\"value\":12.5"), real.body());
    }

    /** A history reading above a point's level-1 threshold raises an alarm message, which a user then handles. */
    @Test
    void aReadingAboveTheThresholdRaisesAnAlarm() throws Exception {
        com.altetor.wwyt.risk.RiskTestData.seeds(jdbc, "WX");
        String code = "RTA" + System.nanoTime();
        // Thresholds 50 and 80 put the reading of 60 above level 1 but below level 2, so the
        // message must carry alarmLevel 1.
        assertTrue(postJson("/mh/monitoring-point/save", "{\"name\":\"riskT报警点\",\"pointCode\":\"" + code
                + "\",\"level1Threshold\":50,\"level2Threshold\":80,\"mhMonitoringType\":{\"id\":" + typeId + "}}").body().contains("\"code\":0"));
        Long msgId = alarmOnReading(code, 60);
        assertTrue(msgId != null, "no alarm message");
        HttpResponse<String> one = get("/mh/alarm-message/getById?id=" + msgId);
        assertTrue(one.body().contains("\"alarmLevel\":1") && one.body().contains("riskT报警点"), one.body());
        // The new message must be listed among those of state 0, and once it is saved by id
        // through the form endpoint its STATE must be 1.
        assertTrue(get("/mh/alarm-message/list?page=0&size=100&state=0").body().contains("\"id\":" + msgId));
        assertTrue(postForm("/mh/alarm-message/save", "id", "" + msgId).body().contains("\"code\":0"));
        assertTrue(jdbc.queryForObject("select STATE from wwyt_mh_alarm_message where ID=?", Integer.class, msgId) == 1);
    }

    /** A point with a level-1 threshold only alarms on a reading above it; the message read back shows its own code. */
    @Test
    void aPointWithOnlyALevelOneThresholdAlarms() throws Exception {
        com.altetor.wwyt.risk.RiskTestData.seeds(jdbc, "WX");
        String code = "RTO" + System.nanoTime();
        assertTrue(postJson("/mh/monitoring-point/save", "{\"name\":\"riskT一级点\",\"pointCode\":\"" + code
                + "\",\"level1Threshold\":50,\"mhMonitoringType\":{\"id\":" + typeId + "}}").body().contains("\"code\":0"));
        Long msgId = alarmOnReading(code, 60);
        assertTrue(msgId != null, "no alarm message");
        // The CODE column is read from the table because the test never chose the message code;
        // the getById answer must show the same value.
        String msgCode = jdbc.queryForObject("select CODE from wwyt_mh_alarm_message where ID=?", String.class, msgId);
        HttpResponse<String> one = get("/mh/alarm-message/getById?id=" + msgId);
        assertTrue(one.body().contains("\"code\":\"" + msgCode + "\""), one.body());
    }

    /** The import template, downloaded, filled in and uploaded again, adds its points (all of type 77). */
    @Test
    void importsPointsFromTheDownloadedTemplate() throws Exception {
        // The template is fetched as raw bytes, and its Content-Disposition must carry the
        // URL-encoded file name.
        HttpResponse<byte[]> template = http.send(request("/mh/monitoring-point/download").build(), HttpResponse.BodyHandlers.ofByteArray());
        assertTrue(template.headers().firstValue("Content-Disposition").orElse("").contains(
                java.net.URLEncoder.encode("监测点导入模板.xlsx", "utf-8")));
        String code = "RTI" + System.nanoTime();
        byte[] filled;
        try (org.apache.poi.xssf.usermodel.XSSFWorkbook wb = new org.apache.poi.xssf.usermodel.XSSFWorkbook(
                new java.io.ByteArrayInputStream(template.body())); java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream()) {
            // Row 1 is the first row under the template's header row 0; columns 0 to 3 get text
            // and columns 4 to 7 the limits 10, 20, 30 and 40.
            org.apache.poi.ss.usermodel.Row row = wb.getSheetAt(0).createRow(1);
            Object[] cells = {"riskT模板点", code, "可燃气体", "%LEL", 10.0, 20.0, 30.0, 40.0};
            for (int c = 0; c < cells.length; c++) {
                // The boxed type decides which setCellValue overload runs, so the limits become
                // numeric cells and the rest text cells.
                if (cells[c] instanceof Double) {
                    row.createCell(c).setCellValue((Double) cells[c]);
                } else {
                    row.createCell(c).setCellValue((String) cells[c]);
                }
            }
            wb.write(out);
            filled = out.toByteArray();
        }
        // The filled workbook is posted as a single file part of a multipart body.
        HttpResponse<String> up = send(request("/mh/monitoring-point/uploading").header("Content-Type", com.altetor.wwyt.risk.RiskTestData.MULTIPART)
                .POST(HttpRequest.BodyPublishers.ofByteArray(com.altetor.wwyt.risk.RiskTestData.multipartFile(filled))));
        assertTrue(up.body().contains("\"code\":0"), up.body());
        // The stored row must have type id 77, LOW_VALUE2 10.0 taken from column 4, and
        // HIGH_VALUE2 40.0 taken from column 7.
        java.util.Map<String, Object> p = jdbc.queryForMap(
                "select MONITORING_TYPE_ID t, LOW_VALUE2 l2, HIGH_VALUE2 h2 from wwyt_mh_monitoring_point where POINT_CODE=?", code);
        assertTrue(((Number) p.get("t")).longValue() == 77 && ((Number) p.get("l2")).doubleValue() == 10.0
                && ((Number) p.get("h2")).doubleValue() == 40.0, p.toString());
        // a reading of 45 passes the high limit of 40: the uploaded point is on and alarms at level 4
        Long msgId = alarmOnReading(code, 45);
        assertTrue(msgId != null && jdbc.queryForObject("select LEVEL from wwyt_mh_alarm_message where ID=?", Integer.class, msgId) == 4);
    }
}
