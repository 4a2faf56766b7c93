package com.altetor.wwyt.pod.screens;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Patrol: points, groups, areas and routes, the patrol summary and the data centre's scope rule. */
class PatrolJobsTest extends Pod3TestBase {

    @Test
    void anAreaNeedsAtLeastOneCheckAndAPoint() throws Exception {
        // With both check indicators at 0, the check message comes first, although the point list
        // is also empty.
        String noCheck = postForm("/pod/patrolArea/save", "patrolAreaName", "pod3-area", "departmentName", "d",
                "checkLeastNum", "0", "checkStayTime", "0", "patrolPointJson", "[]").body();
        assertTrue(noCheck.contains("区域考核指标至少选择一个"), noCheck);
        String noPoint = postForm("/pod/patrolArea/save", "patrolAreaName", "pod3-area", "departmentName", "d",
                "checkLeastNum", "1", "leastNumLimit", "1", "checkStayTime", "0").body();
        assertTrue(noPoint.contains("巡更点不能为空"), noPoint);
    }

    @Test
    void theDataCentreShowsOnlyWhatTheUsersScopeAllows() throws Exception {
        // admin (org "001") has no role with a data scope: an empty scope, so no data
        String rate = body("/pod/patrol/datacenter/pathSuccessRate/get?startDate=2026-01-01%2000:00&endDate=2026-01-02%2000:00");
        assertTrue(rate.contains("没有权限查看该数据"), rate);
        // Empty ids are refused, each with its own message.
        assertTrue(body("/pod/patrol/datacenter/path/getById?id=").contains("id不能为空"));
        assertTrue(body("/pod/patrolPath/getOne?id=").contains("mongo主键Id为空"));
    }
}
