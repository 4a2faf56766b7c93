package com.altetor.wwyt.api.vo;

import lombok.Data;

import java.util.List;

/**
 * Lombok generates the accessors, equals and hashCode here; the explicit toString below replaces
 * the generated one.
 */
@Data
public class record_ {
    private String areaId;
    private String areaName;

    private List<areaRailRel> areaRailRelList;

    // Keeps the "record(...)" prefix instead of the class name
    @Override
    public String toString() {
        // The list is printed through its own toString, so each areaRailRel element appears in its
        // own format.
        return "record(areaId=" + getAreaId() + ", areaName=" + getAreaName() + ", areaRailRelList="
                + getAreaRailRelList() + ")";
    }
}
