/*
 * Central entry point for incoming monitor point data: each batch is first written synchronously
 * through the injected storage, then passed to every registered business handler on a bounded
 * thread pool. Handlers join the list through registerHandler, which
 * AbstractBizIMonitorPointDataHandler calls at post-construct time. A storage exception propagates
 * to the caller before any handler is scheduled, while handler work runs apart from the caller's
 * thread.
 */
package com.altetor.wwyt.mh.storage.impl;

import com.google.common.collect.Lists;
import com.altetor.wwyt.mh.storage.IMonitorPointDataHandler;
import com.altetor.wwyt.mh.storage.IMonitorPointDataStorage;
import com.altetor.wwyt.mh.storage.MonitorPointData;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.validation.constraints.NotNull;

import net.sf.ehcache.util.NamedThreadFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component(value = "defaultIMonitorPointDataHandler")
public class DefaultIMonitorPointDataHandler implements IMonitorPointDataHandler {

    private static final Logger log = LoggerFactory.getLogger(DefaultIMonitorPointDataHandler.class);

    private final IMonitorPointDataStorage IMonitorPointDataStorage;

    private List<IMonitorPointDataHandler> bizHandler = Lists.newArrayList();

    private final int corePoolSize = 5;
    private final int maxPoolSize = 50;

    /**
     * Runs 5 core threads and up to 50, with extra idle threads retired after 10 minutes. Threads
     * beyond 5 are only created once the 10000-slot queue is full, and a task rejected after that
     * is logged and dropped.
     */
    private final ThreadPoolExecutor bizExecutor = new ThreadPoolExecutor(
            corePoolSize,
            maxPoolSize,
            10,
            TimeUnit.MINUTES,
            new LinkedBlockingQueue(10000),
            new NamedThreadFactory("monitor-point-biz-handler"),
            (r, executor) -> log.error("monitor-point-biz-handler thread pool is EXHAUSTED. core pool size {} max pool size {}",
                    corePoolSize, maxPoolSize));

    void registerHandler(@NotNull IMonitorPointDataHandler handler) {
        bizHandler.add(handler);
    }

    @Override
    public void handle(List<MonitorPointData> list) {
        IMonitorPointDataStorage.store(list);
        // biz handler
        bizHandler.forEach(h -> {
            // Every handler gets its own task but the same list instance, so handlers may read it
            // concurrently.
            bizExecutor.execute(() -> h.handle(list));
        });
    }

    @Autowired
    public DefaultIMonitorPointDataHandler(final IMonitorPointDataStorage IMonitorPointDataStorage) {
        this.IMonitorPointDataStorage = IMonitorPointDataStorage;
    }
}
