package com.altetor.wwyt.modular;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.alibaba.fastjson.JSONObject;

import java.net.URI;
import java.net.http.HttpRequest;

import org.junit.jupiter.api.Test;

/** /pod/weather/find asks the weather service (stand-in on weather.base.url) and merges its two answers. */
class PodWeatherControllerTest extends ModularTestBase {

    @Test
    void looksUpTheWeatherOfACity() throws Exception {
        Stands.weather();
        http.send(HttpRequest.newBuilder(URI.create(Stands.WEATHER + "/data/101939301")).POST(HttpRequest.BodyPublishers.ofString(
                "{\"city\":\"杭州\",\"temp\":\"21\",\"WD\":\"东风\",\"WS\":\"2级\",\"SD\":\"60%\",\"weather\":\"多云\"}")).build(),
                java.net.http.HttpResponse.BodyHandlers.ofString());

        JSONObject w = json(get("/pod/weather/find?cityCode=101939301")).getJSONObject("data");
        assertEquals("杭州", w.getString("city"));
        assertEquals("21", w.getString("temp"));
        assertEquals("东风", w.getString("wd"));
        assertEquals("60%", w.getString("humidity"));
        assertEquals("多云", w.getString("weather"));

        // A code with no seeded reading still answers code 0, with an empty city inside data
        // rather than an error.
        JSONObject unknown = json(get("/pod/weather/find?cityCode=101939399"));
        assertEquals(0, unknown.getIntValue("code"));
        assertNull(unknown.getJSONObject("data").getString("city"));
    }
}
