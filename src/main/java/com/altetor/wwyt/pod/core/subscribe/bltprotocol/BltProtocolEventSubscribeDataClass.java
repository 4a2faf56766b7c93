/*
 * Binds the generic subscribe data type to the protocol event payload.
 */
package com.altetor.wwyt.pod.core.subscribe.bltprotocol;

import com.altetor.wwyt.pod.core.subscribe.SubscribeData;

public class BltProtocolEventSubscribeDataClass extends SubscribeData<BltProtocolData> {
}
