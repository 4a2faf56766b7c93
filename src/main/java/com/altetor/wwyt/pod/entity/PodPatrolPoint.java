/*
 * Maps a patrol point to the MongoDB collection pod_patrol_point, holding its department, name,
 * type, coordinate set, bound beacons, area link and soft-delete flag. Lombok generates the
 * accessors, equals, hashCode, toString and both constructors.
 */
package com.altetor.wwyt.pod.entity;

import com.altetor.wwyt.pod.dto.BeaconDTO;
import com.altetor.wwyt.pod.dto.RailDto;

import java.time.LocalDateTime;
import java.util.List;

import javax.persistence.Id;
import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.springframework.data.mongodb.core.mapping.Document;

@Document("pod_patrol_point")
@Data
@NoArgsConstructor
@AllArgsConstructor
public class PodPatrolPoint {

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
   * 所属机构
   */
  private String orgCode;
  /**
   * 巡检点编码
   */
  private String code;
  /**
   * 所属部门ID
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
   * 位置坐标点集
   */
  private List<RailDto> patrolPointRails;
  /**
   * 绑定信标集合
   */
  private List<BeaconDTO> beaconDTOS;
  /**
   * 必要巡检点
   */
  private Integer mustPatrol;
  /**
   * 巡检区域ID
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
  /**
   * 删除标记
   */
  private Integer deleteFlag;
}
