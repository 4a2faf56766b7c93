/*
 * Hands each non-empty location message to the danger-job location observable on a bounded thread
 * pool, so the caller returns without waiting, and logs timings for the hand-off and the
 * downstream notify.
 */
package com.altetor.wwyt.pod.subscribe.callback.location.dangerjob;

import com.altetor.wwyt.common.util.ObjectUtils;
import com.altetor.wwyt.pod.subscribe.bean.JsSubscribeLocationDTO;
import com.altetor.wwyt.pod.subscribe.callback.ISubscribeObserver;
import com.altetor.wwyt.pod.subscribe.callback.location.dangerjob.alarm.PodDangerJobLocationObservable;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@Slf4j
public class PodDangerJobPeronLabelObserver implements ISubscribeObserver<JsSubscribeLocationDTO> {

    @Autowired
    private PodDangerJobLocationObservable podDangerJobLocationObservable;

    /**
     * Tasks fill 5 core threads, then a 300-slot queue, then extra threads up to 10; past that the
     * rejection handler only logs, so the message is dropped. Threads are named after the
     * submitting thread's id.
     */
    private ThreadPoolExecutor poolExecutor = new ThreadPoolExecutor(5, 10, 10000
            , TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(300), (r) -> new Thread(r, "threadId-" + Thread
            .currentThread().getId()), (r, executor) -> log.error("thread id {} type {} to handle message queue over limit", Thread.currentThread().getId(), "dangerJob"));


    @Override
    public void update(JsSubscribeLocationDTO data) {
        long t0 = System.currentTimeMillis();
        if (ObjectUtils.isEmpty(data)) {
            return;
        }

        poolExecutor.submit(() -> {
            long t2 = System.currentTimeMillis();
            podDangerJobLocationObservable.notify(data);
            long t3 = System.currentTimeMillis();
            log.info(" time speed danger locat observer speed {} ", t3 - t2);
        });

        // This measures only the submit call, not the notify, which runs later on a pool thread.
        long t1 = System.currentTimeMillis();
        log.info(" time speed danger job total observer speed {} ", t1 - t0);
    }
}
