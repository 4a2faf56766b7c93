/*
 * Registry of task executors by name, filled by AbstractTaskExecutor.init at startup. add throws
 * on a repeated name, so each task name belongs to a single executor.
 */
package com.altetor.wwyt.pod.task;

import com.google.common.collect.Maps;

import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * 管理
 */
@Component
public class TaskManager {
    private Map<String, TaskExecutor> exectorMap = Maps.newHashMap();

    public void add(String taskName, TaskExecutor taskExecutor) {
        if (exectorMap.containsKey(taskName)) {
            throw new RuntimeException(taskName + "任务执行器已存在");
        }
        exectorMap.put(taskName, taskExecutor);
    }
}
