/*
 * Scheduled job that, each day at midnight, resets through BaseBizCodeSeedDao the seed of every
 * biz code seed row whose type is 1 back to 1.
 */
package com.altetor.wwyt.core.quartz;

import com.altetor.wwyt.core.repository.BaseBizCodeSeedDao;

import javax.transaction.Transactional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Service;

/**
 * 重置消息序列相关的种子
 */
@Service
public class ResetTimeSequenceBizCodesSeedJob {
    private static final Logger logger = LoggerFactory.getLogger(ResetTimeSequenceBizCodesSeedJob.class);

    @Autowired
    private BaseBizCodeSeedDao bizCodeSeedDao;

    /**
     * Spring cron fields are second, minute, hour, so "0 0 0 * * ?" fires at 00:00:00 every day.
     */
    @Transactional
    @Scheduled(cron = "0 0 0 * * ?") // 每天0点重置一下类型为1的seed
    public void reset(){
        try {
            logger.info("开始重置消息序列相关的种子");
            bizCodeSeedDao.resetDailyTypeSeed();
            logger.info("完成重置消息序列相关的种子");
        } catch (Exception e){
            // The error is logged and not rethrown, so the scheduler keeps the job and the next
            // attempt is the following midnight run.
            logger.error("重置种子出错",e);
        }

    }
}
