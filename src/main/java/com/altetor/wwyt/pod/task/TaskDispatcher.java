package com.altetor.wwyt.pod.task;

/**
 * 任务分配
 */
public interface TaskDispatcher extends Runnable {
    /**
     * 任务名称
     *
     * @return
     */
    String getName();
}
