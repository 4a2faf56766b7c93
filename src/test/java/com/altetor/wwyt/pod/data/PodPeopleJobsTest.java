package com.altetor.wwyt.pod.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.Test;

/** People, visitors, contractors and door access. */
class PodPeopleJobsTest extends PodDataTestBase {

    /** A 1x1 PNG. */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC");

    @Test
    void offlinePeopleAreNotListedByDepartmentOrPostAndAllAreExported() throws Exception {
        // Removed first so a row left by an aborted run cannot make the insert fail on the fixed
        // ID.
        jdbc.update("delete from wwyt_base_user where ID = 95001");
        // Department 95003 and job 95002 are the values the two lookups below ask for. The person
        // has no location data.
        jdbc.update("insert into wwyt_base_user (ID, CODE, REAL_NAME, SN, DEPART_ID, JOB, ORG_CODE, TENENT_ID, DELETE_FLAG)"
                + " values (95001, 'pod1-user', 'pod1 user', 'POD1USER0001', 95003, 95002, '001', 1, '0')");
        try {
            // the person's label has never been located: an offline label is not shown on the map
            assertEquals("[]", getJson("/pod/user/getByDepart?departId=95003").getJSONArray("data").toJSONString());
            assertEquals("[]", getJson("/pod/user/getByJob?jobId=95002").getJSONArray("data").toJSONString());
            // The export must answer 200 even when nobody is online.
            HttpResponse<byte[]> xls = http.send(request("/pod/user/export").build(), HttpResponse.BodyHandlers.ofByteArray());
            assertEquals(200, xls.statusCode());
            try (HSSFWorkbook wb = new HSSFWorkbook(new ByteArrayInputStream(xls.body()))) {
                StringBuilder cells = new StringBuilder();
                // Every cell is followed by '|'. A match on "|姓名|" therefore needs some cell
                // before it, so the title check also fixes the column order.
                wb.getSheetAt(0).forEach(row -> row.forEach(cell -> cells.append(cell.toString()).append('|')));
                // the export lists the people online in the areas, under its title row
                assertTrue(cells.toString().contains("|姓名|曾用名|定位卡号|"), cells.toString());
                assertFalse(cells.toString().contains("pod1 user"), cells.toString());
            }
        } finally {
            // Runs even when an assertion fails, so the fixed ID is free for the next run.
            jdbc.update("delete from wwyt_base_user where ID = 95001");
        }
        assertEquals(0, getJson("/pod/user/getOnline").getIntValue("code"));
        assertEquals(0, getJson("/pod/user/get-contractor-unit?id=1").getIntValue("code"));
    }

    @Test
    void visitorsAreRegisteredFoundUpdatedAndDeleted() throws Exception {
        // The remainder keeps the name short yet varies between runs. The "like" searches below
        // also match the names with the "c" and "b" suffixes.
        String name = "pod1v" + (System.nanoTime() % 10000);
        // A save without inOutType is refused with 400.
        assertEquals(400, form("/pod/visit/save", "name", name, "visitType", "0").getIntValue("code"));
        assertEquals(0, form("/pod/visit/save", "name", name, "visitType", "0", "inOutType", "1").getIntValue("code"));
        JSONObject visitor = form("/pod/visit/find", "page", "1", "size", "10", "like", name).getJSONArray("data").getJSONObject(0);
        assertEquals(BUILD, visitor.getString("buildId"));
        String id = visitor.getString("id");
        // Saving with the id of an existing visit changes that visit and adds no row.
        assertEquals(0, form("/pod/visit/save", "id", id, "name", name, "visitType", "0", "inOutType", "1", "telNumber", "13800000000").getIntValue("code"));
        assertEquals("13800000000", getJson("/pod/visit/findOne?id=" + id).getJSONObject("data").getString("telNumber"));
        assertEquals(0, form("/pod/visit/save", "name", name + "c", "visitType", "1", "inOutType", "1", "carNumber", name + "C").getIntValue("code"));
        assertTrue(getJson("/pod/visit/carNum/fuzzyQuery?carNum=" + name + "C").toJSONString().contains(name + "C"));
        assertEquals(-90, getJson("/pod/visit/findOneBySn?sn=pod1-nosn").getIntValue("code"));
        assertEquals(0, form("/pod/visit/addBatch", "visitReason", "pod1", "visitPersonJson", "[{\"name\":\"" + name + "b\"}]").getIntValue("code"));
        // 3 = the first visitor, the car visitor name + "c" and the batch visitor name + "b". The
        // update above added nothing.
        assertEquals(3, form("/pod/visit/find", "page", "1", "size", "10", "like", name).getIntValue("length"));
        assertEquals(200, http.send(request("/pod/visit/export?name=" + name).build(), HttpResponse.BodyHandlers.ofByteArray()).statusCode());

        // Only the first visitor is deleted. The check below looks for its phone number, not the
        // count, because the other two remain.
        assertEquals(0, form("/pod/visit/delete", "ids", "[" + id + "]").getIntValue("code"));
        assertFalse(form("/pod/visit/find", "page", "1", "size", "10", "like", name).toJSONString().contains("13800000000"));
    }

    /** A new external vehicle may not take the speed beacon of an external vehicle that is still inside. */
    @Test
    void aNewExternalVehicleCannotTakeTheSpeedBeaconOfOneInside() throws Exception {
        String name = "pod1b" + (System.nanoTime() % 10000);
        // Always 12 characters. For example, a remainder of 42 gives "C0FFEE000042".
        String beacon = "C0FFEE" + String.format("%06d", System.nanoTime() % 1000000);
        try {
            JSONObject first = form("/pod/visit/save", "name", name, "visitType", "1", "inOutType", "进入", "carNumber", name + "A", "beacon", beacon);
            assertEquals(0, first.getIntValue("code"), first.toJSONString());
            JSONObject second = form("/pod/visit/save", "name", name + "b", "visitType", "1", "inOutType", "进入", "carNumber", name + "B", "beacon", beacon);
            // Same beacon while the first vehicle is inside, so the save is refused with -90.
            assertEquals(-90, second.getIntValue("code"), second.toJSONString());
        } finally {
            // Cleared by beacon, which removes both rows whether or not the second save got
            // through.
            jdbc.update("delete from wwyt_pod_visit_in_out where BEACON = ?", beacon);
        }
    }

    @Test
    void contractorsAreSavedWithCertificatesListedAndDeleted() throws Exception {
        String name = "pod1-con-" + System.nanoTime();
        String boundary = "pod1con";
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // User id 1 in "ids" is the one expected in userRefs below.
        for (String[] f : new String[][] {{"name", name}, {"ids", "[1]"}}) {
            // Each part is a boundary line, its headers, a blank line and the value. Multipart
            // needs CRLF line ends here.
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f[0] + "\"\r\n\r\n" + f[1] + "\r\n")
                    .getBytes(StandardCharsets.UTF_8));
        }
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"picList\"; filename=\"cert.png\"\r\n"
                + "Content-Type: image/png\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(PNG);
        // The leading CRLF ends the file bytes. The trailing "--" closes the body.
        body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        JSONObject saved = json(send(request("/pod/contractor/save").header("Content-Type", "multipart/form-data; boundary=" + boundary)
                .POST(HttpRequest.BodyPublishers.ofByteArray(body.toByteArray()))));
        assertEquals(0, saved.getIntValue("code"), saved.toJSONString());
        // The new contractor must be among the first 100 listed to be found.
        JSONObject contractor = getJson("/pod/contractor/list?page=1&size=100").getJSONArray("data").stream().map(o -> (JSONObject) o)
                .filter(o -> name.equals(o.getString("name"))).findFirst().orElseThrow();
        assertTrue(contractor.getString("certificateDetail").contains("cert.png"), contractor.toJSONString());
        assertEquals(1L, contractor.getJSONArray("userRefs").getJSONObject(0).getLongValue("userId"));
        // Listing without page and size is refused with 400.
        assertEquals(400, getJson("/pod/contractor/list").getIntValue("code"));

        assertEquals(0, json(postJson("/pod/contractor/operationDel", "{\"delIds\":[" + contractor.getString("id") + "]}")).getIntValue("code"));
        assertFalse(getJson("/pod/contractor/list?page=1&size=100").toJSONString().contains(name));
    }

    @Test
    void personTemplatesAreAddedEditedCheckedAndDeleted() throws Exception {
        String name = "pod1-tpl-" + System.nanoTime();
        JSONObject added = form("/pod/person-template/add", "name", name, "template", "{}", "type", "1");
        assertEquals(0, added.getIntValue("code"), added.toJSONString());
        JSONObject page = getJson("/pod/person-template/page?page=0&size=10&templateName=" + name);
        JSONArray rows = page.getJSONArray("data");
        // The name is unique per run, so exactly one template matches.
        assertEquals(1, rows.size(), page.toJSONString());
        String id = rows.getJSONObject(0).getString("id");
        assertEquals(0, form("/pod/person-template/edit", "id", id, "name", name + "b", "template", "{\"a\":2}", "type", "1").getIntValue("code"));
        assertEquals(name + "b", getJson("/pod/person-template/get?id=" + id).getJSONObject("data").getString("name"));
        assertEquals(false, form("/pod/person-template/checkUsed", "id", id).getJSONObject("data").getBoolean("used"));
        // Without an id the check answers -90.
        assertEquals(-90, form("/pod/person-template/checkUsed").getIntValue("code"));
        assertEquals(0, form("/pod/person-template/delete", "ids", "[" + id + "]").getIntValue("code"));
        // A deleted template can no longer be fetched.
        assertEquals(-90, getJson("/pod/person-template/get?id=" + id).getIntValue("code"));
    }

    @Test
    void aRoleSeesThePeopleGivenToItUntilTheyAreRemoved() throws Exception {
        long roleId = withRole();
        try {
            // Visitor scope 1, contractor 95017, employee 1 and department 95018 are the values
            // checked below.
            String auth = "{\"roleId\":" + roleId + ",\"visitorScope\":1,\"contractorScope\":{\"choose\":1,\"ids\":[95017]},"
                    + "\"stuffScope\":{\"choose\":1,\"ids\":[1]},\"departScope\":{\"type\":3,\"ids\":[95018]}}";
            // Visitor scope 2 is refused. The version is read only after this, so the increase
            // checked below comes from the accepted save alone.
            assertEquals(-90, json(postJson("/pod/role/stuff/auth/save", auth.replace("\"visitorScope\":1", "\"visitorScope\":2"))).getIntValue("code"));
            long version = getJson("/pod/role/stuff/auth/version/get").getJSONObject("data").getLongValue("auth");
            assertEquals(0, json(postJson("/pod/role/stuff/auth/save", auth)).getIntValue("code"));
            assertTrue(getJson("/pod/role/stuff/auth/version/get").getJSONObject("data").getLongValue("auth") > version);
            JSONObject saved = getJson("/pod/role/stuff/auth/getByRoleId?roleId=" + roleId).getJSONObject("data");
            assertEquals(1, saved.getIntValue("visitorScope"));
            // Employee 1's seeded real name and SN are what the scope resolves to.
            assertEquals("管理员", saved.getJSONObject("stuffScope").getJSONArray("users").getJSONObject(0).getString("realName"));
            JSONObject sns = getJson("/pod/role/stuff/auth/findSnByRoleId?roleId=" + roleId).getJSONObject("data");
            assertEquals("[\"GLY\"]", sns.getJSONArray("stuffSns").toJSONString());
            assertEquals("[95017]", getJson("/pod/role/stuff/auth/cache/get?roleId=" + roleId).getJSONObject("data").getJSONArray("contractorIds").toJSONString());

            // a removed employee, contractor or department leaves the role's scope
            assertEquals(0, form("/pod/role/stuff/auth/deleteStuff", "id", "1").getIntValue("code"));
            // Each removal takes the id out of every role's scope, as the cache read below shows.
            assertEquals(0, form("/pod/role/stuff/auth/deleteContractor", "id", "95017").getIntValue("code"));
            assertEquals(0, form("/pod/role/stuff/auth/deleteDepart", "id", "95018").getIntValue("code"));
            JSONObject left = getJson("/pod/role/stuff/auth/cache/get?roleId=" + roleId).getJSONObject("data");
            assertEquals("[]", left.getJSONArray("stuffIds").toJSONString(), left.toJSONString());
            assertEquals("[]", left.getJSONArray("contractorIds").toJSONString(), left.toJSONString());
            assertEquals("[]", left.getJSONArray("departIds").toJSONString(), left.toJSONString());
            assertEquals(0, form("/pod/role/stuff/auth/incre").getIntValue("code"));
            assertEquals(0, getJson("/pod/role/stuff/auth/getDepart").getIntValue("code"));
        } finally {
            // Runs even on failure, so the role never outlives the test.
            removeRole(roleId);
        }
    }

    @Test
    void doorAccessAreasAreSavedAndRecordsPaged() throws Exception {
        String name = "pod1-gate-" + System.nanoTime();
        json(postJson("/pod/areaTree/add", "[{\"areaTreeName\":\"" + name + "\"}]"));
        // The ID is read from the table because the add's reply is not used. The name is unique
        // per run.
        Long treeId = jdbc.queryForObject("select ID from wwyt_pod_area_tree where AREA_TREE_NAME = ?", Long.class, name);
        // An area without gateMacs is refused with -90.
        assertEquals(-90, json(postJson("/pod/access/area/save", "[{\"areaTreeNodeId\":" + treeId + "}]")).getIntValue("code"));
        // Two gates separated by a comma. The tree ID makes them unique per run.
        String macs = "pod1gate" + treeId + ",pod1gateb" + treeId;
        JSONObject saved = json(postJson("/pod/access/area/save", "[{\"areaTreeNodeId\":" + treeId + ",\"gateMacs\":\"" + macs + "\"}]"));
        assertEquals(0, saved.getIntValue("code"), saved.toJSONString());
        try {
            // The first area is this one: a save replaces all of the tenant's areas, as the empty
            // save at the end shows.
            JSONObject area = getJson("/pod/access/area/getAll").getJSONArray("data").getJSONObject(0);
            assertEquals(name, area.getString("areaTreeName"));
            assertEquals(macs, area.getString("gateMacs"));
            // A tree node still used by a door-access area cannot be deleted (code 102).
            assertEquals(102, form("/pod/areaTree/delete", "id", String.valueOf(treeId)).getIntValue("code"));
            JSONObject page = getJson("/pod/access/record/page?page=1&size=10&areaTreeNodeId=" + treeId);
            assertEquals(0, page.getJSONObject("data").getIntValue("length"), page.toJSONString());
            // Page 0 is refused with 400.
            assertEquals(400, getJson("/pod/access/record/page?page=0").getIntValue("code"));
            assertEquals(200, send(request("/pod/access/record/export").header("Content-Type", "application/json")
                    .POST(HttpRequest.BodyPublishers.ofString("{\"page\":1,\"size\":10}"))).statusCode());
        } finally {
            Thread.sleep(2100); // a tenant saves its door-access areas at most once in 2 s
            // An empty list removes all of the tenant's door-access areas, so later tests start
            // with none.
            assertEquals(0, json(postJson("/pod/access/area/save", "[]")).getIntValue("code"));
        }
        assertEquals(0, getJson("/pod/access/area/getAll").getJSONArray("data").size());
    }

    @Test
    void doorAccessMacsTypedWithASpaceAfterTheCommaAreStoredWithoutIt() throws Exception {
        String name = "pod1-gate-sp-" + System.nanoTime();
        json(postJson("/pod/areaTree/add", "[{\"areaTreeName\":\"" + name + "\"}]"));
        Long treeId = jdbc.queryForObject("select ID from wwyt_pod_area_tree where AREA_TREE_NAME = ?", Long.class, name);
        // Waits out any door-access save made by an earlier test for this tenant.
        Thread.sleep(2100); // a tenant saves its door-access areas at most once in 2 s
        String macs = "pod1gatec" + treeId + ", pod1gated" + treeId;
        JSONObject saved = json(postJson("/pod/access/area/save", "[{\"areaTreeNodeId\":" + treeId + ",\"gateMacs\":\"" + macs + "\"}]"));
        assertEquals(0, saved.getIntValue("code"), saved.toJSONString());
        try {
            JSONObject area = getJson("/pod/access/area/getAll").getJSONArray("data").getJSONObject(0);
            // The space after the comma is dropped on save.
            assertEquals("pod1gatec" + treeId + ",pod1gated" + treeId, area.getString("gateMacs"));
        } finally {
            // The cleanup save would otherwise fall within 2 s of the save above.
            Thread.sleep(2100);
            assertEquals(0, json(postJson("/pod/access/area/save", "[]")).getIntValue("code"));
            // Deleted only after the areas are cleared, so no area is left pointing at a missing
            // node.
            jdbc.update("delete from wwyt_pod_area_tree where ID = ?", treeId);
        }
    }

    @Test
    void theBigScreenShowsAVisitorByTheIdOfTheVisit() throws Exception {
        String name = "pod1bv" + (System.nanoTime() % 10000);
        assertEquals(0, form("/pod/visit/save", "name", name, "visitType", "0", "inOutType", "1").getIntValue("code"));
        String id = form("/pod/visit/find", "page", "1", "size", "10", "like", name).getJSONArray("data").getJSONObject(0).getString("id");
        try {
            // type=3 with the visit's id returns the visitor bound to that visit.
            JSONObject info = getJson("/pod/bigscreen/getBinderInfo?type=3&id=" + id);
            assertEquals(name, info.getJSONObject("data").getString("name"), info.toJSONString());
            // A visitor's department name is always this fixed label.
            assertEquals("外来访客", info.getJSONObject("data").getString("departName"), info.toJSONString());
        } finally {
            assertEquals(0, form("/pod/visit/delete", "ids", "[" + id + "]").getIntValue("code"));
        }
    }
}
