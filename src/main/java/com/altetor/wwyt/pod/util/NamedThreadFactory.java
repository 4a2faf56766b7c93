/*
 * Numbers each factory's threads from 1 upward and gives them all the same daemon setting.
 */
package com.altetor.wwyt.pod.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 带名称前缀的线程工厂: threads are named prefix-1, prefix-2, ...
 */
public class NamedThreadFactory implements ThreadFactory {

    private final String prefix;

    private final boolean daemon;

    /**
     * incrementAndGet keeps numbers unique when threads are created concurrently.
     */
    private final AtomicInteger counter = new AtomicInteger(0);

    public NamedThreadFactory(String prefix) {
        // Non-daemon by default, so these threads keep the JVM running.
        this(prefix, false);
    }

    public NamedThreadFactory(String prefix, boolean daemon) {
        this.prefix = prefix;
        this.daemon = daemon;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, prefix + "-" + counter.incrementAndGet());
        thread.setDaemon(daemon);
        return thread;
    }
}
