package com.altetor.wwyt.pod.bean;

import java.util.List;

import lombok.Data;

/**
 * 人员/车辆模板的共同部分 (parsed from PodPersonTemplate.template)
 */
@Data
public class PodTemplateBean {

    /**
     * 开启的报警类型; empty means one-key alarms are off for labels using this template
     */
    private List<String> alarmFlags;
}
