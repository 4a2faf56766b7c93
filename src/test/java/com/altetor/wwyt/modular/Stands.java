package com.altetor.wwyt.modular;

import java.io.IOException;
import java.net.BindException;
import java.util.HashSet;
import java.util.Set;

import stubs.aialarm.AiAlarmServer;
import stubs.weather.WeatherServer;
import stubs.xxljob.XxlJobAdmin;

/**
 * The stand-ins this part needs, on the fixed addresses the program uses (weather.base.url, AI server port 8081,
 * xxl.job.admin.addresses):
 * started once in this JVM, or one already serving the port (e.g. stubs.Main) is used.
 */
final class Stands {

    static final String WEATHER = "http://127.0.0.1:18094";
    static final String AI = "http://127.0.0.1:8081";
    static final String XXL_JOB = "http://127.0.0.1:18095";
    /** The account of the AI stand-in (its default). */
    static final String AI_USER = "admin";

    private static final Set<Integer> SERVED = new HashSet<>();

    private Stands() {
    }

    private interface Starter {
        void start() throws IOException;
    }

    /** Starts a stand-in once, unless one already serves its port. */
    private static synchronized void serve(int port, Starter starter) throws IOException {
        if (SERVED.add(port)) {
            try {
                starter.start();
            } catch (BindException running) {
                // already served
            }
        }
    }

    static void weather() throws IOException {
        serve(18094, () -> WeatherServer.start(18094));
    }

    static void ai() throws IOException {
        serve(8081, () -> AiAlarmServer.start(8081, AI_USER, AI_USER));
    }

    static void xxlJob() throws IOException {
        serve(18095, () -> XxlJobAdmin.start(18095, ""));
    }
}
