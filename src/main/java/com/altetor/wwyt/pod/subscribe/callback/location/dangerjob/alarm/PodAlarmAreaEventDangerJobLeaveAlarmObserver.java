/*
 * Raises a leave alarm when a person or contractor tied to a running danger job that controls
 * exits is found outside that job's area. The reading's grid cell is computed once, then each cell
 * bitmap registered for this user is checked. If the bitmap holds the cell, the exact area test
 * decides; if it does not, or no cell was found, every listed job alarms directly. Both branches
 * share the same job filters, read from the per-building Redis map and confirmed in the database,
 * and differ only in whether the exact test runs.
 */
package com.altetor.wwyt.pod.subscribe.callback.location.dangerjob.alarm;

import com.altetor.wwyt.core.bean.BaseUserLocationBean;
import com.altetor.wwyt.core.service.BaseUserService;
import com.altetor.wwyt.pod.core.jsutil.JsonUtil;
import com.altetor.wwyt.pod.dto.RailDto;
import com.altetor.wwyt.pod.entity.PodJobAlarmEvent;
import com.altetor.wwyt.pod.entity.PodJobManage;
import com.altetor.wwyt.pod.enums.LabelBindTypeEnum;
import com.altetor.wwyt.pod.enums.PodJobAlarmEventTypeEnums;
import com.altetor.wwyt.pod.enums.PodJobTypeEnum;
import com.altetor.wwyt.pod.repository.PodJobManageDao;
import com.altetor.wwyt.pod.service.PodDangerJobAlarmService;
import com.altetor.wwyt.pod.subscribe.bean.JsSubscribeLocationDTO;
import com.altetor.wwyt.pod.subscribe.callback.ISubscribeObserver;
import com.altetor.wwyt.pod.subscribe.callback.location.dangerjob.handle.PodJobContainer;
import com.altetor.wwyt.pod.subscribe.callback.location.dangerjob.util.PointUtil;

import java.sql.Timestamp;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.redisson.api.RMap;
import org.redisson.api.RedissonClient;
import org.roaringbitmap.RoaringBitmap;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PodAlarmAreaEventDangerJobLeaveAlarmObserver implements ISubscribeObserver<JsSubscribeLocationDTO> {
    private static final Logger log = LoggerFactory.getLogger(PodAlarmAreaEventDangerJobLeaveAlarmObserver.class);

    @Autowired
    private BaseUserService baseUserService;
    @Autowired
    private PodDangerJobAlarmService podDangerJobAlarmService;
    @Autowired
    private PodJobContainer podJobContainer;
    @Autowired
    private RedissonClient redissonClient;
    @Autowired
    private PodJobManageDao jobManageDao;

    @Override
    public void update(JsSubscribeLocationDTO jsSubscribeLocationDTO) {
        long t0 = System.currentTimeMillis();
        // The per-building map holds each job's JSON under its id and is read by both branches
        // below.
        RMap<String, String> railInfoMap = redissonClient.getMap("railInfo-" + jsSubscribeLocationDTO.getData().getBuildId());

        // 定位位置
        Integer cubeNum = podJobContainer.getCubeNum(jsSubscribeLocationDTO.getData().getBuildId(), jsSubscribeLocationDTO.getData().getYMillimeter(), jsSubscribeLocationDTO.getData().getXMillimeter());

        // 接触人
        BaseUserLocationBean baseUserLocationBean = baseUserService.findBySn(jsSubscribeLocationDTO.getData().getUserId());

        // 被定位者作业人员
        if (baseUserLocationBean != null && baseUserLocationBean.getBindedType() != null
                && (baseUserLocationBean.getBindedType().intValue() == LabelBindTypeEnum.person.ordinal() || baseUserLocationBean.getBindedType().intValue() == LabelBindTypeEnum.contractor.ordinal())) {

            // Only person and contractor bind types reach this point, so visitors never get leave
            // checks. The areas come from the user's own id, not the building, so only jobs
            // registered for this person are checked. A null map ends the work, and the cost is
            // still logged.
            Map<RoaringBitmap, Set<Long>> checkPersonOutAreaIds = podJobContainer.getCheckPersonOutAreas(baseUserLocationBean.getId());
            if (checkPersonOutAreaIds != null) {

                // The bitmaps are walked as a parallel stream, so alarm may be called from several
                // threads at once for one reading, and events for different bitmaps arrive in no
                // fixed order.
                checkPersonOutAreaIds.keySet().stream().parallel().forEach(k -> {
                    // A null cube number (no grid built for the building yet) goes to the else
                    // branch, like a position outside the area's cells.
                    if (cubeNum != null && k.contains(cubeNum)) {
                        // Inside a covered cell the person may still be outside the outline, so
                        // this branch alarms only when the exact area test fails.
                        checkPersonOutAreaIds.get(k).forEach(i -> {
                            PodJobManage podJobManage = JsonUtil.fromJson(railInfoMap.get(i), PodJobManage.class);
                            if (podJobManage == null) {
                                return;
                            }
                            // The job must still exist in the database, though all fields used
                            // come from the cached JSON.
                            Optional<PodJobManage> byId = jobManageDao.findById(podJobManage.getId());
                            if(!byId.isPresent()) {
                                return;
                            }
                            // 判断是否任务异常需要卡控离开
                            if (podJobManage.getCheckJobPersonOut() != 1) {
                                return;
                            }
                            // 判定时间是否在作业中
                            if (jsSubscribeLocationDTO.getData().getTimestampMillisecond() < podJobManage.getJobStartTime().getTime() || jsSubscribeLocationDTO.getData().getTimestampMillisecond() > podJobManage.getJobEndTime().getTime()) {
                                // The window is inclusive. With a start of 1000 ms and an end of
                                // 2000 ms, readings from 1000 through 2000 are checked, while 999
                                // or 2001 are skipped.
                                return;
                            }

                            // 已经在作业区域 但是需要判定 是否精确碰撞到了
                            RailDto railDto = JsonUtil.fromJson(podJobManage.getRailDtoJson(), RailDto.class);
                            // Unlike the entry observer, no floor comparison is made here, and the
                            // floor number in the event is taken from the reading.
                            boolean b = PointUtil.checkInRail(railDto, jsSubscribeLocationDTO);

                            if (!b) {
                                // The event carries status 1 and the leave alarm type ordinal. It
                                // also holds the job's start and end times, number, organisation,
                                // tenant, unit and area JSON, and the person's bind type, id and
                                // name.
                                PodJobAlarmEvent podJobAlarmEvent = new PodJobAlarmEvent();
                                podJobAlarmEvent.setAlarmStatus(1);
                                podJobAlarmEvent.setAlarmArea(railDto.getRailName());
                                podJobAlarmEvent.setAlarmTime(new Timestamp(jsSubscribeLocationDTO.getData().getTimestampMillisecond()));
                                podJobAlarmEvent.setAlarmType(PodJobAlarmEventTypeEnums.getOut.ordinal());
                                podJobAlarmEvent.setFloorNo(jsSubscribeLocationDTO.getData().getFloorNo());
                                podJobAlarmEvent.setX((double) jsSubscribeLocationDTO.getData().getXMillimeter());
                                podJobAlarmEvent.setY((double) jsSubscribeLocationDTO.getData().getYMillimeter());
                                podJobAlarmEvent.setJobPermissionNumber(podJobManage.getJobNumber());
                                podJobAlarmEvent.setOrgCode(podJobManage.getOrgCode());
                                podJobAlarmEvent.setTenentId(podJobManage.getTenentId());
                                podJobAlarmEvent.setWorkShop(podJobManage.getApplicationUnit());
                                podJobAlarmEvent.setJobType(PodJobTypeEnum.getOrdinalByJobTypeCnName(podJobManage.getJobName()));
                                // The message names the person and the area taken from the job's
                                // area JSON.
                                podJobAlarmEvent.setAlarmInfo("【" + baseUserLocationBean.getRealName() + "】离开了作业区域【" + railDto.getRailName() + "】");
                                podJobAlarmEvent.setJobPermissionNumber(podJobManage.getJobNumber());
                                podJobAlarmEvent.setBinderId(baseUserLocationBean.getId());
                                podJobAlarmEvent.setSn(jsSubscribeLocationDTO.getData().getUserId());
                                podJobAlarmEvent.setAreaInfo(podJobManage.getRailDtoJson());
                                podJobAlarmEvent.setJobStartTime(podJobManage.getJobStartTime());
                                podJobAlarmEvent.setJobEndTime(podJobManage.getJobEndTime());
                                podJobAlarmEvent.setBindType(baseUserLocationBean.getBindedType());
                                podJobAlarmEvent.setPersonName(baseUserLocationBean.getRealName());
                                podJobAlarmEvent.setJobManageId(podJobManage.getId());
                                podDangerJobAlarmService.alarm(podJobAlarmEvent);
                            }
                        });
                    } else {
                        // Here the reading is in no cell of this bitmap, for instance a bitmap of
                        // cells 5 and 6 with the person in cell 9. Each job that passes the
                        // filters alarms without any exact area test.
                        checkPersonOutAreaIds.get(k).forEach(i -> {
                            PodJobManage podJobManage = JsonUtil.fromJson(railInfoMap.get(i), PodJobManage.class);
                            if (podJobManage == null) {
                                return;
                            }
                            Optional<PodJobManage> byId = jobManageDao.findById(podJobManage.getId());
                            if(!byId.isPresent()) {
                                return;
                            }
                            // 判断是否任务异常需要卡控离开
                            if (podJobManage.getCheckJobPersonOut() != 1) {
                                return;
                            }
                            // 判定时间是否在作业中
                            if (jsSubscribeLocationDTO.getData().getTimestampMillisecond() < podJobManage.getJobStartTime().getTime() || jsSubscribeLocationDTO.getData().getTimestampMillisecond() > podJobManage.getJobEndTime().getTime()) {
                                // This is the same inclusive window as the first branch, so a job
                                // that has not started or has already ended never alarms for a
                                // person outside it.
                                return;
                            }

                            // 不在作业区域的碰撞范围内，直接报离开
                            RailDto railDto = JsonUtil.fromJson(podJobManage.getRailDtoJson(), RailDto.class);
                            PodJobAlarmEvent podJobAlarmEvent = new PodJobAlarmEvent();
                            podJobAlarmEvent.setAlarmStatus(1);
                            podJobAlarmEvent.setAlarmArea(railDto.getRailName());
                            podJobAlarmEvent.setAlarmTime(new Timestamp(jsSubscribeLocationDTO.getData().getTimestampMillisecond()));
                            podJobAlarmEvent.setAlarmType(PodJobAlarmEventTypeEnums.getOut.ordinal());
                            podJobAlarmEvent.setFloorNo(jsSubscribeLocationDTO.getData().getFloorNo());
                            podJobAlarmEvent.setX((double) jsSubscribeLocationDTO.getData().getXMillimeter());
                            podJobAlarmEvent.setY((double) jsSubscribeLocationDTO.getData().getYMillimeter());
                            podJobAlarmEvent.setJobPermissionNumber(podJobManage.getJobNumber());
                            podJobAlarmEvent.setOrgCode(podJobManage.getOrgCode());
                            podJobAlarmEvent.setTenentId(podJobManage.getTenentId());
                            podJobAlarmEvent.setWorkShop(podJobManage.getApplicationUnit());
                            podJobAlarmEvent.setJobType(PodJobTypeEnum.getOrdinalByJobTypeCnName(podJobManage.getJobName()));
                            podJobAlarmEvent.setAlarmInfo("【" + baseUserLocationBean.getRealName() + "】离开了作业区域【" + railDto.getRailName() + "】");
                            podJobAlarmEvent.setJobPermissionNumber(podJobManage.getJobNumber());
                            podJobAlarmEvent.setBinderId(baseUserLocationBean.getId());
                            podJobAlarmEvent.setSn(jsSubscribeLocationDTO.getData().getUserId());
                            podJobAlarmEvent.setAreaInfo(podJobManage.getRailDtoJson());
                            podJobAlarmEvent.setJobStartTime(podJobManage.getJobStartTime());
                            podJobAlarmEvent.setJobEndTime(podJobManage.getJobEndTime());
                            podJobAlarmEvent.setPersonName(baseUserLocationBean.getRealName());
                            podJobAlarmEvent.setBindType(baseUserLocationBean.getBindedType());
                            podJobAlarmEvent.setJobManageId(podJobManage.getId());
                            // Each bitmap not holding the cell sends one event per qualifying job,
                            // so a person registered for two controlled jobs in separate bitmaps
                            // gets two leave alarms from one reading.
                            podDangerJobAlarmService.alarm(podJobAlarmEvent);
                        });
                    }
                });
            }
        }


        // The cost covers the parallel walk too, since forEach on the stream returns only after
        // every element has been handled.
        long t1 = System.currentTimeMillis();
        log.info("observer cost:{}毫秒, observer name:{}", t1 - t0, "PodAlarmAreaEventDangerJobLeaveAlarmObserver");
    }
}
