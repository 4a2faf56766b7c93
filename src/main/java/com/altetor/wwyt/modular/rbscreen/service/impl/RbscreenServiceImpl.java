/*
 * Builds per-area people counts for a display screen from gate access records held in Redis. stat
 * dispatches on the screen type. statMenJin loads the areas configured for that screen and calls
 * statMenJinOneArea once per area. That method reads every door area's Redis map, sorts entry keys
 * into employee, visitor and contractor ids, then groups the employees by post or by department
 * through the two grouping helpers. Visitor and contractor totals are appended as extra items.
 * Each call reads Redis and the user, job and department services afresh.
 */
package com.altetor.wwyt.modular.rbscreen.service.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.text.StrFormatter;
import cn.hutool.core.util.StrUtil;

import com.google.common.collect.Lists;
import com.altetor.wwyt.bp.entity.BpDepart;
import com.altetor.wwyt.bp.entity.BpJob;
import com.altetor.wwyt.bp.service.BpDepartService;
import com.altetor.wwyt.bp.service.BpJobService;
import com.altetor.wwyt.core.entity.BaseUser;
import com.altetor.wwyt.core.service.BaseUserService;
import com.altetor.wwyt.modular.rbscreen.dal.mysql.dataobject.RbscreenAreaDO;
import com.altetor.wwyt.modular.rbscreen.enums.RbScreenAreaDimensionEnum;
import com.altetor.wwyt.modular.rbscreen.enums.RbScreenAreaStatObjectTypeEnum;
import com.altetor.wwyt.modular.rbscreen.enums.RbScreenTypeEnum;
import com.altetor.wwyt.modular.rbscreen.model.RbscreenStatDataResDTO;
import com.altetor.wwyt.modular.rbscreen.service.RbscreenAreaService;
import com.altetor.wwyt.modular.rbscreen.service.RbscreenService;
import com.altetor.wwyt.pod.enums.LabelBindTypeEnum;
import com.altetor.wwyt.pod.exception.PodBizException;
import com.altetor.wwyt.pod.redis.PodRedisKeyUtil;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RbscreenServiceImpl implements RbscreenService {
    @Autowired
    private RbscreenAreaService rbscreenAreaService;
    @Autowired
    private RedissonClient redissonClient;
    @Autowired
    private BaseUserService baseUserService;
    @Autowired
    private BpJobService bpJobService;
    @Autowired
    private BpDepartService bpDepartService;

    @Override
    public List<RbscreenStatDataResDTO> stat(Long tenantId, String orgCode, Integer screen) {
        RbScreenTypeEnum screenTypeEnum = RbScreenTypeEnum.getByCode(screen);
        // Only MEN_JIN produces data. Any other screen type ends in a 400 business exception.
        switch (screenTypeEnum){
            case MEN_JIN:
                return statMenJin(tenantId, orgCode);
            default:
                throw new PodBizException(400, StrFormatter.format("暂不支持screen={}", screen));
        }
    }

    /**
     * 门禁
     */
    private List<RbscreenStatDataResDTO> statMenJin(Long tenantId, String orgCode) {
        List<RbscreenStatDataResDTO> result = Lists.newArrayList();
        // 1. 获取此屏幕的区域信息
        List<RbscreenAreaDO> areaDOList = rbscreenAreaService.listAreas(tenantId, orgCode, RbScreenTypeEnum.MEN_JIN.getCode());
        // With no areas configured, an empty list is returned rather than null.
        if (CollUtil.isEmpty(areaDOList)){
            return result;
        }
        // 2. 在redis中获取此区域的最新人员统计信息
        areaDOList.forEach(area -> {
            RbscreenStatDataResDTO resDTO = statMenJinOneArea(area);
            result.add(resDTO);
        });
        return result;
    }

    private RbscreenStatDataResDTO statMenJinOneArea(RbscreenAreaDO area) {
        // countTotal counts every map entry, including keys that are not classified below. It can
        // therefore exceed the sum of the dimension items.
        int countTotal = 0;
        Long tenantId = area.getTenantId();
        String orgCode = area.getOrgCode();

        List<Long> employeeIds = Lists.newArrayList();
        List<Long> visitorIds = Lists.newArrayList();
        List<Long> contractorIds = Lists.newArrayList();

        // 3.2 门禁区域处理
        List<String> doorAreaIdList = StrUtil.split(area.getAreaIds(), StrUtil.C_COMMA);
        for (String doorAreaIdStr : doorAreaIdList) {
            // readAllMap fetches the whole Redis map of one door area in a single call.
            Map<Object, Object> dataMap = redissonClient.getMap(PodRedisKeyUtil.getGateAccessRecordKey(Long.valueOf(doorAreaIdStr))).readAllMap();
            if (CollUtil.isNotEmpty(dataMap)){
                // Entries are summed across door areas. A person recorded in two door areas adds 2
                // to countTotal and appears twice in its id list.
                countTotal += dataMap.size();
                dataMap.forEach((key, value) -> {
                    // A key is read as id, then bind type, separated by "_". For example, "1001_0"
                    // gives id 1001 and bind type 0. The bind type is compared with enum ordinals,
                    // so the order of LabelBindTypeEnum constants matters. Keys with fewer than
                    // two parts are counted in the total only.
                    String[] items = ((String) key).split("_");
                    if (items.length >= 2){
                        int bindType = Integer.parseInt(items[1]);
                        // 分类
                        if (LabelBindTypeEnum.person.ordinal() == bindType) {// 员工人员
                            employeeIds.add(Long.valueOf(Long.parseLong(items[0])));
                        } else if (LabelBindTypeEnum.visitor.ordinal() == bindType){// 访客
                            visitorIds.add(Long.valueOf(Long.parseLong(items[0])));
                        } else if (LabelBindTypeEnum.contractor.ordinal() == bindType){// 承包商
                            contractorIds.add(Long.valueOf(Long.parseLong(items[0])));
                        }
                    }
                });
            }
        }
        // 用户分组与统计
        List<RbscreenStatDataResDTO.DimensionItemDTO> dimensionItemDTOList = Lists.newArrayList();
        RbScreenAreaDimensionEnum dimensionEnum = RbScreenAreaDimensionEnum.getByCode(area.getDimension());
        // Any dimension other than POST falls through to grouping by department.
        switch (dimensionEnum){
            case POST:
                dimensionItemDTOList.addAll(statMenJinGroupByPost(area, employeeIds));
                break;
            default:
                dimensionItemDTOList.addAll(statMenJinGroupByDepartment(area, employeeIds));
                break;
        }

        // Visitor and contractor items are added only when non-empty and come after the employee
        // groups. Their counts are list sizes, so duplicates across door areas are included.
        if (CollUtil.isNotEmpty(visitorIds)) {
            dimensionItemDTOList.add(new RbscreenStatDataResDTO.DimensionItemDTO("外来人员", visitorIds.size()));
        }

        if (CollUtil.isNotEmpty(contractorIds)) {
            dimensionItemDTOList.add(new RbscreenStatDataResDTO.DimensionItemDTO("承包商人员", contractorIds.size()));
        }

        RbscreenStatDataResDTO resDTO = RbscreenStatDataResDTO.builder()
                .areaId(area.getId())
                .countTotal(countTotal)
                .title(area.getTitle())
                .screenLayout(area.getScreenLayout())
                .screenLayoutIndex(area.getScreenLayoutIndex())
                .showByDimension(area.getShowByDimension())
                .style(area.getStyle())
                .countUnit(RbScreenAreaStatObjectTypeEnum.DOOR_PERSON.getUnit())
                .dimensions(dimensionItemDTOList)
                .build();
        return resDTO;
    }

    private List<RbscreenStatDataResDTO.DimensionItemDTO> statMenJinGroupByPost(RbscreenAreaDO area,
                                                                                List<Long> employeeIdList) {
        List<RbscreenStatDataResDTO.DimensionItemDTO> dimensionItemDTOList = Lists.newArrayList();

        // A blank dimension value list yields no employee items at all, even when employees are
        // present.
        if (StrUtil.isBlank(area.getDimensionValues())){
            return dimensionItemDTOList;
        }

        // 1. 获取所有岗位信息
        Set<Long> jobIds = StrUtil.split(area.getDimensionValues(), StrUtil.C_COMMA).stream().map(idStr -> Long.valueOf(idStr)).collect(Collectors.toSet());
        List<BpJob> jobList = bpJobService.listByIds(jobIds);

        // With no employees present, every configured job is still listed, with a count of 0.
        if (CollUtil.isEmpty(employeeIdList)) {
            jobList.forEach(job -> {
                dimensionItemDTOList.add(new RbscreenStatDataResDTO.DimensionItemDTO(job.getName(),0));
            });
            return dimensionItemDTOList;
        }

        // 2. 人员查询
        List<BaseUser> employeeList = baseUserService.listByIds(employeeIdList);

        // 3. 有效人员
        List<BaseUser> effectiveEmployeeList = employeeList.stream().filter(item -> StringUtils.contains(area.getDimensionValues(), String.valueOf(item.getJob()))).collect(Collectors.toList());

        // 4. 人员分组
        Map<Long, List<BaseUser>> postGroupUserMap = effectiveEmployeeList.parallelStream().collect(Collectors.groupingBy(BaseUser::getJob));

        // 5. 组装岗位统计
        jobList.forEach(job -> {
            // A job with no group entry counts 0. Items follow the order of jobList as returned by
            // listByIds.
            dimensionItemDTOList.add(new RbscreenStatDataResDTO.DimensionItemDTO(job.getName(),
                    postGroupUserMap.get(job.getId()) == null ? 0 : postGroupUserMap.get(job.getId()).size()));
        });

        return dimensionItemDTOList;
    }

    private List<RbscreenStatDataResDTO.DimensionItemDTO> statMenJinGroupByDepartment(RbscreenAreaDO area,
                                                                                      List<Long> employeeIdList) {
        List<RbscreenStatDataResDTO.DimensionItemDTO> dimensionItemDTOList = Lists.newArrayList();

        // As with posts, a blank dimension value list yields no department items.
        if (StrUtil.isBlank(area.getDimensionValues())){
            return dimensionItemDTOList;
        }

        // 1. 获取所有部门信息
        Set<Long> departIds = StrUtil.split(area.getDimensionValues(), StrUtil.C_COMMA).stream().map(idStr -> Long.valueOf(idStr)).collect(Collectors.toSet());
        // dimensionValues is read here as comma-separated department ids, collected into a set
        // before the lookup.
        List<BpDepart> departList = bpDepartService.listByIds(departIds);

        // With no employees present, each configured department is listed with a count of 0.
        if (CollUtil.isEmpty(employeeIdList)) {
            departList.forEach(depart -> {
                dimensionItemDTOList.add(new RbscreenStatDataResDTO.DimensionItemDTO(depart.getName(),0));
            });
            return dimensionItemDTOList;
        }

        // 2. 人员查询
        List<BaseUser> employeeList = baseUserService.listByIds(employeeIdList);

        // 3. 有效人员
        List<BaseUser> effectiveEmployeeList = employeeList.stream().filter(item -> StringUtils.contains(area.getDimensionValues(), String.valueOf(item.getDepartId()))).collect(Collectors.toList());

        // 4. 人员分组
        Map<Long, List<BaseUser>> postGroupUserMap = effectiveEmployeeList.parallelStream().collect(Collectors.groupingBy(BaseUser::getDepartId));

        // 5. 组装部门统计
        departList.forEach(depart -> {
            // A department absent from the group map counts 0. Items follow the order of
            // departList.
            dimensionItemDTOList.add(new RbscreenStatDataResDTO.DimensionItemDTO(depart.getName(),
                    postGroupUserMap.get(depart.getId()) == null ? 0 : postGroupUserMap.get(depart.getId()).size()));
        });

        return dimensionItemDTOList;
    }
}
