/*
 * Pairs a total count with one page of PodPatrolArea entities.
 */
package com.altetor.wwyt.pod.dto;

import java.util.List;

import com.altetor.wwyt.pod.entity.PodPatrolArea;

import lombok.Data;

/**
 * 巡更区域分页结果
 */
@Data
public class PatrolAreaFindDto {
	// 总条数
	private int totalSize;
	private List<PodPatrolArea> list;
}
