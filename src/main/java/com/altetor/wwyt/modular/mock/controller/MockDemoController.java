/*
 * Exposes HTTP endpoints under /pod/mock/demo that hand a posted area event straight to the
 * emergency area observer, plus a GET that does nothing but report success.
 */
package com.altetor.wwyt.modular.mock.controller;

import com.altetor.wwyt.common.model.CommonResult;
import com.altetor.wwyt.pod.subscribe.callback.observer.area.alarm.bean.PodAreaEventBean;
import com.altetor.wwyt.pod.subscribe.callback.observer.area.emergency.EmergencyAreaEventObserver;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/pod/mock/demo")
public class MockDemoController {

    private static final Logger log = LoggerFactory.getLogger(MockDemoController.class);

    @Autowired
    private EmergencyAreaEventObserver emergencyAreaEventObserver;

    /**
     * Returns a bare success result with no data, so a GET on the base path can confirm the
     * controller is reachable.
     */
    @GetMapping
    public CommonResult index() {
        return CommonResult.success();
    }

    @PostMapping("/areaEvent")
    public CommonResult mockAreaEvent(@RequestBody PodAreaEventBean podAreaEventBean) {
        // The observer is called directly on the request thread, so any exception it throws
        // propagates before the success result is built.
        emergencyAreaEventObserver.update(podAreaEventBean);
        return CommonResult.success();
    }

}
