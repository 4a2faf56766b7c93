/*
 * Turns beacon speed reports into saved vehicle speeds and overspeed alarms. For each report item,
 * the building id is mapped to a licence and the MAC to a vehicle, and calSpeed turns the reported
 * rate into a speed. The speed is saved first. Then every area that the vehicle's label is
 * currently in is checked against that area's speed settings. An alarm is raised for each
 * qualifying area whose limit is exceeded, so one report item can raise several alarms.
 */
package com.altetor.wwyt.pod.subscribe.callback.subscribe;

import com.altetor.wwyt.pod.alarm.PodAreaAlarmEventTypeEnums;
import com.altetor.wwyt.pod.core.jsutil.JsonUtil;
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
import com.altetor.wwyt.pod.subscribe.bean.SubscribeBeaconSpeedDTO;

import java.math.BigDecimal;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
@ChemicalSubscribeType("beaconSpeed")
public class PodSpeedBeaconCallback extends AbstractSubscribeMsgHandler {
    private static final Logger log = LoggerFactory.getLogger(PodSpeedBeaconCallback.class);
    @Autowired
    private PodAreaInOutService podAreaInOutService;
    @Autowired
    private PodAreaService podAreaService;
    @Autowired
    private PodVehicleAlarmEventService podVehicleAlarmEventService;
    @Autowired
    private PodLabelLocationDao podLabelLocationDao;
    @Autowired
    private PodCarSpeedService podCarSpeedService;
    @Autowired
    private PodCarService podCarService;
    @Autowired
    private PodLicenceService podLicenceService;

    @Override
    public void handle(String subscribeData) {
        // Payloads that fail to parse, and reports with a null or empty data list, are dropped.
        SubscribeBeaconSpeedDTO speedDTO = JsonUtil.fromJson(subscribeData,SubscribeBeaconSpeedDTO.class);
        if (speedDTO == null || CollectionUtils.isEmpty(speedDTO.getData())) {
            return;
        }
        // Inside these lambdas a return skips only the current item, acting like continue.
        speedDTO.getData().forEach(speed -> {
            PodLicense licence = podLicenceService.getLicenceByBuildId(speed.getBuildId());
            if (licence == null) {
                return;
            }
            // The vehicle is searched by the fixed prefix plus the uppercased hex of the MAC. For
            // example, MAC 255 gives "ff", then "FF", so the searched serial is "1918FF".
            String hexString = Long.toHexString(speed.getMac());
            String beaconSn = "1918" + hexString.toUpperCase();
            PodCarDTO podCarDTO = podCarService.searchByBeaconSn(beaconSn,licence.getOrgCode(),licence.getTenentId());
            if (podCarDTO == null) {
                return;
            }
            // The location is looked up before the speed is saved and may be null; it is only
            // passed on to the alarm.
            PodLabelLocation loca = podLabelLocationDao.findBySn(podCarDTO.getVehicleSn());
            double carSpeed = calSpeed(podCarDTO.getDiameter(), speed.getSpeed());
            // The speed is saved whether or not any area check follows.
            podCarSpeedService.save(podCarDTO.getVehicleSn(), carSpeed);
            Set<String> openAreaIds = podAreaInOutService.searchLabelInAreaIds(podCarDTO.getVehicleSn());
            // When the set is null no area is checked, but the saved speed stays.
            if (openAreaIds == null) {
                return;
            }

            openAreaIds.forEach(openAreaId -> {
                PodArea podArea = podAreaService.findByOpenAreaId(openAreaId);
                if (podArea == null) {
                    return;
                }
                // An alarm needs all of these: checkAlarm equal to 1, checkType 2 or 3,
                // checkOverSpeed equal to 1, and a non-null overSpeed limit.
                if (podArea.getCheckAlarm() == null || podArea.getCheckAlarm() !=1) {
                    return;
                }
                if (podArea.getCheckType() != 2 && podArea.getCheckType() != 3) {
                    return;
                }
                if (podArea.getCheckOverSpeed() == null || podArea.getCheckOverSpeed() !=1) {
                    return;
                }
                if (podArea.getOverSpeed() == null) {
                    return;
                }
                // The comparison is strictly greater, so a speed equal to the limit raises no
                // alarm.
                if  (carSpeed > podArea.getOverSpeed()) {
                    podVehicleAlarmEventService.alarm(podArea, carSpeed, podCarDTO, loca, PodAreaAlarmEventTypeEnums.overspeed, null);
                }
            });
        });
    }


    /**
     * 计算车速
     * @param diameter 轮胎直径
     * @param rate 速度频率
     * @return speed 车速
     */
    private double calSpeed(double diameter, double rate) {
        // Computes diameter × rate × π × 3600 / 100000 in BigDecimal, rounded to one decimal place
        // with mode 4 (half-up). For example, diameter 50 and rate 10 give 1570.796…, then ×3600
        // gives 5654866.77…, then /100000 gives 56.548…, returned as 56.5.
        BigDecimal speed = new BigDecimal(diameter);
        speed = speed.multiply(new BigDecimal(rate));
        speed = speed.multiply(new BigDecimal(Math.PI));
        speed = speed.multiply(new BigDecimal(3600));
        speed = speed.divide(new BigDecimal(100000),1, 4);
        return speed.doubleValue();
    }


}
