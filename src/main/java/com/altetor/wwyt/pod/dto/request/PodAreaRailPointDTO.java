/*
 * Fence vertex stored as primitive x and y. The all-args constructor order is (x, y), that is
 * longitude then latitude.
 */
package com.altetor.wwyt.pod.dto.request;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 围栏点（经纬度）：x 为经度，y 为纬度
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class PodAreaRailPointDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private double x;
    private double y;
}
