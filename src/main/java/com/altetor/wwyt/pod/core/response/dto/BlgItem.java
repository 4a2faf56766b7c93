/*
 * Flat, serializable record of one entry: building and floor position, a MAC, wifi send and scan
 * settings, lora radio parameters with separate locate and info send targets, a network status,
 * system version and heartbeat values, and configuration and online state. Every field is a
 * nullable reference type with no initializer, so a new instance reports null for all of them,
 * including configStatus and online. This differs from BleItem's defaults of -1, false and "".
 * Getters and setters pass values straight through with no checks, and toString joins every field
 * into one line.
 */
package com.altetor.wwyt.pod.core.response.dto;

import java.io.Serializable;

/**
 * There is only the implicit no-argument constructor, so every instance starts empty and is filled
 * through setters.
 */
public class BlgItem implements Serializable {
    /**
     * The UID stays 1L whatever the field list. Fields missing from a deserialized stream are left
     * null, which matches a freshly constructed BlgItem because no field here has an initializer.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 项目id
     */
    private String buildId;
    /**
     * 楼层号
     */
    private String floorNo;
    /**
     * x坐标
     */
    private Integer x;
    /**
     * y坐标
     */
    private Integer y;
    /**
     * mac地址
     */
    private String mac;
    /**
     * wifi发送ip
     */
    private String wifiSendIp;
    /**
     * wifi发送端口
     */
    private Integer wifiSendPort;
    /**
     * wifi发送频率
     */
    private Integer wifiSendFrequent;
    /**
     * wifi信号强度阈值
     */
    private Integer wifiRssiThreshold;
    /**
     * wifi扫描时间
     */
    private Integer wifiScanTime;
    /**
     * wifi扫描通道
     */
    private Integer wifiScanChannel;
    /**
     * wifi扫描数据
     */
    private Integer wifiScanData;
    /**
     * wifi稀疏因子
     */
    private Integer wifiSparseFactor;
    /**
     * wifi工作模式
     */
    private Integer wifiWorkMode;
    /**
     * wifi连接方式
     */
    private Integer wifiSocketType;
    /**
     * lora编号
     */
    private Integer loraNumber;
    /**
     * lora扩频因子
     */
    private Integer spreadingFactor;
    /**
     * lora频率1
     */
    private Integer frequency1;
    /**
     * lora频率2
     */
    private Integer frequency2;
    /**
     * lora通信方式
     */
    private Integer communicationMode;
    /**
     * lora小区号高
     */
    private Integer cellNumberHigh;
    /**
     * lora小区号低
     */
    private Integer cellNumberLow;
    /**
     * lora工作模式
     */
    private Integer loraWorkMode;
    /**
     * lora定位发送ip
     */
    private String loraLocateSendIp;
    /**
     * lora定位发送端口
     */
    private Integer loraLocateSendPort;
    /**
     * lora定位发送频率
     */
    private Integer loraLocateSendFrequent;
    /**
     * lora定位连接方式
     */
    private Integer loraLocateSocketType;
    /**
     * lora信息发送ip
     */
    private String loraInfoSendIp;
    /**
     * lora信息发送端口
     */
    private Integer loraInfoSendPort;
    /**
     * lora信息发送频率
     */
    private Integer loraInfoSendFrequent;
    /**
     * lora信息连接方式
     */
    private Integer loraInfoSocketType;
    /**
     * 网络状态
     */
    private Integer netStatus;
    /**
     * 系统硬件版本
     */
    private String sysHardVersion;
    /**
     * 系统软件版本
     */
    private String sysSoftVersion;
    /**
     * 系统局域网ip
     */
    private String sysLanIp;
    /**
     * 系统心跳包频率
     */
    private Integer sysHeartFrequent;
    /**
     * 配置信息
     */
    private String configInfo;
    /**
     * 配置状态
     */
    private Integer configStatus;
    /**
     * 在线状态
     */
    private Boolean online;

    /**
     * buildId and floorNo are Strings, so a floor number like "03" keeps its leading zero and is
     * not checked to be numeric.
     */
    public String getBuildId() {
        return buildId;
    }

    public void setBuildId(String buildId) {
        this.buildId = buildId;
    }

    public String getFloorNo() {
        return floorNo;
    }

    public void setFloorNo(String floorNo) {
        this.floorNo = floorNo;
    }

    /**
     * Returns null while x is unset, so unboxing the result into an int throws
     * NullPointerException.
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
     * Stored exactly as set, with no format check or case normalisation.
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

    /**
     * Any Integer is accepted, including null or a value outside 0 to 65535.
     */
    public Integer getWifiSendPort() {
        return wifiSendPort;
    }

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

    /**
     * Unlike BleItem, this class keeps no wifi ssid, encryption type or password, so the wifi
     * group ends with this socket type.
     */
    public Integer getWifiSocketType() {
        return wifiSocketType;
    }

    public void setWifiSocketType(Integer wifiSocketType) {
        this.wifiSocketType = wifiSocketType;
    }

    /**
     * The lora number and the radio settings after it are independent fields, and nothing here
     * validates them against each other.
     */
    public Integer getLoraNumber() {
        return loraNumber;
    }

    public void setLoraNumber(Integer loraNumber) {
        this.loraNumber = loraNumber;
    }

    public Integer getSpreadingFactor() {
        return spreadingFactor;
    }

    public void setSpreadingFactor(Integer spreadingFactor) {
        this.spreadingFactor = spreadingFactor;
    }

    /**
     * frequency1 and frequency2 are stored separately and are never compared or ordered by this
     * class.
     */
    public Integer getFrequency1() {
        return frequency1;
    }

    public void setFrequency1(Integer frequency1) {
        this.frequency1 = frequency1;
    }

    public Integer getFrequency2() {
        return frequency2;
    }

    public void setFrequency2(Integer frequency2) {
        this.frequency2 = frequency2;
    }

    public Integer getCommunicationMode() {
        return communicationMode;
    }

    public void setCommunicationMode(Integer communicationMode) {
        this.communicationMode = communicationMode;
    }

    /**
     * cellNumberHigh and cellNumberLow are kept as two separate Integers that this class never
     * combines into one value, so a caller that needs both must read both.
     */
    public Integer getCellNumberHigh() {
        return cellNumberHigh;
    }

    public void setCellNumberHigh(Integer cellNumberHigh) {
        this.cellNumberHigh = cellNumberHigh;
    }

    public Integer getCellNumberLow() {
        return cellNumberLow;
    }

    public void setCellNumberLow(Integer cellNumberLow) {
        this.cellNumberLow = cellNumberLow;
    }

    /**
     * loraWorkMode is separate from wifiWorkMode, and each group keeps its own mode value.
     */
    public Integer getLoraWorkMode() {
        return loraWorkMode;
    }

    public void setLoraWorkMode(Integer loraWorkMode) {
        this.loraWorkMode = loraWorkMode;
    }

    /**
     * The locate target (ip, port, frequency, socket type) and the info target below it are
     * separate sets of four fields, and changing one never updates the other.
     */
    public String getLoraLocateSendIp() {
        return loraLocateSendIp;
    }

    public void setLoraLocateSendIp(String loraLocateSendIp) {
        this.loraLocateSendIp = loraLocateSendIp;
    }

    public Integer getLoraLocateSendPort() {
        return loraLocateSendPort;
    }

    public void setLoraLocateSendPort(Integer loraLocateSendPort) {
        this.loraLocateSendPort = loraLocateSendPort;
    }

    public Integer getLoraLocateSendFrequent() {
        return loraLocateSendFrequent;
    }

    public void setLoraLocateSendFrequent(Integer loraLocateSendFrequent) {
        this.loraLocateSendFrequent = loraLocateSendFrequent;
    }

    public Integer getLoraLocateSocketType() {
        return loraLocateSocketType;
    }

    public void setLoraLocateSocketType(Integer loraLocateSocketType) {
        this.loraLocateSocketType = loraLocateSocketType;
    }

    /**
     * The info target's fields mirror the locate target's four, in the same order of ip, port,
     * frequency and socket type.
     */
    public String getLoraInfoSendIp() {
        return loraInfoSendIp;
    }

    public void setLoraInfoSendIp(String loraInfoSendIp) {
        this.loraInfoSendIp = loraInfoSendIp;
    }

    public Integer getLoraInfoSendPort() {
        return loraInfoSendPort;
    }

    public void setLoraInfoSendPort(Integer loraInfoSendPort) {
        this.loraInfoSendPort = loraInfoSendPort;
    }

    public Integer getLoraInfoSendFrequent() {
        return loraInfoSendFrequent;
    }

    public void setLoraInfoSendFrequent(Integer loraInfoSendFrequent) {
        this.loraInfoSendFrequent = loraInfoSendFrequent;
    }

    public Integer getLoraInfoSocketType() {
        return loraInfoSocketType;
    }

    public void setLoraInfoSocketType(Integer loraInfoSocketType) {
        this.loraInfoSocketType = loraInfoSocketType;
    }

    /**
     * netStatus is a nullable Integer with no default, and it is independent of the online flag:
     * setting one does not change the other.
     */
    public Integer getNetStatus() {
        return netStatus;
    }

    public void setNetStatus(Integer netStatus) {
        this.netStatus = netStatus;
    }

    /**
     * System versions, LAN ip and heartbeat frequency are stored as given and never parsed here.
     */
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

    /**
     * The heartbeat frequency stays null until set, and nothing here supplies a default.
     */
    public Integer getSysHeartFrequent() {
        return sysHeartFrequent;
    }

    public void setSysHeartFrequent(Integer sysHeartFrequent) {
        this.sysHeartFrequent = sysHeartFrequent;
    }

    /**
     * Returns null for a new instance, whereas BleItem returns "" until set.
     */
    public String getConfigInfo() {
        return configInfo;
    }

    public void setConfigInfo(String configInfo) {
        this.configInfo = configInfo;
    }

    /**
     * Returns null until set, so code written for BleItem's primitive status, which starts at -1,
     * must handle null here before unboxing.
     */
    public Integer getConfigStatus() {
        return configStatus;
    }

    /**
     * Accepts null, which returns the status to its initial unset state.
     */
    public void setConfigStatus(Integer configStatus) {
        this.configStatus = configStatus;
    }

    /**
     * Returns a Boolean that is null until set, so writing if (item.getOnline()) on a new instance
     * throws NullPointerException.
     */
    public Boolean getOnline() {
        return online;
    }

    /**
     * Accepts null as well as true and false, so the online state has three values here against
     * two in BleItem.
     */
    public void setOnline(Boolean online) {
        this.online = online;
    }

    @Override
    public String toString() {
        // Joins every field in declaration order, with String fields in single quotes and numbers
        // bare. A new instance with only mac "A1" and cellNumberHigh 2 set shows buildId='null',
        // mac='A1', cellNumberHigh=2, configInfo='null', configStatus=null and online=null.
        return "BlgItem{" +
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
                ", wifiSocketType=" + wifiSocketType +
                ", loraNumber=" + loraNumber +
                ", spreadingFactor=" + spreadingFactor +
                ", frequency1=" + frequency1 +
                ", frequency2=" + frequency2 +
                ", communicationMode=" + communicationMode +
                ", cellNumberHigh=" + cellNumberHigh +
                ", cellNumberLow=" + cellNumberLow +
                ", loraWorkMode=" + loraWorkMode +
                ", loraLocateSendIp='" + loraLocateSendIp + '\'' +
                ", loraLocateSendPort=" + loraLocateSendPort +
                ", loraLocateSendFrequent=" + loraLocateSendFrequent +
                ", loraLocateSocketType=" + loraLocateSocketType +
                ", loraInfoSendIp='" + loraInfoSendIp + '\'' +
                ", loraInfoSendPort=" + loraInfoSendPort +
                ", loraInfoSendFrequent=" + loraInfoSendFrequent +
                ", loraInfoSocketType=" + loraInfoSocketType +
                ", netStatus=" + netStatus +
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
