/*
 * Returns a new, empty, modifiable list on every call; it reads no data and keeps no state.
 */
package com.altetor.wwyt.pod.service.impl;

import com.google.common.collect.Lists;
import com.altetor.wwyt.pod.service.PodDataCountService;
import com.altetor.wwyt.pod.vo.PodDisplayDataVO;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class PodDataCountServiceImpl implements PodDataCountService {

	@Override
	public List<PodDisplayDataVO> get() {
		final List<PodDisplayDataVO> voList = Lists.newArrayList();
		return voList;
	}
}
