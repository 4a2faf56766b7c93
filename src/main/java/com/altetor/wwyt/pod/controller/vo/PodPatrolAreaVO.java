/*
 * Holds one patrol area as a plain data object: its identity, tenant and organization, owning
 * department, bounds on visit count and stay time, two trajectory forms (a RailDto and the current
 * PodAreaRailDTO), the patrol points it contains and the id of its patrol path.
 */
package com.altetor.wwyt.pod.controller.vo;

import com.altetor.wwyt.pod.dto.RailDto;
import com.altetor.wwyt.pod.dto.request.PodAreaRailDTO;
import com.altetor.wwyt.pod.entity.PodPatrolPoint;

import java.time.LocalDateTime;
import java.util.List;

import javax.persistence.Id;
import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field, so the point
 * list and nested trajectory objects take part in equality.
 */
@Data
public class PodPatrolAreaVO {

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
  private Long departId;

  @NotNull(message = "所属部门名称不能为空")
  private String departmentName;
  /**
   * 巡检区名称
   */
  private String patrolAreaName;
  /**
   * 巡检次数-下限
   */
  private Integer checkLeastNum;
  /**
   * 巡检次数-上限
   */
  private Integer leastNumLimit;
  /**
   * 停留时间-下限
   */
  private Integer checkStayTime;
  /**
   * 停留时间-上限
   */
  private Integer stayTimeLimit;

  /**
   * 备注
   */
  private String remark;
  /**
   * 轨迹
   */
  private RailDto railDto;
  /**
   * 当前的轨迹
   */
  private PodAreaRailDTO fixedRail;
  /**
   * 巡检点列表
   */
  private List<PodPatrolPoint> podPatrolPoints;
  /**
   * 巡检路线ID
   */
  private String patrolPathId;
  /**
   * 创建时间
   */
  private LocalDateTime createTime;
  /**
   * 更新时间
   */
  private LocalDateTime updateTime;

}
