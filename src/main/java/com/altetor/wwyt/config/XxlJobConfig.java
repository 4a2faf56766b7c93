/*
 * Builds the XXL-JOB executor bean from the xxl.job properties. The class is loaded only when
 * wwyt.deploy-alone is set to false, so if that property is absent the executor is left out. The
 * placeholders have no defaults, so once this configuration is active a missing xxl.job key fails
 * startup.
 */
package com.altetor.wwyt.config;

import com.xxl.job.core.executor.impl.XxlJobSpringExecutor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * XXL-JOB executor of the distributed schedule: registers the handlers of TasksForDistributedEnv with the admin
 * and runs them when it triggers them. Exists only where TasksForDistributedEnv does (wwyt.deploy-alone=false).
 */
@Configuration
@ConditionalOnProperty(prefix = "wwyt", name = "deploy-alone", havingValue = "false")
public class XxlJobConfig {

    private final static Logger log = LoggerFactory.getLogger(XxlJobConfig.class);

    @Value("${xxl.job.admin.addresses}")
    private String adminAddresses;

    @Value("${xxl.job.accessToken}")
    private String accessToken;

    @Value("${xxl.job.executor.appname}")
    private String appname;

    @Value("${xxl.job.executor.ip}")
    private String ip;

    /**
     * A value that is not an integer fails conversion at startup.
     */
    @Value("${xxl.job.executor.port}")
    private int port;

    @Value("${xxl.job.executor.logpath}")
    private String logPath;

    @Bean
    public XxlJobSpringExecutor xxlJobExecutor() {
        // Logs the admin addresses but not the access token.
        log.info("========= init xxl-job executor ========= {} {}:{} admin {}", appname, ip, port, adminAddresses);
        XxlJobSpringExecutor executor = new XxlJobSpringExecutor();
        executor.setAdminAddresses(adminAddresses);
        executor.setAccessToken(accessToken);
        executor.setAppname(appname);
        executor.setIp(ip);
        executor.setPort(port);
        executor.setLogPath(logPath);
        return executor;
    }
}
