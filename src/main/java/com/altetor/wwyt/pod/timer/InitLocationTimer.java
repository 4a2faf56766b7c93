/*
 * Registers a Spring Boot ApplicationRunner, which is invoked once after the application context
 * has started. Its run method has an empty body, so nothing happens here at startup even though
 * the license DAO and location services are injected.
 */
package com.altetor.wwyt.pod.timer;

import com.altetor.wwyt.pod.core.OpenApiClientManage;
import com.altetor.wwyt.pod.openapi.JsClientService;
import com.altetor.wwyt.pod.repository.PodLicenseDao;
import com.altetor.wwyt.pod.service.PodLocationLableService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.stereotype.Component;

/**
 * 初始化定位，项目启动时执行，目前不做任何处理
 */
@Component
public class InitLocationTimer implements ApplicationRunner {

    @Autowired
    private PodLicenseDao podLicenseDao;
    @Autowired
    private OpenApiClientManage openApiClientManage;
    @Autowired
    private JsClientService jsClientService;

    @Autowired
    private PodLocationLableService podLocationLableService;


    @Override
    public void run(ApplicationArguments args) throws Exception {
    }

}
