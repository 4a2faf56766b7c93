/*
 * Tests for adding risk points to a per-test district, batch-making their evaluation plans and
 * exporting the plan list to Word. The export takes two calls in order: control-risk-list builds
 * the document for the current session, then openWord returns it, and openedWordRow reads its
 * first table with Apache POI. The last test swaps the shared http client for a second cookie
 * session to show that each session opens the export it made itself.
 */
package com.altetor.wwyt.risk;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;


/** Risk points in a district, their evaluation plans and the plan's Word export. */
class RiskPointAndPlanTest extends RiskTestBase {


    /**
     * Name and id of the district made fresh for each test; every point added here belongs to it.
     */
    String district;
    Long districtId;

    @BeforeEach
    void setUp() throws Exception {
        district = "riskT点区域" + System.nanoTime();
        assertTrue(postForm("/risk/district/add", "name", district).body().contains("\"code\":0"));
        districtId = jdbc.queryForObject("select ID from WWYT_RISK_DISTRICT where NAME=?", Long.class, district);
    }

    /**
     * Adds a point of type 设备设施 in the test district, fails the test if the add is refused, and
     * returns the new id found by the unique name.
     */
    Long addPoint(String name) throws Exception {
        HttpResponse<String> add = postForm("/risk/point/add", "name", name, "type", "设备设施",
                "riskDistrictId", "" + districtId);
        assertTrue(add.body().contains("\"code\":0"), add.body());
        return jdbc.queryForObject("select ID from WWYT_RISK_POINT where NAME=?", Long.class, name);
    }

    @Test
    void addsAPointAndPlansItsEvaluation() throws Exception {
        String name = "riskT点" + System.nanoTime();
        Long id = addPoint(name);
        HttpResponse<String> page = get("/risk/point/page?page=0&size=500");
        assertTrue(page.body().contains(name), page.body());
        // Some point on the page must carry a generated code of FD followed by digits.
        assertTrue(page.body().matches(".*\"code\":\"FD\\d+\".*"), page.body());

        // ids is a comma list, here with a trailing comma; month is an accepted strategy.
        HttpResponse<String> plan = postForm("/risk/evaluation-plan/control-risk-batch-make-plan", "ids", id + ",",
                "strategy", "month");
        assertTrue(plan.body().contains("\"code\":0"), plan.body());
        HttpResponse<String> plans = get("/risk/evaluation-plan/control-risk-page?page=0&size=500");
        // Cuts the body from the point's name on, so the checks read this plan's row.
        String row = plans.body().substring(plans.body().indexOf(name));
        assertTrue(row.contains("\"districtName\":\"" + district + "\""), plans.body());
        // The month strategy is shown as 每月一次.
        assertTrue(row.contains("\"evaluationPeriodName\":\"每月一次\""), plans.body());
    }

    @Test
    void refusesBadPointsAndPlans() throws Exception {
        // A point without a district is refused with a message naming 风险分区; one without a name,
        // with 名称不能为空.
        assertTrue(postForm("/risk/point/add", "name", "riskT无区", "type", "设备设施").body().contains("风险分区"));
        assertTrue(postForm("/risk/point/add", "riskDistrictId", "" + districtId, "type", "设备设施").body()
                .contains("名称不能为空"));
        assertTrue(postForm("/risk/point/update", "name", "x", "type", "t", "riskDistrictId", "" + districtId).body()
                .contains("\"code\":102"));
        // An unknown strategy such as daily gives code 103, and ids that are not numbers give 101.
        assertTrue(postForm("/risk/evaluation-plan/control-risk-batch-make-plan", "ids", "1", "strategy", "daily")
                .body().contains("\"code\":103"));
        assertTrue(postForm("/risk/evaluation-plan/control-risk-batch-make-plan", "ids", "a;b", "strategy", "month")
                .body().contains("\"code\":101"));
    }

    /** The plan list of the points written into the Word template, then fetched by openWord. */
    @Test
    void exportsThePlanListToWord() throws Exception {
        String name = "riskT导出点" + System.nanoTime();
        Long id = addPoint(name);
        postForm("/risk/evaluation-plan/control-risk-batch-make-plan", "ids", id + ",", "strategy", "month");
        // Only the status is checked; this call must come before openWord so there is a document
        // to open.
        assertTrue(get("/risk/evaluation-plan/control-risk-list?page=0&size=1&sort=id,desc").statusCode() == 200);
        java.util.List<String> row = openedWordRow();
        assertTrue(row.get(1).equals(name), row.get(1));
        // Columns 1, 2 and 4 of the row hold the point name, district name and period name.
        assertTrue(row.get(2).equals(district) && row.get(4).equals("每月一次"));
    }

    /** The cell texts of the first point row of the Word document openWord sends to this session. */
    java.util.List<String> openedWordRow() throws Exception {
        // The body is read as raw bytes because it is a Word document, not text.
        java.net.http.HttpResponse<byte[]> word = http.send(request("/risk/evaluation-plan/openWord").build(),
                java.net.http.HttpResponse.BodyHandlers.ofByteArray());
        try (org.apache.poi.xwpf.usermodel.XWPFDocument doc = new org.apache.poi.xwpf.usermodel.XWPFDocument(
                new java.io.ByteArrayInputStream(word.body()))) {
            // Row 0 of the first table is skipped, so row 1 is the first point row.
            return doc.getTables().get(0).getRow(1).getTableCells().stream()
                    .map(org.apache.poi.xwpf.usermodel.XWPFTableCell::getText).collect(java.util.stream.Collectors.toList());
        }
    }

    /** Two sessions export different pages of the plan list: each opens the document it exported. */
    @Test
    void eachSessionOpensItsOwnWordExport() throws Exception {
        String mine = "riskT我的点" + System.nanoTime();
        postForm("/risk/evaluation-plan/control-risk-batch-make-plan", "ids", addPoint(mine) + ",", "strategy", "month");
        assertTrue(get("/risk/evaluation-plan/control-risk-list?page=0&size=1&sort=id,desc").statusCode() == 200);
        // Keeps the first session's client so it can be restored before opening the export.
        java.net.http.HttpClient mySession = http;
        // A new CookieManager gives the second client its own session, which must log in and bind
        // the building before it can add points.
        http = java.net.http.HttpClient.newBuilder().cookieHandler(new java.net.CookieManager()).build();
        login();
        bindBuilding(BUILD);
        postForm("/risk/evaluation-plan/control-risk-batch-make-plan", "ids", addPoint("riskT他的点" + System.nanoTime()) + ",",
                "strategy", "month");
        assertTrue(get("/risk/evaluation-plan/control-risk-list?page=0&size=1&sort=id,desc").statusCode() == 200);
        // Back in the first session, openWord must return its own export, not the one the second
        // session made later.
        http = mySession;
        String name = openedWordRow().get(1);
        assertTrue(name.equals(mine), name);
    }
}
