/*
 * Callback that receives the object a rule produces when it decides to alarm.
 */
package com.altetor.wwyt.pod.alarm.rule;

public interface AlarmHandler<O> {
     void whenAlarm(O alarm);
}
