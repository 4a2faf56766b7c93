/*
 * Logs elapsed time per thread. start stores the current time and a URL in thread-locals, and each
 * record call logs the milliseconds since then under a caller label. Without a prior start, record
 * starts the clock itself under "NO-URL", so its first log shows about 0ms.
 */
package com.altetor.wwyt.common.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PerformanceRecorder {

    private static final Logger log = LoggerFactory.getLogger(PerformanceRecorder.class);

    private static ThreadLocal<String> urlHolder = new ThreadLocal<>();

    private static ThreadLocal<Long> startTimeHolder = new ThreadLocal<>();

    public static void start(String url) {
        startTimeHolder.set(System.currentTimeMillis());
        urlHolder.set(url);
    }

    public static void record(String custom) {
        if (custom == null) {
            throw new IllegalArgumentException("custom can't be null");
        }
        if (startTimeHolder.get() == null) {
            startTimeHolder.set(System.currentTimeMillis());
            urlHolder.set("NO-URL");
        }
        log.info("--- {}： until {} cost {}ms", urlHolder.get(), custom, System.currentTimeMillis() - startTimeHolder.get());
    }

}
