/*
 * Starts the patrol task workers when the application starts. It submits threadSize copies of the
 * worker loop to a private thread pool, so that many threads poll the task table at the same time.
 */
package com.altetor.wwyt.pod.task.patrol;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.stereotype.Component;

@Component
public class PatrolTaskBooter implements ApplicationRunner {
    private static final Logger log = LoggerFactory.getLogger(PatrolTaskBooter.class);

    /**
     * Core size 4, maximum 6 and a queue of 100. The rejection handler only logs. Each thread name
     * uses the id of the thread calling the factory, not the new thread's own id.
     */
    private ThreadPoolExecutor threadPool = new ThreadPoolExecutor(4,
            6,
            0L,
            TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<>(100),
            r -> new Thread(r, "patrol-task-threadId-" + Thread.currentThread().getId()),
            (r, executor) ->
                    log.error("thread id {} type {} to handle message queue over limit", Thread.currentThread().getId(), "patrol-task"));

    /**
     * Each submitted worker loops forever and holds its thread. A value above the core size of 4
     * therefore leaves the extra submissions waiting in the queue, and they never start.
     */
    private int threadSize = 4;

    @Autowired
    private PatrolTaskWorker patrolTaskWorker;

    @Override
    public void run(ApplicationArguments args) throws Exception {
        for (int i = 0; i < threadSize; i++) {
            threadPool.execute(() -> {
                patrolTaskWorker.run();
            });
        }
    }
}
