/*
 * Generates patrol tasks from each patrol path's weekly schedule. The daily cron run and the
 * periodic check both go through handle, which takes a per-date Redis counter lock and then, for
 * every license, catches up from the last recorded generation day to today. For each such day,
 * paths whose weekday list includes it yield one task per configured time; these are inserted as a
 * batch, and then a daily result is saved. produceTask(pathId) separately rebuilds the rest of
 * today's tasks for one path.
 */
package com.altetor.wwyt.pod.task.patrol;

import com.google.common.collect.Lists;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.constants.PodConstant;
import com.altetor.wwyt.pod.core.jsutil.DateUtil;
import com.altetor.wwyt.pod.entity.PatrolTaskDailyExecResult;
import com.altetor.wwyt.pod.entity.PodLicense;
import com.altetor.wwyt.pod.entity.PodPatrolPath;
import com.altetor.wwyt.pod.entity.PodPatrolTask;
import com.altetor.wwyt.pod.repository.PatrolTaskDailyExecResultDao;
import com.altetor.wwyt.pod.repository.PodPatrolTaskDao;
import com.altetor.wwyt.pod.service.PodLicenceService;
import com.altetor.wwyt.pod.service.PodPatrolPathService;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
public class PatrolProduceTaskDailyTask {
    private final static Logger log = LoggerFactory.getLogger(PatrolProduceTaskDailyTask.class);

    @Autowired
    private RedissonClient redissonClient;

    @Autowired
    private PodLicenceService podLicenceService;

    @Autowired
    private PatrolTaskDailyExecResultDao patrolTaskDailyExecResultDao;

    @Autowired
    private PodPatrolPathService podPatrolPathService;

    @Autowired
    private PodPatrolTaskDao podPatrolTaskDao;

    /**
     * Spring cron with a seconds field: it fires every day at 00:00:05, so the new day's tasks are
     * built as soon as the day begins.
     */
    @Scheduled(cron = "5 0 0 ? * *")
    public void run() {
        log.info("PatrolProduceTaskDailyTask exec");
        long startHandleTime = System.currentTimeMillis();
        try {
            //1:所有路径
            handle();
        } catch (Exception e) {
            log.error("produce patrol task error", e);
        }
        long endHandleTime = System.currentTimeMillis();
        log.info("PatrolProduceTaskDailyTask spend {} ms", endHandleTime - startHandleTime);

    }

    /**
     * 生成巡更任务，如果还没有按时生成，重启也要生成任务
     */
    @Scheduled(initialDelay = 10000, fixedDelay = 7200000)
    public void check() {
        // Runs 10 s after startup and then 2 h (7,200,000 ms) after each run ends. It goes through
        // the same lock and last-result check as the cron run, so days that are still missing get
        // produced.
        log.info("PatrolProduceTaskDailyTask check start {} ");
        long startHandleTime = System.currentTimeMillis();
        try {
            //1:所有路径
            handle();
        } catch (Exception e) {
            log.error("produce patrol task error", e);
        }
        long endHandleTime = System.currentTimeMillis();
        log.info("PatrolProduceTaskDailyTask check spend {} ms", endHandleTime - startHandleTime);
    }

    /**
     * The lock is taken once per call, and every license is then processed under it; an exception
     * from one license aborts the remaining licenses for this call.
     */
    private void handle() {
        Date date = new Date();
        //1:获得执行权，防止多个节点生成重复任务
        if (!getExecutivePower(date)) {
            return;
        }
        //2：获得所有licence，生成任务
        log.info("PatrolProduceTaskDailyTask 当前sql是否被拦截{} ", Context.getTenentIdOrgCodeIntercept());
        List<PodLicense> licenses = podLicenceService.getAll();
        licenses.forEach(podLicense -> {
            handle(podLicense.getOrgCode(), podLicense.getTenentId());
        });
    }

    /**
     * 为企业生成任务
     *
     * @param orgCode
     * @param tenentId
     */
    private void handle(String orgCode, Long tenentId) {
        //1:获得上次任务生成时间
        PatrolTaskDailyExecResult patrolTaskDailyExecResult = patrolTaskDailyExecResultDao.selectLastOne();
        //2：如果没有，则生成当天任务
        if (patrolTaskDailyExecResult == null) {
            // No result has been recorded yet, so only the current day is produced, with no
            // earlier days.
            produceTask(new Date(), orgCode, tenentId);
        } else {
            // Format-then-parse truncates the last result's time to midnight of its date. Example,
            // taking DAY_MSECOND as the one day the loop comment names: with a last result two
            // days ago and now at 00:00:05, yesterday and today are produced, and then the next
            // step passes now and the loop stops. A result already dated today produces nothing.
            long time = DateUtil.parseDate(DateUtil.formatDate(new Date(patrolTaskDailyExecResult.getTime()))).getTime();
            long currentTimeMillis = System.currentTimeMillis();
            //如果 上一个 生成时间+一天
            while (time + PodConstant.DAY_MSECOND <= currentTimeMillis) {
                //再加一天
                time += PodConstant.DAY_MSECOND;
                //生成当前时间任务
                produceTask(new Date(time), orgCode, tenentId);
            }
        }
    }


    /**
     * Builds one day's tasks for one organisation and then records that day as done. If
     * batchInsert throws, nothing is recorded, and a later run retries the day.
     */
    private void produceTask(Date date, String orgCode, long tenentId) {
        String dateStr = DateUtil.formatDate(date);
        log.info("produce task date {}", dateStr);
        //2：生成所有的巡更任务
        List<PodPatrolPath> paths = podPatrolPathService.searchAllPath(orgCode, tenentId);
        List<PodPatrolTask> tasks = Lists.newArrayList();


        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so this maps Sunday to 0
        // and Saturday to 6, the numbering patrolWeek is matched against.
        int dayOfWeek = instance.get(Calendar.DAY_OF_WEEK) - 1;
        paths.forEach(path -> {
            //1：生成任务
            //1-1：任务周期是否有今天的执行日期
            if (path.getTimeSetting().getData() == null) {
                return;
            }
            List<Integer> patrolWeek = path.getTimeSetting().getData().getPatrolWeek();
            if (patrolWeek == null || !patrolWeek.contains(dayOfWeek)) {
                return;
            }

            //1-2:在构造patrol task
            if (path.getTimeSetting().getData() == null || path.getTimeSetting().getData().getTimeList() == null) {
                return;
            }

            path.getTimeSetting().getData().getTimeList().forEach(time -> {
                Date parseDate = DateUtil.parseDate(dateStr + " " + time, "yyyy-MM-dd HH:mm");
                // Execution time is the patrol time plus afterTime minutes; for example, 08:30
                // with afterTime 15 adds 900,000 ms and gives 08:45.
                long taskExecTime = parseDate.getTime() + 60 * path.getAfterTime() * 1000;

                PatrolTaskDailyExecResult patrolTaskDailyExecResult = new PatrolTaskDailyExecResult();
                patrolTaskDailyExecResult.setDate(dateStr + " " + time + ":00");
                patrolTaskDailyExecResult.setTime(taskExecTime);
                PodPatrolTask podPatrolTask = new PodPatrolTask();
                podPatrolTask.setExecTime(taskExecTime);
                podPatrolTask.setPatrolTimeMillis(parseDate.getTime());
                podPatrolTask.setPatrolTime(time);
                podPatrolTask.setPatrolDate(dateStr);
                podPatrolTask.setStatus(0);
                podPatrolTask.setPatrolPathId(path.getId());
                podPatrolTask.setPatrolPathName(path.getPatrolPathName());
                podPatrolTask.setOrgCode(orgCode);
                podPatrolTask.setTenentId(tenentId);
                podPatrolTask.setLastExecTime(date.getTime());
                podPatrolTask.setAfterMin(path.getAfterTime());
                podPatrolTask.setBeforeMin(path.getBeforeTime());
                tasks.add(podPatrolTask);
            });
        });
        // All of the day's tasks for the organisation go in one batch, which may be empty when no
        // path matches.
        podPatrolTaskDao.batchInsert(tasks);
        //3： 写入生成任务result
        PatrolTaskDailyExecResult patrolTaskDailyExecResult = new PatrolTaskDailyExecResult();
        // The result is saved even when there are no tasks, and its time is what selectLastOne
        // reads next, so this day is not produced again.
        patrolTaskDailyExecResult.setDate(DateUtil.formatDateTime(date));
        patrolTaskDailyExecResult.setTime(date.getTime());
        patrolTaskDailyExecResultDao.save(patrolTaskDailyExecResult);
    }

    /**
     * Regenerates today's remaining tasks for one path, taking the org code and tenant id from the
     * path itself; it records no daily result.
     */
    public void produceTask(String pathId) {
        PodPatrolPath path = podPatrolPathService.searchById(pathId);
        if (path == null) {
            log.info("not found path id {}", pathId);
            return;

        }
        Calendar instance = Calendar.getInstance();
        Date now = new Date();
        instance.setTime(now);
        int dayOfWeek = instance.get(Calendar.DAY_OF_WEEK);

        dayOfWeek--;

        //删除当前时间 之后的任务
        podPatrolTaskDao.deleteAfterTime(pathId, now.getTime());
        // Tasks after now were already deleted before these checks, so a path without schedule
        // data, or one that is not due today, is left with no future tasks.
        if (path.getTimeSetting().getData() == null) {
            return;
        }
        //1-1：任务周期是否有今天的执行日期
        List<Integer> patrolWeek = path.getTimeSetting().getData().getPatrolWeek();
        if (patrolWeek == null || !patrolWeek.contains(dayOfWeek)) {
            return;
        }
        //1-2:在构造patrol task
        if (path.getTimeSetting().getData() == null || path.getTimeSetting().getData().getTimeList() == null) {
            return;
        }

        List<PodPatrolTask> tasks = Lists.newArrayList();
        String dateStr = DateUtil.formatDate(now);
        path.getTimeSetting().getData().getTimeList().forEach(time -> {
            Date parseDate = DateUtil.parseDate(dateStr + " " + time, "yyyy-MM-dd HH:mm");
            long taskExecTime = parseDate.getTime() + 60 * path.getAfterTime() * 1000;

            PatrolTaskDailyExecResult patrolTaskDailyExecResult = new PatrolTaskDailyExecResult();
            patrolTaskDailyExecResult.setDate(dateStr + " " + time + ":00");
            // Slots whose execution time has already passed are skipped. Example: at 09:00 with
            // afterTime 15, the 08:30 slot (08:45) is dropped and the 10:00 slot (10:15) is kept.
            if (taskExecTime <= now.getTime()) {
                return;
            }
            patrolTaskDailyExecResult.setTime(taskExecTime);
            PodPatrolTask podPatrolTask = new PodPatrolTask();
            podPatrolTask.setExecTime(taskExecTime);
            podPatrolTask.setPatrolTimeMillis(parseDate.getTime());
            podPatrolTask.setPatrolTime(time);
            podPatrolTask.setPatrolDate(dateStr);
            podPatrolTask.setStatus(0);
            podPatrolTask.setPatrolPathId(path.getId());
            podPatrolTask.setPatrolPathName(path.getPatrolPathName());
            podPatrolTask.setOrgCode(path.getOrgCode());
            podPatrolTask.setTenentId(path.getTenentId());
            podPatrolTask.setLastExecTime(now.getTime());
            podPatrolTask.setAfterMin(path.getAfterTime());
            podPatrolTask.setBeforeMin(path.getBeforeTime());
            tasks.add(podPatrolTask);
        });

        podPatrolTaskDao.batchInsert(tasks);
    }

    /**
     * 是否获得执行权
     *
     * @return
     */
    public boolean getExecutivePower(Date date) {
        // Cluster-wide lock per date: the first increment of the Redis counter for that date
        // returns 1 and wins. Each attempt resets the key to expire one hour later, so after an
        // hour with no attempts the next caller wins again. The two-hourly check can therefore win
        // more than once a day; repeated days are held off by the last-result check, not by this
        // lock.
        String dateStr = DateUtil.formatDate(date);
        //只要自增类执行集群 只有第一个可以执行
        long counter = redissonClient.getAtomicLong("wwytPodPatrolProduceTaskDaily:" + dateStr).incrementAndGet();
        //过期时间设置一个小时
        redissonClient.getAtomicLong("wwytPodPatrolProduceTaskDaily:" + dateStr).expire(1, TimeUnit.HOURS);
        //1: 如果大于1,说明竞争没有抢过
        if (counter != 1) {
            log.info("task did not compete produce task date {}", dateStr);
            return false;
        }
        return true;
    }

    public void deleteTask(String pathId) {
        podPatrolTaskDao.deleteByTaskId(pathId);
    }
}
