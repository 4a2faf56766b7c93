/*
 * Exercises the organisation endpoints over HTTP as a logged-in admin. Work types, departments,
 * job posts, permits and to-do entries are each added, read back through their list or get
 * endpoints, updated and deleted, and the rejected cases are checked by their answer code. Records
 * are located by name through find and idOf, which scan a list answer for a field value, so every
 * name starts with tag to keep runs apart. Each test deletes what it created, children before
 * parents.
 */
package com.altetor.wwyt.bp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;


import com.alibaba.fastjson.JSONObject;

/** Departments, job posts, work types, permits and to-do entries: CRUD over HTTP and their checks. */
class BpOrganisationTest extends BpTestBase {


    @Test
    void workTypeCrud() throws Exception {
        ok(postJson("/bp/work/add", "{\"name\":\"" + tag + "\",\"description\":\"d\"}"));
        // add answers no id, so the new row is looked up by name; size=500 asks for a page of up
        // to 500 rows, so the new row is expected on page 0.
        long id = idOf("/bp/work/page?page=0&size=500", "name", tag);
        ok(postJson("/bp/work/update", "{\"id\":" + id + ",\"name\":\"" + tag + "x\"}"));
        // The same id under the new name shows that update changed the row in place rather than
        // adding a new one.
        assertEquals(id, idOf("/bp/work/page?page=0&size=500", "name", tag + "x"));
        // An update without an id is refused with code 102.
        assertEquals(102, code(postJson("/bp/work/update", "{\"name\":\"n\"}")));
        ok(postForm("/bp/work/delete", "id", "" + id));
        assertNull(find("/bp/work/page?page=0&size=500", "name", tag + "x"));
    }

    @Test
    void departCrudAndNameRules() throws Exception {
        ok(postJson("/bp/depart/add", "{\"name\":\"" + tag + "\"}"));
        long id = idOf("/bp/depart/simple-list", "name", tag);
        HttpResponse<String> same = postJson("/bp/depart/add", "{\"name\":\"" + tag + "\"}");
        assertEquals(101, code(same));
        assertTrue(same.body().contains("部门名称已存在"), same.body());
        // An empty name and a name of 31 characters both answer -90; these are the only two bounds
        // this test checks.
        assertEquals(-90, code(postJson("/bp/depart/add", "{\"name\":\"\"}")));
        assertEquals(-90, code(postJson("/bp/depart/add", "{\"name\":\"" + "x".repeat(31) + "\"}")));

        // A child is created under id, and the parent's get answer must then list it.
        ok(postJson("/bp/depart/add", "{\"name\":\"" + tag + "c\",\"parentId\":" + id + "}"));
        JSONObject parent = find("/bp/depart/simple-list", "name", tag);
        assertTrue(ok(get("/bp/depart/get?id=" + id)).toString().contains(tag + "c"));
        assertEquals(102, code(postJson("/bp/depart/update", "{\"name\":\"a\"}")));
        ok(postJson("/bp/depart/update", "{\"id\":" + id + ",\"name\":\"" + tag + "r\"}"));
        // After the rename, the row is found under the new name. parent was read before the rename
        // and only feeds the failure message.
        assertTrue(find("/bp/depart/simple-list", "name", tag + "r") != null, parent.toString());
        // The child is deleted before its parent.
        ok(postForm("/bp/depart/delete", "id", "" + idOf("/bp/depart/simple-list", "name", tag + "c")));
        ok(postForm("/bp/depart/delete", "id", "" + id));
        assertNull(find("/bp/depart/simple-list", "name", tag + "r"));
    }

    @Test
    void departTemplateDownloads() throws Exception {
        // The template is served as a file, not a ResultBean, so ok() is not used; only the status
        // and a body longer than 100 characters are checked.
        HttpResponse<String> r = get("/bp/depart/downTemplate");
        assertEquals(200, r.statusCode());
        assertTrue(r.body().length() > 100, r.body());
    }

    @Test
    void jobCrudAndDuplicateName() throws Exception {
        ok(postJson("/bp/job/add", "{\"name\":\"" + tag + "\",\"description\":\"d\"}"));
        long id = idOf("/bp/job/simple-list", "name", tag);
        // A duplicate job name is refused with a nonzero code; the exact value is not pinned.
        assertTrue(code(postJson("/bp/job/add", "{\"name\":\"" + tag + "\"}")) != 0);
        ok(postJson("/bp/job/update", "{\"id\":" + id + ",\"name\":\"" + tag + "u\"}"));
        assertTrue(ok(get("/bp/job/getById?id=" + id)).toString().contains(tag + "u"));
        assertEquals(id, idOf("/bp/job/page?page=0&size=500", "name", tag + "u"));
        // getIconId only has to answer code 0 for a post that was added without an icon.
        ok(get("/bp/job/getIconId?id=" + id));
        ok(postForm("/bp/job/delete", "id", "" + id));
        assertNull(find("/bp/job/simple-list", "name", tag + "u"));
    }

    @Test
    void jobTemplateDownloads() throws Exception {
        HttpResponse<String> r = get("/bp/job/downTemplate");
        assertEquals(200, r.statusCode());
        assertTrue(r.body().length() > 100, r.body());
    }

    @Test
    void permitsAddListDelete() throws Exception {
        // the kinds of permit are data.sql's rows; adding attaches a permit to one
        String page = "/bp/permits/page?page=0&size=500";
        // The row is a shared seeded kind matched by certificateName, not by tag. Delete at the
        // end sets it back to isThere N for later runs.
        long id = idOf(page, "certificateName", "安全生产许可证");
        ok(postJson("/bp/permits/add", "{\"id\":" + id + ",\"certificateNumber\":\"c1\",\"validityBegin\":\"2024-01-01\","
                + "\"validityEnd\":\"2030-01-01\"}"));
        JSONObject row = find(page, "certificateName", "安全生产许可证");
        // Once a permit is attached, isThere turns Y, terminatesDate echoes validityEnd and
        // permits lists the certificate number.
        assertEquals("Y", row.getString("isThere"), row.toString());
        assertEquals("2030-01-01", row.getString("terminatesDate"));
        assertTrue(row.getString("permits").contains("c1"));
        ok(postForm("/bp/permits/delete", "id", "" + id));
        assertEquals("N", find(page, "certificateName", "安全生产许可证").getString("isThere"));
    }

    @Test
    void taskListCrud() throws Exception {
        // task-list takes form fields rather than JSON; module carries tag so the entry can be
        // found again.
        ok(postForm("/bp/task-list/add", "userId", "1", "module", tag, "detail", "d", "state", "0"));
        long id = idOf("/bp/task-list/page?page=0&size=500", "module", tag);
        ok(postForm("/bp/task-list/update", "id", "" + id, "userId", "1", "module", tag, "detail", "e", "state", "1"));
        // The exact JSON pair is checked, so detail "e" from the update must have replaced "d"
        // from add.
        assertTrue(ok(get("/bp/task-list/get?id=" + id)).toString().contains("\"detail\":\"e\""));
        ok(postForm("/bp/task-list/delete", "id", "" + id));
        assertNull(find("/bp/task-list/page?page=0&size=500", "module", tag));
    }
}
