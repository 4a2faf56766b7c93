/*
 * Holds one floor's area name with its point list; Lombok's @Data generates the accessors.
 */
package com.altetor.wwyt.pod.dto;

import lombok.Data;

import java.util.List;

/**
 * @Description: PodAreaPointInfoDTO
 */
@Data
public class PodAreaPointInfoDTO {

	/**楼层名称*/
	private String floorNo;
	/**点位信息*/
	private List<PodAreaPointDTO> points;

	private String areaName; //区域名称


}
