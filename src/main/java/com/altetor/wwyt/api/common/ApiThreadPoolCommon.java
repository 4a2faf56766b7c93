/*
 * Spring component owning one shared ThreadPoolExecutor, built in the constructor and handed out
 * by threadPoolCommon. On bean destruction shutdown stops new submissions while already queued
 * tasks still run.
 */
package com.altetor.wwyt.api.common;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.PreDestroy;

import org.springframework.stereotype.Component;

/**
 * API 公共线程池: 报警推送和暂存文件清理等异步任务共用, 与请求线程分开执行
 */
@Component
public class ApiThreadPoolCommon {

    /**
     * Threads beyond these 4 start only after the 1000-slot queue fills, and such extra threads
     * end after 60 idle seconds.
     */
    private static final int CORE_POOL_SIZE = 4;

    private static final int MAX_POOL_SIZE = 16;

    private static final int QUEUE_CAPACITY = 1000;

    private final ThreadPoolExecutor executor;

    public ApiThreadPoolCommon() {
        // Counter shared by the thread factory, so threads are named api-thread-pool-1,
        // api-thread-pool-2 and so on.
        AtomicInteger number = new AtomicInteger(1);
        ThreadFactory threadFactory = r -> {
            Thread thread = new Thread(r, "api-thread-pool-" + number.getAndIncrement());
            // Daemon threads do not keep the JVM alive at exit.
            thread.setDaemon(true);
            return thread;
        };
        // 队列满时由提交线程自己执行, 任务不丢失
        this.executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(QUEUE_CAPACITY), threadFactory, new ThreadPoolExecutor.CallerRunsPolicy());
    }

    /**
     * Every caller gets this same executor, so all async users share its queue and thread limits.
     */
    public ThreadPoolExecutor threadPoolCommon() {
        return executor;
    }

    @PreDestroy
    public void shutdown() {
        executor.shutdown();
    }
}
