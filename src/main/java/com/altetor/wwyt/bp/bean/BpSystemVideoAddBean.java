/*
 * Carries a camera for create, edit and list. It holds the connection details (brand, device type,
 * IP, port as a string, account, password, channel), the map region, live and history video
 * addresses, the linked risk area and positioning area, that area's fence points as RailLonLatDTO,
 * and date and time format strings. evaluationId is a String while areaId is a Long.
 */
package com.altetor.wwyt.bp.bean;

import com.altetor.wwyt.pod.dto.RailLonLatDTO;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 系统视频(摄像头)新增/编辑/列表项
 */
@Data
public class BpSystemVideoAddBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /** 名称 */
    private String name;

    /** 品牌 */
    private String brand;

    /** 设备类型 */
    private String deviceType;

    /** IP */
    private String ip;

    /** 端口 */
    private String port;

    /** 账号 */
    private String account;

    /** 密码 */
    private String password;

    /** 通道号 */
    private String channelNo;

    /** 地图位置坐标 */
    private String region;

    /** 实时视频地址 */
    private String realTimeSite;

    /** 历史视频地址 */
    private String historySite;

    /** 所属风险区域id */
    private String evaluationId;

    /** 所属风险区域名称 */
    private String evaluationName;

    /** 关联定位区域id */
    private Long areaId;

    /** 关联定位区域名称 */
    private String areaName;

    /** 关联定位区域的围栏点 */
    private List<RailLonLatDTO> rails;

    /** 日期格式 */
    private String dateFormat;

    /** 时间格式 */
    private String timeFormat;
}
