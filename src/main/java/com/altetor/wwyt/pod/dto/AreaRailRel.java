/*
 * Serializable record of one area-to-rail link, plus a floor number, built through constructors or
 * setters. Accessors are hand-written here rather than generated by Lombok. Every String setter
 * except setFloorNo trims its input and keeps null as null, while the constructors store values
 * untrimmed.
 */
package com.altetor.wwyt.pod.dto;

import java.io.Serializable;

public class AreaRailRel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * uuid
     */
    private String uuid;

    /**
     * 区域id
     */
    private String areaId;

    /**
     * 区域名称
     */
    private String areaName;

    /**
     * 围栏id
     */
    private String railId;

    /**
     * 围栏名称
     */
    private String railName;

    /**
     * 所在楼层
     */
    private String floorNo;

    /**
     * Leaves every field null so the setters can fill them.
     */
    public AreaRailRel() {
    }

    /**
     * Stores the five arguments as given, without trimming, and leaves floorNo null.
     */
    public AreaRailRel(String uuid, String areaId, String areaName, String railId, String railName) {
        this.uuid = uuid;
        this.areaId = areaId;
        this.areaName = areaName;
        this.railId = railId;
        this.railName = railName;
    }


    /**
     * Fills only the rail fields; uuid, the area fields and floorNo stay null.
     */
    public AreaRailRel(String railId, String railName) {
        this.railId = railId;
        this.railName = railName;
    }

    public String getFloorNo() {
        return floorNo;
    }

    /**
     * Unlike the other setters, this one stores the value untrimmed.
     */
    public void setFloorNo(String floorNo) {
        this.floorNo = floorNo;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        // Null stays null; otherwise leading and trailing whitespace is cut, so " a1 " becomes
        // "a1".
        this.uuid = uuid == null ? null : uuid.trim();
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId == null ? null : areaId.trim();
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName == null ? null : areaName.trim();
    }

    public String getRailId() {
        return railId;
    }

    public void setRailId(String railId) {
        this.railId = railId == null ? null : railId.trim();
    }

    public String getRailName() {
        return railName;
    }

    public void setRailName(String railName) {
        this.railName = railName == null ? null : railName.trim();
    }

    @Override
    public String toString() {
        // Includes floorNo and prints a null field as the text null inside quotes.
        return "AreaRailRel{" +
                "uuid='" + uuid + '\'' +
                ", areaId='" + areaId + '\'' +
                ", areaName='" + areaName + '\'' +
                ", railId='" + railId + '\'' +
                ", railName='" + railName + '\'' +
                ", floorNo='" + floorNo + '\'' +
                '}';
    }

}
