/*
 * Recomputes which areas one tag's current position falls inside and reports the result as area
 * events to PodSubscribeCallbackAreaEventObserver. refreshPointInArea loads the tag's location and
 * every area of the org and tenant, then tests the point against each area's rails through
 * calPointInArea. For each area it either sends a single entry event or rebuilds the tag's stored
 * list of area ids and sends that whole list. When a stored record exists one event is sent per
 * area checked, so the last event reflects all areas.
 */
package com.altetor.wwyt.pod.subscribe.handler;

import com.google.common.collect.Lists;
import com.altetor.wwyt.common.util.JsonUtil;
import com.altetor.wwyt.pod.core.subscribe.area.AreaEventSubscribeData;
import com.altetor.wwyt.pod.core.subscribe.area.AreaEventSubscribeItemData;
import com.altetor.wwyt.pod.dto.RailDto;
import com.altetor.wwyt.pod.entity.PodArea;
import com.altetor.wwyt.pod.entity.PodLabelAreaEntity;
import com.altetor.wwyt.pod.entity.PodLabelLocation;
import com.altetor.wwyt.pod.handler.PodRailCalHandler;
import com.altetor.wwyt.pod.repository.PodLabelAreaEntityDao;
import com.altetor.wwyt.pod.repository.PodLabelLocationDao;
import com.altetor.wwyt.pod.service.PodAreaService;
import com.altetor.wwyt.pod.service.PodLocationService;
import com.altetor.wwyt.pod.subscribe.callback.observer.area.PodSubscribeCallbackAreaEventObserver;
import com.altetor.wwyt.pod.vo.PodLocationVO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PodLabelInAreaHandler {
    @Autowired
    private PodLocationService podLocationService;
    @Autowired
    private PodLabelLocationDao podLabelLocationDao;
    @Autowired
    private PodAreaService podAreaService;
    @Autowired
    private PodSubscribeCallbackAreaEventObserver podSubscribeCallbackAreaEventObserver;
    @Autowired
    private PodLabelAreaEntityDao podLabelAreaEntityDao;


    public void refreshPointInArea(String sn, String orgCode, Long tenentId) {
        PodLocationVO location = podLocationService.getLocation(sn);
        List<PodLabelLocation> locations = podLabelLocationDao.findByOrgCodeAndTenentId(orgCode, tenentId);
        // Only a null result stops here; an empty list still continues to the area loop.
        if (locations == null) {
            return;
        }
        // One timestamp is shared by all events from this call.
        long now = System.currentTimeMillis();
        List<PodArea> podAreas = podAreaService.findAll(orgCode, tenentId);
        podAreas.forEach(podArea -> {
            boolean inArea = calPointInArea(podArea, location);
            // The stored record is looked up again for each area, keyed by the tag's sn.
            PodLabelAreaEntity podLabelAreaEntity = podLabelAreaEntityDao.queryBySn(location.getSn());
            // Without a stored record only entry is reported, and an area the tag is outside
            // produces no event.
            if (podLabelAreaEntity == null) {
                if (inArea) {
                    AreaEventSubscribeData data = new AreaEventSubscribeData();
                    AreaEventSubscribeItemData itemData = new AreaEventSubscribeItemData();
                    itemData.setRegionName(podArea.getAreaName());
                    itemData.setRegionId(podArea.getOpenAreaId());
                    itemData.setTime(now);
                    itemData.setType(1);
                    List<AreaEventSubscribeItemData> list = Lists.newArrayList();
                    list.add(itemData);
                    data.setMac(location.getSn());
                    data.setBuildId(location.getBuildId());
                    data.setData(list);
                    podSubscribeCallbackAreaEventObserver.update(data);
                }
            } else {
                // The list from the record is changed in place, and this method makes no save
                // call. Example: stored [A, B], B now outside, C inside. Checking B gives [A] and
                // an event with A, then checking C gives [A, C] and an event with both.
                List<String> openAreaIds = podLabelAreaEntity.getOpenAreaIds();
                if (openAreaIds == null) {
                    openAreaIds = Lists.newArrayList();
                }
                if (inArea) {
                    if (!openAreaIds.contains(podArea.getOpenAreaId())) {
                        openAreaIds.add(podArea.getOpenAreaId());
                    }
                } else {
                    // Removing an id that is not in the list leaves it unchanged, but an event is
                    // still sent.
                    openAreaIds.remove(podArea.getOpenAreaId());
                }
                AreaEventSubscribeData data = new AreaEventSubscribeData();
                List<AreaEventSubscribeItemData> list = Lists.newArrayList();
                // Each item takes the name of the area whose id it carries; type 1 is set for
                // every item.
                openAreaIds.forEach(openAreaId -> {
                    AreaEventSubscribeItemData itemData = new AreaEventSubscribeItemData();
                    // The name comes from the areas loaded at the start; an id with no matching
                    // area gets a null name.
                    itemData.setRegionName(podAreas.stream()
                            .filter(area -> openAreaId.equals(area.getOpenAreaId()))
                            .map(PodArea::getAreaName)
                            .findFirst()
                            .orElse(null));
                    itemData.setRegionId(openAreaId);
                    itemData.setTime(now);
                    itemData.setType(1);
                    list.add(itemData);
                });
                data.setMac(location.getSn());
                data.setBuildId(location.getBuildId());
                data.setData(list);
                podSubscribeCallbackAreaEventObserver.update(data);
            }
        });
    }

    public boolean calPointInArea(PodArea podArea, PodLocationVO location) {
        // Parses the area's rail JSON; an area whose rails parse to null counts as not containing
        // the point.
        List<RailDto> railDtos = JsonUtil.fromListJson(podArea.getRailFieldsJson(), RailDto.class);
        if (railDtos == null) {
            return false;
        }
        // PodRailCalHandler receives all the rails together with the tag's floor and coordinates
        // and makes the decision.
        return PodRailCalHandler.pointInRails(railDtos, location.getFloorNo(), location.getX(), location.getY());
    }

    /**
     * Removes the stored area record for a tag, so the next refresh for it takes the no-record
     * path.
     */
    public void delete(String sn) {
        podLabelAreaEntityDao.deleteBySn(sn);
    }
}
