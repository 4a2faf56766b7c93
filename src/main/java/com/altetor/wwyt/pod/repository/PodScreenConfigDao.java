/*
 * Spring Data JPA repository for PodScreenConfig rows, with derived queries by page, by title and
 * page, by parent id, and by page plus display index.
 */
package com.altetor.wwyt.pod.repository;

import com.altetor.wwyt.pod.entity.PodScreenConfig;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface PodScreenConfigDao extends JpaRepository<PodScreenConfig, Long> {

	PodScreenConfig findByTitleAndPage(String title,Integer page);

	List<PodScreenConfig> findByPage(Integer page);

	// 获取父级下所有的直属子项
	List<PodScreenConfig> findByParentId(Long parentId);

	List<PodScreenConfig> findByPageAndDisplayIndex(Integer page ,  Integer disPlayIndex);

}
