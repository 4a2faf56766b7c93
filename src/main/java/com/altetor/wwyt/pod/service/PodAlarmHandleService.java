/*
 * Declares one operation, handleAll, taking a user id and an operator string.
 */
package com.altetor.wwyt.pod.service;

public interface PodAlarmHandleService {
    void handleAll(String userId, String operator) ;
}
