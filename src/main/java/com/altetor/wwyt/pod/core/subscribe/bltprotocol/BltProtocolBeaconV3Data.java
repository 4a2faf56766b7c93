/*
 * Plain bean extending BltProtocolData that holds blgMac and bltMac identifiers, hardware and
 * firmware version strings, status codes, longitude and latitude each with a separate direction
 * int, a timestamp and a BltBeacon list. Accessors marked @Override replace ones declared higher
 * up, so code holding only a BltProtocolData reference reads and writes this class's fields
 * through them.
 */
package com.altetor.wwyt.pod.core.subscribe.bltprotocol;

import java.util.List;

public class BltProtocolBeaconV3Data extends BltProtocolData {

    private static final long serialVersionUID = 1L;

    /**
     * version, type and buildId are stored and exposed but left out of toString.
     */
    private Integer version;
    private String type;
    private String buildId;
    private String blgMac;
    private String bltMac;
    private String bltHardwareVersion;
    private String bltFirmwareVersion;
    /**
     * Primitive fields start at 0 or 0.0 and cannot be null, so a report that never set them
     * cannot be told apart from one that sent zero.
     */
    private int workStatus;
    private int locationState;
    private int longitudeDirection;
    private double longitude;
    private int latitudeDirection;
    private double latitude;
    private long timestamps;
    /**
     * beaconNum is kept apart from beacons; nothing here keeps it equal to the list's size, and
     * either may be set alone.
     */
    private int beaconNum;
    private List<BltBeacon> beacons;

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBuildId() {
        return buildId;
    }

    public void setBuildId(String buildId) {
        this.buildId = buildId;
    }

    public String getBlgMac() {
        return blgMac;
    }

    @Override
    public void setBlgMac(String blgMac) {
        this.blgMac = blgMac;
    }

    public String getBltMac() {
        return bltMac;
    }

    @Override
    public void setBltMac(String bltMac) {
        this.bltMac = bltMac;
    }

    /**
     * The same holds for the two version accessor pairs below: calls made through the
     * BltProtocolData type land on these fields.
     */
    @Override
    public String getBltHardwareVersion() {
        return bltHardwareVersion;
    }

    @Override
    public void setBltHardwareVersion(String bltHardwareVersion) {
        this.bltHardwareVersion = bltHardwareVersion;
    }

    @Override
    public String getBltFirmwareVersion() {
        return bltFirmwareVersion;
    }

    @Override
    public void setBltFirmwareVersion(String bltFirmwareVersion) {
        this.bltFirmwareVersion = bltFirmwareVersion;
    }

    /**
     * Returns the int field boxed as Integer, so the result is never null despite the wrapper
     * type, while the setter takes a plain int.
     */
    public Integer getWorkStatus() {
        return workStatus;
    }

    public void setWorkStatus(int workStatus) {
        this.workStatus = workStatus;
    }

    public int getBeaconNum() {
        return beaconNum;
    }

    public void setBeaconNum(int beaconNum) {
        this.beaconNum = beaconNum;
    }

    public int getLocationState() {
        return locationState;
    }

    public void setLocationState(int locationState) {
        this.locationState = locationState;
    }

    public int getLongitudeDirection() {
        return longitudeDirection;
    }

    public void setLongitudeDirection(int longitudeDirection) {
        this.longitudeDirection = longitudeDirection;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getLatitudeDirection() {
        return latitudeDirection;
    }

    public void setLatitudeDirection(int latitudeDirection) {
        this.latitudeDirection = latitudeDirection;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public long getTimestamps() {
        return timestamps;
    }

    public void setTimestamps(long timestamps) {
        this.timestamps = timestamps;
    }

    public List<BltBeacon> getBeacons() {
        return beacons;
    }

    public void setBeacons(List<BltBeacon> beacons) {
        this.beacons = beacons;
    }

    /**
     * Omits version, type and buildId; the two version strings are printed without the quotes used
     * for the MAC fields.
     */
    @Override
    public String toString() {
        return "BltProtocolBeaconV3Data{" +
                "blgMac='" + blgMac + '\'' +
                ", bltMac='" + bltMac + '\'' +
                ", bltHardwareVersion=" + bltHardwareVersion +
                ", bltFirmwareVersion=" + bltFirmwareVersion +
                ", workStatus=" + workStatus +
                ", beaconNum=" + beaconNum +
                ", locationState=" + locationState +
                ", longitudeDirection=" + longitudeDirection +
                ", longitude=" + longitude +
                ", latitudeDirection=" + latitudeDirection +
                ", latitude=" + latitude +
                ", timestamps=" + timestamps +
                ", beacons=" + beacons +
                '}';
    }
}
