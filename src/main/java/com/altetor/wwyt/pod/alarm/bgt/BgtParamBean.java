package com.altetor.wwyt.pod.alarm.bgt;

import com.altetor.wwyt.pod.core.request.enums.BgtOneVoiceTypeEnum;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Serialized to JSON as the delayed-queue message body, so field names must stay readable by
 * JsonUtil.fromJson (which needs the no-argument constructor).
 */
@AllArgsConstructor
@NoArgsConstructor
@Data
public class BgtParamBean {

    private String jsOpenUser;

    private String buildId;

    private List<String> snList;

    private BgtOneVoiceTypeEnum voiceType;

    /**
     * Used to reload the alarm and check whether it is still active.
     */
    private Long alarmId;

}
