/*
 * One area entry of an area event, with its open-platform region id and name. The primitive time
 * and type fields read 0 when never set.
 */
package com.altetor.wwyt.pod.core.subscribe.area;

import java.io.Serializable;
import lombok.Data;

/**
 * 标签所在的一个区域
 */
@Data
public class AreaEventSubscribeItemData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 开放平台区域id
     */
    private String regionId;

    /**
     * 区域名称
     */
    private String regionName;

    /**
     * 时间(毫秒)
     */
    private long time;

    /**
     * 1进入 2离开
     */
    private int type;
}
