/*
 * Assembles location-label data about people and vehicles for the current organisation and tenant,
 * and guards user deletion. The export path starts at listSnBindData. It walks the area tree, asks
 * the big-screen service for each area's summary map, and turns the five category lists in that
 * map into export rows. Each row gets label status, battery and door number through
 * getLocationLabel, and the rows are then deduplicated. findOnlineUser runs a keyword search over
 * the same five categories. It keeps only entries whose sn passes checkLabelDisplay and has a
 * stored location. The findBy methods return displayable sns for a job, department or contractor
 * unit, and checkUserBind runs four binding checks that throw PodBizException.
 */
package com.altetor.wwyt.pod.service.impl;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.altetor.wwyt.bp.entity.BpDepart;
import com.altetor.wwyt.bp.repository.BpDepartDao;
import com.altetor.wwyt.bp.service.BpDepartService;
import com.altetor.wwyt.bp.service.BpJobService;
import com.altetor.wwyt.common.util.JsonUtil;
import com.altetor.wwyt.core.entity.BaseUser;
import com.altetor.wwyt.core.repository.BaseUserDao;
import com.altetor.wwyt.core.service.BaseUserService;
import com.altetor.wwyt.core.service.impl.BaseUserServiceImpl;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.core.vo.BaseUserGetVO;
import com.altetor.wwyt.pod.controller.vo.PodSnBindDataExportVO;
import com.altetor.wwyt.pod.dto.AreaTreeDTO;
import com.altetor.wwyt.pod.dto.InformationDTO;
import com.altetor.wwyt.pod.dto.PodLocationLabelDTO;
import com.altetor.wwyt.pod.entity.PodArea;
import com.altetor.wwyt.pod.entity.PodAreaPersonCharge;
import com.altetor.wwyt.pod.entity.PodLabelLocation;
import com.altetor.wwyt.pod.entity.PodLoadGoods;
import com.altetor.wwyt.pod.entity.PodLocationLable;
import com.altetor.wwyt.pod.entity.PodVehicleEntity;
import com.altetor.wwyt.pod.entity.PodVisitInOut;
import com.altetor.wwyt.pod.enums.LabelBindTypeEnum;
import com.altetor.wwyt.pod.enums.PodBatteryStatusEnum;
import com.altetor.wwyt.pod.exception.PodBizException;
import com.altetor.wwyt.pod.repository.PodAreaPersonChargeDao;
import com.altetor.wwyt.pod.repository.PodLabelLocationDao;
import com.altetor.wwyt.pod.repository.PodVehicleEntityDao;
import com.altetor.wwyt.pod.repository.PodVisitInOutDao;
import com.altetor.wwyt.pod.service.PodAreaCountService;
import com.altetor.wwyt.pod.service.PodAreaService;
import com.altetor.wwyt.pod.service.PodAreaTreeService;
import com.altetor.wwyt.pod.service.PodBigScreenService;
import com.altetor.wwyt.pod.service.PodCarSpeedService;
import com.altetor.wwyt.pod.service.PodLoadGoodsService;
import com.altetor.wwyt.pod.service.PodLocationLabelService;
import com.altetor.wwyt.pod.service.PodLocationLableService;
import com.altetor.wwyt.pod.service.PodSysConfigService;
import com.altetor.wwyt.pod.service.PodUserService;
import com.altetor.wwyt.pod.service.PodVehicleEntityService;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.pod.vo.PodUserVO;
import com.altetor.wwyt.pod.vo.PodVehicleVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.logging.log4j.util.Strings;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 用户相关操作
 */
@Service
public class PodUserServiceImpl implements PodUserService {

    private static final Logger log = LoggerFactory.getLogger(PodUserServiceImpl.class);

    @Autowired
    private BaseUserService baseUserService;
    @Autowired
    private PodAreaCountService podAreaCountService;
    @Autowired
    private BpDepartService bpDepartService;
    @Autowired
    private BpJobService bpJobService;
    @Autowired
    private PodVisitInOutDao podVisitInOutDao;
    @Autowired
    private PodVehicleEntityDao podVehicleEntityDao;
    @Autowired
    private PodLocationLableService podLocationLableService;
    @Autowired
    private PodLabelLocationDao podLabelLocationDao;
    @Autowired
    private BpDepartDao bpDepartDao;
    @Autowired
    private PodVehicleEntityService podVehicleEntityService;
    @Autowired
    private PodAreaPersonChargeDao podAreaPersonChargeDao;
    @Autowired
    private PodAreaService podAreaService;
    /**
     * The concrete implementation is injected alongside the interface; in this class it is used
     * only by checkUserHasAccount to call whetherExistLoginAccount.
     */
    @Autowired
    private BaseUserServiceImpl baseUserServiceImpl;
    @Autowired
    private PodCarSpeedService podCarSpeedService;
    @Autowired
    private BaseUserDao baseUserDao;
    @Autowired
    private PodSysConfigService sysConfigService;
    @Autowired
    private PodLoadGoodsService podLoadGoodsService;
    @Autowired
    private PodAreaTreeService podAreaTreeService;
    @Autowired
    private PodBigScreenService podBigScreenService;
    @Autowired
    private PodLocationLabelService podLocationLabelService;


    /**
     * Returns a fixed list of 26 column titles in insertion order. A new list is built on each
     * call, so a caller may modify it without affecting later calls.
     */
    @Override
    public List<String> internalPersonnelTitleData() {
        List<String> listTitle = new ArrayList<>(0);
        listTitle.add("姓名");
        listTitle.add("曾用名");
        listTitle.add("定位卡号");
        listTitle.add("车牌号码");
        listTitle.add("状态");
        listTitle.add("电量");
        listTitle.add("门禁卡号");
        listTitle.add("身份");
        listTitle.add("工作单位");
        listTitle.add("承包商单位");
        listTitle.add("部门");
        listTitle.add("岗位");
        listTitle.add("性别");
        listTitle.add("民族");
        listTitle.add("证件号码");
        listTitle.add("证件类型");
        listTitle.add("联系电话");
        listTitle.add("健康状况");
        listTitle.add("学历");
        listTitle.add("专业");
        listTitle.add("户籍所在地");
        listTitle.add("从业所在地");
        listTitle.add("通讯地址");
        listTitle.add("邮编");
        listTitle.add("参加工作时间");
        listTitle.add("职称");
        return listTitle;
    }

    @Override
    public List<PodSnBindDataExportVO> listSnBindData() {
        // listVOS receives the deduplicated result, while the list below gathers raw rows from
        // every area before deduplication.
        List<PodSnBindDataExportVO> listVOS = new ArrayList<>(0);
        List<PodSnBindDataExportVO> listPodSnBindDataExportVOS = new ArrayList<>(0);
        // Holds ids of every area in the tree, each root followed by its descendants depth-first.
        List<Long> areaIds = listAreaIds();
        areaIds.forEach(id -> {
            // The summary map must hold a list under each of the five category keys read by the
            // converters below; a missing key makes that converter's forEach throw
            // NullPointerException.
            Map<String, Object> areaData = podBigScreenService.getAreaSummary(id);
            // 内部人员
            List<PodSnBindDataExportVO> internalPersonnelDataVOS = internalPersonnelData(areaData);
            // Rows are appended in a fixed category order per area: internal staff, contractors,
            // internal vehicles, visitors, foreign vehicles. An entity reported by several areas
            // can therefore produce several equal rows.
            listPodSnBindDataExportVOS.addAll(internalPersonnelDataVOS);
            // 承包商人员
            List<PodSnBindDataExportVO> contractorPersonnelDataVOS = contractorPersonnel(areaData);
            listPodSnBindDataExportVOS.addAll(contractorPersonnelDataVOS);
            // 内部车辆
            List<PodSnBindDataExportVO> internalVehicleDataVOS = internalVehicle(areaData);
            listPodSnBindDataExportVOS.addAll(internalVehicleDataVOS);
            // 外来访客
            List<PodSnBindDataExportVO> foreignVisitorsDataVOS = foreignVisitors(areaData);
            listPodSnBindDataExportVOS.addAll(foreignVisitorsDataVOS);
            // 外来车辆
            List<PodSnBindDataExportVO> foreignVehicleDataVOS = foreignVehicle(areaData);
            listPodSnBindDataExportVOS.addAll(foreignVehicleDataVOS);
        });
        // Keeps the first occurrence of each row and preserves order. contains relies on
        // PodSnBindDataExportVO.equals, so that method decides what counts as a duplicate, and the
        // check is quadratic in the number of rows.
        listPodSnBindDataExportVOS.forEach(vo -> {
            if (!listVOS.contains(vo)) {
                listVOS.add(vo);
            }
        });
        return listVOS;
    }

    /**
     * Converts the foreign-vehicle list of one area summary into export rows keyed by the
     * vehicle's label sn.
     */
    private List<PodSnBindDataExportVO> foreignVehicle(Map<String, Object> areaData) {
        List<PodSnBindDataExportVO> foreignVehicleVOS = new ArrayList<>(0);
        List<PodVehicleVo> foreignVehicleData = (List<PodVehicleVo>) areaData.get("外来车辆");
        foreignVehicleData.forEach(foreignVehicle -> {
            PodSnBindDataExportVO podSnBindDataExportVO = new PodSnBindDataExportVO();
            // copyProperties fills only the properties whose names match on both beans; the role
            // name set next replaces any copied value.
            BeanUtils.copyProperties(foreignVehicle, podSnBindDataExportVO);
            podSnBindDataExportVO.setRoleName("外来车辆");
            getLocationLabel(foreignVehicle.getVehicleSn(), podSnBindDataExportVO);
            foreignVehicleVOS.add(podSnBindDataExportVO);
        });
        return foreignVehicleVOS;
    }

    /**
     * Converts visitor entries into export rows. The name is copied by hand because the visitor VO
     * keeps it in name while the export row uses realName.
     */
    private List<PodSnBindDataExportVO> foreignVisitors(Map<String, Object> areaData) {
        List<PodSnBindDataExportVO> foreignVisitorsVOS = new ArrayList<>(0);
        List<PodUserVO> foreignVisitorsData = (List<PodUserVO>) areaData.get("外来访客");
        foreignVisitorsData.forEach(foreignVisitors -> {
            PodSnBindDataExportVO podSnBindDataExportVO = new PodSnBindDataExportVO();
            BeanUtils.copyProperties(foreignVisitors, podSnBindDataExportVO);
            // The department is cleared so visitor rows carry no department value.
            podSnBindDataExportVO.setDepartName(null);
            podSnBindDataExportVO.setRoleName("外来访客");
            podSnBindDataExportVO.setRealName(foreignVisitors.getName());
            getLocationLabel(foreignVisitors.getSn(), podSnBindDataExportVO);
            foreignVisitorsVOS.add(podSnBindDataExportVO);
        });
        return foreignVisitorsVOS;
    }

    /**
     * Converts internal-vehicle entries of one area summary into export rows, reading status from
     * the vehicle's own label sn.
     */
    private List<PodSnBindDataExportVO> internalVehicle(Map<String, Object> areaData) {
        List<PodSnBindDataExportVO> internalVehicleVOS = new ArrayList<>(0);
        List<PodVehicleVo> internalVehicleData = (List<PodVehicleVo>) areaData.get("内部车辆");
        internalVehicleData.forEach(internalVehicle -> {
            PodSnBindDataExportVO podSnBindDataExportVO = new PodSnBindDataExportVO();
            BeanUtils.copyProperties(internalVehicle, podSnBindDataExportVO);
            podSnBindDataExportVO.setRoleName("内部车辆");
            getLocationLabel(internalVehicle.getVehicleSn(), podSnBindDataExportVO);
            internalVehicleVOS.add(podSnBindDataExportVO);
        });
        return internalVehicleVOS;
    }

    /**
     * Builds contractor rows from the full user record rather than the summary entry. The summary
     * entry supplies only the id, the label sn and the contractor company.
     */
    private List<PodSnBindDataExportVO> contractorPersonnel(Map<String, Object> areaData) {
        List<PodSnBindDataExportVO> listContractorPersonnelData = new ArrayList<>(0);
        List<PodUserVO> contractorPersonnelData = (List<PodUserVO>) areaData.get("承包商");
        contractorPersonnelData.forEach(contractorPersonnel -> {
            // One user lookup per contractor entry. The full record supplies the personal fields
            // that the summary VO lacks, such as certificate and contact details.
            BaseUserGetVO baseUserVo = baseUserService.findById(contractorPersonnel.getId());
            PodSnBindDataExportVO podSnBindDataExportVO = new PodSnBindDataExportVO();
            BeanUtils.copyProperties(baseUserVo, podSnBindDataExportVO);
            // The company copied from the user record is cleared, and the summary entry's company
            // is moved to the contractor-company column instead. This keeps it out of the internal
            // work-company column.
            podSnBindDataExportVO.setWorkCompany(null);
            podSnBindDataExportVO.setRoleName("承包商人员");
            podSnBindDataExportVO.setContractorWorkCompany(contractorPersonnel.getWorkCompany());
            getLocationLabel(contractorPersonnel.getSn(), podSnBindDataExportVO);
            listContractorPersonnelData.add(podSnBindDataExportVO);
        });
        return listContractorPersonnelData;
    }

    /**
     * Builds internal-staff rows from full user records. Unlike the other converters, no role name
     * is set, so roleName keeps whatever copyProperties carried over.
     */
    private List<PodSnBindDataExportVO> internalPersonnelData(Map<String, Object> areaData) {
        List<PodSnBindDataExportVO> listInternalPersonnelData = new ArrayList<>(0);
        List<PodUserVO> internalPersonsData = (List<PodUserVO>) areaData.get("内部员工");
        internalPersonsData.forEach(internalPersons -> {
            BaseUserGetVO baseUserVo = baseUserService.findById(internalPersons.getId());
            PodSnBindDataExportVO podSnBindDataExportVO = new PodSnBindDataExportVO();
            BeanUtils.copyProperties(baseUserVo, podSnBindDataExportVO);
            getLocationLabel(internalPersons.getSn(), podSnBindDataExportVO);
            listInternalPersonnelData.add(podSnBindDataExportVO);
        });

        return listInternalPersonnelData;
    }

    /**
     * 判断标签状态 获取标签门禁信息
     * @param sn
     * @param podSnBindDataExportVO
     */
    private void getLocationLabel(String sn, PodSnBindDataExportVO podSnBindDataExportVO) {
        // Looks up the label by sn and copies its status into the row. The label must exist,
        // because its fields are read without a null check.
        PodLocationLabelDTO labelDTO = podLocationLabelService.getSN(sn);
        // Work status 0 maps to "运动" (moving) and any other value maps to "休眠" (sleeping); for
        // example, status 1 gives "休眠".
        podSnBindDataExportVO.setSnWorkStatus(labelDTO.getWorkStatus() == 0 ? "运动" : "休眠");
        // The raw battery value is turned into a display value by PodBatteryStatusEnum.getBattery.
        podSnBindDataExportVO.setBattery(PodBatteryStatusEnum.getBattery(labelDTO.getBattery()));
        podSnBindDataExportVO.setDoorNo(labelDTO.getDoorNo());
    }

    /**
     * 查询区域Id
     * @return
     */
    private List<Long> listAreaIds() {
        // For each tree returned by findAll, collects that node's id and all descendants. Example:
        // root 1 with children 2 (child 3) and 4 gives [1, 2, 3, 4].
        List<Long> listIds = new ArrayList<>(0);
        List<AreaTreeDTO> listAreaData = podAreaTreeService.findAll();
        listAreaData.forEach(area -> {
            // A fresh accumulator per top-level node; the ids of all nodes are then appended in
            // the order findAll returns them.
            List<Long> ids = new ArrayList<>(0);
            List<Long> areaIds = listSubsetAreaIds(area.getId(), area.getChildList(), ids);
            listIds.addAll(areaIds);
        });
        return listIds;
    }

    /**
     * 递归-查询子集区域 id
     * @param id
     * @param listAreaTree
     * @param ids
     * @return
     */
    private List<Long> listSubsetAreaIds(Long id, List<AreaTreeDTO> listAreaTree,List<Long> ids) {
        // The id is added before recursing, giving pre-order. A null or empty child list ends the
        // recursion. The same accumulator passed in is returned.
        ids.add(id);
        if (!CollectionUtils.isEmpty(listAreaTree)) {
            listAreaTree.forEach(area -> {
                listSubsetAreaIds(area.getId(), area.getChildList(), ids);
            });
        }
        return ids;
    }

    @Override
    public Map<String, List> findOnlineUser(String keyWord) {
        Map<String, List> map = new HashMap<>();
        List<PodUserVO> result = new ArrayList<>();
        // Users are searched with the raw keyword. Department and job names are resolved once for
        // the current org and tenant, so each user needs only a map get.
        List<BaseUser> baseUsers = baseUserService.searchByKeyWord(keyWord);
        Map<Long, String> departIdAndNameMap = bpDepartService.getDepartIdAndNameMap(Context.getCurrentOrgCode(), Context.getCurrentTenantId());
        Map<Long, String> allJobNameMap = bpJobService.getAllJobNameMap(Context.getCurrentOrgCode(), Context.getCurrentTenantId());
        if (!com.altetor.wwyt.common.util.CollectionUtils.isEmpty(baseUsers)) {
            baseUsers.forEach(user -> {
                // return inside the lambda only skips this user, like continue; users without a
                // label sn are never shown.
                if (StringUtil.isEmpty(user.getSn())) {
                    return;
                }
                // The display check uses the user's own org and tenant rather than the current
                // context.
                boolean display = podAreaCountService.checkLabelDisplay(user.getSn(), user.getOrgCode(), user.getTenentId());
                if (display) {
                    PodLabelLocation loca = podLabelLocationDao.findBySn(user.getSn());
                    // A displayable label still needs a stored location row to be reported.
                    if (loca == null) return;

                    // A null or 0 personnel type counts as internal staff. Type 1 is handled by
                    // the contractor pass below, and any other type appears in neither list.
                    if (user.getPersonnelType() == null || user.getPersonnelType() == 0) {
                        PodUserVO vo = new PodUserVO();
                        vo.setId(user.getId());
                        vo.setPicId(user.getIdCardImgId());
                        vo.setName(user.getRealName());
                        vo.setOnline(display);
                        vo.setSn(user.getSn());
                        vo.setDepartId(user.getDepartId());
                        vo.setDepartName(departIdAndNameMap.get(user.getDepartId()));
                        vo.setJobId(user.getJob());
                        vo.setJobName(allJobNameMap.get(user.getJob()));
                        vo.setWorkCompany(user.getWorkCompany());
                        vo.setWorkCompanyId(user.getWorkCompanyId());
                        result.add(vo);
                    }
                }
            });
            map.put("内部员工", result);
        }

        List<PodUserVO> contractorResult = new ArrayList<>();
        // The contractor pass repeats the same search and lookups, so every user is checked for
        // display and location a second time. Only personnelType exactly 1 is kept.
        List<BaseUser> contractorBaseUsers = baseUserService.searchByKeyWord(keyWord);
        Map<Long, String> contractorDepartIdAndNameMap = bpDepartService.getDepartIdAndNameMap(Context.getCurrentOrgCode(), Context.getCurrentTenantId());
        Map<Long, String> contractorAllJobNameMap = bpJobService.getAllJobNameMap(Context.getCurrentOrgCode(), Context.getCurrentTenantId());
        if (!com.altetor.wwyt.common.util.CollectionUtils.isEmpty(contractorBaseUsers)) {
            contractorBaseUsers.forEach(user -> {
                if (StringUtil.isEmpty(user.getSn())) {
                    return;
                }
                boolean display = podAreaCountService.checkLabelDisplay(user.getSn(), user.getOrgCode(), user.getTenentId());
                if (display) {
                    PodLabelLocation loca = podLabelLocationDao.findBySn(user.getSn());
                    if (loca == null) return;

                    if (user.getPersonnelType() != null && user.getPersonnelType() == 1) {
                        PodUserVO vo = new PodUserVO();
                        vo.setId(user.getId());
                        vo.setPicId(user.getIdCardImgId());
                        vo.setName(user.getRealName());
                        vo.setOnline(display);
                        vo.setSn(user.getSn());
                        vo.setDepartId(user.getDepartId());
                        vo.setDepartName(contractorDepartIdAndNameMap.get(user.getDepartId()));
                        vo.setJobId(user.getJob());
                        vo.setJobName(contractorAllJobNameMap.get(user.getJob()));
                        vo.setWorkCompany(user.getWorkCompany());
                        vo.setWorkCompanyId(user.getWorkCompanyId());
                        contractorResult.add(vo);
                    }
                }
            });
            map.put("承包商", contractorResult);
        }

        // Vehicles are matched with a LIKE pattern that wraps the keyword in %, so "A12" matches
        // any plate or field containing A12.
        List<PodVehicleEntity> vehicle = podVehicleEntityDao.findByKeyWord("%" + keyWord + "%");
        if (!com.altetor.wwyt.common.util.CollectionUtils.isEmpty(vehicle)) {
            List<PodVehicleVo> vehicleVoList = Lists.newArrayList();
            vehicle.forEach((v) -> {
                if (StringUtil.isEmpty(v.getVehicleSn())) {
                    return;
                }
                boolean b = podAreaCountService.checkLabelDisplay(v.getVehicleSn(), v.getOrgCode(), v.getTenentId());
                if (b) {
                    PodLabelLocation loca = podLabelLocationDao.findBySn(v.getVehicleSn());
                    if (loca == null) return;

                    PodVehicleVo vo = new PodVehicleVo();
                    vo.setOnline(b);
                    vo.setId(v.getId());
                    vo.setType("内部车辆");
                    vo.setVehicleSn(v.getVehicleSn());
                    vo.setDriverSn(v.getDriverSn());
                    // 司机姓名
                    if (!StringUtil.isEmpty(v.getDriverSn())) {
                        // The driver name comes from the label bound to the driver's sn and stays
                        // unset when no such label exists.
                        PodLocationLable bySn = podLocationLableService.findBySn(v.getDriverSn());
                        if (bySn != null) {
                            vo.setDriverName(bySn.getBindName());
                        }
                    }
                    vo.setCarNum(v.getCarNumber());

                    // vehicleInformation is a JSON array of field name and value pairs. The value
                    // of the waybillNumber field becomes the bill number, and if it appears more
                    // than once the last one wins.
                    List<InformationDTO> informationDTOS = JsonUtil.fromListJson(v.getVehicleInformation(), InformationDTO.class);
                    if (!com.altetor.wwyt.common.util.CollectionUtils.isEmpty(informationDTOS)){
                        informationDTOS.forEach(i -> {
                            if ("waybillNumber".equals(i.getFieldName())){
                                vo.setBillNum(i.getFieldValue());
                            }
                        });
                    }

                    // Speed is looked up by the vehicle's label sn after the VO has been filled.
                    String speed = podCarSpeedService.getSpeed(vo.getVehicleSn());
                    vo.setSpeed(speed);
                    vehicleVoList.add(vo);
                }
            });
            map.put("内部车辆", vehicleVoList);
        }

        // Only visit records whose direction is "进入" (entering) are searched for visitors.
        List<PodVisitInOut> visitsPerson = podVisitInOutDao.findPersonByKeyWord("%" + keyWord + "%", "进入");
        if (!com.altetor.wwyt.common.util.CollectionUtils.isEmpty(visitsPerson)) {
            List<PodUserVO> visitPersonList = Lists.newArrayList();
            visitsPerson.forEach((v) -> {
                if (StringUtil.isEmpty(v.getPersonSn())) {
                    return;
                }

                boolean b = podAreaCountService.checkLabelDisplay(v.getPersonSn(), v.getOrgCode(), v.getTenentId());
                if (b) {
                    PodLabelLocation loca = podLabelLocationDao.findBySn(v.getPersonSn());
                    if (loca == null) return;

                    PodUserVO vo = new PodUserVO();
                    // The id is the visit record's id rather than a user id, and the department
                    // field carries the category label instead of a real department.
                    vo.setId(v.getId());
                    vo.setPicId(v.getPic());
                    vo.setDepartName("外来访客");
                    vo.setName(v.getName());
                    vo.setOnline(b);
                    vo.setSn(v.getPersonSn());
                    visitPersonList.add(vo);
                }
            });
            map.put("外来访客", visitPersonList);
        }
        List<PodVisitInOut> visitVehicle = podVisitInOutDao.findVehicleByKeyWord("%" + keyWord + "%", "进入");
        sysConfigService.getLoadGoodsFlag(Context.getCurrentOrgCode(), Context.getCurrentTenantId());
        if (!com.altetor.wwyt.common.util.CollectionUtils.isEmpty(visitVehicle)) {
            List<PodVehicleVo> visitVehicleList = Lists.newArrayList();
            visitVehicle.forEach((v) -> {
                if (StringUtil.isEmpty(v.getVehicleSn())) {
                    return;
                }
                boolean b = podAreaCountService.checkLabelDisplay(v.getVehicleSn(), v.getOrgCode(), v.getTenentId());
                if (b) {
                    PodLabelLocation loca = podLabelLocationDao.findBySn(v.getVehicleSn());
                    if (loca == null) return;

                    PodVehicleVo vo = new PodVehicleVo();
                    vo.setOnline(b);
                    vo.setPicId(v.getPic());
                    vo.setCarNum(v.getCarNumber());
                    vo.setId(v.getId());
                    vo.setDriverName(v.getName());
                    // For a foreign vehicle, the record's person sn serves as the driver sn and
                    // its name as the primary driver name.
                    vo.setDriverSn(v.getPersonSn());
                    vo.setType("外来车辆");
                    vo.setVehicleSn(v.getVehicleSn());
                    vo.setBillNum(v.getTrackingNumber());
                    vo.setSupercargo(v.getSupercargo());
                    String speed = podCarSpeedService.getSpeed(vo.getVehicleSn());
                    vo.setSpeed(speed);

                    // Extra drivers from multiDriverJson are appended after the primary driver.
                    // Example: primary "A" plus JSON names B and C gives "A,B,C".
                    if(StringUtil.notEmpty(v.getMultiDriverJson())){
                        List<PodVisitInOut> inOutList = com.altetor.wwyt.pod.core.jsutil.JsonUtil.fromListJson(v.getMultiDriverJson(), PodVisitInOut.class);
                        String names = inOutList.stream().map(PodVisitInOut::getName).collect(Collectors.joining(","));
                        if(StringUtil.notEmpty(names)){
                            vo.setDriverName(vo.getDriverName()+","+names);
                        }
                    }

                    // 装载物品名称
                    String loadGoodsId = v.getLoadGoodsId();
                    // The goods name is resolved from the load-goods id and stays unset when the
                    // id is empty or no goods record is found.
                    if(StringUtil.notEmpty(loadGoodsId)){
                        PodLoadGoods goods = podLoadGoodsService.findById(loadGoodsId);
                        if (goods != null){
                            String loadGoodsName = goods.getLoadGoodsName();
                            vo.setLoadGoodsName(loadGoodsName);
                        }
                    }

                    vo.setWorkCompanyName(v.getWorkCompanyName());
                    visitVehicleList.add(vo);
                }
            });
            map.put("外来车辆", visitVehicleList);
        }
        return map;
    }

    @Override
    public List<String> findByJobId(Long jobId) {
        if (jobId != null && jobId == 0) {
            List<PodLocationLable> labels = podLocationLableService.findByBindedType(Context.getCurrentOrgCode(),
                    Context.getCurrentTenantId(), LabelBindTypeEnum.visitor);
            if (labels != null) {
                return labels.stream()
                        .map(PodLocationLable::getSn)
                        .filter(e -> {
                            return podAreaCountService.checkLabelDisplay(e, Context.getCurrentOrgCode(), Context.getCurrentTenantId());
                        })
                        .collect(Collectors.toList());
            }
            return new ArrayList<>(0);
        }

        if (jobId != null && jobId == -1) {
            // InquireContractors returns null when there are no contractors, which the isEmpty
            // check below covers.
            List<String> contractorSns = InquireContractors();
            if (!CollectionUtils.isEmpty(contractorSns)) {
                return contractorSns.stream().filter(e -> podAreaCountService.checkLabelDisplay(e, Context.getCurrentOrgCode(), Context.getCurrentTenantId()))
                        .collect(Collectors.toList());
            }
            return new ArrayList<>(0);
        }
        List<BaseUser> users = baseUserService.findBindedSnAndJobId(jobId);
        // The set removes duplicate sns, so the returned list has no repeats, but its order
        // follows HashSet iteration.
        Set<String> snSet = Sets.newHashSet();
        users.forEach((user) -> {
            if (StringUtil.notEmpty(user.getSn())) {
                snSet.add(user.getSn());
            }
        });
        List<String> collect = snSet.stream()
                .filter(e -> {
                    return podAreaCountService.checkLabelDisplay(e, Context.getCurrentOrgCode(), Context.getCurrentTenantId());
                })
                .collect(Collectors.toList());

        return collect;
    }

    /**
     * Collects one sn per contractor user. Values are added unfiltered, so duplicates and empty
     * sns are kept for the caller's display filter.
     */
    private List<String> InquireContractors() {
        List<BaseUser> baseUsers = baseUserService.inquireContractors();
        if (!CollectionUtils.isEmpty(baseUsers)) {
            List<String> sns = Lists.newArrayList();
            baseUsers.forEach(b -> {
                sns.add(b.getSn());
            });
            return sns;
        }
        return null;
    }

    @Override
    public void checkUserBind(Long userId) {
        BaseUserGetVO userBean = baseUserService.findById(userId);
        if (userBean == null) return;
        //1.是否被部门负责人绑定,
        checkDepartUsed(userId, userBean);
        // 2.是否被车辆司机绑定
        checkVehicleDriverUsed(userBean);
        // 3.是否被区域负责人绑定
        checkAreaPersonResponsible(userBean);
        // 4.是否已有账户
        checkUserHasAccount(userId);
    }

    @Override
    public List<String> findByDepartId(Long departId) {
        if (departId != null && departId == 0) {
            List<PodLocationLable> labels = podLocationLableService.findByBindedType(Context.getCurrentOrgCode(),
                    Context.getCurrentTenantId(), LabelBindTypeEnum.visitor);
            if (labels != null) {
                return labels.stream()
                        .map(PodLocationLable::getSn)
                        .filter(e -> {
                            return podAreaCountService.checkLabelDisplay(e, Context.getCurrentOrgCode(), Context.getCurrentTenantId());
                        })
                        .collect(Collectors.toList());
            }

            return new ArrayList<>(0);
        }
        List<BaseUser> users = baseUserService.findBindedSnAndDepartId(departId);
        Set<String> snSet = Sets.newHashSet();
        users.forEach((user) -> {
            if (StringUtil.notEmpty(user.getSn())) {
                snSet.add(user.getSn());
            }
        });
        List<String> collect = snSet.stream()
                .filter(e -> {
                    return podAreaCountService.checkLabelDisplay(e, Context.getCurrentOrgCode(), Context.getCurrentTenantId());
                })
                .collect(Collectors.toList());

        return collect;
    }

    @Override
    public List<String> findContractorUnit(String id) {
        if(Strings.isBlank(id)){
            List<PodLocationLable> labels = podLocationLableService.findByBindedType(Context.getCurrentOrgCode(),
                    Context.getCurrentTenantId(), LabelBindTypeEnum.contractor);
            if (labels != null) {
                return labels.stream()
                        .map(PodLocationLable::getSn)
                        .filter(e -> {
                            return podAreaCountService.checkLabelDisplay(e, Context.getCurrentOrgCode(), Context.getCurrentTenantId());
                        })
                        .collect(Collectors.toList());
            }
            return new ArrayList<>(0);
        }

        // Users are looked up directly through the DAO by work-company id, and only their
        // non-empty sns are collected.
        List<BaseUser> users = baseUserDao.findByWorkCompanyId(Long.valueOf(id));
        Set<String> snSet = Sets.newHashSet();
        users.forEach((user) -> {
            if (StringUtil.notEmpty(user.getSn())) {
                snSet.add(user.getSn());
            }
        });
        List<String> collect = snSet.stream()
                .filter(e -> {
                    return podAreaCountService.checkLabelDisplay(e, Context.getCurrentOrgCode(), Context.getCurrentTenantId());
                })
                .collect(Collectors.toList());

        return collect;
    }

    /**
     * 是否已关联账户
     * @param userId
     */
    private void checkUserHasAccount(Long userId) {
        // A probe user carrying only the id is enough for the account lookup. Deletion is refused
        // only when the returned text equals "已有账户"; any other result passes.
        BaseUser baseUser = new BaseUser();
        baseUser.setId(userId);
        String username = baseUserServiceImpl.whetherExistLoginAccount(baseUser);
        if ("已有账户".equals(username)){
            throw new PodBizException("该员工尚关联账户,不予删除");
        }
    }

    /**
     * 当前人员 是否被区域负责人绑定
     * @param userBean
     */
    private void checkAreaPersonResponsible(BaseUserGetVO userBean) {
        List<PodAreaPersonCharge> personCharges = podAreaPersonChargeDao.findByPersonId(userBean.getId());
        if (!com.altetor.wwyt.common.util.CollectionUtils.isEmpty(personCharges)) {
            // Area ids go into a set so each area is named once, even when the user has several
            // charge rows for it.
            Set<Long> areaIds = personCharges.stream().map(PodAreaPersonCharge::getAreaId).collect(Collectors.toSet());
            if (!com.altetor.wwyt.common.util.CollectionUtils.isEmpty(areaIds)) {
                StringBuilder areaNames = new StringBuilder();
                areaIds.forEach(areaId -> {
                    // Areas that can no longer be found are skipped. If none is found, no
                    // exception is thrown even though charge rows exist.
                    PodArea podArea = podAreaService.findById(areaId);
                    if (podArea != null) {
                        // A comma goes before every name except the first, giving for example
                        // "A,B" for two areas.
                        if (areaNames.length() != 0) {
                            areaNames.append(",");
                            areaNames.append(podArea.getAreaName());
                        } else {
                            areaNames.append(podArea.getAreaName());
                        }
                    }
                });
                if (areaNames.length() != 0) {
                    throw new PodBizException( -90,"[" + userBean.getRealName() + "]已被[" + areaNames.toString() + "]区域责任人使用");
                }

            }
        }
    }

    /**
     * 当前人员 是否被车辆司机绑定
     * @param userBean
     */
    private void checkVehicleDriverUsed(BaseUserGetVO userBean) {
        // The driver binding is found through the user's label sn, so only a vehicle whose driver
        // sn equals that sn blocks deletion.
        PodVehicleEntity podVehicleEntity = podVehicleEntityService.findByDriverSn(userBean.getSn());
        if (podVehicleEntity != null) {
            throw new PodBizException(-90,"[" + userBean.getRealName() + "]已被[" + podVehicleEntity.getCarNumber() + "]车辆司机使用");
        }
    }

    /**
     * 当前人员 是否被部门负责人绑定
     * @param userId
     * @param userBean
     */
    private void checkDepartUsed(Long userId, BaseUserGetVO userBean) {
        // Every department naming this user as chief is listed in the message, joined by commas as
        // in "Sales,Ops", before the exception is thrown.
        List<BpDepart> departs = bpDepartDao.findByChiefId(userId);
        if (!com.altetor.wwyt.common.util.CollectionUtils.isEmpty(departs)) {
            StringBuilder departNames = new StringBuilder("");
            departs.forEach(bpDepart -> {
                if (departNames.length() == 0) {
                    departNames.append(bpDepart.getName());
                } else {
                    departNames.append(",");
                    departNames.append(bpDepart.getName());
                }
            });
            throw new PodBizException(-90, "[" + userBean.getRealName() + "]已被[" + departNames.toString() + "]部门负责人使用");
        }
    }
}
