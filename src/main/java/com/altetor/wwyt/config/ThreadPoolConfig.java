/*
 * Turns on @Async and @Scheduled processing and supplies a pool for each. Scheduled tasks run on a
 * 20-thread ThreadPoolTaskScheduler that configureTasks registers. Async methods run on a
 * ThreadPoolTaskExecutor fixed at 20 threads, which getAsyncExecutor returns.
 */
package com.altetor.wwyt.config;

import java.util.concurrent.Executor;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.TaskScheduler;
import org.springframework.scheduling.annotation.AsyncConfigurer;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.SchedulingConfigurer;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.scheduling.concurrent.ThreadPoolTaskScheduler;
import org.springframework.scheduling.config.ScheduledTaskRegistrar;

@EnableAsync
@Configuration
@EnableScheduling
public class ThreadPoolConfig implements SchedulingConfigurer, AsyncConfigurer {

    @Override
    public void configureTasks(ScheduledTaskRegistrar registrar) {
        //将线程池设置为调度器
        TaskScheduler scheduler = taskScheduler();
        // Calling a @Bean method inside a @Configuration class goes through the Spring proxy. The
        // registrar therefore receives the singleton scheduler bean, not a second instance.
        registrar.setTaskScheduler(scheduler);
    }

    @Bean
    public ThreadPoolTaskScheduler taskScheduler() {
        ThreadPoolTaskScheduler scheduler = new ThreadPoolTaskScheduler();
        //容量大小设置为20
        scheduler.setPoolSize(20);
        return scheduler;
    }

    @Bean
    public ThreadPoolTaskExecutor getAsyncExecutorPool() {
        ThreadPoolTaskExecutor executor = new ThreadPoolTaskExecutor();
        executor.setCorePoolSize(20);
        // Core and maximum sizes are equal, so the pool never grows past 20 threads. Extra tasks
        // wait in the queue, which is effectively unbounded by default.
        executor.setMaxPoolSize(20);

        return executor;
    }

    @Override
    public Executor getAsyncExecutor() {
        // Returns the proxied singleton, so @Async methods share the executor that is injected
        // elsewhere as ThreadPoolTaskExecutor.
        return getAsyncExecutorPool();
    }
}
