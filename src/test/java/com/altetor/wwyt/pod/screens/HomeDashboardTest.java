/*
 * Checks the home dashboard endpoints as the admin the base class logs in. Each test seeds rows
 * straight into the database with jdbc and then either compares a count read before and after or
 * finds its own row in the answer. Values such as the open area id or role id carry
 * System.nanoTime so rows of different runs do not meet. Alongside the counts, the tests check the
 * messages and codes given when days is missing or zero.
 */
package com.altetor.wwyt.pod.screens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.sql.Timestamp;

import org.junit.jupiter.api.Test;

/** The home dashboard: alarm ranking by area, today's work tickets, alarm and patrol trends. */
class HomeDashboardTest extends Pod3TestBase {

    /**
     * Parses the whole answer body; callers reach the payload under data themselves.
     */
    JSONObject data(String path) throws Exception {
        return JSON.parseObject(get(path).body());
    }

    @Test
    void theRankingCountsTodaysPersonAndVehicleAlarmsOfAnArea() throws Exception {
        // The area id is unique to this run, so only this test's alarms fall in its ranking row.
        String openArea = "pod3-oa-" + System.nanoTime();
        Timestamp now = new Timestamp(System.currentTimeMillis());
        // Two person alarms here plus the one vehicle alarm below, all today in the same open
        // area, give the expected count of 3.
        for (int i = 0; i < 2; i++) {
            jdbc.update("insert into wwyt_pod_area_alarm_event (ALARM_TIME, ALARM_TYPE, AREA_NAME, BUILD_ID, NAME, SN, STATUS, TYPE_NAME,"
                    + " ALARM_INFO, ALARM_CATEGORY, OPEN_AREA_ID, TENENT_ID, ORG_CODE, X, Y) values (?, 2, 'pod3 area', ?, 'p3', 'AC233F009341',"
                    + " 1, '0', 'p3 滞留', 1, ?, 1, '001', 1000, 2000)", now, BUILD, openArea);
        }
        jdbc.update("insert into wwyt_pod_vehicle_alarm_event (alarm_area, alarm_time, alarm_type, car_number, open_area_id, org_code,"
                + " status, tenent_id, vehicle_sn, x, y) values ('pod3 area', ?, 1, '沪P39341', ?, '001', 1, 1, 'AC233F009342', 0, 0)", now, openArea);

        String ranking = get("/pod/home/higheralarmarea/count?days=1").body();
        // Picks this test's area out of every area in the ranking; when it is absent the assertion
        // sees -1 and prints the whole ranking.
        JSONObject row = JSON.parseObject(ranking).getJSONArray("data").stream().map(o -> (JSONObject) o)
                .filter(o -> openArea.equals(o.getString("openAreaId"))).findFirst().orElse(null);
        assertEquals(3, row == null ? -1 : row.getIntValue("alarmNum"), ranking);
        // A missing days parameter and a days of 0 are each answered with a validation message.
        assertTrue(get("/pod/home/higheralarmarea/count").body().contains("天数不能为空"));
        assertTrue(get("/pod/home/higheralarmarea/count?days=0").body().contains("天数必须是大于0的整数"));
    }

    @Test
    void todaysWorkTicketsAreCounted() throws Exception {
        // The count is read first because other tests and earlier runs may leave tickets for
        // today; only the rise by one is checked.
        int before = data("/pod/home/todayjobs").getJSONObject("data").getIntValue("jobNum");
        long now = System.currentTimeMillis();
        // The ticket starts now and ends 3600_000 ms, one hour, later.
        jdbc.update("insert into wwyt_pod_job_manage (job_number, job_name, org_code, tenent_id, delete_flag, check_other_person_in,"
                + " check_job_person_out, job_start_time, job_end_time) values (?, '动火作业', '001', 1, '0', 1, 0, ?, ?)",
                "POD3-HOME-" + now, new Timestamp(now), new Timestamp(now + 3600_000L));
        assertEquals(before + 1, data("/pod/home/todayjobs").getJSONObject("data").getIntValue("jobNum"));
    }

    @Test
    void todaysAlarmsCountAVisitorsWorkTicketAlarmForARoleThatMaySeeVisitors() throws Exception {
        // A role id of 93400000 plus the last five digits of the clock, so repeated runs seldom
        // pick the same role.
        long role = 93400000L + System.nanoTime() % 100000;
        String number = "P3HV" + role;
        // A people scope with no employees but with visitors, so the visitor alarm below can be
        // counted.
        grantPeopleScope(role, "", true);
        try {
            int before = data("/pod/home/todayAlarms").getIntValue("data");
            // The alarm's ticket number is built from the role id, which lets the finally block
            // delete exactly this row.
            jdbc.update("insert into wwyt_pod_job_alarm_event (alarm_area, alarm_info, alarm_status, alarm_time, alarm_type, bind_type,"
                    + " binder_id, job_permission_number, job_type, org_code, tenent_id, person_name, sn) values ('pod3 rail', 'p3 visitor',"
                    + " 1, ?, 0, 3, 0, ?, 0, '001', 1, 'p3v', 'AC233F009343')", new Timestamp(System.currentTimeMillis()), number);
            assertEquals(before + 1, data("/pod/home/todayAlarms").getIntValue("data"));
        } finally {
            // The role and the alarm are removed even if the assertion fails.
            revokeRole(role);
            jdbc.update("delete from wwyt_pod_job_alarm_event where job_permission_number = ?", number);
        }
    }

    @Test
    void theTrendsCoverTheAskedDays() throws Exception {
        JSONObject tendency = data("/pod/home/alarm/tendency?days=3").getJSONObject("data");
        // Asking for 3 days gives 3 records; with no days the answer has 30.
        assertEquals(3, tendency.getJSONArray("records").size(), tendency.toJSONString());
        assertEquals(30, data("/pod/home/alarm/tendency").getJSONObject("data").getJSONArray("records").size());
        // days=0 is refused with an error code instead of records.
        assertEquals(1014001002L, data("/pod/home/alarm/tendency?days=0").getLongValue("code"));
        assertTrue(get("/pod/home/patrol/tendency").body().contains("不能为空"));
        // admin (org "001") has no role with a data scope: no patrol data to show
        assertTrue(get("/pod/home/patrol/tendency?days=3").body().contains("没有权限查看该数据"));
        assertEquals("local", data("/pod/home/deploytype").getString("data"));
    }
}
