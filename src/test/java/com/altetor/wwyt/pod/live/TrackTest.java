/*
 * Exercises the track and last-position endpoints end to end: each test binds a tag to a label
 * with boundLabel, publishes positions through locate or a Platform stub, then queries the service
 * over HTTP and checks the JSON it returns. Query windows are built around the current clock, a
 * few minutes either side, so the positions just published fall inside them. The nearby test first
 * saves a 3D map and its coordinate transform for the tenant, then compares the longitude and
 * latitude that the last-location list and the nearby search report for each tag.
 */
package com.altetor.wwyt.pod.live;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altetor.wwyt.support.Platform;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import org.junit.jupiter.api.Test;

/** Tracks and last positions, asked from the platform's data centre. */
class TrackTest extends LiveBase {

    /**
     * Formats the time as yyyy-MM-dd HH:mm:ss and URL-encodes it for a query string, so the space
     * becomes '+' and each colon %3A; for example 09:05:07 is sent as 09%3A05%3A07.
     */
    private static String at(LocalDateTime t) {
        return URLEncoder.encode(t.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")), StandardCharsets.UTF_8);
    }

    @Test
    void historyPathHoldsThePublishedPoints() throws Exception {
        String sn = "A1B2C3D49231";
        boundLabel(sn, 92031, "pod2 周八");
        locate(sn, "Floor1", 11111, 22222);
        locate(sn, "Floor1", 33333, 44444);
        LocalDateTime now = LocalDateTime.now();
        // The window runs from five minutes before now to five minutes after it, so both points
        // published just above lie inside it.
        String body = get("/pod/user/historyPath?sn=" + sn + "&startTime=" + at(now.minusMinutes(5))
                + "&endTime=" + at(now.plusMinutes(5))).body();
        assertEquals(0, json(body).getIntValue("code"), body);
        // Both points belong to the one tag, so they land in the first path group and its points
        // array holds exactly two entries.
        assertEquals(2, json(body).getJSONObject("data").getJSONArray("userPathGroupDTOList").getJSONObject(0)
                .getJSONArray("points").size(), body);
    }

    @Test
    void historyPathWithoutTimesIsRefused() throws Exception {
        // Only the tag is given, with neither startTime nor endTime, and any non-zero code counts
        // as the refusal.
        String body = get("/pod/user/historyPath?sn=A1B2C3D49231").body();
        assertTrue(json(body).getIntValue("code") != 0, body);
    }

    @Test
    void lastLocationsListPublishedLabel() throws Exception {
        String sn = "A1B2C3D49232";
        boundLabel(sn, 92032, "pod2 吴九");
        locate(sn, "Floor2", 5555, 6666);
        long now = System.currentTimeMillis();
        // The window is now plus or minus 300000 ms, five minutes each side, and macs limits the
        // search to this one tag.
        String body = postJson("/pod/lastLocations/find", "{\"startTime\":" + (now - 300000) + ",\"endTime\":" + (now + 300000)
                + ",\"macs\":[\"" + sn + "\"]}").body();
        assertTrue(body.contains(sn), body);
    }

    /** In the person summary a tag last reported 40 minutes before the window's end is offline. */
    @Test
    void personSummaryMarksATagSilentFor40MinutesOffline() throws Exception {
        String sn = "A1B2C3D49235";
        boundLabel(sn, 92035, "pod2 冯十二");
        long now = System.currentTimeMillis();
        // The position is stamped 40 × 60000 = 2400000 ms before now and goes straight into the
        // platform stub rather than through locate, so the test sets the report time itself.
        Platform.stub("/stub/location", JSON.parseObject("{\"buildId\":\"" + BUILD + "\",\"mac\":\"" + sn
                + "\",\"floorNo\":\"Floor2\",\"x\":5555,\"y\":6666,\"time\":" + (now - 40 * 60000) + "}"));
        // The window is the last 3600000 ms, one hour, and ends at now, so the report lies 40
        // minutes before the window's end.
        String body = postJson("/pod/lastLocations/person/search", "{\"startTime\":" + (now - 3600000) + ",\"endTime\":" + now
                + ",\"macs\":[\"" + sn + "\"]}").body();
        // Status 0 on the first location is what this test takes as offline.
        assertEquals(0, json(body).getJSONObject("data").getJSONArray("locations").getJSONObject(0).getIntValue("status"), body);
    }

    /** A nearby search answers each tag at its own position, as the last-location list gives it, not at the searched point. */
    @Test
    void nearbyTagsCarryTheirOwnPositions() throws Exception {
        // the tenant's 3D map transform: (0 m, 0 m) is (120, 30), (100 m, 100 m) is (121, 31)
        assertEquals(0, json(postForm("/pod/map/saveMapConfig", "mapType", "3d").body()).getIntValue("code"));
        // Both saves must answer code 0 before any tag is placed, because the positions compared
        // below are read as lng and lat.
        assertEquals(0, json(postForm("/pod/systemConfig/3DMap/CoorTransform/save", "pointOneToTheLeft", "0", "pointOneToTheTop", "0",
                "pointOneLng", "120", "pointOneLat", "30", "pointTowToTheLeft", "100", "pointTowToTheTop", "100",
                "pointTowLng", "121", "pointTowLat", "31").body()).getIntValue("code"));
        String sn = "A1B2C3D49233";
        String sn2 = "A1B2C3D49234";
        boundLabel(sn, 92033, "pod2 郑十");
        boundLabel(sn2, 92034, "pod2 王十一");
        // The two tags are 2000 units apart in x on the same floor, so their converted longitudes
        // should differ.
        locate(sn, "Floor3", 1000, 1000);
        locate(sn2, "Floor3", 3000, 1000);
        long now = System.currentTimeMillis();
        // The same window and pair of macs are reused for the find request and for the nearby
        // request.
        String range = "\"startTime\":" + (now - 300000) + ",\"endTime\":" + (now + 300000)
                + ",\"macs\":[\"" + sn + "\",\"" + sn2 + "\"]";
        String found = postJson("/pod/lastLocations/find", "{" + range + "}").body();
        JSONObject[] own = new JSONObject[2];
        for (Object o : json(found).getJSONArray("data")) {
            JSONObject l = (JSONObject) o;
            // Slot 0 takes the first tag's entry and slot 1 any other entry; since only the two
            // macs are searched, slot 1 is the second tag.
            own[sn.equals(l.getString("sn")) ? 0 : 1] = l;
        }
        // Both tags must be found at distinct longitudes, otherwise the equality checks below
        // could not tell a tag's own position from the searched point.
        assertTrue(own[0] != null && own[1] != null && own[0].getDoubleValue("lng") != own[1].getDoubleValue("lng"), found);
        // the searched point is the first tag's position
        String near = postJson("/pod/lastLocations/person/nearby", "{" + range + ",\"location\":{\"floorNo\":\"Floor3\",\"lng\":"
                + own[0].getDoubleValue("lng") + ",\"lat\":" + own[0].getDoubleValue("lat") + "}}").body();
        // Picks the second tag's entry out of the nearby answer; null if it is missing.
        JSONObject second = json(near).getJSONArray("data").stream().map(o -> (JSONObject) o)
                .filter(l -> sn2.equals(l.getString("sn"))).findFirst().orElse(null);
        assertTrue(second != null, near);
        // The second tag must come back at the lng and lat that find gave it, not at the first
        // tag's searched position.
        assertEquals(own[1].getDoubleValue("lng"), second.getDoubleValue("lng"), near);
        assertEquals(own[1].getDoubleValue("lat"), second.getDoubleValue("lat"), near);
    }
}
