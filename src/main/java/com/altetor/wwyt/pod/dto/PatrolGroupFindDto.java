/*
 * Pairs a total count with one page of PodPatrolGroup entities, using Lombok accessors.
 */
package com.altetor.wwyt.pod.dto;

import java.util.List;

import com.altetor.wwyt.pod.entity.PodPatrolGroup;

import lombok.Data;

/**
 * 巡更班组分页结果
 */
@Data
public class PatrolGroupFindDto {
	// 总条数
	private int totalSize;
	private List<PodPatrolGroup> list;
}
