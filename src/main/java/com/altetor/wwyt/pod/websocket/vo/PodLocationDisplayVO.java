/*
 * Serializable Lombok holder for one tag position update sent over websocket; iconId and name are
 * filled only through setters.
 */
package com.altetor.wwyt.pod.websocket.vo;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * websocket 推送的标签位置
 */
@Data
@NoArgsConstructor
public class PodLocationDisplayVO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 更新类型: 1更新位置，其它为删除等
     */
    private Integer updateType;
    private String sn;
    private String floorNo;
    private Double lng;
    private Double lat;
    /**
     * 定位时间(毫秒)
     */
    private Long time;
    private Integer bindType;
    private Long bindId;
    private Long iconId;
    private String name;

    /**
     * Sets only the update type and sn, leaving position, time and binding null, for updates that
     * carry nothing more.
     */
    public PodLocationDisplayVO(Integer updateType, String sn) {
        this.updateType = updateType;
        this.sn = sn;
    }

    /**
     * @param bindId 绑定对象id的文本，空或"null"时为null
     */
    public PodLocationDisplayVO(Integer updateType, String sn, String floorNo, Double lng, Double lat, Long time,
                                Integer bindType, String bindId) {
        this.updateType = updateType;
        this.sn = sn;
        this.floorNo = floorNo;
        this.lng = lng;
        this.lat = lat;
        this.time = time;
        this.bindType = bindType;
        // Numeric text becomes a Long, e.g. "42" gives 42; null, "" and the literal "null" give
        // null; any other text makes Long.valueOf throw NumberFormatException.
        this.bindId = bindId == null || bindId.isEmpty() || "null".equals(bindId) ? null : Long.valueOf(bindId);
    }
}
