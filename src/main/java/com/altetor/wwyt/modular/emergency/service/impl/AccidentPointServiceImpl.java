/*
 * Stores and reads the accident points of a rehearsal plan through the MyBatis-Plus base service,
 * keyed by plan id. Adding a batch gives each point a fresh snowflake id and map x/y from the
 * coordinate service, then saves them all in one batch call. Listing and deleting both filter on
 * the plan id alone.
 */
package com.altetor.wwyt.modular.emergency.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.altetor.wwyt.modular.emergency.dal.mysql.mapper.AccidentPointMapper;
import com.altetor.wwyt.modular.emergency.entity.AccidentPointDo;
import com.altetor.wwyt.modular.emergency.service.AccidentPointService;
import com.altetor.wwyt.common.util.SnowflakeIdUtil;
import com.altetor.wwyt.pod.service.PodCoordService;
import com.altetor.wwyt.pod.util.AltetorCoord;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AccidentPointServiceImpl extends ServiceImpl<AccidentPointMapper, AccidentPointDo> implements AccidentPointService {

    @Autowired
    private PodCoordService podCoordService;

    @Override
    public List<AccidentPointDo> listByRehearsePlan(Long planId) {
        // Only the plan id is matched, so every point of the plan comes back in whatever order the
        // database returns them.
        LambdaQueryWrapper<AccidentPointDo> lqw = new QueryWrapper<AccidentPointDo>().lambda().eq(AccidentPointDo::getPlanId,planId);
        return list(lqw);
    }

    @Override
    public void addBatch(List<AccidentPointDo> accidentPointDos) {
        // Each point gets its own generated point id and x/y converted from its longitude and
        // latitude.
        accidentPointDos.forEach(e -> {
            e.setPointId(String.valueOf(SnowflakeIdUtil.generateId()));
            AltetorCoord altetorCoord = podCoordService.transformLngLatToJsPoint(e.getLng(), e.getLat());
            e.setX(altetorCoord.getX());
            e.setY(altetorCoord.getY());
        });
        // The save runs only after every point has its id and x/y, so an exception from the
        // coordinate transform leaves none of the batch saved.
        saveBatch(accidentPointDos);
    }

    @Override
    public void deleteByPlanId(Long id) {
        // Removes every point of the plan at once; plan update calls this before re-adding the
        // submitted points.
        LambdaQueryWrapper<AccidentPointDo> eq = new QueryWrapper<AccidentPointDo>().lambda().eq(AccidentPointDo::getPlanId, id);
        remove(eq);
    }
}
