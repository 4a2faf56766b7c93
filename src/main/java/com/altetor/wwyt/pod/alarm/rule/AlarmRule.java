/*
 * Single entry point every rule exposes; callers trigger evaluation with check.
 */
package com.altetor.wwyt.pod.alarm.rule;

public interface AlarmRule {
     void check();
}
