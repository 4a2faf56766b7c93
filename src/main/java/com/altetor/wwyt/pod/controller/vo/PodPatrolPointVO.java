/*
 * Holds one patrol point as a plain data object: tenant, organization, department, name and type,
 * a converted trajectory string, its beacons, a must-patrol flag and the id of the patrol area it
 * belongs to.
 */
package com.altetor.wwyt.pod.controller.vo;

import com.altetor.wwyt.pod.dto.BeaconDTO;

import java.time.LocalDateTime;
import java.util.List;

import javax.persistence.Id;
import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class PodPatrolPointVO {
  /**
   * ID
   */
  @Id
  private String id;
  /**
   * 租户ID
   */
  private Long tenentId;
  /**
   * 所属组织code
   */
  private String orgCode;
  /**
   * 编号
   */
  private String code;
  /**
   * 所属部门
   */
  
  @NotNull(message = "所属部门不能为空")
  private Long departId;
  /**
   * 所属部门名称
   */
  @NotEmpty(message = "所属部门名称不能为空")
  private String departmentName;
  /**
   * 巡检点名称
   */
  @NotEmpty(message = "巡检点名称不能为空")
  private String patrolPointName;
  /**
   * 巡检点类型
   */
  @NotNull(message = "巡检点类型不能为空")
  private Integer patrolPointType;
  /**
   * 备注
   */
  private String remark;
  /**
   * 转换后的轨迹
   */
  private String converRails;
  /**
   * 信标列表
   */
  private List<BeaconDTO> beaconDTOS;
  /**
   * 是否是一定要走点
   */
  private Integer mustPatrol;
  /**
   * 所属巡检区域ID
   */
  private String patrolAreaId;
  /**
   * 创建时间
   */
  private LocalDateTime createTime;
  /**
   * 更新时间
   */
  private LocalDateTime updateTime;

}
