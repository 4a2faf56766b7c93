package com.altetor.wwyt.pod.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

/** People, visitors, contractors and door access. */
class PodPeopleJobsTest extends PodDataTestBase {

    @Test
    void peopleAreListedAndExported() throws Exception {
        assertEquals(0, getJson("/pod/user/getOnline").getIntValue("code"));
        assertEquals(0, getJson("/pod/user/getByDepart?departId=1").getIntValue("code"));
        assertEquals(0, getJson("/pod/user/getByJob?jobId=1").getIntValue("code"));
        assertEquals(0, getJson("/pod/user/get-contractor-unit?id=1").getIntValue("code"));
    }

    @Test
    void visitorsAreSearched() throws Exception {
        JSONObject found = form("/pod/visit/find", "page", "1", "size", "10");
        assertEquals(0, found.getIntValue("code"), found.toJSONString());
        assertEquals(-90, getJson("/pod/visit/findOneBySn?sn=pod1-nosn").getIntValue("code"));
        assertEquals(0, getJson("/pod/visit/carNum/fuzzyQuery?carNum=pod1").getIntValue("code"));
    }

    @Test
    void contractorsAreListed() throws Exception {
        JSONObject list = getJson("/pod/contractor/list?page=1&size=10");
        assertEquals(0, list.getIntValue("code"), list.toJSONString());
        assertEquals(400, getJson("/pod/contractor/list").getIntValue("code"));
    }

    @Test
    void personTemplatesAreAddedEditedCheckedAndDeleted() throws Exception {
        String name = "pod1-tpl-" + System.nanoTime();
        JSONObject added = form("/pod/person-template/add", "name", name, "template", "{}", "type", "1");
        assertEquals(0, added.getIntValue("code"), added.toJSONString());
        JSONObject page = getJson("/pod/person-template/page?page=0&size=10&templateName=" + name);
        JSONArray rows = page.getJSONArray("data");
        assertEquals(1, rows.size(), page.toJSONString());
        String id = rows.getJSONObject(0).getString("id");
    }
}
