/*
 * MongoDB document holding one patrol path's arrival success, failure and total point counts for a
 * day, together with the group and area id sets involved. Lombok @Data generates the accessors,
 * equals and hashCode. The compound indexes serve lookups by organisation, tenant and day, and by
 * path and day.
 */
package com.altetor.wwyt.pod.entity;

import java.util.Set;

import javax.persistence.Id;

import lombok.Data;

import org.springframework.data.mongodb.core.index.CompoundIndex;
import org.springframework.data.mongodb.core.index.CompoundIndexes;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * Mongo 存储巡查路线每日数据的集合
 */
@Data
@CompoundIndexes({
		// Queries can use this index only when they filter on a leading prefix of these keys, for
		// example orgCode with tenentId, or orgCode, tenentId and patrolDate.
		@CompoundIndex(name = "orgCode_tenentId_patrolDate_departId_patrolPathId", def = "{'orgCode':1, 'tenentId': 1, 'patrolDate': 1, 'departId': 1, 'patrolPathId': 1 }"),
		@CompoundIndex(name = "patrolPathId_patrolDate", def = "{'patrolPathId':1, 'patrolDate': 1}"),
        @CompoundIndex(name = "tenant_org_patrolTime", def = "{'tenentId':1, 'orgCode': 1, 'patrolTime': 1}")
})
@Document("pod_patrol_path_daily_data")
public class PodPatrolPathDailyData {

	/**
	 * id	唯一标识
	 */
	@Id
	private String			id;

	// Unlike the id fields, patrolDate is stored as a string, so its range queries and index order
	// are lexical.
	private String orgCode;

	private Long tenentId;

	/**
	 * 任务巡查路线id
	 */
	private String	patrolPathId;

	/**
	 * 巡查路线名称
	 */
	private String	patrolPathName;

	/**
	 * 到岗成功数
	 */
	private Integer	patrolSuccessNum;

	/**
	 * 到岗失败数
	 */
	private Integer	patrolFailNum;

	/**
	 * 巡查点总数
	 */
	private Integer patrolTotalNum;

	/**
	 * 巡查组ids
	 */
	private Set<String>	patrolGroupIds;

	/**
	 * 巡查区域ids
	 */
	private Set<String>	patrolAreaIds;

	/**
	 * 巡查天
	 */
	private String	patrolDate;

	/**
	 * 状态
	 */
	private Integer status;

	/**
	 * 创建时间
	 */
	private Long	createTime;

	/**
	 * 部门id
	 */
	private Long departId;
}
