/*
 * Puts business ids into Redis delayed-task queues and manages them. Each id is hashed onto one of
 * serverConfig.getTaskQueueNum() scored sorted sets named prefix-shard, with its execution time as
 * the score. sendMsg, cancel and checkTaskExist all route through getQueueName, so they agree on
 * the set for a given key. An AbstractTaskExecutor whose task name equals the prefix polls these
 * same sets.
 */
package com.altetor.wwyt.pod.task;

import com.altetor.wwyt.config.ServerConfig;

import org.redisson.api.RScoredSortedSet;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class AbstractorTaskProducer implements TaskProducer {
    private final static Logger log = LoggerFactory.getLogger(AbstractorTaskProducer.class);
    private String queuePrefix;

    @Autowired
    private ServerConfig serverConfig;

    @Autowired
    private RedissonClient redissonClient;

    public AbstractorTaskProducer(String queuePrefix) {
        this.queuePrefix = queuePrefix;
    }

    /**
     * 发送任务到redis
     *
     * @param key      业务id
     * @param execTime 执行时间
     */
    @Override
    public void sendMsg(String key, long execTime) {
        String queueName = getQueueName(key);
        RScoredSortedSet<Object> sortedSet = redissonClient.getScoredSortedSet(queueName);
        // Sorted-set members are unique, so sending a key that is already queued only moves its
        // execution time.
        sortedSet.add(execTime, key);
    }

    /**
     * 获取队列名称
     *
     * @param key 业务id
     * @return
     */
    @Override
    public String getQueueName(String key) {
        // Example: a hashCode of 10 with 4 queues gives prefix-2.
        return queuePrefix + "-" + Math.abs(key.hashCode()) % serverConfig.getTaskQueueNum();
    }

    @Override
    public void cancel(String key) {
        String queueName = getQueueName(key);
        if (log.isDebugEnabled()) {
            log.debug("cancel task queue {}", queueName);
        }
        RScoredSortedSet<Object> set = redissonClient.getScoredSortedSet(queueName);
        set.remove(key);
    }

    @Override
    public boolean checkTaskExist(String key) {
        String queueName = getQueueName(key);
        if (log.isDebugEnabled()) {
            log.debug("checkTaskExist  queue {}", queueName);
        }

        RScoredSortedSet<Object> set = redissonClient.getScoredSortedSet(queueName);
        // getScore yields null when the key is not a member, and that null is the not-found
        // signal.
        Double score = set.getScore(key);
        return score != null;
    }
}
