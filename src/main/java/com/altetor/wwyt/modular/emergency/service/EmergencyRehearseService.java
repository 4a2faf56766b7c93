/*
 * MyBatis-Plus service contract for rehearsal plans: create or update a plan together with its
 * accident points in one call, delete one, page through plans, fetch one or all, switch a plan's
 * status, and page through results.
 */
package com.altetor.wwyt.modular.emergency.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.altetor.wwyt.modular.emergency.entity.AccidentPointDo;
import com.altetor.wwyt.modular.emergency.entity.RehearsePlanDo;

import java.util.List;

public interface EmergencyRehearseService extends IService<RehearsePlanDo> {

    void add(RehearsePlanDo plan, List<AccidentPointDo> accidentPoints);

    void update(RehearsePlanDo plan, List<AccidentPointDo> accidentPoints);

    void delete(Long id);

    Page list(Page page);

    RehearsePlanDo findOne(Long id);

    List<RehearsePlanDo> getAll();

    void changeStatus(Long id, Integer status);

    Page getResult(Page page);
}
