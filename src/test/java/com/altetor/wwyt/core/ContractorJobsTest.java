package com.altetor.wwyt.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

/** /base/contractor: contractor units. */
class ContractorJobsTest extends CoreTestBase {

    @Test
    void savesListsAndDeletesAContractorUnit() throws Exception {
        // A unique name per run, so only the second save hits the duplicate check.
        String name = "core-c-" + System.nanoTime();
        HttpResponse<String> save = postJson("/base/contractor/unit-save",
                "{\"contractorName\":\"" + name + "\",\"contractorType\":\"1\",\"name\":\"赵六\",\"phone\":\"13800000000\"}");
        assertEquals(0, json(save).getIntValue("code"), save.body());
        // The same name is refused even without contact fields.
        HttpResponse<String> dup = postJson("/base/contractor/unit-save",
                "{\"contractorName\":\"" + name + "\",\"contractorType\":\"1\"}");
        assertTrue(dup.body().contains("承包商单位已存在"), dup.body());

        // An empty contractorType still lists the unit.
        HttpResponse<String> page = get("/base/contractor/unit-inquire?page=1&size=10&contractorName=" + name + "&contractorType=");
        assertTrue(page.body().contains(name), page.body());
        HttpResponse<String> drop = get("/base/contractor/unit-inquire-drop-down");
        assertTrue(drop.body().contains(name), drop.body());

        // max(ID) yields a single value even if more than one row carries the name.
        long id = jdbc.queryForObject("select max(ID) from wwyt_base_contractor_recording where CONTRACTOR_NAME = ?", Long.class, name);
        HttpResponse<String> del = get("/base/contractor/unit-delete?id=" + id);
        assertEquals(0, json(del).getIntValue("code"), del.body());
        // The deleted unit no longer appears in the drop-down.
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
        HttpResponse<byte[]> export = getBytes("/base/contractor/export");
        assertTrue(export.headers().firstValue("content-disposition").orElse("").endsWith(".xls"));
        // 0xD0 marks the OLE2 container of an .xls file.
        assertEquals((byte) 0xD0, export.body()[0]);
        HttpResponse<byte[]> template = getBytes("/base/contractor/downTemplate");
        assertTrue(template.headers().firstValue("content-disposition").orElse("").endsWith(".xls"));
        assertEquals((byte) 0xD0, template.body()[0]);
    }
}

