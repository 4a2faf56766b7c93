/*
 * Holds service-wide settings injected from service.properties. Lombok's @Data generates getters
 * and setters, so other beans read these values through this component.
 */
package com.altetor.wwyt.config;

import lombok.Data;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.PropertySource;
import org.springframework.stereotype.Component;

@PropertySource(value = "classpath:service.properties", encoding = "UTF-8")
@Component
@Data
public class ServerConfig {
    /**
     * activemq broker uri
     */
    @Value("${activemq.broker.url}")
    private String brokerUrl;

    /**
     * 对外调用地址
     */
    @Value("${open.address}")
    private String openAddress;

    /**
     * 任务队列 num
     */
    @Value("${task.queue.num}")
    private int taskQueueNum;

    /**
     * 附近标签半径
     */
    @Value("${nearyby.redius.millimetre}")
    private int nearbyRadiusMillimetre;

    /**
     * 部署环境类型
     */
    @Value("${deploy.type}")
    private String deployType;

    /**
     * 标签离线判断时间
     */
    @Value("${label.offline.time}")
    private Integer offLineTime;

    /**
     * Holds the count of server instances and this node's number as plain ints. Nothing here
     * checks that serverNo lies within serverNum.
     */
    @Value("${server.num}")
    private int serverNum;


    @Value("${server.no}")
    private int serverNo;

    @Value("${server.ip}")
    private String serverIp;

    @Value("${question.file.upload.dir}")
    private String questionFileUploadDir;

    /**
     * Defaults to "on" when the property is absent. Every other placeholder in this class has no
     * default, so a missing key stops startup.
     */
    @Value("${ffmpeg.transcode.switch:on}")
    private String ffmpegTranscodeSwitch;

}
