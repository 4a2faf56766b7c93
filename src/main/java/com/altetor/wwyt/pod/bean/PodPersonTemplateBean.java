/*
 * Extends the pod template with enter, leave and stay alarm-area strings; Lombok generates the
 * accessors.
 */
package com.altetor.wwyt.pod.bean;

import lombok.Data;

@Data
public class PodPersonTemplateBean extends PodTemplateBean {

    private String enterAlarmAreas;

    private String leaveAlarmAreas;

    private String stayAlarmAreas;


}
