/*
 * Serves job alarm events to the web layer through a paged, filtered list, batch handling and
 * deletion, an Excel export and several counts. A list request flows getPage → checkParam →
 * queryAlarmEvent (a JPA Specification holding the request filters and, for non-admins, the
 * role-based data permission) → the DAO → convertPodAreaAlarmEventEntity2VO. That conversion adds
 * person names, map coordinates, job times and the area rail. generateExcel reuses either getPage
 * or the converter and feeds the result to writeDate2Excel. Context supplies the current user,
 * building, org code and tenant that several methods read.
 */
package com.altetor.wwyt.pod.service.impl;

import com.google.common.collect.Lists;
import com.altetor.wwyt.api.services.ApiAlarmPushService;
import com.altetor.wwyt.common.util.ExcelUtil;
import com.altetor.wwyt.core.bean.BaseUserLocationBean;
import com.altetor.wwyt.core.common.util.PageDataUtils;
import com.altetor.wwyt.core.entity.BaseRoleUserLoginRole;
import com.altetor.wwyt.core.repository.BaseRoleUserLoginRoleDao;
import com.altetor.wwyt.core.service.BaseUserService;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.core.vo.BaseUserGetVO;
import com.altetor.wwyt.pod.core.jsutil.DateUtil;
import com.altetor.wwyt.pod.core.jsutil.JsonUtil;
import com.altetor.wwyt.pod.dto.PodLoginUserAuth;
import com.altetor.wwyt.pod.dto.PointDto;
import com.altetor.wwyt.pod.dto.RailDto;
import com.altetor.wwyt.pod.dto.RailLonLatDTO;
import com.altetor.wwyt.pod.dto.request.PodJobAlarmEventListRequestParamDTO;
import com.altetor.wwyt.pod.entity.PodJobAlarmEvent;
import com.altetor.wwyt.pod.entity.PodJobManage;
import com.altetor.wwyt.pod.enums.LabelBindTypeEnum;
import com.altetor.wwyt.pod.enums.PodAlarmEventStatusEnums;
import com.altetor.wwyt.pod.enums.PodJobAlarmEventTypeEnums;
import com.altetor.wwyt.pod.enums.PodJobTypeEnum;
import com.altetor.wwyt.pod.exception.PodBizException;
import com.altetor.wwyt.pod.repository.PodJobAlarmEventDao;
import com.altetor.wwyt.pod.service.PodCoordService;
import com.altetor.wwyt.pod.service.PodJobAlarmEventService;
import com.altetor.wwyt.pod.service.PodJobManageService;
import com.altetor.wwyt.pod.util.LngLatCoord;
import com.altetor.wwyt.pod.util.PageData;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.pod.vo.PodJobAlarmDTO;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.querydsl.QPageRequest;
import org.springframework.lang.Nullable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * <p>
 * PodJobAlarmEventServiceImpl
 * </p>
 *
 * @Description 作业报警事件服务
 */
@Service
public class PodJobAlarmEventServiceImpl implements PodJobAlarmEventService {
    private static final Logger log = LoggerFactory.getLogger(PodJobAlarmEventServiceImpl.class);
    @Autowired
    private PodJobAlarmEventDao podJobAlarmEventDao;
    @Autowired
    private BaseUserService baseUserService;
    @Autowired
    private PodCoordService podCoordService;
    @Autowired
    private PodJobManageService jobManageService;
    @Autowired
    private PodAreaAlarmEventServiceImpl podAreaAlarmEventService;
    @Autowired
    private BaseRoleUserLoginRoleDao baseRoleUserLoginRoleDao;
    /**
     * Has the same type as podAreaAlarmEventService. That field answers the admin check, and this
     * one supplies the authorized binder ids and the visitor permission from the user's login
     * roles.
     */
    @Autowired
    private PodAreaAlarmEventServiceImpl podAreaAlarmEventServiceImpl;
    /**
     * Receives one push per event handled through batchHandle.
     */
    @Autowired
    private ApiAlarmPushService apiAlarmPushService;

    /**
     * 统计作业报警数量
     *
     * @param num
     * @return
     */
    @Override
    public Integer countJobAlarm(Integer num) {
        // The DAO query does the counting, with num and a fixed second argument of 1.
        return podJobAlarmEventDao.countJobAlarm(num, 1);
    }


    /**
     * 分页查询作业报警事件
     *
     * @param param
     * @return
     */
    @Override
    public PageData<PodJobAlarmDTO> getPage(PodJobAlarmEventListRequestParamDTO param) {
        // Pages are 1-based for callers, so page 1 becomes Spring's page index 0. Results are
        // sorted by id descending, so the highest ids come first.
        log.info("进入作业报警列表查询");
        // 参数校验
        checkParam(param);
        // 分页条件
        Pageable pageable = QPageRequest.of(param.getPage() - 1, param.getSize());
         pageable = PageDataUtils.addOrderByDesc(pageable, "id");
        // 查询条件
        Page<PodJobAlarmEvent> page = podJobAlarmEventDao.findAll(queryAlarmEvent(param), pageable);
        PageData<PodJobAlarmDTO> pageData = new PageData<>();
        List<PodJobAlarmEvent> content = page.getContent();
        log.info("数据{}", JsonUtil.toJson(content));
        if (content != null) {
            List<PodJobAlarmDTO> eventVOS = Lists.newArrayList();
            // Each entity is converted on its own, which may trigger user, coordinate and job
            // lookups for every row.
            content.forEach(c -> eventVOS.add(convertPodAreaAlarmEventEntity2VO(c)));
            pageData.setData(eventVOS);

            if (pageData.getData() != null) {

                // The icon is looked up per row by the person's sn; rows with no matching user
                // keep no iconId.
                pageData.getData().forEach(data -> {
                    BaseUserLocationBean  userLocationBean= baseUserService.findBySn(data.getPersonSn());
                    if (userLocationBean!=null){
                        data.setIconId(userLocationBean.getIconId());
                    }
                });
            }
            // Length is the total across all pages, not the size of this page, so the client can
            // compute the page count.
            pageData.setLength(page.getTotalElements());
        }
        return pageData;
    }

    /**
     * 参数校验
     *
     * @param param
     */
    private void checkParam(PodJobAlarmEventListRequestParamDTO param) {
        // Both page and size must be non-null and at least 1. For example, page=0 or size=0 is
        // rejected with code 70001.
        if (param.getPage() == null) {
            throw new com.altetor.wwyt.pod.exception.PodBizException(70001, "page 不能为空");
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
        // The times are parsed here only to validate their format, and the parsed Date is
        // discarded. queryAlarmEvent converts the strings again when it builds the time bounds.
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
     * 构建查询条件
     *
     * @param param
     * @return
     */
    private Specification<PodJobAlarmEvent> queryAlarmEvent(PodJobAlarmEventListRequestParamDTO param) {
        log.info("进入条件筛选");
        // The result is built as (all AND conditions) AND (any one OR condition). The OR group
        // holds the data-permission rules; the keyword matches are one AND condition.
        return new Specification<PodJobAlarmEvent>() {
            // toPredicate runs when the DAO executes the query, so the admin and role lookups
            // happen at query time for the current user.
            @Nullable
            @Override
            public Predicate toPredicate(Root<PodJobAlarmEvent> root, CriteriaQuery<?> criteriaQuery, CriteriaBuilder cb) {
                // 定义一个集合，用于存放and 之间的条件判断
                List<Predicate> predicates = new ArrayList<>();
                //定义一个集合，用于存放or之间的条件判断
                List<Predicate> predicateOrs = new ArrayList<>();
                // 数据权限: 非管理员只能查看授权范围内的数据
                boolean flag = podAreaAlarmEventService.checkIsAdmin();
                // Admins get no OR group and see every event that passes the request filters. A
                // non-admin with no login roles also ends up with no OR group.
                if (!flag) {
                    List<BaseRoleUserLoginRole> baseRoleUserLoginRoles = baseRoleUserLoginRoleDao.findByUserId(Context.getCurrentUserId());
                    if (!CollectionUtils.isEmpty(baseRoleUserLoginRoles)) {
                        // 获取部门,人,承包商的授权id
                        Set<Long> ids = podAreaAlarmEventServiceImpl.getAuthStuffIds(baseRoleUserLoginRoles);
                        // 获取访客权限
                        boolean visitAuth = podAreaAlarmEventServiceImpl.getVisitAuth(baseRoleUserLoginRoles);
                        Expression<Long> exp = root.get("binderId");
                        // An empty IN list is padded with 0, so the rule still forms a valid IN
                        // clause that matches only events whose binderId is 0.
                        if (CollectionUtils.isEmpty(ids)) {
                            ids.add(0L);
                            predicateOrs.add(exp.in(ids));
                        } else {
                            predicateOrs.add(exp.in(ids));
                        }
                        // Visitor permission is OR'd with the binder rule, so an event passes if
                        // its binderId is authorized or its bindType is the visitor ordinal.
                        if(visitAuth){
                            predicateOrs.add(cb.equal(root.get("bindType"), LabelBindTypeEnum.visitor.ordinal()));
                        }

                    }
                }
                // 关键字
                if (StringUtil.notEmpty(param.getKeyword())) {
                    // The keyword is a substring match against either the permit number or the
                    // workshop, and it forms one AND condition.
                    predicates.add(cb.or(cb.like(root.get("jobPermissionNumber"), "%" + param.getKeyword() + "%"),
                            cb.like(root.get("workShop"), "%" + param.getKeyword() + "%")));
                }
                // 作业类型
                if (param.getJobTypeInt() != null) {
                    predicates.add(cb.equal(root.get("jobType"), param.getJobTypeInt()));
                }
                // 作业状态
                if (param.getJobStatus() != null) {
                    predicates.add(cb.equal(root.get("jobStatus"), param.getJobStatus()));
                }
                // 报警类型
                if (param.getAlarmTypeInt() != null) {
                    predicates.add(cb.equal(root.get("alarmType"), param.getAlarmTypeInt()));
                }
                // 报警状态
                if (param.getAlarmStatusInt() != null) {
                    predicates.add(cb.equal(root.get("alarmStatus"), param.getAlarmStatusInt()));
                }
                // 开始时间
                if (StringUtil.notEmpty(param.getStartTime())) {
                    // The start bound is inclusive and the end bound is exclusive, so an alarm at
                    // exactly endTime is left out.
                    predicates.add(cb.greaterThanOrEqualTo(root.get("alarmTime"), DateUtil.convertFormatString2Timestamp(param.getStartTime())));
                }
                // 结束时间
                if (StringUtil.notEmpty(param.getEndTime())) {
                    predicates.add(cb.lessThan(root.get("alarmTime"), DateUtil.convertFormatString2Timestamp(param.getEndTime())));
                }
                // The same array is filled by toArray for each later call, and it holds the AND
                // conditions.
                Predicate[] pre = new Predicate[predicates.size()];
                criteriaQuery.where(predicates.toArray(pre)).where();
                //拼装好where后的条件语句
                Predicate predicatesWhere = cb.and(predicates.toArray(pre));

                //判断or条件有没有数据
                if (predicateOrs.size() > 0) {
                    Predicate[] preOr = new Predicate[predicateOrs.size()];
                    criteriaQuery.where(predicateOrs.toArray(preOr)).where();
                    //拼装好where后的条件语句
                    Predicate predicateWhereOr = cb.or(predicateOrs.toArray(preOr));
                    // where with two predicates sets their conjunction, so the result is (every
                    // AND condition) AND (any OR rule).
                    return criteriaQuery.where(predicatesWhere, predicateWhereOr).getRestriction();
                }
                log.info("报警列表条件筛选结束");
                // 拼接查询条件
                return cb.and(predicates.toArray(pre));
            }
        };
    }

    /**
     * 实体转vo
     *
     * @param c
     * @return
     */
    private PodJobAlarmDTO convertPodAreaAlarmEventEntity2VO(PodJobAlarmEvent c) {
        PodJobAlarmDTO vo = new PodJobAlarmDTO();
        vo.setId(c.getId());
        if (c.getJobType() != null) {
            // jobType is translated only when present, while alarmType and alarmStatus go to their
            // enum lookups without a null check.
            vo.setJobType(PodJobTypeEnum.getJobTypeCnNameByOrdinal(c.getJobType()));
        }
        vo.setWorkShop(c.getWorkShop());
        vo.setAlarmInfo(c.getAlarmInfo());
        // 编号
        vo.setJobNumber(c.getJobPermissionNumber());
        vo.setAlarmType(PodJobAlarmEventTypeEnums.getJobAlarmEventTypeCnNameByOrdinal(c.getAlarmType()));
        vo.setLocation(c.getAlarmArea());
        // 处理时间
        vo.setHandleTime(c.getHandleTime() == null ? "" : DateUtil.formatDateTime(new Date(c.getHandleTime().getTime())));
        vo.setHandleInfo(c.getHandleInfo());
        // 状态
        vo.setStatus(PodAlarmEventStatusEnums.getAlarmEventStatusCnNameByOrdinal(c.getAlarmStatus()));
        vo.setBindType(c.getBindType());
        vo.setAreaId(c.getAreaId());
        // 人名称
        if(c.getBinderId()!=0){
            if (StringUtil.isEmpty(c.getPersonName())) {
                try {
                    BaseUserGetVO byId = baseUserService.findById(c.getBinderId());
                    vo.setPersonName(byId.getRealName());
                }catch (Exception e){
                    e.printStackTrace();
                }
            } else {
                vo.setPersonName(c.getPersonName());
            }
        }
        vo.setPersonSn(c.getSn());
        vo.setPersonId(c.getBinderId());
        vo.setAlarmTime(c.getAlarmTime() == null ? "" : DateUtil.formatDateTime(new Date(c.getAlarmTime().getTime())));
        // Coordinates are converted only when both x and y are non-zero. The values are truncated
        // to int before conversion, so 12.7 becomes 12, and the current building from Context
        // selects the mapping.
        if (c.getX() != 0 && c.getY() != 0) {
            // 经纬度
            LngLatCoord lngLatCoord = podCoordService.transformJsPoint2LngLatPoint(Context.getBuildId(), (int) c.getX().doubleValue(), (int) c.getY().doubleValue());
            vo.setLng(lngLatCoord.getLng());
            vo.setLat(lngLatCoord.getLat());
        }

        vo.setFloorNo(c.getFloorNo());
        // 作业id
        if (StringUtil.notEmpty(c.getJobPermissionNumber())) {
            PodJobManage byJobNumber = jobManageService.findByJobNumber(c.getJobPermissionNumber());
            if (byJobNumber != null) {
                vo.setJobId(byJobNumber.getId());
                vo.setJobStartTime(byJobNumber.getJobStartTime() == null ? "" : DateUtil.formatDateTime(new Date(byJobNumber.getJobStartTime().getTime())));
                vo.setJobEndTime(byJobNumber.getJobEndTime() == null ? "" : DateUtil.formatDateTime(new Date(byJobNumber.getJobEndTime().getTime())));
            }

        }
        // 区域信息
        if (StringUtil.notEmpty(c.getAreaInfo())) {
            // areaInfo holds the rail as JSON. A parse that yields null leaves the rail off the
            // DTO.
            RailDto railDto = JsonUtil.fromJson(c.getAreaInfo(), RailDto.class);
            if (railDto != null) {
                RailLonLatDTO railLonLatDTO = railDto2RailLonLatDTO(railDto);
                vo.setRail(railLonLatDTO);
            }

        }
        return vo;
    }

    /**
     * 围栏转换
     *
     * @param railDto
     * @return
     */
    private RailLonLatDTO railDto2RailLonLatDTO(RailDto railDto) {
        RailLonLatDTO dto = new RailLonLatDTO();
        dto.setRailId(railDto.getRailId());
        dto.setFloorNo(railDto.getFloorNo());
        dto.setRailName(railDto.getRailName());
        List<PointDto> points = railDto.getPointsList();
        List<LngLatCoord> pointsList = new ArrayList<>();
        // Each rail point is converted in list order with the same building as the event position,
        // so the polygon keeps its vertex order.
        points.forEach(pointDto -> {
            LngLatCoord lngLatCoord = podCoordService.transformJsPoint2LngLatPoint(Context.getBuildId(), pointDto.getX(), pointDto.getY());
            pointsList.add(lngLatCoord);
        });
        dto.setPointsList(pointsList);

        return dto;
    }

    /**
     * 批量处理作业报警
     *
     * @param idList
     * @param handleMsg
     */
    @Override
    public void batchHandle(List<Long> idList, String handleMsg) {
        // A null or empty list does nothing. Ids not found by findByIdIn are skipped without
        // error.
        if (!CollectionUtils.isEmpty(idList)) {
            List<PodJobAlarmEvent> jobAlarmEvents = podJobAlarmEventDao.findByIdIn(idList);
            // One timestamp is shared, so every event in the batch gets the same handle time.
            Timestamp now = new Timestamp(System.currentTimeMillis());
            jobAlarmEvents.forEach(podJobAlarmEvent -> {
                podJobAlarmEvent.setHandleInfo(handleMsg);
                podJobAlarmEvent.setHandleTime(now);
                // Status 0 is written as the handled state. getRealTimeAlarmEventCount counts only
                // status 1, so handled events drop out of that count.
                podJobAlarmEvent.setAlarmStatus(0);
                // Each event is saved and then pushed before the next one is processed. A failing
                // push stops the loop, and the events saved before it stay handled.
                podJobAlarmEventDao.save(podJobAlarmEvent);
              apiJobAlarmHandle(podJobAlarmEvent);
            });
        }
    }

    /**
     * 批量处理推送
     * @param jobAlarmEvent
     */
    private void apiJobAlarmHandle(PodJobAlarmEvent jobAlarmEvent) {
        // The push is scoped by the org code and tenant of the caller's Context, not by fields on
        // the event.
        String currentOrgCode=Context.getCurrentOrgCode();
        Long currentTenantId=Context.getCurrentTenantId();
        apiAlarmPushService.jobAlarmPush(currentTenantId,currentOrgCode,jobAlarmEvent.getId());

    }

    /**
     * 批量删除消息
     *
     * @param idList
     */
    @Override
    public void batchDelete(List<Long> idList) {
        if (CollectionUtils.isEmpty(idList)) {
            return;
        }
        // Deletes run one id at a time through deleteById.
        idList.forEach(id -> podJobAlarmEventDao.deleteById(id));
    }

    /**
     * 作业报警消息生成excel
     *
     * @param requestDTO
     * @return
     */
    @Override
    @Transactional(readOnly = true)
    public Workbook generateExcel(PodJobAlarmEventListRequestParamDTO requestDTO) {
        Workbook wb = generateDefaultExcel();
        // An explicit id list takes precedence and goes straight to the DAO, without the request
        // filters or data permission of queryAlarmEvent.
        if (!CollectionUtils.isEmpty(requestDTO.getIdList())) {
            // 根据id导出
            List<PodJobAlarmEvent> events = podJobAlarmEventDao.findByIdIn(requestDTO.getIdList());
            List<PodJobAlarmDTO> voList = Lists.newArrayList();
            events.forEach(event -> voList.add(convertPodAreaAlarmEventEntity2VO(event)));
            writeDate2Excel(voList, wb);
        } else {
            // 条件查询
            requestDTO.setPage(1);
            requestDTO.setSize(1000000);
            PageData<PodJobAlarmDTO> page = getPage(requestDTO);
            if (page != null) {
                writeDate2Excel(page.getData(), wb);
            }
        }
        return wb;
    }

    /**
     * 默认生成excel
     *
     * @return
     */
    private Workbook generateDefaultExcel() {
        // SXSSFWorkbook writes the .xlsx format, whose sheet holds the up to 1,000,000 rows of the
        // filtered export, keeping only a window of rows in memory.
        SXSSFWorkbook wb = new SXSSFWorkbook();
        return wb;
    }

    /*
    写数据到sheet中
     */
    private void writeDate2Excel(List<PodJobAlarmDTO> voList, Workbook wb) {
        // Column order comes from titleList, and each row map uses the same title strings as keys,
        // so a title and its key must be changed together.
        Sheet sheet = createSheet(wb, "作业报警");
        CellStyle cellStyle = ExcelUtil.getCellStyle(wb);
        CellStyle titleCellStyle = ExcelUtil.getTitleCellStyle(wb);
        List<String> titleList = Lists.newArrayList();
        titleList.add("作业类型");
        titleList.add("作业地点");
        titleList.add("作业票号");
        titleList.add("报警信息");
        titleList.add("报警类型");
        titleList.add("报警位置");
        titleList.add("处理时间");
        titleList.add("处理信息");
        titleList.add("状态");
        List<Map<String, String>> data = Lists.newArrayList();
        voList.forEach(vo -> {
            // The initial capacity of 9 matches the nine columns. Fields such as person,
            // coordinates and alarm time are not exported.
            Map<String, String> map = new HashMap<>(9);
            map.put("作业类型", vo.getJobType());
            map.put("作业地点", vo.getWorkShop());
            map.put("作业票号", vo.getJobNumber());
            map.put("报警信息", vo.getAlarmInfo());
            map.put("报警类型", vo.getAlarmType());
            map.put("报警位置", vo.getLocation());
            map.put("处理时间", vo.getHandleTime());
            map.put("处理信息", vo.getHandleInfo());
            map.put("状态", vo.getStatus());
            data.add(map);
        });
        ExcelUtil.writeDataToSheet(titleList, data, sheet, titleCellStyle, cellStyle);
    }

    /**
     * 生成sheet
     *
     * @param wb
     * @param sheetName
     * @return
     */
    private Sheet createSheet(Workbook wb, String sheetName) {
        return wb.createSheet(sheetName);
    }

    /**
     * 复制一条已有的报警事件并另存
     *
     * @param id
     */
    @Override
    public void addTest(long id) {
        // Optional.get throws NoSuchElementException when no event has this id.
        PodJobAlarmEvent podJobAlarmEvent = podJobAlarmEventDao.findById(id).get();
        PodJobAlarmEvent newPodJobAlarmEvent = new PodJobAlarmEvent();
        // Every copyable property is copied, including the id. The id is then reset to 0, so the
        // copy does not carry the source event's id when saved.
        BeanUtils.copyProperties(podJobAlarmEvent, newPodJobAlarmEvent);
        newPodJobAlarmEvent.setId(0L);
        podJobAlarmEventDao.save(newPodJobAlarmEvent);
    }

    /**
     * 获取实时未处理报警事件数量
     *
     * @return
     */
    @Override
    public int getRealTimeAlarmEventCount() {
        // 数据权限: 非管理员只能查看授权范围内的数据
        boolean flag = podAreaAlarmEventService.checkIsAdmin();
        // Only unhandled events count here (status 1). Admins and, as in the alarm list, a
        // non-admin with no login roles count every such event.
        if (flag || CollectionUtils.isEmpty(baseRoleUserLoginRoleDao.findByUserId(Context.getCurrentUserId()))) {
            // The count is the size of the fully loaded list of unhandled events, not a database
            // count.
            List<PodJobAlarmEvent> jobAlarmEvents = podJobAlarmEventDao.findByAlarmStatus(1);
            return jobAlarmEvents.size();
        }

        // The roles are fetched a second time here, after the lookup in the condition above.
        List<BaseRoleUserLoginRole> baseRoleUserLoginRoles = baseRoleUserLoginRoleDao.findByUserId(Context.getCurrentUserId());
        if (!CollectionUtils.isEmpty(baseRoleUserLoginRoles)) {
            // 获取部门,人,承包商的授权id
            Set<Long> ids = podAreaAlarmEventServiceImpl.getAuthStuffIds(baseRoleUserLoginRoles);
            // 获取访客权限
            boolean visitAuth = podAreaAlarmEventServiceImpl.getVisitAuth(baseRoleUserLoginRoles);
            // With ids present and visitor permission, the binder id or bindType 3 matches (the
            // DAO query is an OR), as in the list query. With no ids, bindType 3 alone decides.
            if (!CollectionUtils.isEmpty(ids)) {
                if(visitAuth){
                    List<PodJobAlarmEvent> jobAlarmEvents = podJobAlarmEventDao.findByAlarmStatusAndBinderIdInAndBindType(1, ids, LabelBindTypeEnum.visitor.ordinal());
                    return jobAlarmEvents.size();
                }else {
                    List<PodJobAlarmEvent> jobAlarmEvents = podJobAlarmEventDao.findByAlarmStatusAndBinderIdIn(1, ids);
                    return jobAlarmEvents.size();
                }
            } else {
                if(visitAuth){
                    List<PodJobAlarmEvent> jobAlarmEvents = podJobAlarmEventDao.findByAlarmStatusAndBindType(1, LabelBindTypeEnum.visitor.ordinal());
                    return jobAlarmEvents.size();
                }else {
                    // As in the list query, 0 pads the empty id set, so only events with binderId
                    // 0 are counted.
                    ids.add(0L);
                    List<PodJobAlarmEvent> jobAlarmEvents = podJobAlarmEventDao.findByAlarmStatusAndBinderIdIn(1, ids);
                    return jobAlarmEvents.size();
                }
            }
        }
        // Reached only if this second role lookup returns no roles.
        return 0;
    }

    @Override
    public void handleAll(String msg) {
        // The DAO marks events in bulk for the current org and tenant with the current time and
        // message. Unlike batchHandle, no push is sent per event.
        String currentOrgCode= Context.getCurrentOrgCode();
        Long currentTenantId=Context.getCurrentTenantId();
        podJobAlarmEventDao.handleAll(new Date(),msg,currentOrgCode,currentTenantId);
    }

    /**
     *
     * @param dayStartTime
     * @param endTime
     * @return
     */
    @Override
    public List<PodJobAlarmEvent> searchAlarmJobIds(long dayStartTime, long endTime,String orgCode,Long tenentId) {
      // Epoch milliseconds are wrapped as Dates, and the query is scoped by the given org code and
      // tenentId, not by Context.
      return podJobAlarmEventDao.selectJobIdsByTimeAndOrgCodeAndTenentId(new Date(dayStartTime),new Date(endTime),orgCode,tenentId);
    }

    /**
     * 按时间范围查询报警数量
     * @param currentOrgCode
     * @param currentTenantId
     * @param dateStart
     * @param dateEnd
     * @param auth
     * @return
     */
    @Override
    public int findAlarmEventNum(String currentOrgCode, Long currentTenantId, Date dateStart, Date dateEnd, PodLoginUserAuth auth) {

        // Account types other than subUser and openCloudUser fall through and return 0.
        switch (auth.getAccountType()) {

            case subUser: {
                // a user without a role (no staff data) is not limited, as in the alarm list
                if (auth.getStuffBean() == null) {
                    return (int) podJobAlarmEventDao.countByAlarmTimeBetween(dateStart, dateEnd);
                }
                //部门人员报警事件
                int departStaffAlarmCount = 0;
                // The three counts are added together, so an event matching more than one group is
                // counted once per group. The visitor count takes every visitor-bound event in the
                // range, with no binder filter.
                if (auth.getStuffBean() != null && !CollectionUtils.isEmpty(auth.getStuffBean().getDepartStuffIds())) {
                    // Department staff and contractors are both counted with the person bind type,
                    // and only their ids differ. For example, 2 department, 1 contractor and 3
                    // visitor events give 6.
                    departStaffAlarmCount = podJobAlarmEventDao.countByBindTypeAndAlarmTimeBetweenAndBinderIdIn(LabelBindTypeEnum.person.ordinal(),dateStart, dateEnd, auth.getStuffBean().getDepartStuffIds());
                }

                // 承包商人员报警事件
                int contractorAlarmCount = 0;
                if (auth.getStuffBean() != null && !CollectionUtils.isEmpty(auth.getStuffBean().getContractorIds())) {
                    contractorAlarmCount = podJobAlarmEventDao.countByBindTypeAndAlarmTimeBetweenAndBinderIdIn(LabelBindTypeEnum.person.ordinal(),dateStart, dateEnd, auth.getStuffBean().getContractorIds());
                }

                // 包含访客时的报警事件
                int visitorAlarmCount = 0;
                if (auth.getStuffBean() != null && auth.getStuffBean().isContainVisitor()) {
                    visitorAlarmCount = podJobAlarmEventDao.countByBindTypeAndAlarmTimeBetween(LabelBindTypeEnum.visitor.ordinal(),dateStart, dateEnd);
                }
                return departStaffAlarmCount + contractorAlarmCount + visitorAlarmCount;
            }
            case openCloudUser: {

                // openCloudUser accounts count every alarm in the range without a permission
                // filter. The long count is narrowed to int.
                long count = podJobAlarmEventDao.countByAlarmTimeBetween(dateStart, dateEnd);
                return (int) count;
            }

        }
        return 0;
    }

    @Override
    public List<PodJobAlarmEvent> findAllByOrgCodeAndTenentIdAndTime(String orgCode, Long tenantId, long timeStart, long timeEnd) {
        // Both time bounds are epoch milliseconds, and the org code and tenant come from the
        // caller.
        List<PodJobAlarmEvent> alarmEvents = podJobAlarmEventDao.findByAlarmTimeBetweenAndOrgCodeAndTenentId(new Date(timeStart), new Date(timeEnd), orgCode, tenantId);
        return alarmEvents;
    }
}
