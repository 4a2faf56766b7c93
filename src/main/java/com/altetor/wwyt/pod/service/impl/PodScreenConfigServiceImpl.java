/*
 * Stores the big-screen area configurations and builds the live counts shown for them. Each
 * configuration belongs to a page and names its open areas as a JSON array. `count` turns those
 * area ids into per-label SN sets through `getSnFromArea`, using the org code and tenant held in
 * `Context`. It then sums those sets, and on page 0 it also groups them by job or vehicle type.
 * `add` and `update` keep titles unique within a page, and `delete` refuses to remove certain
 * parent rows while they still have children.
 */
package com.altetor.wwyt.pod.service.impl;

import com.alibaba.fastjson.JSONArray;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.common.util.UpdateTool;
import com.altetor.wwyt.core.bean.BaseUserLocationBean;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.service.BaseUserService;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.bean.PodEachBinderTypeSnBean;
import com.altetor.wwyt.pod.dto.ScreenDisplayDto;
import com.altetor.wwyt.pod.entity.PodScreenConfig;
import com.altetor.wwyt.pod.repository.PodScreenConfigDao;
import com.altetor.wwyt.pod.service.PodAreaCountService;
import com.altetor.wwyt.pod.service.PodScreenConfigService;
import com.altetor.wwyt.pod.service.PodVehicleEntityService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
@Transactional
public class PodScreenConfigServiceImpl implements PodScreenConfigService {

    @Autowired
    private PodScreenConfigDao podScreenConfigDao;
    @Autowired
    private PodAreaCountService podAreaCountService;
    @Autowired
    private BaseUserService baseUserService;

    @Autowired
    private PodVehicleEntityService podVehicleEntityService;

    /**
     * Rejects the entity with code 30001 when any row on the same page already has this title;
     * otherwise saves it and returns success code 0.
     */
    @Override
    public ResultBean add(PodScreenConfig entity) {
        Boolean isRepeat = checkTitleRepeat(entity.getTitle(),entity.getPage());
        if (isRepeat) {
            return ResultBean.fail(30001, "名称已存在");
        }
        podScreenConfigDao.save(entity);
        return ResultBean.success(0);

    }

    @Override
    public ResultBean update(PodScreenConfig entity) {
        // Updates need an id, because the stored row is loaded by it further down.
        if (entity.getId() == null) {
            return ResultBean.fail(30002, "主键id不能为空");
        }
        PodScreenConfig byTitle = podScreenConfigDao.findByTitleAndPage(entity.getTitle(),entity.getPage());
        // A title match is only a conflict when it belongs to a different row, so saving a row
        // under its own title still passes.
        if (byTitle != null) {
            if (!byTitle.getId().equals(entity.getId())) {
                return ResultBean.fail(30001, "名称已存在");
            }
        }
        Optional<PodScreenConfig> byId = podScreenConfigDao.findById(entity.getId());
        if (byId.isPresent()) {
            PodScreenConfig oldEntity = byId.get();
            // The stored row is passed first and the incoming entity second, and it is the
            // incoming entity that gets saved.
            UpdateTool.copyNullProperties(oldEntity, entity);
            podScreenConfigDao.save(entity);
            return ResultBean.success(0);
        }
        return ResultBean.fail(30002, "通过主键未查询到数据");
    }

    /**
     * 查询菜单名称是否重复
     */
    private Boolean checkTitleRepeat(String title,Integer page) {
        // Backs the title check in `add`. Titles are compared only within one page, so the same
        // title may exist on several pages.
        PodScreenConfig byTitle = podScreenConfigDao.findByTitleAndPage(title,page);
        if(byTitle!=null){
            return true;
        }
        return false;
    }

    @Override
    public ResultBean delete(Long id) {
        Optional<PodScreenConfig> byId = podScreenConfigDao.findById(id);
        if (byId.isPresent()) {
            PodScreenConfig podScreenConfig = byId.get();
            // Only rows with page 2 and display index 2 are checked for children by `parentId`;
            // every other row is deleted without that check.
            if (podScreenConfig.getPage() == 2 && podScreenConfig.getDisplayIndex() == 2) {
                List<PodScreenConfig> list = podScreenConfigDao.findByParentId(id);
                if (!CollectionUtils.isEmpty(list)) {
                    return ResultBean.fail(30003, "尚存在子区域,不予删除");
                }
            }
        }
        // This also runs when no row was found for the id, so a missing id still returns success
        // code 0.
        podScreenConfigDao.deleteById(id);
        return ResultBean.success(0);

    }

    @Override
    public List<PodScreenConfig> findAll(Integer page) {
        List<PodScreenConfig> all = podScreenConfigDao.findByPage(page);
        return all;
    }

    @Override
    public PodScreenConfig findHeadFirst() {
        // The head row is the first configuration with page 0 and display index 0, or null when
        // none exists.
        List<PodScreenConfig> configs = podScreenConfigDao.findByPageAndDisplayIndex(0,0);
        if (CollectionUtils.isEmpty(configs)) {
            return null;
        }

        return configs.get(0);

    }

    @Override
    public List<PodScreenConfig> findAllArea() {
        return podScreenConfigDao.findAll();
    }

    @Override
    public List<ScreenDisplayDto> count(Integer page) {
        List<ScreenDisplayDto> screenDisplayDtoList = new ArrayList<>();
        List<PodScreenConfig> all = podScreenConfigDao.findByPage(page);
        // `page` is unboxed here, so a null page throws before any counting.
        if (page == 0L) {
            all.forEach(config -> {
                ScreenDisplayDto screenDisplayDto = new ScreenDisplayDto();
                // A fresh map per configuration; depending on the config type it becomes the
                // person map or the car map.
                HashMap <String,Integer> typeNumMap = new HashMap<>();
                String openAreaIds = config.getOpenAreaIds();
                PodEachBinderTypeSnBean podAreaLabelSnDTO = getSnFromArea(openAreaIds);
                //内部员工
                Set<String> stuffSnSet = podAreaLabelSnDTO.getStuff();
                int stuffNum = stuffSnSet.size();
                //承包商
                Set<String> contractorSet = podAreaLabelSnDTO.getContractor();
                int contractorNum = contractorSet.size();
                //内部车辆
                Set<String> carSnSet = podAreaLabelSnDTO.getInSideVehicle();
                int inSideVehicleNum = carSnSet.size();
                Set<String> visitorSnSet = podAreaLabelSnDTO.getVisitor();
                int visitorSize = visitorSnSet.size();
                //外来车辆
                Set<String> outSideVehicleSnSet = podAreaLabelSnDTO.getOutSideVehicle();
                int outVehicleSize = outSideVehicleSnSet.size();
                Integer type = config.getType();
                if (type != null && type == 0) {
                    //区域类型为人员显示
                    String jobsJson = config.getJobs();
                    // Job ids come from the config's JSON array. The id 0 stands for visitors and
                    // -1 for contractors, and any other id is matched against each staff member's
                    // job id.
                    List<Long> configJobIds = JSONArray.parseArray(jobsJson, Long.class);
                    if (configJobIds.contains(0L)) {
                        //包含访客
                        typeNumMap.put("访客", visitorSize);
                    }
                    if (configJobIds.contains(-1L)) {
                        //包含承包商
                        typeNumMap.put("承包商", contractorNum);
                    }

                    // Staff are grouped by job name, and only those whose job id is in the config
                    // list are counted. For example, with jobs [0, 5] and two staff on job 5 named
                    // "Welder", the map becomes {访客: visitorSize, Welder: 2}. Staff on other jobs
                    // still count toward the person total.
                    for (String personSn : stuffSnSet) {
                        BaseUserLocationBean personInfo = baseUserService.findBySn(personSn);
                        if (personInfo != null) {
                            Long jobId = personInfo.getJobId();
                            String jobName = personInfo.getJobName();
                            if (configJobIds.contains(jobId)) {
                                Integer personCount = typeNumMap.get(jobName);
                                if (personCount ==null) {
                                    personCount =1;
                                } else {
                                    personCount++;
                                }
                                typeNumMap.put(jobName, personCount);
                            }
                        }
                    }
                    screenDisplayDto.setPersonCountMap(typeNumMap);
                }

                if (type!=null && type == 1) {
                    //区域类型为车辆显示
                    if (outVehicleSize!=0) {
                        typeNumMap.put("外来车辆", outVehicleSize);
                    }
                    // Inside vehicles are grouped by the type from `PodVehicleEntityService`.
                    // Vehicles with an empty type are left out of the map but still counted in the
                    // car total.
                    for (String carSn:carSnSet) {
                        String vehicleType = podVehicleEntityService.findVehicleTypeBySn(carSn);
                        if (!StringUtil.isEmpty(vehicleType)) {
                            Integer vehicleCount = typeNumMap.get(vehicleType);
                            if (vehicleCount == null) {
                                vehicleCount =1;
                            } else {
                                vehicleCount++;
                            }
                            typeNumMap.put(vehicleType, vehicleCount);
                        }
                    }

                    screenDisplayDto.setCarCountMap(typeNumMap);
                }


                screenDisplayDto.setId(config.getId());
                screenDisplayDto.setPersonTotalCount(stuffNum+visitorSize+contractorNum);
                screenDisplayDto.setCarTotalCount(inSideVehicleNum+outVehicleSize);
                screenDisplayDtoList.add(screenDisplayDto);
            });
            return screenDisplayDtoList;
        }
        // Pages other than 0 get no breakdown and no car total, only the person total and the id.
        all.forEach(config -> {
            ScreenDisplayDto screenDisplayDto = new ScreenDisplayDto();
            String openAreaIds = config.getOpenAreaIds();
            PodEachBinderTypeSnBean podAreaLabelSnDTO = getSnFromArea(openAreaIds);
            //内部员工
            Set<String> personSnSet = podAreaLabelSnDTO.getStuff();
            Set<String> visitorSnSet = podAreaLabelSnDTO.getVisitor();
            Set<String> contractorSet = podAreaLabelSnDTO.getContractor();
            screenDisplayDto.setPersonTotalCount(personSnSet.size()+visitorSnSet.size()+contractorSet.size());
            screenDisplayDto.setId(config.getId());
            screenDisplayDtoList.add(screenDisplayDto);
        });

        return screenDisplayDtoList;
    }

    /**
     * 根据组织机构，租户，以及一级开放区域列表，查询开放区域内的各个标签绑定进去的SN
     */
    private PodEachBinderTypeSnBean getSnFromArea(String openAreaIds) {
        // The JSON array of area ids goes into a `TreeSet`, so duplicate ids are queried once. The
        // lookup is limited to the current org code and tenant id from `Context`.
        List<String> openIdList = JSONArray.parseArray(openAreaIds, String.class);
        Set<String> openIdSet = new TreeSet<>(openIdList);
        PodEachBinderTypeSnBean podEachBinderTypeSnBean = podAreaCountService.searchAreaEachLabelBindedSn(Context.getCurrentOrgCode(), Context.getCurrentTenantId(), openIdSet);
        return podEachBinderTypeSnBean;
    }
}
