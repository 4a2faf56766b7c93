package com.altetor.wwyt.pod.util;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 定位平台坐标 (building coordinate system, in millimetres: metres scaled by 1000).
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class AltetorCoord {

    /**
     * Whole millimetres: 1.5 m is 1500, and anything finer is dropped.
     */
    private int x;

    private int y;
}
