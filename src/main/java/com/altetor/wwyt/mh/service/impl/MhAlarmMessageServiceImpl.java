/*
 * Turns batches of monitor point readings into alarm messages and serves those messages to
 * callers. Each reading is matched to a cached monitoring point, checked against its thresholds,
 * and then either opens a new message or automatically closes the point's open one. Any matched
 * points are saved back in one batch. Paged and by-id queries map message entities to list beans
 * with display names for level, state and the major-hazard flag, and save marks one message as
 * handled.
 */
package com.altetor.wwyt.mh.service.impl;

import com.altetor.wwyt.bp.entity.BpDeviceFacilityCollection;
import com.altetor.wwyt.bp.service.BpDeviceFacilityCollectionService;
import com.altetor.wwyt.core.common.util.PageDataUtils;
import com.altetor.wwyt.core.common.util.StringUtil;
import com.altetor.wwyt.core.security.ShiroUser;
import com.altetor.wwyt.core.service.BizCodeGeneratorFacade;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.mh.bean.MhAlarmMessageListBean;
import com.altetor.wwyt.mh.entity.MhAlarmMessage;
import com.altetor.wwyt.mh.entity.MhMonitoringPoint;
import com.altetor.wwyt.mh.entity.MhMonitoringType;
import com.altetor.wwyt.mh.entity.dsl.QMhAlarmMessage;
import com.altetor.wwyt.mh.repository.MhAlarmMessageDao;
import com.altetor.wwyt.mh.repository.MhMajorHazardDao;
import com.altetor.wwyt.mh.repository.MhMonitoringPointDao;
import com.altetor.wwyt.mh.service.MhAlarmMessageService;
import com.altetor.wwyt.mh.storage.MonitorPointData;
import com.altetor.wwyt.mh.storage.impl.AbstractBizIMonitorPointDataHandler;
import com.querydsl.core.types.ExpressionUtils;
import com.querydsl.core.types.Predicate;
import com.querydsl.jpa.impl.JPAQueryFactory;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.transaction.Transactional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

/**
 * The javax Transactional on the class covers every public method, so a whole handle batch,
 * including message saves and the point saveAll, runs in one transaction when called through the
 * Spring proxy.
 */
@Service("MhAlarmMessageServiceImpl")
@Transactional
public class MhAlarmMessageServiceImpl extends AbstractBizIMonitorPointDataHandler implements MhAlarmMessageService {

    private static final Logger log = LoggerFactory.getLogger(MhAlarmMessageServiceImpl.class);

    @Resource
    private final JPAQueryFactory jqf;
    @Resource
    private final MhAlarmMessageDao messageDao;

    @Resource
    private final MhMonitoringPointDao monitoringPointDao;

    /**
     * Typed as the implementation class because handlePointData calls its getKeyFromData and get
     * cache methods.
     */
    @Resource
    private final MhMonitoringPointServiceImpl mhMonitoringPointService;

    /**
     * Produces the code of each new alarm message from the point's tenant id and org code.
     */
    @Resource
    private BizCodeGeneratorFacade bizCodeGeneratorFacade;

    /**
     * Finds the device bound to a point, which supplies the alarm position and the major-hazard
     * link.
     */
    @Resource
    private BpDeviceFacilityCollectionService bpDeviceFacilityCollectionService;

    /**
     * Resolves the major hazard name of a bound device.
     */
    @Resource
    private MhMajorHazardDao mhMajorHazardDao;

    @Override
    public Page<MhAlarmMessageListBean> getByPage(Pageable pageable, String detail, Long alarmTypeId
            , Integer level, Integer state) {
        QMhAlarmMessage msg = QMhAlarmMessage.mhAlarmMessage;
        // Starts from an always-true predicate so each optional filter can be ANDed onto it; a
        // null argument leaves its filter out.
        Predicate predicate = msg.isNotNull();
        // The detail text is wrapped in % so it matches anywhere in the message detail.
        predicate = detail == null ? predicate : ExpressionUtils.and(predicate, msg.detail.like("%" + detail + "%"));
        predicate = level == null ? predicate : ExpressionUtils.and(predicate, msg.level.eq(level));
        predicate = state == null ? predicate : ExpressionUtils.and(predicate, msg.state.eq(state));
        predicate = alarmTypeId == null ? predicate : ExpressionUtils.and(predicate, msg.mhMonitoringType.id.eq(alarmTypeId));

        pageable = PageDataUtils.addOrderByDesc(pageable, "id");
        Page<MhAlarmMessage> all = messageDao.findAll(predicate, pageable);

        List<MhAlarmMessageListBean> list = new ArrayList<>();
        // With no matches the list stays empty, and an empty page with total 0 is returned.
        if (all.getTotalElements() > 0) {
            for (MhAlarmMessage m : all.getContent()) {
                MhAlarmMessageListBean mhAlarmMessageListBean = new MhAlarmMessageListBean();
                mhAlarmMessageListBean.setId(m.getId());
                mhAlarmMessageListBean.setCode(m.getCode());
                mhAlarmMessageListBean.setAlarmLevel(m.getLevel());
                mhAlarmMessageListBean.setAlarmLevelName(levelName(m));
                mhAlarmMessageListBean.setContent(m.getDetail());
                mhAlarmMessageListBean.setAlarmTime(m.getAlarmTime());
                // Each message must have a monitoring point and a type; a null one throws
                // NullPointerException here.
                mhAlarmMessageListBean.setMinitoringPointName(m.getMhMonitoringPoint().getName());
                mhAlarmMessageListBean.setMinitoringPointId(m.getMhMonitoringPoint().getId());
                mhAlarmMessageListBean.setMinitoringTypeId(m.getMhMonitoringType().getId());
                mhAlarmMessageListBean.setMinitoringTypeName(m.getMhMonitoringType().getName());
                mhAlarmMessageListBean.setState(m.getState());
                mhAlarmMessageListBean.setAlarmPosition(m.getAlarmPosition());
                mhAlarmMessageListBean.setStateName(stateName(m));
                mhAlarmMessageListBean.setRemark(m.getRemark());
                // Only a flag of exactly 1 shows "是" (yes); null or any other value shows "否"
                // (no).
                if (m.getMajorHazardFlag() != null && m.getMajorHazardFlag() == (byte) 1) {
                    mhAlarmMessageListBean.setMajorHazardFlagName("是");
                } else {
                    mhAlarmMessageListBean.setMajorHazardFlagName("否");
                }
                list.add(mhAlarmMessageListBean);
            }
        }
        // The total comes from the query, not the page content, so page counts cover every match.
        return new PageImpl<MhAlarmMessageListBean>(list, pageable, all.getTotalElements());
    }

    /**
     * 0 is unhandled and 1 is handled; any other state gets an empty name.
     */
    private String stateName(MhAlarmMessage m) {
        String name = "";
        if (m.getState() != null) {
            if (m.getState() == 0) {
                name = "未处理";
            } else if (m.getState() == 1) {
                name = "已处理";
            }
        }
        return name;
    }

    /**
     * Names the level values that handlePointData assigns. For the "液位" type, 1 to 4 name
     * first-level low, first-level high, second-level low and second-level high. For other types,
     * 1 and 2 name first- and second-level alarms. Null or other levels give an empty name, and a
     * set level needs a non-null type.
     */
    private String levelName(MhAlarmMessage m) {
        String name = "";
        if (m.getLevel() != null) {
            if ("液位".equals(m.getMhMonitoringType().getName())) {
                if (m.getLevel() == 1) {
                    name = "一级低报";
                } else if (m.getLevel() == 2) {
                    name = "一级高报";
                } else if (m.getLevel() == 3) {
                    name = "二级低报";
                } else if (m.getLevel() == 4) {
                    name = "二级高报";
                }
            } else {
                if (m.getLevel() == 1) {
                    name = "一级报警";
                } else if (m.getLevel() == 2) {
                    name = "二级报警";
                }
            }
        }
        return name;
    }

    @Override
    public MhAlarmMessageListBean getById(Long id) {
        QMhAlarmMessage msg = QMhAlarmMessage.mhAlarmMessage;
        Predicate predicate = msg.isNotNull();
        // A null id adds no filter, so the first message found is returned; no match returns null.
        predicate = id == null ? predicate : ExpressionUtils.and(predicate, msg.id.eq(id));
        Iterable<MhAlarmMessage> all = messageDao.findAll(predicate);
        if (all != null && !"".equals(all)) {
            // Returns from inside the loop, so only the first result is mapped.
            for (MhAlarmMessage m : all) {
                MhAlarmMessageListBean mhAlarmMessageListBean = new MhAlarmMessageListBean();
                mhAlarmMessageListBean.setMinitoringTypeName(m.getMhMonitoringType().getName());
                mhAlarmMessageListBean.setMinitoringTypeId(m.getMhMonitoringType().getId());
                mhAlarmMessageListBean.setMinitoringPointId(m.getMhMonitoringPoint().getId());
                mhAlarmMessageListBean.setUnit(m.getMhMonitoringPoint().getUnit());
                mhAlarmMessageListBean.setMinitoringPointName(m.getMhMonitoringPoint().getName());
                mhAlarmMessageListBean.setContent(m.getDetail());
                mhAlarmMessageListBean.setAlarmLevel(m.getLevel());
                mhAlarmMessageListBean.setId(m.getId());
                mhAlarmMessageListBean.setAlarmTime(m.getAlarmTime());
                mhAlarmMessageListBean.setAlarmArea(m.getAlarmArea());
                mhAlarmMessageListBean.setAlarmDept(m.getAlarmDept());
                mhAlarmMessageListBean.setCode(m.getCode());
                mhAlarmMessageListBean.setAlarmPosition(m.getAlarmPosition());
                mhAlarmMessageListBean.setCreateBy(m.getCreateBy());
                mhAlarmMessageListBean.setCreateTime(m.getCreateTime());
                mhAlarmMessageListBean.setDeleteFlag(m.getDeleteFlag());
                mhAlarmMessageListBean.setDeptCharger(m.getDeptCharger());
                mhAlarmMessageListBean.setHandleBy(m.getHandleBy());
                mhAlarmMessageListBean.setHandleTime(m.getHandleTime());
                mhAlarmMessageListBean.setMajorHazardFlag(m.getMajorHazardFlag());
                mhAlarmMessageListBean.setMajorHazardName(m.getMajorHazardName());
                mhAlarmMessageListBean.setState(m.getState());
                mhAlarmMessageListBean.setUpdateBy(m.getUpdateBy());
                mhAlarmMessageListBean.setUpdateTime(m.getUpdateTime());
                return mhAlarmMessageListBean;
            }
        }
        return null;
    }

    @Override
    public void save(Long id) {
        // getOne returns a lazy reference, so an id with no row fails with an exception once
        // setState touches it.
        MhAlarmMessage one = messageDao.getOne(id);
        // State 1 is what checkAlarm treats as closed, so the point's next alarm reading opens a
        // new message.
        one.setState(1);
        ShiroUser currentUser = Context.getCurrentUser();
        one.setHandleBy(currentUser == null ? null : currentUser.getUsername());
        one.setHandleTime(LocalDateTime.now());
        messageDao.save(one);
    }

    @Override
    public void handle(List<MonitorPointData> list) {
        // Readings whose point is not in the cache map to null and are dropped.
        List<MhMonitoringPoint> points = list.stream()
                .map(this::handlePointData)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
        // Skips the batch save when no reading matched a cached point.
        if (points.size() > 0) {
            monitoringPointDao.saveAll(points);
        }
    }

    private MhMonitoringPoint handlePointData(MonitorPointData pointData) {
        Long tenentId = pointData.getTenentId();
        String orgCode = pointData.getOrgCode();
        String pointCode = pointData.getPointCode();
        // This point holds only tenant, org and point code and is used just to build the cache
        // key.
        MhMonitoringPoint point = new MhMonitoringPoint();
        point.setTenentId(tenentId);
        point.setOrgCode(orgCode);
        point.setPointCode(pointCode);

        String key = mhMonitoringPointService.getKeyFromData(point);
        MhMonitoringPoint cachePoint = mhMonitoringPointService.get(key);
        log.info(key);

        if (cachePoint == null) {
            return null;
        }

        log.info("find monitorPoint:id={},code={},state={}", cachePoint.getId(), cachePoint.getPointCode(), cachePoint.getState());
        MhMonitoringType mhMonitoringType = cachePoint.getMhMonitoringType();

        boolean alarm = false;
        // -1 means no alarm level; it is passed on unchanged when alarm stays false.
        int alarmLevel = -1;
        double val = pointData.getValue();
        try {
            // Checks run in order and later matches overwrite earlier ones. With low2=10, low1=20,
            // high1=80, high2=90: 15 gives 1, 85 gives 2, 5 gives 3 and 95 gives 4. Bounds are
            // strict, so 10, 20, 50, 80 and 90 raise nothing.
            if ("液位".equals(mhMonitoringType.getName())) {
                if (cachePoint.getLowValue1() != null && cachePoint.getLowValue2() != null) {
                    if (val > cachePoint.getLowValue2() && val < cachePoint.getLowValue1()) {
                        alarm = true;
                        alarmLevel = 1;
                    }
                }
                if (cachePoint.getHighValue1() != null && cachePoint.getHighValue2() != null) {
                    if (val < cachePoint.getHighValue2() && val > cachePoint.getHighValue1()) {
                        alarm = true;
                        alarmLevel = 2;
                    }
                }

                if (cachePoint.getLowValue2() != null && val < cachePoint.getLowValue2()) {
                    alarm = true;
                    alarmLevel = 3;
                }
                if (cachePoint.getHighValue2() != null && val > cachePoint.getHighValue2()) {
                    alarm = true;
                    alarmLevel = 4;
                }
            } else {
                // Level 2 is tested first, so a value above both gives 2. With level1=50 and
                // level2=80: 90 gives 2, 60 gives 1, and 50 gives none.
                if (cachePoint.getLevel2Threshold() != null && val > cachePoint.getLevel2Threshold()) {
                    alarm = true;
                    alarmLevel = 2;
                } else if (cachePoint.getLevel1Threshold() != null && val > cachePoint.getLevel1Threshold()) {
                    alarm = true;
                    alarmLevel = 1;
                }
            }
        } catch (Exception ignore) {

        }

        // Runs for every cached point, even when there is no alarm, so a normal reading can close
        // an open message. An exception during classification is swallowed above; whatever alarm
        // and level were set before it are kept.
        checkAlarm(cachePoint, alarm, alarmLevel, val);

        return cachePoint;
    }

    /**
     * Compares against the point's latest message from selectLastAlarmMessage. A new message opens
     * only when the reading alarms, the point's state is 1, and there is no latest message or its
     * state is above 0. While the latest message is still 0, further alarm readings add nothing,
     * even at another level. A normal reading sets an open message to 1 without setting the
     * handler or handle time, unlike save.
     */
    private void checkAlarm(MhMonitoringPoint cachePoint, boolean alarm, int alarmLevel, double val) {
        // 检查是否产生报警信息
        Long pointId = cachePoint.getId();
        MhAlarmMessage msg = messageDao.selectLastAlarmMessage(pointId);
        log.info("pointId={},pointCode={},alarm={},state={},msg={},msg.state={}",
                cachePoint.getId(),
                cachePoint.getPointCode(),
                alarm + "",
                (cachePoint.getState() != null && cachePoint.getState() == 1) + "",
                msg != null,
                msg != null ? msg.getState() : -1);
        if (alarm && (cachePoint.getState() != null && cachePoint.getState() == 1) && (msg == null || msg.getState() > 0)) {
            // 产生一条新的报警信息
            newAlarmMessage(cachePoint, alarmLevel, val);
        }

        if (!alarm && msg != null && msg.getState() == 0) {
            msg.setState(1);  // 自动恢复
            messageDao.save(msg);
            log.info("alarm message restore msg id {}", msg.getId());
        }
    }

    private void newAlarmMessage(MhMonitoringPoint cachePoint, int alarmLevel, double val) {
        MhAlarmMessage newMsg = new MhAlarmMessage();
        // The code is generated per tenant and org before any other field is set.
        newMsg.setCode(bizCodeGeneratorFacade.weiXianYuanBaoJing(cachePoint.getTenentId(), cachePoint.getOrgCode()));
        newMsg.setTenentId(cachePoint.getTenentId());
        newMsg.setOrgCode(cachePoint.getOrgCode());
        // State 0 marks the message open, which blocks new messages for this point until it is
        // closed.
        newMsg.setState(0);
        newMsg.setAlarmTime(LocalDateTime.now());
        newMsg.setDetail(formatMsg(cachePoint, val));
        newMsg.setLevel(alarmLevel);
        // The stored value is the double's Java text followed by the type's unit, e.g. 95.0
        // followed by the unit.
        newMsg.setValue(val + StringUtil.escapeNull(cachePoint.getMhMonitoringType().getUnit()));

        newMsg.setMhMonitoringPoint(cachePoint);
        newMsg.setMhMonitoringType(cachePoint.getMhMonitoringType());
        // Fills position and hazard info before the save so they are stored in the same insert.
        completePositionAndMhInfo(newMsg, cachePoint);

        messageDao.save(newMsg);
        // The id is read from newMsg after save, which assigns it to the saved entity.
        log.info("new alarm message point code {} id {}", newMsg.getMhMonitoringPoint().getPointCode(), newMsg.getId());
    }

    /**
     * With no bound device, position, flag and hazard name stay unset, and getByPage shows the
     * flag as "否". The flag is 1 when the device has a major hazard id, and the name is set only
     * if that hazard is found.
     */
    private void completePositionAndMhInfo(MhAlarmMessage newMsg, MhMonitoringPoint cachePoint) {

        BpDeviceFacilityCollection device = bpDeviceFacilityCollectionService.findMonitoryPointBindedDevice(cachePoint.getId());
        if (device != null) {
            newMsg.setAlarmPosition(device.getName());
            newMsg.setMajorHazardFlag((byte) (device.getMajorHazardId() != null ? 1 : 0));
            if (device.getMajorHazardId() != null) {
                mhMajorHazardDao.findById(device.getMajorHazardId()).ifPresent(mh -> newMsg.setMajorHazardName(mh.getName()));
            }
        }
    }

    /**
     * The threshold named in the text is picked from the band the reading falls in. Bounds that
     * are not set are skipped. For a level point between high1 and high2, the high1 bound is shown.
     */
    private String formatMsg(MhMonitoringPoint cachePoint, double val) {
        String threshold = "";
        // With low2=10, low1=20, high1=80, high2=90: a reading of 5 names 10, 15 names 20, 85
        // names 80 and 95 names 90, each followed by the unit.
        if ("液位".equals(cachePoint.getMhMonitoringType().getName())) {
            if (cachePoint.getLowValue2() != null && val < cachePoint.getLowValue2()) {
                threshold = cachePoint.getLowValue2() + cachePoint.getMhMonitoringType().getUnit();
            } else if (cachePoint.getLowValue1() != null && val < cachePoint.getLowValue1()) {
                threshold = cachePoint.getLowValue1() + cachePoint.getMhMonitoringType().getUnit();
            } else if (cachePoint.getHighValue2() == null || val <= cachePoint.getHighValue2()) {
                threshold = cachePoint.getHighValue1() + cachePoint.getMhMonitoringType().getUnit();
            } else {
                threshold = cachePoint.getHighValue2() + cachePoint.getMhMonitoringType().getUnit();
            }
        } else {
            // Mirrors the level choice in handlePointData: level2's bound when it is exceeded,
            // otherwise level1's.
            if (cachePoint.getLevel2Threshold() != null && val > cachePoint.getLevel2Threshold()) {
                threshold = cachePoint.getLevel2Threshold() + cachePoint.getMhMonitoringType().getUnit();
            } else {
                threshold = cachePoint.getLevel1Threshold() + cachePoint.getMhMonitoringType().getUnit();
            }
        }
        // The reading is shown with two decimals, so 95 prints as 95.00 followed by the unit.
        return String.format("%s超标，阈值%s，当前报警数值%.2f%s",
                cachePoint.getMhMonitoringType().getName(),
                threshold, val, cachePoint.getMhMonitoringType().getUnit()
        );
    }

    @Autowired
    public MhAlarmMessageServiceImpl(
            final JPAQueryFactory jqf,
            final MhAlarmMessageDao messageDao,
            final MhMonitoringPointDao monitoringPointDao,
            final MhMonitoringPointServiceImpl mhMonitoringPointService
    ) {
        this.jqf = jqf;
        this.messageDao = messageDao;
        this.monitoringPointDao = monitoringPointDao;
        this.mhMonitoringPointService = mhMonitoringPointService;
    }
}
