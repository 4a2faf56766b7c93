/*
 * Manages emergency rehearsal plans and the accident points tied to them, scoped by the build,
 * tenant and org code read from Context. Add and update both reject a title already used in the
 * tenant and org and reject duplicate point names in the list, save the plan, then pass the points
 * with the plan id to AccidentPointService, which assigns point ids and coordinates. Update first
 * drops the plan's old points. Edits and deletes need the stored status to be 0. Listing builds
 * view rows with joined point names, and results cover only plans with status 2.
 */
package com.altetor.wwyt.modular.emergency.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.altetor.wwyt.common.exception.ServiceException;
import com.altetor.wwyt.common.util.CollectionUtils;
import com.altetor.wwyt.common.util.SnowflakeIdUtil;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.modular.emergency.dal.mysql.mapper.AccidentPointMapper;
import com.altetor.wwyt.modular.emergency.dal.mysql.mapper.EmergencyRehearseMapper;
import com.altetor.wwyt.modular.emergency.entity.AccidentPointDo;
import com.altetor.wwyt.modular.emergency.entity.RehearsePlanDo;
import com.altetor.wwyt.modular.emergency.entity.RehearsePlanVo;
import com.altetor.wwyt.modular.emergency.entity.RehearseResultVo;
import com.altetor.wwyt.modular.emergency.service.AccidentPointService;
import com.altetor.wwyt.modular.emergency.service.EmergencyRehearseService;
import com.altetor.wwyt.pod.service.PodAreaAlarmEventService;
import com.altetor.wwyt.common.util.StringUtil;

import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class EmergencyRehearseServiceImpl extends ServiceImpl<EmergencyRehearseMapper, RehearsePlanDo> implements EmergencyRehearseService {

    @Autowired
    private AccidentPointService accidentPointService;

    @Autowired
    private EmergencyRehearseMapper mapper;

    @Autowired
    private AccidentPointMapper pointMapper;

    @Autowired
    private PodAreaAlarmEventService podAreaAlarmEventService;

    /**
     * 添加演练计划
     *
     * @param rehearsePlanDo     事故演练对象
     * @param accidentPointDos 事故点集合
     */
    @Override
    public void add(RehearsePlanDo rehearsePlanDo, List<AccidentPointDo> accidentPointDos) {
        rehearsePlanDo.setBuildId(Context.getBuildId());
        // The id is generated here rather than by the save, so the same value can be stamped on
        // the points before they are stored.
        long rehearseId = SnowflakeIdUtil.generateId();
        rehearsePlanDo.setId(String.valueOf(rehearseId));
        // Title and point-name checks run before anything is saved, so a rejected add writes
        // nothing.
        checkAddReheaseName(rehearsePlanDo);
        checkPointListName(accidentPointDos);
        saveOrUpdate(rehearsePlanDo);
        // Each point gets the new plan id; addBatch gives it its own point id and x/y.
        accidentPointDos.forEach(e -> e.setPlanId(String.valueOf(rehearseId)));
        accidentPointService.addBatch(accidentPointDos);
    }

    private void checkPointListName(List<AccidentPointDo> accidentPointDos) {
        // Counts each trimmed name, so names differing only by surrounding spaces are duplicates;
        // e.g. "A", " A ", "B" give {A=2, B=1} and fail. A point with a null name makes trim throw
        // a NullPointerException.
        Map<String, Integer> collect1 = accidentPointDos.stream()
                .map(e -> e.getName().trim())
                .collect(Collectors.toMap(e -> e, e -> 1, (a, b) -> a + b));

        List<String> collect = collect1.entrySet().stream().filter((entry) -> {
            return entry.getValue() > 1;
        }).map((entry) -> {
            return entry.getKey();
        }).collect(Collectors.toList());
        // Any name counted more than once rejects the whole list; an empty list passes.
        if (collect.size() >= 1) {
            throw new ServiceException(1025002005L, "事故点集合中存在名称重复");
        }
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void update(RehearsePlanDo rehearsePlanDo, List<AccidentPointDo> accidentPointDos) {
        rehearsePlanDo.setBuildId(Context.getBuildId());
        // The id must be a numeric string or parseLong throws; edits are refused unless the stored
        // status is 0.
        checkStatus(Long.parseLong(rehearsePlanDo.getId()));
        checkReheaseName(rehearsePlanDo);
        checkPointListName(accidentPointDos);
        saveOrUpdate(rehearsePlanDo);
        // Old points are removed and the submitted list reinserted with new point ids, inside the
        // transaction so a failed insert also rolls back the delete.
        accidentPointService.deleteByPlanId(Long.parseLong(rehearsePlanDo.getId()));
        accidentPointDos.forEach(e -> e.setPlanId(rehearsePlanDo.getId()));
        accidentPointService.addBatch(accidentPointDos);
    }

    private void checkStatus(Long id) {
        // An unknown id gives null here, so the next line throws a NullPointerException rather
        // than the ServiceException; a null status fails the same way when unboxed for the
        // comparison.
        RehearsePlanDo one = mapper.selectById(id);
        Integer planStatus = one.getPlanStatus();
        if (planStatus != 0) {
            throw new ServiceException(1025002003L, "该演练计划现在不是未开始状态,不予操作!");
        }
    }


    @Override
    public void delete(Long id) {
        // Status is checked first so only not-started plans are removed, then their points by the
        // same id.
        checkStatus(id);
        LambdaQueryWrapper<RehearsePlanDo> eq = new QueryWrapper<RehearsePlanDo>().lambda().eq(RehearsePlanDo::getId, id);
        remove(eq);
        accidentPointService.deleteByPlanId(id);
    }

    @Override
    public Page list(Page page) {
        // The mapper query fills the page for the current tenant and org; each plan row then needs
        // its own query to load its points.
        List<RehearsePlanDo> dtos = mapper.selectAllRehearses(page, Context.getCurrentTenantId(), Context.getCurrentOrgCode());
        ArrayList<RehearsePlanVo> rehearsePlanVos = new ArrayList<>();
        dtos.forEach(e -> {
            RehearsePlanVo rehearsePlanVo = new RehearsePlanVo();
            List<AccidentPointDo> accidents = pointMapper.getAccidents(Long.parseLong(e.getId()));
            rehearsePlanVo.setId(String.valueOf(e.getId()));
            rehearsePlanVo.setRehearseTile(e.getPlanTitle());
            rehearsePlanVo.setStartTime(e.getStartTime());
            // Points with empty names are dropped and the rest joined with "、", e.g. names A and B
            // give "A、B"; a plan with no named points gets an empty string.
            List<String> accidentNameList = accidents.stream().filter(f->!(StringUtil.isEmpty(f.getName()))).map((AccidentPointDo::getName)).collect(Collectors.toList());
            String names = String.join("、", accidentNameList);
            rehearsePlanVo.setAccidentName(names);
            rehearsePlanVos.add(rehearsePlanVo);
        });
        // The page's records are replaced with view rows, so callers receive RehearsePlanVo items
        // rather than plan entities.
        return page.setRecords(rehearsePlanVos);
    }

    @Override
    public RehearsePlanDo findOne(Long id) {
        RehearsePlanDo rehearsePlanDo = mapper.selectById(id);
        // A missing plan returns null with no point lookup; otherwise its points are attached by
        // plan id.
        if (rehearsePlanDo != null) {
            LambdaQueryWrapper<AccidentPointDo> eq = new QueryWrapper<AccidentPointDo>().lambda().eq(AccidentPointDo::getPlanId, rehearsePlanDo.getId());
            List<AccidentPointDo> accidentPointDos = pointMapper.selectList(eq);
            rehearsePlanDo.setAccidents(accidentPointDos);
        }
        return rehearsePlanDo;
    }

    @Override
    public List<RehearsePlanDo> getAll() {
        LambdaQueryWrapper<RehearsePlanDo> eq = new QueryWrapper<RehearsePlanDo>().lambda().eq(RehearsePlanDo::getTenentId, Context.getCurrentTenantId()).eq(RehearsePlanDo::getOrgCode, Context.getCurrentOrgCode());
        List<RehearsePlanDo> rehearsePlanDos = mapper.selectList(eq);
        return rehearsePlanDos;
    }

    @Override
    public void changeStatus(Long id, Integer status) {
        // Only the status column of the row with this id is set; the current status is not checked
        // here.
        LambdaUpdateWrapper<RehearsePlanDo> set = new UpdateWrapper<RehearsePlanDo>().lambda().eq(RehearsePlanDo::getId, id).set(RehearsePlanDo::getPlanStatus, status);
        update(set);
    }

    @Override
    public Page getResult(Page page) {
        LambdaQueryWrapper<RehearsePlanDo> eq = new QueryWrapper<RehearsePlanDo>().lambda()
                .eq(RehearsePlanDo::getTenentId, Context.getCurrentTenantId())
                .eq(RehearsePlanDo::getOrgCode, Context.getCurrentOrgCode())
                .eq(RehearsePlanDo::getPlanStatus, 2);
        Page pageData = page(page, eq);
        List<RehearsePlanDo> rehearsePlanDos = pageData.getRecords();
        // An empty page comes back unchanged.
        if(!CollectionUtils.isEmpty(rehearsePlanDos)){
            List<RehearseResultVo> vos = rehearsePlanDos.stream().map(e -> {
                RehearseResultVo rehearseResultVo = new RehearseResultVo();
                BeanUtils.copyProperties(e, rehearseResultVo);
                // The alarm count is the size of the statistics list returned for this plan's id.
                rehearseResultVo.setTotleAlarmNums(podAreaAlarmEventService.getStatisticByEmergencyId(Long.valueOf(e.getId())).size());
                // Total persons is unevacuated plus evacuated, e.g. 5 and 20 give 25.
                rehearseResultVo.setTotalPersonNums(e.getUnevacuatPersonNums() + e.getEvacuatedPersonNums());
                // The evacuated figure shown excludes those who reached safety: 20 evacuated with
                // 12 reached safety shows 8.
                rehearseResultVo.setEvacuatedPersonNums(e.getEvacuatedPersonNums() - e.getReachedSafetyPersonNums());
                String timeDifference = getTimeDifference(e);
                rehearseResultVo.setTotleTime(timeDifference);
                return rehearseResultVo;
            }).collect(Collectors.toList());
            return pageData.setRecords(vos);
        }
        return pageData;
    }

    private String getTimeDifference(RehearsePlanDo e) {
        // Both times use offset zero; only their difference is used, so the offset does not change
        // the result, and a missing actual start or end time throws.
        long end = e.getActualEndTime().toEpochSecond(ZoneOffset.ofHours(0));
        long start = e.getActualStartTime().toEpochSecond(ZoneOffset.ofHours(0));
        long absSeconds = Math.abs(end - start);
        // Seconds are dropped past an hour: 3725 s gives 1小时2分钟, 150 s gives 2分钟, and exactly 60 s
        // fails the next test and gives 60秒.
        if (absSeconds >= 3600) {
            long hours = absSeconds / 3600;
            long minutes = (absSeconds - hours * 3600) / 60;
            return hours + "小时" + minutes + "分钟";
        } else if (absSeconds > 60) {
            long minutes = absSeconds / 60;
            return minutes + "分钟";
        } else {
            return absSeconds + "秒";
        }
    }

    /**
     * 校验事故点名称
     */
    private void checkAccidentPointName(AccidentPointDo pointDo, RehearsePlanDo rehearsePlanDo) {
        LambdaQueryWrapper<AccidentPointDo> point = new QueryWrapper<AccidentPointDo>().lambda().eq(AccidentPointDo::getName, pointDo.getName()).eq(AccidentPointDo::getPlanId, rehearsePlanDo.getId());
        int count = pointMapper.selectCount(point);
        if (count > 0) {
            throw new ServiceException(1025002007L, "事故点名称: [" + pointDo.getName() + "] 已存在");
        }
    }

    /**
     * 校验演练计划名称
     *
     * @param rehearsePlanDo
     */
    private void checkReheaseName(RehearsePlanDo rehearsePlanDo) {
        // Excludes the plan's own row by id, so an update keeping its title passes while another
        // plan of the same tenant and org with that title is rejected.
        LambdaQueryWrapper<RehearsePlanDo> check = new QueryWrapper<RehearsePlanDo>().lambda().eq(RehearsePlanDo::getPlanTitle, rehearsePlanDo.getPlanTitle()).ne(RehearsePlanDo::getId, rehearsePlanDo.getId()).eq(RehearsePlanDo::getTenentId, Context.getCurrentTenantId()).eq(RehearsePlanDo::getOrgCode, Context.getCurrentOrgCode());
        int num = mapper.selectCount(check);
        if (num > 0) {
            throw new ServiceException(1025002006L, "演练计划: [" + rehearsePlanDo.getPlanTitle() + "] 已存在");
        }
    }

    /**
     * 校验演练计划名称
     *
     * @param rehearsePlanDo
     */
    private void checkAddReheaseName(RehearsePlanDo rehearsePlanDo) {
        // Unlike the update check, no id is excluded, so any plan of the same tenant and org with
        // this title rejects the add.
        LambdaQueryWrapper<RehearsePlanDo> check = new QueryWrapper<RehearsePlanDo>().lambda().eq(RehearsePlanDo::getPlanTitle, rehearsePlanDo.getPlanTitle()).eq(RehearsePlanDo::getTenentId, Context.getCurrentTenantId()).eq(RehearsePlanDo::getOrgCode, Context.getCurrentOrgCode());
        int num = mapper.selectCount(check);
        if (num > 0) {
            throw new ServiceException(1025002006L, "演练计划: [" + rehearsePlanDo.getPlanTitle() + "] 已存在");
        }
    }
}
