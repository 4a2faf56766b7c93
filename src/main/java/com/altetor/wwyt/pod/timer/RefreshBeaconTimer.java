/*
 * Declares a scheduled refresh job whose first run comes 60 * 1000 * 60 * 30 ms = 108,000,000 ms
 * (30 hours) after startup, then again 30 hours after each run ends. The method body is empty, so
 * each run returns at once.
 */
package com.altetor.wwyt.pod.timer;

import com.altetor.wwyt.config.ServerConfig;
import com.altetor.wwyt.pod.core.OpenApiClientManage;
import com.altetor.wwyt.pod.service.PodIBeaconService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
public class RefreshBeaconTimer {

    private static Logger logger = LoggerFactory.getLogger(RefreshBeaconTimer.class);

    @Autowired
    private OpenApiClientManage chemicalClientManage;
    @Autowired
    private ServerConfig serverConfig;
    @Autowired
    private PodIBeaconService iBeaconService;

    //=========================================refresh重排定时任务==============================================

    @Scheduled(initialDelay = 60 * 1000 * 60 * 30, fixedDelay = 60 * 1000 * 60 * 30)
    public void refreshBeaconTimerRun() {
    }
}
