/*
 * Empty subclass that fixes SubscribeData's type argument to AreaEventSubscribeData for parsing.
 */
package com.altetor.wwyt.pod.core.subscribe.area;

import com.altetor.wwyt.pod.core.subscribe.SubscribeData;

public class AreaEventSubscribeDataClass extends SubscribeData<AreaEventSubscribeData>{

}
