/*
 * Declares one parameterless call returning a list of display-data items.
 */
package com.altetor.wwyt.pod.service;

import com.altetor.wwyt.pod.vo.PodDisplayDataVO;

import java.util.List;

public interface PodDataCountService {
    List<PodDisplayDataVO> get();
}
