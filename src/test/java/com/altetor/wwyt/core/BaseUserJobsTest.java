/*
 * Covers the employee pages with the admin session; each test prepares a department and job post
 * by id through departAndJob and removes the people, accounts and other rows it made. Some tests
 * switch the shared http client to a fresh cookie jar to act as the employee's own session, then
 * go back to the saved admin client to manage the account. getAccount instead switches the admin
 * session itself, as the roleType it reports shows. Others check effects in other tables: the
 * Excel export and import, person templates copied into users, and area charge names and card bind
 * names.
 */
package com.altetor.wwyt.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.altetor.wwyt.pod.redis.PodRedisKeyUtil;
import com.altetor.wwyt.support.Platform;

import java.io.ByteArrayOutputStream;
import java.net.CookieManager;
import java.net.http.HttpClient;
import java.net.http.HttpResponse;
import java.util.Map;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;

/** /base/user: employees, their login accounts and the Excel export. */
class BaseUserJobsTest extends CoreTestBase {

    @Test
    void aBadPostcodeIsRefusedAndAnIdenticalRepeatIsRejected() throws Exception {
        // Ids 9303 and 9304 are then sent as departId and job.
        departAndJob(9303, 9304, "core-r");
        // The nanoTime in realName makes the body unique per run but identical for the repeat.
        String body = "{\"realName\":\"core-r-" + System.nanoTime() + "\",\"departId\":9303,\"job\":9304,\"postcode\":\"1000\"}";
        HttpResponse<String> first = postJson("/base/user/add", body);
        // Postcode 1000 is refused with -90 and the postcode-format message.
        assertEquals(-90, json(first).getIntValue("code"), first.body());
        assertTrue(first.body().contains("邮编格式错误"), first.body());
        // The same body sent again at once is stopped as too frequent instead of being checked
        // again.
        HttpResponse<String> again = postJson("/base/user/add", body);
        assertTrue(again.body().contains("操作过于频繁"), again.body());
    }

    @Test
    void exportsEmployeesAndTheImportTemplateAsExcel() throws Exception {
        departAndJob(9307, 9308, "core-e");
        // chiefId 9307 limits the export to the department prepared above.
        HttpResponse<byte[]> export = getBytes("/base/user/export?chiefId=9307");
        assertTrue(export.headers().firstValue("content-disposition").orElse("").endsWith(".xls"));
        // Export and template are both checked by the same first byte, and the export also by its
        // .xls file name.
        assertEquals((byte) 0xD0, export.body()[0]);
        HttpResponse<byte[]> template = getBytes("/base/user/downTemplate");
        assertEquals((byte) 0xD0, template.body()[0]);
    }

    @Test
    void importsEmployeesFromAnUploadedSheetAndReportsTheRowsItRefuses() throws Exception {
        departAndJob(9185, 9186, "core-i");
        // The staff code, e.g. CI1234567, is the key for finding and deleting the imported row.
        String code = "CI" + System.nanoTime() % 10000000;
        ByteArrayOutputStream sheet = new ByteArrayOutputStream();
        try (XSSFWorkbook book = new XSSFWorkbook()) {
            // A header plus two data rows; the second leaves department, nation, education and
            // health empty, and its code is the first code plus b.
            String[][] rows = {{"姓名", "身份", "工作单位", "部门", "岗位", "民族", "学历", "健康状况", "工号"},
                    {"core-i甲", "员工", "core单位", "core-i部门", "core-i岗位", "回族", "本科", "良好", code},
                    {"core-i乙", "员工", "core单位", "", "core-i岗位", "", "", "", code + "b"}};
            Sheet s = book.createSheet();
            for (int i = 0; i < rows.length; i++) {
                Row row = s.createRow(i);
                for (int j = 0; j < rows[i].length; j++) {
                    row.createCell(j).setCellValue(rows[i][j]);
                }
            }
            book.write(sheet);
        }
        // The sheet is uploaded first, and the returned file id is what batchImport reads.
        HttpResponse<byte[]> up = upload("/file/upload", "file", "staff.xlsx",
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", sheet.toByteArray());
        long repoId = json(up.body()).getJSONArray("data").getJSONObject(0).getLong("id");
        HttpResponse<String> imported = get("/base/user/batchImport?repoId=" + repoId);
        assertEquals(0, json(imported).getIntValue("code"), imported.body());
        // The refused row is counted with the header as row 1, so the second data row is row 3;
        // the import still answers code 0.
        assertTrue(imported.body().contains("第 3 行数据异常(部门未填写)"), imported.body());
        Map<String, Object> row = jdbc.queryForMap("select u.DEPART_ID, n.NAME nation, e.NAME education, h.NAME health from wwyt_base_user u"
                + " left join wwyt_base_type_group_item n on n.ID = u.NATION left join wwyt_base_type_group_item e on e.ID = u.EDUCATION"
                + " left join wwyt_base_type_group_item h on h.ID = u.HEALTH_STATUS where u.CODE = ?", code);
        // The department name in the sheet resolves to 9185 and the dictionary names resolve to
        // their items, read back through the joins.
        assertEquals("9185/回族/本科/良好", row.get("DEPART_ID") + "/" + row.get("nation") + "/" + row.get("education") + "/" + row.get("health"));
        // Only the first row needs deleting, since the second was refused.
        jdbc.update("delete from wwyt_base_user where CODE = ?", code);
    }

    @Test
    void aLoginAccountTakesANewPasswordAndCannotLogInOnceForbidden() throws Exception {
        departAndJob(9187, 9188, "core-l");
        String code = "CL" + System.nanoTime() % 10000000;
        assertEquals(0, json(postJson("/base/user/add", "{\"realName\":\"core-l员工\",\"code\":\"" + code
                + "\",\"departId\":9187,\"job\":9188}")).getIntValue("code"));
        long userId = jdbc.queryForObject("select ID from wwyt_base_user where CODE = ?", Long.class, code);
        // Account name derived from the code, e.g. CL42 gives core_cl42.
        String account = "core_" + code.toLowerCase();
        assertEquals("添加成功", json(postJson("/base/user/addLogin", "{\"userName\":\"" + account
                + "\",\"password\":\"pw-12345\",\"baseUser\":{\"id\":" + userId + "}}")).getString("data"));
        assertEquals(account, json(get("/base/user/getLogin?id=" + userId)).getJSONObject("data").getString("userName"));
        long accountId = jdbc.queryForObject("select ID from wwyt_base_login_account where USER_NAME = ?", Long.class, account);

        // The admin client is kept; each fresh client with its own CookieManager is a separate
        // session.
        HttpClient admin = http;
        http = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
        // The new account logs in with the password set above.
        assertTrue(login(account, "pw-12345").body().contains("\"accountName\":\"" + account + "\""));
        // Changed inside the employee's own session, which knows the old password.
        assertEquals("密码修改成功", json(postJson("/base/user/changePassword",
                "{\"oldPassWord\":\"pw-12345\",\"newPassWord\":\"pw-67890\"}")).getString("data"));
        // Back to admin to forbid the account: state 1 forbids it and state 0 reopens it.
        http = admin;
        get("/base/user/openOrForbidden?accountId=" + accountId + "&state=1");
        http = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
        // A forbidden account's login answers 102 even with the correct new password.
        assertEquals(102, json(login(account, "pw-67890")).getIntValue("code"));
        http = admin;
        get("/base/user/openOrForbidden?accountId=" + accountId + "&state=0");
        http = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
        // Once reopened, the account logs in again with the new password.
        assertTrue(login(account, "pw-67890").body().contains("\"accountName\":\"" + account + "\""));
        jdbc.update("delete from wwyt_base_login_account where ID = ?", accountId);
        jdbc.update("delete from wwyt_base_user where ID = ?", userId);
    }

    @Test
    void getAccountSwitchesTheSessionToTheEmployeesAccount() throws Exception {
        departAndJob(9189, 9190, "core-g");
        String code = "CG" + System.nanoTime() % 10000000;
        postJson("/base/user/add", "{\"realName\":\"core-g员工\",\"code\":\"" + code + "\",\"departId\":9189,\"job\":9190}");
        long userId = jdbc.queryForObject("select ID from wwyt_base_user where CODE = ?", Long.class, code);
        String account = "core_" + code.toLowerCase();
        postJson("/base/user/addLogin", "{\"userName\":\"" + account + "\",\"password\":\"pw-12345\",\"baseUser\":{\"id\":" + userId + "}}");
        // Before switching, the admin session reports roleType 1.
        assertEquals(1, json(postJson("/base/user/getUserInfo", "")).getJSONObject("data").getIntValue("roleType"));
        // getAccount answers with empty data and moves the admin's session onto the employee's
        // account.
        assertEquals("", json(postJson("/base/user/getAccount?companyCode=001", "{\"baseUser\":{\"id\":" + userId + "}}")).getString("data"));
        // the admin's Super-Admin role gives 1, the employee's account (no role) 2
        assertEquals(2, json(postJson("/base/user/getUserInfo", "")).getJSONObject("data").getIntValue("roleType"));
        // The stored PASSWORD value does not work as a login password, so logging in with it shows
        // no accountName.
        String digest = jdbc.queryForObject("select PASSWORD from wwyt_base_login_account where USER_NAME = ?", String.class, account);
        assertEquals(-1, login(account, digest).body().indexOf("\"accountName\""));
        jdbc.update("delete from wwyt_base_login_account where USER_NAME = ?", account);
        jdbc.update("delete from wwyt_base_user where ID = ?", userId);
    }

    /** Switching to a person who has no login account yet creates one, named by the staff code, and logs in with it. */
    @Test
    void getAccountCreatesTheAccountOfAPersonWithoutOne() throws Exception {
        departAndJob(9318, 9319, "core-h");
        String code = "CH" + System.nanoTime() % 10000000;
        postJson("/base/user/add", "{\"realName\":\"core-h员工\",\"code\":\"" + code + "\",\"departId\":9318,\"job\":9319}");
        long userId = jdbc.queryForObject("select ID from wwyt_base_user where CODE = ?", Long.class, code);
        // The person has no login account yet, so getAccount has to create one.
        HttpResponse<String> switched = postJson("/base/user/getAccount?companyCode=001", "{\"baseUser\":{\"id\":" + userId + "}}");
        assertEquals("", json(switched).getString("data"), switched.body());
        // The created account's user name is the staff code itself.
        assertEquals(code, jdbc.queryForObject("select USER_NAME from wwyt_base_login_account where USER_DETAIL_ID = ?", String.class, userId));
        // The session now runs on the new account, which has no role.
        assertEquals(2, json(postJson("/base/user/getUserInfo", "")).getJSONObject("data").getIntValue("roleType"));
        jdbc.update("delete from wwyt_base_login_account where USER_DETAIL_ID = ?", userId);
        jdbc.update("delete from wwyt_base_user where ID = ?", userId);
    }

    /** Renaming a person template renames it in the alarm settings of the people given it. */
    @Test
    void renamingAPersonTemplateRenamesItInThePeoplesSettings() throws Exception {
        departAndJob(9320, 9321, "core-t");
        String name = "core-t-" + System.nanoTime();
        // The template JSON holds its alarm flags; the template has type 1.
        postForm("/pod/person-template/add", "name", name, "template", "{\"alarmFlags\":[\"sos\"]}", "type", "1");
        // The template is found by its unique name to get its id and template JSON.
        JSONObject template = json(get("/pod/person-template/page?page=0&size=10&templateName=" + name)).getJSONArray("data").getJSONObject(0);
        String code = "CT" + System.nanoTime() % 10000000;
        JSONObject person = JSONObject.parseObject("{\"realName\":\"core-t员工\",\"code\":\"" + code + "\",\"departId\":9320,\"job\":9321}");
        person.put("personTemplateId", template.getLong("id"));
        // The user row gets a copy of the template JSON besides its id.
        person.put("personTemplate", template.toJSONString());
        postJson("/base/user/add", person.toJSONString());
        // Edited with the same id and template but a new name.
        HttpResponse<String> edited = postForm("/pod/person-template/edit", "id", template.getString("id"), "name", name + "b",
                "template", template.getString("template"), "type", "1");
        assertEquals(0, json(edited).getIntValue("code"), edited.body());
        String stored = jdbc.queryForObject("select PERSON_TEMPLATE from wwyt_base_user where CODE = ?", String.class, code);
        // The copy stored in the user row now carries the new name.
        assertEquals(name + "b", JSONObject.parseObject(stored).getString("name"), stored);
        postForm("/pod/person-template/delete", "ids", "[" + template.getString("id") + "]");
        jdbc.update("delete from wwyt_base_user where CODE = ?", code);
    }

    /** A person without a role (as the API or a native insert leaves one) is listed with no role name. */
    @Test
    void theRoleListShowsAPersonWithoutARole() throws Exception {
        // Removes any leftover row 9311 before inserting it.
        jdbc.update("delete from wwyt_base_user where ID = 9311");
        // Inserted straight into the table, so no role is linked to the person.
        jdbc.update("insert into wwyt_base_user (ID, REAL_NAME, CODE, TENENT_ID, ORG_CODE, DELETE_FLAG)"
                + " values (9311, 'core-norole', 'CN9311', 1, '001', '0')");
        HttpResponse<String> all = get("/base/user/getRole");
        assertEquals(0, json(all).getIntValue("code"), all.body());
        // The role list still answers code 0 and includes the person.
        assertTrue(all.body().contains("core-norole"), all.body());
        jdbc.update("delete from wwyt_base_user where ID = 9311");
    }

    /** An employee renamed while given a new card is renamed as the charge person of an area and on the card too. */
    @Test
    void renamingAnEmployeeWithANewCardRenamesTheAreaChargePerson() throws Exception {
        departAndJob(9316, 9317, "core-m");
        String code = "CM" + System.nanoTime() % 10000000;
        Platform.subscribe(redissonClient, BUILD);
        // The employee starts with the card code plus A.
        postJson("/base/user/add", "{\"realName\":\"core-m甲\",\"code\":\"" + code + "\",\"sn\":\"" + code + "A\",\"departId\":9316,\"job\":9317}");
        long userId = jdbc.queryForObject("select ID from wwyt_base_user where CODE = ?", Long.class, code);
        // An area with the employee as charge person under his first name, fenced by a three-point
        // rail.
        HttpResponse<String> added = postForm("/pod/area/add", "areaName", code, "checkAlarm", "0", "checkType", "1", "railFieldsJson",
                "[{\"railName\":\"" + code + "\",\"floorNo\":\"Floor-1\",\"inOrOutSide\":\"in\",\"pointsList\":[{\"x\":120.1,\"y\":30.1},"
                        + "{\"x\":120.2,\"y\":30.1},{\"x\":120.2,\"y\":30.2}]}]",
                "areaPersonChargeJson", "[{\"personId\":" + userId + ",\"personName\":\"core-m甲\"}]");
        assertEquals(0, json(added).getIntValue("code"), added.body());
        // The update changes both the name and the card, now code plus B.
        HttpResponse<String> updated = postJson("/base/user/update", "{\"id\":" + userId + ",\"realName\":\"core-m乙\",\"code\":\"" + code
                + "\",\"sn\":\"" + code + "B\",\"departId\":9316,\"job\":9317}");
        assertEquals(0, json(updated).getIntValue("code"), updated.body());
        // The charge person's name follows the rename.
        assertEquals("core-m乙", jdbc.queryForObject("select PERSON_NAME from wwyt_pod_area_person_charge where PERSON_ID = ?", String.class, userId));
        // The new card B is bound under the new name.
        assertEquals("core-m乙", jdbc.queryForObject("select BIND_NAME from wwyt_pod_location_lable where SN = ?", String.class, code + "B"));
        long areaId = jdbc.queryForObject("select ID from wwyt_pod_area where AREA_NAME = ?", Long.class, code);
        postForm("/pod/area/delete", "ids", "[" + areaId + "]");
        jdbc.update("delete from wwyt_pod_area_person_charge where PERSON_ID = ?", userId);
        // The LIKE pattern removes both the A and B labels.
        jdbc.update("delete from wwyt_pod_location_lable where SN like ?", code + "%");
        jdbc.update("delete from wwyt_base_user where ID = ?", userId);
    }
}
