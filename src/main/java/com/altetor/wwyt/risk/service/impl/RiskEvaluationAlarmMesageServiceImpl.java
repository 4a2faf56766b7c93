/*
 * Stores risk alarm messages and returns them as paged list rows. createRiskLevelChangeMessage
 * builds a message that records a district's old and new risk level and saves it. add, delete and
 * lookup pass straight through to the repository. The filtered findByPage turns optional search
 * fields into a Querydsl predicate and pages the entities. It then maps each entity to a list
 * bean, resolving department and district names through findDepartName and findDistrictName.
 * @Transactional on the class runs each public method in a transaction.
 */
package com.altetor.wwyt.risk.service.impl;

import com.altetor.wwyt.bp.service.BpDepartService;
import com.altetor.wwyt.core.common.util.PageDataUtils;
import com.altetor.wwyt.core.common.util.SimpleDateFormatCache;
import com.altetor.wwyt.core.enums.RiskLevels;
import com.altetor.wwyt.core.service.BizCodeGeneratorFacade;
import com.altetor.wwyt.risk.bean.RiskAlarmMessageListBean;
import com.altetor.wwyt.risk.bean.RiskAlarmMessageListSearchBean;
import com.altetor.wwyt.risk.entity.RiskEvaluationAlarmMesage;
import com.altetor.wwyt.risk.entity.dsl.QRiskEvaluationAlarmMesage;
import com.altetor.wwyt.risk.repository.RiskDistrictDao;
import com.altetor.wwyt.risk.repository.RiskEvaluationAlarmMesageDao;
import com.altetor.wwyt.risk.service.RiskEvaluationAlarmMesageService;
import com.querydsl.core.types.ExpressionUtils;
import com.querydsl.core.types.Predicate;
import com.querydsl.core.types.dsl.BooleanExpression;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

/**
 * （RiskEvaluationAlarmMesage）表服务实现类
 *
 */
@Service
@Transactional
public class RiskEvaluationAlarmMesageServiceImpl implements RiskEvaluationAlarmMesageService {

    @Autowired
    private RiskEvaluationAlarmMesageDao dao;

    /**
     * Only used by findDepartName to resolve the responsible department's name for list rows.
     */
    @Autowired
    private BpDepartService departService;

    /**
     * Only used by findDistrictName to resolve the district's name for list rows.
     */
    @Autowired
    private RiskDistrictDao districtDao;

    /**
     * Supplies the business code given to each level-change message.
     */
    @Autowired
    private BizCodeGeneratorFacade bizCodeGeneratorFacade;

    @Override
    public void add(RiskEvaluationAlarmMesage entity) throws Exception {
        dao.save(entity);
    }

    @Override
    public void update(RiskEvaluationAlarmMesage entity) throws Exception {

    }

    @Override
    public Page<RiskEvaluationAlarmMesage> findByPage(Pageable page) {
        return dao.findAll(page);
    }

    @Override
    public void delete(Long id) {
        dao.deleteById(id);
    }

    /**
     * Optional.get throws NoSuchElementException when no row has this id, so callers never receive
     * null.
     */
    @Override
    public RiskEvaluationAlarmMesage findById(Long id) {
        return dao.findById(id).get();
    }

    /**
     * 风险等级变更
     *
     * @param districtId
     * @param departId
     * @param newRiskLevel
     * @param oldRiskLevel
     */
    @Override
    public void createRiskLevelChangeMessage(Long districtId, Long departId, Integer newRiskLevel, Integer oldRiskLevel) {

        // The id is left unset, so save inserts a new row on every call rather than updating an
        // earlier message.
        RiskEvaluationAlarmMesage message = new RiskEvaluationAlarmMesage();
        message.setCode(bizCodeGeneratorFacade.fengXianFengQuBaoJing());
        // The detail text puts the old level name first and the new one second, both resolved
        // through RiskLevels.findRiskLevelName.
        message.setDetail("风险等级" + RiskLevels.findRiskLevelName(oldRiskLevel) + " 升级到 " + RiskLevels.findRiskLevelName(newRiskLevel));
        message.setRiskDistrictId(districtId);
        message.setRiskLevel(newRiskLevel);
        message.setResponsibleDepartId(departId);
        // New messages start in state 0, the same field the filtered findByPage matches against
        // the search bean's state.
        message.setState(0);
        dao.save(message);

    }

    @Override
    public Page<RiskAlarmMessageListBean> findByPage(Pageable page, RiskAlarmMessageListSearchBean condition) {
        // A null predicate means no filter has been added yet, and it decides below whether the
        // query is filtered at all.
        Predicate predicate = null;
        QRiskEvaluationAlarmMesage alarm = QRiskEvaluationAlarmMesage.riskEvaluationAlarmMesage;
        if (condition.getNameOrCode() != null) {
            // Substring match on either field: a search for "A1" matches a code "XA12" or any
            // detail containing "A1".
            predicate = ExpressionUtils.or(alarm.code.like("%" + condition.getNameOrCode() + "%"), alarm.detail.like("%" + condition.getNameOrCode() + "%"));
        }
        if (condition.getState() != null) {
            BooleanExpression subPredicate = alarm.state.eq(condition.getState());
            // When both filters are present they are combined with AND, so a row must match the
            // text and have the exact state.
            predicate = predicate == null ? subPredicate : ExpressionUtils.and(predicate, subPredicate);
        }


        Page<RiskEvaluationAlarmMesage> page_ = null;
        // With no search fields set, the plain paged findAll returns every message.
        if (predicate != null) {
            page_ = dao.findAll(predicate, page);
        } else {
            page_ = dao.findAll(page);
        }

        // Each entity on the page is copied into a list bean, with readable names added for level,
        // district and department.
        return PageDataUtils.convertPageData(page_, new PageDataUtils.PageDataConvert<RiskAlarmMessageListBean, RiskEvaluationAlarmMesage>() {
            @Override
            public RiskAlarmMessageListBean convert(RiskEvaluationAlarmMesage alarmMesage) {
                RiskAlarmMessageListBean bean = new RiskAlarmMessageListBean();
                bean.setId(alarmMesage.getId());
                bean.setDepartId(alarmMesage.getResponsibleDepartId());
                bean.setRiskDistrictId(alarmMesage.getRiskDistrictId());
                bean.setRiskLevel(alarmMesage.getRiskLevel());
                bean.setRiskLevelName(RiskLevels.findRiskLevelName(alarmMesage.getRiskLevel()));
                bean.setState(alarmMesage.getState());
                bean.setCode(alarmMesage.getCode());
                // Each row does one district lookup and one department lookup, so a page of 20
                // rows can run up to 40 extra lookups.
                bean.setRiskDistrictName(findDistrictName(alarmMesage.getRiskDistrictId()));
                bean.setDepartName(findDepartName(alarmMesage.getResponsibleDepartId()));
                bean.setContent(alarmMesage.getDetail());
                bean.setTime(SimpleDateFormatCache.getYmdhms().format(alarmMesage.getCreateTime()));
                return bean;
            }
        });
    }

    /**
     * A message with no responsible department yields a null name instead of a lookup.
     */
    protected String findDepartName(Long departId) {
        if (departId == null) {
            return null;
        }
        return departService.findById(departId).getName();
    }

    protected String findDistrictName(Long riskDistrictId) {
        if (riskDistrictId == null) {
            return null;
        }
        // getOne returns a lazy reference, and reading its name loads the district row within the
        // current transaction.
        return districtDao.getOne(riskDistrictId).getName();
    }
}
