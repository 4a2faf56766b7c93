package com.altetor.wwyt.pod.live;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import org.junit.jupiter.api.Test;

/** Tracks and last positions, asked from the platform's data centre. */
class TrackTest extends LiveBase {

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
        String body = get("/pod/user/historyPath?sn=" + sn + "&startTime=" + at(now.minusMinutes(5))
                + "&endTime=" + at(now.plusMinutes(5))).body();
        assertEquals(0, json(body).getIntValue("code"), body);
        assertEquals(2, json(body).getJSONObject("data").getJSONArray("userPathGroupDTOList").getJSONObject(0)
                .getJSONArray("points").size(), body);
    }

    @Test
    void historyPathWithoutTimesIsRefused() throws Exception {
        String body = get("/pod/user/historyPath?sn=A1B2C3D49231").body();
        assertTrue(json(body).getIntValue("code") != 0, body);
    }

    @Test
    void lastLocationsListPublishedLabel() throws Exception {
        String sn = "A1B2C3D49232";
        boundLabel(sn, 92032, "pod2 吴九");
        locate(sn, "Floor2", 5555, 6666);
        long now = System.currentTimeMillis();
        String body = postJson("/pod/lastLocations/find", "{\"startTime\":" + (now - 300000) + ",\"endTime\":" + (now + 300000)
                + ",\"macs\":[\"" + sn + "\"]}").body();
        assertTrue(body.contains(sn), body);
    }
}
