/*
 * Carries one area alarm event as plain data: numeric type codes with their display names, linked
 * image, video, area and person ids, the position as both x/y and longitude/latitude, the floor,
 * and status and handling details. All times are held as strings, not date types. The class has no
 * logic of its own. Lombok generates the getters, setters and toString, and equals and hashCode
 * compare every field.
 */
package com.altetor.wwyt.pod.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;

@Setter
@Getter
@ToString
@EqualsAndHashCode
public class PodAreaAlarmEventVO implements Serializable {

    /**
     * Fixing the serialization id keeps earlier serialized forms readable after field changes, as
     * long as this value stays the same.
     */
    private static final long serialVersionUID = 9016467522817381489L;
    private Long id;

    /**
     * 报警类型
     */
    private Integer alarmType;

    /**
     * 报警类型名称
     */
    private String alarmTypeName;

    /**
     * 类型
     */
    private Integer type;

    /**
     * 报警图片ID
     */
    private Long alarmImageId;

    /**
     * 报警区域ID
     */
    private Long areaId;

    /**
     * 报警视频ID
     */
    private Long videoId;

    /**
     * 人员名称/区域名称
     */
    private String personNameOrAreaName;

    /**
     * 人员SN
     */
    private String sn;

    /**
     * 人员ID
     */
    private Long personId;

    /**
     * 报警位置x坐标
     */
    private Double x;

    /**
     * 报警位置y坐标
     */
    private Double y;

    /**
     * 报警位置经度
     */
    private Double lng;

    /**
     * 报警位置纬度
     */
    private Double lat;

    /**
     * 楼层编号
     */
    private String floorNo;

    /**
     * 报警状态
     */
    private String status;

    /**
     * 处理时间
     */
    private String handleTime;

    /**
     * 处理信息
     */
    private String handleInfo;

    /**
     * 报警信息
     */
    private String alarmInfo;

    /**
     * 报警位置
     */
    private String alarmLocation;

    /**
     * 报警时间
     */
    private String alarmTime;

    /**
     * 开放区域ID
     */
    private String openAreaId;

    /**
     * 报警图片地址
     */
    private String alarmImageUrl;

    /**
     * 区域责任人
     */
    private String regionalStaff;

    /**
     * 当前区域人员
     */
    private String currentAreaPersonnel;

    private String typeName;

    /**
     * 绑定类型
     */
    private Integer bindType;

    /**
     * 详情
     */
    private String detail;

    /**
     * Only this field carries a Swagger description, which appears in the generated API
     * documentation.
     */
    @ApiModelProperty(value = "部门名称")
    private String departName;
}
