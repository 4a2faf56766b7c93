/*
 * Integration tests for the alarm screens: rows are written straight into the alarm tables with
 * jdbc, then driven through the HTTP endpoints for listing, batch handling, export, location
 * lookup and deletion, and checked both in the responses and by querying the tables again. Names,
 * numbers and role ids derived from System.nanoTime or the clock keep each test's rows apart from
 * those of other runs. The role-scoped tests link a role to user 1, either through a login-role
 * row plus a PodRoleAreaAuth document stored in MongoDB or through grantPeopleScope, and remove it
 * in finally, because the lists filter alarms by the user's role.
 */
package com.altetor.wwyt.pod.screens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.altetor.wwyt.pod.entity.PodRoleAreaAuth;

import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.sql.Timestamp;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;

/** Area, work-ticket and vehicle alarms: listed, handled, exported and deleted. */
class AlarmEventsTest extends Pod3TestBase {

    /** Stores an unhandled "entered the work area" alarm (status 1) as the danger-job observer stores it. */
    long jobAlarm(String jobNumber) {
        // Every column but the job number and the alarm time is fixed: status 1 (unhandled),
        // tenant 1, org 001, floor '1' at (1000, 2000), binder 0; the job number is how the row is
        // found again.
        jdbc.update("insert into wwyt_pod_job_alarm_event (alarm_area, alarm_info, alarm_status, alarm_time, alarm_type, bind_type,"
                        + " binder_id, floor_no, job_permission_number, job_type, org_code, tenent_id, person_name, sn, work_shop, x, y)"
                        + " values ('pod3 rail', ?, 1, ?, 0, 1, 0, '1', ?, 0, '001', 1, 'p3', 'AC233F009311', 'pod3 shop', 1000, 2000)",
                "【p3】进入了作业区域【pod3 rail】", new Timestamp(System.currentTimeMillis()), jobNumber);
        // max(id) takes the newest row carrying that number, which is the one just inserted as
        // long as the caller passes a unique number.
        return jdbc.queryForObject("select max(id) from wwyt_pod_job_alarm_event where job_permission_number = ?", Long.class, jobNumber);
    }

    /** Stores an unhandled vehicle over-boundary alarm (status 1) as PodVehicleAlarmEventServiceImpl.alarm stores it. */
    long vehicleAlarm(String carNumber) {
        // Status 1 is unhandled and area_id is 0, so a test that needs the alarm listed under a
        // role's area must point area_id at a real area afterwards.
        jdbc.update("insert into wwyt_pod_vehicle_alarm_event (alarm_area, alarm_info, alarm_time, alarm_type, area_id, car_number,"
                        + " car_type, floor_no, open_area_id, org_code, status, tenent_id, vehicle_sn, x, y, event_type, bind_type)"
                        + " values ('pod3 area', ?, ?, 1, 0, ?, 'truck', '1', 'pod3-oa', '001', 1, 1, 'AC233F009312', 1000, 2000, 1, 1)",
                "【" + carNumber + "】进入【pod3 area】", new Timestamp(System.currentTimeMillis()), carNumber);
        return jdbc.queryForObject("select max(id) from wwyt_pod_vehicle_alarm_event where car_number = ?", Long.class, carNumber);
    }

    @Test
    void jobAlarmsAreListedHandledExportedAndDeleted() throws Exception {
        // The nanoTime suffix makes the number unique, so the keyword list below can only match
        // this alarm.
        String number = "P3JA" + System.nanoTime();
        long id = jobAlarm(number);
        String list = "/pod/jobAlarmEvent/list?page=1&size=10&keyword=" + number;
        // Before handling, the list shows the unhandled status text for the alarm.
        assertTrue(body(list).contains("\"status\":\"未处理\""), body(list));

        // %5B and %5D are the URL-encoded square brackets, so idListJson carries the JSON array
        // holding the one id.
        assertTrue(body("/pod/jobAlarmEvent/batchHandle?handleMsg=pod3-checked&idListJson=%5B" + id + "%5D").contains("\"code\":0"));
        String handled = body(list);
        // After batchHandle the same keyword list must show the handled status text together with
        // the handling message.
        assertTrue(handled.contains("\"status\":\"已处理\"") && handled.contains("pod3-checked"), handled);
        // Exporting by idList must write both the job number and the handling message into the
        // sheet.
        String sheet = workbookText("/pod/jobAlarmEvent/exportGet?idList=%5B" + id + "%5D");
        assertTrue(sheet.contains(number) && sheet.contains("pod3-checked"), sheet);

        assertTrue(body("/pod/jobAlarmEvent/batchDelete?idListJson=%5B" + id + "%5D").contains("\"code\":0"));
        // After batchDelete the keyword list is empty, its length 0.
        assertTrue(body(list).contains("\"length\":0"), body(list));
        // Three refusals follow: an empty idListJson, page 0 answered with 70001, and a startTime
        // that is not in yyyy-MM-dd HH:mm:ss.
        assertTrue(body("/pod/jobAlarmEvent/batchHandle?idListJson=").contains("idListJson不能为空"));
        assertTrue(body("/pod/jobAlarmEvent/list?page=0&size=10").contains("70001"));
        assertTrue(body("/pod/jobAlarmEvent/list?page=1&size=10&startTime=2026-1").contains("startTime 格式必须为yyyy-MM-dd HH:mm:ss"));
    }

    @Test
    void theJobAlarmExportIsAnXlsxAsItsFileNameSays() throws Exception {
        long id = jobAlarm("P3JX" + System.nanoTime());
        // Nothing in the try deletes the alarm, so finally removes the row whether or not the
        // assertions pass.
        try {
            // .xlsx holds the up to 1,000,000 rows of a filtered export; an .xls sheet ends at 65,536
            HttpResponse<byte[]> xlsx = http.send(request("/pod/jobAlarmEvent/exportGet?idList=%5B" + id + "%5D").build(),
                    HttpResponse.BodyHandlers.ofByteArray());
            // The attachment's file name, taken from content-disposition, must end in .xlsx.
            assertTrue(xlsx.headers().firstValue("content-disposition").orElse("").endsWith(".xlsx"), xlsx.headers().toString());
            // An .xlsx file is a ZIP archive, whose bytes begin with 'P', so the content matches
            // the name.
            assertEquals((byte) 'P', xlsx.body()[0]);
        } finally {
            jdbc.update("delete from wwyt_pod_job_alarm_event where id = ?", id);
        }
    }

    @Test
    void vehicleAlarmsAreHandledExportedAndDeleted() throws Exception {
        // The remainder of nanoTime by 100000 keeps the plate short, at most five digits after the
        // fixed prefix.
        String car = "沪P3" + (System.nanoTime() % 100000);
        long id = vehicleAlarm(car);
        // A 21-character handling message is expected to be refused with 700013 before the
        // accepted message is sent.
        String tooLong = postJson("/pod/vehicle/alarmEvent/batchHandle", "{\"idList\":[" + id + "],\"handleMsg\":\"123456789012345678901\"}").body();
        assertTrue(tooLong.contains("700013"), tooLong);
        assertTrue(postJson("/pod/vehicle/alarmEvent/batchHandle", "{\"idList\":[" + id + "],\"handleMsg\":\"pod3 moved\"}").body()
                .contains("\"code\":0"));
        // Handling changes the stored status from 1 to 0.
        assertEquals(0, jdbc.queryForObject("select status from wwyt_pod_vehicle_alarm_event where id = ?", Integer.class, id));

        String sheet = workbookText("/pod/vehicle/alarmEvent/exportGet?idList=%5B" + id + "%5D");
        assertTrue(sheet.contains(car) && sheet.contains("pod3 moved"), sheet);
        // The location lookup returns the floor '1' stored by vehicleAlarm, and the same call
        // without an id is refused.
        assertTrue(body("/pod/vehicle/alarmEvent/location/get?id=" + id).contains("\"floorNo\":\"1\""));
        assertTrue(body("/pod/vehicle/alarmEvent/location/get").contains("id不能为空"));

        // This delete endpoint takes its id array in the parameter json, not idListJson; the count
        // afterwards proves the row is gone.
        assertTrue(body("/pod/vehicle/alarmEvent/batchDelete?json=%5B" + id + "%5D").contains("\"code\":0"));
        assertEquals(0, jdbc.queryForObject("select count(*) from wwyt_pod_vehicle_alarm_event where id = ?", Integer.class, id));
    }

    @Test
    void areaAlarmsAreHandledExportedAndDeleted() throws Exception {
        String name = "p3-area-" + System.nanoTime();
        // An unhandled area alarm (status 1, type 1) on floor '1' of the building, found again by
        // its unique NAME.
        jdbc.update("insert into wwyt_pod_area_alarm_event (ALARM_TIME, ALARM_TYPE, AREA_NAME, BUILD_ID, NAME, SN, STATUS, TYPE_NAME,"
                + " ALARM_INFO, ALARM_CATEGORY, TENENT_ID, ORG_CODE, X, Y, FLOOR_NO) values (?, 1, 'pod3 area', ?, ?, 'AC233F009313', 1,"
                + " '0', ?, 1, 1, '001', 1000, 2000, '1')", new Timestamp(System.currentTimeMillis()), BUILD, name, name + " 越界");
        long id = jdbc.queryForObject("select max(ID) from wwyt_pod_area_alarm_event where NAME = ?", Long.class, name);
        // Handling without ids is refused first; the second call handles the alarm with its id.
        assertTrue(postJson("/pod/areaAlarm/batchHandle", "{\"handleMsg\":\"pod3 cleared\"}").body().contains("ids不能为空"));
        assertTrue(postJson("/pod/areaAlarm/batchHandle", "{\"ids\":[" + id + "],\"handleMsg\":\"pod3 cleared\"}").body()
                .contains("\"code\":0"));
        String one = get("/pod/areaAlarm/get-ai?id=" + id).body();
        // The single-alarm view then carries the handling message and no longer the still-alarming
        // status text.
        assertTrue(one.contains("pod3 cleared") && !one.contains("报警中"), one);
        assertTrue(body("/pod/areaAlarm/location/get?id=" + id).contains("\"floorNo\":\"1\""));

        // This export is a POST with a JSON body rather than a GET with query parameters.
        HttpResponse<byte[]> xls = http.send(request("/pod/areaAlarm/export").header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString("{\"idList\":[" + id + "]}")).build(),
                HttpResponse.BodyHandlers.ofByteArray());
        // 0xD0 is the first byte of the binary compound-document .xls format, so this export is an
        // .xls, unlike the .xlsx job export.
        assertEquals((byte) 0xD0, xls.body()[0]);
        // batchDelete here takes a bare JSON array of ids as its body.
        assertTrue(postJson("/pod/areaAlarm/batchDelete", "[" + id + "]").body().contains("\"code\":0"));
        assertEquals(0, jdbc.queryForObject("select count(*) from wwyt_pod_area_alarm_event where ID = ?", Integer.class, id));
    }

    @Test
    void aDrillListsTheOneKeyAlarmsRaisedSinceItStarted() throws Exception {
        long now = System.currentTimeMillis();
        String title = "pod3 drill " + now;
        // The drill started 60000 ms ago and ends 3600000 ms from now, so an alarm stamped now
        // falls within it.
        jdbc.update("insert into wwyt_pod_emergency_rehearse_plan (plan_title, build_id, actual_start_time, actual_end_time, org_code,"
                + " tenent_id, deleted) values (?, ?, ?, ?, '001', 1, 0)", title, BUILD, new Timestamp(now - 60_000), new Timestamp(now + 3600_000));
        long drill = jdbc.queryForObject("select id from wwyt_pod_emergency_rehearse_plan where plan_title = ?", Long.class, title);
        String name = "p3-sos-" + now;
        // The alarm is type 0, stamped now, inside the drill's window; the test name takes this
        // type as a one-key alarm.
        jdbc.update("insert into wwyt_pod_area_alarm_event (ALARM_TIME, ALARM_TYPE, AREA_NAME, BUILD_ID, NAME, SN, STATUS, TYPE_NAME,"
                + " ALARM_INFO, ALARM_CATEGORY, TENENT_ID, ORG_CODE, X, Y, FLOOR_NO) values (?, 0, 'pod3 area', ?, ?, 'AC233F009314', 1,"
                + " '0', ?, 1, 1, '001', 1000, 2000, '1')", new Timestamp(now), BUILD, name, name + " 一键报警");
        try {
            String alarms = postJson("/pod/areaAlarm/getEmergencyAlarms", "{\"emergencyId\":" + drill + "}").body();
            // The drill's alarm list must name the alarm's person and carry the sosAlarmCount
            // field.
            assertTrue(alarms.contains("\"personName\":\"" + name + "\"") && alarms.contains("\"sosAlarmCount\""), alarms);
            String statistic = postJson("/pod/areaAlarm/getEmergencyStatistic", "{\"emergencyId\":" + drill + "}").body();
            assertTrue(statistic.contains("\"personName\":\"" + name + "\""), statistic);
            // The still-alarming list for this drill is expected to be an empty data array.
            assertTrue(postJson("/pod/areaAlarm/oneKeyAlarmAndStillAlarmSnList/query", "{\"emergencyId\":" + drill + "}").body()
                    .contains("\"data\":[]"));
        } finally {
            jdbc.update("delete from wwyt_pod_area_alarm_event where NAME = ?", name);
            jdbc.update("delete from wwyt_pod_emergency_rehearse_plan where id = ?", drill);
        }
    }

    @Test
    void vehicleAlarmsAreListedInTheAreasOfTheUsersRole(@Autowired MongoTemplate mongo) throws Exception {
        // Role ids here run from 93000000 to 93099999, a range apart from the 931, 932 and 933
        // million ranges of the other role tests.
        long role = 93000000L + System.nanoTime() % 100000;
        String openArea = "p3va" + role;
        // The area gets an OPEN_AREA_ID so the role's area permission below can name it.
        jdbc.update("insert into wwyt_pod_area (AREA_NAME, CHECK_TYPE, RAIL_FIELDS_JSON, BUILD_ID, OPEN_AREA_ID, TENENT_ID, ORG_CODE,"
                + " DELETE_FLAG) values (?, 0, '[]', ?, ?, 1, '001', '0')", openArea, BUILD, openArea);
        long area = jdbc.queryForObject("select id from wwyt_pod_area where OPEN_AREA_ID = ?", Long.class, openArea);
        String car = "沪R" + role % 100000;
        long id = vehicleAlarm(car);
        // Points the alarm at the new area, so whether it is listed depends on whether the user's
        // role may see that area.
        jdbc.update("update wwyt_pod_vehicle_alarm_event set area_id = ? where id = ?", area, id);
        String page = "/pod/vehicle/alarmEvent/getPage?page=1&size=100&keyword=" + car;
        try {
            assertTrue(body(page).contains("\"length\":0"), "admin has no role, so no area: " + body(page));
            // a role of the user that may see the area, as the role's area permissions are stored
            jdbc.update("insert into wwyt_base_role_user_login_role (role_id, user_id, org_code, tenent_id) values (?, 1, '001', 1)", role);
            // The permission document ties the role to the area's open id, in org 001 and tenant 1
            // like the other rows.
            PodRoleAreaAuth auth = new PodRoleAreaAuth();
            auth.setRoleId(role);
            auth.setOrgCode("001");
            auth.setTenentId(1L);
            auth.setOpenAreaIds(List.of(openArea));
            mongo.insert(auth);
            String listed = body(page);
            // Once the role and its permission exist, the same page lists the alarm with the
            // still-alarming status text.
            assertTrue(listed.contains("\"carNumber\":\"" + car + "\"") && listed.contains("\"status\":\"报警中\""), listed);
        } finally {
            // The role link, the alarm and the area are removed even when an assertion fails.
            jdbc.update("delete from wwyt_base_role_user_login_role where role_id = ?", role);
            jdbc.update("delete from wwyt_pod_vehicle_alarm_event where id = ?", id);
            jdbc.update("delete from wwyt_pod_area where id = ?", area);
        }
    }

    @Test
    void theAlarmListAnswersAfterTheRolesPeopleScopeChanges() throws Exception {
        long role = 93100000L + System.nanoTime() % 100000;
        String name = "p3-scope-" + role;
        // PERSON_ID is 1, the same person the role's scope is granted for below.
        jdbc.update("insert into wwyt_pod_area_alarm_event (ALARM_TIME, ALARM_TYPE, AREA_NAME, BUILD_ID, NAME, SN, STATUS, TYPE_NAME,"
                + " ALARM_INFO, ALARM_CATEGORY, PERSON_ID, TENENT_ID, ORG_CODE, X, Y) values (?, 1, 'pod3 area', ?, ?, 'AC233F009315', 1,"
                + " '0', ?, 1, 1, 1, '001', 1000, 2000)", new Timestamp(System.currentTimeMillis()), BUILD, name, name + " 越界");
        try {
            // Grants the role a people scope of person 1; the final argument is false, where
            // AlarmJobsTest passes true to add the visitors.
            grantPeopleScope(role, "1", false);
            // the role's people are read again for this request; the request keeps its building for the coordinates
            String list = body("/pod/areaAlarm/list-all-alarm?keyword=" + name);
            // The answer is expected to start with status 200 and to carry the alarm's info text.
            assertTrue(list.startsWith("200 ") && list.contains("\"alarmInfo\":\"" + name + " 越界\""), list);
        } finally {
            // The role is revoked before the alarm row is deleted.
            revokeRole(role);
            jdbc.update("delete from wwyt_pod_area_alarm_event where NAME = ?", name);
        }
    }

    @Test
    void theJobAlarmKeywordFiltersForAUserWithARole() throws Exception {
        long role = 93200000L + System.nanoTime() % 100000;
        String number = "P3KW" + role;
        long hit = jobAlarm(number);
        long other = jobAlarm("P3KX" + role);
        // both alarms of an employee of the role's people
        jdbc.update("update wwyt_pod_job_alarm_event set binder_id = 1 where id in (?, ?)", hit, other);
        try {
            grantPeopleScope(role, "1", false);
            String list = body("/pod/jobAlarmEvent/list?page=1&size=10&keyword=" + number);
            // Exactly one row means the keyword still filters when a role's people scope applies.
            assertTrue(list.contains("\"length\":1") && list.contains(number), list);
        } finally {
            revokeRole(role);
            jdbc.update("delete from wwyt_pod_job_alarm_event where id in (?, ?)", hit, other);
        }
    }
}
