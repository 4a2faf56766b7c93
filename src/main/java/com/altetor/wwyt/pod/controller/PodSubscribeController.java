/*
 * Receives HTTP callbacks that carry subscription payloads, and passes each raw body string to the
 * matching handler: location, area events, speed beacons, online/offline state, reported data and
 * beacon signal scans. Two more endpoints schedule and cancel stay-timeout alarm messages through
 * a task producer, and one sends a building id to an ActiveMQ topic helper. Each endpoint returns
 * the literal text success once its delegate returns; an exception thrown by a delegate propagates
 * instead. Only subscribeBuild and beaconRssi check their input, and they answer empty input with
 * a plain text message.
 */
package com.altetor.wwyt.pod.controller;

import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.pod.subscribe.callback.subscribe.PodAreaEventCallback;
import com.altetor.wwyt.pod.subscribe.callback.subscribe.PodDataReportingDataCallback;
import com.altetor.wwyt.pod.subscribe.callback.subscribe.PodLocationCallback;
import com.altetor.wwyt.pod.subscribe.callback.subscribe.PodOffLineCallback;
import com.altetor.wwyt.pod.subscribe.callback.subscribe.PodSpeedBeaconCallback;
import com.altetor.wwyt.pod.subscribe.callback.subscribe.PodTagScaniBeaconCallback;
import com.altetor.wwyt.pod.subscribe.handler.JsActiveMqConnMessageTopic;
import com.altetor.wwyt.pod.subscribe.task.producer.PodStayTimeoutAlarmTaskProducer;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 订阅回调接口
 */
@Controller
@RequestMapping("/pod/subscribe/callback")
public class PodSubscribeController {


    /**
     * The handlers are final and constructor-injected; the stay-timeout producer below is the only
     * field-injected dependency.
     */
    private final PodLocationCallback podLocationCallback;
    private final PodAreaEventCallback podAreaEventCallback;
    private final PodSpeedBeaconCallback podSpeedBeaconCallback;
    private final PodOffLineCallback podOffLineCallback;
    private final PodDataReportingDataCallback podDataReportingDataCallback;
    private final JsActiveMqConnMessageTopic jsActiveMqConnMessageTopic;
    private final PodTagScaniBeaconCallback podTagScaniBeaconCallback;

    @Autowired
    private PodStayTimeoutAlarmTaskProducer podStayTimeoutAlarmTaskProducer;

    @RequestMapping("location")
    @ResponseBody
    public String location(@RequestBody String body) {
        podLocationCallback.handle(body);
        return "success";
    }

    @RequestMapping( "area")
    @ResponseBody
    public String area(@RequestBody String body) {
        podAreaEventCallback.handle(body);
        return "success";
    }

    @RequestMapping( "speedBeacon")
    @ResponseBody
    public String speedBeacon(@RequestBody String body) {
        podSpeedBeaconCallback.handle(body);
        return "success";
    }
    @RequestMapping( "onoffline")
    @ResponseBody
    public String onoffline(@RequestBody String body) {
        podOffLineCallback.handle(body);
        return "success";
    }

    @RequestMapping("stayTime/send")
    @ResponseBody
    public String send(String  msg,long time) {
        podStayTimeoutAlarmTaskProducer.sendMsg(msg,time);
        return "success";
    }
    @RequestMapping("stayTime/cancel")
    @ResponseBody
    public String cancel(String  msg) {
        // Only the message text, with no time, is passed to the producer's cancel.
        podStayTimeoutAlarmTaskProducer.cancel(msg);
        return "success";
    }

    @RequestMapping("dataReportCallback")
    @ResponseBody
    public String dataReportCallback(@RequestBody String json) {
        podDataReportingDataCallback.handle(json);
        return "success";
    }

    @RequestMapping("buildId")
    @ResponseBody
    public String subscribeBuild(String buildId) {
        // An empty building id gets an explanatory text in a normal response and never reaches the
        // topic helper.
        if(StringUtil.isEmpty(buildId)){
            return "buildId cannot empty";
        }
        jsActiveMqConnMessageTopic.send(buildId);
        return "success";
    }

    @RequestMapping("beaconRssi")
    @ResponseBody
    public String beaconRssi(@RequestBody String json) {
        // Empty JSON is answered with text here instead of being passed to the scan handler.
        if(StringUtil.isEmpty(json)){
            return "json cannot empty";
        }
        podTagScaniBeaconCallback.handle(json);
        return "success";
    }

    /**
     * Spring supplies all seven handler dependencies through this constructor.
     */
    @Autowired
    public PodSubscribeController(final PodLocationCallback podLocationCallback,
                                  final PodAreaEventCallback podAreaEventCallback,
                                  final PodSpeedBeaconCallback podSpeedBeaconCallback,
                                  final PodOffLineCallback podOffLineCallback,
                                  final PodDataReportingDataCallback podDataReportingDataCallback,
                                  final JsActiveMqConnMessageTopic jsActiveMqConnMessageTopic,
                                  final PodTagScaniBeaconCallback podTagScaniBeaconCallback) {
        this.podLocationCallback = podLocationCallback;
        this.podAreaEventCallback = podAreaEventCallback;
        this.podSpeedBeaconCallback = podSpeedBeaconCallback;
        this.podOffLineCallback = podOffLineCallback;
        this.podDataReportingDataCallback = podDataReportingDataCallback;
        this.jsActiveMqConnMessageTopic = jsActiveMqConnMessageTopic;
        this.podTagScaniBeaconCallback = podTagScaniBeaconCallback;
    }

}
