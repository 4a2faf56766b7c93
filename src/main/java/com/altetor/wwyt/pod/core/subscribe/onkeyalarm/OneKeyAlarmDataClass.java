package com.altetor.wwyt.pod.core.subscribe.onkeyalarm;

import com.altetor.wwyt.pod.core.subscribe.SubscribeData;

/**
 * 一键报警的包装类
 */
public class OneKeyAlarmDataClass extends SubscribeData<OneKeyAlarmData> {
}
