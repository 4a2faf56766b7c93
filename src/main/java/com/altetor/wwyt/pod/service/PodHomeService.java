/*
 * Declares home-page statistics: job and external-car counts for a given Date, higher-alarm areas
 * between long start and end times, and today's alarm total. It also covers a safe-days figure
 * returned as a String and an alarm trend over a number of days.
 */
package com.altetor.wwyt.pod.service;

import com.altetor.wwyt.pod.vo.home.PodAlarmTendencyVO;
import com.altetor.wwyt.pod.vo.home.PodHigherAlarmAreaVO;
import com.altetor.wwyt.pod.vo.home.PodTodayExternalCarNumVO;
import com.altetor.wwyt.pod.vo.home.PodTodayJobsVO;

import java.util.Date;
import java.util.List;

public interface PodHomeService {
    PodTodayJobsVO searchJobNum(String buileId, Long findTenentId, Date day);

    PodTodayExternalCarNumVO searchExternalCarsNum(String buildId, Long findTenentId, Date day);

    List<PodHigherAlarmAreaVO> searchHigherAlarmArea(long startTime, long endTime, String buildId, Long findTenentId);

    int findToDayAlarms();

    String findAreaSafeDays(String buildId, Long tenentId);

    PodAlarmTendencyVO searchAlarmTendency(int days);
}
