package com.altetor.wwyt.pod.service;

import com.altetor.wwyt.pod.pojo.PodAreaLabelSnDTO;
import com.altetor.wwyt.pod.pojo.PodSaveAreaEventParam;

import java.util.List;
import java.util.Set;

import javax.validation.constraints.NotNull;

/**
 * 区域的相关操作
 */
public interface PodAreaInOutService {

    /**
     * @param areaIds 区域ID集合
     * @return PodAreaLabelSnDTO
     * @功能简要描述 获取区域内标签sn集合
     */
    public PodAreaLabelSnDTO searchAreaLabel(Set<String> areaIds);

    /**
     * @param areaIds 区域ID集合
     * @return PodAreaLabelSnDTO
     * @功能简要描述 获取区域内标签sn集合
     */
    public List<PodAreaLabelSnDTO> searchEachAreaLabel(Set<String> areaIds);

    /**
     * 保存同步的进出事件 按机构进行分布式锁
     *
     * @param param 请求参数
     */
    void saveAreaEvent(PodSaveAreaEventParam param);

    /**
     * @param areaUniqueId 地图ID
     * @return int 区域内标签数量
     * @功能简要描述 统计该区域内的标签数量
     */
    public int countLabelInAreaSize(String areaUniqueId);

    /**
     * @param areaUniqueId 区域ID
     * @return Set<String>
     * @功能简要描述 查询该区域内的标签
     */
    Set<String> searchLabelInAreaIds(@NotNull String areaUniqueId);
}
