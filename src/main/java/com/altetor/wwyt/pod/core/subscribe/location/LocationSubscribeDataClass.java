package com.altetor.wwyt.pod.core.subscribe.location;

import com.altetor.wwyt.pod.core.subscribe.SubscribeData;

/**
 * 定位数据的包装类
 */
public class LocationSubscribeDataClass extends SubscribeData<LocationSubscribeData> {
}
