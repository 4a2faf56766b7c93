/*
 * Carries a live evacuation snapshot as an API response: four headcounts and three per-area
 * breakdowns, where each area holds its list of people. Lombok generates getters, setters, equals,
 * hashCode, toString, a no-arg constructor, an all-args constructor and a builder for each of the
 * three classes. Swagger annotations describe the fields in the generated API docs.
 */
package com.altetor.wwyt.modular.emergency.controller.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

/**
 * 实时人员疏散详情DTO
 *
 */
@ApiModel(value = "实时人员疏散详情DTO")
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class LiveClearDetailResDTO implements Serializable {

	/**
	 * The counts are Integer rather than int, so a count that is never set stays null instead of
	 * defaulting to zero.
	 */
	@ApiModelProperty(value = "疏散总人数")
	private Integer totalClearNum;

	@ApiModelProperty(value = "未疏散总人数")
	private Integer totalNotClearNum;

	@ApiModelProperty(value = "已疏散未到达安全岛人数")
	private Integer totalClearedNotArriveSafetyIslandNum;

	@ApiModelProperty(value = "已到达安全岛人数")
	private Integer totalArrivedSafetyIslandNum;

	/**
	 * This class does no counting or grouping itself, so nothing checks the totals against the
	 * sizes of these lists.
	 */
	@ApiModelProperty(value = "未疏散人员明细")
	private List<LiveClearAreaDetailDTO> notClearDetailList;

	@ApiModelProperty(value = "已到达安全岛人员明细")
	private List<LiveClearAreaDetailDTO> arriveSafetyIslandDetailList;

	@ApiModelProperty(value = "已疏散未到达安全岛人员明细")
	private List<LiveClearAreaDetailDTO> clearedNotArriveSafetyIslandDetailList;

	@ApiModel(value = "区域人员疏散详情DTO")
	@Data
	@AllArgsConstructor
	@NoArgsConstructor
	@Builder
	public static class LiveClearAreaDetailDTO {
		/**
		 * This count is a separate field and is not derived from personList, so it can differ from
		 * the list's size.
		 */
		@ApiModelProperty(value = "人员总数")
		private Integer num;
		private String areaId;
		@ApiModelProperty(value = "区域名称")
		private String areaName;
		@ApiModelProperty(value = "人员明细列表")
		private List<PersonInfoDTO> personList;
	}

	@ApiModel(value = "人员信息DTO")
	@Data
	@AllArgsConstructor
	@NoArgsConstructor
	@Builder
	public static class PersonInfoDTO {
		private String sn;
		@ApiModelProperty(value = "binderId")
		private Long binderId;
		@ApiModelProperty(value = "binderType")
		private Integer binderType;
		@ApiModelProperty(value = "姓名")
		private String name;
		@ApiModelProperty(value = "性别")
		private String sexName;
		@ApiModelProperty(value = "工作单位")
		private String companyName;
		@ApiModelProperty(value = "部门")
		private String deptName;
		@ApiModelProperty(value = "岗位")
		private String postName;
		@ApiModelProperty(value = "疏散时间，秒")
		private Long evacuationSeconds;
	}

}
