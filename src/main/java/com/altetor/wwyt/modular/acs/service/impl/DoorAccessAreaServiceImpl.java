/*
 * Resolves a door-access area to the fence (rail) definitions of the areas linked to it. It loads
 * the area tree node, parses its JSON list of linked area ids and fetches those areas. It then
 * parses each area's rail JSON array and joins the results into one list.
 */
package com.altetor.wwyt.modular.acs.service.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.text.StrFormatter;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.altetor.wwyt.common.util.JsonUtil;
import com.altetor.wwyt.modular.acs.service.DoorAccessAreaService;
import com.altetor.wwyt.pod.dto.RailDto;
import com.altetor.wwyt.pod.entity.PodArea;
import com.altetor.wwyt.pod.entity.PodAreaTree;
import com.altetor.wwyt.pod.service.PodAreaService;
import com.altetor.wwyt.pod.service.PodAreaTreeService;
import com.altetor.wwyt.pod.service.PodLabelOnOffLineService;
import com.altetor.wwyt.pod.service.PodOffLineDisplaySettingService;

import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Slf4j
public class DoorAccessAreaServiceImpl implements DoorAccessAreaService {

    @Autowired
    private PodAreaTreeService podAreaTreeService;
    @Autowired
    private PodAreaService podAreaService;
    @Autowired
    private PodOffLineDisplaySettingService podOffLineDisplaySettingService;
    @Autowired
    private PodLabelOnOffLineService podLabelOnOffLineService;




    @Override
    public List<RailDto> listAllByDoorAccessAreaId(Long doorAccessAreaId, Long tenantId, String orgCode) {
        // The list is returned empty, not null, when no linked areas are found.
        List<RailDto> railDtoList = Lists.newArrayList();
        PodAreaTree areaTree = podAreaTreeService.getById(doorAccessAreaId, orgCode, tenantId);
        // getAreaRailRef holds a JSON array of area ids; for example "[3,7]" yields ids 3 and 7,
        // which are passed to findAll together.
        List<Long> areaIdList = JsonUtil.fromListJson(areaTree.getAreaRailRef(), Long.class);
        //和围栏关联 -> 区域信息
        List<PodArea> areaList = podAreaService.findAll(areaIdList);
        if (CollUtil.isEmpty(areaList)) {
            log.warn(StrFormatter.format("门禁区域{}，未关联围栏", doorAccessAreaId));
            return railDtoList;
        }
        // Each area can add several RailDto entries, in the order findAll returns the areas. For
        // example, areas holding 2 and 1 rails give a result of 3 entries.
        areaList.forEach(r -> {
            railDtoList.addAll(JSON.parseArray(r.getRailFieldsJson(), RailDto.class));
        });
        return railDtoList;
    }
}
