/*
 * Receipt message for a text command: a subscribe envelope whose data is a second envelope that
 * holds JsTextCmdData.
 */
package com.altetor.wwyt.pod.commandSend.dto;

import com.altetor.wwyt.pod.subscribe.bean.JsSubscribeData;

/**
 * 文本指令回执消息 {"type":"textCmdData","data":{"type":"textCmdData","data":{"id":..,"ackType":..}}}
 */
public class JsOutTextCmdDataDto extends JsSubscribeData<JsSubscribeData<JsTextCmdData>> {

    private static final long serialVersionUID = 1L;
}
