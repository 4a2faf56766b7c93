/*
 * Validates and stores job tickets for a building, and deletes tickets by id. add handles each
 * request in turn. It checks the job type and the optional level against enum lookups, rejects a
 * job number already on file, and confirms the applicant, each listed worker and each safety
 * confirmer by id and exact real name. It then converts lng/lat coordinates to x/y points,
 * registers a rail, and writes the rail, coordinates, personnel and safety lists onto the request
 * as JSON. Finally it converts the request into a PodJobManage and saves it. The class-wide
 * @Transactional asks for rollback on any Exception.
 */
package com.altetor.wwyt.api.services.servicev2.impl;

import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2JobTicketSaveReq;
import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2LocationCoordinateReq;
import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2PersonnelReq;
import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2SafetyMeasuresReq;
import com.altetor.wwyt.api.enums.ApiJobLevelTypeEnums;
import com.altetor.wwyt.api.enums.ApiJobTypeEnums;
import com.altetor.wwyt.api.exception.ApiV2ExceptionCodeMsg;
import com.altetor.wwyt.api.services.servicev2.ApiV2JobService;
import com.altetor.wwyt.common.util.JsonUtil;
import com.altetor.wwyt.core.entity.BaseUser;
import com.altetor.wwyt.core.repository.BaseUserDao;
import com.altetor.wwyt.pod.dto.PointDto;
import com.altetor.wwyt.pod.dto.RailDto;
import com.altetor.wwyt.pod.entity.PodJobManage;
import com.altetor.wwyt.pod.service.PodCoordService;
import com.altetor.wwyt.pod.service.PodJobManageService;
import com.altetor.wwyt.pod.service.PodRailPointsService;
import com.altetor.wwyt.pod.util.AltetorCoord;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.transaction.Transactional;

import org.apache.logging.log4j.util.Strings;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
@Transactional(rollbackOn = Exception.class)
@lombok.extern.slf4j.Slf4j
public class ApiV2JobServiceImpl implements ApiV2JobService {

    /**
     * Collaborators supplied through the constructor: coordinate conversion, job ticket storage,
     * rail registration and user lookup.
     */
    private final PodCoordService podCoordService;
    private final PodJobManageService podJobManageService;
    private final PodRailPointsService podRailPointsService;
    private final BaseUserDao userDao;

    /**
     * Every id is looked up before anything is removed, so the first missing id throws code 1708
     * and deleteBatch never runs. With ids [5, 9] where 9 is absent, nothing is deleted. An empty
     * list skips the checks and goes straight to deleteBatch.
     */
    @Override
    public void deleteAll(List<Long> ids) {

        // 通过id判断当前作业票是否存在

        ids.forEach(id -> {
            PodJobManage jobManage = podJobManageService.findById(id);
            // Spring's StringUtils.isEmpty on an object is true for null, so this is a null check
            // on the lookup result.
            if (StringUtils.isEmpty(jobManage)) {
                log.error("作业票不存在");
                // V2 抛出异常
                throw new ApiV2ExceptionCodeMsg("error", 1708, "作业票[" + id + "]不存在");
            }
        });

        podJobManageService.deleteBatch(ids);

    }


    /**
     * buildId picks the building whose coordinate system converts lng/lat and which owns both the
     * rails and the saved tickets. Tickets are validated and saved one at a time in list order, so
     * each ticket is saved before the next one is checked.
     */
    @Override
    public void add(List<ApiV2JobTicketSaveReq> apiV2JobTicketSaveReqs,String buildId) {
        // 1.校验

        for (ApiV2JobTicketSaveReq apiJobTicketVO : apiV2JobTicketSaveReqs) {
            //  2.确认作业类型是否存在
            String jobType = ApiJobTypeEnums.findJobType(apiJobTicketVO.getJobName());
            // findJobType gives a null or empty value for a name with no matching job type, which
            // rejects the ticket with code 1705.
            if (StringUtils.isEmpty(jobType)) {
                // V2 抛出异常
                throw new ApiV2ExceptionCodeMsg("error", 1705, "作业类型[" + apiJobTicketVO.getJobName() + "]不存在");
            }

            // 3.如果自动详单等级
            if (Strings.isNotBlank(apiJobTicketVO.getJobLevel())) {
                // 3.每个作业票的 作业等级 是否是在枚举类存在
                String jobLevel = ApiJobLevelTypeEnums.findJobLevel(apiJobTicketVO.getJobLevel());
                // The level is optional: a blank level skips this check, while a non-blank one
                // must resolve through findJobLevel or the ticket fails with 1706.
                if (StringUtils.isEmpty(jobLevel)) {
                    // V2 抛出异常
                    throw new ApiV2ExceptionCodeMsg("error", 1706, "作业等级[" + apiJobTicketVO.getJobLevel() + "]不存在");
                }
            }

            // 4.作业编号是否存在
            PodJobManage jobNumber = podJobManageService.findByJobNumber(apiJobTicketVO.getJobNumber());
            // Job numbers must be unique: any existing ticket found with this number fails the
            // request with 1707.
            if (!StringUtils.isEmpty(jobNumber)) {
                // V2 抛出异常
                throw new ApiV2ExceptionCodeMsg("error", 1707, "该作业编号已存在[" + apiJobTicketVO.getJobNumber() + "]");
            }

            // 5.申领人 和申报人员姓名是否存在
            BaseUser baseUser = null;
            // The applicant must exist and its real name must equal the submitted name exactly.
            // The catch also traps the two 1302 exceptions thrown inside this block and any lookup
            // failure, logs them and rethrows a fresh 1302, so every applicant problem reports the
            // same code.
            try {
                baseUser = userDao.getOne(apiJobTicketVO.getApplyPersonId());
                if (StringUtils.isEmpty(baseUser)) {
                    // V2 抛出异常
                    throw new ApiV2ExceptionCodeMsg("error", 1302, "人员[" + apiJobTicketVO.getApplyPersonId() + "]不存在");
                }
                // equals is case- and whitespace-sensitive, so a name differing only by a trailing
                // space is rejected. A null real name throws a NullPointerException, which the
                // catch also maps to 1302.
                if (!baseUser.getRealName().equals(apiJobTicketVO.getApplyPersonName())) {
                    // V2 抛出异常
                    throw new ApiV2ExceptionCodeMsg("error", 1302, "人员[" + apiJobTicketVO.getApplyPersonId() + "]不存在");
                }

            } catch (Exception e) {
                log.error("作业票 人员不存在 查询异常", e);
                // V2 抛出异常
                throw new ApiV2ExceptionCodeMsg("error", 1302, "人员[" + apiJobTicketVO.getApplyPersonId() + "]不存在");
            }

            List<ApiV2LocationCoordinateReq> locationCoordinates = apiJobTicketVO.getLocationCoordinates();
            List<ApiV2PersonnelReq> personnelVos = apiJobTicketVO.getPersonnel();

            // Each listed worker gets the same id-and-name check as the applicant.
            for (ApiV2PersonnelReq p : personnelVos) {
                try {

                    // Optional.get throws NoSuchElementException when no user has this id, and the
                    // catch turns that into 1302. Optional.get never returns null, so the isEmpty
                    // check below only ever sees a present user.
                    BaseUser baseUserPersonnelVos = userDao.findById(p.getId()).get();
                    if (StringUtils.isEmpty(baseUserPersonnelVos)) {
                        // V2 抛出异常
                        throw new ApiV2ExceptionCodeMsg("error", 1302, "人员[" + p.getId() + "]不存在");
                    }
                    if (!baseUserPersonnelVos.getRealName().equals(p.getName())) {
                        // V2 抛出异常
                        throw new ApiV2ExceptionCodeMsg("error", 1302, "人员[" + p.getId() + "]不存在");
                    }
                } catch (Exception e) {
                    log.error("作业票 人员不存在 查询异常", e);
                    // V2 抛出异常
                    throw new ApiV2ExceptionCodeMsg("error", 1302, "人员[" + p.getId() + "]不存在");
                }
            }


            // 安全措施的确认人员是否存在
            List<ApiV2SafetyMeasuresReq> voSafety = apiJobTicketVO.getSafety();

            // Each safety measure's confirming person must also exist with a matching real name,
            // again reported as 1302.
            for (ApiV2SafetyMeasuresReq v : voSafety) {
                ApiV2PersonnelReq personnelVo = v.getEnsurePerson();

                try {
                    BaseUser baseUserPersonnel = userDao.getOne(personnelVo.getId());
                    if (StringUtils.isEmpty(baseUserPersonnel)) {
                        // V2 抛出异常
                        throw new ApiV2ExceptionCodeMsg("error", 1302, "人员[" + personnelVo.getId() + "]不存在");
                    }
                    if (!baseUserPersonnel.getRealName().equals(personnelVo.getName())) {
                        // V2 抛出异常
                        throw new ApiV2ExceptionCodeMsg("error", 1302, "人员[" + personnelVo.getId() + "]不存在");
                    }
                } catch (Exception e) {
                    log.error("作业票 人员不存在", e);
                    // V2 抛出异常
                    throw new ApiV2ExceptionCodeMsg("error", 1302, "人员[" + personnelVo.getId() + "]不存在");
                }

            }

            // 自动生成围栏
            RailDto railDto = new RailDto();
            // Points are collected in the same order as locationCoordinates, so the rail outline
            // follows the order in which the caller listed the coordinates.
            final ArrayList<PointDto> pointDtoArrayList = new ArrayList<>();
            // The whole rail takes the first coordinate's floor number; an empty coordinate list
            // makes get(0) throw IndexOutOfBoundsException.
            String markerDtoLocationFloorNo = locationCoordinates.get(0).getFloorNo();
            // 传递 lng lat 转换成 x y
            locationCoordinates.forEach(dto -> {
                // Each lng/lat pair is converted into the x/y frame of the building given by
                // buildId; only x and y are copied into the PointDto.
                AltetorCoord jsPoint = podCoordService.transformLngLat2JsPoint(buildId, dto.getLng(), dto.getLat());
                final PointDto pointDto = new PointDto();
                pointDto.setX(jsPoint.getX());
                pointDto.setY(jsPoint.getY());
                pointDtoArrayList.add(pointDto);
            });

            railDto.setRailName(apiJobTicketVO.getJobName());
            railDto.setFloorNo(markerDtoLocationFloorNo);
            railDto.setPointsList(pointDtoArrayList);
            // Registration receives the floor, job number and points directly. railDto is filled
            // only so that the serialized JSON carries the returned rail id.
            String railId = podRailPointsService.addRailToOpen(buildId, markerDtoLocationFloorNo, apiJobTicketVO.getJobNumber(), "这是危险作业的围栏", pointDtoArrayList);
            railDto.setRailId(railId);
            String railDtoJson = JsonUtil.toJson(railDto);
            apiJobTicketVO.setRailDtoJson(railDtoJson);

            String markerPostion = JsonUtil.toJson(apiJobTicketVO.getLocationCoordinates());
            String personnel = JsonUtil.toJson(apiJobTicketVO.getPersonnel());
            String safety = JsonUtil.toJson(apiJobTicketVO.getSafety());
            apiJobTicketVO.setMarkerPostion(markerPostion);
            apiJobTicketVO.setJobPersonJson(personnel);
            apiJobTicketVO.setSecurityJson(safety);

            // Must run after the setters above, because propertyTransition copies railDtoJson,
            // markerPostion, jobPersonJson and securityJson from the request.
            PodJobManage propertyTransition = this.propertyTransition(apiJobTicketVO, buildId);

            // Any save failure is logged and rethrown as a RuntimeException, which ends the loop,
            // so later tickets are neither checked nor saved.
            try {
                podJobManageService.add(propertyTransition);
            } catch (Exception e) {
                log.error("作业票批量添加异常", e);
                throw new RuntimeException("作业票批量添加异常", e);
            }
        }

    }


    /**
     * Builds the entity from a request whose JSON fields add has already filled in. Start and end
     * times must match yyyy-MM-dd HH:mm:ss.
     */
    private PodJobManage propertyTransition(ApiV2JobTicketSaveReq apiV2JobTicketSaveReq, String buildId) {
        // 接口转数据库实体类
        Timestamp startTime = null;
        Timestamp endTime = null;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // A null or malformed start or end time lands in the catch and becomes an
        // IllegalArgumentException. SimpleDateFormat is lenient by default, so an out-of-range
        // field such as minute 61 rolls into the next hour instead of failing.
        try {
            Date parseStartTime = sdf.parse(apiV2JobTicketSaveReq.getStartTime());
            Date parseEndTime = sdf.parse(apiV2JobTicketSaveReq.getEndTime());
            startTime = new Timestamp(parseStartTime.getTime());
            endTime = new Timestamp(parseEndTime.getTime());
            System.out.println("开始 时间" + startTime);
            System.out.println("结束 时间" + endTime);
        } catch (Exception e) {
            log.error("时间格式错误", e);
            throw new IllegalArgumentException("时间格式错误", e);
        }

        // 实体类
        PodJobManage podJobManage = new PodJobManage();

        podJobManage.setBuildId(buildId);
        podJobManage.setJobName(apiV2JobTicketSaveReq.getJobName());
        podJobManage.setJobLevel(apiV2JobTicketSaveReq.getJobLevel());
        podJobManage.setJobNumber(apiV2JobTicketSaveReq.getJobNumber());
        podJobManage.setApplicationUnit(apiV2JobTicketSaveReq.getApplyUnit());
        podJobManage.setApplicationPersonId(apiV2JobTicketSaveReq.getApplyPersonId());
        podJobManage.setApplicationPerson(apiV2JobTicketSaveReq.getApplyPersonName());
        podJobManage.setJobStartTime(startTime);
        podJobManage.setJobEndTime(endTime);
        podJobManage.setJobContent(apiV2JobTicketSaveReq.getJobContent());
        podJobManage.setRailDtoJson(apiV2JobTicketSaveReq.getRailDtoJson());
        podJobManage.setMarkerPostion(apiV2JobTicketSaveReq.getMarkerPostion());
        podJobManage.setJobPersonJson(apiV2JobTicketSaveReq.getJobPersonJson());
        // The flags are narrowed with byteValue, which keeps only the low 8 bits: 1 stays 1 and 0
        // stays 0.
        podJobManage.setCheckJobPersonOut(new Integer(apiV2JobTicketSaveReq.getCheckJobPersonOut()).byteValue());
        podJobManage.setCheckOtherPersonIn(new Integer(apiV2JobTicketSaveReq.getCheckOtherPersonIn()).byteValue());
        podJobManage.setSecurityJson(apiV2JobTicketSaveReq.getSecurityJson());


        return podJobManage;
    }

    /**
     * Spring injects all four collaborators through this constructor.
     */
    @Autowired
    public ApiV2JobServiceImpl(final PodCoordService podCoordService,
                               final PodJobManageService podJobManageService, final PodRailPointsService podRailPointsService,
                               final BaseUserDao userDao) {
        this.podCoordService = podCoordService;
        this.podJobManageService = podJobManageService;
        this.podRailPointsService = podRailPointsService;
        this.userDao = userDao;
    }

}
