/*
 * Binds the location message so its data field deserializes as a JsSubscribeLocationDataDTO rather
 * than an untyped value.
 */
package com.altetor.wwyt.pod.subscribe.bean;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 定位消息 {"type":"location","data":{"buildId":..,"userId":..,"xMillimeter":..,...}}
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class JsSubscribeLocationDTO extends JsSubscribeData<JsSubscribeLocationDataDTO> {

    private static final long serialVersionUID = 1L;
}
