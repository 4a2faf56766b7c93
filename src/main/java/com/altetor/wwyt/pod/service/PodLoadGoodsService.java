/*
 * Declares save, update, delete and lookup by String id, lookup by name, and an unfiltered list
 * for PodLoadGoods records.
 */
package com.altetor.wwyt.pod.service;

import com.altetor.wwyt.pod.entity.PodLoadGoods;

import java.util.List;

public interface PodLoadGoodsService {

	public void saveGoods(PodLoadGoods goods);
	public void updateGoods(PodLoadGoods goods);
	public void deleteGoods(String id);
	public List<PodLoadGoods> queryList();
	public PodLoadGoods findById(String id);
	public PodLoadGoods findByName(String name);

	
}
