/*
 * Records evaluations of risk districts and pushes each result onto its district. add stamps the
 * evaluation with the district's code, the current user and the current time, and links it as the
 * district's current evaluation. It then marks the district as evaluated for the current calendar
 * year, asks RiskDistrictService to recompute the district's overall risk level, and closes the
 * district's evaluation tasks. The remaining methods pass straight through to the repository, and
 * every public method runs in a transaction through the class-level annotation.
 */
package com.altetor.wwyt.risk.service.impl;

import com.altetor.wwyt.bp.entity.BpTaskList;
import com.altetor.wwyt.bp.repository.BpTaskListDao;
import com.altetor.wwyt.bp.service.BpTaskListService;
import com.altetor.wwyt.core.service.BizCodeGeneratorFacade;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.risk.entity.RiskDistrict;
import com.altetor.wwyt.risk.entity.RiskDistrictEvaluation;
import com.altetor.wwyt.risk.repository.RiskDistrictDao;
import com.altetor.wwyt.risk.repository.RiskDistrictEvaluationDao;
import com.altetor.wwyt.risk.service.RiskDistrictEvaluationService;
import com.altetor.wwyt.risk.service.RiskDistrictService;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
@Transactional
public class RiskDistrictEvaluationServiceImpl implements RiskDistrictEvaluationService {
    @Autowired
    private RiskDistrictEvaluationDao dao;
    @Autowired
    private RiskDistrictDao riskDistrctDao;
    @Autowired
    private RiskDistrictService riskDistrictService;

    @Autowired
    private BizCodeGeneratorFacade bizCodeGeneratorFacade;
    @Autowired
    private BpTaskListService taskListService;
    @Autowired
    private BpTaskListDao taskListDao;

    @Override
    public void add(RiskDistrictEvaluation entity) throws Exception {
        // The district is loaded first because the evaluation copies its code rather than getting
        // a newly generated one, and the district itself is updated further down.
        RiskDistrict district = riskDistrctDao.findById(entity.getRiskDistrictId()).get();
        entity.setCode(district.getCode());
        entity.setEvaluationUserId(Context.getCurrentUserId());
        entity.setEvaluationTime(new Date());
        dao.save(entity);
        district.setRiskDistrictEvaluation(entity);
        // updateDistrictRiskLevel reads the linked evaluation's riskLevel as the stable part of
        // the district level, so the stable level has to be copied into riskLevel before that
        // call.
        entity.setRiskLevel(entity.getStableRiskLevel());
        district.setLastEvaluationYear(Calendar.getInstance().get(Calendar.YEAR));  //最后一次评估年份为当前系统年份
        district.setEvaluationState(1);  //评估状态设为已评估
        riskDistrctDao.save(district);

        riskDistrictService.updateDistrictRiskLevel(entity.getRiskDistrictId());

        // RiskDistrictServiceImpl.add creates a task with this district id as its data id and
        // state 1 when the district is created; each task returned here moves to state 2 with the
        // handler, time and remark filled in.
        List<BpTaskList> byId = taskListService.findById(district.getId());
        if (byId != null) {
            for (BpTaskList bpTaskList : byId) {
                bpTaskList.setState(2);
                bpTaskList.setDetail("区域风险评估");
                bpTaskList.setHandleRemark("区域风险评估完成");
                bpTaskList.setHandleTime(new Date());
                bpTaskList.setHandleUserId(Context.getCurrentUserId());
                taskListDao.save(bpTaskList);
            }
        }
    }

    @Override
    public void update(RiskDistrictEvaluation entity) throws Exception {
        // Only the stored row's existence is looked up; the incoming entity is then saved as
        // given, so its fields replace the stored ones wholesale.
        RiskDistrictEvaluation content = dao.findById(entity.getId()).get();
        if (content != null) {
            dao.save(entity);
        }
    }

    @Override
    public Page<RiskDistrictEvaluation> findByPage(Pageable page) {
        return dao.findAll(page);
    }

    @Override
    public void delete(Long id) {
        dao.deleteById(id);
    }

    @Override
    public RiskDistrictEvaluation findById(Long id) {
        return dao.findById(id).get();
    }
}
