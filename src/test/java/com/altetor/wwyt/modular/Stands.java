package com.altetor.wwyt.modular;

import java.io.IOException;
import java.net.BindException;

import stubs.aialarm.AiAlarmServer;
import stubs.weather.WeatherServer;

/**
 * The stand-ins this part needs, on the fixed addresses the program uses (weather.base.url, AI server port 8081):
 * started once in this JVM, or one already serving the port (e.g. stubs.Main) is used.
 */
final class Stands {

    static final String WEATHER = "http://127.0.0.1:18094";
    static final String AI = "http://127.0.0.1:8081";
    /** The account of the AI stand-in (its default). */
    static final String AI_USER = "admin";

    private static boolean weather;
    private static boolean ai;

    private Stands() {
    }

    static synchronized void weather() throws IOException {
        if (!weather) {
            try {
                WeatherServer.start(18094);
            } catch (BindException running) {
                // already served
            }
            weather = true;
        }
    }

    static synchronized void ai() throws IOException {
        if (!ai) {
            try {
                AiAlarmServer.start(8081, AI_USER, AI_USER);
            } catch (BindException running) {
                // already served
            }
            ai = true;
        }
    }
}
