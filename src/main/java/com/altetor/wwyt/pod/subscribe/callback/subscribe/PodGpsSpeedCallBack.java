/*
 * Checks reported vehicle speeds against the limits of the areas each vehicle is in. An entry is
 * kept only if its build id has a licence and its MAC maps to a car. The speed is rounded and
 * saved, then compared with each area the car's label is currently in. Areas with alarms and
 * overspeed checks enabled raise an overspeed alarm.
 */
package com.altetor.wwyt.pod.subscribe.callback.subscribe;

import com.altetor.wwyt.common.util.JsonUtil;
import com.altetor.wwyt.pod.alarm.PodAreaAlarmEventTypeEnums;
import com.altetor.wwyt.pod.dto.PodCarDTO;
import com.altetor.wwyt.pod.entity.PodArea;
import com.altetor.wwyt.pod.entity.PodLabelLocation;
import com.altetor.wwyt.pod.entity.PodLicense;
import com.altetor.wwyt.pod.repository.PodLabelLocationDao;
import com.altetor.wwyt.pod.service.PodAreaInOutService;
import com.altetor.wwyt.pod.service.PodAreaService;
import com.altetor.wwyt.pod.service.PodCarService;
import com.altetor.wwyt.pod.service.PodCarSpeedService;
import com.altetor.wwyt.pod.service.PodLicenceService;
import com.altetor.wwyt.pod.service.PodVehicleAlarmEventService;
import com.altetor.wwyt.pod.subscribe.AbstractSubscribeMsgHandler;
import com.altetor.wwyt.pod.subscribe.ChemicalSubscribeType;
import com.altetor.wwyt.pod.subscribe.bean.SubscribeGpsSpeedDto;

import java.math.BigDecimal;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

/**
 * 车辆定位(gps, 信标)数据-分包
 */
@Component
@ChemicalSubscribeType("gpsSpeed")
public class PodGpsSpeedCallBack extends AbstractSubscribeMsgHandler {
    private static final Logger log = LoggerFactory.getLogger(PodGpsSpeedCallBack.class);

    @Autowired
    private PodLicenceService podLicenceService;
    @Autowired
    private PodCarService podCarService;
    @Autowired
    private PodLabelLocationDao podLabelLocationDao;
    @Autowired
    private PodCarSpeedService podCarSpeedService;
    @Autowired
    private PodAreaInOutService podAreaInOutService;
    @Autowired
    private PodAreaService podAreaService;
    @Autowired
    private PodVehicleAlarmEventService podVehicleAlarmEventService;


    @Override
    public void handle(String subscribeData) {
        SubscribeGpsSpeedDto subscribeGpsSpeedDto = JsonUtil.fromJson(subscribeData, SubscribeGpsSpeedDto.class);
        // A null parse result or an empty data list is logged once and ignored.
        if (subscribeGpsSpeedDto == null || CollectionUtils.isEmpty(subscribeGpsSpeedDto.getData())) {
            log.info("gpsSpeed data is null,{}", subscribeData);
            return;
        }
        subscribeGpsSpeedDto.getData().forEach(e -> {
            PodLicense licence = podLicenceService.getLicenceByBuildId(e.getBuildId());
            // Entries from builds without a licence are skipped without logging.
            if (licence == null) {
                return;
            }
            PodCarDTO podCarDTO = podCarService.searchBySn(e.getMac());
            if (podCarDTO == null) {
                log.info("gpsSpeed can not find car,car sn:{}", e.getMac());
                return;
            }
            // Rounds half-up to two decimals through a BigDecimal built from the double, e.g.
            // 36.128 becomes 36.13. The rounded value is what gets saved and compared, while the
            // log line below prints the raw speed.
            BigDecimal b = new BigDecimal(e.getSpeed().doubleValue());
            double speed = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            //保存速度到redis
            podCarSpeedService.save(podCarDTO.getVehicleSn(), speed);
            log.info("gpsSpeed saved to redis ,car sn:{},speed:{}", podCarDTO.getVehicleSn(), e.getSpeed());
            // The label location may be null; it is handed to the alarm service as is.
            PodLabelLocation loca = podLabelLocationDao.findBySn(podCarDTO.getVehicleSn());
            Set<String> openAreaIds = podAreaInOutService.searchLabelInAreaIds(podCarDTO.getVehicleSn());
            // A null set means no areas are known for the label, so no limit check runs; the speed
            // has already been saved by this point.
            if (openAreaIds == null) {
                return;
            }
            openAreaIds.forEach(openAreaId -> {
                PodArea podArea = podAreaService.findByOpenAreaId(openAreaId);
                if (podArea == null) {
                    return;
                }
                // 是否报警
                if (podArea.getCheckAlarm() == null || podArea.getCheckAlarm() != 1) {
                    return;
                }
                //区域类型
                if (podArea.getCheckType() != 2 && podArea.getCheckType() != 3) {
                    return;
                }
                //是否检测超速
                if (podArea.getCheckOverSpeed() == null || podArea.getCheckOverSpeed() != 1) {
                    return;
                }
                //超速限制
                if (podArea.getOverSpeed() == null) {
                    return;
                }

                // The comparison is strict, so a speed equal to the limit raises no alarm. With a
                // limit of 30, a rounded speed of 30.00 passes and 30.01 alarms.
                if (speed > podArea.getOverSpeed()) {
                    podVehicleAlarmEventService.alarm(podArea, speed, podCarDTO, loca, PodAreaAlarmEventTypeEnums.overspeed, null);
                }
            });
        });
    }
}
