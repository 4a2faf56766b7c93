package com.altetor.wwyt.pod.screens;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.net.http.HttpResponse;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

import com.altetor.wwyt.WebTestBase;
import com.altetor.wwyt.support.Platform;

/**
 * Logged in as admin (tenant 1, org "001") in the licensed building 9301: the licence row a licensed install has,
 * and the session's loginCookie bound to the building as /pod/building/choose binds it (JsessionService).
 */
abstract class Pod3TestBase extends WebTestBase {

    /**
     * Building id used for the licence row, the session binding, the Redis queue and every
     * building-scoped request below.
     */
    static final String BUILD = "9301";

    static JdbcTemplate db;

    @Autowired
    protected JdbcTemplate jdbc;

    @BeforeEach
    void licensedBuilding() throws Exception {
        // Set first, so removeLicence has a template even if a later setup step throws.
        db = jdbc;
        login();
        Platform.openUser(jdbc);
        Platform.license(jdbc, BUILD, "pod3 building", Platform.ACCOUNT, Platform.LICENCE, 1L, "001");
        // Runs after login(), because it binds the session cookie that login() created.
        bindBuilding(BUILD);
    }

    @AfterAll
    static void removeLicence() {
        // Stays null when no test in the class ran its @BeforeEach.
        if (db != null) {
            Platform.removeLicences(db);
        }
    }

    /**
     * The building on the platform stand-in with its queue connected (the program then holds an open-API client for
     * it, which creates the fences of patrol points, areas and work tickets) and the tenant's map type set, as the
     * fences' coordinate transform reads it.
     */
    protected void connectedBuilding() throws Exception {
        Platform.licensedBuilding(jdbc, BUILD, "pod3 building");
        Platform.subscribe(redissonClient, BUILD);
        postForm("/pod/map/saveMapConfig", "mapType", "3d");
    }

    /**
     * Gives admin (base user 1) the department departId (a new row of wwyt_bp_depart) and a role whose data scope is
     * the own department (type 0), as AuthorityScopeComponent reads them; {@link #revokeScope(long)} undoes it.
     */
    protected void grantOwnDepartmentScope(long departId) {
        // Clears leftovers first, so the inserts with fixed ids do not collide with rows from an
        // earlier call or run.
        revokeScope(departId);
        jdbc.update("insert into wwyt_bp_depart (id, name, org_code, tenent_id, delete_flag, parent_id) values (?, ?, '001', 1, '0', 0)",
                departId, "pod3 depart " + departId);
        jdbc.update("update wwyt_base_user set depart_id = ? where id = 1", departId);
        // The role reuses departId as its id, so revokeScope finds it by the same number.
        jdbc.update("insert into wwyt_base_role (id, name, authority_scope, org_code, tenent_id, delete_flag) values (?, ?, ?, '001', 1, '0')",
                departId, "pod3 scope " + departId, "{\"type\":0}");
        jdbc.update("insert into wwyt_base_role_user_login_role (role_id, user_id, org_code, tenent_id) values (?, 1, '001', 1)", departId);
    }

    protected void revokeScope(long departId) {
        // Undoes grantOwnDepartmentScope in reverse order: links, role, the user's department,
        // then the department.
        jdbc.update("delete from wwyt_base_role_user_login_role where role_id = ?", departId);
        jdbc.update("delete from wwyt_base_role where id = ?", departId);
        // Clears depart_id only while it still points at this department, so a department set in
        // the meantime is kept.
        jdbc.update("update wwyt_base_user set depart_id = null where id = 1 and depart_id = ?", departId);
        jdbc.update("delete from wwyt_bp_depart where id = ?", departId);
    }

    /**
     * Gives admin (base user 1) the role roleId whose people scope, saved as the role page saves it, is the employees
     * stuffIds (comma separated) and the visitors when visitors; {@link #revokeRole(long)} undoes the role.
     */
    protected void grantPeopleScope(long roleId, String stuffIds, boolean visitors) throws Exception {
        jdbc.update("insert into wwyt_base_role (id, name, org_code, tenent_id, delete_flag) values (?, 'pod3 people', '001', 1, '0')", roleId);
        jdbc.update("insert into wwyt_base_role_user_login_role (role_id, user_id, org_code, tenent_id) values (?, 1, '001', 1)", roleId);
        // stuffIds goes into the JSON array as given: "3,4" gives [3,4], and "" gives an empty
        // list.
        String saved = postJson("/pod/role/stuff/auth/save", "{\"roleId\":" + roleId + ",\"visitorScope\":" + (visitors ? 1 : 0)
                + ",\"contractorScope\":{\"choose\":0},\"stuffScope\":{\"choose\":1,\"ids\":[" + stuffIds + "]},\"departScope\":{\"type\":3}}").body();
        // The whole answer is the failure message, so a refusal shows its reason.
        assertTrue(saved.contains("\"code\":0"), saved);
    }

    protected void revokeRole(long roleId) {
        jdbc.update("delete from wwyt_base_role_user_login_role where role_id = ?", roleId);
        jdbc.update("delete from wwyt_base_role where id = ?", roleId);
    }

    /** GET, answer body (status 200 asserted by the caller through the body). */
    protected String body(String path) throws Exception {
        HttpResponse<String> r = get(path);
        // Prefixes the status to the body, for example "200 {\"code\":0}".
        return r.statusCode() + " " + r.body();
    }

    /** GETs an Excel export and returns the text of its cells, one row a line (cells separated by '|'). */
    protected String workbookText(String path) throws Exception {
        // Uses a byte handler because the workbook is binary; decoding it as a String would
        // corrupt it.
        HttpResponse<byte[]> r = http.send(request(path).build(), HttpResponse.BodyHandlers.ofByteArray());
        StringBuilder text = new StringBuilder();
        try (Workbook wb = WorkbookFactory.create(new ByteArrayInputStream(r.body()))) {
            for (Sheet sheet : wb) {
                for (Row row : sheet) {
                    for (Cell cell : row) {
                        // Every cell, including the last in a row, ends in '|': cells a and b give
                        // "a|b|\n". Row iteration skips cells that were never defined.
                        text.append(cell.toString()).append('|');
                    }
                    text.append('\n');
                }
            }
        }
        return text.toString();
    }
}
