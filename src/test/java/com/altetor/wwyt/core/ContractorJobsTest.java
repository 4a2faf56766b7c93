/*
 * Integration tests that drive the contractor endpoints over HTTP and check the results both in
 * response bodies and directly in the database through the shared jdbc template. Names carry a
 * System.nanoTime suffix, so repeated runs against one database do not meet rows left by earlier
 * runs. The rename test also uses the area and job-ticket endpoints, because it checks that one
 * personnel update carries the new name into an area's charge person, a location card and a
 * ticket's security measures.
 */
package com.altetor.wwyt.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.altetor.wwyt.support.Platform;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

/** /base/contractor: contractor units. */
class ContractorJobsTest extends CoreTestBase {

    @Test
    void savesListsAndDeletesAContractorUnit() throws Exception {
        // The nanoTime suffix keeps the unit name unique, which matters because a second save of
        // the same name must be refused as a duplicate.
        String name = "core-c-" + System.nanoTime();
        HttpResponse<String> save = postJson("/base/contractor/unit-save",
                "{\"contractorName\":\"" + name + "\",\"contractorType\":\"1\",\"name\":\"赵六\",\"phone\":\"13800000000\"}");
        assertEquals(0, json(save).getIntValue("code"), save.body());
        // Saving the same contractor name again, even without contact fields, must be rejected
        // with the already-exists message instead of creating a second unit.
        HttpResponse<String> dup = postJson("/base/contractor/unit-save",
                "{\"contractorName\":\"" + name + "\",\"contractorType\":\"1\"}");
        assertTrue(dup.body().contains("承包商单位已存在"), dup.body());

        // contractorType is sent empty, so the listing must still find the unit by its name alone.
        HttpResponse<String> page = get("/base/contractor/unit-inquire?page=1&size=10&contractorName=" + name + "&contractorType=");
        assertTrue(page.body().contains(name), page.body());
        HttpResponse<String> drop = get("/base/contractor/unit-inquire-drop-down");
        assertTrue(drop.body().contains(name), drop.body());

        // The save response carries no id, so it is read from the table; max(ID) picks the newest
        // row if the name ever occurs more than once.
        long id = jdbc.queryForObject("select max(ID) from wwyt_base_contractor_recording where CONTRACTOR_NAME = ?", Long.class, name);
        HttpResponse<String> del = get("/base/contractor/unit-delete?id=" + id);
        assertEquals(0, json(del).getIntValue("code"), del.body());
        // After the delete, the unit must be gone from the same drop-down list that showed it
        // before.
        assertFalse(get("/base/contractor/unit-inquire-drop-down").body().contains(name));
    }

    /** The staff list filtered by a contractor type that no unit of this company has yet is empty. */
    @Test
    void filteringStaffByAContractorTypeNotYetUsedListsNobody() throws Exception {
        HttpResponse<String> page = postJson("/base/contractor/personnel-inquire", "{\"pageNumber\":1,\"pageSize\":10,\"typeId\":6}");
        assertEquals(0, json(page).getIntValue("code"), page.body());
        assertEquals(0, json(page).getJSONObject("data").getJSONArray("data").size(), page.body());
    }

    @Test
    void exportsContractorStaffAndTheImportTemplateAsExcel() throws Exception {
        // Both downloads are checked the same way, by the file-name suffix in content-disposition
        // and by the first body byte; a missing header becomes an empty string and fails the
        // suffix check.
        HttpResponse<byte[]> export = getBytes("/base/contractor/export");
        assertTrue(export.headers().firstValue("content-disposition").orElse("").endsWith(".xls"));
        assertEquals((byte) 0xD0, export.body()[0]);
        HttpResponse<byte[]> template = getBytes("/base/contractor/downTemplate");
        assertTrue(template.headers().firstValue("content-disposition").orElse("").endsWith(".xls"));
        assertEquals((byte) 0xD0, template.body()[0]);
    }

    /** A worker renamed while given a new card is renamed as the charge person of an area and on the card too. */
    @Test
    void renamingAWorkerWithANewCardRenamesTheAreaChargePerson() throws Exception {
        departAndJob(9313, 9314, "core-n");
        String unit = "core-n-" + System.nanoTime();
        postJson("/base/contractor/unit-save", "{\"contractorName\":\"" + unit + "\",\"contractorType\":\"1\"}");
        long unitId = jdbc.queryForObject("select max(ID) from wwyt_base_contractor_recording where CONTRACTOR_NAME = ?", Long.class, unit);
        // The fixed user id 9315 is removed first, so a row left by an aborted run cannot make the
        // insert fail; the user is tied to the new unit through WORK_COMPANY_ID and to department
        // 9313 and job 9314.
        jdbc.update("delete from wwyt_base_user where ID = 9315");
        jdbc.update("insert into wwyt_base_user (ID, REAL_NAME, CODE, PERSONNEL_TYPE, WORK_COMPANY_ID, DEPART_ID, JOB, TENENT_ID, ORG_CODE,"
                + " DELETE_FLAG) values (9315, 'core-n甲', 'CN9315', 1, ?, 9313, 9314, 1, '001', '0')", unitId);
        Platform.subscribe(redissonClient, BUILD);
        // The modulo leaves at most eight digits, so the area name is at most 14 characters long.
        String area = "core-n" + System.nanoTime() % 100000000;
        HttpResponse<String> added = postForm("/pod/area/add", "areaName", area, "checkAlarm", "0", "checkType", "1", "railFieldsJson",
                "[{\"railName\":\"" + area + "\",\"floorNo\":\"Floor-1\",\"inOrOutSide\":\"in\",\"pointsList\":[{\"x\":120.1,\"y\":30.1},"
                        + "{\"x\":120.2,\"y\":30.1},{\"x\":120.2,\"y\":30.2}]}]",
                "areaPersonChargeJson", "[{\"personId\":9315,\"personName\":\"core-n甲\"}]");
        assertEquals(0, json(added).getIntValue("code"), added.body());
        // Form fields as alternating names and values; the last pair holds the security measures
        // whose ensure person is the worker.
        String[] ticket = {"jobNumber", area + "T", "jobName", "动火作业", "jobLevel", "一级", "jobStartTime", "2026-01-01 00:00:00",
                "jobEndTime", "2099-01-01 00:00:00", "jobPersonJson", "[{\"id\":9315,\"name\":\"core-n甲\"}]", "markerPostion",
                "[{\"lng\":120.1,\"lat\":30.1,\"floorNo\":\"1\",\"inOrOutSide\":\"1\"},{\"lng\":120.2,\"lat\":30.1,\"floorNo\":\"1\"},"
                        + "{\"lng\":120.2,\"lat\":30.2,\"floorNo\":\"1\"}]",
                "securityJson", "[{\"securityMeasures\":\"断电\",\"ensurePerson\":{\"id\":9315,\"name\":\"core-n甲\"}}]"};
        assertTrue(postForm("/pod/jobManage/add", ticket).body().contains("添加成功"));
        ticket[1] = area + "U";
        // copyOf drops the last two entries, so the second ticket, with its own number, is sent
        // without the securityJson pair; only the first ticket's SECURITY_JSON is checked later.
        assertTrue(postForm("/pod/jobManage/add", java.util.Arrays.copyOf(ticket, ticket.length - 2)).body().contains("添加成功"));
        // Only realName changes, while sn, job, unit and department keep their values; the queries
        // below expect the new name in the area charge row, on the card with SN CN9315 and in the
        // first ticket's security JSON.
        HttpResponse<String> updated = postJson("/base/contractor/personnel-update", "{\"id\":9315,\"realName\":\"core-n乙\","
                + "\"sn\":\"CN9315\",\"job\":9314,\"workCompanyId\":" + unitId + ",\"departId\":9313}");
        assertEquals(0, json(updated).getIntValue("code"), updated.body());
        assertEquals("core-n乙", jdbc.queryForObject("select PERSON_NAME from wwyt_pod_area_person_charge where PERSON_ID = 9315", String.class));
        assertEquals("core-n乙", jdbc.queryForObject("select BIND_NAME from wwyt_pod_location_lable where SN = 'CN9315'", String.class));
        assertTrue(jdbc.queryForObject("select SECURITY_JSON from wwyt_pod_job_manage where JOB_NUMBER = ?", String.class, area + "T")
                .contains("core-n乙"));
        // Cleanup removes the tickets by number prefix, the area through its delete endpoint, then
        // the charge, card and user rows; it is reached only if every assertion above passed.
        jdbc.update("delete from wwyt_pod_job_manage where JOB_NUMBER like ?", area + "%");
        long areaId = jdbc.queryForObject("select ID from wwyt_pod_area where AREA_NAME = ?", Long.class, area);
        postForm("/pod/area/delete", "ids", "[" + areaId + "]");
        jdbc.update("delete from wwyt_pod_area_person_charge where PERSON_ID = 9315");
        jdbc.update("delete from wwyt_pod_location_lable where SN = 'CN9315'");
        jdbc.update("delete from wwyt_base_user where ID = 9315");
    }
}
