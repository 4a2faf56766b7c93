package com.altetor.wwyt.pod.service;

import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.pod.alarm.PodAreaAlarmEventTypeEnums;
import com.altetor.wwyt.pod.dto.AreaDeleteDto;
import com.altetor.wwyt.pod.dto.AreaIdAndNameDto;
import com.altetor.wwyt.pod.dto.AreaIdAndRailInfoDto;
import com.altetor.wwyt.pod.dto.RailDto;
import com.altetor.wwyt.pod.dto.RailLonLatDTO;
import com.altetor.wwyt.pod.dto.ScreenAreaDto;
import com.altetor.wwyt.pod.dto.request.PodAreaRailDTO;
import com.altetor.wwyt.pod.entity.PodArea;
import com.altetor.wwyt.pod.entity.PodAreaRailInfo;
import com.altetor.wwyt.pod.util.ValidAlarmTimeResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * <p>地图信息表 服务类</p>
 *
 */
public interface PodAreaService {

    /**
     * 添加铁围栏
     *
     * @param area
     */
    PodArea add(PodArea area);

    /**
     * 更新铁围栏
     *
     * @param area
     */
    void update(PodArea area);


    /**
     * 删除铁围栏
     *
     * @param param
     */
    void delete(AreaDeleteDto param);

    /**
     * 根据区域名称查询
     *
     * @param areaName 区域名称
     * @return PodArea
     */
    PodArea findByAreaName(String areaName);

    /**
     * @param orgCode  orgCode
     * @param areaName 区域名称
     * @param areaType 区域类型
     * @param pageable 分页信息
     * @return Page<PodArea>
     */
    Page<PodArea> multiQuery(String orgCode, String areaName, Byte areaType, Pageable pageable);

    /**
     * Creates the area on the open platform from a list of floors, a name and a description.
     */
    ResultBean addAreaToOpen(String orgCode, ArrayList<String> floor, String name, String description);

    /**
     * openId identifies which open platform area is edited.
     */
    ResultBean editAreaToOpen(String orgCode, String openId, ArrayList<String> floor, String name, String description);

    /**
     * 地图编辑更新
     *
     * @param area
     * @param rails
     * @return
     */
    ResultBean updateAreaAndRail(PodArea area, List<PodAreaRailDTO> rails);

    /**
     * 地图创建并存储
     *
     * @param area
     * @param rails
     * @return
     */
    PodArea addAreaAndRail(PodArea area, List<RailDto> rails);


    /**
     * 根据 openAreaId 查询
     *
     * @param openAreaId
     * @return
     */
    PodArea findByOpenAreaId(String openAreaId);

    /**
     * 根据 openAreaId 查询地图轨道信息
     *
     * @param openAreaId
     * @return
     */
    List<RailDto> queryRailsByOpenAreaId(String openAreaId);

    /**
     * 根据 areaId 查询地图轨道信息
     *
     * @param areaId
     * @return
     */
    List<RailDto> queryRailsByAreaId(Long areaId);

    /**
     * 根据 openAreaId 查询地图 Id
     *
     * @param openAreaId
     * @return
     */
    Long queryAreaIdByOpenAreaId(String openAreaId);


    /**
     * 根据 areaId 查询地图 开放平台的 areaId
     *
     * @param areaId
     * @return
     */
    String queryOpenAreaIdByAreaId(Long areaId);


    /**
     * 根据id查询区域
     *
     * @param id
     * @return
     */
    PodArea findById(Long id);

    /**
     * 批量查找
     *
     * @param ids
     * @return
     */
    List<PodArea> findAll(List<Long> ids);

    /**
     * 根据 orgCode 单位code 查询 openAreaIds 和 名称
     *
     * @param orgCode
     * @return
     */
    List<AreaIdAndNameDto> findOpenAreaIdAndName(String orgCode);

    /**
     * 删除
     *
     * @param param
     */
    void deleteSelective(PodArea param);

    /**
     * 根据 openAreaId 查询铁围栏信息
     *
     * @param openAreaId
     * @return List<PodAreaRailInfo>
     */
    List<PodAreaRailInfo> queryAreaRailInfos(String openAreaId);


    /**
     * 根据 Id 查询地图轨道信息-火星坐标
     *
     * @param id
     * @return List<RailLonLatDTO>
     */
    List<RailLonLatDTO> queryLngLatRailsByAreaId(String orgCode, Long id);


    /**
     * 获取地图绘制加工的相对坐标
     *
     * @param fileLocation   地图文件下载地址
     * @param imgLocationUrl 图片上下左右坐标值
     * @return String
     */
    String convertRailFieldCoord(String fileLocation, String imgLocationUrl);

    /**
     * 根据楼层获取地图对应的首屏区域ID
     *
     * @param floor 楼层
     * @return List<AreaIdAndRailInfoDto>
     */
    List<AreaIdAndRailInfoDto> findAreaIdAndRailByFloor(String floor);

    /**
     * 获取首屏地图ID和对应场地ID集合
     *
     * @param orgCode orgCode
     * @return List<ScreenAreaDto>
     */
    List<ScreenAreaDto> findScreenAreaDto(String orgCode);


    /**
     * Works out whether the alarm type is active at the given date for this organization.
     */
    public ValidAlarmTimeResult findAlarmActiveTime(String orgCode, Date date, PodAreaAlarmEventTypeEnums alarmEventTypeEnum);

    /**
     * Batch lookup by open area id; duplicates collapse because the input is a set.
     */
    List<PodArea> findByOpenAreaIds(Set<String> sets);

    /**
     * Returns only areas with the static check set, from the given open area ids.
     */
    List<PodArea> findCheckStaticByOpenAreaIds(ArrayList<String> authOpenAreaIds);

    /**
     * 查询区域id和开放区域id对应关系
     *
     * @param orgCode
     * @param tenantId
     * @return
     */
    Map<Long, String> findAreaIdAndOpenAreaIdMap(String orgCode, Long tenantId);

    /**
     * 根据场地Id获取栅栏位置-经纬度
     *
     * @param openAreaId 场地Id
     * @return java.util.List<com.altetor.wwyt.pod.dto.RailLonLatDTO>
     */
    List<RailLonLatDTO> queryLonLatRailsByOpenAreaId(String openAreaId);

    /**
     * 根据组织编码查找所有地区
     * @param orgCode
     * @param tenantId
     * @return
     */
    List<PodArea> findAll(String orgCode, Long tenantId);

    /**
     * 更新管建人是否为空
     * @param areaId
     * @param adminName
     */
    void updateAreaChargePerson(Long areaId, String adminName);

    /**
     * 根据区域Id集合  查询openArea数据
     * 跨租户
     * @param areaIdList
     * @return
     */
    List<String> findOpenAreaIdsByAreaIds(List<Long> areaIdList);

    /**
     * 查询全部权限内的可用场地
     * @return
     */
    List<PodArea> findAllAuthArea();

    /**
     * 转化前端传过来的轨道经纬度为jokit轨道
     * @param railDTOS
     * @param orgCode
     * @return
     */
    List<RailDto> convertLngLatRail2AltetorRail(List<PodAreaRailDTO> railDTOS, String orgCode);

    /**
     * Throws when any area in the list is still in use; call it before deleting areas.
     */
    void checkAreaUsed(List<PodArea> orgAreaList) throws Exception;

    /**
     * Looks areas up by unique id, which may differ from listByIds.
     */
    List<PodArea> findAllByUniqueIds(List<Long> areaIdList);

    /**
     * Loads areas by primary key id.
     */
    List<PodArea> listByIds(List<Long> areaIdList);

    /**
     * 根据场地Id获取场地下的人员汇总信息
     * @param areaId 场地Id
     * @param usernameId 登录用户Id
     * @param tenantId 团队Id
     * @return java.util.Map<java.lang.String, java.lang.Object>
     */
    Map<String, Object> getAreaSummaryByAreaId(Long areaId, String usernameId, Long tenantId);
}
