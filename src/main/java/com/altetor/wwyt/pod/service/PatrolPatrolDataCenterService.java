package com.altetor.wwyt.pod.service;

import com.altetor.wwyt.pod.dto.patrol.PatrolPatrolDataCenterParam;
import com.altetor.wwyt.pod.dto.patrol.PodPatrolPathSummaryVO;
import com.altetor.wwyt.pod.entity.PodPatrolAreaResultData;
import com.altetor.wwyt.pod.entity.PodPatrolPathResultData;
import com.altetor.wwyt.pod.util.PageData;
import com.altetor.wwyt.pod.vo.patrol.PodPatrolAreaSummaryVO;
import com.altetor.wwyt.pod.vo.patrol.PodPatrolEmpDetailVO;
import com.altetor.wwyt.pod.vo.patrol.PodPatrolGroupDetailVO;
import com.altetor.wwyt.pod.vo.patrol.PodPatrolGroupSummaryVO;
import com.altetor.wwyt.pod.vo.patrol.PodPatrolGroupVO;
import com.altetor.wwyt.pod.vo.patrol.PodPatrolSuccessDayVO;

import java.util.List;
import java.util.Map;

import org.springframework.core.io.Resource;

/**
 * Data center queries for patrol results, split into route (path) and area views; most methods
 * take the same parameter object and read only the fields they need.
 */
public interface PatrolPatrolDataCenterService {
    /**
     * 功能描述: 获取巡逻时间
     *
     * @param param 请求参数
     * @return <PodPatrolSuccessDayVO>
     */
    PodPatrolSuccessDayVO getSuccessDays(PatrolPatrolDataCenterParam param);

    /**
     * 分页查询路线汇总表 记录数
     *
     * @param param
     * @return
     */
    PageData<PodPatrolPathSummaryVO> searchPathSummary(PatrolPatrolDataCenterParam param);


    /**
     * 区域汇总表
     *
     * @param param
     * @return
     */
    PageData<PodPatrolAreaSummaryVO> searchAreaSummary(PatrolPatrolDataCenterParam param);


    /**
     * 获取路线巡逻达标率
     *
     * @param param
     * @return
     */
    Integer getPathSuccessRate(PatrolPatrolDataCenterParam param);

    /**
     * 巡逻路线分页查询
     *
     * @param param
     * @return
     */
    PageData<PodPatrolPathResultData> searchPathDetail(PatrolPatrolDataCenterParam param);


    /**
     * 区域明细表 分页查找
     *
     * @param param
     * @return
     */
    PageData<PodPatrolAreaResultData> searchAreaDetail(PatrolPatrolDataCenterParam param);


    /**
     * 获取区域巡逻达标率
     *
     * @param param
     * @return
     */
    Integer getAreaSuccessRate(PatrolPatrolDataCenterParam param);

    /**
     * 查询有路线巡逻结果的时间
     *
     * @param param
     * @return
     */
    List<String> searchPatrolTime(PatrolPatrolDataCenterParam param);

    /**
     * 获取路线盈亏事件的check、uncheck 数量
     *
     * @param param
     * @return
     */
    Map<String, Map<String, Integer>> getPathAreaTrend(PatrolPatrolDataCenterParam param);

    /**
     * 根据路线结果id查询路线结果
     *
     * @param id
     * @return
     */
    PodPatrolPathResultData searchPathById(String id);


    /**
     * 根据区域结果id查询区域结果
     *
     * @param id
     * @return
     */
    PodPatrolAreaResultData searchAreaById(String id);

    /**
     * 获取每个路线或区域产生的事件数量
     *
     * @param param
     * @return
     */
    Map<String, Integer> getEveryPathSituation(PatrolPatrolDataCenterParam param);


    /**
     * 获取每个区域产生的事件数量
     *
     * @param param
     * @return
     */
    Map<String, Integer> getEveryAreaSituation(PatrolPatrolDataCenterParam param);

    /**
     * 设置路线巡逻统计情况
     *
     * @param id
     * @param situation
     */
    void unCountPath(String id, Integer situation);

    /**
     * 设置区域巡逻统计情况
     *
     * @param id
     * @param situation
     */
    void unCountArea(String id, Integer situation);

    /**
     * 功能描述: 巡逻详情导出
     *
     * @param param 请求参数
     * @return <Resource>
     */
    Resource exportAll(PatrolPatrolDataCenterParam param);

    /**
     * 获取巡逻组汇总情况
     *
     * @param param
     * @return
     */
    PageData<PodPatrolGroupSummaryVO> getGroupSummary(PatrolPatrolDataCenterParam param);

    /**
     * Pages the per-group detail rows; the filters are taken from the same parameter object as
     * getGroupSummary.
     */
    PageData<PodPatrolGroupDetailVO> getGroupDetail(PatrolPatrolDataCenterParam param);

    /**
     * 获取巡逻组
     *
     * @return
     */
    List<PodPatrolGroupVO> getAllGroup(PatrolPatrolDataCenterParam param);

    /**
     * 根据巡逻结果id获取人员详情
     *
     * @param param
     * @return
     */
    PodPatrolEmpDetailVO getEmpDetail(PatrolPatrolDataCenterParam param);

    /**
     * 个人区域巡逻成功天数统计
     *
     * @param param
     * @return
     */
    List<String> searchAreaPatrolTime(PatrolPatrolDataCenterParam param);


    /**
     * 获取每个组名下所有人员巡逻异常的情况
     * @param param
     * @return
     */
    Map<String, Integer> getEveryGroupSituation(PatrolPatrolDataCenterParam param);
}
