/*
 * One page of patrol points; totalSize is the count across all pages, not the size of list.
 */
package com.altetor.wwyt.pod.dto;

import java.util.List;

import com.altetor.wwyt.pod.entity.PodPatrolPoint;

import lombok.Data;

/**
 * 巡更点分页结果
 */
@Data
public class PointFindDto {
	// 总条数
	private int totalSize;
	private List<PodPatrolPoint> list;
}
