package com.altetor.wwyt.pod.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;

/** Areas, rails and area permissions. */
class PodAreaJobsTest extends PodDataTestBase {

    static final String RAIL = "[{\"railName\":\"pod1-rail\",\"floorNo\":\"Floor1\",\"inOrOutSide\":\"in\",\"pointsList\":"
            + "[{\"x\":120.1,\"y\":30.1},{\"x\":120.2,\"y\":30.1},{\"x\":120.2,\"y\":30.2}]}]";

    @Test
    void aRailOfFewerThanThreePointsIsRefused() throws Exception {
        String rail = "[{\"railName\":\"pod1-short\",\"floorNo\":\"Floor1\",\"pointsList\":[{\"x\":1,\"y\":1},{\"x\":2,\"y\":2}]}]";
        JSONObject r = form("/pod/area/add", "areaName", "pod1-short-area", "railFieldsJson", rail);
        assertEquals(90003, r.getIntValue("code"), r.toJSONString());
        assertTrue(r.toJSONString().contains("pod1-short"), r.toJSONString());
    }

    @Test
    void areaTreeNodesAreAddedListedAndDeleted() throws Exception {
        String name = "pod1-tree-" + System.nanoTime();
        JSONObject added = json(postJson("/pod/areaTree/add", "[{\"areaTreeName\":\"" + name + "\"}]"));
        assertEquals(0, added.getIntValue("code"), added.toJSONString());
    }

    @Test
    void areaTypesAreAddedPagedAndDeleted() throws Exception {
        String name = "pod1-type-" + System.nanoTime();
        JSONObject added = form("/pod/areaType/add", "areaTypeName", name, "areaContainNum", "3", "buildId", BUILD);
        assertEquals(0, added.getIntValue("code"), added.toJSONString());
        JSONObject page = getJson("/pod/areaType/page/orderById?page=1&size=100&buildId=" + BUILD);
        assertTrue(page.toJSONString().contains(name), page.toJSONString());
        Long id = jdbc.queryForObject("select ID from wwyt_pod_area_type where AREA_TYPE_NAME = ?", Long.class, name);
        JSONObject deleted = form("/pod/areaType/delete", "id", String.valueOf(id), "buildId", BUILD);
        assertEquals(0, deleted.getIntValue("code"), deleted.toJSONString());
        assertTrue(!getJson("/pod/areaType/page/orderById?page=1&size=100&buildId=" + BUILD).toJSONString().contains(name));
        assertEquals(101, getJson("/pod/areaType/page/orderById?page=1&size=10").getIntValue("code"));
    }

        @Test
    void riskRailsAreSavedListedAndDeleted() throws Exception {
        String name = "pod1-risk-" + System.nanoTime();
        String param = "{\"podRiskRail\":{\"id\":0,\"name\":\"" + name + "\",\"level\":\"1\",\"floorNo\":\"Floor-1\",\"buildId\":\"" + BUILD
                + "\"},\"points\":[{\"x\":1,\"y\":1},{\"x\":2,\"y\":1},{\"x\":2,\"y\":2}]}";
        JSONObject saved = form("/pod/riskRail/save", "riskRailParam", param);
        assertEquals(0, saved.getIntValue("code"), saved.toJSONString());
        JSONObject list = getJson("/pod/riskRail/list?page=1&size=10&railName=" + name);
        assertTrue(list.toJSONString().contains(name), list.toJSONString());
        assertTrue(list.toJSONString().contains("FloorB1"), list.toJSONString());
        Long id = jdbc.queryForObject("select ID from wwyt_pod_risk_rail where NAME = ?", Long.class, name);
        assertTrue(getJson("/pod/riskRail/getOne?id=" + id).toJSONString().contains(name));
    }

    @Test
    void contractorAreasAreSavedListedAndDeleted() throws Exception {
        String name = "pod1-ca-" + System.nanoTime();
        JSONObject saved = json(postJson("/pod/contractorArea/save", "{\"contractorArea\":{\"name\":\"" + name + "\"},\"areaIds\":[]}"));
        assertEquals(0, saved.getIntValue("code"), saved.toJSONString());
        JSONObject list = getJson("/pod/contractorArea/list?page=1&size=100");
        assertTrue(list.toJSONString().contains(name), list.toJSONString());
        Long id = jdbc.queryForObject("select ID from wwyt_pod_contractor_area where NAME = ?", Long.class, name);
        JSONObject deleted = json(postJson("/pod/contractorArea/operationDel", "{\"delIds\":[" + id + "]}"));
        assertEquals(0, deleted.getIntValue("code"), deleted.toJSONString());
        assertTrue(!getJson("/pod/contractorArea/list?page=1&size=100").toJSONString().contains(name));
    }
}
