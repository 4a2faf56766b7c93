package com.altetor.wwyt.pod.task;

/**
 * Runnable so the scheduler can invoke the polling loop directly.
 */
public interface TaskExecutor extends Runnable {
    /**
     * 获取业务id 处理该id业务
     *
     * @param sn
     */
    void handle(String sn);

    /**
     * 根据业务id 删除任务
     *  @param sn 业务id
     */
    void cancel(String sn);
}
