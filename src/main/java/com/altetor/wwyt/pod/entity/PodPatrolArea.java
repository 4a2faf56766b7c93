/*
 * Maps a patrol area, with its fence, code-plate points and patrol path id, to the MongoDB
 * collection pod_patrol_area. Lombok supplies accessors and constructors, while equality is
 * written by hand and compares id alone.
 */
package com.altetor.wwyt.pod.entity;

import com.altetor.wwyt.pod.dto.RailDto;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Objects;

import javax.persistence.Id;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 巡检区域实体类
 *
 */
@Document(value = "pod_patrol_area")
@NoArgsConstructor
@AllArgsConstructor
@Data
@ToString
public class PodPatrolArea {

	private @Id
	String id;
	/*租户id*/
	private Long tenentId;
	/*组织机构*/
	private String orgCode;
	/*区域编号*/
	private String code;
	/*所属部门*/
	private Long departId;
	/*部门名称*/
	@NotNull(message = "所属部门名称不能为空")
	private String departmentName;
	/*巡检区域名称*/
	private String patrolAreaName;
	/*最少被检查覆盖数量*/
	private Integer checkLeastNum;
	/*最少被检测数量限制*/
	@Min(value = 1, message = "请检查最少数量是否为正整数")
	private Integer leastNumLimit;
	/*停留时间*/
	private Integer checkStayTime;
	/*最少滞留时间限制*/
	@Min(value = 1, message = "请检查最少滞留时间是否为正整数")
	private Integer stayTimeLimit;
	/*备注*/
	private String remark;

	/*电子围栏*/
	private RailDto railDto;
	/*码牌点集合*/
	private List<PodPatrolPoint> podPatrolPoints;
	/*巡检路线id*/
	private String patrolPathId;
	/*创建时间*/
	private LocalDateTime createTime;
	/*修改时间*/
	private LocalDateTime updateTime;
	/*逻辑删除 0未删除，1删除*/
	private Integer deleteFlag;


	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		PodPatrolArea that = (PodPatrolArea) o;
		return Objects.equals(id, that.id);
	}

	/**
	 * Hashes only id, which keeps it consistent with equals.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(id);
	}
}
