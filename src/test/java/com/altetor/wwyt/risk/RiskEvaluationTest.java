/*
 * Integration tests that call the risk endpoints over HTTP through the base class helpers and
 * check results both in the JSON answers and straight in the database through jdbc. Each test gets
 * a fresh district from setUp, named with a nanoTime suffix so that lookups by name find exactly
 * one row. Evaluations posted for the district or its points are then checked three ways: the
 * district's RISK_LEVEL column, the newest row of a record page, and the alarm page. The method
 * item and result band tests read only seeded rows.
 */
package com.altetor.wwyt.risk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Evaluation of districts and points: the district level computed from the stable level and the point levels, the
 * alarm message a rise raises, the evaluation records and their items, and the method tables the scores come from.
 */
class RiskEvaluationTest extends RiskTestBase {

    /**
     * Name and id of the district made for each test; points and district evaluations below are
     * tied to it through the id.
     */
    String district;
    Long districtId;

    @BeforeEach
    void setUp() throws Exception {
        RiskTestData.seeds(jdbc, "JH", "SC");
        // The nanoTime suffix keeps the name unique, so the select by NAME on the next lines
        // returns one row; queryForObject throws if it finds none or several.
        district = "riskT评估区" + System.nanoTime();
        assertTrue(postForm("/risk/district/add", "name", district).body().contains("\"code\":0"));
        districtId = jdbc.queryForObject("select ID from WWYT_RISK_DISTRICT where NAME=?", Long.class, district);
    }

    /**
     * Reads the level from the table rather than the API; it is null while no evaluation has set
     * it, which rejectsBadEvaluations relies on.
     */
    Integer districtLevel() {
        return jdbc.queryForObject("select RISK_LEVEL from WWYT_RISK_DISTRICT where ID=?", Integer.class, districtId);
    }

    /** The newest record of a record page, whose whole answer must parse. */
    JSONObject newest(String records) throws Exception {
        // Sorting by id descending with size 1 puts the newest record first; the whole body is
        // parsed, so a reply that is not valid JSON or has an empty data array fails the test.
        return JSON.parseObject(get("/risk/" + records + "/page?page=0&size=1&sort=id,desc").body())
                .getJSONArray("data").getJSONObject(0);
    }

    /** The id of a job added as the job page adds it. */
    Long job(String name) throws Exception {
        // The name is spliced into the JSON text unescaped, so it must hold no quotes; the lookup
        // by name needs it to be unique.
        assertTrue(postJson("/bp/job/add", "{\"name\":\"" + name + "\"}").body().contains("\"code\":0"));
        return jdbc.queryForObject("select ID from wwyt_bp_job where NAME=?", Long.class, name);
    }

    /**
     * Stable level 2 alone gives 2; a JHA of a job whose worst item is level 2 lifts it to 1 and raises an alarm message;
     * the record page lists it with its analyst and its job.
     */
    @Test
    void aDistrictEvaluationAndAJhaEvaluationSetTheDistrictLevel() throws Exception {
        HttpResponse<String> eval = postForm("/risk/district-evaluation/add", "riskDistrictId", "" + districtId,
                "stableRiskLevel", "2", "evaluationUserId", "1", "evaluationTime", "2026/12/01 10:00:00");
        // The body is passed as the failure message so a rejected add shows the server's reason.
        assertTrue(eval.body().contains("\"code\":0"), eval.body());
        // The page must show the district id directly followed by a generated code starting with
        // FX, so this depends on the field order of the JSON.
        assertTrue(get("/risk/district-evaluation/page?page=0&size=500").body()
                .contains("\"riskDistrictId\":" + districtId + ",\"code\":\"FX"));
        // With no point evaluated yet, the district level is just the stable level of 2.
        assertEquals(2, districtLevel());

        String point = "riskT评估点" + System.nanoTime();
        postForm("/risk/point/add", "name", point, "type", "设备设施", "riskDistrictId", "" + districtId);
        Long pointId = jdbc.queryForObject("select ID from WWYT_RISK_POINT where NAME=?", Long.class, point);
        String job = "riskT岗位" + System.nanoTime();
        // Lower numbers mean higher risk: items at 3 and 2 give the point level 2 (较大风险), and with
        // stable level 2 the district is expected to rise to 1.
        HttpResponse<String> jha = postJson("/risk/point/do-jha-evaluation", "{\"id\":" + pointId + ",\"jobId\":" + job(job)
                + ",\"jobActivity\":\"动火\",\"analyzeUserId\":1,\"analyzeTime\":\"2026-12-01 10:00:00\",\"items\":["
                + "{\"riskSource\":\"火源\",\"consequence\":\"火灾\",\"riskLevel\":3},"
                + "{\"riskSource\":\"高处\",\"consequence\":\"坠落\",\"riskLevel\":2}]}");
        assertTrue(jha.body().contains("\"riskLevel\":2") && jha.body().contains("较大风险"), jha.body());
        assertEquals(1, districtLevel());
        // The record page must fill in the analyst (user 1, 管理员) and the job by their ids.
        JSONObject record = newest("point-evaluation-jha");
        assertEquals(pointId, record.getLong("riskPointId"));
        assertEquals("管理员", record.getJSONObject("baseUser").getString("realName"));
        assertEquals(job, record.getJSONObject("bpJob").getString("name"));

        HttpResponse<String> alarms = get("/risk/alarm/page?page=0&size=500&state=0&nameOrCode=" + "FQ");
        // Cuts the body from this district's row on, so the content check cannot match another
        // district's earlier row; if the row is missing, indexOf gives -1 and substring throws.
        String row = alarms.body().substring(alarms.body().indexOf("\"riskDistrictName\":\"" + district + "\""));
        // The message names the old level 2 and the new level 1.
        assertTrue(row.contains("\"content\":\"风险等级较大风险 升级到 重大风险\""), alarms.body());
        // Expects exactly one alarm for this district; the table name is used as it stands.
        Long alarmId = jdbc.queryForObject("select ID from WWYT_RISK_EVALUATION_ALARM_MESAGE where RISK_DISTRICT_ID=?",
                Long.class, districtId);
        assertTrue(postForm("/risk/alarm/delete", "id", "" + alarmId).body().contains("\"code\":0"));
        // The trailing comma keeps an id such as 12 from matching 123.
        assertFalse(get("/risk/alarm/page?page=0&size=500").body().contains("\"id\":" + alarmId + ","));
    }

    /** An SCL evaluation of a point keeps each of its checklist items and is listed with its analyst, job and facility. */
    @Test
    void anSclEvaluationStoresEachItem() throws Exception {
        String point = "riskT检查点" + System.nanoTime();
        postForm("/risk/point/add", "name", point, "type", "设备设施", "riskDistrictId", "" + districtId);
        Long pointId = jdbc.queryForObject("select ID from WWYT_RISK_POINT where NAME=?", Long.class, point);
        String job = "riskT岗位" + System.nanoTime();
        String facility = "riskT装置" + System.nanoTime();
        assertTrue(postJson("/bp/production/add", "{\"code\":\"" + facility + "\",\"name\":\"" + facility
                + "\",\"location\":\"l1\",\"state\":0}").body().contains("\"code\":0"));
        Long facilityId = jdbc.queryForObject("select ID from wwyt_bp_production_facility where NAME=?", Long.class, facility);
        assertTrue(postJson("/risk/point/do-scl-evaluation", "{\"id\":" + pointId + ",\"jobId\":" + job(job)
                + ",\"facilityId\":" + facilityId + ",\"analyzeUserId\":1,"
                + "\"analyzeTime\":\"2026-12-01\",\"items\":[{\"checkItem\":\"检查项1\",\"riskLevel\":3},"
                + "{\"checkItem\":\"检查项2\",\"riskLevel\":4}]}").body().contains("\"code\":0"));
        // Ordering by CHECK_ITEM makes the list comparison independent of insert order; the join
        // keeps only items of this point's evaluations.
        assertEquals(java.util.List.of("检查项1", "检查项2"), jdbc.queryForList("select i.CHECK_ITEM from"
                + " WWYT_RISK_POINT_EVALUATION_SCL_ITEM i join WWYT_RISK_POINT_EVALUATION_SCL e on e.ID = i.SCL_EVALUATION_ID"
                + " where e.RISK_POINT_ID=? order by i.CHECK_ITEM", String.class, pointId));
        JSONObject record = newest("point-evaluation-scl");
        assertEquals(pointId, record.getLong("riskPointId"));
        assertEquals("管理员", record.getJSONObject("baseUser").getString("realName"));
        assertEquals(job, record.getJSONObject("bpJob").getString("name"));
        // Unlike the JHA record, the SCL record also carries the facility.
        assertEquals(facility, record.getJSONObject("bpProductionFacility").getString("name"));
    }

    /** The SCL record list is searched by the text of a point's name. */
    @Test
    void sclRecordsAreSearchedByPointName() throws Exception {
        String point = "riskT搜索点" + System.nanoTime();
        postForm("/risk/point/add", "name", point, "type", "设备设施", "riskDistrictId", "" + districtId);
        Long pointId = jdbc.queryForObject("select ID from WWYT_RISK_POINT where NAME=?", Long.class, point);
        // Job and facility are left out here, so an SCL evaluation is accepted without them.
        assertTrue(postJson("/risk/point/do-scl-evaluation", "{\"id\":" + pointId + ",\"analyzeUserId\":1,"
                + "\"analyzeTime\":\"2026-12-01\",\"items\":[{\"checkItem\":\"检查项1\",\"riskLevel\":3}]}").body().contains("\"code\":0"));
        // The name holds non-ASCII characters, so it is URL-encoded as UTF-8 before going into the
        // query.
        HttpResponse<String> found = get("/risk/evaluation/scl-page?page=0&size=10&riskPointNameOrCode="
                + java.net.URLEncoder.encode(point, java.nio.charset.StandardCharsets.UTF_8));
        // The unique name means the search must return this one record, reported as length 1.
        assertTrue(found.body().contains("\"riskPointName\":\"" + point + "\"") && found.body().contains("\"length\":1"), found.body());
    }

    @Test
    void rejectsBadEvaluations() throws Exception {
        // Missing stableRiskLevel is refused with a message naming the field.
        assertTrue(postForm("/risk/district-evaluation/add", "riskDistrictId", "" + districtId, "evaluationUserId", "1",
                "evaluationTime", "2026/12/01 10:00:00").body().contains("固有风险等级"));
        // Level 5 is out of range and gives code 400.
        assertTrue(postForm("/risk/district-evaluation/add", "riskDistrictId", "" + districtId, "stableRiskLevel", "5",
                "evaluationUserId", "1", "evaluationTime", "2026/12/01 10:00:00").body().contains("\"code\":400"));
        // A district id that does not exist gives code 101; an update without an id gives 102.
        assertTrue(postForm("/risk/district-evaluation/add", "riskDistrictId", "987654321", "stableRiskLevel", "3",
                "evaluationUserId", "1", "evaluationTime", "2026/12/01 10:00:00").body().contains("\"code\":101"));
        assertTrue(postForm("/risk/district-evaluation/update", "stableRiskLevel", "3", "evaluationUserId", "1",
                "evaluationTime", "2026/12/01 10:00:00").body().contains("\"code\":102"));
        assertTrue(postJson("/risk/point/do-jha-evaluation", "{\"id\":1,\"items\":[]}").body().contains("分析时间不能为空"));
        // None of the refused calls may have set the district's level.
        assertEquals(null, districtLevel());
    }

    /** Each evaluation record or item: add, read back in the page, update, delete. */
    @ParameterizedTest
    @CsvSource({"point-evaluation-jha,jobActivity,riskPointId=1",
            "point-evaluation-jha-item,riskSource,jhaEvaluationId=1&consequence=fall",
            "point-evaluation-scl,inControlNo,riskPointId=1",
            "point-evaluation-scl-item,checkItem,sclEvaluationId=1&standard=s"})
    void evaluationRecordsAndItems(String path, String field, String others) throws Exception {
        // The modulo keeps the value short; the nanoTime base makes it unlikely to repeat across
        // runs.
        String value = "rT" + (System.nanoTime() % 100000000);
        String base = "/risk/" + path;
        // Each row gives the parent id or extra required field in others, so the add succeeds.
        assertTrue(get(base + "/add?" + others + "&riskLevel=3&" + field + "=" + value).body().contains("\"code\":0"));
        // Derives table and column from the row: point-evaluation-jha-item gives
        // WWYT_RISK_POINT_EVALUATION_JHA_ITEM, and jobActivity becomes job_Activity, then
        // JOB_ACTIVITY.
        Long id = jdbc.queryForObject("select Id from WWYT_RISK_" + path.toUpperCase().replace('-', '_') + " where "
                + field.replaceAll("([A-Z])", "_$1").toUpperCase() + "=?", Long.class, value);
        assertTrue(get(base + "/page?page=0&size=1&sort=id,desc").body().contains("\"" + field + "\":\"" + value + "\""));

        // The update sends every field again, now with riskLevel 2, so the page check can see the
        // change.
        assertTrue(get(base + "/update?id=" + id + "&" + others + "&riskLevel=2&" + field + "=" + value
                + "&deleteFlag=0&orgCode=001&tenentId=1").body().contains("\"code\":0"));
        assertTrue(get(base + "/page?page=0&size=1&sort=id,desc").body().contains("\"riskLevel\":2"));
        // An update without an id is refused with 102.
        assertTrue(get(base + "/update?" + others + "&" + field + "=x").body().contains("\"code\":102"));

        assertTrue(get(base + "/delete?id=" + id).body().contains("\"code\":0"));
        // Only the data part of the reply is searched, so the value echoed anywhere else cannot
        // make the check fail.
        assertFalse(JSON.parseObject(get(base + "/page?page=0&size=500").body()).getString("data")
                .contains("\"" + field + "\":\"" + value + "\""));
    }

    /** The seeded factor values of a method, by factor or by sub-factor code. */
    @Test
    void methodItemsByFactorAndSubFactor() throws Exception {
        // Factor L of LEC must list its own entries, such as L1, and none of another factor such
        // as E1.
        HttpResponse<String> factor = get("/risk/evaluation-method-item/get-by-factor?method=LEC&key=L");
        assertTrue(factor.body().contains("{\"key\":\"L1\",\"value\":\"0.1\",\"description\":\"0.1 (实际不可能)\"}")
                && factor.body().contains("\"description\":\"10 (完全可以预料)\"") && !factor.body().contains("E1"), factor.body());
        assertTrue(get("/risk/evaluation-method-item/get-by-subfactor?method=LSR&key=S5").body()
                .contains("\"description\":\"5 (死亡，重大损失)\""));
        // An unknown factor gives an empty data array rather than an error.
        assertTrue(get("/risk/evaluation-method-item/get-by-factor?method=LEC&key=X").body().contains("\"data\":[]"));
    }

    /** A score, whole or fractional, maps to the one seeded band that holds it, a level key to its band, a score in no band to nothing. */
    @Test
    void resultBandsByValueAndByKey() throws Exception {
        String url = "/risk/evaluation-method-result-item/";
        // 69.5 falls below the level 3 band; 70 and 159.99 both fall in it, so the band holds its
        // lower edge and fractional scores.
        assertTrue(get(url + "evaluate-by-value?method=LEC&value=69.5").body().contains("\"riskLevelName\":\"低风险\""));
        assertTrue(get(url + "evaluate-by-value?method=LEC&value=70").body().contains("\"riskLevelNumber\":3"));
        assertTrue(get(url + "evaluate-by-value?method=LEC&value=159.99").body().contains("\"riskLevelNumber\":3"));
        assertTrue(get(url + "evaluate-by-value?method=LEC&value=319").body().contains("\"riskLevelNumber\":1"));
        assertTrue(get(url + "evaluate-by-value?method=LSR&value=9.5").body().contains("\"riskLevelName\":\"较大风险\""));
        // Level key 3 of LSR maps to the band whose lower bound is 4.0.
        assertTrue(get(url + "evaluate-by-key?method=LSR&key=3").body().contains("\"minValue\":4.0"));
        // A score in no band gives a bare code 0 with no data field at all.
        assertEquals("{\"code\":0}", get(url + "evaluate-by-value?method=LEC&value=20000").body());
    }
}
