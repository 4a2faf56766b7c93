/*
 * Integer pixel coordinate pair. The all-args constructor takes x then y, because Lombok follows
 * field order.
 */
package com.altetor.wwyt.pod.dto;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 定位系统坐标点（整数像素坐标）
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class PointDto implements Serializable {

    /**
     * The fixed id keeps serialized forms readable after the class is recompiled.
     */
    private static final long serialVersionUID = 1L;

    private int x;
    private int y;
}
