/*
 * MyBatis-Plus service contract for the accident points of a rehearsal plan: list them by plan id,
 * insert a batch of them, and remove all of them for a plan.
 */
package com.altetor.wwyt.modular.emergency.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.altetor.wwyt.modular.emergency.entity.AccidentPointDo;

import java.util.List;

import javax.validation.constraints.NotNull;

public interface AccidentPointService extends IService<AccidentPointDo> {

    List<AccidentPointDo> listByRehearsePlan(@NotNull Long planId);

    void addBatch(List<AccidentPointDo> accidentPoints);

    void deleteByPlanId(Long planId);
}
