package com.altetor.wwyt.pod.service;

import com.altetor.wwyt.pod.bean.PodPatrolAreaIdAndNameBean;
import com.altetor.wwyt.pod.bean.PodPatrolBeaconTriggerData;
import com.altetor.wwyt.pod.bean.PodPatrolGroupIdAndNameBean;
import com.altetor.wwyt.pod.bean.PodPatrolGroupTotalTimeBean;
import com.altetor.wwyt.pod.bean.PodPatrolPathBean;
import com.altetor.wwyt.pod.bean.PodPatrolPathIdAndNameBean;
import com.altetor.wwyt.pod.dto.patrol.PodPatrolAreaSummaryDTO;
import com.altetor.wwyt.pod.dto.patrol.PodPatrolDetailAreaPageRequestDTO;
import com.altetor.wwyt.pod.dto.patrol.PodPatrolDetailPathPageRequestDTO;
import com.altetor.wwyt.pod.dto.patrol.PodPatrolGroupSummaryDTO;
import com.altetor.wwyt.pod.dto.patrol.PodPatrolPathSummaryDTO;
import com.altetor.wwyt.pod.dto.patrol.PodPatrolSummaryDTO;
import com.altetor.wwyt.pod.entity.PodPatrolAreaResult;
import com.altetor.wwyt.pod.entity.PodPatrolPathResult;

import java.time.LocalDateTime;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * Patrol statistics; each validRate method returns qualified / (qualified + abnormal). For
 * example, 8 qualified and 2 abnormal give 0.8.
 */
public interface PodPatrolStatisticsService {

  /**
   * 人员巡检轨迹上传
   *
   * @param param 上传参数
   */
  void saveBeaconTriggerData(PodPatrolBeaconTriggerData param);

  /**
   * 按照巡检路线统计
   *
   * @param param 保存巡检路线记录
   */
  void pathCalc(PodPatrolPathBean param, LocalDateTime taskDay);

  /**
   * 巡检合格率=正常+未超时+超时/正常+未超时+超时+缺卡
   *
   * @param startDay 统计开始时间
   * @param endDay   统计结束时间
   */
  PodPatrolSummaryDTO summary(LocalDateTime startDay, LocalDateTime endDay);

  /**
   * 巡检数据详细=》按路线详细-分页数据接口
   *
   * @param startDay        统计开始时间
   * @param endDay          统计结束时间
   * @param pageRequest     分页参数
   * @return
   */
  Page<PodPatrolPathSummaryDTO> summaryPath(LocalDateTime startDay, LocalDateTime endDay, Pageable pageRequest);

  /**
   * 巡检数据详细=》按区域详细-分页数据接口
   *
   * @param startDay
   * @param endDay
   * @param pageRequest
   * @return
   */
  Page<PodPatrolAreaSummaryDTO> summaryArea(LocalDateTime startDay, LocalDateTime endDay, Pageable pageRequest);

  /**
   * 巡检数据详细=》按巡检组详细-分页数据接口
   *
   * @param startDay
   * @param endDay
   * @param pageRequest
   * @return
   */
  Page<PodPatrolGroupSummaryDTO> summaryGroup(LocalDateTime startDay, LocalDateTime endDay, Pageable pageRequest);

  /**
   * 巡检详情=><br> 按路线查看详情-选择器接口: 按路线类型ID分组, 去重且按路线ID排序
   *
   * @param startDay
   * @param endDay
   * @return
   */
  List<PodPatrolPathIdAndNameBean> detailPathList(LocalDateTime startDay, LocalDateTime endDay);

  /**
   * 巡检详情=><br> 按路线查看详情-选择器接口: 根据选择器选择路线ID联动=》查询有数据的时间列表, 去重且升序
   *
   * @param startDay
   * @param endDay
   * @return
   */
  List<String> detailPathTimeStrList(LocalDateTime startDay, LocalDateTime endDay);

  /**
   * 巡检详情=><br> 根据路线类型ID、部门ID和时间，查询路线信息分页数据接口
   *
   * @param startDay
   * @param endDay
   * @param pageRequest
   * @param searchParam
   * @return
   */
  Page<PodPatrolPathResult> detailPathPage(LocalDateTime startDay, LocalDateTime endDay, Pageable pageRequest,
      PodPatrolDetailPathPageRequestDTO searchParam);

  /**
   * 巡检详情-按路线查看详细-弹界面区域列表查询(主要是“起始时间”和“序列点名称”)
   *
   * @param pathId
   * @param triggerTime(寻找数据的触发时间点)
   * @return List<PodPatrolAreaResult>
   */
  List<PodPatrolAreaResult> detailPathAreaList(Long pathId, LocalDateTime triggerTime);

  /**
   * 巡检详情-=》按区域查看详情-选择器接口: 按区域类型ID分组, 去重且按路线ID排序
   *
   * @param startDay
   * @param endDay
   * @return
   */
  List<PodPatrolAreaIdAndNameBean> detailAreaList(LocalDateTime startDay, LocalDateTime endDay);

  /**
   * 巡检详情=><br> 按区域查看详情-选择器接口: 根据选择器选择区域ID联动=》查询有数据的时间列表, 去重且升序
   *
   * @param startDay
   * @param endDay
   * @return
   */
  List<String> detailAreaTimeStrList(LocalDateTime startDay, LocalDateTime endDay);

  /**
   * 巡检详情=><br> 根据区域类型ID、部门ID和时间，查询区域信息分页数据接口
   *
   * @param startDay
   * @param endDay
   * @param pageRequest
   * @param searchParam
   * @return
   */
  Page<PodPatrolAreaResult> detailAreaPage(LocalDateTime startDay, LocalDateTime endDay, Pageable pageRequest,
      PodPatrolDetailAreaPageRequestDTO searchParam);

  /**
   * 巡检详情=><br> 按巡检组查看详情-选择器接口
   *
   * @param startDay 开始时间
   * @param endDay   结束时间
   * @return List<PodPatrolGroupIdAndNameBean>
   */
  List<PodPatrolGroupIdAndNameBean> detailGroupList(LocalDateTime startDay, LocalDateTime endDay);

  /**
   * 统计合格率-路线<br> 巡检数据汇总统计之巡检路线的合格率统计<br> 合格数=>正常+未超时:<br> 异常数=>巡检异常+超时异常+设备异常+缺卡异常:<br> 合格率公式 = 合格数/(合格数+异常数)
   *
   * @param startDay 开始时间
   * @param endDay   结束时间
   * @return
   */
  double pathValidRate(LocalDateTime startDay, LocalDateTime endDay);

  /**
   * 统计合格率-路线<br> 巡检数据汇总统计之巡检路线的合格率统计<br> 合格数=>正常+未超时:<br> 异常数=>巡检异常+超时异常+设备异常+缺卡异常:<br> 合格率公式 = 合格数/(合格数+异常数)
   *
   * @param startDay 开始时间
   * @param endDay   结束时间
   * @param pathId   路线ID
   * @return
   */
  double pathValidRate(LocalDateTime startDay, LocalDateTime endDay, Long pathId);

  /**
   * 统计合格率-区域<br> 巡检数据汇总统计之巡检区域的合格率统计<br> 合格数=>正常+未超时:<br> 异常数=>巡检异常+超时异常+设备异常+缺卡异常:<br> 合格率公式 = 合格数/(合格数+异常数)
   *
   * @param startDay 开始时间
   * @param endDay   结束时间
   * @return
   */
  double areaValidRate(LocalDateTime startDay, LocalDateTime endDay);

  /**
   * 统计合格率-区域<br> 巡检数据汇总统计之巡检区域的合格率统计<br> 合格数=>正常+未超时:<br> 异常数=>巡检异常+超时异常+设备异常+缺卡异常:<br> 合格率公式 = 合格数/(合格数+异常数)
   *
   * @param startDay 开始时间
   * @param endDay   结束时间
   * @param pathId   区域ID
   * @return
   */
  double areaValidRate(LocalDateTime startDay, LocalDateTime endDay, Long pathId);

  /**
   * 统计合格率-巡检组<br> 巡检数据汇总统计之巡检组的合格率统计<br> 合格数=>正常+未超时:<br> 异常数=>巡检异常+超时异常+设备异常+缺卡异常:<br> 合格率公式 = 合格数/(合格数+异常数)
   *
   * @param startDay 开始时间
   * @param endDay   结束时间
   * @return
   */
  double groupValidRate(LocalDateTime startDay, LocalDateTime endDay);

  /**
   * 统计合格率-巡检组<br> 巡检数据汇总统计之巡检组的合格率统计<br> 合格数=>正常+未超时:<br> 异常数=>巡检异常+超时异常+设备异常+缺卡异常:<br> 合格率公式 = 合格数/(合格数+异常数)
   *
   * @param startDay 开始时间
   * @param endDay   结束时间
   * @param groupId  巡检组ID
   * @return
   */
  double groupValidRate(LocalDateTime startDay, LocalDateTime endDay, Long groupId);

  /**
   * 巡检路线的合格率
   */
  double pathSuccessRateConfig();

  /**
   * 巡检组 巡检总时长 统计工具
   *
   * @param startDay 开始时间
   * @param endDay   结束时间
   * @param groups   组列表数据
   * @return List<PodPatrolGroupTotalTimeBean>
   */
  List<PodPatrolGroupTotalTimeBean> groupTotalTimeSeconds(
      LocalDateTime startDay,
      LocalDateTime endDay,
      List<PodPatrolGroupIdAndNameBean> groups
  );

}
