/*
 * Builds the view beans for a monitoring-center screen from risk districts, risk points,
 * monitoring points, major hazards, work safety certificates and three alarm sources: major-hazard
 * alarm messages, risk-evaluation alarm messages and the locate server's messages. Read methods
 * load entities through the DAOs and services, turn them into beans with the private convert
 * helpers, and read live and six-hour history values from the monitor point data service by
 * tenant, org code and point code. Alarm lists from several sources are merged and sorted newest
 * first by their formatted time strings. Processing an alarm sets its state to 1.
 * findNewAlarmMessage keeps a moving timeline in a base config entry, so each call returns only
 * alarms created after the newest one the previous call returned.
 */
package com.altetor.wwyt.monitoringcenter.service.impl;

import com.google.common.collect.Sets;
import com.altetor.wwyt.bp.entity.BpDeviceFacilityCollection;
import com.altetor.wwyt.bp.entity.BpWorkSafetyCert;
import com.altetor.wwyt.bp.enums.RiskPointTypes;
import com.altetor.wwyt.bp.enums.SafetyWorkStates;
import com.altetor.wwyt.bp.repository.BpDeviceFacilityCollectionDao;
import com.altetor.wwyt.bp.repository.BpWorkSafetyCertDao;
import com.altetor.wwyt.core.common.util.DateTimeUtil;
import com.altetor.wwyt.core.common.util.MapUtils;
import com.altetor.wwyt.core.common.util.PageDataUtils;
import com.altetor.wwyt.core.common.util.SimpleDateFormatCache;
import com.altetor.wwyt.core.entity.BaseConfig;
import com.altetor.wwyt.core.entity.BaseUser;
import com.altetor.wwyt.core.enums.RiskLevels;
import com.altetor.wwyt.core.repository.BaseUserDao;
import com.altetor.wwyt.core.service.BaseConfigService;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.mh.entity.MhAlarmMessage;
import com.altetor.wwyt.mh.entity.MhMajorHazard;
import com.altetor.wwyt.mh.entity.MhMajorHazardChemProduct;
import com.altetor.wwyt.mh.entity.MhMajorHazardChemProductRel;
import com.altetor.wwyt.mh.entity.MhMonitoringPoint;
import com.altetor.wwyt.mh.entity.MhMonitoringType;
import com.altetor.wwyt.mh.repository.MhAlarmMessageDao;
import com.altetor.wwyt.mh.repository.MhMajorHazardDao;
import com.altetor.wwyt.mh.repository.MhMonitoringPointDao;
import com.altetor.wwyt.mh.storage.IMonitorPointDataService;
import com.altetor.wwyt.mh.storage.MonitorPointData;
import com.altetor.wwyt.monitoringcenter.bean.AlarmProcessBean;
import com.altetor.wwyt.monitoringcenter.bean.BpWorkSafetyCertSimpleBean;
import com.altetor.wwyt.monitoringcenter.bean.ChemProductBean;
import com.altetor.wwyt.monitoringcenter.bean.DistrictInfoBean;
import com.altetor.wwyt.monitoringcenter.bean.DistrictRiskDetailBean;
import com.altetor.wwyt.monitoringcenter.bean.MajorHazardBean;
import com.altetor.wwyt.monitoringcenter.bean.McAlarmMessageBean;
import com.altetor.wwyt.monitoringcenter.bean.MonitorProbeInformationBean;
import com.altetor.wwyt.monitoringcenter.bean.MonitoringDetailsMajorHazardSourcesBean;
import com.altetor.wwyt.monitoringcenter.bean.MonitoringPointBean;
import com.altetor.wwyt.monitoringcenter.bean.MonitoringPointDetailBean;
import com.altetor.wwyt.monitoringcenter.bean.NewAlarmMessage;
import com.altetor.wwyt.monitoringcenter.service.LocateServerService;
import com.altetor.wwyt.monitoringcenter.service.MonitoringCenterService;
import com.altetor.wwyt.risk.entity.RiskDistrict;
import com.altetor.wwyt.risk.entity.RiskEmergencyCard;
import com.altetor.wwyt.risk.entity.RiskEvaluationAlarmMesage;
import com.altetor.wwyt.risk.entity.RiskPoint;
import com.altetor.wwyt.risk.entity.RiskPointEvaluationJha;
import com.altetor.wwyt.risk.entity.RiskPointEvaluationScl;
import com.altetor.wwyt.risk.entity.RiskPromiseCard;
import com.altetor.wwyt.risk.entity.RiskShouldKnowCard;
import com.altetor.wwyt.risk.entity.dsl.QRiskEvaluationAlarmMesage;
import com.altetor.wwyt.risk.enums.ControlLevels;
import com.altetor.wwyt.risk.repository.RiskDistrictDao;
import com.altetor.wwyt.risk.repository.RiskEmergencyCardDao;
import com.altetor.wwyt.risk.repository.RiskEvaluationAlarmMesageDao;
import com.altetor.wwyt.risk.repository.RiskPointDao;
import com.altetor.wwyt.risk.repository.RiskPromiseCardDao;
import com.altetor.wwyt.risk.repository.RiskShouldKnowCardDao;
import com.altetor.wwyt.risk.service.RiskDistrictService;
import com.altetor.wwyt.risk.service.RiskEvaluationRepoService;
import com.altetor.wwyt.risk.util.RiskPointUtil;
import com.querydsl.core.types.ExpressionUtils;
import com.querydsl.core.types.Predicate;

import java.text.ParseException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Resource;
import javax.transaction.Transactional;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.geo.Point;
import org.springframework.stereotype.Service;

/**
 * The class-level transaction covers every public method, so getOne references and lazy
 * collections such as a district's risk points or a hazard's chemical relations can be loaded
 * inside the call.
 */
@Service
@Transactional
public class MonitoringCenterServiceImpl implements MonitoringCenterService {

    @Autowired
    private RiskDistrictService districtService;

    @Autowired
    private RiskDistrictDao districtDao;

    @Autowired
    private BaseUserDao baseUserDao;

    @Autowired
    private RiskPromiseCardDao promiseCardDao;

    @Autowired
    private RiskShouldKnowCardDao shouldKnowCardDao;

    @Autowired
    private RiskEmergencyCardDao emergencyCardDao;

    @Autowired
    private RiskPointDao riskPointDao;

    @Autowired
    private MhMonitoringPointDao monitoringPointDao;

    @Autowired
    private MhAlarmMessageDao alarmMessageDao;

    /**
     * Has the same type as monitorDataService; this one serves the six-hour history query and the
     * other serves the real-time reads.
     */
    @Autowired
    private IMonitorPointDataService monitoringPointDataService;

    @Autowired
    private MhMajorHazardDao majorHazardDao;

    @Autowired
    private BpDeviceFacilityCollectionDao bpDeviceFacilityCollectionDao;

    @Autowired
    private IMonitorPointDataService monitorDataService;

    @Autowired
    private BpWorkSafetyCertDao bpWorkSafetyCertDao;

    /**
     * Same DAO type as alarmMessageDao; this one serves the alarm list, processing and timeline
     * queries, and alarmMessageDao serves the per-point recent alarms.
     */
    @Autowired
    private MhAlarmMessageDao mhAlarmMessageDao;

    @Autowired
    private RiskEvaluationAlarmMesageDao riskEvaluationAlarmMesageDao;

    @Autowired
    private LocateServerService locateServerService;

    @Autowired
    private RiskEvaluationRepoService riskEvaluationRepoService;

    /**
     * Stores the alarm timeline entry that findNewAlarmMessage reads and moves forward.
     */
    @Resource
    private BaseConfigService baseConfigService;



    @Override
    public DistrictRiskDetailBean queryDistrictRiskDetail(Long districtId) {
        System.out.println(districtId);
        RiskDistrict district = districtService.findById(districtId);
        if (district == null) {
            return null;
        }
        DistrictRiskDetailBean bean = new DistrictRiskDetailBean();
        DistrictRiskDetailBean.DistrictInfo baseInfo = new DistrictRiskDetailBean.DistrictInfo();
        baseInfo.setName(district.getName());
        baseInfo.setNumber(district.getCode());
        // Evaluator, evaluation time, office and area danger level are filled only when the
        // district has an evaluation; the responsible person is looked up only when the evaluation
        // names one.
        if (district.getRiskDistrictEvaluation() != null) {
            BaseUser evaluateUser = baseUserDao.findById(district
                    .getRiskDistrictEvaluation()
                    .getEvaluationUserId())
                    .get();
            baseInfo.setAreaDangerLevel(RiskLevels.findRiskLevelName(district.getRiskDistrictEvaluation().getRiskLevel()));
            baseInfo.setPeople_assess(evaluateUser.getRealName());
            baseInfo.setTime_assess(SimpleDateFormatCache.getYmd().format(district.getRiskDistrictEvaluation()
                    .getEvaluationTime()));
            if (district.getRiskDistrictEvaluation().getResponsiblePersonId() != null) {
                BaseUser responsibleUser = baseUserDao.findById(district.getRiskDistrictEvaluation()
                        .getResponsiblePersonId()).get();
                baseInfo.setPerople_res(responsibleUser.getRealName());
            }
            baseInfo.setCompany(district.getRiskDistrictEvaluation().getEvaluationOffice());
        }
        // This level is read from the district itself, so it is set even when the district has no
        // evaluation.
        baseInfo.setDangerLevel(RiskLevels.findRiskLevelName(district.getRiskLevel()));
        bean.setBasicList(baseInfo);
        Set<RiskPoint> points = district.getRiskPoints();
        DistrictRiskDetailBean.CardListInfo card = new DistrictRiskDetailBean.CardListInfo();
        // Each point is converted twice, so the two lists hold equal but separate entries in the
        // same order, the iteration order of the point set.
        for (RiskPoint p : points) {
            card.getListOne().add(convert(p));
            card.getListTwo().add(convert(p));
        }
        // Each card text falls back to an empty string when the district has no card of that kind,
        // so the bean never holds null card content.
        RiskPromiseCard promiseCard = promiseCardDao.findFirstByRiskDistrictId(districtId);
        card.setCardOne(promiseCard == null ? "" : promiseCard.getContent());
        RiskEmergencyCard emergencyCard = emergencyCardDao.findFirstByRiskDistrictId(districtId);
        card.setCardTwo(emergencyCard == null ? "" : emergencyCard.getContent());
        RiskShouldKnowCard shouldKnowCard = shouldKnowCardDao.findFirstByRiskDistrictId(districtId);
        card.setCardThree(shouldKnowCard == null ? "" : shouldKnowCard.getContent());
        bean.setCardList(card);

        // The control list follows the same point set, one entry per risk point.
        List<DistrictRiskDetailBean.ControlRiskLevelInfo> level = new ArrayList<>(points.size());
        for (RiskPoint p : points) {
            level.add(convertToControlRiskLevelInfo(p));
        }
        bean.setControlList(level);
        return bean;
    }

    /**
     * Time and person are filled only for points with a last evaluation time. The person comes
     * from the user on the point's most important JHA evaluation. When there is no JHA, or it has
     * no user, the user on the most important SCL evaluation is used; if that is also missing, the
     * person stays unset.
     */
    private DistrictRiskDetailBean.ControlRiskLevelInfo convertToControlRiskLevelInfo(RiskPoint p) {
        DistrictRiskDetailBean.ControlRiskLevelInfo info = new DistrictRiskDetailBean.ControlRiskLevelInfo();
        info.setLevel(RiskLevels.findRiskLevelName(p.getRiskLevel()));
        info.setName(p.getName());
        info.setType(RiskPointTypes.findNameByCode(p.getType()));
        if (p.getLastEvaluationTime() != null) {
            info.setTime(SimpleDateFormatCache.getYmd().format(p.getLastEvaluationTime()));
            RiskPointEvaluationJha jha = riskEvaluationRepoService.findMostImportantJhaOfRiskPoint(p.getId());
            if (jha != null && jha.getBaseUser() != null) {
                info.setPeople(jha.getBaseUser().getRealName());
            } else {
                RiskPointEvaluationScl scl = riskEvaluationRepoService.findMostImportantSclOfRiskPoint(p.getId());
                if (scl != null && scl.getBaseUser() != null)
                    info.setPeople(scl.getBaseUser().getRealName());
            }
        }
        return info;
    }

    private String trueOrFalseToString(boolean b) {
        return b ? "Y" : "N";
    }

    /**
     * Department, responsible person and control level are copied only when present. Source is
     * always an empty string, and the risk content is built by RiskPointUtil.
     */
    private DistrictRiskDetailBean.SheetDetailInfo convert(RiskPoint p) {
        DistrictRiskDetailBean.SheetDetailInfo info = new DistrictRiskDetailBean.SheetDetailInfo();
        info.setArea(p.getName());
        if (p.getResponsibleDepart() != null)
            info.setCompany(p.getResponsibleDepart().getName());
        if (p.getResponsibleUser() != null)
            info.setPeople(p.getResponsibleUser().getRealName());
        info.setType(RiskPointTypes.findNameByCode(p.getType()));
        if (p.getControlLevelId() != null)
            info.setLevel(ControlLevels.findControlLevelName(p.getControlLevelId().intValue()));
        info.setSource("");
        info.setRiskIdentifyContent(RiskPointUtil.extractRiskIdentifyContentForWeb(p));
        return info;
    }

    @Override
    public List<DistrictInfoBean> queryRiskDistrictList() {
        List<RiskDistrict> all = districtDao.findAll();
        List<DistrictInfoBean> list = new ArrayList<>(all.size());
        for (RiskDistrict d : all) {
            list.add(convertToDistrictInfoBean(d));
        }
        // Ascending by risk level with null levels placed last; for example levels 3, null, 1 come
        // out as 1, 3, null.
        list.sort((r1, r2) -> {
            if (r1.getLevel() == null && r2.getLevel() == null)
                return 0;
            if (r1.getLevel() == null && r2.getLevel() != null) {
                return 1;
            }
            if (r2.getLevel() == null && r1.getLevel() != null) {
                return -1;
            }
            return r1.getLevel() - r2.getLevel();
        });
        return list;
    }

    /**
     * Status is always 0 here; the outline comes from the district's coordinate JSON and the
     * danger count from the number of risk points in the district.
     */
    private DistrictInfoBean convertToDistrictInfoBean(RiskDistrict d) {
        DistrictInfoBean b = new DistrictInfoBean();
        b.setId(d.getId());
        b.setName(d.getName());
        b.setLevel(d.getRiskLevel());
        b.setStatus(0);
        b.setPoints(MapUtils.parsePointsFromJson(d.getCoordinates()));
        b.setDangerCount(riskPointDao.pointCountInRiskDistrict(d.getId()).intValue());
        return b;
    }

    @Override
    public MonitoringPointDetailBean queryMonitoringPointDetail(Long monitoringPointId) {
        MhMonitoringPoint mp = monitoringPointDao.getOne(monitoringPointId);
        MonitoringPointDetailBean bean = new MonitoringPointDetailBean();
        MonitoringPointDetailBean.BaseInfo baseInfo = new MonitoringPointDetailBean.BaseInfo();
        baseInfo.setName(mp.getName());
        baseInfo.setNumber(mp.getPointCode());
        // Without a monitoring type, type and unit stay null, and that null unit is passed on to
        // the current value and to every history row.
        if (mp.getMhMonitoringType() != null) {
            baseInfo.setType(mp.getMhMonitoringType().getName());
            baseInfo.setUnit(mp.getMhMonitoringType().getUnit());
        }
        baseInfo.setFirstValue(mp.getLevel1Threshold());
        baseInfo.setSecondValue(mp.getLevel2Threshold());
        baseInfo.setLowValue1(mp.getLowValue1());
        baseInfo.setLowValue2(mp.getLowValue2());
        baseInfo.setHighValue1(mp.getHighValue1());
        baseInfo.setHighValue2(mp.getHighValue2());
        bean.setMonitorList(baseInfo);

        // The live value is looked up by the current tenant, org code and point code, and is set
        // only when the service returns a present value.
        Optional<MonitorPointData> val = monitorDataService.realTimeVal(Context.getCurrentTenantId(),
                Context.getCurrentOrgCode()
                , mp.getPointCode());
        if (val != null && val.isPresent()) {
            bean.setCurrentValue(val.get().getValue(), baseInfo.getUnit());
        }

        // Calendar.HOUR moves the clock back six hours, so a call at 14:30 asks for 08:30 to
        // 14:30; both bounds are sent as date-time strings.
        Calendar now = Calendar.getInstance();
        Date endTime = now.getTime();
        now.add(Calendar.HOUR, -6);
        Date startTime = now.getTime();
        String startTimeStr = SimpleDateFormatCache.getYmdhms().format(startTime);
        String endTimeStr = SimpleDateFormatCache.getYmdhms().format(endTime);
        List<MonitorPointData> historyVals = monitoringPointDataService.historyVals(Context.getCurrentTenantId(),
                Context.getCurrentOrgCode(),
                mp.getPointCode(), startTimeStr, endTimeStr, 0);
        bean.setMonitorValueList(convertMonitoringValueList(historyVals, baseInfo));
        // Only the ten most recent alarm messages of this point are shown as warnings.
        List<MhAlarmMessage> messages = alarmMessageDao.selectLastAlarmMessagesOfMinitoringPoint(monitoringPointId, 10);
        bean.setWarnList(convertToWarnInfoList(messages));
        return bean;
    }

    /**
     * Level 1 maps to the first-level label and any other non-null level to the second-level
     * label. Only state 1 counts as solved, so a null state is shown as unsolved. The solve time
     * is set only when a handle time exists, while the alarm time is always formatted.
     */
    private List<MonitoringPointDetailBean.WarnInfo> convertToWarnInfoList(List<MhAlarmMessage> messages) {
        List<MonitoringPointDetailBean.WarnInfo> list = new ArrayList<>();
        DateTimeFormatter df = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        for (MhAlarmMessage m : messages) {
            MonitoringPointDetailBean.WarnInfo w = new MonitoringPointDetailBean.WarnInfo();
            if (m.getLevel() != null) {
                w.setLevel(m.getLevel() == 1 ? "一级" : "二级");
            }
            if (m.getState() != null && m.getState() == 1) {
                w.setSolveStatus("已解决");
            } else {
                w.setSolveStatus("未解决");
            }
            if (m.getHandleTime() != null) {
                w.setSolveTime(m.getHandleTime().format(df));
            }
            w.setValue(m.getValue());
            w.setTime(m.getAlarmTime().format(df));
            list.add(w);
        }
        return list;
    }

    /**
     * Stored times are seconds, multiplied by 1000 to get the milliseconds Date expects; a time of
     * 60 becomes 60000 ms. Every row reuses the unit from the point's base info.
     */
    private List<MonitoringPointDetailBean.HistoryValue> convertMonitoringValueList(List<MonitorPointData> historyVals,
                                                                                    MonitoringPointDetailBean.BaseInfo baseInfo) {
        List<MonitoringPointDetailBean.HistoryValue> list = new ArrayList<>(historyVals.size());
        for (MonitorPointData d : historyVals) {
            MonitoringPointDetailBean.HistoryValue h = new MonitoringPointDetailBean.HistoryValue();
            h.setTime(SimpleDateFormatCache.getYmdhms().format(new Date(d.getTime() * 1000L)));
            h.setUnit(baseInfo.getUnit());
            h.setValue(d.getValue());
            list.add(h);
        }
        return list;
    }

    @Override
    public MonitoringDetailsMajorHazardSourcesBean queryMajorHazardDetail(Long id) {
        MhMajorHazard mh = majorHazardDao.getOne(id);
        MonitoringDetailsMajorHazardSourcesBean re = new MonitoringDetailsMajorHazardSourcesBean();
        MajorHazardBean mhb = new MajorHazardBean();
        mhb.setName(mh.getName());
        mhb.setLevel(mh.getLevel());
        mhb.setRValue(mh.getRvalue());
        // The area name is looked up only when the hazard is linked to a risk district.
        if (mh.getRiskDistrictId() != null) {
            mhb.setArea(districtDao.getOne(mh.getRiskDistrictId()).getName());
        }
        re.setDangerSourceList(mhb);
        List<ChemProductBean> clist = parseMajorHazardChemicalInfo(mh);
        re.setDangerArticleList(clist);
        re.setDangerSourceList(mhb);
        re.setMonitorList(queryMhMonitorList(mh));
        re.setCameraList(mockMonitorProbeInformation());
        return re;
    }

    /**
     * Walks every device bound to the hazard and collects their monitoring points. A point bound
     * to two devices appears once, with the location of the first device that lists it. With no
     * devices, the immutable Collections.EMPTY_LIST is returned, so callers must not add to it.
     */
    private List<MonitoringPointBean> queryMhMonitorList(MhMajorHazard mh) {
        List<BpDeviceFacilityCollection> devices = bpDeviceFacilityCollectionDao.findByMajorHazardId(mh.getId());
        if (devices.size() > 0) {
            List<MonitoringPointBean> list = new ArrayList<>();
            Set<Long> ids = Sets.newHashSet();
            for (BpDeviceFacilityCollection c : devices) {
                for (MhMonitoringPoint p : c.getMhMonitoringPoints()) {
                    if (ids.contains(p.getId())) {
                        continue;
                    }
                    ids.add(p.getId());
                    MonitoringPointBean bean = new MonitoringPointBean();
                    bean.setId(p.getId());
                    bean.setLocaltion(c.getDistrictName());
                    if (p.getMhMonitoringType() != null) {
                        bean.setType(p.getMhMonitoringType().getName());
                    }
                    // One real-time read per distinct point; a missing value leaves the bean's
                    // value unset rather than empty.
                    Optional<MonitorPointData> val = monitorDataService.realTimeVal(Context.getCurrentTenantId(),
                            Context.getCurrentOrgCode(), p.getPointCode());
                    if (val != null && val.isPresent()) {
                        // The unit is appended only when the point has a monitoring type.
                        bean.setValue(val.get().getValue() + (p.getMhMonitoringType() != null
                                ? p.getMhMonitoringType().getUnit() : ""));
                    }
                    list.add(bean);
                }
            }
            return list;
        }
        return Collections.EMPTY_LIST;
    }

    private List<MonitorProbeInformationBean> mockMonitorProbeInformation() {
        MonitorProbeInformationBean monitorProbeInformationBean = new MonitorProbeInformationBean();
        monitorProbeInformationBean.setArea("area");
        monitorProbeInformationBean.setName("test");
        monitorProbeInformationBean.setRtmp("rtmp://203.0.113.10/pusher/192.168.1.1_8080_chemical");
        monitorProbeInformationBean.setStatus(0);
        List<MonitorProbeInformationBean> list = new ArrayList<>();
        list.add(monitorProbeInformationBean);
        return list;
    }

    /**
     * Stock, critical stock, usage and feature come from the relation row, while CAS number, name
     * and type come from the related chemical product, so the same chemical can show different
     * amounts under different hazards.
     */
    private List<ChemProductBean> parseMajorHazardChemicalInfo(MhMajorHazard mh) {
        // The empty case returns the immutable Collections.EMPTY_LIST.
        if(mh.getMhMajorHazardChemProductRels().size() == 0){
            return Collections.EMPTY_LIST;
        }
        List<ChemProductBean> list = new ArrayList<>(mh.getMhMajorHazardChemProductRels().size());
        for (MhMajorHazardChemProductRel r : mh.getMhMajorHazardChemProductRels()) {
            MhMajorHazardChemProduct chem = r.getMhMajorHazardChemProduct();
            ChemProductBean bean = new ChemProductBean();
            bean.setCsc(chem.getCasNo());
            bean.setMostCount(r.getCriticalStock());
            bean.setUseCount(r.getStock());
            bean.setQuality(r.getChemProductFeature());
            bean.setName(chem.getName());
            bean.setUse(r.getUsage());
            bean.setType(chem.getType());
            list.add(bean);
        }
        return list;
    }

    @Override
    public List<BpWorkSafetyCertSimpleBean> queryAllInProgressingWorkSafetyCerts() {
        List<BpWorkSafetyCert> jobs = bpWorkSafetyCertDao.findInProgressingJob();
        return PageDataUtils.convertListData(jobs, new PageDataUtils.PageDataConvert<BpWorkSafetyCertSimpleBean, BpWorkSafetyCert>() {
            @Override
            public BpWorkSafetyCertSimpleBean convert(BpWorkSafetyCert f) {
                BpWorkSafetyCertSimpleBean bean = new BpWorkSafetyCertSimpleBean();
                bean.setId(f.getId());
                bean.setType(f.getType());
                bean.setStatus(SafetyWorkStates.findNameById(f.getState()));
                MapUtils.ThreeDPoints points = MapUtils.parse3DPointsFromJson(f.getLocationCoords());
                // When the coordinates cannot be parsed into points, floor, x and y stay unset and
                // the certificate is still returned.
                if (points != null) {
                    bean.setFloorId(points.getFloorId());
                    Point centerPoint = MapUtils.calculateCenterPoint(points.getPoints());
                    bean.setX(centerPoint.getX());
                    bean.setY(centerPoint.getY());
                }
                return bean;
            }
        });
    }

    @Override
    public List<McAlarmMessageBean> queryAlarmMessages(String type, Long riskDistrictId, Integer state,
                                                       int offset, int count) {
        if (type == null) {
            List<McAlarmMessageBean> mhList = queryMajorHazardAlarmMessage(state);
            List<McAlarmMessageBean> riskList = queryRiskAlarmMessage(riskDistrictId, state);
            List<McAlarmMessageBean> locateList = locateServerService.alarmMessages();
            // mhList comes from convert, which builds a new ArrayList, so the other sources can be
            // appended to it.
            mhList.addAll(locateList);
            mhList.addAll(riskList);
            // Newest first by comparing the yyyy-MM-dd HH:mm:ss strings, which sort the same way
            // as the times they encode; entries with no time go last.
            Collections.sort(mhList, new Comparator<McAlarmMessageBean>() {
                @Override
                public int compare(McAlarmMessageBean o1, McAlarmMessageBean o2) {
                    if (o1.getTime() != null && o2.getTime() != null) {
                        return o2.getTime().compareTo(o1.getTime());
                    } else if (o1.getTime() != null) {
                        return -1;
                    } else if (o2.getTime() != null) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });
            // Each database source already returns at most 100 rows, and the merged list is cut to
            // the first 100 after sorting.
            return mhList.size() > 100 ? mhList.subList(0, 100) : mhList;
        } else if ("重大危险源".equals(type)) {
            return queryMajorHazardAlarmMessage(state);
        } else if ("风险分区".equals(type)) {
            return queryRiskAlarmMessage(riskDistrictId, state);
        }
        return locateServerService.alarmMessages();
    }

    /**
     * Returns the 100 newest alarms by create time, filtered by state only when a state is given.
     */
    protected List<McAlarmMessageBean> queryMajorHazardAlarmMessage(Integer state) {
        if (state != null) {
            List<MhAlarmMessage> list = mhAlarmMessageDao.findTop100ByStateOrderByCreateTimeDesc(state);
            return convert(list);
        }
        List<MhAlarmMessage> list = mhAlarmMessageDao.findTop100OrderByCreateTimeDesc();
        return convert(list);
    }

    protected List<McAlarmMessageBean> queryRiskAlarmMessage(Long riskDistrictId, Integer state) {
        Page<RiskEvaluationAlarmMesage> messages = getRiskEvaluationAlarmMesages(riskDistrictId, state);
        return convert(messages);
    }

    @Override
    public Page<RiskEvaluationAlarmMesage> getRiskEvaluationAlarmMesages(Long riskDistrictId, Integer state) {
        QRiskEvaluationAlarmMesage qm = QRiskEvaluationAlarmMesage.riskEvaluationAlarmMesage;
        Predicate p = qm.isNotNull();
        if (riskDistrictId != null) {
            p = qm.riskDistrictId.eq(riskDistrictId);
        }
        if (state != null) {
            p = ExpressionUtils.and(p, qm.state.eq(state));
        }
        return riskEvaluationAlarmMesageDao.findAll(p, PageRequest.of(0, 100, Sort.by(Sort.Order.desc("createTime"))));

    }

    /**
     * Module and type are fixed labels for every risk message. Title and content are filled only
     * when the message has a district, with content such as [district name]detail. If the time
     * cannot be formatted it stays null, which sorts last in queryAlarmMessages.
     */
    private List<McAlarmMessageBean> convert(Page<RiskEvaluationAlarmMesage> messages) {
        List<McAlarmMessageBean> list = new ArrayList<>(messages.getSize());
        for (RiskEvaluationAlarmMesage message : messages) {
            McAlarmMessageBean bean = new McAlarmMessageBean();
            bean.setId(message.getId());
            bean.setModule("风险分区");
            bean.setType("风险分级");
            bean.setState(message.getState());
            if (message.getRiskDistrictId() != null) {
                RiskDistrict district = districtDao.getOne(message.getRiskDistrictId());
                bean.setTitle("风险区域级别升高");
                bean.setContent(extractRiskLevelAlarmMessage(message, district));
            }
            try {
                bean.setTime(SimpleDateFormatCache.getYmdhms().format(message.getCreateTime()));
            }catch (Exception e){}
            list.add(bean);
        }
        return list;
    }

    /**
     * Module is the major-hazard label. Type is the monitoring type name when present, and the
     * title is that type followed by an alarm suffix. The content is built by
     * extranctMhAlarmContent. A create time that cannot be formatted leaves the time null.
     */
    private List<McAlarmMessageBean> convert(List<MhAlarmMessage> messages) {
        List<McAlarmMessageBean> list = new ArrayList<>(messages.size());
        for (MhAlarmMessage one : messages) {
            McAlarmMessageBean bean = new McAlarmMessageBean();
            bean.setId(one.getId());
            bean.setModule("重大危险源");
            bean.setState(one.getState());
            MhMonitoringType type = one.getMhMonitoringType();
            if (type != null) {
                bean.setType(type.getName());
            }
            bean.setTitle(bean.getType() + "报警");
            bean.setContent(extranctMhAlarmContent(one));
            try {
                LocalDateTime createTime = one.getCreateTime();
                bean.setTime(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").format(createTime));
            }catch (Exception e){}
            list.add(bean);
        }
        return list;
    }

    /**
     * Prefixes the detail with the bracketed district name, so district A with detail X gives
     * [A]X.
     */
    private String extractRiskLevelAlarmMessage(RiskEvaluationAlarmMesage message, RiskDistrict district) {
        StringBuilder sb = new StringBuilder();
        sb.append("[").append(district.getName()).append("]").append(message.getDetail());
        return sb.toString();
    }

    /**
     * Builds "[hazard][level][point code][device code:device name]detail" from the first device
     * bound to the alarm's point. If the device has no major hazard, the result is empty, as it is
     * when no device is bound. A failure loading the hazard only drops the hazard segment. When
     * the value is blank, the type's unit, if the alarm has a type, is appended after the detail.
     */
    @Override
    public String extranctMhAlarmContent(MhAlarmMessage one) {
        MhMonitoringPoint point = one.getMhMonitoringPoint();
        // Reads the point's id, so the alarm must have a monitoring point; only the first bound
        // device is used to build the text.
        List<BpDeviceFacilityCollection> devices = bpDeviceFacilityCollectionDao.queryMonitoringPointBindDevice(point.getId());
        if (devices.size() > 0) {
            BpDeviceFacilityCollection device = devices.get(0);
            StringBuilder sb = new StringBuilder();
            if (device.getMajorHazardId() != null) {
                try {
                    MhMajorHazard mh = majorHazardDao.getOne(device.getMajorHazardId());
                    sb.append("[").append(mh.getName()).append("]");
                }catch (Exception e){}
                if (one.getLevel() != null) {
                    sb.append("[").append(translateLevel(one.getLevel())).append("]");
                }
                sb.append("[").append(point.getPointCode()).append("]");

                sb.append("[").append(device.getCode()).append(":").append(device.getName()).append("]");
                if (StringUtils.isNoneBlank(one.getValue())) {
                    sb.append(one.getDetail());
                } else {
                    sb.append(one.getDetail());
                    if (one.getMhMonitoringType() != null) {
                        sb.append(one.getMhMonitoringType().getUnit());
                    }
                }
            }
            return sb.toString();
        }
        return "";
    }

    /**
     * Any level other than 1, including 3, gets the second-level label.
     */
    private Object translateLevel(Integer level) {
        //1 一级报警  2二级报警
        return level == 1 ? "一级报警" : "二级报警";

    }

    ThreadLocal<Pattern> valuePattern = new ThreadLocal<>();

    private Object extractAlarmValueFromDetail(String detail) {
        Pattern pattern = getPattern();
        Matcher m = pattern.matcher(detail);
        if (m.find()) {
            String group = m.group(1);
            return Double.parseDouble(group);
        }
        return "";
    }

    Pattern getPattern() {
        Pattern pattern = valuePattern.get();
        if (pattern == null) {
            pattern = Pattern.compile("当前报警数值([0-9]+(\\.[0-9]+)?)");
        }
        return pattern;
    }

    @Override
    public void processAlarmMessage(String type, Long id, String msg, String alarmReason) {
        if ("重大危险源".equals(type)) {
            //报警状态：已处理=1
            MhAlarmMessage one = mhAlarmMessageDao.getOne(id);
            //未处理
            if (one.getState() == null || one.getState() == 1) {
                return;
            }

            one.setState(1);
            one.setRemark(msg);
            // The hazard branch records the handler's username and handle time, while the risk
            // branch records the user id and update time.
            one.setHandleBy(Context.getCurrentUser().getUsername());
            one.setHandleTime(LocalDateTime.now());
            one.setAlarmReason(alarmReason);
            mhAlarmMessageDao.save(one);
        } else if ("风险分区".equals(type) || "风险分级".equals(type)) {
            RiskEvaluationAlarmMesage one = riskEvaluationAlarmMesageDao.getOne(id);
            if (one.getState() == null || one.getState() == 1) {
                return;
            }
            one.setState(1);
            one.setHandleRemark(msg);
            one.setAlarmReason(alarmReason);
            one.setUpdateBy(Context.getCurrentUserId());
            one.setUpdateTime(new Date());
            riskEvaluationAlarmMesageDao.save(one);
        }
    }

    @Override
    public void processAlarmMessageBatch(List<AlarmProcessBean> list) {
        if(list == null){
            return;
        }
        List<MhAlarmMessage> mhList = new ArrayList<>();
        List<RiskEvaluationAlarmMesage> riskList = new ArrayList<>();
        for(AlarmProcessBean alarm : list){
            if ("重大危险源".equals(alarm.getModule())) {
                //报警状态：已处理=1
                MhAlarmMessage one = mhAlarmMessageDao.getOne(alarm.getId());
                //未处理
                if (one.getState() != null && one.getState() != 1) {
                    one.setState(1);
                    one.setRemark(alarm.getMsg());
                    one.setHandleBy(Context.getCurrentUser().getUsername());
                    one.setHandleTime(LocalDateTime.now());
                    one.setAlarmReason(alarm.getAlarmReason());
                    mhList.add(one);
                }
            } else if ("风险分区".equals(alarm.getModule())) {
                RiskEvaluationAlarmMesage one = riskEvaluationAlarmMesageDao.getOne(alarm.getId());
                // The risk branch sets state, remark and reason but no update user or time.
                if (one.getState() != null && one.getState() != 1) {
                    one.setState(1);
                    one.setHandleRemark(alarm.getMsg());
                    one.setAlarmReason(alarm.getAlarmReason());
                    riskList.add(one);
                }
            }
            // The changed hazard and risk messages are collected in separate lists and written
            // with saveAll.
            if(mhList.size() > 0){
                mhAlarmMessageDao.saveAll(mhList);
            }
            if(riskList.size() > 0){
                riskEvaluationAlarmMesageDao.saveAll(riskList);
            }
        }
    }

    @Override
    public Optional<MhAlarmMessage> findById(Long id) {
        return mhAlarmMessageDao.findById(id);
    }

    @Override
    public List<NewAlarmMessage> findNewAlarmMessage() {
        BaseConfig config = baseConfigService.findConfig(Context.getCurrentTenantId(), Context.getCompanyCode(),
                "alarm.message.timeline");
        Date timeline = findTimeLine(config);
        // Hazard alarms store LocalDateTime, so the timeline is converted, while risk alarms are
        // queried with the Date directly.
        List<MhAlarmMessage> mh = mhAlarmMessageDao.findByCreateTimeAfter(DateTimeUtil.date2LocalDateTime(timeline));
        List<RiskEvaluationAlarmMesage> risk = riskEvaluationAlarmMesageDao.findByCreateTimeAfter(timeline);
        List<McAlarmMessageBean> alarmMessages = findLocateMessagesAfter(timeline);
        List<NewAlarmMessage> merge = merge(mh, risk, alarmMessages);
        if (merge.size() > 0) {
            // The list is sorted newest first, so the first entry's time string is the newest and
            // is written back as the new timeline.
            String newTimeLine = merge.get(0).getTime();
            config.setValue(newTimeLine);
            baseConfigService.updateConfig(config);
        }
        return merge;
    }

    /**
     * Keeps locate messages whose time string is strictly after the timeline string; messages with
     * no time are dropped.
     */
    private List<McAlarmMessageBean> findLocateMessagesAfter(Date timeline) {
        List<McAlarmMessageBean> messages = locateServerService.alarmMessages();
        String timeString = SimpleDateFormatCache.getYmdhms().format(timeline);
        List<McAlarmMessageBean> re = new ArrayList<>(messages.size());
        for (McAlarmMessageBean b : messages) {
            if (b.getTime() != null && b.getTime().compareTo(timeString) > 0) {
                re.add(b);
            }
        }
        return re;
    }

    /**
     * A missing config is created with the current time, so the first call reports only alarms
     * after that moment. An unparsable stored value also falls back to the current time.
     */
    private Date findTimeLine(BaseConfig config) {
        if (config == null) {
           config = baseConfigService.addConfig("alarm.message.timeline", SimpleDateFormatCache.getYmdhms().format(new Date()));
        }
        try {
            return SimpleDateFormatCache.getYmdhms().parse(config.getValue());
        } catch (ParseException e) {
            return new Date();
        }
    }

    /**
     * All three sources become NewAlarmMessage entries with yyyy-MM-dd HH:mm:ss time strings, so a
     * plain string comparison orders them newest first.
     */
    private List<NewAlarmMessage> merge(List<MhAlarmMessage> mh, List<RiskEvaluationAlarmMesage> risk,
                                        List<McAlarmMessageBean> alarmMessages) {
        List<NewAlarmMessage> list = new ArrayList<>(mh.size() + risk.size() + alarmMessages.size());
        for (MhAlarmMessage m : mh) {
            list.add(convert(m));
        }
        for (RiskEvaluationAlarmMesage m : risk) {
            list.add(convert(m));
        }
        for (McAlarmMessageBean m : alarmMessages) {
            list.add(convert(m));
        }
        if (list.size() > 0) {
            Collections.sort(list, new Comparator<NewAlarmMessage>() {
                @Override
                public int compare(NewAlarmMessage o1, NewAlarmMessage o2) {
                    return o2.getTime().compareTo(o1.getTime());
                }
            });
        }
        return list;
    }

    /**
     * The time string is kept as the locate server gave it; the module is the personnel-on-post
     * label.
     */
    private NewAlarmMessage convert(McAlarmMessageBean m) {
        NewAlarmMessage bean = new NewAlarmMessage();
        bean.setId(m.getId());
        bean.setModule("人员在岗在位");
        bean.setTime(m.getTime());
        return bean;
    }
    /**
     * The LocalDateTime is converted to Date so it goes through the same formatter as the other
     * sources and their strings compare consistently.
     */
    private NewAlarmMessage convert(MhAlarmMessage m) {
        NewAlarmMessage bean = new NewAlarmMessage();
        bean.setId(m.getId());
        bean.setModule("重大危险源");
        bean.setTime(SimpleDateFormatCache.getYmdhms().format(DateTimeUtil.localDateTime2Date(m.getCreateTime())));
        return bean;
    }

    /**
     * The risk alarm's Date create time is formatted directly with the shared formatter.
     */
    private NewAlarmMessage convert(RiskEvaluationAlarmMesage m) {
        NewAlarmMessage bean = new NewAlarmMessage();
        bean.setId(m.getId());
        bean.setModule("风险分区");
        bean.setTime(SimpleDateFormatCache.getYmdhms().format(m.getCreateTime()));
        return bean;
    }
}
