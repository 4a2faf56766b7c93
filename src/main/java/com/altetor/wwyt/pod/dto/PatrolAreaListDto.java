/*
 * Same shape as PatrolAreaFindDto, but its list holds PodPatrolAreaVO view objects instead of
 * entities.
 */
package com.altetor.wwyt.pod.dto;

import java.util.List;

import com.altetor.wwyt.pod.controller.vo.PodPatrolAreaVO;

import lombok.Data;

/**
 * 巡更区域分页结果（围栏已转换为经纬度）
 */
@Data
public class PatrolAreaListDto {
	// 总条数
	private int totalSize;
	private List<PodPatrolAreaVO> list;
}
