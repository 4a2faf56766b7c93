/*
 * One track point with millimetre x/y, a height, optional longitude/latitude and a millisecond
 * timestamp. Every field is a boxed type, so any of them may be null when not supplied.
 */
package com.altetor.wwyt.pod.core.response.dto;

import java.io.Serializable;
import lombok.Data;

/**
 * 轨迹点
 */
@Data
public class UserPathGroupPoint implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * x坐标(毫米)
     */
    private Integer x;

    /**
     * y坐标(毫米)
     */
    private Integer y;

    /**
     * 高度
     */
    private Double z;

    /**
     * 经度，室外定位时有值
     */
    private Double longitude;

    /**
     * 纬度，室外定位时有值
     */
    private Double latitude;

    /**
     * 时间戳(毫秒)
     */
    private Long time;

    /**
     * 点属性
     */
    private Integer pointProperties;
}
