/*
 * Builds the v1 API's read-only area data from the area tree and the area repository. Both summary
 * methods start from every root the tree service returns and recurse through child lists. They
 * produce one nested VO per node, holding person and vehicle counts or person counts split by job.
 * The counts use the current org code and tenant id read from Context. The name search loads area
 * entities through a JPA Specification and turns each area's stored rail JSON into rail links.
 * Exceptions at child nodes or in rail parsing are caught, and the shared helper is then called
 * with code 101005.
 */
package com.altetor.wwyt.api.services.servicev1.impl;

import cn.hutool.core.collection.CollUtil;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.altetor.wwyt.api.bean.ApiAlarmRailsDataBean;
import com.altetor.wwyt.api.common.ApiIfCommonData;
import com.altetor.wwyt.api.controllers.controllerv1.req.ApiV1AreaNameReq;
import com.altetor.wwyt.api.services.servicev1.ApiV1AreaService;
import com.altetor.wwyt.api.vo.ApiAreaClassifyVO;
import com.altetor.wwyt.api.vo.ApiEachEmployeeTypeCountVO;
import com.altetor.wwyt.api.vo.ApiPersonNumberAndTypeNumberVO;
import com.altetor.wwyt.api.vo.areaRailRel;
import com.altetor.wwyt.api.vo.recordList;
import com.altetor.wwyt.api.vo.record_;
import com.altetor.wwyt.bp.entity.BpJob;
import com.altetor.wwyt.bp.repository.BpJobDao;
import com.altetor.wwyt.common.util.CollectionUtils;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.dto.AreaTreeDTO;
import com.altetor.wwyt.pod.entity.PodArea;
import com.altetor.wwyt.pod.pojo.PodAreaLabelSnDTO;
import com.altetor.wwyt.pod.repository.PodAreaDao;
import com.altetor.wwyt.pod.service.PodAreaCountService;
import com.altetor.wwyt.pod.service.PodAreaInOutService;
import com.altetor.wwyt.pod.service.PodAreaTreeService;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Order;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * Holds no mutable state of its own; org code and tenant id are read from Context on each call
 * rather than stored.
 */
@Service
public class ApiV1AreaServiceImpl implements ApiV1AreaService {

    private static final Logger log = LoggerFactory.getLogger(ApiV1AreaServiceImpl.class);

    private final PodAreaDao podAreaDao;

    private final PodAreaTreeService podAreaTreeService;

    private final PodAreaCountService podAreaCountService;

    private final PodAreaInOutService podAreaInOutService;

    private final BpJobDao bpJobDao;

    /**
     * Error helper; every catch block in this class calls it with code 101005 and a message.
     */
    private final ApiIfCommonData apiIfCommonData;


    /**
     * Returns one summary per root tree, and an empty or null tree list yields an empty list,
     * never null. Each root's subtree is counted by v1countAreaSummary. An exception thrown at a
     * root is not caught here, unlike exceptions at child nodes.
     */
    @Override
    public List<ApiAreaClassifyVO> v1searchAllAreaSummary() {
        //递归查询所有区域树节点
        List<AreaTreeDTO> areaTreeServiceAll = podAreaTreeService.findAll();
        if (CollectionUtils.isEmpty(areaTreeServiceAll)) {
            return new ArrayList<ApiAreaClassifyVO>();
        }
        ArrayList<ApiAreaClassifyVO> areaClassifyVOS = Lists.newArrayList();
        areaTreeServiceAll.forEach(areaTreeService -> {
            ApiAreaClassifyVO apiAreaClassifyVO = v1countAreaSummary(areaTreeService);
            areaClassifyVOS.add(apiAreaClassifyVO);
        });
        return areaClassifyVOS;
    }

    /**
     * 递归查询区域树结构子节点并递归统计每棵树
     *
     * @param areaTreeDTO
     * @return
     */
    private ApiAreaClassifyVO v1countAreaSummary(AreaTreeDTO areaTreeDTO) {
        ApiAreaClassifyVO apiAreaClassifyVO = new ApiAreaClassifyVO();
        apiAreaClassifyVO.setAreaId(areaTreeDTO.getId().toString());
        apiAreaClassifyVO.setAreaName(areaTreeDTO.getAreaTreeName());
        //标记节点如果为人工节点统计自身的人员数量
        if (areaTreeDTO.getStatistical() == null || 1 == areaTreeDTO.getStatistical()) {
            PodAreaLabelSnDTO podAreaLabelSnDTO = podAreaCountService.searchAreaStuffAndVehicleSn(
                    Context.getCurrentOrgCode(),
                    Context.getCurrentTenantId(),
                    Sets.newHashSet(areaTreeDTO.getOpenAreaIdList() == null ? new HashSet(0) : areaTreeDTO.getOpenAreaIdList()));
            apiAreaClassifyVO.setTotalCount(podAreaLabelSnDTO.getPerson().size());
            apiAreaClassifyVO.setCarCount(podAreaLabelSnDTO.getCar().size());
        } else if (0 == areaTreeDTO.getStatistical()) {
            Set<String> persons = findAreaPersonNumByDoor(areaTreeDTO.getId());
            apiAreaClassifyVO.setTotalCount(persons.size());

            Set<String> cars = findAreaCarNumByDoor(areaTreeDTO.getId());
            apiAreaClassifyVO.setCarCount(cars.size());
        }

        // Children are processed depth-first in list order. A child that throws is logged and
        // reported, and its node is not added, so areas can hold fewer entries than childList.
        // Leaves get an empty list rather than null.
        if (!CollectionUtils.isEmpty(areaTreeDTO.getChildList())) {
            List<ApiAreaClassifyVO> nodes = new ArrayList(areaTreeDTO.getChildList().size());
            areaTreeDTO.getChildList().forEach(e -> {
                try {
                    nodes.add(v1countAreaSummary(e));
                } catch (Exception e1) {
                    log.error("区域分类列表异常", e1);
                    apiIfCommonData.objectDataIfIsNull(101005, "区域分类列表查询异常");

                }
            });
            apiAreaClassifyVO.setAreas(nodes);
        } else {
            apiAreaClassifyVO.setAreas(new ArrayList(0));
        }
        return apiAreaClassifyVO;
    }

    /**
     * Same walk as v1searchAllAreaSummary, but each node carries a per-job breakdown instead of a
     * car count; an empty or null tree list yields an empty list.
     */
    @Override
    public List<ApiPersonNumberAndTypeNumberVO> v1searchAllPersonCount() {
        //递归查询所有区域树节点
        List<AreaTreeDTO> areaTreeServiceAll = podAreaTreeService.findAll();
        if (CollectionUtils.isEmpty(areaTreeServiceAll)) {
            return new ArrayList<ApiPersonNumberAndTypeNumberVO>();
        }
        ArrayList<ApiPersonNumberAndTypeNumberVO> areaClassifyVOS = Lists.newArrayList();
        areaTreeServiceAll.forEach(areaTreeService -> {
            ApiPersonNumberAndTypeNumberVO apiAreaClassifyVO = v1personCountAreaSummary(areaTreeService);
            areaClassifyVOS.add(apiAreaClassifyVO);
        });
        return areaClassifyVOS;
    }

    private ApiPersonNumberAndTypeNumberVO v1personCountAreaSummary(AreaTreeDTO areaTreeDTO) {
        ApiPersonNumberAndTypeNumberVO typeNumberVO = new ApiPersonNumberAndTypeNumberVO();
        typeNumberVO.setAreaId(areaTreeDTO.getId().toString());
        typeNumberVO.setAreaName(areaTreeDTO.getAreaTreeName());
        // Uses the same branch choice as the summary: null or 1 counts from the linked open areas,
        // 0 takes the door-based path. Only the first branch builds the per-job breakdown, so
        // eachEmployeeTypeCount stays unset for every other node.
        if (areaTreeDTO.getStatistical() == null || 1 == areaTreeDTO.getStatistical()) {
            PodAreaLabelSnDTO podAreaLabelSnDTO = podAreaCountService.searchAreaStuffAndVehicleSn(
                    Context.getCurrentOrgCode(),
                    Context.getCurrentTenantId(),
                    Sets.newHashSet(areaTreeDTO.getOpenAreaIdList() == null ? new HashSet(0) : areaTreeDTO.getOpenAreaIdList()));
            typeNumberVO.setTotalCount(podAreaLabelSnDTO.getPerson().size());

            //区域人员关联的标签sn去人员标
            String areaId = areaTreeDTO.getId().toString();
            if (areaId != null) {
                //每种类型的人数
                List<ApiEachEmployeeTypeCountVO> apiEachEmployeeTypeCountVOS = new ArrayList<>();
                List<String> sns = new ArrayList<>();
                //查询关联的区域
                List<String> openAreaIds = podAreaTreeService.findOpenAreaIdByTreeId(Long.valueOf(areaId));
                if (openAreaIds.size() > 0) {
                    PodAreaLabelSnDTO areaLabelSnDTO = podAreaInOutService.searchAreaLabel(Sets.newHashSet(openAreaIds));
                    //筛选出人员的标签
                    if (areaLabelSnDTO != null) {
                        // Only person labels that checkLabelDisplay accepts for the current org
                        // and tenant are passed on to the job lookup.
                        List<String> personSnList = areaLabelSnDTO.getPerson().stream()
                                .filter(sn -> podAreaCountService.checkLabelDisplay(sn, Context.getCurrentOrgCode(), Context.getCurrentTenantId())).collect(Collectors.toList());
                        if (personSnList.size() > 0) {
                            List<BpJob> baseUserAndJobName = bpJobDao.findBaseUserAndJobName(personSnList);
                            if (CollUtil.isNotEmpty(baseUserAndJobName)) {
                                // Groups the returned job records by job id, with sns holding the
                                // ids already seen. The first record for an id adds an entry with
                                // count 1, and each later record increments that entry. For
                                // records with job ids A, B, A the result is A:2, B:1, in
                                // first-seen order.
                                baseUserAndJobName.forEach(userAndJobName -> {
                                    ApiEachEmployeeTypeCountVO eachEmployeeTypeCountVO = new ApiEachEmployeeTypeCountVO();
                                    eachEmployeeTypeCountVO.setEmployeeTypeId(userAndJobName.getId().toString());
                                    eachEmployeeTypeCountVO.setEmployeeTypeName(userAndJobName.getName());
                                    if (sns.contains(eachEmployeeTypeCountVO.getEmployeeTypeId())) {
                                        apiEachEmployeeTypeCountVOS.forEach(t -> {
                                            if (t.getEmployeeTypeId().equals(eachEmployeeTypeCountVO.getEmployeeTypeId())) {
                                                t.setPersonCount(t.getPersonCount() + 1);
                                            }
                                        });
                                    } else {
                                        eachEmployeeTypeCountVO.setPersonCount(1);
                                        apiEachEmployeeTypeCountVOS.add(eachEmployeeTypeCountVO);
                                        sns.add(eachEmployeeTypeCountVO.getEmployeeTypeId());
                                    }
                                });
                            }
                        }
                    }
                }
                // Set even when nothing matched, so a node counted through open areas gets an
                // empty list rather than null.
                typeNumberVO.setEachEmployeeTypeCount(apiEachEmployeeTypeCountVOS);
            }
        } else if (0 == areaTreeDTO.getStatistical()) {
            Set<String> persons = findAreaPersonNumByDoor(areaTreeDTO.getId());
            typeNumberVO.setTotalCount(persons.size());
        }
        if (!CollectionUtils.isEmpty(areaTreeDTO.getChildList())) {
            List<ApiPersonNumberAndTypeNumberVO> nodes = new ArrayList(areaTreeDTO.getChildList().size());
            areaTreeDTO.getChildList().forEach(e -> {
                try {
                    nodes.add(v1personCountAreaSummary(e));
                } catch (Exception ee) {
                    apiIfCommonData.objectDataIfIsNull(101005, "区域人数查询异常");

                }
            });
            typeNumberVO.setAreas(nodes);
        } else {
            typeNumberVO.setAreas(new ArrayList(0));
        }
        return typeNumberVO;
    }

    /**
     * Returns every area whose name contains the requested text, newest createTime first. With a
     * null or empty name no predicate is added, and and() of no predicates matches all rows.
     */
    @Override
    public recordList v1findAreaNameAll(ApiV1AreaNameReq apiAreaNameVO) {
        Specification<PodArea> specification = new Specification<PodArea>() {
            @Override
            public Predicate toPredicate(Root<PodArea> root, CriteriaQuery<?> query, CriteriaBuilder cd) {
                List<Predicate> predicateList = new ArrayList<Predicate>();
                //区域名称名查询
                if (!StringUtils.isEmpty(apiAreaNameVO.getAreaName())) {
                    Predicate namePredicate = cd.like((Expression) root.get("areaName"), '%' + apiAreaNameVO.getAreaName() + '%');
                    predicateList.add(namePredicate);
                }
                //排序
                query.orderBy(new Order[]{cd.desc(root.get("createTime"))});
                Predicate[] predicates = new Predicate[predicateList.size()];
                return cd.and(predicateList.toArray(predicates));
            }
        };
        List<PodArea> podAreaList = podAreaDao.findAll(specification);
        recordList recordList = new recordList();
        List<record_> recordArrayList = new ArrayList<>();
        podAreaList.forEach(podArea -> {
            record_ record = new record_();
            record.setAreaId(podArea.getId().toString());
            record.setAreaName(podArea.getAreaName());
            //查询区域区域列表状态字段关联关系
            String railFieldsJson = podArea.getRailFieldsJson();//区域存在的栏杆接口  栏杆
            ArrayList<areaRailRel> areaRailRels = new ArrayList<>();
            try {
                if (railFieldsJson != null) {
                    Gson gson = new Gson();
                    // TypeToken keeps the generic element type, so Gson builds
                    // ApiAlarmRailsDataBean objects rather than maps.
                    Type listType = new TypeToken<List<ApiAlarmRailsDataBean>>() {
                    }.getType();//关联栏杆列表
                    List<ApiAlarmRailsDataBean> railsDataBeans = gson.fromJson(railFieldsJson,listType);
                    for (ApiAlarmRailsDataBean railsDataBean : railsDataBeans) {
                        areaRailRel areaRailRel = new areaRailRel();
                        areaRailRel.setRailId(railsDataBean.getRailId());
                        areaRailRel.setFloorNo(railsDataBean.getFloorNo());
                        areaRailRel.setRailName(railsDataBean.getRailName());
                        areaRailRels.add(areaRailRel);
                    }
                }
            } catch (Exception e) {
                log.error("区域列表接口异常" + e);
                apiIfCommonData.objectDataIfIsNull(101005, "区域列表查询异常");
            }
            record.setAreaRailRelList(areaRailRels);
            recordArrayList.add(record);
        });
        recordList.setRecord(recordArrayList);
        return recordList;
    }

    /**
     * 区域下关联的门、道闸对应的车辆qty(编号去重） 暂未对接
     *
     * @param areaTreeId
     * @return
     */
    private Set<String> findAreaCarNumByDoor(Long areaTreeId) {
        return Sets.newHashSet();
    }

    /**
     * 区域下关联的门对应的人员qty(编号去重) 暂未对接
     *
     * @param areaTreeId
     * @return
     */
    private Set<String> findAreaPersonNumByDoor(Long areaTreeId) {
        return Sets.newHashSet();
    }

    /**
     * Spring constructor injection; all six collaborators are stored in final fields.
     */
    @Autowired
    public ApiV1AreaServiceImpl(final PodAreaDao podAreaDao,
                                final PodAreaTreeService podAreaTreeService,
                                final PodAreaCountService podAreaCountService,
                                final PodAreaInOutService podAreaInOutService,
                                final BpJobDao bpJobDao,
                                final ApiIfCommonData apiIfCommonData) {
        this.podAreaDao = podAreaDao;
        this.podAreaTreeService = podAreaTreeService;
        this.podAreaCountService = podAreaCountService;
        this.podAreaInOutService = podAreaInOutService;
        this.bpJobDao = bpJobDao;
        this.apiIfCommonData = apiIfCommonData;
    }
}
