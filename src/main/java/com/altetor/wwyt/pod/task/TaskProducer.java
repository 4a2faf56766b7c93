package com.altetor.wwyt.pod.task;

/**
 * The business key is both the queued value and the input to the shard hash.
 */
public interface TaskProducer {
    /**
     * 发送任务到redis
     *
     * @param key      业务id
     * @param execTime 执行时间
     */
    void sendMsg(String key, long execTime);

    /**
     * 获取队列名称
     *
     * @param key 业务id
     * @return
     */
    String getQueueName(String key);

    void cancel(String key);

    boolean checkTaskExist(String key);
}
