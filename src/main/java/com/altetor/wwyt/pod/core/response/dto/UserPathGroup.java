/*
 * Holds a list of UserPathGroupPoint entries together with a building ID, a floor number and the
 * two Long values t0 and t1, as a serializable bean whose getters and setters only read and write
 * the fields.
 */
package com.altetor.wwyt.pod.core.response.dto;

import java.io.Serializable;
import java.util.List;

public class UserPathGroup implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long t0;
    private Long t1;
    private String buildId;
    private Integer floorId;
    /**
     * The setter stores the given list reference and the getter returns that same reference, so
     * changes made to the list by a caller show through this object.
     */
    private List<UserPathGroupPoint> points;

    public Long getT0() {
        return t0;
    }

    public void setT0(Long t0) {
        this.t0 = t0;
    }

    public Long getT1() {
        return t1;
    }

    public void setT1(Long t1) {
        this.t1 = t1;
    }

    public String getBuildId() {
        return buildId;
    }

    public void setBuildId(String buildId) {
        this.buildId = buildId;
    }

    public Integer getFloorId() {
        return floorId;
    }

    public void setFloorId(Integer floorId) {
        this.floorId = floorId;
    }

    public List<UserPathGroupPoint> getPoints() {
        return points;
    }

    public void setPoints(List<UserPathGroupPoint> points) {
        this.points = points;
    }

    @Override
    public String toString() {
        // buildId is printed in single quotes and points through the list's own toString; any null
        // field prints as null.
        return "UserPathGroup{" +
                "t0=" + t0 +
                ", t1=" + t1 +
                ", buildId='" + buildId + '\'' +
                ", floorId=" + floorId +
                ", points=" + points +
                '}';
    }
}
