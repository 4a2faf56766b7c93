/*
 * Drives the vehicle type, brand, vehicle, tool kit and load goods endpoints end to end. Each test
 * posts alternating field names and values through form, reads JSON through getJson, and checks
 * the returned code and what the list and find calls show. Names carry a System.nanoTime suffix
 * because the later checks search the response text for them by substring. Ids that no response
 * gives back are read straight from the tables through jdbc. Most tests remove what they created
 * through the same endpoints, so their last list check also checks the delete.
 */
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
        // The suffix keeps this name apart from rows left by earlier runs, because every later
        // check finds the type by searching the response text for it.
        String name = "pod1-vt-" + System.nanoTime();
        JSONObject saved = form("/pod/vehicle/type/save", "name", name, "wheelDiameter", "600", "containVehicleAmount", "0");
        assertEquals(0, saved.getIntValue("code"), saved.toJSONString());
        JSONObject byName = getJson("/pod/vehicle/type/findByName?name=" + name);
        assertTrue(byName.toJSONString().contains(name), byName.toJSONString());
        assertTrue(form("/pod/vehicle/type/list", "page", "1", "size", "100").toJSONString().contains(name));
        // The save response is not used for the id, so the id is read from the table by the unique
        // name.
        Long id = jdbc.queryForObject("select ID from wwyt_pod_vehicle_type where NAME = ?", Long.class, name);
        assertTrue(getJson("/pod/vehicle/type/findById?id=" + id).toJSONString().contains(name));

        // A diameter of 1000.5 is refused with -90, and so is the non-numeric abc below. Each uses
        // its own new name (x or y suffix), so the refusal cannot come from a duplicate name.
        JSONObject tooBig = form("/pod/vehicle/type/save", "name", name + "x", "wheelDiameter", "1000.5");
        assertEquals(-90, tooBig.getIntValue("code"), tooBig.toJSONString());
        assertEquals(-90, form("/pod/vehicle/type/save", "name", name + "y", "wheelDiameter", "abc").getIntValue("code"));

        // batchSave takes a JSON array in batchSaveJson. Giving the existing id updates that row
        // to diameter 700 instead of adding a row, as the findById check then shows.
        JSONObject batch = form("/pod/vehicle/type/batchSave", "batchSaveJson", "[{\"id\":" + id + ",\"name\":\"" + name + "\",\"wheelDiameter\":\"700\"}]");
        assertEquals(0, batch.getIntValue("code"), batch.toJSONString());
        // The diameter comes back as wheelDiameterInt and is read as a double, so the 700 sent as
        // a string reads back as 700.0.
        assertEquals(700.0, getJson("/pod/vehicle/type/findById?id=" + id).getJSONObject("data").getDoubleValue("wheelDiameterInt"), batch.toJSONString());
        // batchDelete takes a JSON array of ids in the json field; one id gives "[id]".
        JSONObject deleted = form("/pod/vehicle/type/batchDelete", "json", "[" + id + "]");
        assertEquals(0, deleted.getIntValue("code"), deleted.toJSONString());
        assertFalse(form("/pod/vehicle/type/list", "page", "1", "size", "100").toJSONString().contains(name));
    }

    @Test
    void mongoVehicleTypesAndBrandsAreAddedListedAndDeleted() throws Exception {
        String type = "pod1-mt-" + System.nanoTime();
        assertEquals(0, form("/pod/vehicle/type/add", "type", type, "buildId", BUILD).getIntValue("code"));
        JSONArray types = getJson("/pod/vehicle/type/findAll?buildId=" + BUILD).getJSONArray("data");
        // findAll returns every type of the building, so the new one is picked out by its type
        // field, and orElseThrow fails the test if it is not there. Its id is a string, unlike the
        // numeric ids of the registry test above.
        JSONObject t = types.stream().map(o -> (JSONObject) o).filter(o -> type.equals(o.getString("type"))).findFirst().orElseThrow();
        // Leaving out type is refused with 400.
        assertEquals(400, form("/pod/vehicle/type/add", "buildId", BUILD).getIntValue("code"));
        assertEquals(0, form("/pod/vehicle/type/update", "id", t.getString("id"), "type", type + "b", "buildId", BUILD).getIntValue("code"));
        assertTrue(getJson("/pod/vehicle/type/findAll?buildId=" + BUILD).toJSONString().contains(type + "b"));
        assertEquals(0, form("/pod/vehicle/type/delete", "id", t.getString("id")).getIntValue("code"));
        // contains(type) also matches the renamed value type + "b", so this one check covers the
        // renamed row too.
        assertFalse(getJson("/pod/vehicle/type/findAll?buildId=" + BUILD).toJSONString().contains(type));

        String brand = "pod1-mb-" + System.nanoTime();
        assertEquals(0, form("/pod/vehicle/brand/add", "brandName", brand, "buildId", BUILD).getIntValue("code"));
        JSONObject brands = getJson("/pod/vehicle/brand/findAll?buildId=" + BUILD);
        assertTrue(brands.toJSONString().contains(brand), brands.toJSONString());
        // An update without an id is refused with 101.
        assertEquals(101, form("/pod/vehicle/brand/update", "brandName", brand).getIntValue("code"));
        // The id comes from the list fetched before the refused update.
        String brandId = brands.getJSONArray("data").stream().map(o -> (JSONObject) o)
                .filter(o -> brand.equals(o.getString("brandName"))).findFirst().orElseThrow().getString("id");
        assertEquals(0, form("/pod/vehicle/brand/update", "id", brandId, "brandName", brand + "b", "buildId", BUILD).getIntValue("code"));
        assertTrue(getJson("/pod/vehicle/brand/findAll?buildId=" + BUILD).toJSONString().contains(brand + "b"));
        assertEquals(0, form("/pod/vehicle/brand/delete", "id", brandId).getIntValue("code"));
        // As with types, brand is a prefix of brand + "b", so the renamed brand must be gone as
        // well.
        assertFalse(getJson("/pod/vehicle/brand/findAll?buildId=" + BUILD).toJSONString().contains(brand));
    }

    @Test
    void mongoVehiclesAreAddedUpdatedFoundAndDeleted() throws Exception {
        String car = "pod1-mv-" + System.nanoTime();
        // Pairs of name then value, so even indexes are names and odd indexes are values. Index 7
        // is the value of brand.
        String[] fields = {"carNumber", car, "buildId", BUILD, "type", "truck", "brand", "b1", "model", "m1", "identity", "internal", "department", "d1"};
        assertEquals(0, form("/pod/vehicle/add", fields).getIntValue("code"));
        // Adding again with only carNumber and buildId is refused with 400.
        assertEquals(400, form("/pod/vehicle/add", "carNumber", car, "buildId", BUILD).getIntValue("code"));
        // find is called with page 0 and size 100, and its data wraps the rows in list. The
        // vehicle is picked out by carNumber.
        JSONObject vehicle = form("/pod/vehicle/find", "buildId", BUILD, "page", "0", "size", "100").getJSONObject("data").getJSONArray("list")
                .stream().map(o -> (JSONObject) o).filter(o -> car.equals(o.getString("carNumber"))).findFirst().orElseThrow();
        // The copy adds one more pair, id and the found vehicle's id, so the same fields become an
        // update of that vehicle.
        String[] update = java.util.Arrays.copyOf(fields, fields.length + 2);
        update[fields.length] = "id";
        update[fields.length + 1] = vehicle.getString("id");
        // Changes brand from b1 to b2 in the update only; fields still holds b1.
        update[7] = "b2";
        assertEquals(0, form("/pod/vehicle/update", update).getIntValue("code"));
        // The original fields carry no id, so update refuses them with 101.
        assertEquals(101, form("/pod/vehicle/update", fields).getIntValue("code"));
        assertTrue(form("/pod/vehicle/find", "buildId", BUILD, "page", "0", "size", "100").toJSONString().contains("\"brand\":\"b2\""));
        // delete takes the id in the ids field.
        assertEquals(0, form("/pod/vehicle/delete", "ids", vehicle.getString("id")).getIntValue("code"));
        // car appears nowhere in the find response once the vehicle is deleted.
        assertFalse(form("/pod/vehicle/find", "buildId", BUILD, "page", "0", "size", "100").toJSONString().contains(car));
    }

    @Test
    void vehicleRegistrySavesFindsUpdatesAndDeletes() throws Exception {
        // One suffix names the brand, the type and the car, so each row of this test can be found
        // by name.
        String suffix = String.valueOf(System.nanoTime());
        assertEquals(0, form("/pod/vehicle/brand/save", "name", "pod1-br-" + suffix).getIntValue("code"));
        // A second save with the same brand name is refused with -90.
        assertEquals(-90, form("/pod/vehicle/brand/save", "name", "pod1-br-" + suffix).getIntValue("code"));
        long brandId = getJson("/pod/vehicle/brand/findByName?name=pod1-br-" + suffix).getJSONObject("data").getLongValue("id");
        assertEquals("pod1-br-" + suffix, getJson("/pod/vehicle/brand/findById?id=" + brandId).getJSONObject("data").getString("name"));
        // The result of this save is not checked; the type id is read from the table below.
        form("/pod/vehicle/type/save", "name", "pod1-ty-" + suffix, "wheelDiameter", "600");
        long typeId = jdbc.queryForObject("select ID from wwyt_pod_vehicle_type where NAME = ?", Long.class, "pod1-ty-" + suffix);

        String car = "pod1-" + suffix;
        // id 0 saves a new vehicle. vehicleInformation is a JSON object whose keys are field
        // names.
        JSONObject saved = form("/pod/vehicle/save", "id", "0", "carNumber", car, "getIntoTime", "2026-01-02 10:00:00", "vehicleIdentity", "1",
                "vehicleTypeId", String.valueOf(typeId), "vehicleBrandId", String.valueOf(brandId), "vehicleInformation", "{\"deadCapacity\":\"5\"}");
        assertEquals(0, saved.getIntValue("code"), saved.toJSONString());
        // This save leaves out vehicleIdentity and vehicleBrandId and sends deadCapacity 0; the
        // endpoint refuses it with -90.
        assertEquals(-90, form("/pod/vehicle/save", "id", "0", "carNumber", car + "b", "getIntoTime", "2026-01-02 10:00:00",
                "vehicleTypeId", String.valueOf(typeId), "vehicleInformation", "{\"deadCapacity\":\"0\"}").getIntValue("code"));
        JSONObject vehicle = getJson("/pod/vehicle/findByCarNumber?carNumber=" + car).getJSONObject("data");
        assertEquals(typeId, vehicle.getLongValue("vehicleTypeId"));
        String id = vehicle.getString("id");
        assertTrue(getJson("/pod/vehicle/list?page=1&size=10&carNumber=" + car).toJSONString().contains(car));
        // Saving with the found id changes that row in place and renames it to car + "x", which
        // findById then reads back.
        assertEquals(0, form("/pod/vehicle/save", "id", id, "carNumber", car + "x", "getIntoTime", "2026-01-02 10:00:00", "vehicleIdentity", "1",
                "vehicleTypeId", String.valueOf(typeId), "vehicleBrandId", String.valueOf(brandId)).getIntValue("code"));
        assertEquals(car + "x", getJson("/pod/vehicle/findById?id=" + id).getJSONObject("data").getString("carNumber"));

        assertEquals(0, form("/pod/vehicle/batchDelete", "json", "[" + id + "]").getIntValue("code"));
        // car is a prefix of car + "x", so the renamed vehicle must be gone as well.
        assertFalse(getJson("/pod/vehicle/list?page=1&size=10&carNumber=" + car).toJSONString().contains(car));
        // An entry with id 0 in batchSave adds a new brand.
        assertEquals(0, form("/pod/vehicle/brand/batchSave", "batchSaveJson", "[{\"id\":0,\"name\":\"pod1-br2-" + suffix + "\"}]").getIntValue("code"));
        assertTrue(form("/pod/vehicle/brand/list", "page", "1", "size", "100").toJSONString().contains("pod1-br2-" + suffix));
        assertEquals(0, form("/pod/vehicle/brand/batchDelete", "json", "[" + brandId + "]").getIntValue("code"));
        // "pod1-br2-" + suffix does not contain "pod1-br-" + suffix, so the brand added just
        // before cannot make this check fail.
        assertFalse(form("/pod/vehicle/brand/list", "page", "1", "size", "100").toJSONString().contains("pod1-br-" + suffix));
    }

    /** Vehicle information with a comma in a value is stored field by field, each value as the web client sent it. */
    @Test
    void vehicleInformationWithACommaInAValueIsStoredFieldByField() throws Exception {
        String suffix = String.valueOf(System.nanoTime());
        form("/pod/vehicle/brand/save", "name", "pod1-br-" + suffix);
        long brandId = getJson("/pod/vehicle/brand/findByName?name=pod1-br-" + suffix).getJSONObject("data").getLongValue("id");
        form("/pod/vehicle/type/save", "name", "pod1-ty-" + suffix, "wheelDiameter", "600");
        long typeId = jdbc.queryForObject("select ID from wwyt_pod_vehicle_type where NAME = ?", Long.class, "pod1-ty-" + suffix);
        String car = "pod1-c-" + suffix;
        // The color value holds a comma, which is the case this test is about.
        JSONObject saved = form("/pod/vehicle/save", "id", "0", "carNumber", car, "getIntoTime", "2026-01-02 10:00:00", "vehicleIdentity", "1",
                "vehicleTypeId", String.valueOf(typeId), "vehicleBrandId", String.valueOf(brandId), "vehicleInformation", "{\"deadCapacity\":\"5\",\"color\":\"red, white\"}");
        // The try begins after the save, so the finally removes the vehicle, type and brand rows
        // even when an assert fails.
        try {
            assertEquals(0, saved.getIntValue("code"), saved.toJSONString());
            JSONObject vehicle = getJson("/pod/vehicle/findByCarNumber?carNumber=" + car).getJSONObject("data");
            // vehicleInformation comes back as JSON text holding an array of fieldName/fieldValue
            // objects, one per field sent. Here there are two, deadCapacity and then color.
            JSONArray information = JSONArray.parseArray(vehicle.getString("vehicleInformation"));
            assertEquals(2, information.size(), information.toJSONString());
            assertEquals("color", information.getJSONObject(1).getString("fieldName"));
            assertEquals("red, white", information.getJSONObject(1).getString("fieldValue"));
        } finally {
            jdbc.update("delete from wwyt_pod_vehicle where CAR_NUMBER = ?", car);
            jdbc.update("delete from wwyt_pod_vehicle_type where ID = ?", typeId);
            jdbc.update("delete from wwyt_pod_vehicle_brand where ID = ?", brandId);
        }
    }

    @Test
    void vehiclesAreFoundByPageAndCarNumber() throws Exception {
        JSONObject list = getJson("/pod/vehicle/list?page=1&size=10");
        assertEquals(0, list.getIntValue("code"), list.toJSONString());
        // An unknown car number still returns code 0, not an error.
        JSONObject byNumber = getJson("/pod/vehicle/findByCarNumber?carNumber=pod1-none");
        assertEquals(0, byNumber.getIntValue("code"), byNumber.toJSONString());
        JSONObject found = form("/pod/vehicle/find", "buildId", BUILD, "page", "0", "size", "10");
        assertEquals(0, found.getIntValue("code"), found.toJSONString());
        // A page size of 0 is refused with 400.
        assertEquals(400, form("/pod/vehicle/find", "buildId", BUILD, "page", "0", "size", "0").getIntValue("code"));
    }

    @Test
    void toolKitsAreSavedSuggestedAndDeleted() throws Exception {
        String order = "pod1-kit-" + System.nanoTime();
        // Taking nanoTime modulo 1000000 keeps the serial to at most six digits after the prefix.
        String sn = "pod1sn" + (System.nanoTime() % 1000000);
        // The low 48 bits of nanoTime become twelve upper-case hex digits; 0x1A2B, for example,
        // gives 000000001A2B.
        String beacon = String.format("%012X", System.nanoTime() & 0xFFFFFFFFFFFFL);
        JSONObject saved = form("/pod/vehicle/toolkit/save", "orderId", order, "vehicleSn", sn, "vehicleBeacon", beacon);
        assertEquals(0, saved.getIntValue("code"), saved.toJSONString());
        JSONArray list = form("/pod/vehicle/toolkit/queryList").getJSONArray("data");
        JSONObject kit = list.stream().map(o -> (JSONObject) o).filter(o -> order.equals(o.getString("orderId"))).findFirst().orElseThrow();
        // The serial is stored upper-cased, so pod1sn comes back as POD1SN followed by the same
        // digits.
        assertEquals(sn.toUpperCase(), kit.getString("vehicleSn"));
        assertTrue(getJson("/pod/vehicle/toolkit/vehicleSn/fuzzyQuery?vehicleSn=" + sn).toJSONString().contains(sn.toUpperCase()));
        assertTrue(getJson("/pod/vehicle/toolkit/vehicleBeacon/fuzzyQuery?vehicleBeacon=" + beacon).toJSONString().contains(beacon));

        // A second kit with the same orderId is refused with 40001.
        JSONObject sameOrder = form("/pod/vehicle/toolkit/save", "orderId", order, "vehicleSn", sn + "b");
        assertEquals(40001, sameOrder.getIntValue("code"), sameOrder.toJSONString());
        assertEquals(0, form("/pod/vehicle/toolkit/update", "id", kit.getString("id"), "orderId", order, "vehicleSn", sn + "c").getIntValue("code"));
        // The serial given in the update is upper-cased as well.
        assertTrue(form("/pod/vehicle/toolkit/queryList").toJSONString().contains((sn + "c").toUpperCase()));
        assertEquals(0, form("/pod/vehicle/toolkit/delete", "id", kit.getString("id")).getIntValue("code"));
        assertFalse(form("/pod/vehicle/toolkit/queryList").toJSONString().contains(order));
    }

    /** Another tenant's kit is neither changed nor deleted by its id. */
    @Test
    void anotherTenantsKitIsNotUpdatedOrDeleted() throws Exception {
        // Removes any row left with this fixed id, so the insert below does not hit a duplicate.
        jdbc.update("delete from wwyt_pod_vehicle_tool_kit where ID = 'pod1-kit-9730'");
        // This row is stored under ORG_CODE 002 and TENENT_ID 2.
        jdbc.update("insert into wwyt_pod_vehicle_tool_kit (ID, ORDER_ID, VEHICLE_SN, ORG_CODE, TENENT_ID) values ('pod1-kit-9730', 'k9730', 'SN9730', '002', 2)");
        // Both calls return code 0 even though this row is left alone, so the code alone proves
        // nothing and the row is read back.
        assertEquals(0, form("/pod/vehicle/toolkit/update", "id", "pod1-kit-9730", "orderId", "k9730", "vehicleSn", "SN9731").getIntValue("code"));
        assertEquals(0, form("/pod/vehicle/toolkit/delete", "id", "pod1-kit-9730").getIntValue("code"));
        // The serial and the tenant id joined with a space. SN9730 2 shows the serial unchanged
        // and the row still present.
        assertEquals("SN9730 2", jdbc.queryForObject("select concat(VEHICLE_SN, ' ', TENENT_ID) from wwyt_pod_vehicle_tool_kit where ID = 'pod1-kit-9730'", String.class));
        jdbc.update("delete from wwyt_pod_vehicle_tool_kit where ID = 'pod1-kit-9730'");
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
