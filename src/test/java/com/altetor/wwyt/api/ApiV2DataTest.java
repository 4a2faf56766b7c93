package com.altetor.wwyt.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.altetor.wwyt.support.Platform;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** API v2: areas, departments, people, contractors, alarms, work tickets and warning lines of the token's building. */
class ApiV2DataTest extends ApiTestBase {

    String token;

    @BeforeEach
    void token() throws Exception {
        token = v2Token();
    }

    /**
     * Requires HTTP 200 and "status":"ok", and returns the body for extracting ids.
     */
    String ok(String path, String json) throws Exception {
        HttpResponse<String> r = call(token, path, json);
        assertEquals(200, r.statusCode(), r.body());
        assertTrue(r.body().contains("\"status\":\"ok\""), path + " " + r.body());
        return r.body();
    }

    @Test
    void areasAreCountedClassifiedAndListed() throws Exception {
        assertTrue(ok("/api/v2/area/person-count", "{" + B + "}").contains("\"data\":["));
        assertTrue(ok("/api/v2/area/classify-list", "{" + B + "}").contains("\"data\":["));
        assertTrue(ok("/api/v2/area/list", "{" + B + ",\"pageNumber\":1,\"pageSize\":10}").contains("\"record\""));
    }

    @Test
    void aDepartmentAddedUnderTheCompanyIsListed() throws Exception {
        String name = "api部门" + System.nanoTime();
        // The greedy ".*" takes the last "data":<digits> in the answer.
        String id = ok("/api/v2/depart/add", "{" + B + ",\"name\":\"" + name + "\",\"parentId\":9001}")
                .replaceAll(".*\"data\":(\\d+).*", "$1");
        String all = ok("/api/v2/depart/list-all", "{" + B + "}");
        // Also pins the field order id, name, parentId in the serialised list.
        assertTrue(all.contains("\"id\":" + id + ",\"name\":\"" + name + "\",\"parentId\":9001"), all);
        HttpResponse<String> blank = call(token, "/api/v2/depart/add", "{" + B + ",\"name\":\"\"}");
        assertTrue(blank.body().contains("部门名称不能是空"), blank.body());
    }

    @Test
    void peopleAreAddedListedPagedAndAnUnknownDepartmentOrABoundSnIsRefused() throws Exception {
        // The person add and the label untie reach the platform, so its client is connected first.
        connectPlatform();
        // "APISN" plus up to six digits. substring(5) takes the digits, so the name is also new on
        // each run: remainder 42 gives "APISN42" and "api张42".
        String sn = "APISN" + System.nanoTime() % 1000000;
        String name = "api张" + sn.substring(5);
        String person = "{" + B + ",\"data\":[{\"name\":\"" + name + "\",\"sn\":\"" + sn + "\",\"postName\":\"api岗位\",\"departId\":9001}]}";
        String added = ok("/api/v2/person/add", person);
        assertTrue(added.contains("\"sn\":\"" + sn + "\""), added);
        // The add answer gives the id as a quoted string; edit, delete and the queries use it
        // unquoted or as a Long.
        String id = added.replaceAll(".*\"id\":\"(\\d+)\".*", "$1");
        String page = ok("/api/v2/person/user-list", "{" + B + ",\"name\":\"" + name + "\",\"pageNumber\":1,\"pageSize\":50}");
        assertTrue(page.contains("\"name\":\"" + name + "\"") && page.contains("\"presentPage\":1"), page);
        // Adding the same person (same sn) again is refused with 1301.
        assertTrue(call(token, "/api/v2/person/add", person).body().contains("\"code\":1301"));
        ok("/api/v2/person/edit", "{" + B + ",\"data\":[{\"id\":" + id + ",\"name\":\"" + name + "改\",\"sn\":\"" + sn
                + "\",\"postName\":\"api岗位\",\"departId\":9001}]}");
        assertEquals(name + "改", jdbc.queryForObject("select real_name from wwyt_base_user where id = ?", String.class, Long.valueOf(id)));
        // the v3 label job unties the person's label
        String untie = call(token, "/api/v3/label/untie-label", "{" + B + ",\"data\":[\"" + sn + "\"]}").body();
        assertTrue(untie.startsWith("{\"code\":0"), untie);
        // After the untie, the label row of the sn has binded 0.
        assertEquals(0, jdbc.queryForObject("select binded from wwyt_pod_location_lable where sn = ?", Integer.class, sn));
        ok("/api/v2/person/delete", "{" + B + ",\"data\":[\"" + id + "\"]}");
        // Delete is soft: the row stays with delete_flag '1'.
        assertEquals("1", jdbc.queryForObject("select delete_flag from wwyt_base_user where id = ?", String.class, Long.valueOf(id)));
        // departId 999999 names no department, so the add is refused with 1801.
        HttpResponse<String> add = call(token, "/api/v2/person/add",
                "{" + B + ",\"data\":[{\"name\":\"api张三\",\"sn\":\"APISN01\",\"postName\":\"api岗位\",\"departId\":999999}]}");
        assertTrue(add.body().contains("\"code\":1801"), add.body());
    }

    /**
     * A post name of two jobs of the company, one of them deleted (the web client adds a job again after deleting it):
     * the person gets the undeleted job, and no further job is made.
     */
    @Test
    void aPostNameOfADeletedAndAnActiveJobGivesTheActiveJob() throws Exception {
        connectPlatform();
        String post = "api同名岗位" + System.nanoTime() % 1000000;
        // Same name twice, the deleted job first, then the active one.
        String job = "INSERT INTO wwyt_bp_job (name, staff_count, delete_flag, tenent_id, org_code) VALUES (?, 0, ?, 9001, '001')";
        jdbc.update(job, post, "1");
        jdbc.update(job, post, "0");
        long active = jdbc.queryForObject("select id from wwyt_bp_job where name = ? and delete_flag = '0'", Long.class, post);
        String sn = "APISJ" + System.nanoTime() % 1000000;
        String added = ok("/api/v2/person/add", "{" + B + ",\"data\":[{\"name\":\"api同岗" + sn.substring(5) + "\",\"sn\":\"" + sn
                + "\",\"postName\":\"" + post + "\",\"departId\":9001}]}");
        String id = added.replaceAll(".*\"id\":\"(\\d+)\".*", "$1");
        assertEquals(active, jdbc.queryForObject("select job from wwyt_base_user where id = ?", Long.class, Long.valueOf(id)));
        // Still two: the add reused the active job and made no third.
        assertEquals(2, jdbc.queryForObject("select count(*) from wwyt_bp_job where name = ?", Integer.class, post));
        ok("/api/v2/person/delete", "{" + B + ",\"data\":[\"" + id + "\"]}");
        // Removes both jobs, so the name does not pile up rows.
        jdbc.update("DELETE FROM wwyt_bp_job WHERE name = ?", post);
    }

    @Test
    void contractorsAreSyncedAndListed() throws Exception {
        String name = "api承包商" + System.nanoTime();
        HttpResponse<String> add = call(token, "/api/v3/contractor/internal-add",
                "{" + B + ",\"uniqueId\":" + (System.nanoTime() % 1000000 + 9000000) + ",\"contractorName\":\"" + name + "\"}");
        assertTrue(add.body().contains("\"code\":0"), add.body());
        assertEquals(1, jdbc.queryForObject("select count(*) from wwyt_base_contractor_unit where name = ? and tenent_id = 9001",
                Integer.class, name));
        assertTrue(ok("/api/v2/contractor/list", "{" + B + ",\"pageNumber\":1,\"pageSize\":100}").contains("\"presentPage\":1"));
    }

    @Test
    void alarmsTicketsAndWarningLinesArePaged() throws Exception {
        String json = "{" + B + ",\"pageNumber\":1,\"pageSize\":10}";
        assertTrue(ok("/api/v2/alarm/list", json).contains("\"presentPage\":1"));
        assertTrue(ok("/api/v2/ticket/list", json).contains("\"presentPage\":1"));
        assertTrue(ok("/api/v2/risk/list", json).contains("\"presentPage\":1"));
        // The warning line has no level (nor floorNo); it is refused with 1701.
        HttpResponse<String> badLevel = call(token, "/api/v2/risk/add-update", "{" + B + ",\"data\":[{\"podRiskRail\":{\"name\":\"api警戒线\"},"
                + "\"points\":[{\"x\":1,\"y\":1,\"z\":0},{\"x\":5,\"y\":1,\"z\":0},{\"x\":5,\"y\":5,\"z\":0}]}]}");
        assertTrue(badLevel.body().contains("\"code\":1701"), badLevel.body());
    }

    @Test
    void aWarningLineIsAddedReadAndDeleted() throws Exception {
        connectPlatform();
        // the points are map coordinates of the site's map
        jdbc.update("INSERT IGNORE INTO wwyt_pod_map (id, build_id, map_type, org_code, tenent_id, type) VALUES (9102, ?, 'MAP_PSEUDO_3D', '001', 9001, '2d')", BUILD);
        // Drops the cached map type of org 001 / tenant 9001, so the map row just inserted is read
        // instead of an earlier cached value.
        redissonClient.getBucket("wwyt:map_type:001_9001").delete();
        String name = "api警戒" + System.nanoTime() % 100000;
        ok("/api/v2/risk/add-update", "{" + B + ",\"data\":[{\"podRiskRail\":{\"id\":0,\"name\":\"" + name + "\",\"floorNo\":\"1\","
                + "\"level\":\"较大风险\",\"createPerson\":\"api开放用户\"},"
                + "\"points\":[{\"x\":1,\"y\":1,\"z\":0},{\"x\":5,\"y\":1,\"z\":0},{\"x\":5,\"y\":5,\"z\":0}]}]}");
        // max(id) picks the newest row if the name was used before.
        long id = jdbc.queryForObject("select max(id) from wwyt_pod_risk_rail where name = ?", Long.class, name);
        String one = ok("/api/v2/risk/rail-alarm", "{" + B + ",\"id\":" + id + "}");
        assertTrue(one.contains("\"name\":\"" + name + "\"") && one.contains("较大风险"), one);
        ok("/api/v2/risk/delete", "{" + B + ",\"data\":[" + id + "]}");
        assertEquals(0, jdbc.queryForObject("select count(*) from wwyt_pod_risk_rail where id = ?", Integer.class, id));
        // A second delete of the same id is answered with 1704.
        assertTrue(call(token, "/api/v2/risk/delete", "{" + B + ",\"data\":[" + id + "]}").body().contains("\"code\":1704"));
        // Removes the map row, so later tests and runs start without it.
        jdbc.update("DELETE FROM wwyt_pod_map WHERE id = 9102");
    }

    @Test
    void aWorkTicketIsAddedWithItsFenceOnThePlatformAndDeleted() throws Exception {
        connectPlatform();
        jdbc.update("INSERT IGNORE INTO wwyt_pod_map (id, build_id, map_type, org_code, tenent_id, type) VALUES (9103, ?, 'MAP_PSEUDO_3D', '001', 9001, '2d')", BUILD);
        redissonClient.getBucket("wwyt:map_type:001_9001").delete();
        // The job number is also the rail name of the ticket's fence on the platform.
        String number = "APIT" + System.nanoTime() % 100000000;
        String person = "{\"id\":9001,\"name\":\"api开放用户\"}";
        String ticket = "{" + B + ",\"data\":[{\"jobName\":\"动火作业\",\"jobNumber\":\"" + number + "\",\"applyPersonId\":9001,"
                + "\"applyPersonName\":\"api开放用户\",\"startTime\":\"2026-01-01 08:00:00\",\"endTime\":\"2026-01-01 18:00:00\","
                + "\"locationCoordinates\":[{\"floorNo\":\"1\",\"lng\":120.1,\"lat\":30.1},{\"floorNo\":\"1\",\"lng\":120.2,\"lat\":30.1},"
                + "{\"floorNo\":\"1\",\"lng\":120.2,\"lat\":30.2}],\"personnel\":[" + person + "],"
                + "\"safety\":[{\"securityMeasures\":\"断电\",\"ensurePerson\":" + person + "}]}]}";
        ok("/api/v2/ticket/add", ticket);
        long id = jdbc.queryForObject("select id from wwyt_pod_job_manage where job_number = ? and delete_flag = '0'", Long.class, number);
        assertTrue(Platform.state(BUILD).getJSONArray("rails").toString().contains("\"railName\":\"" + number + "\""));
        // Adding the same ticket again (same jobNumber) is refused with 1707.
        assertTrue(call(token, "/api/v2/ticket/add", ticket).body().contains("\"code\":1707"));
        ok("/api/v2/ticket/delete", "{" + B + ",\"data\":[" + id + "]}");
        // Ticket delete is soft: delete_flag becomes '1'.
        assertEquals("1", jdbc.queryForObject("select delete_flag from wwyt_pod_job_manage where id = ?", String.class, id));
        jdbc.update("DELETE FROM wwyt_pod_map WHERE id = 9103");
    }

    @Test
    void aPersonsThirdPartyPropertiesAreStoredAsJson() throws Exception {
        ok("/api/v2/person/extend-property", "{" + B + ",\"id\":9001,\"thirdParty\":[{\"key\":\"工位\",\"value\":\"A-12\"}]}");
        // The list is stored as JSON text, exactly as sent.
        assertEquals("[{\"key\":\"工位\",\"value\":\"A-12\"}]",
                jdbc.queryForObject("select ext_fields from wwyt_base_user where id = 9001", String.class));
        // For person id 1 the call is refused with 1302.
        assertTrue(call(token, "/api/v2/person/extend-property", "{" + B + ",\"id\":1,\"thirdParty\":[]}").body().contains("\"code\":1302"));
    }
}

