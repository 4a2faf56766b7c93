/*
 * Factory for alarm rules, one method per alarm kind, each building a rule from a one-key alarm
 * payload, an area event bean or a raw message string.
 */
package com.altetor.wwyt.pod.alarm.rule;

import com.altetor.wwyt.pod.core.subscribe.onkeyalarm.OneKeyAlarmData;
import com.altetor.wwyt.pod.subscribe.callback.observer.area.alarm.bean.PodAreaEventBean;

public interface AlarmRuleCreator {
     AlarmRule createOneKeyRule(OneKeyAlarmData alarm);

     AlarmRule createStayRule(PodAreaEventBean event);

     AlarmRule createOverNum(OneKeyAlarmData alarm);

     AlarmRule createLackNum(OneKeyAlarmData alarm);

     AlarmRule createOverSpeed(OneKeyAlarmData alarm);

     AlarmRule createStayAsyncRule(String message);
}
