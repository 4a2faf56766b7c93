package com.altetor.wwyt.pod.vo;

import lombok.Data;

/**
 * @ClassName PodVehicleAlarmVO
 */

@Data
public class PodVehicleAlarmVO {

	/**
	 * 司机设备SN
	 */
	private String driverSn;

	/**
	 * 司机名称
	 */
	private String driverName;

	/**
	 * 司机部门名称
	 */
	private String driverDepartName;

	/**
	 * 司机id
	 */
	private Long driverId;

	/**
	 * 运单号
	 */
	private String waybillNumber;

	/**
	 * iconId
	 */
	private Integer iconId;

	/**
	 * 司机绑定类型
	 */
	private Long driverBindType;

	/**
	 * 车辆绑定类型
	 */
	private Long carBindType;

}
