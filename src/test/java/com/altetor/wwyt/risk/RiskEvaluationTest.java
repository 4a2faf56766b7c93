package com.altetor.wwyt.risk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * Evaluation of districts and points: the district level computed from the stable level and the point levels, the
 * alarm message a rise raises, the evaluation records and their items, and the method tables the scores come from.
 */
class RiskEvaluationTest extends RiskTestBase {

    String district;
    Long districtId;

    @BeforeEach
    void setUp() throws Exception {
        RiskTestData.seeds(jdbc, "JH", "SC");
        district = "riskT评估区" + System.nanoTime();
        assertTrue(postForm("/risk/district/add", "name", district).body().contains("\"code\":0"));
        districtId = jdbc.queryForObject("select ID from WWYT_RISK_DISTRICT where NAME=?", Long.class, district);
    }

    Integer districtLevel() {
        return jdbc.queryForObject("select RISK_LEVEL from WWYT_RISK_DISTRICT where ID=?", Integer.class, districtId);
    }

    /** Stable level 2 alone gives 2; a JHA whose worst item is level 2 lifts it to 1 and raises an alarm message. */
    @Test
    void aDistrictEvaluationAndAJhaEvaluationSetTheDistrictLevel() throws Exception {
        HttpResponse<String> eval = postForm("/risk/district-evaluation/add", "riskDistrictId", "" + districtId,
                "stableRiskLevel", "2", "evaluationUserId", "1", "evaluationTime", "2026/12/01 10:00:00");
        assertTrue(eval.body().contains("\"code\":0"), eval.body());
        assertTrue(get("/risk/district-evaluation/page?page=0&size=500").body()
                .contains("\"riskDistrictId\":" + districtId + ",\"code\":\"FX"));
        assertEquals(2, districtLevel());

        String point = "riskT评估点" + System.nanoTime();
        postForm("/risk/point/add", "name", point, "type", "设备设施", "riskDistrictId", "" + districtId);
        Long pointId = jdbc.queryForObject("select ID from WWYT_RISK_POINT where NAME=?", Long.class, point);
        HttpResponse<String> jha = postJson("/risk/point/do-jha-evaluation", "{\"id\":" + pointId
                + ",\"jobActivity\":\"动火\",\"analyzeUserId\":1,\"analyzeTime\":\"2026-12-01 10:00:00\",\"items\":["
                + "{\"riskSource\":\"火源\",\"consequence\":\"火灾\",\"riskLevel\":3},"
                + "{\"riskSource\":\"高处\",\"consequence\":\"坠落\",\"riskLevel\":2}]}");
        assertTrue(jha.body().contains("\"riskLevel\":2") && jha.body().contains("较大风险"), jha.body());
        assertEquals(1, districtLevel());

        HttpResponse<String> alarms = get("/risk/alarm/page?page=0&size=500&state=0&nameOrCode=" + "FQ");
        String row = alarms.body().substring(alarms.body().indexOf("\"riskDistrictName\":\"" + district + "\""));
        assertTrue(row.contains("\"content\":\"风险等级较大风险 升级到 重大风险\""), alarms.body());
        Long alarmId = jdbc.queryForObject("select ID from WWYT_RISK_EVALUATION_ALARM_MESAGE where RISK_DISTRICT_ID=?",
                Long.class, districtId);
        assertTrue(postForm("/risk/alarm/delete", "id", "" + alarmId).body().contains("\"code\":0"));
        assertFalse(get("/risk/alarm/page?page=0&size=500").body().contains("\"id\":" + alarmId + ","));
    }

    @Test
    void rejectsBadEvaluations() throws Exception {
        assertTrue(postForm("/risk/district-evaluation/add", "riskDistrictId", "" + districtId, "evaluationUserId", "1",
                "evaluationTime", "2026/12/01 10:00:00").body().contains("固有风险等级"));
        assertTrue(postForm("/risk/district-evaluation/add", "riskDistrictId", "" + districtId, "stableRiskLevel", "5",
                "evaluationUserId", "1", "evaluationTime", "2026/12/01 10:00:00").body().contains("\"code\":400"));
        assertTrue(postForm("/risk/district-evaluation/add", "riskDistrictId", "987654321", "stableRiskLevel", "3",
                "evaluationUserId", "1", "evaluationTime", "2026/12/01 10:00:00").body().contains("\"code\":101"));
        assertTrue(postForm("/risk/district-evaluation/update", "stableRiskLevel", "3", "evaluationUserId", "1",
                "evaluationTime", "2026/12/01 10:00:00").body().contains("\"code\":102"));
        assertTrue(postJson("/risk/point/do-jha-evaluation", "{\"id\":1,\"items\":[]}").body().contains("分析时间不能为空"));
        assertEquals(null, districtLevel());
    }

    /** Each evaluation record or item: add, read back in the page, update, delete. */
    @ParameterizedTest
    @CsvSource({"point-evaluation-jha,jobActivity,riskPointId=1",
            "point-evaluation-jha-item,riskSource,jhaEvaluationId=1&consequence=fall",
            "point-evaluation-scl,inControlNo,riskPointId=1",
            "point-evaluation-scl-item,checkItem,sclEvaluationId=1&standard=s"})
    void evaluationRecordsAndItems(String path, String field, String others) throws Exception {
        String value = "rT" + (System.nanoTime() % 100000000);
        String base = "/risk/" + path;
        assertTrue(get(base + "/add?" + others + "&riskLevel=3&" + field + "=" + value).body().contains("\"code\":0"));
        Long id = jdbc.queryForObject("select Id from WWYT_RISK_" + path.toUpperCase().replace('-', '_') + " where "
                + field.replaceAll("([A-Z])", "_$1").toUpperCase() + "=?", Long.class, value);
        assertTrue(get(base + "/page?page=0&size=1&sort=id,desc").body().contains("\"" + field + "\":\"" + value + "\""));

        assertTrue(get(base + "/update?id=" + id + "&" + others + "&riskLevel=2&" + field + "=" + value
                + "&deleteFlag=0&orgCode=001&tenentId=1").body().contains("\"code\":0"));
        assertTrue(get(base + "/page?page=0&size=1&sort=id,desc").body().contains("\"riskLevel\":2"));
        assertTrue(get(base + "/update?" + others + "&" + field + "=x").body().contains("\"code\":102"));

        assertTrue(get(base + "/delete?id=" + id).body().contains("\"code\":0"));
        assertFalse(get(base + "/page?page=0&size=500").body().contains("\"" + field + "\":\"" + value + "\""));
    }

    @Test
    void methodItemsByFactorAndSubFactor() throws Exception {
        String method = "rT" + (System.nanoTime() % 100000000);
        jdbc.update("insert into WWYT_RISK_EVALUATION_METHOD_ITEM (METHOD, FACTOR, SUB_FACTOR_CODE, VALUE, DESCRIPTION,"
                + " DELETE_FLAG, TENENT_ID, ORG_CODE) values (?, 'L', 'L1', 0.5, '完全不可能', '0', 1, '001'),"
                + " (?, 'L', 'L2', 3, '可能', '0', 1, '001'), (?, 'E', 'E1', 6, '每天', '0', 1, '001')", method, method, method);
        HttpResponse<String> factor = get("/risk/evaluation-method-item/get-by-factor?method=" + method + "&key=L");
        assertTrue(factor.body().contains("{\"key\":\"L1\",\"value\":\"0.5\",\"description\":\"0.5 (完全不可能)\"}")
                && factor.body().contains("\"description\":\"3 (可能)\"") && !factor.body().contains("E1"), factor.body());
        assertTrue(get("/risk/evaluation-method-item/get-by-subfactor?method=" + method + "&key=E1").body()
                .contains("\"description\":\"6 (每天)\""));
        assertTrue(get("/risk/evaluation-method-item/get-by-factor?method=" + method + "&key=C").body()
                .contains("\"data\":[]"));
    }

    /** A score maps to the band that holds it (bounds inclusive), a level key to its band, a score in no band to nothing. */
    @Test
    void resultBandsByValueAndByKey() throws Exception {
        String method = "rT" + (System.nanoTime() % 100000000);
        jdbc.update("insert into WWYT_RISK_EVALUATION_METHOD_RESULT_ITEM (METHOD, LEVEL_KEY, MIN_VALUE, MAX_VALUE,"
                + " RISK_LEVEL_NUMBER, RISK_LEVEL_NAME, DELETE_FLAG, TENENT_ID, ORG_CODE) values"
                + " (?, 'A', 0, 69, 4, '低风险', '0', 1, '001'), (?, 'B', 70, 159, 3, '一般风险', '0', 1, '001')", method, method);
        String url = "/risk/evaluation-method-result-item/";
        assertTrue(get(url + "evaluate-by-value?method=" + method + "&value=90").body().contains("\"riskLevelName\":\"一般风险\""));
        assertTrue(get(url + "evaluate-by-value?method=" + method + "&value=69").body().contains("\"levelKey\":\"A\""));
        assertTrue(get(url + "evaluate-by-key?method=" + method + "&key=B").body().contains("\"riskLevelNumber\":3"));
        assertEquals("{\"code\":0}", get(url + "evaluate-by-value?method=" + method + "&value=500").body());
    }
}
