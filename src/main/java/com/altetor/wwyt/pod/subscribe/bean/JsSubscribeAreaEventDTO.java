/*
 * Binds JsSubscribeData's type parameter to AreaEventSubscribeData, adding no fields of its own,
 * for area-event subscriptions.
 */
package com.altetor.wwyt.pod.subscribe.bean;

import com.altetor.wwyt.pod.core.subscribe.area.AreaEventSubscribeData;
import lombok.Data;

@Data
public class JsSubscribeAreaEventDTO extends JsSubscribeData<AreaEventSubscribeData>{

  private static final long serialVersionUID = 1L;

}
