/*
 * Receives area enter/exit subscription data. handle returns at once on null input, then takes the
 * area list and the event list from the data and walks the events one by one.
 */
package com.altetor.wwyt.pod.subscribe.callback.observer.area.biz;

import com.altetor.wwyt.pod.core.subscribe.area.AreaEventSubscribeData;
import com.altetor.wwyt.pod.core.subscribe.area.AreaEventSubscribeItemData;
import com.altetor.wwyt.pod.entity.PodArea;
import com.altetor.wwyt.pod.repository.PodLabelAreaEntityDao;
import com.altetor.wwyt.pod.service.PodAreaService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 区域进出事件接收处理
 */
@Component
public class PodAreaEventReceHandler {

    @Autowired
    private PodLabelAreaEntityDao podLabelAreaEntityDao;

    @Autowired
    private PodAreaService podAreaService;

    public void handle(AreaEventSubscribeData areaEventData) {
        if (checkDataIsEmpty(areaEventData)) return;
        List<PodArea> areas = filterValidArea(areaEventData);
        // The event items come from the data's own list; a non-null wrapper with an empty list
        // runs the loop zero times.
        List<AreaEventSubscribeItemData> events = areaEventData.getData();
        events.forEach(e -> {
        });
    }

    private List<PodArea> filterValidArea(AreaEventSubscribeData areaEventData) {
        return null;
    }

    /**
     * Returns true when data is null; handle stops at that point.
     */
    private boolean checkDataIsEmpty(AreaEventSubscribeData data) {
        if (data == null) {
            return true;
        }
        // Only null counts as empty here; a non-null object whose item list is empty still passes.
        return false;
    }
}
