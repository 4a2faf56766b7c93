/*
 * Lists safety-work certificates for the audit page and for the acceptance-check page, and records
 * audit and check results on the audit row for one work type and work id. Each list builds a
 * QueryDSL predicate from the search bean, pages certificates through the cert DAO, and converts
 * each one into a list bean. Apply details are filled in through completeApplyInfo, which makes
 * extra name lookups per row. addOrUpdateWorkSafetyAudit creates or resets the audit row, and
 * changeState and changeCheckState later update it, so they expect that row to exist. For the
 * DONG_HUO type, changeState also copies the new state and message onto the fire apply record.
 */
package com.altetor.wwyt.bp.service.impl;

import com.altetor.wwyt.bp.bean.BpWorkSafetyAuditListBean;
import com.altetor.wwyt.bp.bean.BpWorkSafetyAuditListSearchBean;
import com.altetor.wwyt.bp.entity.BpWorkSafetyApplyFire;
import com.altetor.wwyt.bp.entity.BpWorkSafetyAudit;
import com.altetor.wwyt.bp.entity.BpWorkSafetyCert;
import com.altetor.wwyt.bp.entity.dsl.QBpWorkSafetyCert;
import com.altetor.wwyt.bp.enums.SafetyWorkStates;
import com.altetor.wwyt.bp.enums.SafetyWorkTypes;
import com.altetor.wwyt.bp.enums.WorkLevels;
import com.altetor.wwyt.bp.repository.BpDepartDao;
import com.altetor.wwyt.bp.repository.BpWorkSafetyApplyFireDao;
import com.altetor.wwyt.bp.repository.BpWorkSafetyAuditDao;
import com.altetor.wwyt.bp.repository.BpWorkSafetyCertDao;
import com.altetor.wwyt.bp.service.BpWorkSafetyApplyFireService;
import com.altetor.wwyt.bp.service.BpWorkSafetyAuditService;
import com.altetor.wwyt.core.common.util.PageDataUtils;
import com.altetor.wwyt.core.common.util.SimpleDateFormatCache;
import com.altetor.wwyt.core.exception.BusinessRestrictionsException;
import com.altetor.wwyt.core.repository.BaseUserDao;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.risk.repository.RiskDistrictDao;
import com.altetor.wwyt.risk.util.RiskPointUtil;
import com.querydsl.core.types.ExpressionUtils;
import com.querydsl.core.types.Predicate;

import java.util.Date;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
@Transactional
public class BpWorkSafetyAuditServiceImpl implements BpWorkSafetyAuditService {
    @Autowired
    private BpWorkSafetyAuditDao dao;
    @Autowired
    private BpWorkSafetyApplyFireService fireService;
    @Autowired
    private BpWorkSafetyApplyFireDao fireDao;
    @Autowired
    private BpDepartDao departDao;
    @Autowired
    private BaseUserDao baseUserDao;
    @Autowired
    private RiskDistrictDao riskDistrictDao;
    @Autowired
    private BpWorkSafetyCertDao certDao;

    @Override
    public Page<BpWorkSafetyAuditListBean> findByPage(Pageable page, BpWorkSafetyAuditListSearchBean condition) {
        Predicate predicate = prepareListSearchCondition(condition);
        // Pages certificates rather than audit rows, so both id and workId on each list bean are
        // certificate ids.
        Page<BpWorkSafetyCert> data = predicate == null ? certDao.findAll(page) : certDao.findAll(predicate, page);
        return PageDataUtils.convertPageData(data, new PageDataUtils.PageDataConvert<BpWorkSafetyAuditListBean, BpWorkSafetyCert>() {
            @Override
            public BpWorkSafetyAuditListBean convert(BpWorkSafetyCert f) {
                BpWorkSafetyAuditListBean bean = new BpWorkSafetyAuditListBean();
                bean.setId(f.getId());
                // The type string gets a fixed suffix for display, while typeName below holds the
                // enum's code for the stored name.
                bean.setType(f.getType()+"安全作业");
                bean.setWorkId(f.getId());
                bean.setCode(f.getCode());
                completeApplyInfo(bean, f);
                bean.setState(f.getState());
                bean.setStateName(parseStateName(f.getState()));
                bean.setTypeName(SafetyWorkTypes.findByName(f.getType()).getCode());
                bean.setWorkLevelName(WorkLevels.findNameById(f.getWorkLevel()));
                // The result label depends only on the certificate state. State 2 gives one label,
                // any state below 2 gives an empty string, and any state above 2 gives the other
                // label. State 0 never reaches here because the predicate excludes it.
                if(f.getState() == 2){
                    bean.setAuditResult("通过");
                } else if (f.getState() < 2) {
                    bean.setAuditResult("");
                } else {
                    bean.setAuditResult("未通过");
                }
                bean.setAuditMsg(f.getAuditMsg());
                // The name lookup only runs when an audit user is recorded; otherwise auditUser
                // stays unset.
                if(f.getAuditUserId() != null) {
                    bean.setAuditUser(baseUserDao.getBaseUserNameById(f.getAuditUserId()));
                }
                return bean;
            }
        });
    }

    protected void completeApplyInfo(BpWorkSafetyAuditListBean bean, BpWorkSafetyCert one) {
        // Apply time goes through the Ymd formatter. Each of the three lookups below runs only
        // when its id is present, costing one query per lookup per row.
        bean.setApplyTime(SimpleDateFormatCache.getYmd().format(one.getApplyTime()));
        bean.setWorkTime(parseWorkTime(one));
        if(one.getApplyDepartId() != null){
            bean.setApplyDepartName(departDao.findDepartNameById(one.getApplyDepartId()));
        }
        if(one.getApplyUserId() != null){
            bean.setApplyUserName(baseUserDao.getBaseUserNameById(one.getApplyUserId()));
        }
        if(one.getRiskDistrictId() != null){
            bean.setRiskDistrictName(riskDistrictDao.findNameById(one.getRiskDistrictId()));
        }
    }

    protected String parseWorkTime(BpWorkSafetyCert f) {
        // Produces "start - end", with both sides formatted by the getYmdZC formatter.
        return SimpleDateFormatCache.getYmdZC().format(f.getStartTime())+" - "+SimpleDateFormatCache.getYmdZC().format(f.getEndTime());
    }

    protected String parseStateName(Integer state) {
        return SafetyWorkStates.findNameById(state);
    }

    private Predicate prepareListSearchCondition(BpWorkSafetyAuditListSearchBean condition) {
        QBpWorkSafetyCert audit = QBpWorkSafetyCert.bpWorkSafetyCert;
        // Certificates in state 0 are always excluded from the audit list, and the optional
        // filters are ANDed onto this base.
        Predicate p = audit.state.ne(0);
        if(condition.getState() != null){
            p = ExpressionUtils.and(p, audit.state.eq(condition.getState()));
        }
        if(condition.getCodeOrLevel() != null){
            // Free text matches any code containing it. If the text also parses as a work level,
            // rows at that level match too, so the filter becomes (code like %text% OR workLevel =
            // level) ANDed with the rest.
            Predicate p1 = audit.code.like("%"+condition.getCodeOrLevel()+"%");
            Integer level = RiskPointUtil.findWorkLevelFromText(condition.getCodeOrLevel());
            if(level != null) {
                p1 = ExpressionUtils.or(p1, audit.workLevel.eq(level));
            }
            p = ExpressionUtils.and(p, p1);
        }
        return p;
    }

    @Override
    public void delete(Long id) throws BusinessRestrictionsException {
        checkBussinessRestrictions(id);
        dao.deleteById(id);
    }

    private void checkBussinessRestrictions(Long id) throws BusinessRestrictionsException {
    }

    @Override
    public BpWorkSafetyAudit findById(Long id) {
        return dao.findById(id).get();
    }

    @Override
    public BpWorkSafetyAudit addOrUpdateWorkSafetyAudit(SafetyWorkTypes type, Long workId,String workCode,Long opFireFirstAuditUserId) {
        // Looks up by type name and work id. A new row gets the type, work id and code, while an
        // existing row keeps its stored code.
        BpWorkSafetyAudit entity = dao.findByTypeAndWorkId(type.getName(), workId);
        if(entity == null){
            entity = new BpWorkSafetyAudit();
            entity.setType(type.getName());
            entity.setWorkId(workId);
            entity.setWorkCode(workCode);
        }
        // State resets to 0 on both paths, so resubmitting a work puts its audit back at the
        // start. The first fire audit user is overwritten on every call.
        entity.setState(0);
        entity.setOpFireFirstAuditUserId(opFireFirstAuditUserId);
        dao.save(entity);
        return entity;
    }

    @Override
    public void changeState(SafetyWorkTypes type, Long workId, Integer state, String msg) {
        // The audit row must already exist. The auditing user is the current user from Context,
        // and the audit time is now.
        BpWorkSafetyAudit audit = dao.findByTypeAndWorkId(type.getName(), workId);
        audit.setState(state);
        audit.setAuditTime(new Date());
        audit.setAuditUserId(Context.getCurrentUserId());
        audit.setAuditMsg(msg);
        dao.save(audit);
        // Only the DONG_HUO type mirrors into its own work record, and only after the audit row is
        // saved; both writes share the class-level transaction.
        if(type == SafetyWorkTypes.DONG_HUO) {
            updateDonghuoAuditMsg(audit);
        }
    }

    private void updateDonghuoAuditMsg(BpWorkSafetyAudit audit) {
        // The audit's work id serves as the fire apply id, and the fire record takes the audit's
        // state and message.
        BpWorkSafetyApplyFire work = fireService.findById(audit.getWorkId());
        work.setState(audit.getState());
        work.setAuditMsg(audit.getAuditMsg());
        fireDao.save(work);
    }

    @Override
    public BpWorkSafetyAudit findByTypeAndWorkId(SafetyWorkTypes type, Long id) {
        return dao.findByTypeAndWorkId(type.getName(), id);
    }


    @Override
    public void changeCheckState(SafetyWorkTypes type, Long workId, Integer state, String msg) {
        // Check results are kept apart from audit results: this sets only the check fields and
        // leaves the state and audit fields untouched.
        BpWorkSafetyAudit audit = dao.findByTypeAndWorkId(type.getName(), workId);
        audit.setCheckMsg(msg);
        audit.setCheckState(state);
        audit.setCheckTime(new Date());
        audit.setCheckUserId(Context.getCurrentUserId());
        dao.save(audit);
    }

    @Override
    public Page<BpWorkSafetyAuditListBean> findByPageCheck(Pageable page,BpWorkSafetyAuditListSearchBean condition){
        Predicate predicate = prepareCheckListSearchCondition(condition);
        Page<BpWorkSafetyCert> data = predicate == null ? certDao.findAll(page) : certDao.findAll(predicate, page);
        return PageDataUtils.convertPageData(data, new PageDataUtils.PageDataConvert<BpWorkSafetyAuditListBean, BpWorkSafetyCert>() {
            @Override
            public BpWorkSafetyAuditListBean convert(BpWorkSafetyCert f) {
                BpWorkSafetyAuditListBean bean = new BpWorkSafetyAuditListBean();
                bean.setId(f.getId());
                bean.setType(f.getType()+"安全作业");
                bean.setWorkId(f.getId());
                bean.setCode(f.getCode());
                bean.setWorkLevelName(WorkLevels.findNameById(f.getWorkLevel()));
                completeApplyInfo(bean, f);
                // A certificate that was never checked has a null check state. It is shown as
                // state 0, matching how the check filter treats 0 as null-or-0.
                if(f.getCheckState() == null) {
                    bean.setState(0);
                } else {
                    bean.setState(f.getCheckState());
                }
                // A check state of null or 0 gives the first label pair with an empty result, 1
                // gives the second pair, and any other value gives the third. For example, check
                // state 2 takes the last branch.
                if(f.getCheckState() == null || f.getCheckState() == 0) {
                    bean.setStateName("待验收");
                    bean.setAuditResult("");
                } else if (f.getCheckState() == 1) {
                    bean.setStateName("验收通过");
                    bean.setAuditResult("通过");
                } else {
                    bean.setStateName("验收失败");
                    bean.setAuditResult("未通过");
                }
                bean.setTypeName(SafetyWorkTypes.findByName(f.getType()).getCode());
                // The message and user shown here are the audit ones, not the check ones, the same
                // as in the audit list.
                bean.setAuditMsg(f.getAuditMsg());
                if(f.getAuditUserId() != null) {
                    bean.setAuditUser(baseUserDao.getBaseUserNameById(f.getAuditUserId()));
                }
                return bean;
            }
        });
    }
    private Predicate prepareCheckListSearchCondition(BpWorkSafetyAuditListSearchBean condition) {
        QBpWorkSafetyCert audit = QBpWorkSafetyCert.bpWorkSafetyCert;
        // Only certificates in the AUDIT_SUCCESS state appear in the check list, whatever the
        // filters.
        Predicate p = audit.state.eq(SafetyWorkStates.AUDIT_SUCCESS.getId());
        if(condition.getState() != null){
            // Filtering by 0 also matches a null check state, so never-checked certificates count
            // as state 0.
            if(condition.getState() == 0) {
                Predicate p2 = ExpressionUtils.or(audit.checkState.isNull(), audit.checkState.eq(condition.getState()));
                p = ExpressionUtils.and(p, p2);
            } else {
                p = ExpressionUtils.and(p, audit.checkState.eq(condition.getState()));
            }
        }
        if(condition.getCodeOrLevel() != null){
            Integer level = RiskPointUtil.findWorkLevelFromText(condition.getCodeOrLevel());
            Predicate p2 = null;
            // Unlike the audit list, this uses contains. When the text parses as a work level, the
            // level match is ORed with the code match.
            if(level == null) {
                p2 = audit.code.contains(condition.getCodeOrLevel());
            } else {
                p2 = ExpressionUtils.or(audit.workLevel.eq(level), audit.code.contains(condition.getCodeOrLevel()));
            }
            p = ExpressionUtils.and(p, p2);
        }
        return p;
    }
}
