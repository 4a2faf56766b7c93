/*
 * Works through the back-office organisation pages with the logged-in session and the run's tag,
 * building fixtures through the API or direct inserts and undoing them at the end. The first test
 * builds a two-level department chain under the unit's top department and adds a job post. It
 * checks the tree, searches and drop-downs by tag, then deletes children before parents. The other
 * two tests bind a monitoring point to a production device and check the limits the processes
 * pages report for it, deleting the device, the point and any type they created in finally blocks.
 */
package com.altetor.wwyt.bp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** The other views of departments, job posts and processes: the department tree, searches, drop-downs. */
class BpOrganisationListsTest extends BpTestBase {

    @Test
    void departAndJobViews() throws Exception {
        // Kept so it can be deleted at the end, unless it turns out to be the top department
        // itself.
        long own = depart();
        // the unit's departments form one tree under its top department
        long top = ok(get("/bp/depart/page")).getJSONObject("data").getLongValue("id");
        // Departments are parented by id, and each one is then found by name in simple-list to get
        // its own id.
        ok(postJson("/bp/depart/add", "{\"name\":\"" + tag + "p\",\"parentId\":" + top + "}"));
        long parent = idOf("/bp/depart/simple-list", "name", tag + "p");
        ok(postJson("/bp/depart/add", "{\"name\":\"" + tag + "c\",\"parentId\":" + parent + "}"));
        long child = idOf("/bp/depart/simple-list", "name", tag + "c");
        // The tree is serialised whole so that label and parentId pairs can be matched as text.
        String tree = ok(get("/bp/depart/page")).getJSONObject("data").toJSONString();
        assertTrue(tree.contains("\"label\":\"" + tag + "p\",\"parentId\":" + top), tree);
        assertTrue(tree.contains("\"label\":\"" + tag + "c\",\"parentId\":" + parent), tree);
        // Searching by the child's name returns only the child, not the parent whose name differs
        // in its last letter.
        JSONArray found = rows(ok(get("/bp/depart/simple-page?page=0&size=50&nameOrCode=" + tag + "c")));
        assertEquals(1, found.size(), found.toString());
        assertEquals(child, found.getJSONObject(0).getLongValue("id"));
        assertTrue(ok(get("/bp/depart/getUser")).toString().contains(tag + "c"));

        ok(postJson("/bp/job/add", "{\"name\":\"" + tag + "j\",\"description\":\"d\"}"));
        // The name filter is the bare tag, so exactly one job carrying it must exist; a leftover
        // job with the same tag would make the size 2.
        JSONArray jobs = ok(postJson("/bp/job/list-job", "{\"name\":\"" + tag + "\"}")).getJSONArray("data");
        assertEquals(1, jobs.size(), jobs.toString());
        long job = jobs.getJSONObject(0).getLongValue("id");
        assertEquals(tag + "j", jobs.getJSONObject(0).getString("name"));
        assertEquals(job, idOf("/bp/job/simple-page?page=0&size=500", "name", tag + "j"));

        // The child is deleted before its parent.
        ok(postForm("/bp/job/delete", "id", "" + job));
        ok(postForm("/bp/depart/delete", "id", "" + child));
        ok(postForm("/bp/depart/delete", "id", "" + parent));
        // Skips own when depart() returned the top department, so the top department survives.
        if (own != top) {
            ok(postForm("/bp/depart/delete", "id", "" + own));
        }
    }

    @Test
    void productionDevicesForProcesses() throws Exception {
        // the processes page offers the monitoring points bound to the production devices (type 1) of the archive
        ok(postForm("/bp/device-facility/add", "code", tag, "name", tag, "deviceTypeId", "1", "deviceTypeName", "生产装置", "deviceId", "77"));
        long device = idOf("/bp/device-facility/page?page=0&size=500", "name", tag);
        // One id serves both the monitoring type and the point, e.g. remainder 42 gives 8300042
        // for each; the next test uses an 8400000 base.
        long point = 8_300_000 + System.nanoTime() % 100_000;
        jdbc.update("insert into wwyt_mh_monitoring_type (id, name, delete_flag, tenent_id, org_code) values (?, ?, '0', 1, '001')", point, tag);
        // level1_threshold 9 is the value expected back as upperLimit.
        jdbc.update("insert into wwyt_mh_monitoring_point (id, name, point_code, monitoring_type_id, level1_threshold, level2_threshold,"
                + " delete_flag, tenent_id, org_code) values (?, ?, ?, ?, 9, 3, '0', 1, '001')", point, tag + "p", tag, point);
        jdbc.update("insert into wwyt_bp_device_facility_monitoring_point (device_id, monitoring_point_id, tenent_id, org_code)"
                + " values (?, ?, 1, '001')", device, point);
        try {
            JSONObject row = find("/bp/manufacturing/findAll?page=0&size=500", "facilityName", tag);
            // facilityId is the deviceId 77 sent on add, not the archive row's id.
            assertEquals(77, row.getLongValue("facilityId"), row.toString());
            assertEquals(tag + "p", row.getString("name"));
            assertEquals(tag, row.getString("minitoringTypeName"));
            assertEquals(9.0, row.getDoubleValue("upperLimit"));
        } finally {
            ok(postForm("/bp/device-facility/delete", "id", "" + device));
            jdbc.update("delete from wwyt_mh_monitoring_point where id = ?", point);
            jdbc.update("delete from wwyt_mh_monitoring_type where id = ?", point);
        }
        // Deleting the device also removes its point bindings, counted here after the finally
        // block.
        assertEquals(0, jdbc.queryForObject("select count(*) from wwyt_bp_device_facility_monitoring_point where device_id = ?",
                Integer.class, device));
    }

    /** A point of monitoring type 3 shows its low alarm value as floor and its high one as upper limit, listed and in a process. */
    @Test
    void levelPointLimitsForProcesses() throws Exception {
        ok(postForm("/bp/device-facility/add", "code", tag, "name", tag, "deviceTypeId", "1", "deviceTypeName", "生产装置", "deviceId", "78"));
        long device = idOf("/bp/device-facility/page?page=0&size=500", "name", tag);
        long point = 8_400_000 + System.nanoTime() % 100_000;
        // insert ignore returns 0 when a type 3 already exists, so ownType tells whether this test
        // may delete that type later.
        int ownType = jdbc.update("insert ignore into wwyt_mh_monitoring_type (id, name, delete_flag, tenent_id, org_code) values (3, ?, '0', 1, '001')", tag);
        // low_value2 2 and high_value2 8 must come back as floor 2 and upperLimit 8.
        jdbc.update("insert into wwyt_mh_monitoring_point (id, name, point_code, monitoring_type_id, low_value2, high_value2,"
                + " delete_flag, tenent_id, org_code) values (?, ?, ?, 3, 2, 8, '0', 1, '001')", point, tag + "p", tag);
        jdbc.update("insert into wwyt_bp_device_facility_monitoring_point (device_id, monitoring_point_id, tenent_id, org_code)"
                + " values (?, ?, 1, '001')", device, point);
        try {
            JSONObject row = find("/bp/manufacturing/findAll?page=0&size=500", "facilityName", tag);
            assertEquals(2.0, row.getDoubleValue("floor"), row.toString());
            assertEquals(8.0, row.getDoubleValue("upperLimit"), row.toString());
            // A process is linked to the point by id; getById then shows the same limits on the
            // linked point bean.
            ok(postJson("/bp/manufacturing/add", "{\"name\":\"" + tag + "\",\"pointId\":[" + point + "]}"));
            long tech = idOf("/bp/manufacturing/page?page=0&size=500", "name", tag);
            JSONObject linked = ok(get("/bp/manufacturing/getById?id=" + tech)).getJSONObject("data").getJSONArray("bpMonitoringPointBeans").getJSONObject(0);
            // The process is deleted before the assertions, so a failing limit does not leave it
            // behind.
            ok(postForm("/bp/manufacturing/delete", "id", "" + tech));
            assertEquals(2.0, linked.getDoubleValue("floor"), linked.toString());
            assertEquals(8.0, linked.getDoubleValue("upperLimit"), linked.toString());
        } finally {
            ok(postForm("/bp/device-facility/delete", "id", "" + device));
            jdbc.update("delete from wwyt_mh_monitoring_point where id = ?", point);
            // Type 3 is removed only if this test inserted it.
            if (ownType > 0) {
                jdbc.update("delete from wwyt_mh_monitoring_type where id = 3");
            }
        }
    }
}
