/*
 * Manages risk districts: creating them with an evaluation task, editing them, paged and filtered
 * listing, and computing each district's overall risk level. A district's level comes from two
 * parts. One is the stable level held by its current evaluation. The other is the lowest level
 * among its risk points that are in a normal state. RiskPointUtil combines the two, and
 * updateDistrictRiskLevel stores the result and raises a change message when the level number
 * drops. RiskDistrictEvaluationServiceImpl calls updateDistrictRiskLevel after saving an
 * evaluation. The listing methods convert entity pages into beans and resolve department and user
 * names per row.
 */
package com.altetor.wwyt.risk.service.impl;

import com.altetor.wwyt.bp.entity.BpDepart;
import com.altetor.wwyt.bp.entity.BpTaskList;
import com.altetor.wwyt.bp.repository.BpDepartDao;
import com.altetor.wwyt.bp.repository.BpTaskListDao;
import com.altetor.wwyt.bp.service.BpTaskListService;
import com.altetor.wwyt.core.common.util.PageDataUtils;
import com.altetor.wwyt.core.common.util.SimpleDateFormatCache;
import com.altetor.wwyt.core.enums.RiskLevels;
import com.altetor.wwyt.core.repository.BaseUserDao;
import com.altetor.wwyt.core.service.BizCodeGeneratorFacade;
import com.altetor.wwyt.risk.bean.RiskDistrictEvaluationListBean;
import com.altetor.wwyt.risk.bean.RiskDistrictListSearchBean;
import com.altetor.wwyt.risk.bean.RiskDistrictStableRiskListBean;
import com.altetor.wwyt.risk.bean.RiskDistrictStableRiskListSearchBean;
import com.altetor.wwyt.risk.bean.RiskDistrictStableRiskQueryBean;
import com.altetor.wwyt.risk.entity.RiskDistrict;
import com.altetor.wwyt.risk.entity.RiskDistrictEvaluation;
import com.altetor.wwyt.risk.entity.RiskPoint;
import com.altetor.wwyt.risk.entity.dsl.QRiskDistrict;
import com.altetor.wwyt.risk.enums.RiskPointStates;
import com.altetor.wwyt.risk.repository.RiskDistrictDao;
import com.altetor.wwyt.risk.service.RiskDistrictService;
import com.altetor.wwyt.risk.service.RiskEvaluationAlarmMesageService;
import com.altetor.wwyt.risk.util.RiskPointUtil;
import com.querydsl.core.types.ExpressionUtils;
import com.querydsl.core.types.Predicate;
import com.querydsl.core.types.dsl.BooleanExpression;

import java.util.Set;

import javax.transaction.Transactional;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
@Transactional
public class RiskDistrictServiceImpl implements RiskDistrictService {

    @Autowired
    private BpTaskListService taskListService;
    @Autowired
    private BpTaskListDao taskListDao;
    @Autowired
    private RiskDistrictDao dao;
    @Autowired
    private BpDepartDao departDao;
    @Autowired
    private BaseUserDao baseUserDao;
    @Autowired
    private BizCodeGeneratorFacade bizCodeGeneratorFacade;
    @Autowired
    private RiskEvaluationAlarmMesageService evaluationAlarmMessageService;

    @Override
    public void add(RiskDistrict districtbean) throws Exception {
        // A caller-supplied code is kept; the generator is used only when the code is null, empty
        // or whitespace.
        if (StringUtils.isBlank(districtbean.getCode())) {
            String fengXianQuYu = bizCodeGeneratorFacade.fengXianQuYu();
            districtbean.setCode(fengXianQuYu);
        }

        RiskDistrict save = dao.save(districtbean);
        // The saved entity carries the generated id, and that id becomes the task's data id; the
        // evaluation service later looks up tasks by the same district id and marks them handled.
        saveTaskList("区域风险评估", save);//新增区域时创建一条待处理的区域风险评估任务

    }

    /**
     * Creates a pending task (state 1) whose module is the given label and whose data id is the
     * district id.
     */
    private void saveTaskList(String s, RiskDistrict save) {
        BpTaskList bpTaskList = new BpTaskList();
        bpTaskList.setDataId(save.getId());
        bpTaskList.setState(1);
        bpTaskList.setModule(s);
        taskListDao.save(bpTaskList);
    }

    @Override
    public void update(RiskDistrict districtbean) throws Exception {
        // Only code, name, remark and coordinates are copied onto the stored district, so risk
        // level, evaluation state and the evaluation link keep their stored values.
        RiskDistrict riskDistrict = dao.findById(districtbean.getId()).get();
        if (riskDistrict != null) {
            riskDistrict.setCode(districtbean.getCode());
            riskDistrict.setName(districtbean.getName());
            riskDistrict.setRemark(districtbean.getRemark());
            riskDistrict.setCoordinates(districtbean.getCoordinates());
            dao.save(riskDistrict);
        }
    }

    @Override
    public Page<RiskDistrict> findByPage(Pageable page, RiskDistrictListSearchBean condition) {
        Predicate p = null;
        // A null search text lists every district; an empty string matches every row through
        // contains as well.
        if (condition.getNameOrCode() != null) {
            QRiskDistrict q = QRiskDistrict.riskDistrict;
            p = ExpressionUtils.or(q.code.contains(condition.getNameOrCode()), q.name.contains(condition.getNameOrCode()));
        }
        return p == null ? dao.findAll(page) : dao.findAll(p, page);
    }

    @Override
    public void delete(Long id) {
        dao.deleteById(id);
    }

    @Override
    public RiskDistrict findById(Long id) {
        return dao.findById(id).get();
    }

    @Override
    public String findDistrictNameById(Long id) {
        RiskDistrict district = findById(id);
        return district == null ? "" : district.getName();
    }

    @Override
    public Page<RiskDistrictStableRiskListBean> findByPage(Pageable page, RiskDistrictStableRiskListSearchBean search) {
        QRiskDistrict point = QRiskDistrict.riskDistrict;
        Predicate predicate = null;
        // Filters are combined with AND. For example, text "A1" with state 1 yields (name like
        // %A1% or code like %A1%) and evaluationState = 1.
        if (search.getNameOrCode() != null) {
            predicate = ExpressionUtils.or(point.name.like("%" + search.getNameOrCode() + "%"),
                    point.code.like("%" + search.getNameOrCode() + "%"));
        }
        if (search.getState() != null) {
            BooleanExpression eq = point.evaluationState.eq(search.getState());
            if (predicate == null) {
                predicate = eq;
            } else {
                predicate = ExpressionUtils.and(predicate, eq);
            }
        }
        if (search.getRiskLevel() != null) {
            BooleanExpression eq = point.riskLevel.eq(search.getRiskLevel());
            if (predicate == null) {
                predicate = eq;
            } else {
                predicate = ExpressionUtils.and(predicate, eq);
            }
        }
        // Without any filter the plain findAll is used, since the repository is only given a
        // predicate when one was built.
        Page<RiskDistrict> all = predicate == null ? dao.findAll(page) : dao.findAll(predicate, page);
        return PageDataUtils.convertPageData(all, new PageDataUtils.PageDataConvert<RiskDistrictStableRiskListBean, RiskDistrict>() {
            @Override
            public RiskDistrictStableRiskListBean convert(RiskDistrict f) {
                RiskDistrictStableRiskListBean bean = new RiskDistrictStableRiskListBean();
                bean.setId(f.getId());
                bean.setCode(f.getCode());
                bean.setName(f.getName());
                bean.setEvaluationYear(f.getLastEvaluationYear());
                // Department fields stay empty when the district has no evaluation, the evaluation
                // has no responsible department, or the department id is not found.
                if (f.getRiskDistrictEvaluation() != null) {
                    bean.setResponsibleDepartId(f.getRiskDistrictEvaluation().getResponsibleDepartId());
                    if (bean.getResponsibleDepartId() != null) {
                        BpDepart depart = departDao.findById(f.getRiskDistrictEvaluation().getResponsibleDepartId()).orElse(null);
                        if (depart != null) {
                            bean.setResponsibleDepartName(depart.getName());
                        }
                    }
                }
                // riskLevel is the district's combined level, not the evaluation's stable level.
                bean.setRiskLevel(f.getRiskLevel());
                bean.setRiskLevelName(RiskLevels.findRiskLevelName(f.getRiskLevel()));
                bean.setState(f.getEvaluationState());
                return bean;
            }
        });
    }

    @Override
    public Page<RiskDistrictEvaluationListBean> findDistrictEvluationByPage(Pageable page, Integer evaluationState) {
        QRiskDistrict point = QRiskDistrict.riskDistrict;
        Predicate predicate = null;
        // A null state lists every district; otherwise only districts with exactly that evaluation
        // state are listed.
        if (evaluationState != null) {
            predicate = point.evaluationState.eq(evaluationState);

        }
        Page<RiskDistrict> all = predicate == null ? dao.findAll(page) : dao.findAll(predicate, page);
        return PageDataUtils.convertPageData(all, new PageDataUtils.PageDataConvert<RiskDistrictEvaluationListBean, RiskDistrict>() {
            @Override
            public RiskDistrictEvaluationListBean convert(RiskDistrict f) {
                RiskDistrictEvaluationListBean bean = new RiskDistrictEvaluationListBean();
                bean.setId(f.getId());
                bean.setName(f.getName());
                bean.setState(f.getEvaluationState());
                return bean;
            }
        });
    }

    @Override
    public RiskDistrictStableRiskQueryBean findStableRiskEvaluationDetail(Long riskDistrictId) {
        RiskDistrict district = dao.findById(riskDistrictId).get();
        RiskDistrictEvaluation evaluation = district.getRiskDistrictEvaluation();
        // With no evaluation yet, only the district's identity and combined level are filled, and
        // every evaluation field of the bean is left unset.
        if (evaluation == null) {
            RiskDistrictStableRiskQueryBean baseInfo = new RiskDistrictStableRiskQueryBean();
            baseInfo.setRiskDistrictId(district.getId());
            baseInfo.setCode(district.getCode());
            baseInfo.setRiskDistrictName(district.getName());
            baseInfo.setRiskLevel(district.getRiskLevel());
            baseInfo.setRiskLevelName(RiskLevels.findRiskLevelName(district.getRiskLevel()));
            return baseInfo;
        }
        return convert(district, evaluation);
    }

    /**
     * Merges district and evaluation into one detail bean. The district supplies the combined
     * level and the evaluation supplies the stable level, and user and department ids are resolved
     * to names through the DAOs.
     */
    private RiskDistrictStableRiskQueryBean convert(RiskDistrict district, RiskDistrictEvaluation evaluation) {
        RiskDistrictStableRiskQueryBean b = new RiskDistrictStableRiskQueryBean();
        b.setRiskDistrictId(district.getId());
        b.setCode(district.getCode());
        b.setEvaluationOffice(evaluation.getEvaluationOffice());
        fillEvaluationOfficeName(b, evaluation.getEvaluationOffice());
        // The evaluation time is shown as year-month-day only.
        b.setEvaluationTime(SimpleDateFormatCache.getYmd().format(evaluation.getEvaluationTime()));
        b.setEvaluationUserId(evaluation.getEvaluationUserId());
        b.setEvaluationUserName(baseUserDao.getBaseUserNameById(evaluation.getEvaluationUserId()));
        b.setRiskDistrictName(district.getName());
        b.setResponsibleDepartId(evaluation.getResponsibleDepartId());
        b.setResponsibleDepartName(departDao.findDepartNameById(evaluation.getResponsibleDepartId()));
        b.setResponsiblePersonId(evaluation.getResponsiblePersonId());
        b.setResponsiblePersonName(baseUserDao.getBaseUserNameById(evaluation.getResponsiblePersonId()));
        b.setRiskLevel(district.getRiskLevel());
        b.setRiskLevelName(RiskLevels.findRiskLevelName(district.getRiskLevel()));
        b.setStableRiskLevel(evaluation.getStableRiskLevel());
        b.setStableRiskLevelName(RiskLevels.findRiskLevelName(evaluation.getStableRiskLevel()));
        return b;
    }

    /**
     * The evaluation office is stored as a string, and only an all-digit value is treated as a
     * department id to resolve a name for.
     */
    private void fillEvaluationOfficeName(RiskDistrictStableRiskQueryBean b, String evaluationOffice) {
        if (StringUtils.isNumeric(evaluationOffice)) {
            try {
                // An all-digit string too long for a long makes parseLong throw, and the catch
                // then leaves the office name unset instead of failing the whole detail.
                long id = Long.parseLong(evaluationOffice);
                b.setEvaluationOfficeName(departDao.findDepartNameById(id));
            } catch (Exception e) {

            }
        }
    }

    @Override
    public Integer updateDistrictRiskLevel(Long districtId) {
        // The previous level is read before it is overwritten so that the old and new values can
        // be compared afterwards.
        RiskDistrict district = dao.getOne(districtId);
        Integer level = district.getRiskLevel();
        RiskDistrictEvaluation de = district.getRiskDistrictEvaluation();
        Set<RiskPoint> points = district.getRiskPoints();
        Integer newLevel = findNewLevel(de, points);
        district.setRiskLevel(newLevel);
        dao.save(district);
        // A message is sent only when both levels are present and the new number is smaller than
        // the old one, e.g. 3 to 2. A rise, an unchanged level or a null on either side sends
        // nothing.
        if (level != null && newLevel != null && level > newLevel) {
            evaluationAlarmMessageService.createRiskLevelChangeMessage(districtId, null, newLevel, level);
        }
        return newLevel;
    }

    private Integer findNewLevel(RiskDistrictEvaluation de, Set<RiskPoint> points) {
        // The stable part is read from the evaluation's riskLevel field, which
        // RiskDistrictEvaluationServiceImpl.add fills from stableRiskLevel; without an evaluation
        // it is null.
        Integer stableRiskLevel = de == null ? null : de.getRiskLevel();
        Integer controlRiskLevel = null;
        // Takes the minimum level over points in a normal state. While the running value is still
        // null, the next normal point's level is taken even if it is null, so the first non-null
        // level starts the minimum. Normal levels 3, null and 2 give 2, and an empty set gives
        // null.
        for (RiskPoint p : points) {
            if (RiskPointStates.isNormal(p.getState())) {
                if (controlRiskLevel == null) {
                    controlRiskLevel = p.getRiskLevel();
                } else if (p.getRiskLevel() != null) {
                    if (p.getRiskLevel() < controlRiskLevel) {
                        controlRiskLevel = p.getRiskLevel();
                    }
                }
            }
        }
        return RiskPointUtil.calculateDistrictRiskLevel(stableRiskLevel, controlRiskLevel);
    }


}
