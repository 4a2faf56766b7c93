package com.altetor.wwyt.pod.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * @ClassName PodVehicleAlarmEventVO
 * @Description 报警事件列表展示结果对象
 */
@Data
public class PodVehicleAlarmEventVO implements Serializable {

	/**
	 * 序列号
	 */
	private static final long serialVersionUID = -2279337115939592344L;

	/**
	 * ID
	 */
	@ApiModelProperty(value = "ID")
	private Long id;

	/**
	 * 车牌号
	 */
	@ApiModelProperty(value = "车牌号")
	private String carNumber;

	/**
	 * 司机ID
	 */
	@ApiModelProperty(value = "司机ID")
	private Long driverId;

	/**
	 * 司机名称
	 */
	@ApiModelProperty(value = "司机名称")
	private String driverName;

	/**
	 * 司机绑定类型
	 */
	private Integer driverBindType;

	/**
	 * 报警类型
	 */
	private String alarmType;


	/**
	 * 报警时间
	 */
	private String alarmTime;

	/**
	 * 报警信息
	 */
	private String alarmInfo;

	/**
	 * 车辆类型
	 */
	private String carType;

	/**
	 * 报警位置
	 */
	private String alarmLocation;

	/**
	 * 处理状态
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
	 * 车辆的SN
	 */
	private String vehicleSn;

	/**
	 * 区域ID
	 */
	private Long areaId;

	/**
	 * 事件的X
	 */
	private double x;

	/**
	 * 事件的Y
	 */
	private double y;


	/**
	 * 事件的lng经度
	 */
	private double lng;

	/**
	 * 事件的lat纬度
	 */
	private double lat;


	/**
	 * 楼层号
	 */
	private String floorNo;

	/**
	 * 部门名称
	 */
	@ApiModelProperty(value = "部门名称")
	private String departName;

}
