package com.altetor.wwyt.pod.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;

/** Vehicles and goods. */
class PodVehicleJobsTest extends PodDataTestBase {

    @Test
    void vehicleTypeRegistrySavesFindsAndDeletes() throws Exception {
        String name = "pod1-vt-" + System.nanoTime();
        JSONObject saved = form("/pod/vehicle/type/save", "name", name, "wheelDiameter", "600", "containVehicleAmount", "0");
        assertEquals(0, saved.getIntValue("code"), saved.toJSONString());
        JSONObject byName = getJson("/pod/vehicle/type/findByName?name=" + name);
        assertTrue(byName.toJSONString().contains(name), byName.toJSONString());
        assertTrue(form("/pod/vehicle/type/list", "page", "1", "size", "100").toJSONString().contains(name));
        Long id = jdbc.queryForObject("select ID from wwyt_pod_vehicle_type where NAME = ?", Long.class, name);
        assertTrue(getJson("/pod/vehicle/type/findById?id=" + id).toJSONString().contains(name));

        JSONObject tooBig = form("/pod/vehicle/type/save", "name", name + "x", "wheelDiameter", "1000.5");
        assertEquals(-90, tooBig.getIntValue("code"), tooBig.toJSONString());
        assertEquals(-90, form("/pod/vehicle/type/save", "name", name + "y", "wheelDiameter", "abc").getIntValue("code"));

        JSONObject deleted = form("/pod/vehicle/type/batchDelete", "json", "[" + id + "]");
        assertEquals(0, deleted.getIntValue("code"), deleted.toJSONString());
        assertFalse(form("/pod/vehicle/type/list", "page", "1", "size", "100").toJSONString().contains(name));
    }

    @Test
    void mongoVehicleTypesAndBrandsAreAddedListedAndDeleted() throws Exception {
        String type = "pod1-mt-" + System.nanoTime();
        assertEquals(0, form("/pod/vehicle/type/add", "type", type, "buildId", BUILD).getIntValue("code"));
        JSONArray types = getJson("/pod/vehicle/type/findAll?buildId=" + BUILD).getJSONArray("data");
        JSONObject t = types.stream().map(o -> (JSONObject) o).filter(o -> type.equals(o.getString("type"))).findFirst().orElseThrow();
        assertEquals(400, form("/pod/vehicle/type/add", "buildId", BUILD).getIntValue("code"));
        assertEquals(0, form("/pod/vehicle/type/delete", "id", t.getString("id")).getIntValue("code"));
        assertFalse(getJson("/pod/vehicle/type/findAll?buildId=" + BUILD).toJSONString().contains(type));

        String brand = "pod1-mb-" + System.nanoTime();
        assertEquals(0, form("/pod/vehicle/brand/add", "brandName", brand, "buildId", BUILD).getIntValue("code"));
        JSONObject brands = getJson("/pod/vehicle/brand/findAll?buildId=" + BUILD);
        assertTrue(brands.toJSONString().contains(brand), brands.toJSONString());
        assertEquals(101, form("/pod/vehicle/brand/update", "brandName", brand).getIntValue("code"));
    }

    @Test
    void vehiclesAreFoundByPageAndCarNumber() throws Exception {
        JSONObject list = getJson("/pod/vehicle/list?page=1&size=10");
        assertEquals(0, list.getIntValue("code"), list.toJSONString());
        JSONObject byNumber = getJson("/pod/vehicle/findByCarNumber?carNumber=pod1-none");
        assertEquals(0, byNumber.getIntValue("code"), byNumber.toJSONString());
        JSONObject found = form("/pod/vehicle/find", "buildId", BUILD, "page", "0", "size", "10");
        assertEquals(0, found.getIntValue("code"), found.toJSONString());
        assertEquals(400, form("/pod/vehicle/find", "buildId", BUILD, "page", "0", "size", "0").getIntValue("code"));
    }

    @Test
    void toolKitsAreSavedSuggestedAndDeleted() throws Exception {
        String order = "pod1-kit-" + System.nanoTime();
        String sn = "pod1sn" + (System.nanoTime() % 1000000);
        String beacon = String.format("%012X", System.nanoTime() & 0xFFFFFFFFFFFFL);
        JSONObject saved = form("/pod/vehicle/toolkit/save", "orderId", order, "vehicleSn", sn, "vehicleBeacon", beacon);
        assertEquals(0, saved.getIntValue("code"), saved.toJSONString());
        JSONArray list = form("/pod/vehicle/toolkit/queryList").getJSONArray("data");
        JSONObject kit = list.stream().map(o -> (JSONObject) o).filter(o -> order.equals(o.getString("orderId"))).findFirst().orElseThrow();
        assertEquals(sn.toUpperCase(), kit.getString("vehicleSn"));
        assertTrue(getJson("/pod/vehicle/toolkit/vehicleSn/fuzzyQuery?vehicleSn=" + sn).toJSONString().contains(sn.toUpperCase()));
        assertTrue(getJson("/pod/vehicle/toolkit/vehicleBeacon/fuzzyQuery?vehicleBeacon=" + beacon).toJSONString().contains(beacon));

        JSONObject sameOrder = form("/pod/vehicle/toolkit/save", "orderId", order, "vehicleSn", sn + "b");
        assertEquals(500, sameOrder.getIntValue("code"), sameOrder.toJSONString());
    }

    @Test
    void loadGoodsAreSavedUpdatedAndDeleted() throws Exception {
        String name = "pod1-goods-" + System.nanoTime();
        assertEquals(0, form("/pod/load/goods/save", "loadGoodsName", name).getIntValue("code"));
        JSONObject goods = form("/pod/load/goods/queryList").getJSONArray("data").stream().map(o -> (JSONObject) o)
                .filter(o -> name.equals(o.getString("loadGoodsName"))).findFirst().orElseThrow();
        assertEquals(0, form("/pod/load/goods/update", "id", goods.getString("id"), "loadGoodsName", name + "-2").getIntValue("code"));
        assertTrue(form("/pod/load/goods/queryList").toJSONString().contains(name + "-2"));
        assertEquals(0, form("/pod/load/goods/delete", "id", goods.getString("id")).getIntValue("code"));
        assertFalse(form("/pod/load/goods/queryList").toJSONString().contains(name));
    }
}
