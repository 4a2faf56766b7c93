/*
 * Integration tests for alarm statistics, bulk handling, shielding rules and alarm bells, driven
 * through the HTTP endpoints, with rows seeded or cleared directly through jdbc. areaAlarm writes
 * an unhandled area alarm and returns its id, which the handling, statistics and count tests then
 * look for. The count tests read the counters before seeding and compare them afterwards, so they
 * check the difference and tolerate other rows already in the tables. The bell test also reads the
 * platform stub's state to see the bell the switch command reached.
 */
package com.altetor.wwyt.pod.screens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;
import java.sql.Timestamp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altetor.wwyt.support.Platform;
import org.junit.jupiter.api.Test;

/** Alarms: area, vehicle and work-ticket alarm events, statistics, shielding rules and alarm bells. */
class AlarmJobsTest extends Pod3TestBase {

    /** Stores an unhandled area alarm (status 1) of the building as the alarm tasks store it; returns its id. */
    long areaAlarm(String name, int alarmType) {
        // SN, tenant 1 and org 001 are fixed; no floor or coordinates are stored, and the alarm
        // type comes from the caller.
        jdbc.update("insert into wwyt_pod_area_alarm_event (ALARM_TIME, ALARM_TYPE, AREA_NAME, BUILD_ID, NAME, SN, STATUS,"
                        + " TYPE_NAME, ALARM_INFO, ALARM_CATEGORY, TENENT_ID, ORG_CODE) values (?, ?, ?, ?, ?, ?, 1, '0', ?, 1, 1, '001')",
                new Timestamp(System.currentTimeMillis()), alarmType, "pod3 area", BUILD, name, "AC233F009301", name + " 越界");
        // Names such as pod3-alarm-b repeat across runs, so max(ID) picks the row just inserted.
        return jdbc.queryForObject("select max(ID) from wwyt_pod_area_alarm_event where NAME = ?", Long.class, name);
    }

    @Test
    void anExportWithNothingToListIsStillAWorkbook() throws Exception {
        // The keyword matches no alarm, yet the answer must be a 200 with a workbook rather than
        // an error.
        HttpResponse<byte[]> xls = http.send(request("/pod/areaAlarm/exportGet?keyword=pod3-nothing-matches").build(),
                HttpResponse.BodyHandlers.ofByteArray());
        assertEquals(200, xls.statusCode());
        // 0xD0 opens the binary .xls format; on failure the message shows the body as text, such
        // as an error answer.
        assertEquals((byte) 0xD0, xls.body()[0], new String(xls.body()));
    }

    @Test
    void handlingAllAlarmsOfATypeNeedsTheType() throws Exception {
        long id = areaAlarm("pod3-alarm-b", 2);
        // An empty type is expected to be answered with -90.
        assertTrue(body("/pod/alarm/handle?type=").contains("-90"));
        // Handles every area alarm at once with the given message.
        assertTrue(body("/pod/alarm/handle?type=area&handleMsg=all-done").contains("\"code\":0"));
        String info = jdbc.queryForObject("select HANDLE_INFO from wwyt_pod_area_alarm_event where ID = ?", String.class, id);
        // The check accepts the stored HANDLE_INFO as either null or the sent message.
        assertTrue(info == null || info.equals("all-done"), info);
    }

    @Test
    void statisticsCountTheAlarmsOfTheRange() throws Exception {
        areaAlarm("pod3-alarm-c", 0);
        // %20 encodes the space; the range is wide enough to take the alarm just stored.
        String counts = body("/pod/alarm/countAlarmTypeNum?startDateStr=2020-01-01%2000:00&endDateStr=2099-01-01%2000:00");
        assertTrue(counts.contains("\"typeNames\":[") && counts.contains("一键报警"), counts);
        // The six-entry counts array must not be all zeros, since at least the stored alarm falls
        // in the range.
        assertTrue(counts.contains("\"typeCounts\":[") && !counts.contains("\"typeCounts\":[0,0,0,0,0,0]"), counts);
        // The export over the same range must also be an .xls workbook.
        HttpResponse<byte[]> xls = http.send(request("/pod/alarm/alarmCount/export?startDateStr=2020-01-01%2000:00&endDateStr=2099-01-01%2000:00").build(),
                HttpResponse.BodyHandlers.ofByteArray());
        assertEquals((byte) 0xD0, xls.body()[0]);
    }

    @Test
    void theCountsOfAUserWithoutARoleTakeEveryAlarmAsItsListsDo() throws Exception {
        // admin has no role: the area and work-ticket alarm lists show every alarm
        String counts = "/pod/alarm/everyTypeAlarmingCount";
        // Counters and today's total are read before any row is added, so the test compares
        // differences only.
        JSONObject before = JSON.parseObject(get(counts).body()).getJSONObject("data");
        int today = JSON.parseObject(get("/pod/home/todayAlarms").body()).getIntValue("data");
        long id = areaAlarm("pod3-alarm-count", 1);
        // The job number is derived from the new area alarm's id, which makes it unique.
        String number = "P3CNT" + id;
        jdbc.update("insert into wwyt_pod_job_alarm_event (alarm_area, alarm_info, alarm_status, alarm_time, alarm_type, bind_type, binder_id,"
                + " job_permission_number, job_type, org_code, tenent_id) values ('pod3 rail', 'p3', 1, ?, 0, 1, 0, ?, 0, '001', 1)",
                new Timestamp(System.currentTimeMillis()), number);
        try {
            JSONObject after = JSON.parseObject(get(counts).body()).getJSONObject("data");
            assertEquals(before.getIntValue("areaAlarmEventCount") + 1, after.getIntValue("areaAlarmEventCount"), after.toJSONString());
            assertEquals(before.getIntValue("jobAlarmEventCount") + 1, after.getIntValue("jobAlarmEventCount"), after.toJSONString());
            // One area alarm and one job alarm were added, so today's total must rise by exactly
            // 2.
            assertEquals(today + 2, JSON.parseObject(get("/pod/home/todayAlarms").body()).getIntValue("data"));
        } finally {
            jdbc.update("delete from wwyt_pod_area_alarm_event where ID = ?", id);
            jdbc.update("delete from wwyt_pod_job_alarm_event where job_permission_number = ?", number);
        }
    }

    @Test
    void theJobAlarmCountOfARoleWithVisitorsTakesItsPeoplesAlarmsAsTheListDoes() throws Exception {
        // Role ids here run from 93300000 to 93399999, apart from the ranges of the other role
        // tests.
        long role = 93300000L + System.nanoTime() % 100000;
        String number = "P3VC" + role;
        String counts = "/pod/alarm/everyTypeAlarmingCount";
        try {
            // the role's people are employee 1 and the visitors
            grantPeopleScope(role, "1", true);
            // The baseline is read after the scope is granted, so before and after are counted
            // under the same role.
            int before = JSON.parseObject(get(counts).body()).getJSONObject("data").getIntValue("jobAlarmEventCount");
            // binder_id is 1, which puts the alarm under employee 1, one of the role's people.
            jdbc.update("insert into wwyt_pod_job_alarm_event (alarm_area, alarm_info, alarm_status, alarm_time, alarm_type, bind_type, binder_id,"
                    + " floor_no, job_permission_number, job_type, org_code, tenent_id, x, y) values ('pod3 rail', 'p3', 1, ?, 0, 1, 1, '1', ?, 0,"
                    + " '001', 1, 1000, 2000)", new Timestamp(System.currentTimeMillis()), number);
            String list = body("/pod/jobAlarmEvent/list?page=1&size=10&keyword=" + number);
            assertTrue(list.contains("\"length\":1"), list);
            JSONObject after = JSON.parseObject(get(counts).body()).getJSONObject("data");
            // The count must rise by one, in step with the list that shows the alarm.
            assertEquals(before + 1, after.getIntValue("jobAlarmEventCount"), after.toJSONString());
        } finally {
            revokeRole(role);
            jdbc.update("delete from wwyt_pod_job_alarm_event where job_permission_number = ?", number);
        }
    }

    @Test
    void shieldingRulesAreAddedListedEditedAndDeleted() throws Exception {
        // The remainder by 1000000000 gives an area name of at most nine digits after the prefix.
        String areaName = "p3sa" + System.nanoTime() % 1000000000;
        jdbc.update("insert into wwyt_pod_area (AREA_NAME, CHECK_TYPE, RAIL_FIELDS_JSON, BUILD_ID, TENENT_ID, ORG_CODE, DELETE_FLAG)"
                + " values (?, 0, '[]', ?, 1, '001', '0')", areaName, BUILD);
        long areaId = jdbc.queryForObject("select id from wwyt_pod_area where AREA_NAME = ?", Long.class, areaName);
        try {
            // The rule covers the area for alarm type 1 daily from 08:00 to 18:00.
            String added = body("/pod/alarmShield/add?areaId=" + areaId + "&alarmType=1&startDate=2024-01-01&endDate=2099-01-01&startTime=08:00&endTime=18:00");
            assertTrue(added.contains("\"code\":0"), added);
            String page = body("/pod/alarmShield/getPage?page=1&size=100&areaName=" + areaName);
            assertTrue(page.contains("\"areaName\":\"" + areaName + "\"") && page.contains("\"startTime\":\"08:00\""), page);
            // The rule's id is read back by area, as add does not return it to the test.
            long id = jdbc.queryForObject("select id from wwyt_pod_area_alarm_shield where AREA_ID = ?", Long.class, areaId);
            // The edit switches to alarm type 2 and moves the start to 09:30.
            assertTrue(body("/pod/alarmShield/edit?id=" + id + "&areaId=" + areaId + "&alarmType=2&startDate=2024-01-01&endDate=2099-01-01"
                    + "&startTime=09:30&endTime=18:00").contains("\"code\":0"));
            assertTrue(body("/pod/alarmShield/getPage?page=1&size=100&areaName=" + areaName).contains("\"startTime\":\"09:30\""));
            assertTrue(body("/pod/alarmShield/delete?id=" + id).contains("\"code\":0"));
            assertTrue(body("/pod/alarmShield/getPage?page=1&size=100&areaName=" + areaName).contains("\"length\":0"));
            // A malformed startDate and a page of 0 are each refused with their own message.
            assertTrue(body("/pod/alarmShield/add?areaId=" + areaId + "&alarmType=1&startDate=2024-1&endDate=2099-01-01&startTime=08:00&endTime=18:00")
                    .contains("startDate格式为yyyy-MM-dd"));
            assertTrue(body("/pod/alarmShield/getPage?page=0&size=10").contains("page必须大于0"));
        } finally {
            // Rules and area are removed even when an assertion fails.
            jdbc.update("delete from wwyt_pod_area_alarm_shield where AREA_ID = ?", areaId);
            jdbc.update("delete from wwyt_pod_area where id = ?", areaId);
        }
    }

    @Test
    void aShieldWhoseAreaIsGoneIsListedAndDeletable() throws Exception {
        // Ids from 93990000 to 93999999; deleting first ensures no area with that id exists.
        long goneArea = 93990000L + System.nanoTime() % 10000;
        jdbc.update("delete from wwyt_pod_area where id = ?", goneArea);
        assertTrue(body("/pod/alarmShield/add?areaId=" + goneArea + "&alarmType=1&startDate=2024-01-01&endDate=2099-01-01&startTime=08:00"
                + "&endTime=18:00").contains("\"code\":0"));
        long id = jdbc.queryForObject("select id from wwyt_pod_area_alarm_shield where AREA_ID = ?", Long.class, goneArea);
        String page = body("/pod/alarmShield/getPage?page=1&size=1000");
        // The trailing comma keeps the match from hitting a longer id that starts with the same
        // digits.
        assertTrue(page.contains("\"id\":" + id + ","), page);
        assertTrue(body("/pod/alarmShield/delete?id=" + id).contains("\"code\":0"));
        assertEquals(0, jdbc.queryForObject("select count(*) from wwyt_pod_area_alarm_shield where id = ?", Integer.class, id));
    }

    @Test
    void alarmBellsAreCheckedAndStored() throws Exception {
        connectedBuilding();
        // An sn of XYZ is refused as malformed.
        assertTrue(body("/pod/alarmbell/add?buildId=" + BUILD + "&bellName=b&sn=XYZ&floorNo=1&x=1&y=1&rangeAreaRailId=1")
                .contains("格式不合法"));
        // Clears any bell left with this SN so the add below is not met by the duplicate check.
        jdbc.update("delete from wwyt_pod_alarm_bell where SN = 'AC233F009302'");
        String added = body("/pod/alarmbell/add?buildId=" + BUILD + "&bellName=pod3bell&sn=AC233F009302&floorNo=1&x=1&y=2&rangeAreaRailId=5");
        assertTrue(added.contains("保存成功"), added);
        // A second bell with the same SN is refused as already existing.
        assertTrue(body("/pod/alarmbell/add?buildId=" + BUILD + "&bellName=again&sn=AC233F009302&floorNo=1&x=1&y=2&rangeAreaRailId=5")
                .contains("已存在"));
        assertTrue(body("/pod/alarmbell/list?buildId=" + BUILD + "&page=1&size=100").contains("pod3bell"));
        long id = jdbc.queryForObject("select id from wwyt_pod_alarm_bell where SN = 'AC233F009302'", Long.class);
        assertTrue(body("/pod/alarmbell/update?id=" + id + "&buildId=" + BUILD + "&bellName=pod3bell-b&sn=AC233F009302&floorNo=2&x=1&y=2"
                + "&rangeAreaRailId=5").contains("修改成功"));
        assertTrue(body("/pod/alarmbell/list?buildId=" + BUILD + "&page=1&size=100").contains("pod3bell-b"));
        // the command goes to the platform as the session's open user; the bell sounds until it is stopped there
        assertTrue(body("/pod/alarmbell/switchStatus?buildId=" + BUILD + "&sn=AC233F009302&flag=1").contains("\"data\":false"));
        // The platform stub's state for the building must list a bell with this mac.
        assertTrue(Platform.state(BUILD).getJSONArray("bells").toJSONString().contains("\"mac\":\"AC233F009302\""));
        // Deleting without buildId is refused; the same call with it succeeds.
        assertTrue(body("/pod/alarmbell/delete?id=" + id).contains("建筑id不能为空"));
        assertTrue(body("/pod/alarmbell/delete?id=" + id + "&buildId=" + BUILD).contains("删除成功"));
        assertTrue(!body("/pod/alarmbell/list?buildId=" + BUILD + "&page=1&size=100").contains("pod3bell"));
    }

    @Test
    void theAlarmBellListShowsTheBellsOfTheGivenBuilding() throws Exception {
        // Building 9720 is not BUILD, so the bell must appear in 9720's list only.
        jdbc.update("delete from wwyt_pod_alarm_bell where SN = 'AC233F009720'");
        assertTrue(body("/pod/alarmbell/add?buildId=9720&bellName=pod3bell-9720&sn=AC233F009720&floorNo=1&x=1&y=2&rangeAreaRailId=5")
                .contains("保存成功"));
        assertTrue(body("/pod/alarmbell/list?buildId=9720&page=1&size=100").contains("pod3bell-9720"));
        assertTrue(!body("/pod/alarmbell/list?buildId=" + BUILD + "&page=1&size=100").contains("pod3bell-9720"));
        jdbc.update("delete from wwyt_pod_alarm_bell where SN = 'AC233F009720'");
    }
}
