package com.altetor.wwyt.pod.service;

/**
 * Version counter scoped by key and department; callers can compare values from get to detect
 * changes after increment.
 */
public interface PodPatrolVersionService {

	/**
	 * 增加版本号
	 * @param key
	 * @param deptId
	 */
	void increment(String key, long deptId);

	/**
	 * 获取版本号
	 * @param key
	 * @param deptId
	 * @return
	 */
	long get(String key,long deptId);
}
