/*
 * Serializable holder for one rail: its id, name, type, floor number and its list of rail point
 * entities. The accessors store and return fields directly, with no trimming or copying, so the
 * list passed to setPoints is the same list getPoints returns.
 */
package com.altetor.wwyt.pod.dto;

import com.altetor.wwyt.pod.entity.PodRailPoints;

import java.io.Serializable;
import java.util.List;

public class PatrolRailDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String railType;

    private String railId;
    private String railName;

    public String getRailType() {
        return railType;
    }

    public void setRailType(String railType) {
        this.railType = railType;
    }

    private String floorNo;


    private List<PodRailPoints> points;

    public void setRailId(String railId) {
        this.railId = railId;
    }

    public void setRailName(String railName) {
        this.railName = railName;
    }

    public String getRailId() {
        return railId;
    }

    public String getRailName() {
        return railName;
    }

    public String getFloorNo() {
        return floorNo;
    }

    public List<PodRailPoints> getPoints() {
        return points;
    }

    public void setFloorNo(String floorNo) {
        this.floorNo = floorNo;
    }

    public void setPoints(List<PodRailPoints> points) {
        this.points = points;
    }

    @Override
    public String toString() {
        // The points list is joined through string concatenation, so that list's own toString, and
        // through it each PodRailPoints toString, shapes this part of the output; a null list
        // prints as null.
        return "PatrolRailDTO{" +
                "railId='" + railId + '\'' +
                ", railName='" + railName + '\'' +
                ", railType='" + railType + '\'' +
                ", floorNo='" + floorNo + '\'' +
                ", points=" + points +
                '}';
    }
}
