package com.altetor.wwyt.pod.service;

/**
 * 围栏引用接口
 *
 */
public interface PodRailReferenceService {
}
