/*
 * Serializable holder of one monitor's identity, connection credentials and RTSP settings;
 * Lombok's @Data generates its accessors, equals, hashCode and toString.
 */
package com.altetor.wwyt.pod.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class PodMonitorVO implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long id;
    private String name;
    private String sn;
    private String transHost;
    private String transName;
    private String transPass;
    private Integer transPort;
    private String remark;
    private String channelNo;
    private Integer serverPort;

    private String realRtspUrl;
    private String historyRtspUrl;
    private String rtspTimeFormat;
    private String rtspDateFormat;


    /**
     * A separate host, port and credential set for the recorder, kept apart from the trans fields
     * above.
     */
    private String recorderTransHost;
    private Integer recorderTransPort;
    private String recorderTransName;
    private String recorderTransPass;
}
