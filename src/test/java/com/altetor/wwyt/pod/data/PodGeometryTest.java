package com.altetor.wwyt.pod.data;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.altetor.wwyt.pod.dto.PointDto;
import com.altetor.wwyt.pod.util.AreaUtil;
import com.altetor.wwyt.pod.util.RailUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The point-in-rail rules that rail alarms (RailUtil) and the safety cards of risk areas (AreaUtil) rest on. */
class PodGeometryTest {

    // an L-shaped (concave) rail in millimetres: the square 0..20 m without its upper right quarter
    static final double[] X = {0, 20000, 20000, 10000, 10000, 0};
    static final double[] Y = {0, 0, 10000, 10000, 20000, 20000};

    @Test
    void aPointIsInARailOnlyInsideItsPolygonOnItsFloor() {
        assertTrue(RailUtil.judgePointInRail("Floor1", 5000, 15000, "Floor1", X, Y));
        assertTrue(RailUtil.judgePointInRail("Floor1", 15000, 5000, "Floor1", X, Y));
        assertFalse(RailUtil.judgePointInRail("Floor1", 15000, 15000, "Floor1", X, Y), "the cut-out corner");
        assertFalse(RailUtil.judgePointInRail("Floor1", -1, 5000, "Floor1", X, Y));
        assertFalse(RailUtil.judgePointInRail("FloorB1", 5000, 5000, "Floor1", X, Y), "another floor");
        assertFalse(RailUtil.judgePointInRail(null, 5000, 5000, "Floor1", X, Y));
        assertFalse(RailUtil.judgePointInRail("Floor1", 1, 1, "Floor1", new double[] {0, 10}, new double[] {0, 10}));

        List<PointDto> rail = new ArrayList<>();
        for (int i = 0; i < X.length; i++) {
            PointDto p = new PointDto();
            p.setX((int) X[i]);
            p.setY((int) Y[i]);
            rail.add(p);
        }
        assertTrue(AreaUtil.isInRail(rail, 5000, 15000));
        assertFalse(AreaUtil.isInRail(rail, 15000, 15000));
        assertFalse(AreaUtil.isInRail(rail, null, 15000));
        assertFalse(AreaUtil.isInRail(rail.subList(0, 2), 1, 1));
    }
}
