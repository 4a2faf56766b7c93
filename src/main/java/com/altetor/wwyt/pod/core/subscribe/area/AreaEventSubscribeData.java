/*
 * Area-event payload for one tag in one build, listing every area the tag is in. Each entry
 * carries its own type and time.
 */
package com.altetor.wwyt.pod.core.subscribe.area;

import java.io.Serializable;
import java.util.List;
import lombok.Data;

/**
 * 区域事件: 标签当前所在的区域
 */
@Data
public class AreaEventSubscribeData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 建筑id
     */
    private String buildId;

    /**
     * 标签mac
     */
    private String mac;

    /**
     * 标签当前所在的全部区域
     */
    private List<AreaEventSubscribeItemData> data;
}
