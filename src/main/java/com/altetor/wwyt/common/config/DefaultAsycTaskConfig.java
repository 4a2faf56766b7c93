/*
 * Declares one named thread pool bean whose sizes come from protected fields, so a subclass
 * changes them by assigning new values in its field initializers or constructor before Spring
 * calls the bean method.
 */
package com.altetor.wwyt.common.config;

import java.util.concurrent.ThreadPoolExecutor;

import org.springframework.context.annotation.Bean;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

/**
 * 异步任务线程池。@Async 默认线程池由 ThreadPoolConfig（AsyncConfigurer）给出；
 * 这里另备一个名为 asyncTaskExecutor 的池，供 @Async("asyncTaskExecutor") 或按名注入使用。
 * 子类加 @Configuration 生效。
 */
@EnableAsync
public class DefaultAsycTaskConfig {

    /**
     * 核心线程数
     */
    protected int corePoolSize = 8;
    /**
     * 最大线程数
     */
    protected int maxPoolSize = 32;
    /**
     * 队列容量
     */
    protected int queueCapacity = 1000;
    /**
     * 线程名前缀
     */
    protected String threadNamePrefix = "async-task-";

    /**
     * Pool behaviour with the defaults: up to 8 threads run tasks, further tasks wait in a queue
     * of 1000, and only when that queue is full do extra threads start, up to 32; with 32 busy and
     * 1000 queued, the submitting thread runs the task itself.
     */
    @Bean(name = "asyncTaskExecutor")
    public ThreadPoolTaskExecutor asyncTaskExecutor() {
        ThreadPoolTaskExecutor executor = new ThreadPoolTaskExecutor();
        executor.setCorePoolSize(corePoolSize);
        executor.setMaxPoolSize(maxPoolSize);
        executor.setQueueCapacity(queueCapacity);
        executor.setThreadNamePrefix(threadNamePrefix);
        // 队列满时由提交线程执行，不丢任务
        executor.setRejectedExecutionHandler(new ThreadPoolExecutor.CallerRunsPolicy());
        // On shutdown the pool stops accepting work but lets running and queued tasks finish
        // instead of interrupting them.
        executor.setWaitForTasksToCompleteOnShutdown(true);
        executor.initialize();
        return executor;
    }

}
