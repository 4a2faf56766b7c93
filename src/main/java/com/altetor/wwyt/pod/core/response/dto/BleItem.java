/*
 * Flat, serializable record of one entry: building and floor position, a MAC, wifi, ble and
 * trigger send settings, system version and heartbeat values, and configuration and online state.
 * Every field is private and reached only through its own getter and setter, with no validation or
 * cross-field checks, so any combination of values can be stored, including null in the wrapper
 * fields. Three fields start with non-null defaults, which differs from BlgItem, where the
 * matching fields start as null. toString joins every field into one line.
 */
package com.altetor.wwyt.pod.core.response.dto;

import java.io.Serializable;

public class BleItem implements Serializable{

    /**
     * The UID is fixed at 1L. Java deserialization does not run the field initializers of a
     * Serializable class, so a stream that lacks configInfo or configStatus yields null and 0 for
     * them, not "" and -1.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Position is held as buildId and floorNo strings plus nullable Integer x and y, so an unset
     * coordinate is null rather than 0.
     */
    private String buildId;
    private String floorNo;
    private Integer x;
    private Integer y;
    private String mac;
    /**
     * The wifi send target and scan settings are not range-checked here, so a port of 70000 or a
     * negative frequency is stored as given.
     */
    private String wifiSendIp;
    private Integer wifiSendPort;
    private Integer wifiSendFrequent;
    private Integer wifiRssiThreshold;
    private Integer wifiScanTime;
    private Integer wifiScanChannel;
    private Integer wifiScanData;
    private Integer wifiSparseFactor;
    private Integer wifiWorkMode;
    private String wifiSsid;
    private Integer wifiTypeOfEncryption;
    private String wifiPassword;
    private Integer wifiSocketType;
    /**
     * The ble send target and scan settings are stored independently of the wifi ones, and setting
     * one group never touches the other.
     */
    private String bleSendIp;
    private Integer bleSendPort;
    private Integer bleSendFrequent;
    private Integer bleRssiThreshold;
    private Integer bleScanTime;
    private Integer bleScanMode;
    private Integer bleScanMode2;
    private Integer bleScanMode2Freq;
    /**
     * The trigger send target has its own ip, port, frequency and socket type, separate from the
     * wifi and ble targets.
     */
    private String triggerSendIp;
    private Integer triggerSendPort;
    private Integer triggerSendFreq;
    private Integer triggerSocketType;
    private Integer bleWorkMode;
    private Integer bleSparseFactor;
    private Integer bleSocketType;
    private Integer voiceLightFlag;
    /**
     * System version strings, LAN ip and heartbeat frequency are stored as given, and nothing here
     * parses them.
     */
    private String sysHardVersion;
    private String sysSoftVersion;
    private String sysLanIp;
    private Integer sysHeartFrequent;

    /**
     * Starts as an empty string, so a new item returns "" rather than null until setConfigInfo is
     * called. setConfigInfo(null) still stores null.
     */
    private String configInfo = "";
    /**
     * Primitive int starting at -1 rather than 0, so an item whose status was never set reports
     * -1. BlgItem's configStatus is a nullable Integer instead.
     */
    private int configStatus = -1;
    /**
     * Primitive boolean, so a new item reports false and can never report an unknown state, unlike
     * BlgItem, where online starts null.
     */
    private boolean online;


    public String getBuildId() {
        return buildId;
    }

    public void setBuildId(String buildId) {
        this.buildId = buildId;
    }

    /**
     * floorNo is a String, so a value such as "03" keeps its leading zero and is not checked to be
     * numeric.
     */
    public String getFloorNo() {
        return floorNo;
    }

    public void setFloorNo(String floorNo) {
        this.floorNo = floorNo;
    }

    /**
     * Returns the stored Integer as is, so a caller that unboxes it to int gets a
     * NullPointerException while x is still unset.
     */
    public Integer getX() {
        return x;
    }

    public void setX(Integer x) {
        this.x = x;
    }

    public Integer getY() {
        return y;
    }

    public void setY(Integer y) {
        this.y = y;
    }

    /**
     * The MAC is kept exactly as set, with no format check or case normalisation, so the same
     * address in upper and lower case gives two different strings.
     */
    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getWifiSendIp() {
        return wifiSendIp;
    }

    public void setWifiSendIp(String wifiSendIp) {
        this.wifiSendIp = wifiSendIp;
    }

    public Integer getWifiSendPort() {
        return wifiSendPort;
    }

    /**
     * Accepts any Integer without complaint, including null and values outside the 0 to 65535 port
     * range.
     */
    public void setWifiSendPort(Integer wifiSendPort) {
        this.wifiSendPort = wifiSendPort;
    }

    public Integer getWifiSendFrequent() {
        return wifiSendFrequent;
    }

    public void setWifiSendFrequent(Integer wifiSendFrequent) {
        this.wifiSendFrequent = wifiSendFrequent;
    }

    public Integer getWifiRssiThreshold() {
        return wifiRssiThreshold;
    }

    public void setWifiRssiThreshold(Integer wifiRssiThreshold) {
        this.wifiRssiThreshold = wifiRssiThreshold;
    }

    public Integer getWifiScanTime() {
        return wifiScanTime;
    }

    public void setWifiScanTime(Integer wifiScanTime) {
        this.wifiScanTime = wifiScanTime;
    }

    public Integer getWifiScanChannel() {
        return wifiScanChannel;
    }

    public void setWifiScanChannel(Integer wifiScanChannel) {
        this.wifiScanChannel = wifiScanChannel;
    }

    public Integer getWifiScanData() {
        return wifiScanData;
    }

    public void setWifiScanData(Integer wifiScanData) {
        this.wifiScanData = wifiScanData;
    }

    public Integer getWifiSparseFactor() {
        return wifiSparseFactor;
    }

    public void setWifiSparseFactor(Integer wifiSparseFactor) {
        this.wifiSparseFactor = wifiSparseFactor;
    }

    public Integer getWifiWorkMode() {
        return wifiWorkMode;
    }

    public void setWifiWorkMode(Integer wifiWorkMode) {
        this.wifiWorkMode = wifiWorkMode;
    }

    public String getWifiSsid() {
        return wifiSsid;
    }

    public void setWifiSsid(String wifiSsid) {
        this.wifiSsid = wifiSsid;
    }

    public Integer getWifiTypeOfEncryption() {
        return wifiTypeOfEncryption;
    }

    public void setWifiTypeOfEncryption(Integer wifiTypeOfEncryption) {
        this.wifiTypeOfEncryption = wifiTypeOfEncryption;
    }

    public String getWifiPassword() {
        return wifiPassword;
    }

    public void setWifiPassword(String wifiPassword) {
        this.wifiPassword = wifiPassword;
    }

    public Integer getWifiSocketType() {
        return wifiSocketType;
    }

    public void setWifiSocketType(Integer wifiSocketType) {
        this.wifiSocketType = wifiSocketType;
    }

    public String getBleSendIp() {
        return bleSendIp;
    }

    public void setBleSendIp(String bleSendIp) {
        this.bleSendIp = bleSendIp;
    }

    public Integer getBleSendPort() {
        return bleSendPort;
    }

    public void setBleSendPort(Integer bleSendPort) {
        this.bleSendPort = bleSendPort;
    }

    public Integer getBleSendFrequent() {
        return bleSendFrequent;
    }

    public void setBleSendFrequent(Integer bleSendFrequent) {
        this.bleSendFrequent = bleSendFrequent;
    }

    public Integer getBleRssiThreshold() {
        return bleRssiThreshold;
    }

    public void setBleRssiThreshold(Integer bleRssiThreshold) {
        this.bleRssiThreshold = bleRssiThreshold;
    }

    public Integer getBleScanTime() {
        return bleScanTime;
    }

    public void setBleScanTime(Integer bleScanTime) {
        this.bleScanTime = bleScanTime;
    }

    public Integer getBleScanMode() {
        return bleScanMode;
    }

    public void setBleScanMode(Integer bleScanMode) {
        this.bleScanMode = bleScanMode;
    }

    public Integer getBleScanMode2() {
        return bleScanMode2;
    }

    /**
     * bleScanMode2 and bleScanMode2Freq are set independently, and nothing ties a frequency to the
     * mode that is set.
     */
    public void setBleScanMode2(Integer bleScanMode2) {
        this.bleScanMode2 = bleScanMode2;
    }

    public Integer getBleScanMode2Freq() {
        return bleScanMode2Freq;
    }

    public void setBleScanMode2Freq(Integer bleScanMode2Freq) {
        this.bleScanMode2Freq = bleScanMode2Freq;
    }

    public String getTriggerSendIp() {
        return triggerSendIp;
    }

    public void setTriggerSendIp(String triggerSendIp) {
        this.triggerSendIp = triggerSendIp;
    }

    public Integer getTriggerSendPort() {
        return triggerSendPort;
    }

    public void setTriggerSendPort(Integer triggerSendPort) {
        this.triggerSendPort = triggerSendPort;
    }

    public Integer getTriggerSendFreq() {
        return triggerSendFreq;
    }

    public void setTriggerSendFreq(Integer triggerSendFreq) {
        this.triggerSendFreq = triggerSendFreq;
    }

    public Integer getTriggerSocketType() {
        return triggerSocketType;
    }

    public void setTriggerSocketType(Integer triggerSocketType) {
        this.triggerSocketType = triggerSocketType;
    }

    public Integer getBleWorkMode() {
        return bleWorkMode;
    }

    public void setBleWorkMode(Integer bleWorkMode) {
        this.bleWorkMode = bleWorkMode;
    }

    public Integer getBleSparseFactor() {
        return bleSparseFactor;
    }

    public void setBleSparseFactor(Integer bleSparseFactor) {
        this.bleSparseFactor = bleSparseFactor;
    }

    public Integer getBleSocketType() {
        return bleSocketType;
    }

    public void setBleSocketType(Integer bleSocketType) {
        this.bleSocketType = bleSocketType;
    }

    public Integer getVoiceLightFlag() {
        return voiceLightFlag;
    }

    public void setVoiceLightFlag(Integer voiceLightFlag) {
        this.voiceLightFlag = voiceLightFlag;
    }

    public String getSysHardVersion() {
        return sysHardVersion;
    }

    public void setSysHardVersion(String sysHardVersion) {
        this.sysHardVersion = sysHardVersion;
    }

    public String getSysSoftVersion() {
        return sysSoftVersion;
    }

    public void setSysSoftVersion(String sysSoftVersion) {
        this.sysSoftVersion = sysSoftVersion;
    }

    public String getSysLanIp() {
        return sysLanIp;
    }

    public void setSysLanIp(String sysLanIp) {
        this.sysLanIp = sysLanIp;
    }

    public Integer getSysHeartFrequent() {
        return sysHeartFrequent;
    }

    public void setSysHeartFrequent(Integer sysHeartFrequent) {
        this.sysHeartFrequent = sysHeartFrequent;
    }

    public String getConfigInfo() {
        return configInfo;
    }

    public void setConfigInfo(String configInfo) {
        this.configInfo = configInfo;
    }

    public int getConfigStatus() {
        return configStatus;
    }

    /**
     * Takes a primitive int, so a caller passing a null Integer unboxes it and throws
     * NullPointerException before this method runs.
     */
    public void setConfigStatus(int configStatus) {
        this.configStatus = configStatus;
    }

    /**
     * Uses the is-prefix because the field is a primitive boolean. BlgItem exposes the same state
     * as getOnline, which returns a Boolean.
     */
    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    @Override
    public String toString() {
        // Joins every field in declaration order, with String fields in single quotes and numbers
        // bare. A fresh item with only mac "A1" and x 3 set shows buildId='null', x=3, y=null,
        // mac='A1', configInfo='', configStatus=-1 and online=false.
        return "BleItem{" +
                "buildId='" + buildId + '\'' +
                ", floorNo='" + floorNo + '\'' +
                ", x=" + x +
                ", y=" + y +
                ", mac='" + mac + '\'' +
                ", wifiSendIp='" + wifiSendIp + '\'' +
                ", wifiSendPort=" + wifiSendPort +
                ", wifiSendFrequent=" + wifiSendFrequent +
                ", wifiRssiThreshold=" + wifiRssiThreshold +
                ", wifiScanTime=" + wifiScanTime +
                ", wifiScanChannel=" + wifiScanChannel +
                ", wifiScanData=" + wifiScanData +
                ", wifiSparseFactor=" + wifiSparseFactor +
                ", wifiWorkMode=" + wifiWorkMode +
                ", wifiSsid='" + wifiSsid + '\'' +
                ", wifiTypeOfEncryption=" + wifiTypeOfEncryption +
                ", wifiPassword='" + wifiPassword + '\'' +
                ", wifiSocketType=" + wifiSocketType +
                ", bleSendIp='" + bleSendIp + '\'' +
                ", bleSendPort=" + bleSendPort +
                ", bleSendFrequent=" + bleSendFrequent +
                ", bleRssiThreshold=" + bleRssiThreshold +
                ", bleScanTime=" + bleScanTime +
                ", bleScanMode=" + bleScanMode +
                ", bleScanMode2=" + bleScanMode2 +
                ", bleScanMode2Freq=" + bleScanMode2Freq +
                ", triggerSendIp='" + triggerSendIp + '\'' +
                ", triggerSendPort=" + triggerSendPort +
                ", triggerSendFreq=" + triggerSendFreq +
                ", triggerSocketType=" + triggerSocketType +
                ", bleWorkMode=" + bleWorkMode +
                ", bleSparseFactor=" + bleSparseFactor +
                ", bleSocketType=" + bleSocketType +
                ", voiceLightFlag=" + voiceLightFlag +
                ", sysHardVersion='" + sysHardVersion + '\'' +
                ", sysSoftVersion='" + sysSoftVersion + '\'' +
                ", sysLanIp='" + sysLanIp + '\'' +
                ", sysHeartFrequent=" + sysHeartFrequent +
                ", configInfo='" + configInfo + '\'' +
                ", configStatus=" + configStatus +
                ", online=" + online +
                '}';
    }
}
