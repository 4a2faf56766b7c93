/*
 * Checks whether an area holds too many or too few located people and raises an area alarm when
 * the configured limit is breached. A message of the form openAreaId_alarmType picks the area and
 * the check. The area must have checkAlarm set to 1, and the matching over or lack switch must be
 * on. The area's label serials are narrowed by the count service, their locations and label
 * bindings are loaded, and person-type labels with a location are counted. A breach attaches a
 * JSON detail of names, bind types and positions and hands the event to the alarm center.
 */
package com.altetor.wwyt.pod.subscribe.task;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.altetor.wwyt.common.util.CollectionUtils;
import com.altetor.wwyt.common.util.JsonUtil;
import com.altetor.wwyt.core.bean.BaseUserLocationSimpleBean;
import com.altetor.wwyt.core.service.BaseUserService;
import com.altetor.wwyt.modular.label.dal.mysql.dataobject.LabelDO;
import com.altetor.wwyt.modular.label.dal.mysql.mapper.LabelRepository;
import com.altetor.wwyt.pod.alarm.PodAreaAlarmEventBuilder;
import com.altetor.wwyt.pod.alarm.PodAreaAlarmEventTypeEnums;
import com.altetor.wwyt.pod.alarm.detail.PodOverNumDetail;
import com.altetor.wwyt.pod.entity.PodArea;
import com.altetor.wwyt.pod.entity.PodAreaAlarmEvent;
import com.altetor.wwyt.pod.entity.PodLabelAreaEntity;
import com.altetor.wwyt.pod.entity.PodLabelLocation;
import com.altetor.wwyt.pod.enums.LabelBindTypeEnum;
import com.altetor.wwyt.pod.repository.PodAreaOverNumWhitelistDao;
import com.altetor.wwyt.pod.repository.PodLabelAreaEntityDao;
import com.altetor.wwyt.pod.repository.PodLabelLocationDao;
import com.altetor.wwyt.pod.repository.PodNumAlarmDao;
import com.altetor.wwyt.pod.service.PodAreaAlarmCenterService;
import com.altetor.wwyt.pod.service.PodAreaCountService;
import com.altetor.wwyt.pod.service.PodAreaService;
import com.altetor.wwyt.pod.service.PodSysConfigService;
import com.altetor.wwyt.pod.task.AbstractTaskExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PodNumAlarmTaskExecutor extends AbstractTaskExecutor {
    private static final Logger log = LoggerFactory.getLogger(PodNumAlarmTaskExecutor.class);

    @Autowired
    private PodNumAlarmDao numAlarmDao;

    @Autowired
    private PodAreaAlarmCenterService podAreaAlarmCenterService;

    @Autowired
    private PodAreaService podAreaService;

    @Autowired
    private PodLabelAreaEntityDao podLabelAreaEntityDao;

    @Autowired
    private PodLabelLocationDao podLabelLocationDao;

    @Autowired
    private LabelRepository labelRepository;

    @Autowired
    private PodSysConfigService podSysConfigService;

    @Autowired
    private BaseUserService baseUserService;

    @Autowired
    private PodAreaCountService podAreaCountService;
    @Autowired
    private PodAreaOverNumWhitelistDao whiteListDao;

    public PodNumAlarmTaskExecutor() {
        super("wwyt_pod_num_alarm_task");
    }

    @Override
    public void handle(String message) {
        // The message must be openAreaId_alarmType. For example, "A12_1" gives openAreaId "A12"
        // and alarmType 1. Fewer parts throw ArrayIndexOutOfBoundsException, and a non-numeric
        // type throws NumberFormatException.
        String[] items = message.split("_");
        String openAreaId = items[0];
        int alarmType = Integer.parseInt(items[1]);

        PodArea podArea = podAreaService.findByOpenAreaId(openAreaId);
        // Only areas whose checkAlarm is exactly 1 are evaluated. A missing area or a null flag
        // ends handling without logging.
        if (podArea == null || podArea.getCheckAlarm() == null || podArea.getCheckAlarm() != 1) {
            return;
        }
        List<PodLabelAreaEntity> podLabelAreaEntityList = podLabelAreaEntityDao.findByOpenAreaId(openAreaId, podArea.getOrgCode(), podArea.getTenentId());
        List<String> snList = podLabelAreaEntityList.stream().map(PodLabelAreaEntity::getSn).collect(Collectors.toList());
        // When the area has labels, the serials are replaced by the set that filterMapDisplayLabel
        // returns. Passing through a set also drops duplicates and list order.
        if (!CollectionUtils.isEmpty(snList)) {
            Set<String> snSet = new HashSet<>(snList);
            Set<String> onlineSnSet = podAreaCountService.filterMapDisplayLabel(podArea.getOrgCode(), podArea.getTenentId(), snSet);

            snList = new ArrayList<>(onlineSnSet);
        }
        // An over-count check needs checkOver set to 1 and at least one remaining serial.
        if (PodAreaAlarmEventTypeEnums.overNum.ordinal() == alarmType) {
            if (podArea.getCheckOver() == null || podArea.getCheckOver().byteValue() != 1) {
                return;
            }
            if (CollectionUtils.isEmpty(snList)) {
                log.info("pod overNum alarm exec not found snList {} message {}", snList, message);
                return;
            }
        }
        // A lack-count check only needs checkLack set to 1. An empty serial list goes on, so an
        // area with nobody in it can still raise a lack alarm.
        if (PodAreaAlarmEventTypeEnums.lackNum.ordinal() == alarmType) {
            if (podArea.getCheckLack() == null || podArea.getCheckLack().byteValue() != 1) {
                return;
            }
        }
        List<PodLabelLocation> locations = podLabelLocationDao.findBySnList(snList);
        // For a lack-count check, an empty location list is allowed; the event is then built
        // without a location.
        if (CollectionUtils.isEmpty(locations) && PodAreaAlarmEventTypeEnums.overNum.ordinal() == alarmType) {
            log.info("pod overNum alarm exec not found location snList {} message {}", snList, message);
            return;
        }
        // Collectors.toMap throws IllegalStateException if two locations share a serial, so each
        // serial must come back at most once.
        Map<String, PodLabelLocation> locationMap = locations.stream().collect(Collectors.toMap(PodLabelLocation::getSn, location -> location));

        // The first location, if there is one, feeds the builder. Any alarm type other than the
        // overNum ordinal is built as lackNum.
        PodAreaAlarmEvent alarmEvent = PodAreaAlarmEventBuilder.build(CollectionUtils.isEmpty(locations) ? null : locations.get(0), podArea, (PodAreaAlarmEventTypeEnums.overNum.ordinal() == alarmType) ? PodAreaAlarmEventTypeEnums.overNum : PodAreaAlarmEventTypeEnums.lackNum, podArea.getAreaName(), 0);
        // The first three maps are keyed by binder id. personSns collects the serials of located,
        // person-type labels, and its size is what gets compared with the limit.
        Map<Long, String> personMap = new HashMap<>();
        Map<Long, Integer> personBindTypeMap = new HashMap<>();
        Map<Long, String> personLocation = new HashMap<>();
        Set<String> personSns = new HashSet<>();


        List<LabelDO> locationLables = new ArrayList<>();
        // With no serials left, no label query runs. The label list stays empty, so every map
        // below stays empty.
        if (!CollectionUtils.isEmpty(snList)) {
            QueryWrapper queryWrapper = new QueryWrapper();
            queryWrapper.in("SN", snList);
            locationLables = labelRepository.selectList(queryWrapper);
        }
        //对应的访客图标 id
        Integer visitorIconId = podSysConfigService.findVisitorIconId(podArea.getOrgCode(), podArea.getTenentId());

        // Only person and contractor bindings need a user icon lookup. Visitors use the configured
        // visitor icon instead.
        List<String> personOrContractorSnList = locationLables.stream()
                .filter(location -> location.getBindedType() != null && (location.getBindedType().intValue() == LabelBindTypeEnum.person.ordinal() || location.getBindedType().intValue() == LabelBindTypeEnum.contractor.ordinal()))
                .map(t -> t.getSn())
                .distinct()
                .collect(Collectors.toList());
        // 获取员工 承包商 对应的图标
        Map<String, BaseUserLocationSimpleBean> userSimpleInfoMap = baseUserService.findUserSimpleInfoBySnList(podArea.getOrgCode(), podArea.getTenentId(), personOrContractorSnList);
        locationLables.forEach(lable -> {
            //未绑定或为车时跳过
            if (lable.getBindedType() == null || lable.getBindedType() == LabelBindTypeEnum.unbind.ordinal() || lable.getBindedType() == LabelBindTypeEnum.outSideCar.ordinal() || lable.getBindedType() == LabelBindTypeEnum.car.ordinal()) {
                return;
            }

            // Name and bind type are recorded for every bound, non-vehicle label, even one without
            // a location. So persons can list more people than personSns counts.
            personMap.put(lable.getBinderId(), lable.getBindName());
            personBindTypeMap.put(lable.getBinderId(), lable.getBindedType());

            // A label with no location is left out of personLocation and personSns, so it does not
            // count toward the limit.
            PodLabelLocation location = locationMap.get(lable.getSn());
            if (location == null) {
                return;
            }
            // The icon defaults to 1 when no user icon is found. For visitors the configured
            // Integer is unboxed, so a null visitorIconId throws NullPointerException.
            long iconId = 1L;
            //获取员工 承包商图标
            if (lable.getBindedType() == LabelBindTypeEnum.visitor.ordinal()) {
                iconId = visitorIconId;
            } else {
                BaseUserLocationSimpleBean baseUserLocationSimpleBean = userSimpleInfoMap.get(lable.getSn());
                if (baseUserLocationSimpleBean != null && baseUserLocationSimpleBean.getIconId() != null) {
                    iconId = baseUserLocationSimpleBean.getIconId();
                }
            }
            // The value is bindType_lng_lat_iconId. For example, bind type 2 at lng 120.1 and lat
            // 30.2 with icon 5 gives "2_120.1_30.2_5".
            personLocation.put(lable.getBinderId(), lable.getBindedType() + "_" + location.getLng() + "_" + location.getLat() + "_" + iconId);
            personSns.add(location.getSn());
        });

        PodOverNumDetail podOverNumDetail = new PodOverNumDetail();
        if (PodAreaAlarmEventTypeEnums.overNum.ordinal() == alarmType) {
            // A missing overNum is reported as a setting of 0 in the detail.
            podOverNumDetail.setSettingNum(podArea.getOverNum() == null ? 0 : podArea.getOverNum());

            //判断超员白名单人员个数
            List<String> whiteListSn = whiteListDao.getSnByAreaId(podArea.getId());

            // Whitelisted serials are left out of the count. For example, 5 located people with 2
            // of them whitelisted give a count of 3, which exceeds an overNum of 2.
            long count = personSns.stream().filter(sn -> !whiteListSn.contains(sn)).count();
            // Alarm fires only when the count strictly exceeds overNum; with no overNum set there is
            // no limit to exceed, as in the over-number observer that queues this task.
            if (podArea.getOverNum() == null || count <= podArea.getOverNum()) {
                return;
            }
        } else {
            // A missing lackNum is reported as a setting of 0.
            podOverNumDetail.setSettingNum(podArea.getLackNum() == null ? 0 : podArea.getLackNum());

            // A lack alarm needs fewer located people than lackNum, with no whitelist applied. A
            // null lackNum becomes 0, which a set size can never fall below. With lackNum 3, two
            // people alarm.
            if (personSns.size() >= (podArea.getLackNum() == null ? 0 : podArea.getLackNum())) {
                return;
            }
        }
        // The detail is only filled and serialized once the threshold check has passed.
        podOverNumDetail.setSns(personSns);
        podOverNumDetail.setPersons(personMap);
        podOverNumDetail.setPersonBindTypeMap(personBindTypeMap);
        podOverNumDetail.setPersonLocation(personLocation);
        alarmEvent.setDetail(JsonUtil.toJson(podOverNumDetail));

        alarmEvent.setTypeName("3");
        // The alarm time is the moment of handling, and the area id list comes from the built
        // event.
        podAreaAlarmCenterService.alarm(alarmEvent, alarmEvent.getAreaIdList(), System.currentTimeMillis());
        log.info("pod over alarm create openAreaId {}", podArea.getOpenAreaId());
    }

}
