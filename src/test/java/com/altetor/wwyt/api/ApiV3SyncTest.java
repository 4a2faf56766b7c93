/*
 * Drives the v3 sync endpoints an external platform uses for employees, fence and job areas,
 * contractor units and contractor staff, each test creating records under fresh uniqueIds,
 * changing them and deleting them. Results are read three ways: the JSON that code0 returns, rows
 * queried through jdbc, and, after connectPlatform(), the state Platform.state reports for the
 * building. Employee, area and job-area deletes are soft and are checked through delete_flag,
 * while a contractor unit is removed outright. Prerequisites come first: the job post and
 * department an employee names by uniqueId, and the contractor unit whose name staff give as
 * workCompany.
 */
package com.altetor.wwyt.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altetor.wwyt.support.Platform;

import java.net.http.HttpResponse;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** API v3 sync of an external platform's employees (/api/v3/users) and fence areas (/api/v3/area). */
class ApiV3SyncTest extends ApiTestBase {

    /**
     * Set before each test by token().
     */
    String token;

    @BeforeEach
    void token() throws Exception {
        token = v2Token();
    }

    /**
     * Parses the body with fastjson so code may sit anywhere in it, asserts that code is 0 and
     * returns the parsed object for reading data; a body that is not JSON fails while parsing.
     */
    JSONObject code0(String path, String json) throws Exception {
        HttpResponse<String> r = call(token, path, json);
        JSONObject body = JSON.parseObject(r.body());
        assertEquals(0, body.getIntValue("code"), path + " " + r.body());
        return body;
    }

    @Test
    void employeesAreImportedWithTheirDictionaryItemsFoundUpdatedAndDeleted() throws Exception {
        connectPlatform();
        // For a non-negative nanoTime this lies between 91000000 and 91899999; uid, uid + 1 and
        // uid + 2 serve as the job, department and employee uniqueIds.
        long uid = 91000000L + System.nanoTime() % 900000;
        code0("/api/v3/jobs/add", "{" + B + ",\"uniqueId\":" + uid + ",\"name\":\"api岗位" + uid + "\"}");
        code0("/api/v3/departs/add", "{" + B + ",\"uniqueId\":" + (uid + 1) + ",\"name\":\"api部门" + uid + "\"}");
        // Shared by the import, the duplicate import and the update: job and departId hold the
        // uniqueIds created just above, not database ids.
        String user = "\"uniqueId\":" + (uid + 2) + ",\"sn\":\"AV" + uid + "\",\"job\":" + uid + ",\"departId\":" + (uid + 1);
        // Dictionary items are sent by name; the joins below map the stored ids back to names, so
        // 回族 must come back as 回族.
        code0("/api/v3/users/batchImport", "{" + B + ",\"data\":[{" + user + ",\"realName\":\"api王五\",\"nationName\":\"回族\","
                + "\"educationName\":\"本科\",\"healthStatusName\":\"良好\"}]}");
        Map<String, Object> row = jdbc.queryForMap("select u.code, n.name nation, e.name education, h.name health from wwyt_base_user u"
                + " left join wwyt_base_type_group_item n on n.id = u.nation left join wwyt_base_type_group_item e on e.id = u.education"
                + " left join wwyt_base_type_group_item h on h.id = u.health_status where u.unique_id = ?", uid + 2);
        assertEquals("回族/本科/良好", row.get("nation") + "/" + row.get("education") + "/" + row.get("health"));
        // No code is sent, so the stored code is generated and must start with RY.
        assertTrue(String.valueOf(row.get("code")).startsWith("RY"), row.toString());
        // Importing the same uniqueId again is refused with the duplicate code and message.
        HttpResponse<String> again = call(token, "/api/v3/users/batchImport", "{" + B + ",\"data\":[{" + user + ",\"realName\":\"api王五b\"}]}");
        assertTrue(again.body().contains("\"code\":1030000000") && again.body().contains("uniqueId已存在"), again.body());

        // updateUser matches the employee by the uniqueId inside data and changes realName and
        // telephone.
        code0("/api/v3/users/updateUser", "{" + B + ",\"data\":[{" + user + ",\"realName\":\"api王六\",\"telephone\":\"13900000000\"}]}");
        JSONObject got = code0("/api/v3/users/get", "{" + B + ",\"uniqueId\":" + (uid + 2) + "}").getJSONObject("data");
        assertEquals("api王六/13900000000", got.getString("realName") + "/" + got.getString("telephone"));
        // batchDelete takes a plain array of uniqueIds.
        code0("/api/v3/users/batchDelete", "{" + B + ",\"data\":[" + (uid + 2) + "]}");
        // The row is kept, with delete_flag 1.
        assertEquals("1", jdbc.queryForObject("select delete_flag from wwyt_base_user where unique_id = ?", String.class, uid + 2));
    }

    /** An employee looked up by a uniqueId no employee has is reported as not existing. */
    @Test
    void anUnknownEmployeeIsNotFound() throws Exception {
        // The 92000000 base keeps this uniqueId outside the 91000000 to 91899999 range this class
        // creates employees in.
        HttpResponse<String> r = call(token, "/api/v3/users/get", "{" + B + ",\"uniqueId\":" + (92000000L + System.nanoTime() % 900000) + "}");
        assertTrue(r.body().contains("\"code\":1030000001") && r.body().contains("用户不存在"), r.body());
    }

    @Test
    void fenceAreasAreSyncedToThePlatformChangedAndDeleted() throws Exception {
        connectPlatform();
        // INSERT IGNORE leaves an existing row 9101 untouched; the row is deleted at the end of
        // the test.
        jdbc.update("INSERT IGNORE INTO wwyt_pod_map (id, build_id, map_type, org_code, tenent_id, type) VALUES (9101, ?, 'MAP_PSEUDO_3D', '001', 9001, '2d')", BUILD);
        // Clears the Redis bucket for the map type of org 001 and tenant 9001, so an earlier value
        // has no part in this run.
        redissonClient.getBucket("wwyt:map_type:001_9001").delete();
        // Shared tail of both syncArea bodies; it closes the JSON object and gives a three-point
        // lng/lat outline on floor 1.
        String points = ",\"floorNo\":\"1\",\"inOrOutSide\":\"1\",\"pointsList\":[{\"lng\":120.1,\"lat\":30.1},{\"lng\":120.2,\"lat\":30.1},{\"lng\":120.2,\"lat\":30.2}]}";
        // Without a uniqueId, syncArea creates the area and answers with its new uniqueId as data.
        long uid = code0("/api/v3/area/syncArea", "{" + B + ",\"areaName\":\"api围栏甲\"" + points).getLongValue("data");
        // open_area_id is the id under which the platform state must list the area.
        String openAreaId = jdbc.queryForObject("select open_area_id from wwyt_pod_area where unique_id = ? and delete_flag = '0'", String.class, uid);
        assertTrue(Platform.state(BUILD).getJSONArray("areas").toString().contains("\"name\":\"api围栏甲\",\"id\":\"" + openAreaId + "\""));

        // The same call carrying the uniqueId updates the area instead of creating one.
        code0("/api/v3/area/syncArea", "{" + B + ",\"uniqueId\":" + uid + ",\"areaName\":\"api围栏乙\"" + points);
        assertEquals("api围栏乙", jdbc.queryForObject("select area_name from wwyt_pod_area where unique_id = ?", String.class, uid));
        assertTrue(Platform.state(BUILD).getJSONArray("areas").toString().contains("\"name\":\"api围栏乙\""));

        code0("/api/v3/area/deleteArea", "{" + B + ",\"uniqueIds\":[" + uid + "]}");
        assertEquals("1", jdbc.queryForObject("select delete_flag from wwyt_pod_area where unique_id = ?", String.class, uid));
        // After the delete, no area in the platform state carries that id.
        assertTrue(!Platform.state(BUILD).getJSONArray("areas").toString().contains(openAreaId + "\""));
        jdbc.update("DELETE FROM wwyt_pod_map WHERE id = 9101");
    }

    @Test
    void aJobAreaIsSyncedWithItsPeopleAndDeleted() throws Exception {
        connectPlatform();
        // Gives user 9001 the uniqueId named in jobPersonJson, so the job person resolves to id
        // 9001, as checked below.
        jdbc.update("UPDATE wwyt_base_user SET unique_id = 91019001 WHERE id = 9001");
        // The job number also becomes the rail name checked on the platform.
        String number = "APIJOB" + System.nanoTime() % 1000000;
        // markerPostion and jobPersonJson are JSON strings inside the JSON body; in the Java
        // source, \\\" yields \" in the request, which the server's parser turns back into a quote
        // inside the string.
        String marker = "[{\\\"lng\\\":120.1,\\\"lat\\\":30.1,\\\"floorNo\\\":\\\"1\\\",\\\"inOrOutSide\\\":\\\"1\\\"},"
                + "{\\\"lng\\\":120.2,\\\"lat\\\":30.1},{\\\"lng\\\":120.2,\\\"lat\\\":30.2}]";
        long uid = code0("/api/v3/area/syncJobArea", "{" + B + ",\"jobName\":\"api作业\",\"jobNumber\":\"" + number + "\",\"markerPostion\":\""
                + marker + "\",\"jobPersonJson\":\"[{\\\"uniqueId\\\":91019001,\\\"name\\\":\\\"api开放用户\\\"}]\",\"jobStartTime\":\"\",\"jobEndTime\":\"\"}")
                .getLongValue("data");
        Map<String, Object> job = jdbc.queryForMap("select job_number, job_person_json, delete_flag from wwyt_pod_job_manage where unique_id = ?", uid);
        // job_number and delete_flag are compared as one string, e.g. APIJOB123456/0.
        assertEquals(number + "/0", job.get("job_number") + "/" + job.get("delete_flag"));
        assertTrue(String.valueOf(job.get("job_person_json")).contains("\"id\":9001"), job.toString());
        // The platform must hold a rail named by the job number.
        assertTrue(Platform.state(BUILD).getJSONArray("rails").toString().contains("\"railName\":\"" + number + "\""));
        code0("/api/v3/area/deleteJobArea", "{" + B + ",\"uniqueIds\":[" + uid + "]}");
        assertEquals("1", jdbc.queryForObject("select delete_flag from wwyt_pod_job_manage where unique_id = ?", String.class, uid));
    }

    @Test
    void aContractorUnitIsSyncedRenamedAndDeleted() throws Exception {
        long uid = 91000000L + System.nanoTime() % 900000;
        String name = "api承包商" + uid;
        // internal-add needs only the uniqueId and the unit name.
        code0("/api/v3/contractor/internal-add", "{" + B + ",\"uniqueId\":" + uid + ",\"contractorName\":\"" + name + "\"}");
        // the same name updates the unit's details, a new one renames it (the details stay)
        code0("/api/v3/contractor/internal-update", "{" + B + ",\"uniqueId\":" + uid + ",\"contractorName\":\"" + name + "\",\"phone\":\"13700000000\"}");
        code0("/api/v3/contractor/internal-update", "{" + B + ",\"uniqueId\":" + uid + ",\"contractorName\":\"" + name + "乙\"}");
        // After both updates the row holds the second name and the phone set by the first update.
        Map<String, Object> unit = jdbc.queryForMap("select contractor_name, phone from wwyt_base_contractor_recording where unique_id = ?", uid);
        assertEquals(name + "乙/13700000000", unit.get("contractor_name") + "/" + unit.get("phone"));
        code0("/api/v3/contractor/internal-delete", "{" + B + ",\"data\":[" + uid + "]}");
        // Unlike employees and areas, the unit row is gone entirely.
        assertEquals(0, jdbc.queryForObject("select count(*) from wwyt_base_contractor_recording where unique_id = ?",
                Integer.class, uid));
        // Deleting it a second time answers with the unit-not-found code and message.
        HttpResponse<String> gone = call(token, "/api/v3/contractor/internal-delete", "{" + B + ",\"data\":[" + uid + "]}");
        assertTrue(gone.body().contains("\"code\":1030000001") && gone.body().contains("承包商单位不存在"), gone.body());
    }

    @Test
    void contractorStaffAreAddedUnderTheirUnitUpdatedAndDeleted() throws Exception {
        connectPlatform();
        long uid = 91000000L + System.nanoTime() % 900000;
        String unit = "api承包商" + uid;
        code0("/api/v3/contractor/internal-add", "{" + B + ",\"uniqueId\":" + uid + ",\"contractorName\":\"" + unit + "\"}");
        code0("/api/v3/departs/add", "{" + B + ",\"uniqueId\":" + (uid + 1) + ",\"name\":\"api部门" + uid + "\"}");
        // workCompany names the unit by its name and job is a free name, while departId is the
        // uniqueId of the department added above; the sn is ACS, then uid, then 0.
        String staff = "\"uniqueId\":" + (uid + 2) + ",\"sn\":\"ACS" + uid + "0\",\"workCompany\":\"" + unit + "\",\"departId\":" + (uid + 1)
                + ",\"job\":\"api焊工\"";
        code0("/api/v3/contractor/personnel-add", "{" + B + ",\"data\":[{" + staff + ",\"realName\":\"api承甲\",\"nationName\":\"壮族\"}]}");
        Map<String, Object> row = jdbc.queryForMap("select u.real_name, u.personnel_type, u.work_company, n.name nation from wwyt_base_user u"
                + " left join wwyt_base_type_group_item n on n.id = u.nation where u.unique_id = ?", uid + 2);
        // The stored row shows personnel_type 1, the unit name as work_company and the nation
        // resolved from its name.
        assertEquals("api承甲/1/" + unit + "/壮族", row.get("real_name") + "/" + row.get("personnel_type") + "/" + row.get("work_company") + "/" + row.get("nation"));
        code0("/api/v3/contractor/personnel-update", "{" + B + ",\"data\":[{" + staff + ",\"realName\":\"api承乙\"}]}");
        assertEquals("api承乙", jdbc.queryForObject("select real_name from wwyt_base_user where unique_id = ?", String.class, uid + 2));
        // With status true the listed uniqueIds are soft deleted, as delete_flag 1 shows.
        code0("/api/v3/contractor/personnel-delete", "{" + B + ",\"status\":true,\"data\":[" + (uid + 2) + "]}");
        assertEquals("1", jdbc.queryForObject("select delete_flag from wwyt_base_user where unique_id = ?", String.class, uid + 2));
    }

    /** Contractor staff without a positioning label (no sn) are added and updated. */
    @Test
    void contractorStaffWithoutALabelAreAddedAndUpdated() throws Exception {
        long uid = 91000000L + System.nanoTime() % 900000;
        String unit = "api承包商" + uid;
        code0("/api/v3/contractor/internal-add", "{" + B + ",\"uniqueId\":" + uid + ",\"contractorName\":\"" + unit + "\"}");
        code0("/api/v3/departs/add", "{" + B + ",\"uniqueId\":" + (uid + 1) + ",\"name\":\"api部门" + uid + "\"}");
        // Same fields as the staff above, minus sn, and without connecting the platform.
        String staff = "\"uniqueId\":" + (uid + 2) + ",\"workCompany\":\"" + unit + "\",\"departId\":" + (uid + 1) + ",\"job\":\"api焊工\"";
        code0("/api/v3/contractor/personnel-add", "{" + B + ",\"data\":[{" + staff + ",\"realName\":\"api承丙\"}]}");
        code0("/api/v3/contractor/personnel-update", "{" + B + ",\"data\":[{" + staff + ",\"realName\":\"api承丁\"}]}");
        assertEquals("api承丁", jdbc.queryForObject("select real_name from wwyt_base_user where unique_id = ?", String.class, uid + 2));
    }
}

