package com.altetor.wwyt.pod.service;

import com.altetor.wwyt.pod.bean.PodEachBinderTypeSnBean;
import com.altetor.wwyt.pod.pojo.PodAreaLabelSnDTO;
import com.altetor.wwyt.pod.pojo.PodLableStatus;
import com.altetor.wwyt.pod.pojo.PodOffLineDisplaySettingBean;

import java.util.List;
import java.util.Set;

/**
 * Works out which label sns are inside areas and whether each label should appear on the map.
 */
public interface PodAreaCountService {

    /**
     * 查找区域人员绑定的标签SN集合,车辆绑定的标签SN集合,人员SN集合,车辆SN集合,停留信息SN集合
     *
     * @param orgCode      组织码
     * @param tenantId     租户Id
     * @param areaUniqueId 场地id
     * @return 封装好的DTO
     */
    public PodAreaLabelSnDTO searchAreaStuffAndVehicleSn(String orgCode, Long tenantId, Set<String> areaUniqueId);

    /**
     * 查找区域人员绑定的标签SN集合,车辆绑定的标签SN集合,人员SN集合,车辆SN集合,停留信息SN集合
     *
     * @param orgCode      组织码
     * @param tenantId     租户Id
     * @param areaUniqueId 场地id
     * @param deviceTypes  设备类型
     * @return 封装好的DTO
     */
    public List<PodAreaLabelSnDTO> searchEachAreaLabel(String orgCode, Long tenantId, Set<String> areaUniqueId, List<String> deviceTypes);

    /**
     * 保留开启过在线离线展示标签的所有SN
     *
     * @param orgCode 组织code
     * @param sns     标签sn集合
     * @return Set<String>
     */
    public Set<String> filterMapDisplayLabel(String orgCode, Long tenantId, Set<String> sns);

    /**
     * 校验标签是是否满足地图展示范围
     * 1. 设置不显示离线标签
     * 2. 标签无最新的静态定位信息
     * 3. 无岗位标签处于离岗状态
     *
     * @param orgCode 组织code
     * @param sn      标签sn
     * @return boolean
     */
    public boolean checkLabelDisplay(String orgCode, String sn, Long tenantId);

    /**
     * @param sn     标签sn
     * @param areaId 地图Id
     * @功能简要描述 令栅栏中的标签离开原地图
     */
    public void leaveArea(String sn, Integer areaId, String orgCode, Long tenantId);

    /**
     * @param orgCode  组织码
     * @param tenantId 租户Id
     * @param labelSns 标签sn集合
     * @return PodEachBinderTypeSnBean 栅栏内每种标签有哪些SN
     * @功能简要描述 统计栅栏内每种标签有哪些SN
     */
    PodEachBinderTypeSnBean searchAreaEachLabelBindedSn(String orgCode, Long tenantId, Set<String> labelSns);

    /**
     * 按离线展示设置校验标签是否展示
     *
     * @param sn             标签sn
     * @param labelStatus    标签状态
     * @param displaySetting 离线展示设置
     * @param type           类型
     * @return boolean
     */
    boolean checkDisplay(String sn, PodLableStatus labelStatus, PodOffLineDisplaySettingBean displaySetting, int type);

    /**
     * 查找各区域标签SN集合
     *
     * @param orgCode      组织码
     * @param tenantId     租户Id
     * @param areaUniqueId 场地id
     * @param deviceTypes  设备类型
     * @return 封装好的DTO
     */
    PodAreaLabelSnDTO searchEachAreaLabelV2(String orgCode, Long tenantId, Set<String> areaUniqueId, List<String> deviceTypes);
}
