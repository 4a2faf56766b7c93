/*
 * Raises an entry alarm when a tagged person's reported position falls inside the area of a
 * running danger job that forbids other people from entering. The position is first turned into a
 * grid cell number. Each cached cell bitmap that holds that number yields candidate job ids. Each
 * job is then read from the per-building Redis map, confirmed in the database and passed through a
 * chain of filters before an event goes to the alarm service. A failed filter skips only the
 * current bitmap or job, never the whole call.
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

/**
 * 进入作业区
 */
@Component
public class PodAlarmAreaEventDangerJobInAlarmObserver implements ISubscribeObserver<JsSubscribeLocationDTO> {
    private static final Logger log = LoggerFactory.getLogger(PodAlarmAreaEventDangerJobInAlarmObserver.class);
    @Autowired
    private PodDangerJobAlarmService podDangerJobAlarmService;
    @Autowired
    private PodJobContainer podJobContainer;
    @Autowired
    private RedissonClient rc;
    @Autowired
    private BaseUserService baseUserService;
    @Autowired
    private PodJobManageDao jobManageDao;


    @Override
    public void update(JsSubscribeLocationDTO jsSubscribeLocationDTO) {
        long t0 = System.currentTimeMillis();

        // The cube lookup takes the building id, then y, then x, in millimetres. A null result
        // means the position maps to no cell, so the call ends early without logging its cost.
        Integer n = podJobContainer.getCubeNum(jsSubscribeLocationDTO.getData().getBuildId(), jsSubscribeLocationDTO.getData().getYMillimeter(), jsSubscribeLocationDTO.getData().getXMillimeter());
        if (n == null) {
            return;
        }

        // 作业区域信息缓存
        RMap<String, String> railInfoMap = rc.getMap("railInfo-" + jsSubscribeLocationDTO.getData().getBuildId());

        // 取出作业区域的碰撞区域map
        Map<RoaringBitmap, Set<Long>> roaringBitmapSetMap = podJobContainer.getHazardousAreas(jsSubscribeLocationDTO.getData().getBuildId());

        // Keys are cell bitmaps and values are the ids of jobs whose area covers those cells. A
        // return inside this lambda skips only the current entry.
        roaringBitmapSetMap.forEach((k, v) -> {

            // The user is looked up inside this branch, so it is fetched once per matching bitmap
            // rather than once per call.
            if (k.contains(n)) {
                // 获取labelUser信息
                BaseUserLocationBean baseUserLocationBean = baseUserService.findBySn(jsSubscribeLocationDTO.getData().getUserId());

                if (baseUserLocationBean == null) {
                    return;
                }

                // 这里得到被绑定的人
                if (baseUserLocationBean.getBindedType() == null) {
                    return;
                }

                // Only people, visitors and contractors can raise an entry alarm. Any other bound
                // type, compared by enum ordinal, skips this bitmap.
                if (LabelBindTypeEnum.person.ordinal() != baseUserLocationBean.getBindedType()
                        && LabelBindTypeEnum.visitor.ordinal() != baseUserLocationBean.getBindedType()
                        && LabelBindTypeEnum.contractor.ordinal() != baseUserLocationBean.getBindedType()) {
                    return;
                }
                // 该区域存在多个有卡控限制的作业区域
                v.forEach(id -> {
                    // 根据 id 获取 jobManage
                    PodJobManage podJobManage = JsonUtil.fromJson(railInfoMap.get(id), PodJobManage.class);
                    if (podJobManage == null) {
                        return;
                    }
                    // The job must still exist in the database, but every field read below comes
                    // from the cached JSON, not from this record.
                    Optional<PodJobManage> byId = jobManageDao.findById(podJobManage.getId());
                    if(!byId.isPresent()) {
                        return;
                    }

                    // 这里需要判定作业类型是否卡控了 人员进入 防止人员多个作业且 卡控规则不同
                    if (podJobManage.getCheckOtherPersonIn() != 1) {
                        return;
                    }
                    // 判定时间是否在作业中
                    if (podJobManage.getJobStartTime().getTime() > jsSubscribeLocationDTO.getData().getTimestampMillisecond()
                            || podJobManage.getJobEndTime().getTime() < jsSubscribeLocationDTO.getData().getTimestampMillisecond()) {
                        return;
                    }

                    // The area JSON stored on the job gives its floor, name and outline, and both
                    // the floor check and the exact containment test below read it.
                    RailDto railDto = JsonUtil.fromJson(podJobManage.getRailDtoJson(), RailDto.class);
                    // 楼层匹配
                    if (!railDto.getFloorNo().equals(jsSubscribeLocationDTO.getData().getFloorNo())) {
                        return;
                    }

                    // 本作业的作业人员进入不报警，访客除外
                    if (podJobContainer.isJobPerson(baseUserLocationBean.getOrgCode(),baseUserLocationBean.getTenentId(),podJobManage.getId(),baseUserLocationBean.getId())
                            && LabelBindTypeEnum.visitor.ordinal() != baseUserLocationBean.getBindedType()) {
                        // Reached only for a non-visitor who belongs to this job. A visitor listed
                        // as a job person still falls through and raises an alarm.
                        return;
                    }

                    // 需要判定是否精确碰撞到了
                    if (!PointUtil.checkInRail(railDto, jsSubscribeLocationDTO)) {
                        // The cell bitmap only narrows the candidates. A position in a covered
                        // cell but outside the outline is dropped here.
                        return;
                    }

                    // 取到数据 封装 进入作业区域事件
                    PodJobAlarmEvent podJobAlarmEvent = new PodJobAlarmEvent();
                    // The event copies the job's number, organisation, tenant, applicant unit and
                    // area JSON, and the person's bind type, id and name, with alarm status 1 and
                    // the entry alarm type ordinal.
                    podJobAlarmEvent.setBindType(baseUserLocationBean.getBindedType());
                    podJobAlarmEvent.setAlarmStatus(1);
                    podJobAlarmEvent.setAlarmArea(railDto.getRailName());
                    podJobAlarmEvent.setAlarmTime(new Timestamp(jsSubscribeLocationDTO.getData().getTimestampMillisecond()));
                    podJobAlarmEvent.setAlarmType(PodJobAlarmEventTypeEnums.getIn.ordinal());
                    podJobAlarmEvent.setFloorNo(jsSubscribeLocationDTO.getData().getFloorNo());
                    podJobAlarmEvent.setX((double) jsSubscribeLocationDTO.getData().getXMillimeter());
                    podJobAlarmEvent.setY((double) jsSubscribeLocationDTO.getData().getYMillimeter());
                    podJobAlarmEvent.setJobPermissionNumber(podJobManage.getJobNumber());
                    podJobAlarmEvent.setOrgCode(podJobManage.getOrgCode());
                    podJobAlarmEvent.setTenentId(podJobManage.getTenentId());
                    podJobAlarmEvent.setWorkShop(podJobManage.getApplicationUnit());
                    // The job type is found from the job's name text through the enum lookup.
                    podJobAlarmEvent.setJobType(PodJobTypeEnum.getOrdinalByJobTypeCnName(podJobManage.getJobName()));
                    podJobAlarmEvent.setAlarmInfo("【" + baseUserLocationBean.getRealName() + "】进入了作业区域【" + railDto.getRailName() + "】");
                    podJobAlarmEvent.setJobPermissionNumber(podJobManage.getJobNumber());
                    podJobAlarmEvent.setBinderId(baseUserLocationBean.getId());
                    podJobAlarmEvent.setSn(jsSubscribeLocationDTO.getData().getUserId());
                    podJobAlarmEvent.setAreaInfo(podJobManage.getRailDtoJson());
                    podJobAlarmEvent.setPersonName(baseUserLocationBean.getRealName());
                    podJobAlarmEvent.setJobManageId(podJobManage.getId());
                    // Each job that passes every filter sends its own event, so one reading inside
                    // two overlapping controlled jobs yields two alarms.
                    podDangerJobAlarmService.alarm(podJobAlarmEvent);
                });
            }

        });

        long t1 = System.currentTimeMillis();
        log.info("observer cost:{}毫秒, observer name:{}", t1 - t0, "PodAlarmAreaEventDangerJobInAlarmObserver");
    }
}
