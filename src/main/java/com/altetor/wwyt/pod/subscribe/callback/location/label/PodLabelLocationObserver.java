/*
 * Handles each incoming location report for a tag. It looks up what the tag is bound to and
 * ignores tags that are unbound or have no binder. Otherwise it stores the position, with
 * longitude and latitude, through the DAO. After storing, it marks the tag online for its org and
 * tenant, schedules a later check of whether the tag is still alive, and logs how long the lookup
 * and the save took. The DAO and services are injected once through the constructor and shared by
 * every call.
 */
package com.altetor.wwyt.pod.subscribe.callback.location.label;

import com.altetor.wwyt.pod.dto.SnInfoDto;
import com.altetor.wwyt.pod.entity.PodLabelLocation;
import com.altetor.wwyt.pod.enums.LabelBindTypeEnum;
import com.altetor.wwyt.pod.repository.PodLabelLocationDao;
import com.altetor.wwyt.pod.service.PodCoordService;
import com.altetor.wwyt.pod.service.PodLabelOnOffLineService;
import com.altetor.wwyt.pod.service.PodLocationDisappearService;
import com.altetor.wwyt.pod.service.PodLocationLableService;
import com.altetor.wwyt.pod.subscribe.bean.JsSubscribeLocationDTO;
import com.altetor.wwyt.pod.subscribe.bean.JsSubscribeLocationDataDTO;
import com.altetor.wwyt.pod.subscribe.callback.ISubscribeObserver;
import com.altetor.wwyt.pod.util.LngLatCoord;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PodLabelLocationObserver implements ISubscribeObserver<JsSubscribeLocationDTO> {

    private final static Logger log = LoggerFactory.getLogger(PodLabelLocationObserver.class);

    private final PodLabelLocationDao podLabelLocationDao;

    private final PodLocationLableService podLocationLableService;

    private final PodLabelOnOffLineService podLabelOnOffLineService;

    private final PodLocationDisappearService podLocationDisappearService;

    private final PodCoordService podCoordService;

    @Override
    public void update(JsSubscribeLocationDTO jsSubscribeLocationDTO) {
        // The span from time covers the whole call, t to t1 covers the binding lookup, and t1 to
        // t2 covers the save; all three go into the final log line.
        long time = System.currentTimeMillis();
        if (jsSubscribeLocationDTO == null) return;
        if (jsSubscribeLocationDTO.getData() == null) return;
        JsSubscribeLocationDataDTO data = jsSubscribeLocationDTO.getData();
        long t = System.currentTimeMillis();
        // The report's userId serves as the tag serial for the binding lookup; the same value is
        // saved as sn below.
        SnInfoDto snInfoDto = podLocationLableService.findBindedLabel(data.getUserId());
        long t1 = System.currentTimeMillis();
        // A report is dropped before anything is saved if no binding is found, its type is
        // missing, its type equals the ordinal of unbind, or no binder is set. Because bindedType
        // is compared with an enum ordinal, reordering LabelBindTypeEnum changes this test.
        if (snInfoDto == null || snInfoDto.getBindedType() == null || LabelBindTypeEnum.unbind.ordinal() == snInfoDto.getBindedType() || snInfoDto.getBinderId()== null) {
            return;
        }
        int locationType = snInfoDto.getBindedType();
        // The binding type, org code and tenant id from the lookup are stored with the position.
        saveLocationToMongoDb(data, locationType, snInfoDto.getOrgCode(),snInfoDto.getTenentId());
        long t2 = System.currentTimeMillis();
        // 设置该标签在线；
        podLabelOnOffLineService.makeLabelOnLine(snInfoDto.getOrgCode(),snInfoDto.getTenentId(),snInfoDto.getSn());
        // 设置一个稍后查看标签是否存活的任务;
        podLocationDisappearService.setLabelOffLineFuture(snInfoDto.getSn(),snInfoDto.getOrgCode(),snInfoDto.getTenentId());
        // time1 - time also includes marking the tag online and scheduling the future check, which
        // the other two spans leave out.
        long time1 = System.currentTimeMillis();
        log.info(" time speed location   speed {}  t {} t2 {} ", time1 - time, (t1 - t), (t2 - t1));
    }


    /**
     * Converts the report's millimetre x and y into longitude and latitude using the building id.
     * It fills a PodLabelLocation with the raw coordinates, floor, z, point properties, report
     * timestamp and binding data, and sets status to 1. It then upserts the record, so the DAO
     * decides whether an existing record is updated or a new one is added.
     */
    private void saveLocationToMongoDb(JsSubscribeLocationDataDTO data, int locationType, String orgCode,Long tenentId) {
        LngLatCoord lngLatCoord = podCoordService.transformJsPoint2LngLatPoint(data.getBuildId(), data.getXMillimeter(), data.getYMillimeter());
        PodLabelLocation podLabelLocation = new PodLabelLocation();
        podLabelLocation.setSn(data.getUserId());
        podLabelLocation.setBuildId(data.getBuildId());
        podLabelLocation.setFloorNo(data.getFloorNo());
        podLabelLocation.setX(data.getXMillimeter());
        podLabelLocation.setY(data.getYMillimeter());
        podLabelLocation.setTime(data.getTimestampMillisecond());
        podLabelLocation.setBindType(locationType);
        podLabelLocation.setOrgCode(orgCode);
        podLabelLocation.setTenentId(tenentId);
        podLabelLocation.setLng(lngLatCoord.getLng());
        podLabelLocation.setLat(lngLatCoord.getLat());
        podLabelLocation.setStatus(1);
        podLabelLocation.setZ(data.getZ());
        podLabelLocation.setPointProperties(data.getPointProperties());
        podLabelLocationDao.upsert(podLabelLocation);

    }


    /**
     * Spring supplies each dependency when the component is created, and the final fields are set
     * once here.
     */
    @Autowired
    public PodLabelLocationObserver(final PodLabelLocationDao podLabelLocationDao, final PodLocationLableService podLocationLableService, final PodLabelOnOffLineService podLabelOnOffLineService, final PodLocationDisappearService podLocationDisappearService, final PodCoordService podCoordService) {
        this.podLabelLocationDao = podLabelLocationDao;
        this.podLocationLableService = podLocationLableService;
        this.podLabelOnOffLineService = podLabelOnOffLineService;
        this.podLocationDisappearService = podLocationDisappearService;
        this.podCoordService = podCoordService;
    }
}
