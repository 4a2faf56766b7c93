/*
 * Schedules command records in Redis for later execution: sendMsg puts a record id into a scored
 * sorted set whose score is its execution time, and cancel removes it again. Only the record id
 * picks which of serverConfig.getTaskQueueNum() queues, named prefix-shard, is used, so both calls
 * for the same id reach the same set.
 */
package com.altetor.wwyt.pod.task;

import com.altetor.wwyt.config.ServerConfig;

import org.redisson.api.RScoredSortedSet;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class AbstractCmdTaskProducer {
    private final static Logger log = LoggerFactory.getLogger(AbstractCmdTaskProducer.class);
    private String queuePrefix;

    @Autowired
    private ServerConfig serverConfig;

    @Autowired
    private RedissonClient redissonClient;

    public AbstractCmdTaskProducer(String queuePrefix) {
        this.queuePrefix = queuePrefix;
    }

    /**
     * 发送指令 任务到redis
     *
     * @param key      业务id
     * @param execTime 执行时间
     * @param mongoId  cmd数据id
     */
    public void sendMsg(String key, long execTime, String mongoId) {
        // Routing uses mongoId rather than key, so both the stored member and its queue depend
        // only on the record id.
        String queueName = getQueueName(mongoId);
        RScoredSortedSet<Object> sortedSet = redissonClient.getScoredSortedSet(queueName);
        // Sorted-set members are unique, so sending an id that is already queued only replaces its
        // execution time.
        sortedSet.add(execTime, mongoId);
    }

    /**
     * 获取队列名称
     *
     * @param key cmd表数据id
     * @return
     */
    public String getQueueName(String key) {
        // Example: prefix wwyt_cmdSend_mession, a hashCode of 10 and 4 queues give
        // wwyt_cmdSend_mession-2.
        return queuePrefix + "-" + Math.abs(key.hashCode()) % serverConfig.getTaskQueueNum();
    }

    public void cancel(String key, String mongoId) {
        String queueName = getQueueName(mongoId);
        if (log.isDebugEnabled()) {
            log.debug("cancel task queue {}", queueName);
        }
        RScoredSortedSet<Object> set = redissonClient.getScoredSortedSet(queueName);
        set.remove(mongoId);
    }

    public boolean checkTaskExist(String key) {
        return false;
    }
}
