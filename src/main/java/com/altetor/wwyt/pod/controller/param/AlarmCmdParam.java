package com.altetor.wwyt.pod.controller.param;

import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 报警配置 参数
 */
@Data
public class AlarmCmdParam {

    /**
     * 开/关勾选
     */
    @NotNull(message = "开/关勾选不能为空")
    private Integer autoSend;


    /**
     * 通知责任人参数
     */
    @NotNull(message = "通知责任人参数不能为空")
    private Integer sendToLeader;


}
