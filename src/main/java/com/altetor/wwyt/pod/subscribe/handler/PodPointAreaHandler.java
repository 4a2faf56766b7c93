/*
 * Re-evaluates every located tag of an org and tenant against one given area and reports the
 * result as area events. refreshPointInArea runs on a shared static pool. For each tag it tests
 * the area's rails through calPointInArea and calPointInRail, then either sends a single entry
 * event or updates the tag's stored list of area ids and sends that whole list. Coordinates are
 * truncated to whole numbers before the rail test.
 */
package com.altetor.wwyt.pod.subscribe.handler;

import com.google.common.collect.Lists;
import com.altetor.wwyt.common.util.JsonUtil;
import com.altetor.wwyt.pod.core.subscribe.area.AreaEventSubscribeData;
import com.altetor.wwyt.pod.core.subscribe.area.AreaEventSubscribeItemData;
import com.altetor.wwyt.pod.dto.PointDto;
import com.altetor.wwyt.pod.dto.RailDto;
import com.altetor.wwyt.pod.entity.PodArea;
import com.altetor.wwyt.pod.entity.PodLabelAreaEntity;
import com.altetor.wwyt.pod.entity.PodLabelLocation;
import com.altetor.wwyt.pod.repository.PodAreaDao;
import com.altetor.wwyt.pod.repository.PodLabelAreaEntityDao;
import com.altetor.wwyt.pod.repository.PodLabelLocationDao;
import com.altetor.wwyt.pod.service.PodLocationService;
import com.altetor.wwyt.pod.subscribe.callback.observer.area.PodSubscribeCallbackAreaEventObserver;
import com.altetor.wwyt.pod.util.RailUtil;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PodPointAreaHandler {
    private static final Logger log = LoggerFactory.getLogger(PodPointAreaHandler.class);
    @Autowired
    private PodLabelLocationDao podLabelLocationDao;
    @Autowired
    private PodLabelAreaEntityDao podLabelAreaEntityDao;
    @Autowired
    private PodSubscribeCallbackAreaEventObserver podSubscribeCallbackAreaEventObserver;
    @Autowired
    private PodLocationService podLocationService;
    @Autowired
    private PodAreaDao podAreaDao;

    /**
     * Shared by all instances. With core 1, queue 100 and max 4, tasks wait behind a single thread
     * until 100 are queued, and only then do up to three extra threads start. Extra threads end as
     * soon as they are idle because keep-alive is 0. Worker names use the id of the thread that
     * creates the worker, not the worker's own id.
     */
    private static ThreadPoolExecutor executor = new ThreadPoolExecutor(1,
            4,
            0,
            TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(100),
            r -> new Thread(r, "threadId-" + Thread.currentThread().getId()),
            (r, executor) -> {
                // Runs on the submitting thread when all four threads are busy and the queue is
                // full; it only logs, so that refresh is dropped.
                log.error("thread id {} type {} to PodPointAreaHandler  message queue over limit",
                        Thread.currentThread().getId(), "subscribe");
            }
    );

    /**
     * Copies the rail's points in order into parallel x and y arrays and lets RailUtil decide,
     * passing both the tag's floor and the rail's floor. A rail with no points passes empty
     * arrays.
     */
    public boolean calPointInRail(RailDto railDto, String floorNo, double x, double y) {
        List<PointDto> pointsList = railDto.getPointsList();
        double[] xarr = new double[pointsList.size()];
        double[] yarr = new double[pointsList.size()];
        int size = pointsList.size();
        for (int i = 0; i < size; ++i) {
            xarr[i] = pointsList.get(i).getX();
            yarr[i] = pointsList.get(i).getY();
        }
        boolean pointInRail = RailUtil.judgePointInRail(floorNo, x, y, railDto.getFloorNo(), xarr, yarr);
        return pointInRail;
    }

    /**
     * 判断定位点是否在区域内
     */
    public boolean calPointInArea(PodArea podArea, PodLabelLocation location) {
        List<RailDto> railDtos = JsonUtil.fromListJson(podArea.getRailFieldsJson(), RailDto.class);
        if (railDtos == null) {
            return false;
        }
        for (RailDto railDto : railDtos) {
            // intValue truncates toward zero, so x 12.9 is tested as 12 and -0.5 as 0. The first
            // rail containing the point ends the search with true.
            boolean inRail = calPointInRail(railDto, location.getFloorNo(), location.getX().intValue(), location.getY().intValue());
            if (inRail) {
                return true;
            }
        }
        return false;
    }


    public void refreshPointInArea(PodArea podArea, String orgCode, Long tenentId) {
        // submit keeps any exception from the task in a Future that is not held, so an exception
        // here ends that refresh without being logged by this class.
        executor.submit(() -> {
            List<PodLabelLocation> locations = podLabelLocationDao.findByOrgCodeAndTenentId(orgCode, tenentId);
            // A null list skips the refresh; an empty one passes through the loop without doing
            // anything.
            if (locations == null) {
                return;
            }
            long now = System.currentTimeMillis();
            // Loaded once per refresh to name the other area ids in stored lists; all events share
            // the timestamp from the line above.
            List<PodArea> podAreas = podAreaDao.findByOrgCodeAndTenentId(orgCode, tenentId);
            locations.forEach(location -> {
                // Only the passed area is tested; the tag's membership in other areas is taken
                // from its stored list as is.
                boolean inArea = calPointInArea(podArea, location);
                PodLabelAreaEntity podLabelAreaEntity = podLabelAreaEntityDao.queryBySn(location.getSn());
                // Without a stored record only entry into this area is reported, and a tag outside
                // it produces no event.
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
                    // The stored list is changed in place, and this method makes no save call.
                    // Example: stored [A], passed area B, tag inside: the list becomes [A, B] and
                    // the event carries both. Tag outside: B is removed if present and the event
                    // carries [A]. An event is sent even when nothing changed.
                    List<String> openAreaIds = podLabelAreaEntity.getOpenAreaIds();
                    if (openAreaIds == null) {
                        openAreaIds = Lists.newArrayList();
                    }
                    if (inArea) {
                        if (!openAreaIds.contains(podArea.getOpenAreaId())) {
                            openAreaIds.add(podArea.getOpenAreaId());
                        }
                    } else {
                        openAreaIds.remove(podArea.getOpenAreaId());
                    }
                    AreaEventSubscribeData data = new AreaEventSubscribeData();
                    List<AreaEventSubscribeItemData> list = Lists.newArrayList();
                    // Sends the full current list of area ids, each with the name of the area whose
                    // id it carries and the same timestamp.
                    openAreaIds.forEach(openAreaId -> {
                        AreaEventSubscribeItemData itemData = new AreaEventSubscribeItemData();
                        // The passed area's own id takes its name from the argument, so the
                        // caller's name wins over the loaded one. Other ids take their name from
                        // podAreas, or null when none matches.
                        itemData.setRegionName(openAreaId.equals(podArea.getOpenAreaId()) ? podArea.getAreaName() : podAreas.stream()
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
        });
    }

}
