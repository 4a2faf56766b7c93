/*
 * Stores, lists, counts and handles area alarm events, and builds detail views and an Excel export
 * for them. Events are saved with link rows to areas and videos. Lists and counts are narrowed by
 * the login user's rights: users whose org code is "999" see everything, and other users see
 * events in their open areas, events of their authorized people, or visitor events. Each list page
 * turns an entity into a VO, converting plan coordinates to longitude and latitude and looking up
 * who is in the area now. The first page of size 1000 from getPage is kept in pageCache, and every
 * write method clears it so a later read hits the database.
 */
package com.altetor.wwyt.pod.service.impl;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.altetor.wwyt.api.services.ApiAlarmPushService;
import com.altetor.wwyt.bp.entity.BpDepart;
import com.altetor.wwyt.bp.service.BpDepartService;
import com.altetor.wwyt.common.model.PageResult;
import com.altetor.wwyt.common.util.ExcelUtil;
import com.altetor.wwyt.core.bean.BaseUserLocationSimpleBean;
import com.altetor.wwyt.core.common.util.PageDataUtils;
import com.altetor.wwyt.core.entity.BaseRoleUserLoginRole;
import com.altetor.wwyt.core.entity.BaseUser;
import com.altetor.wwyt.core.repository.BaseLoginAccountDao;
import com.altetor.wwyt.core.repository.BaseRoleUserLoginRoleDao;
import com.altetor.wwyt.core.security.ShiroUser;
import com.altetor.wwyt.core.service.BaseUserService;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.core.vo.BaseUserGetVO;
import com.altetor.wwyt.pod.alarm.PodAreaAlarmEventTypeEnums;
import com.altetor.wwyt.pod.alarm.detail.PodLackNumDetail;
import com.altetor.wwyt.pod.alarm.detail.PodOverNumDetail;
import com.altetor.wwyt.pod.bean.PodStuffCacheBean;
import com.altetor.wwyt.pod.commandSend.service.PodCustomCmdService;
import com.altetor.wwyt.pod.core.jsutil.DateUtil;
import com.altetor.wwyt.pod.core.jsutil.JsonUtil;
import com.altetor.wwyt.pod.dto.PodAlarmAreaVO;
import com.altetor.wwyt.pod.dto.PodEmergencyAlarmEventDTO;
import com.altetor.wwyt.pod.dto.PodLoginUserAuth;
import com.altetor.wwyt.pod.dto.request.PodAlarmEventExportParamDTO;
import com.altetor.wwyt.pod.dto.request.PodAreaAlarmEventListDTO;
import com.altetor.wwyt.pod.dto.request.PodAreaAlarmEventListRequestParamDTO;
import com.altetor.wwyt.pod.entity.PodArea;
import com.altetor.wwyt.pod.entity.PodAreaAlarmEvent;
import com.altetor.wwyt.pod.entity.PodAreaAlarmEventAreaRef;
import com.altetor.wwyt.pod.entity.PodAreaAlarmEventSystemVideoRef;
import com.altetor.wwyt.pod.entity.PodLabelLocation;
import com.altetor.wwyt.pod.entity.PodLocationLable;
import com.altetor.wwyt.pod.entity.PodSysConfig;
import com.altetor.wwyt.pod.enums.LabelBindTypeEnum;
import com.altetor.wwyt.pod.enums.PodAlarmEventTypeNameEnums;
import com.altetor.wwyt.pod.exception.PodBizException;
import com.altetor.wwyt.pod.pojo.PodAreaLabelSnDTO;
import com.altetor.wwyt.pod.repository.PodAreaAlarmEventAreaRefDao;
import com.altetor.wwyt.pod.repository.PodAreaAlarmEventDao;
import com.altetor.wwyt.pod.repository.PodAreaAlarmEventSystemVideoRefDao;
import com.altetor.wwyt.pod.repository.PodAreaDao;
import com.altetor.wwyt.pod.repository.PodLabelLocationDao;
import com.altetor.wwyt.pod.repository.PodLocationLableDao;
import com.altetor.wwyt.pod.service.PodAreaAlarmEventService;
import com.altetor.wwyt.pod.service.PodAreaCountService;
import com.altetor.wwyt.pod.service.PodAreaService;
import com.altetor.wwyt.pod.service.PodBigScreenService;
import com.altetor.wwyt.pod.service.PodCoordService;
import com.altetor.wwyt.pod.service.PodLocationLableService;
import com.altetor.wwyt.pod.service.PodRoleAreaAuthService;
import com.altetor.wwyt.pod.service.PodRoleStuffAuthService;
import com.altetor.wwyt.pod.service.PodSysConfigService;
import com.altetor.wwyt.pod.util.LngLatCoord;
import com.altetor.wwyt.pod.util.PageData;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.pod.vo.PodAreaAlarmEventVO;
import com.altetor.wwyt.pod.vo.PodAreaAlarmPersonDetailVO;
import com.altetor.wwyt.pod.vo.PodEmergencyAlarmDetailVO;
import com.altetor.wwyt.pod.vo.PodEmergencyAlarmEventVO;
import com.altetor.wwyt.pod.vo.PodLackNumVO;
import com.altetor.wwyt.pod.vo.PodLngLatLocationVO;
import com.altetor.wwyt.pod.vo.PodLowPowerVO;
import com.altetor.wwyt.pod.vo.PodOverNumVO;
import com.altetor.wwyt.pod.vo.PodPersonSnLocationVO;
import com.altetor.wwyt.pod.vo.PodRealTimeAreaAlarmEventVO;
import com.altetor.wwyt.pod.vo.PodUserVO;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.stream.Collectors;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Join;
import javax.persistence.criteria.JoinType;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;
import javax.persistence.criteria.Subquery;

import lombok.SneakyThrows;
import org.apache.logging.log4j.util.Strings;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.subject.Subject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.querydsl.QPageRequest;
import org.springframework.lang.Nullable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

/**
 * Spring service that most alarm screens go through. It holds one piece of mutable state,
 * pageCache, shared by all request threads through a ConcurrentHashMap. Criteria specifications
 * are built per request, and user rights come from Shiro and Context at the moment toPredicate
 * runs.
 */
@Service
public class PodAreaAlarmEventServiceImpl implements PodAreaAlarmEventService {

    private static final Logger log = LoggerFactory.getLogger(PodAreaAlarmEventServiceImpl.class);

    @Autowired
    private PodAreaAlarmEventDao podAreaAlarmEventDao;

    @Autowired
    private PodAreaAlarmEventAreaRefDao podAreaAlarmEventAreaRefDao;

    @Autowired
    private PodAreaAlarmEventSystemVideoRefDao podAreaAlarmEventSystemVideoRefDao;

    @Autowired
    private PodCoordService podCoordService;

    @Autowired
    private PodAreaCountService podAreaCountService;

    @Autowired
    private BaseUserService baseUserService;

    @Autowired
    private PodLabelLocationDao podLabelLocationDao;

    @Autowired
    private BpDepartService bpDepartService;

    @Autowired
    private PodLocationLableDao podLocationLableDao;

    /**
     * Same service type as podSysConfigService; the over-number and lack-number detail methods
     * read the default visitor icon through this field, and findPersonDetail uses the other field.
     */
    @Autowired
    private PodSysConfigService sysConfigService;

    @Autowired
    private ApiAlarmPushService apiAlarmPushService;

    @Autowired
    private PodCustomCmdService cmdService;

    @Autowired
    private PodLocationLableService podLocationLableService;

    @Autowired
    private PodSysConfigService podSysConfigService;

    @Autowired
    private PodRoleAreaAuthService podRoleAreaAuthService;

    @Autowired
    private PodAreaDao podAreaDao;

    @Autowired
    private BaseRoleUserLoginRoleDao baseRoleUserLoginRoleDao;

    @Autowired
    private PodRoleStuffAuthService podRoleStuffAuthService;

    @Autowired
    private BaseLoginAccountDao baseLoginAccountDao;

    @Autowired
    private PodBigScreenService podBigScreenService;

    /**
     * 区域实例服务
     */
    @Autowired
    private PodAreaService podAreaService;

    /**
     * 按机构、用户和查询条件缓存的页面数据
     */
    private ConcurrentMap<String, PageData<PodAreaAlarmEventVO>> pageCache = new ConcurrentHashMap<>();


    /**
     * Runs in one transaction, so a failure while writing the ref rows rolls back the event row as
     * well.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
    public void save(PodAreaAlarmEvent event) {
        // An event without a time is stamped with the current server time, so later time-range
        // filters and the alarmTime sort always have a value.
        if (event.getAlarmTime() == null) {
            event.setAlarmTime(new Timestamp(System.currentTimeMillis()));
        }
        // Both an empty name and the literal text "null" are stored as an empty string, so exports
        // and detail views never show the word null.
        if (StringUtil.isEmpty(event.getDepartName()) || "null".equals(event.getDepartName())) {
            event.setDepartName("");
        }
        // The ref rows below take event.getId(), so they are written only after the event itself
        // is saved.
        PodAreaAlarmEvent save = podAreaAlarmEventDao.save(event);
        /**
         * 保存关联区域id
         */
        saveAreaRef(event.getId(), event.getAreaIdList());
        /**
         * 保存关联系统监控表
         */
        saveVideoRef(event.getId(), event.getVideoIdList());
        // Any cached first page may now lack this event, so the whole cache is dropped instead of
        // evicting single keys.
        pageCache.clear();
        // The alarm command and the push to third parties follow from the alarmEvent that
        // PodAreaAlarmCenterServiceImpl publishes after this save (TextCmdSubscriber, ApiAlarmSendSubscriber).
    }


    /**
     * Adds one link row for each video id, pointing back to the alarm event. An empty or null list
     * writes nothing, and duplicate ids produce duplicate rows.
     */
    private void saveVideoRef(Long id, List<Long> videoIdList) {
        if (CollectionUtils.isEmpty(videoIdList)) {
            return;
        }
        List<PodAreaAlarmEventSystemVideoRef> refs = Lists.newArrayList();
        videoIdList.forEach(videoId -> {
            PodAreaAlarmEventSystemVideoRef ref = new PodAreaAlarmEventSystemVideoRef();
            ref.setRefId(videoId);
            ref.setAlarmEventId(id);
            refs.add(ref);
        });
        podAreaAlarmEventSystemVideoRefDao.saveAll(refs);
    }

    /**
     * Adds one link row for each area id, in the same way as the video links. These rows drive
     * every area filter and area-rights subquery in this service, so an event saved without area
     * ids never matches an area filter.
     */
    private void saveAreaRef(Long id, List<Long> areaIdList) {
        if (CollectionUtils.isEmpty(areaIdList)) {
            return;
        }
        List<PodAreaAlarmEventAreaRef> refs = Lists.newArrayList();
        areaIdList.forEach(areaId -> {
            PodAreaAlarmEventAreaRef ref = new PodAreaAlarmEventAreaRef();
            ref.setRefId(areaId);
            ref.setAlarmEventId(id);
            refs.add(ref);
        });
        podAreaAlarmEventAreaRefDao.saveAll(refs);
    }

    /**
     * Pages over all alarm categories using the filters in reqDTO. All filters are joined with
     * AND, and for non-admin users one OR group of rights is added on top. Pages are 1-based and
     * are passed to listAlarm.
     */
    @Override
    public PageResult<PodAreaAlarmEventVO> listAllAlarm(PodAreaAlarmEventListDTO reqDTO) {
        Specification<PodAreaAlarmEvent> specification = new Specification<PodAreaAlarmEvent>() {

            @Override
            @SneakyThrows
            public Predicate toPredicate(Root<PodAreaAlarmEvent> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
                List<Predicate> predicateList = new ArrayList<>(0);
                List<Predicate> predicateOrs = new ArrayList<>(0);

                // Keyword "A12" matches an sn such as "XA123" or a name that contains it, because
                // the value is wrapped in % on both sides.
                if (Strings.isNotBlank(reqDTO.getKeyword())) {
                    predicateList.add(
                            cb.or(cb.like(root.get("name"), "%" + reqDTO.getKeyword() + "%"),
                                    cb.like(root.get("sn"), "%" + reqDTO.getKeyword() + "%")));
                }

                if (reqDTO.getAlarmType() != null) {
                    predicateList.add(
                            cb.equal(root.get("alarmType"), reqDTO.getAlarmType()));
                }

                if (reqDTO.getStatus() != null) {
                    predicateList.add(
                            cb.equal(root.get("status"), reqDTO.getStatus()));
                }

                //增加区分类型的查询
                if (Strings.isNotBlank(reqDTO.getTypeName())) {
                    predicateList.add(
                            cb.equal(root.get("typeName"), reqDTO.getTypeName()));
                }

                // The range applies only when both ends are given. SimpleDateFormat.parse throws
                // ParseException on bad text, and @SneakyThrows lets it leave toPredicate
                // undeclared. cb.between includes both ends, so start "2024-01-01 00:00:00" and
                // end "2024-01-01 23:59:59" cover the whole day.
                if (Strings.isNotBlank(reqDTO.getStartTime()) && Strings.isNotBlank(reqDTO.getEndTime())) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date startTime = dateFormat.parse(reqDTO.getStartTime());
                    Date endTime = dateFormat.parse(reqDTO.getEndTime());
                    predicateList.add(
                            cb.between(root.get("alarmTime"), startTime, endTime));
                }

                // Keeps events that have a link row to the requested area id. An event linked to
                // several areas matches any of them.
                if (reqDTO.getAreaId() != null) {
                    Subquery subQuery = query.subquery(Long.class);
                    Root from = subQuery.from(PodAreaAlarmEventAreaRef.class);
                    subQuery.select(from.get("alarmEventId")).where(
                            (cb.equal(from.get("refId"), reqDTO.getAreaId()))
                    );
                    predicateList.add(
                            cb.and(root.get("id").in(subQuery)));
                }
                //在这里加权限
                //是否区域管理员
                boolean flag = checkIsAdmin();
                // Rights group for non-admin users. It keeps an event when it is linked to one of
                // the user's open areas, when its personId is among the authorized people, or,
                // with visitor rights, when its typeName is "2". With no open areas and no roles
                // the group stays empty and no rights filter is applied.
                if (!flag) {
                    List<String> openAreaIds = podRoleAreaAuthService.getOpenAreaIdsByUserId(Context.getCurrentUserId());
                    List<Long> areaIds = transformAreaIds(openAreaIds);
                    if (!CollectionUtils.isEmpty(areaIds)) {
                        Subquery subQuery = query.subquery(Long.class);
                        Root from = subQuery.from(PodAreaAlarmEventAreaRef.class);
                        subQuery.select(from.get("alarmEventId")).where(
                                (cb.and(from.get("refId").in(areaIds)))
                        );
                        Predicate idCount = cb.and(root.get("id").in(subQuery));
                        predicateOrs.add(idCount);
                    }
                    //获取人员权限
                    List<BaseRoleUserLoginRole> baseRoleUserLoginRoles = baseRoleUserLoginRoleDao.findByUserId(Context.getCurrentUserId());
                    // Roles are found by user id. Only the first role feeds getAuthStuffIds and
                    // getVisitAuth, which both read index 0, so this non-empty check guards them.
                    if (!CollectionUtils.isEmpty(baseRoleUserLoginRoles)) {
                        //获取关联人员id集合
                        Set<Long> ids = getAuthStuffIds(baseRoleUserLoginRoles);
                        //是否有访客权限
                        boolean visitAuth = getVisitAuth(baseRoleUserLoginRoles);
                        Expression<Long> exp = root.get("personId");
                        // An empty id set gets 0 so the IN list is never empty. The clause then
                        // matches only events whose personId is 0, and the area or visitor
                        // alternatives still decide the result.
                        if (CollectionUtils.isEmpty(ids)) {
                            ids.add(0L);
                            predicateOrs.add(exp.in(ids));
                        } else {
                            predicateOrs.add(exp.in(ids));
                        }
                        // Visitor rights add events with typeName "2" as a further OR alternative.
                        if (visitAuth) {
                            predicateOrs.add(cb.equal(root.get("typeName"), "2"));
                        }
                    }
                }
                //查询
                query.orderBy(cb.desc(root.get("alarmTime")));
                // Each CriteriaQuery.where call replaces the previous restriction. Only the last
                // where call, or the predicate that is returned, decides the final filter.
                Predicate[] pre = new Predicate[predicateList.size()];
                query.where(
                        predicateList.toArray(pre)).where();
                Predicate predicatesWhere = cb.and(predicateList.toArray(pre));
                // With a rights group the result is (all filters ANDed) AND (any rights
                // alternative). For example, a status filter plus area and person rights gives
                // status = x AND (id IN area subquery OR personId IN ids).
                if (predicateOrs.size() > 0) {
                    Predicate[] preOr = new Predicate[predicateOrs.size()];
                    query.where(predicateOrs.toArray(preOr)).where();
                    Predicate predicateWhereOr = cb.or(predicateOrs.toArray(preOr));
                    return query.where(predicatesWhere, predicateWhereOr).getRestriction();
                }
                // Without a rights group (admin, or a user with neither open areas nor roles) only
                // the ANDed filters apply, and an empty filter list gives an always-true
                // conjunction.
                return cb.and(predicateList.toArray(pre));
            }
        };

        // listAlarm turns the 1-based page number into Spring's 0-based page index.
        PageResult<PodAreaAlarmEventVO> pageData = listAlarm(reqDTO.getPageNo(), reqDTO.getPageSize(), specification);
        return pageData;
    }


    /**
     * Same filters and rights as listAllAlarm, but takes a PageData request, uses the areaDbId
     * field, and keeps only events whose alarmCategory is null. It never uses pageCache.
     * generateExcel calls it with a very large page size to fetch every match.
     */
    @Override
    public PageData<PodAreaAlarmEventVO> listAreaAlarm(PodAreaAlarmEventListRequestParamDTO requestDTO) {
        // Rejects a missing or non-positive page or size and badly formatted times before any
        // query is built.
        checkParam(requestDTO);

        Specification<PodAreaAlarmEvent> specification = new Specification<PodAreaAlarmEvent>() {

            @Override
            @SneakyThrows
            public Predicate toPredicate(Root<PodAreaAlarmEvent> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
                List<Predicate> predicateList = new ArrayList<>(0);
                List<Predicate> predicateOrs = new ArrayList<>(0);

                if (Strings.isNotBlank(requestDTO.getKeyword())) {
                    predicateList.add(
                            cb.or(cb.like(root.get("name"), "%" + requestDTO.getKeyword() + "%"),
                                    cb.like(root.get("sn"), "%" + requestDTO.getKeyword() + "%")));
                }

                if (requestDTO.getAlarmType() != null) {
                    predicateList.add(
                            cb.equal(root.get("alarmType"), requestDTO.getAlarmType()));
                }

                if (requestDTO.getStatus() != null) {
                    predicateList.add(
                            cb.equal(root.get("status"), requestDTO.getStatus()));
                }

                //增加区分类型的查询
                if (Strings.isNotBlank(requestDTO.getTypeName())) {
                    predicateList.add(
                            cb.equal(root.get("typeName"), requestDTO.getTypeName()));
                }

                if (Strings.isNotBlank(requestDTO.getStartTime()) && Strings.isNotBlank(requestDTO.getEndTime())) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date startTime = dateFormat.parse(requestDTO.getStartTime());
                    Date endTime = dateFormat.parse(requestDTO.getEndTime());
                    predicateList.add(
                            cb.between(root.get("alarmTime"), startTime, endTime));
                }

                // Same area-link subquery as in listAllAlarm, driven by areaDbId here.
                if (requestDTO.getAreaDbId() != null) {
                    Subquery subQuery = query.subquery(Long.class);
                    Root from = subQuery.from(PodAreaAlarmEventAreaRef.class);
                    subQuery.select(from.get("alarmEventId")).where(
                            (cb.equal(from.get("refId"), requestDTO.getAreaDbId()))
                    );
                    predicateList.add(
                            cb.and(root.get("id").in(subQuery)));
                }
                // A null category marks the events this list shows. listAIAlarm asks for category
                // 0 instead, so the two lists never overlap.
                predicateList.add(cb.isNull(root.get("alarmCategory")));
                //在这里加权限
                //是否区域管理员
                boolean flag = checkIsAdmin();
                if (!flag) {
                    List<String> openAreaIds = podRoleAreaAuthService.getOpenAreaIdsByUserId(Context.getCurrentUserId());
                    List<Long> areaIds = transformAreaIds(openAreaIds);
                    if (!CollectionUtils.isEmpty(areaIds)) {
                        Subquery subQuery = query.subquery(Long.class);
                        Root from = subQuery.from(PodAreaAlarmEventAreaRef.class);
                        subQuery.select(from.get("alarmEventId")).where(
                                (cb.and(from.get("refId").in(areaIds)))
                        );
                        Predicate idCount = cb.and(root.get("id").in(subQuery));
                        predicateOrs.add(idCount);
                    }
                    //获取人员权限
                    List<BaseRoleUserLoginRole> baseRoleUserLoginRoles = baseRoleUserLoginRoleDao.findByUserId(Context.getCurrentUserId());
                    if (!CollectionUtils.isEmpty(baseRoleUserLoginRoles)) {
                        //获取关联人员id集合
                        Set<Long> ids = getAuthStuffIds(baseRoleUserLoginRoles);
                        //是否有访客权限
                        boolean visitAuth = getVisitAuth(baseRoleUserLoginRoles);
                        Expression<Long> exp = root.get("personId");
                        if (CollectionUtils.isEmpty(ids)) {
                            ids.add(0L);
                            predicateOrs.add(exp.in(ids));
                        } else {
                            predicateOrs.add(exp.in(ids));
                        }
                        if (visitAuth) {
                            predicateOrs.add(cb.equal(root.get("typeName"), "2"));
                        }
                    }
                }
                //查询
                query.orderBy(cb.desc(root.get("alarmTime")));
                Predicate[] pre = new Predicate[predicateList.size()];
                query.where(
                        predicateList.toArray(pre)).where();
                Predicate predicatesWhere = cb.and(predicateList.toArray(pre));
                if (predicateOrs.size() > 0) {
                    Predicate[] preOr = new Predicate[predicateOrs.size()];
                    query.where(predicateOrs.toArray(preOr)).where();
                    Predicate predicateWhereOr = cb.or(predicateOrs.toArray(preOr));
                    return query.where(predicatesWhere, predicateWhereOr).getRestriction();
                }
                return cb.and(predicateList.toArray(pre));
            }
        };
        // Page numbers here are 1-based; page 1 becomes Spring page index 0.
        Pageable page = PageRequest.of(requestDTO.getPage() - 1, requestDTO.getSize());
        Page<PodAreaAlarmEvent> pageList = podAreaAlarmEventDao.findAll(specification, page);
        List<PodAreaAlarmEvent> contentList = pageList.getContent();
        PageData<PodAreaAlarmEventVO> pageData = new PageData<>();
        // On an empty page neither data nor length is set, so the PageData keeps its own defaults.
        if (!CollectionUtils.isEmpty(contentList)) {
            List<PodAreaAlarmEventVO> eventVOS = Lists.newArrayList();
            contentList.forEach(
                    c -> eventVOS.add(convertPodAreaAlarmEventEntity2VO(c))
            );
            pageData.setData(eventVOS);
            pageData.setLength(pageList.getTotalElements());
        }
        return pageData;
    }

    /**
     * Copies each VO of a page into a new VO and keeps the total length. The department name is
     * copied across only when it is non-null.
     */
    private PageData<PodAreaAlarmEventVO> listDepart(PageData<PodAreaAlarmEventVO> listPage) {
        PageData<PodAreaAlarmEventVO> voPageData = new PageData<>();
        List<PodAreaAlarmEventVO> listVo = new ArrayList<>(0);
        listPage.getData().forEach(data -> {
            PodAreaAlarmEventVO alarmEventVO = new PodAreaAlarmEventVO();
            BeanUtils.copyProperties(data, alarmEventVO);
            if (data.getDepartName() != null) {
                alarmEventVO.setDepartName(data.getDepartName() == null ? "-" : data.getDepartName());
            }
            listVo.add(alarmEventVO);
        });
        voPageData.setData(listVo);
        voPageData.setLength(listPage.getLength());
        return voPageData;
    }

    /**
     * AI-category listing: the same keyword, type, status and time filters as listAllAlarm, plus
     * alarmCategory = 0. It has no typeName or area filter, and the same non-admin rights group
     * applies.
     */
    @Override
    public PageResult<PodAreaAlarmEventVO> listAIAlarm(PodAreaAlarmEventListDTO reqDTO) {
        Specification<PodAreaAlarmEvent> spec = new Specification<PodAreaAlarmEvent>() {

            @Override
            @SneakyThrows
            public Predicate toPredicate(Root<PodAreaAlarmEvent> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
                List<Predicate> predicateList = new ArrayList<>(0);
                List<Predicate> predicateOrs = new ArrayList<>(0);

                if (Strings.isNotBlank(reqDTO.getKeyword())) {
                    predicateList.add(
                            cb.or(cb.like(root.get("name"), "%" + reqDTO.getKeyword() + "%"),
                                    cb.like(root.get("sn"), "%" + reqDTO.getKeyword() + "%")));
                }

                if (reqDTO.getAlarmType() != null) {
                    predicateList.add(
                            cb.equal(root.get("alarmType"), reqDTO.getAlarmType()));
                }

                if (reqDTO.getStatus() != null) {
                    predicateList.add(
                            cb.equal(root.get("status"), reqDTO.getStatus()));
                }

                if (Strings.isNotBlank(reqDTO.getStartTime()) && Strings.isNotBlank(reqDTO.getEndTime())) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date startTime = dateFormat.parse(reqDTO.getStartTime());
                    Date endTime = dateFormat.parse(reqDTO.getEndTime());
                    predicateList.add(
                            cb.between(root.get("alarmTime"), startTime, endTime));
                }

                // Category 0 separates these events from the null-category events shown by
                // listAreaAlarm.
                predicateList.add(cb.equal(root.get("alarmCategory"), 0));


                //在这里加权限
                //是否区域管理员
                boolean flag = checkIsAdmin();
                if (!flag) {
                    List<String> openAreaIds = podRoleAreaAuthService.getOpenAreaIdsByUserId(Context.getCurrentUserId());
                    List<Long> areaIds = transformAreaIds(openAreaIds);
                    if (!CollectionUtils.isEmpty(areaIds)) {
                        Subquery subQuery = query.subquery(Long.class);
                        Root from = subQuery.from(PodAreaAlarmEventAreaRef.class);
                        subQuery.select(from.get("alarmEventId")).where(
                                (cb.and(from.get("refId").in(areaIds)))
                        );
                        predicateOrs.add(cb.and(root.get("id").in(subQuery)));
                    }
                    //获取人员权限
                    List<BaseRoleUserLoginRole> baseRoleUserLoginRoles = baseRoleUserLoginRoleDao.findByUserId(Context.getCurrentUserId());
                    if (!CollectionUtils.isEmpty(baseRoleUserLoginRoles)) {
                        //获取关联人员id集合
                        Set<Long> ids = getAuthStuffIds(baseRoleUserLoginRoles);
                        //是否有访客权限
                        boolean visitAuth = getVisitAuth(baseRoleUserLoginRoles);
                        Expression<Long> exp = root.get("personId");
                        if (CollectionUtils.isEmpty(ids)) {
                            ids.add(0L);
                            predicateOrs.add(exp.in(ids));
                        } else {
                            predicateOrs.add(exp.in(ids));
                        }
                        if (visitAuth) {
                            predicateOrs.add(cb.equal(root.get("typeName"), "2"));
                        }
                    }
                }
                //查询
                query.orderBy(cb.desc(root.get("alarmTime")));
                Predicate[] pre = new Predicate[predicateList.size()];
                query.where(
                        predicateList.toArray(pre)).where();
                Predicate predicatesWhere = cb.and(predicateList.toArray(pre));
                if (predicateOrs.size() > 0) {
                    Predicate[] preOr = new Predicate[predicateOrs.size()];
                    query.where(predicateOrs.toArray(preOr)).where();
                    Predicate predicateWhereOr = cb.or(predicateOrs.toArray(preOr));
                    return query.where(predicatesWhere, predicateWhereOr).getRestriction();
                }
                return cb.and(predicateList.toArray(pre));
            }
        };
        // Paging and entity-to-VO conversion are shared with listAllAlarm through listAlarm.
        PageResult<PodAreaAlarmEventVO> pageData = listAlarm(reqDTO.getPageNo(), reqDTO.getPageSize(), spec);
        return pageData;
    }

    /**
     * Runs the given specification with a 1-based page number. A page number of 0 or less makes
     * PageRequest.of throw, because the index becomes negative. Each row passes through
     * convertPodAreaAlarmEventEntity2VO, which may call other services for every row.
     */
    private PageResult<PodAreaAlarmEventVO> listAlarm(Integer pageNo, Integer pageSize, Specification<PodAreaAlarmEvent> spec) {
        Pageable page = PageRequest.of(pageNo - 1, pageSize);
        Page<PodAreaAlarmEvent> pageList = podAreaAlarmEventDao.findAll(spec, page);
        List<PodAreaAlarmEvent> contentList = pageList.getContent();
        PageResult<PodAreaAlarmEventVO> pageData = new PageResult<>();
        // List and total are filled only when the page has rows. An empty page returns a
        // PageResult with its default values.
        if (!CollectionUtils.isEmpty(contentList)) {
            List<PodAreaAlarmEventVO> eventVOS = Lists.newArrayList();
            contentList.forEach(
                    c -> eventVOS.add(convertPodAreaAlarmEventEntity2VO(c))
            );
            pageData.setList(eventVOS);
            pageData.setTotal(pageList.getTotalElements());
        }
        return pageData;
    }

    /**
     * Loads one event by id and converts it. An unknown id returns an empty VO, not an error.
     */
    @Override
    public PodAreaAlarmEventVO getAI(PodAreaAlarmEventListDTO reqDTO) {
        PodAreaAlarmEventVO vo = new PodAreaAlarmEventVO();
        Optional<PodAreaAlarmEvent> alarmEventDao = podAreaAlarmEventDao.findById(reqDTO.getId());
        if (alarmEventDao.isPresent()) {
            PodAreaAlarmEvent event = alarmEventDao.get();
            vo = convertPodAreaAlarmEventEntity2VO(event);
        }
        return vo;
    }

    /**
     * Marks the given events as handled (status 0) with one shared handle time and text. Each
     * event is saved and pushed to outside systems. Ids outside the current tenant are not found
     * and are skipped.
     */
    @Override
    public void handle(List<Long> eventIdList, String handleInfo) {
        if (CollectionUtils.isEmpty(eventIdList)) {
            return;
        }
        Long currentTenantId = Context.getCurrentTenantId();
        // The lookup is scoped to the current tenant, so events cannot be handled across tenants
        // through this method.
        List<PodAreaAlarmEvent> events = podAreaAlarmEventDao.findByTenentIdAndIdIn(currentTenantId, eventIdList);
        // Every event in one call gets the same handle timestamp.
        Timestamp alarmTime = new Timestamp(System.currentTimeMillis());
        events.forEach(event -> {
            event.setHandleTime(alarmTime);
            event.setStatus(0);
            event.setHandleInfo(handleInfo);
            podAreaAlarmEventDao.save(event);
            // The push for each event runs right after its save, inside the loop.
            apiAreaAlarmDealWithPush(event);
        });
        // Handling changes status, so any cached first page is dropped.
        pageCache.clear();
    }

    /**
     * 区域告警事件处理推送
     *
     * @param event
     */
    private void apiAreaAlarmDealWithPush(PodAreaAlarmEvent event) {
        Long currentTenantId = Context.getCurrentTenantId();
        String currentOrgCode = Context.getCurrentOrgCode();
        // The push happens only when the request context carries both a tenant id and an org code.
        // Otherwise the handle is stored locally and nothing is pushed.
        if (currentTenantId != null && StringUtils.hasText(currentOrgCode)) {
            apiAlarmPushService.areaAlarmPush(currentTenantId, currentOrgCode, event.getId());
        }
    }

    /**
     * Handles events for an explicitly given org and tenant. It first writes both into Context so
     * that later code in the same thread sees them. Unlike the two-argument handle, it saves all
     * events in one saveAll and does not push.
     */
    @Override
    public void handle(List<Long> eventIdList, String handleInfo, String orgCode, Long tenentId) {
        // The org code and tenant id stay set in Context after this method returns.
        Context.setOrgCode(orgCode);
        Context.setTenentId(tenentId);
        List<PodAreaAlarmEvent> events = podAreaAlarmEventDao.findByTenentIdAndIdIn(tenentId, eventIdList);
        Timestamp alarmTime = new Timestamp(System.currentTimeMillis());
        events.forEach(event -> {
            event.setHandleTime(alarmTime);
            event.setStatus(0);
            event.setHandleInfo(handleInfo);
        });
        // An id list with no matches in this tenant results in an empty saveAll.
        podAreaAlarmEventDao.saveAll(events);
        pageCache.clear();
    }

    /**
     * Alarm list sorted newest first with the rights filters from queryAlarmEvent. Only a request
     * for page 1 with size 1000 reads and fills pageCache, and all other pages always query the
     * database.
     */
    @Override
    public PageData<PodAreaAlarmEventVO> getPage(PodAreaAlarmEventListRequestParamDTO param) {
        checkParam(param);
        // The page is 1-based at the API, so page 1 becomes index 0.
        Pageable pageable = QPageRequest.of(param.getPage() - 1, param.getSize());
        // sort desc by alarm time
        pageable = PageDataUtils.addOrderByDesc(pageable, "alarmTime");
        PageData<PodAreaAlarmEventVO> pageData = new PageData<>();
        //如果是第一页 而且 一页展示1000条数据 则查询走缓存
        if (param.getPage() == 1 && param.getSize() == 1000) {
            // The key is computed before queryAlarmEvent runs, because toPredicate may rewrite
            // param.areaDbId to 0 for a user without rights to that area.
            String cacheKey = pageCacheKey(param);
            PageData<PodAreaAlarmEventVO> pageDataCache = pageCache.get(cacheKey);
            // A cached page with length 0 is ignored and the query runs again, so an empty result
            // never stays cached as the answer.
            if (pageDataCache != null && pageDataCache.getLength() != 0) {
                return pageDataCache;
            }

            // Cache miss: query, convert and store. An empty page is stored too, but the length
            // check above makes the next call query again.
            Page<PodAreaAlarmEvent> page = podAreaAlarmEventDao.findAll(queryAlarmEvent(param), pageable);
            List<PodAreaAlarmEvent> content = page.getContent();
            if (content != null && content.size() > 0) {
                List<PodAreaAlarmEventVO> eventVOS = Lists.newArrayList();
                content.forEach(
                        c -> eventVOS.add(convertPodAreaAlarmEventEntity2VO(c))
                );
                pageData.setData(eventVOS);
                pageData.setLength(page.getTotalElements());
            }
            // Entries stay in the map until a write method clears the whole cache. There is no
            // size limit or expiry.
            pageCache.put(cacheKey, pageData);
            return pageData;

        } else {
            // Any page other than the first 1000 rows bypasses the cache.
            Page<PodAreaAlarmEvent> page = podAreaAlarmEventDao.findAll(queryAlarmEvent(param), pageable);
            List<PodAreaAlarmEvent> content = page.getContent();
            if (content != null && content.size() > 0) {
                List<PodAreaAlarmEventVO> eventVOS = Lists.newArrayList();
                content.forEach(
                        c -> eventVOS.add(convertPodAreaAlarmEventEntity2VO(c))
                );
                pageData.setData(eventVOS);
                pageData.setLength(page.getTotalElements());
            }
            return pageData;
        }
    }

    /**
     * Builds the list VO from an entity. It formats times, maps the numeric type to its label,
     * converts coordinates, chooses the category label, and lists who is in the alarm area now.
     * Context.getBuildId() chooses the building for the coordinate transform, so it must be set
     * for this request.
     */
    private PodAreaAlarmEventVO convertPodAreaAlarmEventEntity2VO(PodAreaAlarmEvent c) {
        PodAreaAlarmEventVO vo = new PodAreaAlarmEventVO();
        vo.setId(c.getId());
        vo.setSn(c.getSn());
        // The VO's type is the entity's alarmCategory (null for area alarms, 0 for AI alarms), not
        // alarmType.
        vo.setType(c.getAlarmCategory());
        vo.setAlarmImageId(c.getAlarmImageId());
        vo.setRegionalStaff(c.getRegionalStaff());
        vo.setAreaId(c.getAreaId());
        vo.setVideoId(c.getVideoId());
        vo.setAlarmInfo(c.getAlarmInfo());
        vo.setAlarmLocation(c.getAreaName());
        // alarmTime must be non-null here. save() guarantees that for events stored through this
        // service.
        vo.setAlarmTime(DateUtil.formatDateTime(new Date(c.getAlarmTime().getTime())));
        vo.setAlarmType(c.getAlarmType());
        // alarmType is the ordinal of PodAreaAlarmEventTypeEnums, and the helper maps that ordinal
        // back to its display name.
        vo.setAlarmTypeName(PodAreaAlarmEventTypeEnums.getAlarmTypeByOrdinal(c.getAlarmType()));
        vo.setFloorNo(c.getFloorNo());
        vo.setHandleInfo(c.getHandleInfo());
        // Person-type alarms show the person's name, while over-number and lack-number alarms show
        // the area name.
        vo.setPersonNameOrAreaName(getPersonNameOrAreaName(c.getName(), c.getAreaName(), c.getAlarmType()));
        // An unhandled event shows an empty handle time rather than null.
        vo.setHandleTime(c.getHandleTime() == null ? "" : DateUtil.formatDateTime(new Date(c.getHandleTime().getTime())));
        // 如果状态 为1 则代表 告警中
        vo.setStatus(c.getStatus() == 1 ? "报警中" : "已处理");
        vo.setAlarmImageUrl(c.getAlarmImageUrl());
        vo.setRegionalStaff(c.getRegionalStaff());
        vo.setDepartName(c.getDepartName());
        // Plan coordinates are truncated to int before conversion. An event without both x and y
        // gets longitude and latitude 0.
        if (c.getX() != null && c.getY() != null) {
            LngLatCoord lngLatCoord = podCoordService.transformJsPoint2LngLatPoint(Context.getBuildId(), c.getX().intValue(), c.getY().intValue());
            vo.setLng(lngLatCoord.getLng());
            vo.setLat(lngLatCoord.getLat());
        } else {
            vo.setLng(0d);
            vo.setLat(0d);
        }
        vo.setOpenAreaId(c.getOpenAreaId());
        vo.setBindType(c.getBindType());
        vo.setDetail(c.getDetail());
        if (c.getPersonId() != null) {
            vo.setPersonId(c.getPersonId());
        }
        // A stored typeName goes through the enum lookup. Without one the label comes from
        // alarmType, so type 1 becomes "员工" and type 5 becomes "区域".
        if (!StringUtils.isEmpty(c.getTypeName())) {
            vo.setTypeName(PodAlarmEventTypeNameEnums.findTypeName(c.getTypeName()));
        } else {
            //告警类型不大于2的归为员工，其余归为区域
            int lastPersonAlarmType = 2;
            if (c.getAlarmType() <= lastPersonAlarmType) {
                vo.setTypeName("员工");
            } else {
                vo.setTypeName("区域");
            }
        }
        /**
         * 告警区域的当前区域人员
         */
        Long areaId = c.getAreaId();
        // The area summary is queried for each event that has an area, so a page of 1000 events
        // can mean up to 1000 summary calls.
        if (areaId != null) {
            //查询对应区域当前人员
            String nameToString = getNameToString(areaId);
            vo.setCurrentAreaPersonnel(nameToString);
        }
        return vo;
    }

    /**
     * Collects the names of internal staff, contractors and visitors in the area into one
     * comma-separated string. The three map keys must match what getAreaSummaryByAreaId fills,
     * since a missing key gives a null list here.
     */
    private String getNameToString(Long areaId) {
        Map<String, Object> areaPersonnel = podAreaService.getAreaSummaryByAreaId(areaId, Context.getCurrentOrgCode(), Context.getCurrentTenantId());
        List<PodUserVO> internalPersons = (List<PodUserVO>) areaPersonnel.get("内部员工");
        List<PodUserVO> contractorPersons = (List<PodUserVO>) areaPersonnel.get("承包商");
        List<PodUserVO> visitors = (List<PodUserVO>) areaPersonnel.get("外来访客");
        List<String> listName = new ArrayList<>(0);
        internalPersons.stream().forEach(in -> {
            listName.add(in.getName());
        });
        contractorPersons.stream().forEach(con -> {
            listName.add(con.getName());
        });
        visitors.stream().forEach(vis -> {
            listName.add(vis.getName());
        });
        // List.toString gives "[Zhang, Li]", and removing the brackets leaves "Zhang, Li". An
        // empty area gives "".
        return listName.toString().replaceAll("\\[", "").replaceAll("\\]", "");
    }

    /**
     * Person-based alarm types (static timeout, one key, stay timeout, over boundary, low power)
     * return the person's name. lackNum and overNum return the area name, and any other ordinal
     * returns "".
     */
    private String getPersonNameOrAreaName(String name, String areaName, Integer alarmType) {
        if (PodAreaAlarmEventTypeEnums.staticTimeout.ordinal() == alarmType) {
            return name;
        } else if (PodAreaAlarmEventTypeEnums.oneKeyAlarm.ordinal() == alarmType) {
            return name;
        } else if (PodAreaAlarmEventTypeEnums.stayTimeout.ordinal() == alarmType) {
            return name;
        } else if (PodAreaAlarmEventTypeEnums.overBoundary.ordinal() == alarmType) {
            return name;
        } else if (PodAreaAlarmEventTypeEnums.lowpower.ordinal() == alarmType) {
            return name;
        } else if (PodAreaAlarmEventTypeEnums.lackNum.ordinal() == alarmType) {
            return areaName;
        } else if (PodAreaAlarmEventTypeEnums.overNum.ordinal() == alarmType) {
            return areaName;
        }
        return "";
    }

    /**
     * Deletes each event together with its area link rows in one transaction. A null list does
     * nothing, and unknown ids are skipped.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void delete(List<Long> ids) {
        if (ids == null) {
            return;
        }
        ids.forEach(id -> {
            Optional<PodAreaAlarmEvent> optional = podAreaAlarmEventDao.findById(id);
            if (optional.isPresent()) {
                // Area refs are removed before the event row, using the event's areaRefs
                // association.
                podAreaAlarmEventAreaRefDao.deleteInBatch(optional.get().getAreaRefs());
                podAreaAlarmEventDao.deleteById(id);
            }
        });
        pageCache.clear();
    }

    /**
     * Builds an .xls workbook. It exports the selected ids when a list is given, and otherwise
     * every event that matches the filters. The filter path goes through listAreaAlarm, so it
     * exports only null-category events and applies the user's rights.
     */
    @Override
    public Workbook generateExcel(PodAlarmEventExportParamDTO requestDTO) {
        Workbook wb = generateDefaultExcel();
        // The id path uses findByIdIn with no rights filter, so exactly the selected events are
        // exported.
        if (!CollectionUtils.isEmpty(requestDTO.getIdList())) {
            List<PodAreaAlarmEvent> events = podAreaAlarmEventDao.findByIdIn(requestDTO.getIdList());
            List<PodAreaAlarmEventVO> voList = Lists.newArrayList();
            events.forEach(event -> voList.add(convertPodAreaAlarmEventEntity2VO(event)));
            writeDate2Excel(voList, wb);
        } else {
            PodAreaAlarmEventListRequestParamDTO pageParam = new PodAreaAlarmEventListRequestParamDTO();
            pageParam.setKeyword(requestDTO.getKeyword());
            pageParam.setStartTime(requestDTO.getStartTime());
            pageParam.setEndTime(requestDTO.getEndTime());
            pageParam.setAreaDbId(requestDTO.getAreaDbId());
            pageParam.setPage(1);
            // Page 1 with size 1000000 fetches all matches in one query, and the result never
            // touches pageCache.
            pageParam.setSize(1000000);
            pageParam.setAlarmType(requestDTO.getAlarmType());
            pageParam.setStatus(requestDTO.getStatus());
            pageParam.setTypeName(requestDTO.getTypeName());
            // A page with no rows leaves its data unset, so the null check below writes a
            // header-only sheet.
            PageData<PodAreaAlarmEventVO> page = listAreaAlarm(pageParam);
            if (page != null) {
                writeDate2Excel(page.getData() == null ? Lists.newArrayList() : page.getData(), wb);
            }
        }
        return wb;
    }

    /**
     * Active alarms (status 1) for the current tenant, optionally of one type, as simple VOs with
     * the type name, info, time and id. No user-rights filter is applied.
     */
    @Override
    public List<PodRealTimeAreaAlarmEventVO> getRealTimeAlarmEvent(Integer alarmType) {
        List<PodRealTimeAreaAlarmEventVO> vos = Lists.newArrayList();
        Long currentTenantId = Context.getCurrentTenantId();
        List<PodAreaAlarmEvent> events;
        if (alarmType != null) {
            // Status 1 means the alarm is still active.
            events = podAreaAlarmEventDao.findByTenentIdAndStatusAndAlarmType(currentTenantId, 1, alarmType);
        } else {
            events = podAreaAlarmEventDao.findByTenentIdAndStatus(currentTenantId, 1);
        }
        events.forEach(event -> {
            PodRealTimeAreaAlarmEventVO vo = new PodRealTimeAreaAlarmEventVO();
            /**
             * 根据告警事件TYPE名称显示不同名称
             */
            vo.setAlarmType(PodAreaAlarmEventTypeEnums.getAlarmTypeByOrdinal(event.getAlarmType()));
            vo.setAlarmInfo(event.getAlarmInfo());
            vo.setAlarmTime(DateUtil.formatDateTime(event.getAlarmTime()));
            vo.setId(event.getId());
            vos.add(vo);
        });
        return vos;
    }

    /**
     * Active alarms of the given type for one tag sn. The type is matched through the enum's
     * ordinal.
     */
    @Override
    public List<PodAreaAlarmEvent> findRealAlarmBySn(String sn, PodAreaAlarmEventTypeEnums eventTypeEnums) {
        return podAreaAlarmEventDao.findByStatusAndAlarmTypeAndSn(1, eventTypeEnums.ordinal(), sn);
    }

    /**
     * Active static-timeout alarms of one tag sn in one open area.
     */
    @Override
    public List<PodAreaAlarmEvent> findStaticAlarmEvent(String sn, String openAreaId) {
        return podAreaAlarmEventDao.findByStatusAndAlarmTypeAndSnAndOpenAreaId(1,
                PodAreaAlarmEventTypeEnums.staticTimeout.ordinal()
                , sn
                , openAreaId);
    }

    /**
     * Counts active alarms (status 1) for the user, optionally of one type. Admins and users
     * without any role get the full count. Other users fall into one of 16 branches by visitor
     * rights, whether they have authorized people, whether a type is given, and whether they have
     * open areas, and each branch has its own DAO count query.
     */
    @Override
    public int getRealTimeAlarmEventCount(Integer alarmType) {
        int count = 0;
        //是不是admin; a user without a role is not limited either, as in the alarm lists
        boolean flag = checkIsAdmin();
        // A user with no role is counted like an admin, which matches the alarm lists: there the
        // rights group stays empty when the user has neither areas nor roles.
        if (flag || CollectionUtils.isEmpty(baseRoleUserLoginRoleDao.findByUserId(Context.getCurrentUserId()))) {
            if (alarmType != null) {
                count = podAreaAlarmEventDao.findByStatusAndAlarmTypeCount(1, alarmType);
            } else {
                count = podAreaAlarmEventDao.findByStatusCount(1);
            }
            return count;
        } else {
            //不是admin
            if (!flag) {
                // Open areas are resolved to database ids first. An empty result picks the
                // branches without an area condition.
                List<String> openAreaIds = podRoleAreaAuthService.getOpenAreaIdsByUserId(Context.getCurrentUserId());
                List<Long> areaIds = transformAreaIds(openAreaIds);
                //获取人员权限
                List<BaseRoleUserLoginRole> baseRoleUserLoginRoles = baseRoleUserLoginRoleDao.findByUserId(Context.getCurrentUserId());
                // At this point the role list is non-empty, because the empty case returned above.
                if (!CollectionUtils.isEmpty(baseRoleUserLoginRoles)) {
                    //获取关联人员id集合
                    Set<Long> personIds = getAuthStuffIds(baseRoleUserLoginRoles);
                    //是否有访客权限
                    boolean visitAuth = getVisitAuth(baseRoleUserLoginRoles);
                    //没有访客权限
                    if (!visitAuth) {
                        //有关联人员
                        if (!CollectionUtils.isEmpty(personIds)) {
                            //设定了告警类型
                            if (alarmType != null) {
                                //有区域权限
                                if (!CollectionUtils.isEmpty(areaIds)) {
                                    //查询期间取消拦截
                                    Context.setTenentIdOrgCodeIntercept(false);
                                    // The automatic tenant and org filter is switched off around
                                    // each query, and tenant and org are passed as explicit
                                    // parameters. The flag is set back to true right after each
                                    // call.
                                    count = podAreaAlarmEventDao.findByStatusAndAlarmTypeCountAndAreaIdAndPersonId(1,
                                            alarmType, areaIds, personIds, Context.getCurrentTenantId(), Context.getCurrentOrgCode());
                                    Context.setTenentIdOrgCodeIntercept(true);
                                    return count;
                                } else {
                                    Context.setTenentIdOrgCodeIntercept(false);
                                    count = podAreaAlarmEventDao.findByStatusAndAlarmTypeCountAndPersonId(1,
                                            alarmType, personIds, Context.getCurrentTenantId(), Context.getCurrentOrgCode());
                                    Context.setTenentIdOrgCodeIntercept(true);
                                    return count;
                                }
                            } else {
                                //有区域权限
                                if (!CollectionUtils.isEmpty(areaIds)) {
                                    Context.setTenentIdOrgCodeIntercept(false);
                                    count = podAreaAlarmEventDao.findByStatusCountAndAreaIdAndPersonId(1,
                                            areaIds, personIds, Context.getCurrentTenantId(), Context.getCurrentOrgCode());
                                    Context.setTenentIdOrgCodeIntercept(true);
                                    return count;
                                } else {
                                    Context.setTenentIdOrgCodeIntercept(false);
                                    count = podAreaAlarmEventDao.findByStatusCountAndPersonId(1,
                                            personIds, Context.getCurrentTenantId(), Context.getCurrentOrgCode());
                                    Context.setTenentIdOrgCodeIntercept(true);
                                    return count;
                                }
                            }
                        } else {
                            //没有人员
                            if (alarmType != null) {
                                //有区域权限
                                if (!CollectionUtils.isEmpty(areaIds)) {
                                    Context.setTenentIdOrgCodeIntercept(false);
                                    count = podAreaAlarmEventDao.findByStatusAndAlarmTypeCountAndAreaId(1,
                                            alarmType, areaIds, Context.getCurrentTenantId(), Context.getCurrentOrgCode());
                                    Context.setTenentIdOrgCodeIntercept(true);
                                    return count;
                                } else {
                                    Context.setTenentIdOrgCodeIntercept(false);
                                    count = podAreaAlarmEventDao.findByStatusAndAlarmTypeCountAndTenentIdAndOrgCode(1,
                                            alarmType, Context.getCurrentTenantId(), Context.getCurrentOrgCode());
                                    Context.setTenentIdOrgCodeIntercept(true);
                                    return count;
                                }
                            } else {
                                //有区域权限
                                if (!CollectionUtils.isEmpty(areaIds)) {
                                    Context.setTenentIdOrgCodeIntercept(false);
                                    count = podAreaAlarmEventDao.findByStatusCountAndAreaId(1,
                                            areaIds, Context.getCurrentTenantId(), Context.getCurrentOrgCode());
                                    Context.setTenentIdOrgCodeIntercept(true);
                                    return count;
                                } else {
                                    Context.setTenentIdOrgCodeIntercept(false);
                                    count = podAreaAlarmEventDao.findByStatusCountAndTenentIdAndOrgCode(1,
                                            Context.getCurrentTenantId(), Context.getCurrentOrgCode());
                                    Context.setTenentIdOrgCodeIntercept(true);
                                    return count;
                                }
                            }
                        }
                    } else {
                        //有访客权限
                        //有关联人员
                        if (!CollectionUtils.isEmpty(personIds)) {
                            //设定了告警类型
                            if (alarmType != null) {
                                //有区域权限
                                if (!CollectionUtils.isEmpty(areaIds)) {
                                    Context.setTenentIdOrgCodeIntercept(false);
                                    count = podAreaAlarmEventDao.findByStatusAndAlarmTypeCountAndAreaIdAndPersonIdAndVisit(1,
                                            alarmType, areaIds, personIds, Context.getCurrentTenantId(), Context.getCurrentOrgCode());
                                    Context.setTenentIdOrgCodeIntercept(true);
                                    return count;
                                } else {
                                    Context.setTenentIdOrgCodeIntercept(false);
                                    count = podAreaAlarmEventDao.findByStatusAndAlarmTypeCountAndPersonIdAndVisit(1,
                                            alarmType, personIds, Context.getCurrentTenantId(), Context.getCurrentOrgCode());
                                    Context.setTenentIdOrgCodeIntercept(true);
                                    return count;
                                }
                            } else {
                                //有区域权限
                                if (!CollectionUtils.isEmpty(areaIds)) {
                                    Context.setTenentIdOrgCodeIntercept(false);
                                    count = podAreaAlarmEventDao.findByStatusCountAndAreaIdAndPersonIdAndVisit(1,
                                            areaIds, personIds, Context.getCurrentTenantId(), Context.getCurrentOrgCode());
                                    Context.setTenentIdOrgCodeIntercept(true);
                                    return count;
                                } else {
                                    Context.setTenentIdOrgCodeIntercept(false);
                                    count = podAreaAlarmEventDao.findByStatusCountAndPersonIdAndVisit(1,
                                            personIds, Context.getCurrentTenantId(), Context.getCurrentOrgCode());
                                    Context.setTenentIdOrgCodeIntercept(true);
                                    return count;
                                }
                            }
                        } else {
                            //没有人员
                            if (alarmType != null) {
                                //有区域权限
                                if (!CollectionUtils.isEmpty(areaIds)) {
                                    Context.setTenentIdOrgCodeIntercept(false);
                                    count = podAreaAlarmEventDao.findByStatusAndAlarmTypeCountAndAreaIdAndVisit(1,
                                            alarmType, areaIds, Context.getCurrentTenantId(), Context.getCurrentOrgCode());
                                    Context.setTenentIdOrgCodeIntercept(true);
                                    return count;
                                } else {
                                    Context.setTenentIdOrgCodeIntercept(false);
                                    count = podAreaAlarmEventDao.findByStatusAndAlarmTypeCountAndTenentIdAndOrgCodeAndVisit(1,
                                            alarmType, Context.getCurrentTenantId(), Context.getCurrentOrgCode());
                                    Context.setTenentIdOrgCodeIntercept(true);
                                    return count;
                                }
                            } else {
                                //有区域权限
                                if (!CollectionUtils.isEmpty(areaIds)) {
                                    Context.setTenentIdOrgCodeIntercept(false);
                                    count = podAreaAlarmEventDao.findByStatusCountAndAreaIdAndVisit(1,
                                            areaIds, Context.getCurrentTenantId(), Context.getCurrentOrgCode());
                                    Context.setTenentIdOrgCodeIntercept(true);
                                    return count;
                                } else {
                                    Context.setTenentIdOrgCodeIntercept(false);
                                    count = podAreaAlarmEventDao.findByStatusCountAndTenentIdAndPrgCodeAndVisit(1,
                                            Context.getCurrentTenantId(), Context.getCurrentOrgCode());
                                    Context.setTenentIdOrgCodeIntercept(true);
                                    return count;
                                }
                            }
                        }
                    }
                }
            }
        }
        return count;
    }

    /**
     * Visitor rights of the user's first role from the role-staff rights cache. With no cached
     * entry the result is false. The list must be non-empty, since get(0) throws otherwise.
     */
    public boolean getVisitAuth(List<BaseRoleUserLoginRole> baseRoleUserLoginRoles) {
        boolean containVisitor = false;
        //取第一条数据
        BaseRoleUserLoginRole baseRoleUserLoginRole = baseRoleUserLoginRoles.get(0);
        Long roleId = baseRoleUserLoginRole.getRoleId();
        // Looked up by user name, role id, org code and tenant id, so the same role can give
        // different results per org.
        PodStuffCacheBean podStuffCacheBean = podRoleStuffAuthService.get(Context.getUserName(),
                roleId,
                Context.getCurrentOrgCode(),
                Context.getCurrentTenantId());
        if (podStuffCacheBean != null) {
            containVisitor = podStuffCacheBean.isContainVisitor();
        }
        return containVisitor;
    }

    /**
     * Floor and longitude/latitude of one event, with 0/0 when the event has no coordinates. An
     * unknown id gives an empty VO.
     */
    @Override
    public PodLngLatLocationVO getLocation(Long id) {
        PodLngLatLocationVO vo = new PodLngLatLocationVO();
        Optional<PodAreaAlarmEvent> optional = podAreaAlarmEventDao.findById(id);
        if (optional.isPresent()) {
            PodAreaAlarmEvent event = optional.get();
            vo.setFloorNo(event.getFloorNo());
            if (event.getX() != null && event.getY() != null) {
                LngLatCoord lngLatCoord = podCoordService.transformJsPoint2LngLatPoint(Context.getBuildId(), event.getX().intValue(), event.getY().intValue());
                vo.setLng(lngLatCoord.getLng());
                vo.setLat(lngLatCoord.getLat());
            } else {
                vo.setLng(0d);
                vo.setLat(0d);
            }
        }
        return vo;
    }

    /**
     * Builds the over-number view. Current people come from the live area tags with their
     * positions, names and icons. Historic people come from the detail JSON stored when the alarm
     * was raised. The overage is the number of recorded people above the configured limit, never
     * below 0.
     */
    @Override
    public PodOverNumVO findOverNumDetail(Long id) {
        PodOverNumVO vo = new PodOverNumVO();
        Optional<PodAreaAlarmEvent> op = podAreaAlarmEventDao.findById(id);
        if (op.isPresent()) {
            PodAreaAlarmEvent event = op.get();
            vo.setAreaName(event.getAreaName());
            PodOverNumDetail podOverNumDetail = JsonUtil.fromJson(event.getDetail(), PodOverNumDetail.class);
            if (podOverNumDetail != null) {
                vo.setSettingNum(podOverNumDetail.getSettingNum());
            }
            // Asks which person tags are in the event's open area now, using the event's own org
            // and tenant rather than the request context.
            PodAreaLabelSnDTO podAreaLabelSnDTO = podAreaCountService.searchAreaStuffAndVehicleSn(event.getOrgCode(), event.getTenentId(), Sets.newHashSet(event.getOpenAreaId()));
            Set<String> person = podAreaLabelSnDTO.getPerson();
            List<PodPersonSnLocationVO> podPersonSnLocationVOS = Lists.newArrayList();
            List<PodLabelLocation> labelLocations = Lists.newArrayList();
            if (!CollectionUtils.isEmpty(person)) {
                // Only tags with a stored location become current persons, so a tag in the area
                // without a location row is not listed.
                labelLocations = podLabelLocationDao.findBySnList(Lists.newArrayList(person));
            }
            List<String> personSnList = labelLocations.stream().map(PodLabelLocation::getSn).collect(Collectors.toList());
            List<PodLocationLable> binderLabels = Lists.newArrayList();
            if (!CollectionUtils.isEmpty(personSnList)) {
                // Bound labels give each sn its display name and binder id. An sn without a label
                // gets a null name and id.
                binderLabels = podLocationLableDao.findBinderSn(personSnList);
            }
            Map<String, String> binderMap = Maps.newHashMap();
            //获取id的map集合
            Map<String, Long> binderIdMap = Maps.newHashMap();
            binderLabels.forEach(binder -> {
                binderMap.put(binder.getSn(), binder.getBindName());
                binderIdMap.put(binder.getSn(), binder.getBinderId());
            });
            // The user info is used only for icons. A person tag with no user entry gets icon 1.
            Map<String, BaseUserLocationSimpleBean> userSimpleInfoMap = baseUserService.findUserSimpleInfoBySnList(Context.getCurrentOrgCode(), Context.getCurrentTenantId(), personSnList);
            PodSysConfig defaultVisitorIcon = sysConfigService.findDefaultVisitorIcon();
            long visitorIconId = 1;
            if (defaultVisitorIcon != null) {
                // The configured visitor icon is parsed from text, and icon 1 is used when no
                // config row exists.
                visitorIconId = Integer.parseInt(defaultVisitorIcon.getConfigVal());
            }
            final long visitorIconId2 = visitorIconId;
            labelLocations.forEach(location -> {
                PodPersonSnLocationVO loca = new PodPersonSnLocationVO();
                loca.setName(binderMap.get(location.getSn()));
                loca.setSn(location.getSn());
                LngLatCoord lngLatCoord = podCoordService.transformJsPoint2LngLatPoint(Context.getBuildId(), location.getX(), location.getY());
                loca.setLng(lngLatCoord.getLng());
                loca.setLat(lngLatCoord.getLat());
                loca.setFloorNo(location.getFloorNo());
                //获取id
                loca.setId(binderIdMap.get(location.getSn()));
                // A tag bound to a person uses that user's icon, and any other bind type is shown
                // as a visitor with the visitor icon.
                if (LabelBindTypeEnum.person.ordinal() == location.getBindType()) {
                    BaseUserLocationSimpleBean simpleBean = userSimpleInfoMap.get(location.getSn());
                    if (simpleBean != null) {
                        loca.setIconId(simpleBean.getIconId());
                    } else {
                        loca.setIconId(1L);
                    }
                    loca.setBindedType(LabelBindTypeEnum.person.ordinal());
                } else {
                    loca.setIconId(visitorIconId2);
                    loca.setBindedType(LabelBindTypeEnum.visitor.ordinal());
                }
                podPersonSnLocationVOS.add(loca);
            });
            vo.setCurrentPersons(podPersonSnLocationVOS);
            vo.setCurrentNum(podPersonSnLocationVOS.size());
            List<PodPersonSnLocationVO> historyPersons = Lists.newArrayList();
            // Without stored detail JSON the setting number, historic persons and overage all stay
            // unset.
            if (podOverNumDetail != null) {
                Map<Long, String> persons = podOverNumDetail.getPersons();
                //人员绑定类型
                Map<Long, Integer> personBindType = podOverNumDetail.getPersonBindTypeMap();
                Map<Long, Integer> personBindTypeMap = Maps.newHashMap();
                if (personBindType != null) {
                    personBindTypeMap.putAll(personBindType);
                }

                // Historic entries are keyed by binder id. A person with no recorded bind type
                // counts as a person.
                if (persons != null) {
                    persons.forEach((k, v) -> {
                        PodPersonSnLocationVO personSnLocationVO = new PodPersonSnLocationVO();
                        personSnLocationVO.setId(k);
                        personSnLocationVO.setName(v);
                        //设置绑定类型，缺省为人员
                        Integer bindType = personBindTypeMap.get(k);
                        if (bindType == null) {
                            personSnLocationVO.setBindedType(LabelBindTypeEnum.person.ordinal());
                        } else {
                            personSnLocationVO.setBindedType(bindType);
                        }
                        historyPersons.add(personSnLocationVO);
                    });
                }
                // For example, a limit of 5 with 7 recorded people gives 2, and 4 recorded people
                // gives -1, which is shown as 0.
                int overNum = historyPersons.size() - podOverNumDetail.getSettingNum();
                vo.setOverNum(Math.max(overNum, 0));
            }
            vo.setHistoryPersons(historyPersons);
        }
        return vo;
    }

    /**
     * Same build as findOverNumDetail, but reads PodLackNumDetail and reports how many people are
     * missing below the configured minimum.
     */
    @Override
    public PodLackNumVO findLackNumDetail(Long id) {
        PodLackNumVO vo = new PodLackNumVO();
        Optional<PodAreaAlarmEvent> op = podAreaAlarmEventDao.findById(id);
        if (op.isPresent()) {
            PodAreaAlarmEvent event = op.get();
            vo.setAreaName(event.getAreaName());
            PodLackNumDetail podlackNumDetail = JsonUtil.fromJson(event.getDetail(), PodLackNumDetail.class);
            if (podlackNumDetail != null) {
                vo.setSettingNum(podlackNumDetail.getSettingNum());
            }
            PodAreaLabelSnDTO podAreaLabelSnDTO = podAreaCountService.searchAreaStuffAndVehicleSn(event.getOrgCode(), event.getTenentId(), Sets.newHashSet(event.getOpenAreaId()));
            Set<String> person = podAreaLabelSnDTO.getPerson();
            List<PodPersonSnLocationVO> podPersonSnLocationVOS = Lists.newArrayList();
            List<PodLabelLocation> labelLocations = Lists.newArrayList();
            if (!CollectionUtils.isEmpty(person)) {
                labelLocations = podLabelLocationDao.findBySnList(Lists.newArrayList(person));
            }
            List<String> personSnList = labelLocations.stream().map(PodLabelLocation::getSn).collect(Collectors.toList());
            List<PodLocationLable> binderLabels = Lists.newArrayList();
            if (!CollectionUtils.isEmpty(personSnList)) {
                binderLabels = podLocationLableDao.findBinderSn(personSnList);
            }
            Map<String, String> binderMap = Maps.newHashMap();
            //获取id的map集合
            Map<String, Long> binderIdMap = Maps.newHashMap();
            binderLabels.forEach(binder -> {
                binderMap.put(binder.getSn(), binder.getBindName());
                binderIdMap.put(binder.getSn(), binder.getBinderId());
            });
            Map<String, BaseUserLocationSimpleBean> userSimpleInfoMap = baseUserService.findUserSimpleInfoBySnList(Context.getCurrentOrgCode(), Context.getCurrentTenantId(), personSnList);
            PodSysConfig defaultVisitorIcon = sysConfigService.findDefaultVisitorIcon();
            long visitorIconId = 1;
            if (defaultVisitorIcon != null) {
                visitorIconId = Integer.parseInt(defaultVisitorIcon.getConfigVal());
            }
            final long visitorIconId2 = visitorIconId;
            labelLocations.forEach(location -> {
                PodPersonSnLocationVO loca = new PodPersonSnLocationVO();
                loca.setName(binderMap.get(location.getSn()));
                loca.setSn(location.getSn());
                LngLatCoord lngLatCoord = podCoordService.transformJsPoint2LngLatPoint(Context.getBuildId(), location.getX(), location.getY());
                loca.setLng(lngLatCoord.getLng());
                loca.setLat(lngLatCoord.getLat());
                loca.setFloorNo(location.getFloorNo());
                //设置id
                loca.setId(binderIdMap.get(location.getSn()));
                if (LabelBindTypeEnum.person.ordinal() == location.getBindType()) {
                    BaseUserLocationSimpleBean simpleBean = userSimpleInfoMap.get(location.getSn());
                    if (simpleBean != null) {
                        loca.setIconId(simpleBean.getIconId());
                    } else {
                        loca.setIconId(1L);
                    }
                    loca.setBindedType(LabelBindTypeEnum.person.ordinal());
                } else {
                    loca.setIconId(visitorIconId2);
                    loca.setBindedType(LabelBindTypeEnum.visitor.ordinal());
                }
                podPersonSnLocationVOS.add(loca);
            });
            vo.setCurrentPersons(podPersonSnLocationVOS);
            vo.setCurrentNum(podPersonSnLocationVOS.size());
            List<PodPersonSnLocationVO> historyPersons = Lists.newArrayList();
            if (podlackNumDetail != null) {
                Map<Long, String> persons = podlackNumDetail.getPersons();
                //人员绑定类型
                Map<Long, Integer> personBindType = podlackNumDetail.getPersonBindTypeMap();
                Map<Long, Integer> personBindTypeMap = Maps.newHashMap();
                if (personBindType != null) {
                    personBindTypeMap.putAll(personBindType);
                }
                if (persons != null) {
                    persons.forEach((k, v) -> {
                        PodPersonSnLocationVO personSnLocationVO = new PodPersonSnLocationVO();
                        personSnLocationVO.setId(k);
                        personSnLocationVO.setName(v);
                        //设置绑定类型，缺省为人员
                        Integer bindType = personBindTypeMap.get(k);
                        if (bindType == null) {
                            personSnLocationVO.setBindedType(LabelBindTypeEnum.person.ordinal());
                        } else {
                            personSnLocationVO.setBindedType(bindType);
                        }
                        historyPersons.add(personSnLocationVO);
                    });
                }
                // For example, a minimum of 5 with 3 recorded people gives 2, and 6 recorded
                // people gives -1, which is shown as 0.
                int lackNum = podlackNumDetail.getSettingNum() - historyPersons.size();
                vo.setLackNum(Math.max(lackNum, 0));
            }
            vo.setHistoryPersons(historyPersons);
        }
        return vo;
    }

    private Sheet createSheet(Workbook wb, String sheetName) {
        return wb.createSheet(sheetName);
    }

    private Workbook generateDefaultExcel() {
        // HSSFWorkbook writes the legacy .xls format, so callers must serve it with that type.
        HSSFWorkbook wb = new HSSFWorkbook();
        return wb;
    }

    /**
     * Writes one sheet whose header row comes from titleList. Each VO becomes a map keyed by the
     * same titles, so ExcelUtil can match cells to columns. A new title needs both a titleList
     * entry and a map entry with exactly the same text.
     */
    private void writeDate2Excel(List<PodAreaAlarmEventVO> voList, Workbook wb) {
        Sheet sheet = createSheet(wb, "区域人员报警");
        CellStyle cellStyle = ExcelUtil.getCellStyle(wb);
        CellStyle titleCellStyle = ExcelUtil.getTitleCellStyle(wb);
        List<String> titleList = Lists.newArrayList();
        titleList.add("报警时间");
        titleList.add("类型");
        titleList.add("姓名/区域类型");
        titleList.add("SN");
        titleList.add("报警信息");
        titleList.add("报警位置");
        titleList.add("报警类型");
        titleList.add("处理时间");
        titleList.add("处理信息");
        titleList.add("状态");
        List<Map<String, String>> data = Lists.newArrayList();
        voList.forEach(vo -> {
            // The capacity of 9 is only an initial size; the map grows to hold all 10 columns.
            Map<String, String> map = new HashMap<>(9);
            map.put("报警时间", vo.getAlarmTime());
            map.put("类型", vo.getTypeName());
            map.put("姓名/区域类型", vo.getPersonNameOrAreaName());
            map.put("SN", vo.getSn());
            map.put("报警信息", vo.getAlarmInfo());
            map.put("报警位置", vo.getAlarmLocation());
            map.put("报警类型", vo.getAlarmTypeName());
            map.put("处理时间", vo.getHandleTime());
            map.put("处理信息", vo.getHandleInfo());
            map.put("状态", vo.getStatus());
            data.add(map);
        });
        ExcelUtil.writeDataToSheet(titleList, data, sheet, titleCellStyle, cellStyle);
    }

    /**
     * Page and size must both be present and at least 1, and any given start or end time must
     * parse as yyyy-MM-dd HH:mm:ss. All failures throw PodBizException with code 70001. An empty
     * time string skips the check.
     */
    private void checkParam(PodAreaAlarmEventListRequestParamDTO param) {
        if (param.getPage() == null) {
            throw new PodBizException(70001, "page 不能为空");
        }

        if (param.getPage() < 1) {
            throw new PodBizException(70001, "page 必须大于1");
        }

        if (param.getSize() == null) {
            throw new PodBizException(70001, "size 不能为空");
        }

        if (param.getSize() < 1) {
            throw new PodBizException(70001, "size 必须大于0");
        }

        // Only the format is checked here. Start after end is not rejected and simply finds no
        // rows.
        if (StringUtil.notEmpty(param.getStartTime())) {
            Date date = DateUtil.parseDateTime(param.getStartTime());
            if (date == null) {
                throw new PodBizException(70001, "startTime 格式必须为yyyy-MM-dd HH:mm:ss");
            }
        }
        if (StringUtil.notEmpty(param.getEndTime())) {
            Date date = DateUtil.parseDateTime(param.getEndTime());
            if (date == null) {
                throw new PodBizException(70001, "endTime 格式必须为yyyy-MM-dd HH:mm:ss");
            }
        }
    }

    /**
     * Rights-aware filter for getPage. Unlike the other lists, the time range is start-inclusive
     * and end-exclusive, the keyword is its own OR group, and non-admins have no person or visitor
     * alternative: they are limited to their open areas only. toPredicate may write areaDbId back
     * into param.
     */
    private Specification<PodAreaAlarmEvent> queryAlarmEvent(PodAreaAlarmEventListRequestParamDTO param) {
        return new Specification<PodAreaAlarmEvent>() {
            @Override
            @Nullable
            public Predicate toPredicate(Root<PodAreaAlarmEvent> root, CriteriaQuery<?> criteriaQuery, CriteriaBuilder cb) {
                List<Predicate> predicates = new ArrayList<>();
                List<Predicate> predicateOrs = new ArrayList<>();
                //是不是admin
                boolean flag = checkIsAdmin();
                //进行区域权限的判断
                if (!flag) {
                    List<String> openAreaIds = podRoleAreaAuthService.getOpenAreaIdsByUserId(Context.getCurrentUserId());
                    List<Long> areaIds = transformAreaIds(openAreaIds);
                    // contains is false when areaDbId is null or outside the user's open areas.
                    boolean contains = areaIds.contains(param.getAreaDbId());
                    // With no area chosen, a non-admin with open areas sees events linked to any
                    // of them. If the user has no open areas, the else branch runs instead.
                    if (param.getAreaDbId() == null && !CollectionUtils.isEmpty(areaIds)) {
                        //未选择区域时查询有权限的区域
                        Subquery subQuery = criteriaQuery.subquery(Long.class);
                        Root from = subQuery.from(PodAreaAlarmEventAreaRef.class);
                        subQuery.select(from.get("alarmEventId")).where(from.get("refId").in(areaIds));
                        predicates.add(root.get("id").in(subQuery));
                    } else if (!contains) {
                        //无权限的区域改为查询不存在的区域
                        param.setAreaDbId(0L);
                    }
                }
                // Left join to the area refs. Without an area filter, an event with several refs
                // can appear once per ref.
                Join<PodAreaAlarmEvent, PodAreaAlarmEventAreaRef> join = root.join("areaRefs", JoinType.LEFT);
                if (param.getAlarmType() != null) {
                    predicates.add(cb.equal(root.get("alarmType"), param.getAlarmType()));
                }
                // The keyword matches sn or name. It is ANDed with the other filters as one OR
                // group.
                if (StringUtil.notEmpty(param.getKeyword())) {
                    predicateOrs.add(cb.like(root.get("sn"), "%" + param.getKeyword() + "%"));
                    predicateOrs.add(cb.like(root.get("name"), "%" + param.getKeyword() + "%"));
                }
                if (param.getStatus() != null) {
                    predicates.add(cb.equal(root.get("status"), param.getStatus()));
                }
                if (param.getAreaDbId() != null) {
                    // An area id that was rewritten to 0 keeps only events linked to area id 0.
                    predicates.add(cb.equal(join.get("refId"), param.getAreaDbId()));
                }
                // Start is inclusive and end is exclusive. For example, 00:00:00 to 00:00:00 of
                // the next day covers exactly one day.
                if (StringUtil.notEmpty(param.getStartTime())) {
                    predicates.add(cb.greaterThanOrEqualTo(root.get("alarmTime"), DateUtil.convertFormatString2Timestamp(param.getStartTime())));
                }
                if (StringUtil.notEmpty(param.getEndTime())) {
                    predicates.add(cb.lessThan(root.get("alarmTime"), DateUtil.convertFormatString2Timestamp(param.getEndTime())));
                }
                Predicate[] pre = new Predicate[predicates.size()];
                criteriaQuery.where(
                        predicates.toArray(pre)).where();
                Predicate predicatesWhere = cb.and(predicates.toArray(pre));
                if (predicateOrs.size() > 0) {
                    Predicate[] preOr = new Predicate[predicateOrs.size()];
                    criteriaQuery.where(predicateOrs.toArray(preOr)).where();
                    Predicate predicateWhereOr = cb.or(predicateOrs.toArray(preOr));
                    // The returned restriction is (filters ANDed) AND (sn like OR name like).
                    return criteriaQuery.where(predicatesWhere, predicateWhereOr).getRestriction();
                }
                return cb.and(predicates.toArray(pre));
            }
        };
    }

    /**
     * 转换当前授权的区域ID
     *
     * @param openAreaIds
     * @return
     */
    public List<Long> transformAreaIds(List<String> openAreaIds) {
        // Duplicate open ids collapse in the set before the lookup. Ids with no matching PodArea
        // are dropped.
        Set<String> openIds = new HashSet<>(openAreaIds);
        List<PodArea> byOpenAreaIdIn = podAreaDao.findByOpenAreaIdIn(openIds);
        if (!CollectionUtils.isEmpty(byOpenAreaIdIn)) {
            List<Long> ids = byOpenAreaIdIn.stream().map(PodArea::getId).collect(Collectors.toList());
            return ids;
        }
        // A mutable empty list is returned, never null, so callers can check isEmpty without a
        // null check.
        return new ArrayList<>(0);
    }

    /**
     * 判断是不是管理员: OrgCode 是否 =999
     *
     * @return true:管理员 false: 不是管理员
     */
    public boolean checkIsAdmin() {
        Subject subject = SecurityUtils.getSubject();
        //获取当前用户
        ShiroUser user = (ShiroUser) subject.getPrincipal();
        //查询用户信息
        BaseUser baseUser = baseLoginAccountDao.findById(user.getId()).getBaseUser();
        if (baseUser == null) {
            throw new PodBizException("查询账号信息异常");
        }
        String orgCode = baseUser.getOrgCode();
        //999 为管理员
        if ("999".equals(orgCode)) {
            return true;
        }
        return false;
    }

    /**
     * Person detail for a static-timeout alarm. The department name is left as findPersonDetail
     * resolved it from the user record, while area and chief come from the event.
     */
    @Override
    public PodAreaAlarmPersonDetailVO findStaticTimeoutDetail(Long id) {
        PodAreaAlarmPersonDetailVO vo = new PodAreaAlarmPersonDetailVO();
        Optional<PodAreaAlarmEvent> op = podAreaAlarmEventDao.findById(id);
        if (op.isPresent()) {
            PodAreaAlarmEvent event = op.get();
            PodAreaAlarmPersonDetailVO podOverBoundaryVO = findPersonDetail(event.getSn(), event.getName(), event.getPersonId(), event.getOrgCode(), event.getTenentId());
            podOverBoundaryVO.setAreaName(event.getAreaName());
            /**
             * 部门当前负责人
             */
            podOverBoundaryVO.setDepartChiefName(event.getDepartMajor());
            return podOverBoundaryVO;
        }
        return vo;
    }

    /**
     * Person detail for an over-boundary alarm. Area, department and chief names come from the
     * values stored on the event and override what findPersonDetail looked up.
     */
    @Override
    public PodAreaAlarmPersonDetailVO findOverBoundaryDetail(Long id) {
        PodAreaAlarmPersonDetailVO vo = new PodAreaAlarmPersonDetailVO();
        Optional<PodAreaAlarmEvent> op = podAreaAlarmEventDao.findById(id);
        if (op.isPresent()) {
            PodAreaAlarmEvent event = op.get();
            PodAreaAlarmPersonDetailVO podOverBoundaryVO = findPersonDetail(event.getSn(), event.getName(), event.getPersonId(), event.getOrgCode(), event.getTenentId());
            podOverBoundaryVO.setAreaName(event.getAreaName());
            podOverBoundaryVO.setDepartName(event.getDepartName());
            podOverBoundaryVO.setDepartChiefName(event.getDepartMajor());
            return podOverBoundaryVO;
        }
        return vo;
    }

    /**
     * Starts from the sn, name and binder id on the event. If the tag is bound to a person it adds
     * the user's real name, department, chief and icon, and for other bind kinds that pass the
     * label check it adds the visitor icon for the org. A missing label, or one that fails
     * checkLableBindByPerson, returns only the three stored values.
     */
    private PodAreaAlarmPersonDetailVO findPersonDetail(String sn, String name, Long binderId, String orgCode, Long tenentId) {
        PodAreaAlarmPersonDetailVO vo = new PodAreaAlarmPersonDetailVO();
        PodLocationLable label = podLocationLableService.findBindPersonLabel(sn);
        vo.setSn(sn);
        vo.setName(name);
        vo.setPersonId(binderId);
        // Without a label, or when the label is not bound to someone, the lookups are skipped.
        if (label == null || !podLocationLableService.checkLableBindByPerson(label.getBindedType())) {
            return vo;
        }
        if (LabelBindTypeEnum.person.ordinal() == label.getBindedType()) {
            BaseUserGetVO byId = baseUserService.findById(binderId);
            if (byId != null) {
                vo.setName(byId.getRealName());
                vo.setDepartName(byId.getDepartName());
                // A department id of 0 means no department, and a chief id of 0 or null means no
                // chief, so no chief lookup is made.
                if (byId.getDepartId() != 0) {
                    BpDepart depart = bpDepartService.findById(byId.getDepartId());
                    if (depart != null && depart.getChiefId() != null && depart.getChiefId() != 0) {
                        BaseUserGetVO chief = baseUserService.findById(depart.getChiefId());
                        if (chief != null) {
                            vo.setDepartChiefName(chief.getRealName());
                        }
                    }
                }
                vo.setIconId(byId.getIconId());
            }
        } else {
            Integer visitorIconId = podSysConfigService.findVisitorIconId(orgCode, tenentId);
            // Adding 0L widens the Integer icon id to a long.
            vo.setIconId(visitorIconId + 0L);
        }
        return vo;
    }


    /**
     * Person detail for a stay-timeout alarm. Area, department and chief come from the event.
     */
    @Override
    public PodAreaAlarmPersonDetailVO findStayTimeoutDetail(Long id) {
        PodAreaAlarmPersonDetailVO vo = new PodAreaAlarmPersonDetailVO();
        Optional<PodAreaAlarmEvent> op = podAreaAlarmEventDao.findById(id);
        if (op.isPresent()) {
            PodAreaAlarmEvent event = op.get();
            PodAreaAlarmPersonDetailVO podOverBoundaryVO = findPersonDetail(event.getSn(), event.getName(), event.getPersonId(), event.getOrgCode(), event.getTenentId());
            podOverBoundaryVO.setAreaName(event.getAreaName());
            podOverBoundaryVO.setDepartName(event.getDepartName());
            podOverBoundaryVO.setDepartChiefName(event.getDepartMajor());
            return podOverBoundaryVO;
        }
        return vo;
    }

    /**
     * Person detail for a one-key alarm, built the same way as the stay-timeout detail.
     */
    @Override
    public PodAreaAlarmPersonDetailVO findOneKeyDetail(Long id) {
        PodAreaAlarmPersonDetailVO vo = new PodAreaAlarmPersonDetailVO();
        Optional<PodAreaAlarmEvent> op = podAreaAlarmEventDao.findById(id);
        if (op.isPresent()) {
            PodAreaAlarmEvent event = op.get();
            PodAreaAlarmPersonDetailVO podOverBoundaryVO = findPersonDetail(event.getSn(), event.getName(), event.getPersonId(), event.getOrgCode(), event.getTenentId());
            podOverBoundaryVO.setAreaName(event.getAreaName());
            podOverBoundaryVO.setDepartName(event.getDepartName());
            podOverBoundaryVO.setDepartChiefName(event.getDepartMajor());
            return podOverBoundaryVO;
        }
        return vo;
    }

    /**
     * Low-power detail: the tag sn, plus name, department, person id and icon when the event's
     * person id resolves to a user.
     */
    @Override
    public PodLowPowerVO findLowPowerDetail(Long id) {
        PodLowPowerVO vo = new PodLowPowerVO();
        Optional<PodAreaAlarmEvent> op = podAreaAlarmEventDao.findById(id);
        if (op.isPresent()) {
            PodAreaAlarmEvent event = op.get();
            vo.setSn(event.getSn());
            BaseUserGetVO userLocaBean = baseUserService.findById(event.getPersonId());
            if (userLocaBean != null) {
                vo.setName(userLocaBean.getRealName());
                vo.setDepartName(userLocaBean.getDepartName());
                vo.setPersonId(event.getPersonId());
                vo.setIconId(userLocaBean.getIconId());
            }
        }
        return vo;
    }


    /**
     * Key of the cached first page: org, user and every filter the query uses.
     */
    private String pageCacheKey(PodAreaAlarmEventListRequestParamDTO param) {
        // For example, org A, user 7, keyword "x" and type 2 give "A|7|x|2|null|null|null|null".
        // Null filters appear as the text "null", so unset and absent values share one key. A new
        // filter in queryAlarmEvent must be added here too, or two different queries share one
        // cached page.
        return Context.getCurrentOrgCode() + "|" + Context.getCurrentUserId() + "|" + param.getKeyword() + "|" + param.getAlarmType()
                + "|" + param.getStatus() + "|" + param.getAreaDbId() + "|" + param.getStartTime() + "|" + param.getEndTime();
    }


    /**
     * 获取具有权限的人员id
     */
    public Set<Long> getAuthStuffIds(List<BaseRoleUserLoginRole> baseRoleUserLoginRoles) {
        // Uses only the first role. The ids are the union of department staff, named staff and
        // contractors from the rights cache.
        BaseRoleUserLoginRole baseRoleUserLoginRole = baseRoleUserLoginRoles.get(0);
        Long roleId = baseRoleUserLoginRole.getRoleId();
        PodStuffCacheBean podStuffCacheBean = podRoleStuffAuthService.get(Context.getUserName(),
                roleId,
                Context.getCurrentOrgCode(),
                Context.getCurrentTenantId());
        List<Long> departStuffIds = podStuffCacheBean.getDepartStuffIds();
        List<Long> stuffIds = podStuffCacheBean.getStuffIds();
        List<Long> contractorIds = podStuffCacheBean.getContractorIds();
        //临时处理的id集合
        List<Long> stuffIdSum = new ArrayList<>();
        if (departStuffIds != null) {
            stuffIdSum.addAll(departStuffIds);
        }
        if (stuffIds != null) {
            stuffIdSum.addAll(stuffIds);
        }
        if (contractorIds != null) {
            stuffIdSum.addAll(contractorIds);
        }
        if (stuffIdSum != null) {
            // The HashSet removes ids that appear in more than one list. The set is mutable, which
            // callers rely on when they add 0 to an empty result.
            Set<Long> ids = new HashSet<>(stuffIdSum);
            return ids;
        }
        return null;
    }

    /**
     * 本地处理报警事件
     *
     * @param handleMsg
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
    public void handleAll(String handleMsg) {
        String currentOrgCode = Context.getCurrentOrgCode();
        Long currentTenantId = Context.getCurrentTenantId();
        // Runs only when both org code and tenant id are present in the context.
        // StringUtils.isEmpty on the Long is a null check.
        if (StringUtils.hasText(currentOrgCode) && !StringUtils.isEmpty(currentTenantId)) {
            podAreaAlarmEventDao.handleAll(new Date(), handleMsg, currentOrgCode, currentTenantId);
            pageCache.clear();
        }
    }


    /**
     * 本地处理Ai报警事件
     *
     * @param handleMsg 处理结果
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
    public void handleAiAll(String handleMsg) {
        String currentOrgCode = Context.getCurrentOrgCode();
        Long currentTenantId = Context.getCurrentTenantId();
        // Same guard as handleAll, but the bulk handle goes to the AI DAO query.
        if (StringUtils.hasText(currentOrgCode) && !StringUtils.isEmpty(currentTenantId)) {
            podAreaAlarmEventDao.handleAiAll(new Date(), handleMsg, currentOrgCode, currentTenantId);
            pageCache.clear();
        }
    }

    /**
     * Start and end are epoch milliseconds and become Date bounds for the DAO query.
     */
    @Override
    public List<PodAlarmAreaVO> findAllByOrgCodeAndTenentIdAndTime(String orgCode, Long tenantId, long startTime, long endTime) {
        return podAreaAlarmEventDao.findAllByOrgCodeAndTenentIdAndTime(orgCode, tenantId, new Date(startTime), new Date(endTime));
    }

    @Override
    public List<PodAreaAlarmEvent> findAllByTenentIdAndOrgCodeAndTime(Long tenantId, String orgCode, long startTime, long endTime) {
        return podAreaAlarmEventDao.findAllByTenentIdAndOrgCodeAndAlarmTimeBetween(tenantId, orgCode, new Date(startTime), new Date(endTime));
    }

    /**
     * Counts by loading the whole list for the range and taking its size.
     */
    @Override
    public int findAlarmEventNumByTime(String orgCode, Long tenantId, Date dateStart, Date dateEnd) {
        List<PodAlarmAreaVO> voList = podAreaAlarmEventDao.findAllByOrgCodeAndTenentIdAndTime(orgCode, tenantId, dateStart, dateEnd);
        return voList.size();
    }

    /**
     * Counts alarms in a time range for the given login rights. Cloud users count everything,
     * sub-users without staff data count everything, and other sub-users count events matching
     * their rights group. Any other account type returns 0.
     */
    @Override
    public int findAlarmEventNum(String orgCode, Long tenantId, Date dateStart, Date dateEnd, PodLoginUserAuth podLoginUserAuth) {
        switch (podLoginUserAuth.getAccountType()) {
            case openCloudUser:
                return podAreaAlarmEventDao.findAllByOrgCodeAndTenentIdAndTime(orgCode, tenantId, dateStart, dateEnd).size();
            case subUser:
                // a user without a role (no staff data) is not limited, as in the alarm lists
                if (podLoginUserAuth.getStuffBean() == null) {
                    return podAreaAlarmEventDao.findAllByOrgCodeAndTenentIdAndTime(orgCode, tenantId, dateStart, dateEnd).size();
                }
                Specification<PodAreaAlarmEvent> specification = new Specification<PodAreaAlarmEvent>() {
                    @Override
                    public Predicate toPredicate(Root<PodAreaAlarmEvent> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
                        List<Predicate> predicateList = new ArrayList<>();
                        List<Predicate> predicateOrs = new ArrayList<>();
                        Predicate alarmTime = cb.between(root.get("alarmTime"), dateStart, dateEnd);
                        predicateList.add(alarmTime);
                        List<String> openAreaIds = podLoginUserAuth.getOpenAreaIds();
                        List<Long> areaIds = transformAreaIds(openAreaIds);
                        if (!CollectionUtils.isEmpty(areaIds)) {
                            Subquery subQuery = query.subquery(Long.class);
                            Root from = subQuery.from(PodAreaAlarmEventAreaRef.class);
                            subQuery.select(from.get("alarmEventId")).where(
                                    (cb.and(from.get("refId").in(areaIds)))
                            );
                            Predicate idCount = cb.and(root.get("id").in(subQuery));
                            predicateOrs.add(idCount);
                        }
                        // Only named staff and contractor ids are used here; the department staff
                        // ids that getAuthStuffIds adds are not included.
                        List<Long> stuffIds = podLoginUserAuth.getStuffBean() != null ? podLoginUserAuth.getStuffBean().getStuffIds() : Lists.newArrayList();
                        List<Long> contractorIds = podLoginUserAuth.getStuffBean() != null ? podLoginUserAuth.getStuffBean().getContractorIds() : Lists.newArrayList();
                        Set<Long> ids = Sets.newHashSet();
                        if (stuffIds != null) {
                            ids.addAll(stuffIds);
                        }
                        if (contractorIds != null) {
                            ids.addAll(contractorIds);
                        }
                        boolean visitAuth = podLoginUserAuth.getStuffBean() != null ? podLoginUserAuth.getStuffBean().isContainVisitor() : false;
                        Expression<Long> exp = root.get("personId");
                        if (CollectionUtils.isEmpty(ids)) {
                            ids.add(0L);
                            predicateOrs.add(exp.in(ids));
                        } else {
                            predicateOrs.add(exp.in(ids));
                        }
                        if (visitAuth) {
                            predicateOrs.add(cb.equal(root.get("typeName"), "2"));
                        }
                        //查询
                        Predicate[] pre = new Predicate[predicateList.size()];
                        query.where(
                                predicateList.toArray(pre)).where();
                        Predicate predicatesWhere = cb.and(predicateList.toArray(pre));
                        if (predicateOrs.size() > 0) {
                            Predicate[] preOr = new Predicate[predicateOrs.size()];
                            query.where(predicateOrs.toArray(preOr)).where();
                            Predicate predicateWhereOr = cb.or(predicateOrs.toArray(preOr));
                            return query.where(predicatesWhere, predicateWhereOr).getRestriction();
                        }
                        return cb.and(predicateList.toArray(pre));
                    }
                };
                // count(specification) counts in the database without loading rows, and the cast
                // to int truncates counts above Integer.MAX_VALUE.
                long count = podAreaAlarmEventDao.count(specification);
                return (int) count;
        }
        // Reached for any account type other than openCloudUser and subUser.
        return 0;
    }

    @Override
    public PodAreaAlarmEvent findLastOverNumOrLackNumAlarm(String orgCode, Long tenantId) {
        return podAreaAlarmEventDao.findLastOverNumOrLackNumAlarm(orgCode, tenantId);
    }

    /**
     * Emergency-scoped events filtered by the DTO's name, area name and department name, passed to
     * the DAO as given.
     */
    @Override
    public List<PodEmergencyAlarmEventVO> findByEmergencyId(PodEmergencyAlarmEventDTO e) {
        return podAreaAlarmEventDao.findByEmergencyId(e.getEmergencyId(), e.getName(), e.getAreaName(), e.getDepartName());
    }

    /**
     * Sns of one-key alarms still active for the given emergency id.
     */
    @Override
    public List<String> queryOneKeyAlarmAndStillAlarmSnList(Long emergencyIdd) {

        return podAreaAlarmEventDao.findOneKeyAlarmAndStillAlarmSnList(emergencyIdd);
    }

    @Override
    public List<PodEmergencyAlarmDetailVO> getStatisticByEmergencyId(Long emergencyId) {
        return podAreaAlarmEventDao.getStatisticByEmergencyId(emergencyId);
    }

    /**
     * Looks up the event created for an AI alarm id. What is returned when nothing matches depends
     * on the DAO method.
     */
    @Override
    public PodAreaAlarmEvent findByAiAlarmId(int aiAlarmID) {
        PodAreaAlarmEvent entity = podAreaAlarmEventDao.findByAiAlarmId(aiAlarmID);
        return entity;
    }
}
