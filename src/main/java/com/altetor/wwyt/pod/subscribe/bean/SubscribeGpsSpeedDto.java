/*
 * Types the gpsSpeed message data as a list of the nested GpsSpeedItem, so one message carries
 * readings for several vehicle tags. Each reading has its own time besides the message-level time.
 */
package com.altetor.wwyt.pod.subscribe.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 车辆gps速度消息 {"type":"gpsSpeed","data":[{"mac":..,"buildId":..,"speed":..}]}
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SubscribeGpsSpeedDto extends JsSubscribeData<List<SubscribeGpsSpeedDto.GpsSpeedItem>> {

    private static final long serialVersionUID = 1L;

    /**
     * 一个标签的gps速度
     */
    @Data
    public static class GpsSpeedItem implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * 车载标签mac
         */
        private String mac;

        /**
         * Building id the reading belongs to, as sent by the platform.
         */
        private String buildId;

        /**
         * 速度(km/h)
         */
        private Double speed;

        /**
         * 时间(毫秒)
         */
        private Long time;
    }
}
