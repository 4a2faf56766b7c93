/*
 * Bean that implements the BltProtocolData observer contract under a low-power alarm label. Its
 * update method has an empty body, so a message passed to it changes nothing. The services, Redis
 * client and constants are injected or declared here, but no method shown reads them.
 */
package com.altetor.wwyt.pod.subscribe.callback.observer.bltinfo;

import com.altetor.wwyt.core.service.BaseUserService;
import com.altetor.wwyt.pod.core.subscribe.bltprotocol.BltProtocolData;
import com.altetor.wwyt.pod.repository.PodLabelLocationDao;
import com.altetor.wwyt.pod.service.PodAreaAlarmCenterService;
import com.altetor.wwyt.pod.service.PodAreaInOutService;
import com.altetor.wwyt.pod.service.PodAreaService;
import com.altetor.wwyt.pod.subscribe.callback.ISubscribeObserver;

import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 低电量告警
 */
@Component
public class PodSubscribeCallbackLowpowerAlarmObservable implements ISubscribeObserver<BltProtocolData> {

    private static final Logger log = LoggerFactory.getLogger(PodSubscribeCallbackLowpowerAlarmObservable.class);

    @Autowired
    private BaseUserService baseUserService;

    @Autowired
    private PodLabelLocationDao podLabelLocationDao;

    @Autowired
    private PodAreaInOutService podAreaInOutService;

    @Autowired
    private PodAreaService podAreaService;

    @Autowired
    private PodAreaAlarmCenterService podAreaAlarmCenterService;

    @Autowired
    private RedissonClient redissonClient;

    /**
     * Text label for the low-power alarm.
     */
    private static final String LOW_POWER_ALARM = "卡片低电量报警";

    private static final int LOW_POWER_LABEL_STATUS = 0;

    /**
     * Returns at once without reading data; it accepts null as well.
     */
    @Override
    public void update(BltProtocolData data) {
    }

    /**
     * The constructor takes no arguments. Spring fills the Autowired fields by field injection
     * after it returns.
     */
    @Autowired
    public PodSubscribeCallbackLowpowerAlarmObservable() {
    }
}
