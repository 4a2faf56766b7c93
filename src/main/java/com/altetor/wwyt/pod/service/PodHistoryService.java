/*
 * Declares path and track queries by serial that return ResultBean; the path query takes its time
 * bounds as strings.
 */
package com.altetor.wwyt.pod.service;

import com.altetor.wwyt.core.common.ajax.ResultBean;

import java.util.Map;

import javax.validation.constraints.NotNull;

public interface PodHistoryService {

    ResultBean searchUserPath(String buildId, String sn, String startTime, String endTime);

    ResultBean employeeTrack(@NotNull String sn);

    Map<String, Object> findHistoryPathBindList(String buildId);
}
