/*
 * Manages exam standards, each storing a JSON item list whose scores are checked and summed into
 * itemTotalScore, and moves them through the audit statuses of TargetResponsibilityTypes. add and
 * update both pass through calcScoreAndvalidateExamItemAnd and set the standard to TO_BE_AUDITED;
 * add also creates a task-list row tied to the new id. changeStateByAudit then handles submission
 * and the pass or fail decision, and on each change it updates the task-list rows fetched for that
 * standard. List and detail views resolve user names and format dates for display.
 */
package com.altetor.wwyt.bp.service.impl;

import com.google.gson.Gson;
import com.altetor.wwyt.bp.bean.BpExamStandardDetailBean;
import com.altetor.wwyt.bp.bean.BpExamStandardEditBean;
import com.altetor.wwyt.bp.bean.BpExamStandardListBean;
import com.altetor.wwyt.bp.entity.BpExamStandard;
import com.altetor.wwyt.bp.entity.BpTaskList;
import com.altetor.wwyt.bp.entity.QBpExamStandard;
import com.altetor.wwyt.bp.enums.TargetResponsibilityTypes;
import com.altetor.wwyt.bp.repository.BpExamStandardDao;
import com.altetor.wwyt.bp.repository.BpTaskListDao;
import com.altetor.wwyt.bp.service.BpExamStandardService;
import com.altetor.wwyt.bp.service.BpTaskListService;
import com.altetor.wwyt.core.common.util.PageDataUtils;
import com.altetor.wwyt.core.common.util.SimpleDateFormatCache;
import com.altetor.wwyt.core.entity.BaseUser;
import com.altetor.wwyt.core.exception.BusinessRestrictionsException;
import com.altetor.wwyt.core.repository.BaseUserDao;
import com.altetor.wwyt.core.service.BizCodeGeneratorFacade;
import com.altetor.wwyt.core.support.Context;
import com.querydsl.core.types.ExpressionUtils;
import com.querydsl.core.types.Predicate;
import com.querydsl.core.types.dsl.BooleanExpression;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.transaction.Transactional;

import org.apache.shiro.util.Assert;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
@Transactional
public class BpExamStandardServiceImpl implements BpExamStandardService {

    @Autowired
    private BpExamStandardDao dao;
    @Autowired
    private BizCodeGeneratorFacade bizCodeGeneratorFacade;
    @Autowired
    private BaseUserDao baseUserDao;
    @Autowired
    private BpTaskListService taskListService;
    @Autowired
    private BpTaskListDao taskListDao;
    
    /**
     * Items are checked before dao.save, so invalid input throws before anything is written. The
     * task row is created after the save because it needs the generated id.
     */
    @Override
    public BpExamStandard add(BpExamStandardEditBean entity) throws Exception {
        BpExamStandard content = new BpExamStandard();
        content.setExamName(entity.getExamName());
        content.setNum(bizCodeGeneratorFacade.kaohebiaozhun());
        content.setMakerId(entity.getMakerId());
        content.setMakeTime(entity.getMakeTime());
        content.setItemExam(entity.getItemExam());
        content.setStatus(TargetResponsibilityTypes.TO_BE_AUDITED.getId());
        int totalScore = calcScoreAndvalidateExamItemAnd(entity);
        content.setItemTotalScore(totalScore);
        BpExamStandard save = dao.save(content);
        saveTaskList("考核标准制定",save);
        return save;
    }

	/**
	 * Gson delivers JSON numbers as Double here. The method checks each item and returns the sum
	 * of the scores, so items scored 10 and 20 give 30 and an empty array gives 0.
	 */
	protected int calcScoreAndvalidateExamItemAnd(BpExamStandardEditBean entity) {
		Gson gson = new Gson();
        List<Map<String, Object>> itemExamList = gson.fromJson(entity.getItemExam(), ArrayList.class);
        int totalScore = 0;
        for (Map<String, Object> item : itemExamList) {
        	try {
        		// itemId serves only as the row number in the empty-name message, so itemId 3
        		// reports row 3. A non-numeric itemId fails this cast.
        		Double row = (Double)item.get("itemId");
        		Assert.hasText((String)item.get("itemName"),String.format("第%d行考核项目名称不能为空", row.intValue()));
        		
                // Scores must be whole and above zero. "20.0" passes as 20, "20.5" fails in
                // intValueExact, and 0 or a negative value fails the assertion below with the item
                // name in its message.
                int s = new BigDecimal(item.get("itemScore").toString()).intValueExact();
                Assert.isTrue(s > 0,item.get("itemName")+" 分值必须大于0");
                if (s >= 0) {
                    totalScore += s;
                }
        	}catch(NumberFormatException | ArithmeticException e) {
        		throw new IllegalArgumentException("分值必须输入整数",e);
        	}catch(Exception e) {
        		throw new IllegalArgumentException(e.getMessage(),e);
        	}
        }
		return totalScore;
	}

	/**
	 * Links a new task row to the standard through its id and the module name. The user is copied
	 * from the standard's auditUserId as it stands at save time.
	 */
	private void saveTaskList(String module, BpExamStandard save) {
		BpTaskList bpTaskList=new BpTaskList();
		bpTaskList.setDataId(save.getId());
		bpTaskList.setUserId(save.getAuditUserId());
		bpTaskList.setModule(module);
		taskListDao.save(bpTaskList);
	}

	/**
	 * Keeps the number from add, replaces the edited fields and recomputes the total. It returns
	 * the standard to TO_BE_AUDITED with auditor, time and remark cleared, so an earlier audit
	 * result does not survive an edit.
	 */
	@Override
    public void update(BpExamStandardEditBean entity) throws Exception {
        BpExamStandard content = dao.findById(entity.getId()).get();
        if (content != null) {
            content.setExamName(entity.getExamName());
            content.setMakerId(entity.getMakerId());
            content.setMakeTime(entity.getMakeTime());
            content.setItemExam(entity.getItemExam());
            content.setStatus(TargetResponsibilityTypes.TO_BE_AUDITED.getId());
            int totalScore = calcScoreAndvalidateExamItemAnd(entity);
            content.setItemTotalScore(totalScore);
            content.setAuditUserId(null);
            content.setAuditTime(null);
            content.setAuditRemark(null);
            dao.save(content);
        }
    }

    /**
     * Rows come in descending id order. Dates are formatted with the shared year-to-second format,
     * and status ids become names through findByID.
     */
    @Override
    public Page<BpExamStandardListBean> findByPage(Pageable page, BpExamStandardListBean.Search condition) {
        Predicate predicate = prepareListSearchCondition(condition);
        page = PageDataUtils.addOrderByDesc(page, "id");
        Page<BpExamStandard> data = predicate == null ? dao.findAll(page) : dao.findAll(predicate, page);
        return PageDataUtils.convertPageData(data, new PageDataUtils.PageDataConvert<BpExamStandardListBean, BpExamStandard>() {
            @Override
            public BpExamStandardListBean convert(BpExamStandard f) {
                BpExamStandardListBean bean = new BpExamStandardListBean();
                bean.setId(f.getId());
                bean.setExamName(f.getExamName());
                bean.setNum(f.getNum());
                bean.setMakerId(f.getMakerId());
                if (f.getMakerId() != null) {
                    bean.setMaker(baseUserDao.findById(f.getMakerId()).get().getRealName());
                }
                if (f.getMakeTime() != null) {
                    bean.setMakeTime(SimpleDateFormatCache.getYmdhms().format(f.getMakeTime()));
                }
                bean.setItemExam(f.getItemExam());
                bean.setStatus(TargetResponsibilityTypes.findByID(f.getStatus()).getName());
                bean.setItemTotalScore(f.getItemTotalScore());
                bean.setAuditUserId(f.getAuditUserId());
                if (f.getAuditUserId() != null) {
                    final BaseUser baseUser = baseUserDao.findById(f.getAuditUserId()).get();
                    bean.setAuditUserName(baseUser.getRealName());
                }
                if (f.getAuditTime() != null) {
                    bean.setAuditTime(SimpleDateFormatCache.getYmdhms().format(f.getAuditTime()));
                }
                bean.setAuditRemark(f.getAuditRemark());
                return bean;
            }
        });
    }

    /**
     * Combines an optional name match and an optional status list with AND, and returns null when
     * neither is given.
     */
    private Predicate prepareListSearchCondition(BpExamStandardListBean.Search condition) {
        QBpExamStandard qBpExamStandard = QBpExamStandard.bpExamStandard;
        Predicate predicate = null; // 查询条件
        // An empty string is not skipped here; it becomes the pattern "%%", which matches every
        // non-null name.
        if (condition.getExamName() != null) {
            // 模糊查询考核名称
            predicate = qBpExamStandard.examName.like("%" + condition.getExamName() + "%");
        }
		if (condition.getStatus() != null) {
            // status is a comma-separated list of status names. Each name is mapped to its id
            // through findByName, and rows whose status is any of those ids are kept.
            String[] stateStr = condition.getStatus().split(",");
            List<Integer> ids=new ArrayList<>();
            for (int i = 0; i < stateStr.length; i++) {
                ids.add(TargetResponsibilityTypes.findByName(stateStr[i]).getId());
            }
            final BooleanExpression in = qBpExamStandard.status.in(ids);
            predicate = predicate == null ? in: ExpressionUtils.and(predicate, in);
        }
        return predicate;
    }

    @Override
    public void delete(Long id) throws BusinessRestrictionsException {
        checkBussinessRestrictions(id);
        dao.deleteById(id);
    }

    private void checkBussinessRestrictions(Long id) throws BusinessRestrictionsException {
        // TODO 删除业务数据限制校验
    }

    @Override
    public BpExamStandard findById(Long id) {
        return dao.findById(id).get();
    }

    @Override
    public BpExamStandardDetailBean getById(Long id) {
        BpExamStandard entity = findById(id);
        BpExamStandardDetailBean bean = new BpExamStandardDetailBean();
        bean.setId(entity.getId());
        bean.setExamName(entity.getExamName());
        bean.setNum(entity.getNum());
        bean.setMakerId(entity.getMakerId());
        if (entity.getMakerId() != null) {
            bean.setMaker(baseUserDao.findById(entity.getMakerId()).get().getRealName());
        }
        if (entity.getMakeTime() != null) {
            bean.setMakeTime(SimpleDateFormatCache.getYmdhms().format(entity.getMakeTime()));
        }
        bean.setItemExam(entity.getItemExam());
        bean.setStatus(TargetResponsibilityTypes.findByID(entity.getStatus()).getName());
        bean.setItemTotalScore(entity.getItemTotalScore());
        bean.setAuditUserId(entity.getAuditUserId());
        if (entity.getAuditUserId() != null) {
            bean.setAuditUserName(baseUserDao.findById(entity.getAuditUserId()).get().getRealName());
        }
        if (entity.getAuditTime() != null) {
            bean.setAuditTime(SimpleDateFormatCache.getYmdhms().format(entity.getAuditTime()));
        }
        bean.setAuditRemark(entity.getAuditRemark());
        return bean;
    }

	/**
	 * TO_BE_AUDITED or AUDIT_FAILED moves to AUDIT_WAIT as a submission, ignoring isPass and
	 * auditRemark. AUDIT_WAIT moves to AUDIT_PASS or AUDIT_FAILED according to isPass, which is
	 * unboxed there and so must be non-null. Any other status returns without saving, so a
	 * rejected standard can be resubmitted and then decided again.
	 */
	@Override
	public void changeStateByAudit(Long id, Boolean isPass, String auditRemark) {
        BpExamStandard content = dao.findById(id).get();
        if (content != null) {
        	if(content.getStatus()==TargetResponsibilityTypes.TO_BE_AUDITED.getId()||content.getStatus() == TargetResponsibilityTypes.AUDIT_FAILED.getId()) {
        		//从未提交或者审核失败，提交审核
        		content.setStatus(TargetResponsibilityTypes.AUDIT_WAIT.getId());
        		// Each task row of this standard is marked state 0 and stamped with the submitting
        		// user and time. A null list is skipped.
        		List<BpTaskList> tasks = taskListService.findById(content.getId());
				if (tasks != null) {
					for (BpTaskList bpTaskList : tasks) {
						bpTaskList.setState(0);
						bpTaskList.setDetail("考核标准审核");
						bpTaskList.setHandleRemark("考核标准审核提交");
						bpTaskList.setHandleTime(new Date());
						bpTaskList.setHandleUserId(Context.getCurrentUserId());
						taskListDao.save(bpTaskList);
					}
				}
        	}else if(content.getStatus()==TargetResponsibilityTypes.AUDIT_WAIT.getId()) {
        		//本来待审批
        		if(isPass) {
        			// A pass records the current user as auditor with the remark and time, and
        			// marks each task row state 2.
        			content.setAuditUserId(Context.getCurrentUserId());
            		content.setAuditRemark(auditRemark);
            		content.setAuditTime(new Date());
            		content.setStatus(TargetResponsibilityTypes.AUDIT_PASS.getId());
            		List<BpTaskList> tasks = taskListService.findById(content.getId());
					if (tasks != null) {
						for (BpTaskList bpTaskList : tasks) {
							bpTaskList.setState(2);
							bpTaskList.setDetail("考核评审");
							bpTaskList.setHandleRemark("考核评审通过");
							bpTaskList.setHandleTime(new Date());
							bpTaskList.setHandleUserId(Context.getCurrentUserId());
							taskListDao.save(bpTaskList);
						}
					}
        		}else {
        			// A rejection records the same audit fields, sets AUDIT_FAILED and marks each
        			// task row state 3.
        			content.setAuditUserId(Context.getCurrentUserId());
            		content.setAuditRemark(auditRemark);
            		content.setAuditTime(new Date());
            		content.setStatus(TargetResponsibilityTypes.AUDIT_FAILED.getId());
            		List<BpTaskList> tasks = taskListService.findById(content.getId());
					if (tasks != null) {
						for (BpTaskList bpTaskList : tasks) {
							bpTaskList.setState(3);
							bpTaskList.setDetail("考核评审");
							bpTaskList.setHandleRemark("考核评审未通过");
							bpTaskList.setHandleTime(new Date());
							bpTaskList.setHandleUserId(Context.getCurrentUserId());
							taskListDao.save(bpTaskList);
						}
					}
        		}
        	}else {
        		// A status outside the handled ones, such as AUDIT_PASS, leaves the standard and
        		// its tasks unchanged.
        		return;
        	}
            // One save covers every branch that changed the status; task rows were saved one by
            // one above.
            dao.save(content);
        }
	}

}
