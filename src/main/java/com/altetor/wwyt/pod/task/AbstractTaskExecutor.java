/*
 * Base for consumers of Redis delayed-task queues. After injection, init registers the executor in
 * TaskManager under its task name and schedules run every second. Each run picks one shard through
 * a Redis counter shared by all nodes and reads the members whose score (execution time) is not
 * later than now. It takes at most maxConsumerSize of them and, for each, removes it from the set
 * and then calls the subclass's handle. cancel finds a key's shard by hashing, which matches how
 * AbstractorTaskProducer places keys when its prefix equals the task name.
 */
package com.altetor.wwyt.pod.task;

import com.google.common.collect.Lists;
import com.altetor.wwyt.config.ServerConfig;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;

import org.redisson.api.RScoredSortedSet;
import org.redisson.api.RedissonClient;
import org.redisson.client.protocol.ScoredEntry;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class AbstractTaskExecutor implements TaskExecutor {
    private final static Logger log = LoggerFactory.getLogger(AbstractTaskExecutor.class);
    private String taskName;
    private int maxConsumerSize;
    /**
     * One thread per executor, and scheduleAtFixedRate never overlaps runs, so a slow run delays
     * the next one instead of running beside it.
     */
    private ScheduledExecutorService timer = Executors.newScheduledThreadPool(1);

    @Autowired
    private TaskManager taskManager;

    @Autowired
    private ServerConfig serverConfig;

    @Autowired
    private RedissonClient redissonClient;

    public AbstractTaskExecutor(String taskName, int maxConsumerSize) {
        this.taskName = taskName;
        this.maxConsumerSize = maxConsumerSize;
    }

    public AbstractTaskExecutor(String taskName) {
        this.taskName = taskName;
        // Default cap of five due entries taken per run.
        this.maxConsumerSize = 5;
    }

    @PostConstruct
    public void init() {
        // Registration comes first: a second executor with the same task name makes TaskManager
        // throw, which fails bean initialization before any polling is scheduled.
        taskManager.add(taskName, this);
        timer.scheduleAtFixedRate(this, 0l, 1, TimeUnit.SECONDS);
    }


    /**
     * 获取消费任务队列的计数器
     *
     * @return
     */
    public long getCounter() {
        // The counter lives in Redis under taskName-counter, so every node running this executor
        // advances one shared sequence.
        return redissonClient.getAtomicLong(taskName + "-counter").incrementAndGet();
    }

    /**
     * 根据计数器 获取队列名称
     *
     * @return
     */
    public String getQueueName() {
        //1:防止 数字过大  对 队列数取整，
        long counter = getCounter();
        // Example: counter 7 with 4 queues gives 3, so this run polls taskName-3; successive runs
        // rotate through shards 0 to 3.
        long mod = counter % serverConfig.getTaskQueueNum();
        return getQueueNameByMod(mod);
    }

    /**
     * 获取队列名称，队列数取余
     *
     * @return
     */
    private String getQueueNameByMod(long mod) {
        return taskName + "-" + mod;
    }

    @Override
    public abstract void handle(String sn);

    @Override
    public void run() {
        // Everything is caught here because an exception escaping run would stop all further
        // fixed-rate executions.
        try {
            //1:获取队列
            //1.1:获取队列名称
            String queueName = getQueueName();
            //2：从队列中获取数据
            Collection<ScoredEntry<Object>> scoredEntries = null;
            long now = System.currentTimeMillis();
            RScoredSortedSet<Object> set = redissonClient.getScoredSortedSet(queueName);
            //2.1:取缓存中已到期的数据
            scoredEntries = set.entryRange(0, true, now, true);
            if (log.isDebugEnabled()) {
                log.debug("pod task {}  queue {} run", taskName, queueName);
            }
            //根据配置，从缓存中取一部分数据，暂时作为执行数据
            List<ScoredEntry<Object>> scoredEntryList = getMessage(scoredEntries);
            //循环执行
            scoredEntryList.forEach(entry -> {
                try {
                    //先从缓存中取走本条数据，执行中重新加入的同一数据（如定时重复的任务）得以保留
                    set.remove(entry.getValue());
                    handle((String) entry.getValue());
                } catch (Exception e1) {
                    // A failing task is logged and the loop goes on with the rest; its member was
                    // already removed, so it is not retried.
                    log.error("task dispatch handle error", e1);
                }
            });
        } catch (Exception e) {
            log.error("task dispatcher run error", e);
        }
    }

    public static void main(String[] args) {
        String s = "1.0000E4";
        BigDecimal bg = new BigDecimal(s);
        System.out.println(Double.parseDouble(bg.toPlainString()));
    }

    /**
     * 获取单次 最大消费消息
     *
     * @param scoredEntries all cache data
     * @return List<ScoredEntry < Object>>
     */
    private List<ScoredEntry<Object>> getMessage(Collection<ScoredEntry<Object>> scoredEntries) {
        List<ScoredEntry<Object>> messages = Lists.newArrayList();
        // Example: 8 due entries with a cap of 5 take the first 5 in the range's ascending-score
        // order, and the other 3 wait until this shard comes round again.
        if (scoredEntries.size() > maxConsumerSize) {
            Iterator<ScoredEntry<Object>> iterator = scoredEntries.iterator();
            int i = 0;

            //循环限制为maxConsumerSize个
            while (iterator.hasNext() && i < maxConsumerSize) {
                i++;
                ScoredEntry<Object> next = iterator.next();
                messages.add(next);
            }
        } else {
            scoredEntries.forEach(scoredEntry -> {
                messages.add(scoredEntry);
            });
        }
        return messages;
    }

    /**
     * 删除任务
     *
     * @param key
     */
    @Override
    public void cancel(String key) {
        //1:根据key 获取队列
        int hashCode = key.hashCode();
        // Uses the same hash-modulo routing as AbstractorTaskProducer.getQueueName, so when
        // taskName equals that producer's prefix this reaches the queue the key was sent to.
        long mod = Math.abs(hashCode) % serverConfig.getTaskQueueNum();
        String queueName = getQueueNameByMod(mod);
        RScoredSortedSet<Object> set = redissonClient.getScoredSortedSet(queueName);
        //2：根据key  删除对应值
        set.remove(key);
    }
}
