package com.altetor.wwyt.pod.core.subscribe.onoffline;

import com.altetor.wwyt.pod.core.subscribe.SubscribeData;

/**
 * 设备在线状态的包装类
 */
public class OnOfflineSubscribeDataClass extends SubscribeData<OnOfflineSubscribeData> {
}
