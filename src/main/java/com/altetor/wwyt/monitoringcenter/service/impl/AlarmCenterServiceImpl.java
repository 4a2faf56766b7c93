/*
 * Builds one paged alarm list for a monitoring view from two stores: hazard-source alarms
 * ("重大危险源") and risk-district alarms ("风险分区"). queryAlarmMesssage runs a filtered Querydsl query
 * against each repository and converts both result sets into AlarmCenterBean rows tagged with
 * their module. It merges them, sorts newest first, then slices out the requested page in memory.
 * Only the rows of that page are enriched with names looked up by id: district, user and
 * monitoring point. getAlarmHandlerDetail reads the handling details of one alarm, choosing its
 * repository by the same module label that the rows carry.
 */
package com.altetor.wwyt.monitoringcenter.service.impl;

import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.common.util.DateTimeUtil;
import com.altetor.wwyt.core.repository.BaseUserDao;
import com.altetor.wwyt.mh.entity.MhAlarmMessage;
import com.altetor.wwyt.mh.entity.dsl.QMhAlarmMessage;
import com.altetor.wwyt.mh.repository.MhAlarmMessageDao;
import com.altetor.wwyt.monitoringcenter.bean.AlarmCenterBean;
import com.altetor.wwyt.monitoringcenter.bean.AlarmCenterHandlerBean;
import com.altetor.wwyt.monitoringcenter.bean.AlarmCenterQueryBean;
import com.altetor.wwyt.monitoringcenter.bean.McAlarmMessageBean;
import com.altetor.wwyt.monitoringcenter.service.AlarmCenterService;
import com.altetor.wwyt.monitoringcenter.service.LocateServerService;
import com.altetor.wwyt.monitoringcenter.service.MonitoringCenterService;
import com.altetor.wwyt.risk.entity.RiskDistrict;
import com.altetor.wwyt.risk.entity.RiskEvaluationAlarmMesage;
import com.altetor.wwyt.risk.entity.dsl.QRiskEvaluationAlarmMesage;
import com.altetor.wwyt.risk.repository.RiskDistrictDao;
import com.altetor.wwyt.risk.repository.RiskEvaluationAlarmMesageDao;
import com.altetor.wwyt.common.util.StringUtil;
import com.querydsl.core.types.ExpressionUtils;
import com.querydsl.core.types.Predicate;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Every public method runs in one transaction, so all repository reads of a call, including the
 * per-row lookups in mappingData, share it.
 */
@Service
@Transactional
public class AlarmCenterServiceImpl implements AlarmCenterService {

    private static final Logger log = LoggerFactory.getLogger(AlarmCenterServiceImpl.class);

    @Autowired
    private MhAlarmMessageDao mhAlarmMessageDao;
    @Autowired
    private RiskDistrictDao riskDistrictDao;
    @Autowired
    private LocateServerService locateServerService;
    /**
     * Risk-district alarm messages are read both in bulk through Querydsl predicates and singly by
     * id.
     */
    @Autowired
    private RiskEvaluationAlarmMesageDao riskAlarmMessageDao;
    /**
     * Resolves stored user ids to display names for risk-district handlers.
     */
    @Autowired
    private BaseUserDao baseUserDao;
    @Autowired
    private MonitoringCenterService monitoringCenterService;

    @Override
    public ResultBean queryAlarmMesssage(AlarmCenterQueryBean queryBean) {

        // A non-positive page number or size falls back to page 1 of 10, so the index arithmetic
        // below never goes negative: (1 - 1) * 10 gives fromIndex 0.
        if (queryBean.getPageNumber() <= 0) {
            queryBean.setPageNumber(1);
        }
        if (queryBean.getPageSize() <= 0) {
            queryBean.setPageSize(10);
        }

        // Zero-based slice bounds: page 3 with size 10 gives fromIndex 20 and toIndex 30, and with
        // 25 merged rows the slice is clamped to 20..25, returning 5 rows.
        int fromIndex = (queryBean.getPageNumber() - 1) * queryBean.getPageSize();
        int toIndex = fromIndex + queryBean.getPageSize();

        // Both modules are loaded in full and merged before slicing, so the total returned below
        // counts matches across both sources.
        List<AlarmCenterBean> totalList = unionAllAlarmMessage(queryBean);
        // a page past the end yields an empty list
        fromIndex = Math.min(fromIndex, totalList.size());
        List<AlarmCenterBean> list = totalList.subList(fromIndex, Math.min(toIndex, totalList.size()));

        // subList is a view of totalList and mappingData changes the beans in place; only the rows
        // of this page, at most pageSize, get the name lookups.
        list = this.mappingData(list);
        log.info(" Alarm message total list size: " + totalList.size());

        // The total is the merged size before slicing, so the caller can derive the page count.
        return ResultBean.pageData(list, totalList.size());
    }

    @Override
    public AlarmCenterHandlerBean getAlarmHandlerDetail(Long id, String module) {

        // A module matching neither label, including null, returns this empty bean; calling equals
        // on the literal tolerates a null module.
        AlarmCenterHandlerBean handlerBean = new AlarmCenterHandlerBean();

        if ("重大危险源".equals(module)) {
            // Hazard-source alarms keep the handler name directly in handleBy, and their
            // LocalDateTime handle time is converted to Date.
            MhAlarmMessage one = mhAlarmMessageDao.getOne(id);

            handlerBean.setAlarmReason(one.getAlarmReason());
            handlerBean.setMsg(one.getRemark());
            handlerBean.setHandleBy(one.getHandleBy());
            if (one.getHandleTime() != null) {
                handlerBean.setHandleTime(DateTimeUtil.localDateTime2Date(one.getHandleTime()));
            }
        } else if ("风险分区".equals(module)) {
            // Risk-district alarms record handling in their update fields: updateBy is a user id
            // resolved to a name, updateTime serves as the handle time and the handle remark
            // becomes the message.
            RiskEvaluationAlarmMesage one = riskAlarmMessageDao.getOne(id);

            handlerBean.setAlarmReason(one.getAlarmReason());
            handlerBean.setMsg(one.getHandleRemark());
            handlerBean.setHandleBy(baseUserDao.getBaseUserNameById(one.getUpdateBy()));
            if (one.getUpdateTime() != null) {
                handlerBean.setHandleTime(one.getUpdateTime());
            }
        }
        return handlerBean;
    }

    /**
     * Rewrites display fields of each row by module, and rows of any other module pass unchanged.
     * Risk-district rows arrive carrying the district id and user id as text, as set in
     * convertRiskAlarmList, and leave carrying names.
     */
    private List<AlarmCenterBean> mappingData(List<AlarmCenterBean> list) {

        for (AlarmCenterBean alarm : list) {
            if ("风险分区".equals(alarm.getModule())) {
                // 风险分区 -- alarm area id to name
                if (!StringUtil.isEmpty(alarm.getAlarmArea())) {
                    // Here the alarm area holds the district id as text. For example, area "12" of
                    // a district named X becomes area X with content "[X]" followed by the
                    // original text. If no district is found, the area keeps the id and the
                    // content is unchanged.
                    Optional<RiskDistrict> riskDistrict = riskDistrictDao.findById(new Long(alarm.getAlarmArea()));
                    if (riskDistrict.isPresent()) {
                        alarm.setAlarmArea(riskDistrict.isPresent() ? riskDistrict.get().getName() : "");
                        StringBuilder builder = new StringBuilder();
                        builder.append("[").append(riskDistrict.get().getName()).append("]").append(alarm.getAlarmContent());
                        alarm.setAlarmContent(builder.toString());
                    }
                }
                // 风险分区 -- handle by id to name
                if (!StringUtil.isEmpty(alarm.getHandleBy()) && StringUtil.isNumeric(alarm.getHandleBy())) {
                    String userName = baseUserDao.getBaseUserNameById(new Long(alarm.getHandleBy()));
                    if (userName != null) {
                        alarm.setHandleBy(userName);
                    }
                }
                // 风险等级提升
                alarm.setAlarmType("风险等级提升");
            } else if ("重大危险源".equals(alarm.getModule())) {
                // 监测点名称: 报警内容
                Optional<MhAlarmMessage> mh = monitoringCenterService.findById(alarm.getId());
                if (mh.isPresent()) {
                    String pointName = mh.get().getMhMonitoringPoint().getName();
                    if (!StringUtil.isEmpty(pointName)) {
                        alarm.setAlarmContent(pointName + ": " + alarm.getAlarmContent());
                    }
                }
            }
        }
        return list;
    }

    /**
     * 报警信息聚合查询: 危险源 & 分区
     */
    private List<AlarmCenterBean> unionAllAlarmMessage(AlarmCenterQueryBean queryBean) {

        // Both query methods return fresh ArrayLists, so the risk rows can be appended to the
        // hazard list.
        List<AlarmCenterBean> list = queryMhAlarms(queryBean);
        // 分区报警
        List<AlarmCenterBean> riskList = queryRiskAlarms(queryBean);

        list.addAll(riskList);

        // Sorts by alarm time descending, with rows that have no time after all timed rows: 10:00,
        // null, 11:00 becomes 11:00, 10:00, null. Collections.sort is stable, so ties, including
        // two null times, keep hazard rows ahead of risk rows.
        Collections.sort(list, new Comparator<AlarmCenterBean>() {
            @Override
            public int compare(AlarmCenterBean o1, AlarmCenterBean o2) {
                if (o1.getAlarmTime() != null && o2.getAlarmTime() != null) {
                    return o2.getAlarmTime().compareTo(o1.getAlarmTime());
                } else if (o1.getAlarmTime() != null) {
                    return -1;
                } else if (o2.getAlarmTime() != null) {
                    return 1;
                }
                return 0;
            }
        });
        return list;
    }


    /**
     * The state filter is always applied, while the type and time window are added only when set.
     * The window is keyed on startTime alone and uses between, inclusive at both ends. Dates are
     * converted to LocalDateTime because this entity's createTime is one, whereas the risk query
     * compares Date directly.
     */
    private List<AlarmCenterBean> queryMhAlarms(AlarmCenterQueryBean queryBean) {

        QMhAlarmMessage qMhAlarmMessage = QMhAlarmMessage.mhAlarmMessage;

        // Checking the root path for not-null gives a base predicate, so each later condition can
        // be and-ed the same way.
        Predicate predicate = qMhAlarmMessage.isNotNull();
        predicate = ExpressionUtils.and(predicate, qMhAlarmMessage.state.eq(queryBean.getState()));
        predicate = queryBean.getType() == null ? predicate : ExpressionUtils.and(predicate, qMhAlarmMessage.mhMonitoringType.id.eq(queryBean.getType()));
        predicate = queryBean.getStartTime() == null ? predicate : ExpressionUtils.and(predicate,
                qMhAlarmMessage.createTime.between(DateTimeUtil.date2LocalDateTime(queryBean.getStartTime()), DateTimeUtil.date2LocalDateTime(queryBean.getEndTime())));

        Iterable<MhAlarmMessage> iterableList = mhAlarmMessageDao.findAll(predicate); // 重大危险源

        List<MhAlarmMessage> list = new ArrayList<>();

        // Each entity is shallow-copied into a new, unmanaged instance before conversion.
        for (MhAlarmMessage it : iterableList) {
            MhAlarmMessage alarm = new MhAlarmMessage();
            BeanUtils.copyProperties(it, alarm);
            list.add(alarm);
        }

        return this.convertMhAlarmList(list);
    }

    private List<AlarmCenterBean> queryRiskAlarms(AlarmCenterQueryBean queryBean) {

        QRiskEvaluationAlarmMesage qMessage = QRiskEvaluationAlarmMesage.riskEvaluationAlarmMesage;

        Predicate predicate = qMessage.isNotNull();
        predicate = ExpressionUtils.and(predicate, qMessage.state.eq(queryBean.getState()));
        predicate = queryBean.getRiskDistrictId() == null ? predicate : ExpressionUtils.and(predicate, qMessage.riskDistrictId.eq(queryBean.getRiskDistrictId()));
        predicate = queryBean.getStartTime() == null ? predicate : ExpressionUtils.and(predicate,
                qMessage.createTime.between(queryBean.getStartTime(), queryBean.getEndTime()));

        Iterable<RiskEvaluationAlarmMesage> iterableList = riskAlarmMessageDao.findAll(predicate); // 风险分区

        List<RiskEvaluationAlarmMesage> list = new ArrayList<>();

        for (RiskEvaluationAlarmMesage it : iterableList) {
            RiskEvaluationAlarmMesage alarm = new RiskEvaluationAlarmMesage();
            BeanUtils.copyProperties(it, alarm);
            list.add(alarm);
        }

        return this.convertRiskAlarmList(list);
    }

    /**
     * Every located alarm is marked unhandled; type "一键报警" gets level "二级报警" and any other type
     * gets "一级报警".
     */
    private List<AlarmCenterBean> convertLocateList(List<McAlarmMessageBean> locateList) {

        List<AlarmCenterBean> list = new ArrayList<>();

        for (McAlarmMessageBean mc : locateList) {
            AlarmCenterBean alarm = new AlarmCenterBean();

            alarm.setId(mc.getId());
            alarm.setAlarmContent(mc.getContent());
            alarm.setHandleStatus("未处理");
            alarm.setAlarmLevel("一键报警".equals(mc.getType()) ? "二级报警" : "一级报警");
            alarm.setAlarmType(mc.getType());

            try {
                // An unparsable time is logged and leaves alarmTime null, and such a row would
                // sort after all timed rows in the merge comparator.
                alarm.setAlarmTime(DateTimeUtil.parseDateTime(mc.getTime()));
            } catch (ParseException e) {
                log.error("日期解析出错： " + mc.getTime());
            }

            alarm.setModule("人员在岗在位");

            list.add(alarm);
        }

        return list;
    }

    private List<AlarmCenterBean> convertMhAlarmList(List<MhAlarmMessage> mhList) {

        List<AlarmCenterBean> list = new ArrayList<>();
        // Levels 1 to 3 map to labels here; any other level yields a null label.
        Map<Integer, String> levelMap = new HashMap<>();
        levelMap.put(1, "一级报警");
        levelMap.put(2, "二级报警");
        levelMap.put(3, "三级报警");
        if (mhList == null) {
            return list;
        }

        for (MhAlarmMessage m : mhList) {
            AlarmCenterBean alarm = new AlarmCenterBean();

            alarm.setId(m.getId());
            alarm.setAlarmContent(m.getDetail());
            // State 0 means unhandled and any other value means handled.
            alarm.setHandleStatus(m.getState() == 0 ? "未处理" : "已处理");
            alarm.setAlarmType(m.getMhMonitoringType().getName());
            // Liquid-level ("液位") types use a separate four-value scale: 1 and 3 are low alarms
            // and 2 and 4 are high alarms across two tiers. Levels outside 1..4 leave alarmLevel
            // unset.
            if ("液位".equals(m.getMhMonitoringType().getName())) {
                if (m.getLevel() == 1) {
                    alarm.setAlarmLevel("一级低报");
                } else if (m.getLevel() == 2) {
                    alarm.setAlarmLevel("一级高报");
                } else if (m.getLevel() == 3) {
                    alarm.setAlarmLevel("二级低报");
                } else if (m.getLevel() == 4) {
                    alarm.setAlarmLevel("二级高报");
                }
            } else {
                alarm.setAlarmLevel(levelMap.get(m.getLevel()));
            }
            if (m.getHandleTime() != null) {
                alarm.setHandleTime(DateTimeUtil.localDateTime2Date(m.getHandleTime()));
            }
            alarm.setAlarmArea(m.getAlarmArea());
            if (m.getCreateTime() != null) {
                alarm.setAlarmTime(DateTimeUtil.localDateTime2Date(m.getCreateTime()));
            }
            alarm.setHandleBy(m.getHandleBy());
            alarm.setModule("重大危险源");

            list.add(alarm);
        }

        return list;
    }

    /**
     * Every risk row gets level "二级报警" and an empty type. The district id and updateBy are stored
     * as text for mappingData to resolve later.
     */
    private List<AlarmCenterBean> convertRiskAlarmList(List<RiskEvaluationAlarmMesage> rList) {

        List<AlarmCenterBean> list = new ArrayList<>();

        if (rList == null) {
            return list;
        }

        for (RiskEvaluationAlarmMesage m : rList) {
            AlarmCenterBean alarm = new AlarmCenterBean();

            alarm.setId(m.getId());
            alarm.setAlarmContent(m.getDetail());
            alarm.setHandleStatus(m.getState() == 0 ? "未处理" : "已处理");
            alarm.setAlarmLevel("二级报警");
            alarm.setAlarmType("");
            // The handle time comes from updateTime, and a null value stays null.
            alarm.setHandleTime(m.getUpdateTime());
            if (m.getRiskDistrictId() != null) {
                alarm.setAlarmArea(m.getRiskDistrictId().toString());
            }
            if (m.getCreateTime() != null) {
                alarm.setAlarmTime(m.getCreateTime());
            }
            if (m.getUpdateBy() != null) {
                alarm.setHandleBy(m.getUpdateBy().toString());
            }
            alarm.setModule("风险分区");

            list.add(alarm);
        }

        return list;
    }
}
