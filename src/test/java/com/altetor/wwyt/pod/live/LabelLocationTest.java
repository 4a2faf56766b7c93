/*
 * Checks labels end to end. A label added through addList or through the spreadsheet template
 * upload must appear in the platform's label list. A position the platform publishes is kept and
 * returned by /pod/location/get only for a label bound to a person. Malformed SNs and a missing sn
 * are refused, and the tests that add a label first delete its row so the add starts from an
 * absent label.
 */
package com.altetor.wwyt.pod.live;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.altetor.wwyt.support.Platform;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.jupiter.api.Test;

/** Labels registered through the program and positions published by the platform over the broker. */
class LabelLocationTest extends LiveBase {

    @Test
    void publishedPositionOfBoundLabelIsAnsweredByLocationGet() throws Exception {
        String sn = "A1B2C3D49201";
        boundLabel(sn, 92001, "pod2 张三");
        assertTrue(Platform.state(BUILD).getJSONArray("labels").toJSONString().contains(sn), "registered on the platform");
        locate(sn, "Floor1", 12000, 34000);
        // Positions arrive asynchronously over the broker, so the query is polled until the body
        // mentions the floor; the parsed data then carries the floor, x and the building.
        JSONObject data = json(await("/pod/location/get?sn=" + sn, b -> b.contains("Floor1"))).getJSONObject("data");
        assertEquals("Floor1", data.getString("floorNo"));
        assertEquals(12000, data.getIntValue("x"));
        assertEquals(BUILD, data.getString("buildId"));
    }

    @Test
    void positionOfUnboundLabelIsNotKept() throws Exception {
        String sn = "A1B2C3D49202";
        jdbc.update("delete from wwyt_pod_location_lable where SN = ?", sn);
        assertEquals(0, json(postJson("/pod/locationLable/addList", "[{\"sn\":\"" + sn + "\"}]").body()).getIntValue("code"));
        locate(sn, "Floor2", 1000, 2000);
        // This is a fixed wait instead of await, because the expected outcome is that nothing
        // changes, and polling for a condition cannot confirm an absence.
        Thread.sleep(1500);
        // The answer still has a data object, but with no floor, since the position of an unbound
        // label is not kept.
        assertEquals(null, json(get("/pod/location/get?sn=" + sn).body()).getJSONObject("data").getString("floorNo"));
        // a new label is unbound: it can be bound and the label list shows it
        assertEquals(0, json(get("/pod/locationLable/checkSnHasBinded?sn=" + sn).body()).getIntValue("code"));
        JSONObject list = json(get("/pod/locationLable/multiQuery?page=1&size=10&sn=" + sn).body());
        assertEquals(0, list.getJSONArray("data").getJSONObject(0).getIntValue("binded"), list.toJSONString());
    }

    @Test
    void labelsImportedFromTheTemplateAreRegistered() throws Exception {
        String sn = "A1B2C3D49203";
        jdbc.update("delete from wwyt_pod_location_lable where SN = ?", sn);
        byte[] template = http.send(request("/pod/locationLable/downloadLabelTemplate").build(),
                HttpResponse.BodyHandlers.ofByteArray()).body();
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        // The downloaded template is filled in rather than a new workbook being built, so the
        // upload sees the program's own sheet; row index 1 is written, leaving row 0 as the
        // template has it.
        try (Workbook wb = WorkbookFactory.create(new ByteArrayInputStream(template))) {
            Row row = wb.getSheetAt(0).createRow(1);
            // The SN is written in lower case, yet the assertion below expects it back in upper
            // case in successMac, so the import normalises the case.
            row.createCell(0).setCellValue(sn.toLowerCase());
            row.createCell(1).setCellValue("D-9203");
            wb.write(file);
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // The multipart body is assembled by hand with boundary pod2, which must match the
        // boundary named in the Content-Type header of the request.
        body.write(("--pod2\r\nContent-Disposition: form-data; name=\"file\"; filename=\"labels.xlsx\"\r\n"
                + "Content-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(file.toByteArray());
        body.write("\r\n--pod2--\r\n".getBytes(StandardCharsets.UTF_8));
        JSONObject r = json(send(request("/pod/locationLable/uploadLabelExcel").header("Content-Type", "multipart/form-data; boundary=pod2")
                .POST(HttpRequest.BodyPublishers.ofByteArray(body.toByteArray()))).body());
        assertEquals(sn, r.getJSONObject("data").getJSONArray("successMac").getString(0), r.toJSONString());
        assertEquals("D-9203", jdbc.queryForObject("select DOOR_NO from wwyt_pod_location_lable where SN = ?", String.class, sn));
        assertTrue(Platform.state(BUILD).getJSONArray("labels").toJSONString().contains(sn), "registered on the platform");
    }

    @Test
    void labelWithBadSnIsRefusedAndNotRegistered() throws Exception {
        JSONObject r = json(postJson("/pod/locationLable/addList", "[{\"sn\":\"xyz-9201\"}]").body());
        // A malformed SN is refused with code 10000 and must not reach the platform's label list.
        assertEquals(10000, r.getIntValue("code"));
        assertTrue(!Platform.state(BUILD).getJSONArray("labels").toJSONString().contains("xyz-9201"));
    }

    @Test
    void locationGetWithoutSnIsRefused() throws Exception {
        assertEquals(-90, json(get("/pod/location/get").body()).getIntValue("code"));
    }
}
