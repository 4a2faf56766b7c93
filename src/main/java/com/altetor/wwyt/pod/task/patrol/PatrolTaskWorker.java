/*
 * Each pool thread runs this loop: find a status-0 task, claim it by moving it to status 1, run
 * the handler, then mark it status 2 with the finish time. The claim counts only when the update
 * reports exactly one row. A worker that loses the claim to another thread waits one second and
 * looks again.
 */
package com.altetor.wwyt.pod.task.patrol;

import com.altetor.wwyt.pod.entity.PodPatrolTask;
import com.altetor.wwyt.pod.repository.PodPatrolTaskDao;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PatrolTaskWorker {
    private static final Logger log = LoggerFactory.getLogger(PatrolTaskWorker.class);

    @Autowired
    private PodPatrolTaskDao podPatrolTaskDao;
    @Autowired
    private PatrolTaskHandler patrolTaskHandler;

    public void run() {
        // The loop has no exit. With no task found it waits 30 seconds, and after any exception it
        // logs and waits 5 seconds. If the handler throws, the task stays at status 1 until the
        // checker resets it.
        while (true) {
            try {
                PodPatrolTask lastTask = findLastTask();
                if (lastTask == null) {
                    sleep(30);
                    continue;
                }
                if (updateTaskStatuToExecuting(lastTask)) {
                    doTask(lastTask);
                    changeTaskStatus(lastTask, 2);
                } else {
                    sleep(1);
                }
            } catch (Exception e) {
                log.error("exec patrol task error {}", e);
                sleep(5);
            }
        }
    }

    private void changeTaskStatus(PodPatrolTask task, int patrolTaskStatusDone) {
        task.setStatus(patrolTaskStatusDone);
        task.setLastExecTime(System.currentTimeMillis());
        podPatrolTaskDao.updateStatus(task);
    }

    private void doTask(PodPatrolTask lastTask) {
        log.info("do task id {} start", lastTask.getId());
        patrolTaskHandler.handle(lastTask);
        log.info("do task id {} end", lastTask.getId());
    }

    /**
     * Sets status 1 and the execution time on the in-memory task before the update. The result is
     * true only when exactly one row was updated, which is how concurrent workers avoid running
     * the same task twice.
     */
    private boolean updateTaskStatuToExecuting(PodPatrolTask lastTask) {
        lastTask.setStatus(1);
        lastTask.setExecTime(System.currentTimeMillis());
        long updateRecordSize = podPatrolTaskDao.updateStatusFromNotExec2Executing(lastTask);
        return updateRecordSize == 1;
    }

    /**
     * Interruption is swallowed, so an interrupted worker thread carries on looping.
     */
    private void sleep(long seconds) {
        try {
            Thread.sleep(seconds * 1000);
        } catch (InterruptedException ignored) {
        }
    }

    private PodPatrolTask findLastTask() {
        return podPatrolTaskDao.findLastOne(0);
    }
}
