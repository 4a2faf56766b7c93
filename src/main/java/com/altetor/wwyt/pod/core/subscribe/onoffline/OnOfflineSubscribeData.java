/*
 * Holds one device presence report: device type, terminal MAC, whether it is online, the last
 * online time in milliseconds, and a device source code. It is a mutable Serializable bean with
 * plain getters and setters and no validation. OnOfflineSubscribeDataClass uses it as the type
 * argument of SubscribeData.
 */
package com.altetor.wwyt.pod.core.subscribe.onoffline;

import java.io.Serializable;

public class OnOfflineSubscribeData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 设备类型
     */
    private String deviceType;

    /**
     * 最后在线时间戳(毫秒)
     */
    private long lastTime;

    /**
     * 终端mac码
     */
    private String mac;

    /**
     * 是否在线
     */
    private boolean online;

    /**
     * 定位设备类型
     */
    private int src;

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * The boolean getter uses the is prefix, so JavaBeans tools see a property named online.
     */
    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public int getSrc() {
        return src;
    }

    public void setSrc(int src) {
        this.src = src;
    }

    @Override
    public String toString() {
        // Only deviceType and mac are quoted; the other fields print as raw numbers or true/false.
        final StringBuilder sb = new StringBuilder("OnOfflineSubscribeData{");
        sb.append("deviceType='").append(deviceType).append('\'');
        sb.append(", lastTime=").append(lastTime);
        sb.append(", mac='").append(mac).append('\'');
        sb.append(", online=").append(online);
        sb.append(", src=").append(src);
        sb.append('}');
        return sb.toString();
    }
}
