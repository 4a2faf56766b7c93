package com.altetor.wwyt.modular.emergency.api;

import com.altetor.wwyt.modular.emergency.api.dto.LiveClearDetailDTO;

import javax.validation.constraints.NotNull;

import org.springframework.validation.annotation.Validated;

/**
 * 应急综合接口
 *
 */
@Validated
public interface IEmergencyRehearseApiService {

    /**
     * 开始演练
     *
     * @param planId 预案id
     */
    void start(@NotNull Long planId);

    /**
     * 停止演练
     *
     * @param planId 预案id
     */
    void stop(@NotNull Long planId);

    /**
     * 获得演练任务详情
     *
     * @param taskId 演练任务id
     */
    LiveClearDetailDTO liveClearDetail(@NotNull Long taskId);

    /**
     * 复制演练
     *
     * @param planId 演练计划id
     */
    void copy(@NotNull Long planId);
}
