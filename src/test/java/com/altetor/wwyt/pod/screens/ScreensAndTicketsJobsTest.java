package com.altetor.wwyt.pod.screens;

import static org.junit.jupiter.api.Assertions.assertTrue;


import org.junit.jupiter.api.Test;

/** Screens and dashboards, work tickets and safety cards. */
class ScreensAndTicketsJobsTest extends Pod3TestBase {

    @Test
    void screenCastsAreSavedListedAndDeleted() throws Exception {
        String name = "pod3-cast-" + System.nanoTime();
        assertTrue(postForm("/pod/throwScreen/save", "name", name, "buildId", BUILD).body().contains("\"code\":0"));
        String all = body("/pod/throwScreen/all");
        assertTrue(all.contains(name), all);
        long id = jdbc.queryForObject("select ID from wwyt_pod_throw_screen where NAME = ?", Long.class, name);
        assertTrue(body("/pod/throwScreen/delete?id=" + id).contains("\"code\":0"));
        assertTrue(!body("/pod/throwScreen/all").contains(name));
    }

    @Test
    void screenConfigsAreAddedAndFound() throws Exception {
        String title = "pod3-screen-" + System.nanoTime();
        assertTrue(postForm("/pod/screenConfig/add", "title", title, "page", "93", "type", "1").body().contains("添加成功"));
        String found = body("/pod/screenConfig/find?page=93");
        assertTrue(found.contains(title), found);
    }

    @Test
    void theBigScreenAnswersForTheBuilding() throws Exception {
        assertTrue(body("/pod/bigscreen/summary").contains("\"factoryPersonNum\""));
        assertTrue(body("/pod/bigscreen/employee/list?pageNum=0&pageSize=10").contains("pageNum必须大于0"));
        assertTrue(postJson("/pod/bigscreen/car/speed", "[\"AC233F009303\"]").body().contains("AC233F009303"));
    }

    @Test
    void workTicketsNeedAFenceAndAreFoundByNumber() throws Exception {
        String noFence = postForm("/pod/jobManage/add", "jobNumber", "POD3-J1", "jobName", "动火作业", "jobLevel", "一级").body();
        assertTrue(noFence.contains("围栏点位不能为空"), noFence);
        String twoPoints = postForm("/pod/jobManage/add", "jobNumber", "POD3-J1", "jobName", "动火作业", "jobLevel", "一级",
                "markerPostion", "[{\"lng\":1,\"lat\":1},{\"lng\":2,\"lat\":2}]").body();
        assertTrue(twoPoints.contains("点位数量至少三个"), twoPoints);
        assertTrue(body("/pod/jobManage/findOne?jobNumber=POD3-none").contains("60001"));
        assertTrue(body("/pod/jobManage/multiQuery?parameter=&page=1&size=10").contains("\"code\":0"));
    }

    @Test
    void safetyCardNumbersAreUnique() throws Exception {
        String number = "P3" + (System.nanoTime() % 100000000);
        String card = "{\"id\":0,\"number\":\"" + number + "\",\"body\":\"text\",\"type\":\"应急卡\",\"riskRailId\":9301}";
        assertTrue(postJson("/pod/singleCard/save", card).body().contains("\"code\":0"));
        String again = postJson("/pod/singleCard/save", card).body();
        assertTrue(again.contains("编号已存在"), again);
        String list = body("/pod/singleCard/list");
        assertTrue(list.contains(number), list);
        assertTrue(body("/pod/singleCard/getAllEmergencyCards").contains("\"code\":0"));
    }
}
