package com.altetor.wwyt.pod.entity;

import com.altetor.wwyt.pod.dto.patrol.PodPatrolFrequency;

import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 巡检路线 (the areas and groups are stored inside the path document)
 */
@Document("pod_patrol_path")
@Data
public class PodPatrolPath {

	/**
	 * Groups and areas are embedded copies, so editing a PodPatrolGroup document does not change
	 * paths already saved with it.
	 */
	@Id
	private String id;
	/*租户id*/
	private Long tenentId;
	/*组织机构*/
	private String orgCode;
	/*所属部门*/
	private Long departId;
	/*部门名称*/
	private String departName;
	/*巡检路线名称*/
	private String patrolPathName;
	/*巡检时间点前可提前的分钟数*/
	private Integer beforeTime;
	/*巡检时间点后可延后的分钟数*/
	private Integer afterTime;
	/*巡检班组*/
	private List<PodPatrolGroup> podPatrolGroups;
	/*巡检区域 (按巡检顺序)*/
	private List<PodPatrolArea> patrolAreas;
	/*备注*/
	private String remark;
	/*巡检时间设置*/
	private PodPatrolFrequency timeSetting;
	/*统计规则 0按巡检组 1按个人, see PodPatrolRuleTypeEnum*/
	private Integer ruleType;
	/*创建时间*/
	private LocalDateTime createTime;
	/*修改时间*/
	private LocalDateTime updateTime;
	/*逻辑删除 0未删除，1删除*/
	private Integer deleteFlag;
}
