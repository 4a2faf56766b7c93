package com.altetor.wwyt.pod.core.subscribe.rail;

import com.altetor.wwyt.pod.core.subscribe.SubscribeData;

/**
 * 电子围栏的包装类
 */
public class RailEventSubscribeDataClass extends SubscribeData<RailEventSubscribeData> {
}
