/*
 * Plain bean extending BltProtocolData for a beacon report with blgMac and bltMac identifiers,
 * hardware and firmware version strings, a timestamp, motion and alarm status ints, channelNum,
 * packetRssi and packetSnr values and a BltBeacon list. Unlike BltProtocolBeaconV3Data it holds no
 * position or workStatus fields. Accessors marked @Override replace ones declared in
 * BltProtocolData, so those values are read and written here even through a base-class reference.
 */
package com.altetor.wwyt.pod.core.subscribe.bltprotocol;

import java.util.List;

public class BltProtocolBeaconV8Data extends BltProtocolData {

    private static final long serialVersionUID = 1L;

    /**
     * version, type and buildId are kept but do not appear in toString.
     */
    private Integer version;
    private String type;
    private String buildId;
    private String blgMac;
    private String bltMac;
    private String bltHardwareVersion;
    private String bltFirmwareVersion;
    /**
     * Every int and long field reads 0 until set and cannot hold null, so zero and absent look the
     * same.
     */
    private long timestamps;
    /**
     * beaconNum is stored independently of beacons and is never derived from the list's size.
     */
    private int beaconNum;
    private int motionStatus;
    private int channelNum;
    private int packetRssi;
    private int packetSnr;
    private int alarmStatus;
    private int mBltAlarmStatus;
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

    public int getBeaconNum() {
        return beaconNum;
    }

    public void setBeaconNum(int beaconNum) {
        this.beaconNum = beaconNum;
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

    public int getMotionStatus() {
        return motionStatus;
    }

    public void setMotionStatus(int motionStatus) {
        this.motionStatus = motionStatus;
    }

    @Override
    public int getChannelNum() {
        return channelNum;
    }

    @Override
    public void setChannelNum(int channelNum) {
        this.channelNum = channelNum;
    }

    @Override
    public int getPacketRssi() {
        return packetRssi;
    }

    @Override
    public void setPacketRssi(int packetRssi) {
        this.packetRssi = packetRssi;
    }

    @Override
    public int getPacketSnr() {
        return packetSnr;
    }

    @Override
    public void setPacketSnr(int packetSnr) {
        this.packetSnr = packetSnr;
    }

    public int getAlarmStatus() {
        return alarmStatus;
    }

    public void setAlarmStatus(int alarmStatus) {
        this.alarmStatus = alarmStatus;
    }

    /**
     * The lowercase letter after get keeps the JavaBeans property name as mBltAlarmStatus,
     * matching the field, for tools that bind by bean properties.
     */
    public int getmBltAlarmStatus() {
        return mBltAlarmStatus;
    }

    public void setmBltAlarmStatus(int mBltAlarmStatus) {
        this.mBltAlarmStatus = mBltAlarmStatus;
    }

    @Override
    public String toString() {
        // Lists every field except version, type and buildId, in bracket form rather than the
        // braces used by BltProtocolBeaconV3Data.
        return "BltProtocolBeaconV8Data [blgMac=" + blgMac + ", bltMac=" + bltMac + ", bltHardwareVersion="
                + bltHardwareVersion + ", bltFirmwareVersion=" + bltFirmwareVersion + ", timestamps=" + timestamps
                + ", beaconNum=" + beaconNum + ", motionStatus=" + motionStatus + ", channelNum=" + channelNum
                + ", packetRssi=" + packetRssi + ", packetSnr=" + packetSnr + ", alarmStatus=" + alarmStatus
                + ", mBltAlarmStatus=" + mBltAlarmStatus + ", beacons=" + beacons + "]";
    }

}
