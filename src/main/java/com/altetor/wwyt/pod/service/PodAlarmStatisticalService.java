package com.altetor.wwyt.pod.service;

import com.altetor.wwyt.pod.dto.AlarmCountDTO;
import com.altetor.wwyt.pod.dto.AlarmTrendDTO;
import com.altetor.wwyt.pod.dto.AlarmTypeNumDto;
import com.altetor.wwyt.pod.dto.StatisticalDto;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * Alarm statistics for charts and for the data center export.
 */
public interface PodAlarmStatisticalService {
    /**
     * @param param 请求参数
     * @return com.altetor.wwyt.pod.dto.AlarmTrendDTO
     * @Description 各告警类型告警趋势
     **/
    AlarmTrendDTO alarmTrend(StatisticalDto param);

    /**
     * @return java.util.Map<java.lang.String, java.lang.Integer>
     * @Description 每个类型的正在告警数量
     **/
    Map<String, Integer> everyTypeAlarmingCount();

    /**
     * @return java.util.List<com.altetor.wwyt.pod.dto.AlarmCountDTO>
     * @Description 每种告警类型产生的告警数量
     **/
    List<AlarmCountDTO> EveryTypeAlarmingCountFromAreaAlarmEvent();

    /**
     * @param param 请求参数
     * @return java.util.Map<java.lang.String, java.lang.Integer>
     * @Description 区域对应流水
     **/
    Map<String, Integer> countAreaAlarmEventNum(StatisticalDto param);

    /**
     * @param param 请求参数
     * @return com.altetor.wwyt.pod.dto.AlarmTypeNumDto
     * @Description 各告警类型告警数量
     **/
    AlarmTypeNumDto countAlarmTypeNum(StatisticalDto param);

    /**
     * @param param 请求参数
     * @return com.altetor.wwyt.pod.dto.AlarmTypeNumDto
     * @Description 各类型人员数量
     **/
    AlarmTypeNumDto searchEmpTypeCount(StatisticalDto param);

    /**
     * @param param 请求参数
     * @return org.apache.poi.hssf.usermodel.HSSFWorkbook
     * @Description 数据中心导出
     **/
    HSSFWorkbook export(StatisticalDto param);

    /**
     * @return java.util.Set<java.lang.String>
     * @Description 获取所有告警sn
     **/
    Set<String> findAlarmSn();

}
