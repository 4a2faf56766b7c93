/*
 * Mongo document pod_patrol_group for a patrol team under tenant and org, with its owning
 * department and the members stored inline as PatrolGroupUserDto entries. deleteFlag is a plain
 * Integer, so reads must filter on 0 themselves.
 */
package com.altetor.wwyt.pod.entity;

import com.altetor.wwyt.pod.dto.PatrolGroupUserDto;

import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 巡检班组
 */
@Document("pod_patrol_group")
@Data
public class PodPatrolGroup {

	/**
	 * The String id maps to Mongo _id.
	 */
	@Id
	private String id;
	/*租户id*/
	private Long tenentId;
	/*组织机构*/
	private String orgCode;
	/*班组名称*/
	private String groupName;
	/*所属部门*/
	private Long departId;
	/*部门名称*/
	private String depatName;
	/*班组人员*/
	private List<PatrolGroupUserDto> groupUserDtos;
	/*备注*/
	private String remark;
	/*创建时间*/
	private LocalDateTime createTime;
	/*修改时间*/
	private LocalDateTime updateTime;
	/*逻辑删除 0未删除，1删除*/
	private Integer deleteFlag;
}
