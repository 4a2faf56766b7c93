/*
 * Creates, updates, pages, deletes and loads fire work applications. Writes go through add or
 * update. Each saves the main record first, so that its id can tag the person rows and
 * safety-method rows stored with it, and then creates or refreshes the matching audit record.
 * Reads turn entities into list and detail beans, resolving user, department, district,
 * risk-point, attachment and method names through DAOs and other services. Child and audit rows
 * are tied to a record only by the DONG_HUO type name plus the record id.
 */
package com.altetor.wwyt.bp.service.impl;

import com.altetor.wwyt.bp.bean.BpWorkSafetyApplyFireAddBean;
import com.altetor.wwyt.bp.bean.BpWorkSafetyApplyFireEditBean;
import com.altetor.wwyt.bp.bean.BpWorkSafetyApplyFireListBean;
import com.altetor.wwyt.bp.bean.BpWorkSafetyApplyFireListSearchBean;
import com.altetor.wwyt.bp.bean.BpWorkSafetyApplyMethodAddBean;
import com.altetor.wwyt.bp.bean.BpWorkSafetyApplyMethodEditBean;
import com.altetor.wwyt.bp.bean.BpWorkSafetyApplyUserDetailBean;
import com.altetor.wwyt.bp.entity.BpDepart;
import com.altetor.wwyt.bp.entity.BpWorkSafetyApplyFire;
import com.altetor.wwyt.bp.entity.BpWorkSafetyApplyMethod;
import com.altetor.wwyt.bp.entity.BpWorkSafetyApplyUser;
import com.altetor.wwyt.bp.entity.BpWorkSafetyAudit;
import com.altetor.wwyt.bp.entity.dsl.QBpWorkSafetyApplyFire;
import com.altetor.wwyt.bp.enums.SafetyWorkStates;
import com.altetor.wwyt.bp.enums.SafetyWorkTypes;
import com.altetor.wwyt.bp.enums.UserTypes;
import com.altetor.wwyt.bp.enums.WorkLevels;
import com.altetor.wwyt.bp.repository.BpDepartDao;
import com.altetor.wwyt.bp.repository.BpWorkSafetyApplyFireDao;
import com.altetor.wwyt.bp.repository.BpWorkSafetyApplyMethodDao;
import com.altetor.wwyt.bp.repository.BpWorkSafetyApplyUserDao;
import com.altetor.wwyt.bp.repository.BpWorkSafetyAuditDao;
import com.altetor.wwyt.bp.service.BpWorkSafetyApplyFireService;
import com.altetor.wwyt.bp.service.BpWorkSafetyApplyMethodService;
import com.altetor.wwyt.bp.service.BpWorkSafetyApplyUserService;
import com.altetor.wwyt.bp.service.BpWorkSafetyAuditService;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.common.util.PageDataUtils;
import com.altetor.wwyt.core.common.util.SimpleDateFormatCache;
import com.altetor.wwyt.core.entity.BaseUser;
import com.altetor.wwyt.core.enums.RiskLevels;
import com.altetor.wwyt.core.exception.BusinessRestrictionsException;
import com.altetor.wwyt.core.repository.BaseUserDao;
import com.altetor.wwyt.core.service.BaseAttachmentRepositoryService;
import com.altetor.wwyt.core.service.BaseTypeGroupItemService;
import com.altetor.wwyt.core.service.BizCodeGeneratorFacade;
import com.altetor.wwyt.risk.bean.RiskPointControlRiskListSearchBean;
import com.altetor.wwyt.risk.bean.RiskPointInDistrictListBean;
import com.altetor.wwyt.risk.entity.RiskDistrict;
import com.altetor.wwyt.risk.entity.RiskPoint;
import com.altetor.wwyt.risk.repository.RiskDistrictDao;
import com.altetor.wwyt.risk.repository.RiskPointDao;
import com.altetor.wwyt.risk.service.RiskPointService;
import com.querydsl.core.types.ExpressionUtils;
import com.querydsl.core.types.Predicate;

import java.util.Date;
import java.util.List;

import javax.transaction.Transactional;

import org.apache.commons.lang3.StringUtils;
import org.apache.shiro.util.Assert;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

/**
 * Every public method runs in one transaction, so the main record, its person and method rows and
 * the audit call commit together, and an unchecked exception rolls all of them back.
 */
@Service
@Transactional
public class BpWorkSafetyApplyFireServiceImpl implements BpWorkSafetyApplyFireService {

	@Autowired
	private BpWorkSafetyApplyFireDao dao;
	@Autowired
	private BizCodeGeneratorFacade bizCodeGeneratorFacade;
	@Autowired
	private RiskDistrictDao riskDistrictDao;
	@Autowired
	private RiskPointDao riskPointDao;
	@Autowired
	private RiskPointService riskPointService;
	@Autowired
	private BpWorkSafetyAuditDao bpWorkSafetyAuditDao;
	@Autowired
	private BpWorkSafetyAuditService bpWorkSafetyAuditService;
	@Autowired
	private BaseUserDao baseUserDao;
	@Autowired
	private BpWorkSafetyApplyUserDao bpWorkSafetyApplyUserDao;
	@Autowired
	private BpWorkSafetyApplyMethodDao bpWorkSafetyApplyMethodDao;
	@Autowired
	private BpWorkSafetyApplyMethodService bpWorkSafetyApplyMethodService;
	@Autowired
	private BpWorkSafetyApplyUserService bpWorkSafetyApplyUserService;
	@Autowired
	private BpDepartDao bpDepartDao;
	@Autowired
	private BaseAttachmentRepositoryService attachmentRepositoryService;
	@Autowired
	private BaseTypeGroupItemService baseTypeGroupItemService;
	/**
	 * Has the same DAO type as bpWorkSafetyAuditDao. delete uses this field, while the detail
	 * lookup uses the other one.
	 */
	@Autowired
	private BpWorkSafetyAuditDao workAuditDao;

	/**
	 * Builds a new record from the bean with state 0. A blank code is replaced by a generated one,
	 * and a null apply time becomes the current time. The save must come before the child rows
	 * because saveOpFireUsers and saveOpMethods read content.getId(), which is only set once the
	 * record is stored. The record is returned with its generated id and code.
	 */
	@Override
	public BpWorkSafetyApplyFire add(BpWorkSafetyApplyFireAddBean entity) throws Exception {
		BpWorkSafetyApplyFire content = new BpWorkSafetyApplyFire();
		if (StringUtils.isBlank(entity.getCode())) {
			content.setCode(bizCodeGeneratorFacade.dongHuoZuoYe());
		} else {
			content.setCode(entity.getCode());
		}
		
		content.setType(entity.getType());
		content.setWorkLevel(entity.getWorkLevel());
		content.setStartTime(entity.getStartTime());
		content.setEndTime(entity.getEndTime());
		if (entity.getApplyTime() == null) {
			content.setApplyTime(new Date());
		} else {
			content.setApplyTime(entity.getApplyTime());
		}

		content.setState(0);
		content.setApplyDepartId(entity.getApplyDepartId());
		content.setApplyUserId(entity.getApplyUserId());
		content.setOpFireMethod(entity.getOpFireMethodId());
		content.setOpFireContent(entity.getOpFireContent());
		content.setOpFireLocationCoords(entity.getLocationCoords());
		content.setRiskDistrictId(entity.getRiskDistrictId());
		content.setProductionDepartResponsibleUserId(entity.getProductionDepartResponsibleUserId());
		content.setOpFireJobResponsibleUserId(entity.getOpFireJobResponsibleUserId());
		content.setOpFireFirstAuditUserId(entity.getOpFireFirstAuditUserId());
		content.setRiskPointId(entity.getRiskPointId());
		content.setRiskLevel(entity.getRiskLevel());
		// With no attachment bean, attachmentId stays unset on the new record.
		if (entity.getAttachment() != null) {
			content.setAttachmentId(entity.getAttachment().getId());
		}
		content.setDangerRecoganize(entity.getDangerRecoganize());
		content.setEditUserId(entity.getEditUserId());
		dao.save(content);
		saveOpFireUsers(content, entity.getPeople());
		saveOpMethods(content, entity.getSafetyMethods());
		// Registers the audit record for this work, keyed by type and id, with the first auditor
		// taken from the bean.
		bpWorkSafetyAuditService.addOrUpdateWorkSafetyAudit(SafetyWorkTypes.DONG_HUO, content.getId(),
				content.getCode(), content.getOpFireFirstAuditUserId());
		return content;
	}

	/**
	 * Saves one method row per bean, all tagged with the DONG_HUO type name and the record id. A
	 * null or empty list saves nothing, and duplicate beans produce duplicate rows.
	 */
	private void saveOpMethods(BpWorkSafetyApplyFire content, List<BpWorkSafetyApplyMethodAddBean> safetyMethods) {
		if (safetyMethods != null && safetyMethods.size() > 0) {
			for (BpWorkSafetyApplyMethodAddBean bean : safetyMethods) {
				BpWorkSafetyApplyMethod entity = new BpWorkSafetyApplyMethod();
				entity.setWorkId(content.getId());
				entity.setConfirmUserId(bean.getConfirmUserId());
				entity.setMethod(bean.getMethod());
				entity.setType(SafetyWorkTypes.DONG_HUO.getName());
				bpWorkSafetyApplyMethodDao.save(entity);
			}
		}
	}

	/**
	 * Saves one person row per entry. An entry is split on the underscore: the first part must be
	 * a known user type code and the second must parse as a long. For example, "<code>_42" gives
	 * user 42. An unknown code fails the assertion with an IllegalArgumentException. An entry with
	 * no underscore throws ArrayIndexOutOfBoundsException, and a non-numeric id throws
	 * NumberFormatException.
	 */
	private void saveOpFireUsers(BpWorkSafetyApplyFire content, List<String> people) {
		if (people != null && people.size() > 0) {
			for (String uid : people) {
				BpWorkSafetyApplyUser u = new BpWorkSafetyApplyUser();
				String[] ss = uid.split("_");
				UserTypes userType = UserTypes.findByCode(ss[0]);
				Assert.notNull(userType, "不能识别的人员类型");
				u.setOpUserId(Long.parseLong(ss[1]));// 此处uid形如：类型编码_用户ID
				// Must run after setOpUserId, because the department lookup reads the op user id
				// just set.
				setUserDepartAndCertInfo(u, userType);
				u.setUserType(userType.getName());
				u.setWorkId(content.getId());
				u.setType(SafetyWorkTypes.DONG_HUO.getName());
				bpWorkSafetyApplyUserDao.save(u);
			}
		}
	}

	/**
	 * For every type except CONTRACTOR, copies the department id from the matching base user.
	 * getOne returns a lazy reference, so a user id with no row fails when getDepartId is read.
	 * Contractor rows keep a null department.
	 */
	private void setUserDepartAndCertInfo(BpWorkSafetyApplyUser u, UserTypes userType) {
		if (userType != UserTypes.CONTRACTOR) {
			Long departId = baseUserDao.getOne(u.getOpUserId()).getDepartId();
			u.setDepartId(departId);
		}
	}

	@Override
	public void update(BpWorkSafetyApplyFireAddBean entity) throws Exception {
		BpWorkSafetyApplyFire content = dao.findById(entity.getId()).get();
		content.setType(entity.getType());
		content.setWorkLevel(entity.getWorkLevel());
		content.setStartTime(entity.getStartTime());
		content.setEndTime(entity.getEndTime());
		// Unlike add, a null apply time here keeps the stored value.
		if (entity.getApplyTime() != null) {
			content.setApplyTime(entity.getApplyTime());
		}
		content.setApplyDepartId(entity.getApplyDepartId());
		content.setApplyUserId(entity.getApplyUserId());
		content.setOpFireMethod(entity.getOpFireMethodId());
		content.setOpFireContent(entity.getOpFireContent());
		content.setOpFireLocationCoords(entity.getLocationCoords());
		content.setRiskLevel(entity.getRiskLevel());
		content.setRiskDistrictId(entity.getRiskDistrictId());
		content.setProductionDepartResponsibleUserId(entity.getProductionDepartResponsibleUserId());
		content.setOpFireJobResponsibleUserId(entity.getOpFireJobResponsibleUserId());
		content.setOpFireFirstAuditUserId(entity.getOpFireFirstAuditUserId());
		content.setRiskPointId(entity.getRiskPointId());
		if (entity.getAttachment() != null) {
			content.setAttachmentId(entity.getAttachment().getId());
		}
		content.setDangerRecoganize(entity.getDangerRecoganize());
		content.setEditUserId(entity.getEditUserId());
		dao.save(content);
		// Person and method rows are replaced, not merged. All existing rows for this type and id
		// are deleted and the lists from the bean are saved again, so an empty or null list leaves
		// the record with no rows.
		bpWorkSafetyApplyUserDao.deleteByTypeAndWorkId(SafetyWorkTypes.DONG_HUO.getName(), content.getId());
		bpWorkSafetyApplyMethodDao.deleteByTypeAndWorkId(SafetyWorkTypes.DONG_HUO.getName(), content.getId());
		saveOpFireUsers(content, entity.getPeople());
		saveOpMethods(content, entity.getSafetyMethods());
		bpWorkSafetyAuditService.addOrUpdateWorkSafetyAudit(SafetyWorkTypes.DONG_HUO, content.getId(),
				content.getCode(), content.getOpFireFirstAuditUserId());
	}

	@Override
	public Page<BpWorkSafetyApplyFireListBean> findByPage(Pageable page, BpWorkSafetyApplyFireListSearchBean condition) {
		Predicate predicate = prepareListSearchCondition(condition);
		Page<BpWorkSafetyApplyFire> data = predicate == null ? dao.findAll(page) : dao.findAll(predicate, page);

		return PageDataUtils.convertPageData(data, new PageDataUtils.PageDataConvert<BpWorkSafetyApplyFireListBean, BpWorkSafetyApplyFire>() {
			@Override
			public BpWorkSafetyApplyFireListBean convert(BpWorkSafetyApplyFire f) {
				BpWorkSafetyApplyFireListBean bean = new BpWorkSafetyApplyFireListBean();
				bean.setId(f.getId());
				bean.setCode(f.getCode());
				bean.setType(f.getType());
				bean.setWorkLevel(f.getWorkLevel());
				bean.setWorkLevelName(WorkLevels.findNameById(f.getWorkLevel()));
				bean.setState(f.getState());
				bean.setStateName(parseStateName(f.getState()));
				bean.setRiskDistrictId(f.getRiskDistrictId());
				// getOne needs a non-null district id, and it fails on access when the district
				// row is missing.
				bean.setRiskDistrictName(riskDistrictDao.getOne(f.getRiskDistrictId()).getName());
				bean.setWorkContent(f.getOpFireContent());
				bean.setWorkTime(parseWorkTime(f));
				bean.setApplyTime(SimpleDateFormatCache.getYmdZC().format(f.getApplyTime()));
				// Only state 3 adds the record's audit message and the first auditor's name. Every
				// other state leaves both unset in the list bean.
				if (f.getState() != null && f.getState().intValue() == 3) {
					bean.setAuditMsg(f.getAuditMsg());
					bean.setAuditUser(baseUserDao.getBaseUserNameById(f.getOpFireFirstAuditUserId()));
				}

				return bean;
			}
		});
	}

	/**
	 * Formats start and end with the same date pattern, joined as "start - end". Both times must
	 * be non-null for format to succeed.
	 */
	protected String parseWorkTime(BpWorkSafetyApplyFire f) {
		return SimpleDateFormatCache.getYmdZC().format(f.getStartTime()) + " - "
				+ SimpleDateFormatCache.getYmdZC().format(f.getEndTime());
	}

	protected String parseStateName(Integer state) {
		return SafetyWorkStates.findNameById(state);
	}

	/**
	 * Returns null when neither filter is set. The condition bean itself must not be null. The
	 * code text is matched as a substring. If it also holds one of the three level keywords, the
	 * first one found in the order checked maps to 1, 2 or 3 and is ORed in as a work-level match.
	 * For example, "二级" gives code like %二级% OR workLevel = 2. An empty string is not null and
	 * becomes like "%%".
	 */
	private Predicate prepareListSearchCondition(BpWorkSafetyApplyFireListSearchBean condition) {
		QBpWorkSafetyApplyFire fire = QBpWorkSafetyApplyFire.bpWorkSafetyApplyFire;
		Predicate predicate = null;

		if (condition.getCodeOrLevel() != null) {
			predicate = fire.code.like("%" + condition.getCodeOrLevel() + "%");

			// 把级别查询条件转换成具体的数字
			Integer level = null;
			if (condition.getCodeOrLevel().contains("一级")) {
				level = 1;
			} else if (condition.getCodeOrLevel().contains("二级")) {
				level = 2;
			} else if (condition.getCodeOrLevel().contains("特级")) {
				level = 3;
			}

			if (level != null) {
				predicate = ExpressionUtils.or(predicate, fire.workLevel.eq(level));
			}
		}

		// The state filter is ANDed onto the code-or-level group, or stands alone when there is no
		// text filter.
		if (condition.getState() != null) {
			predicate = predicate == null ? fire.state.eq(condition.getState())
					: ExpressionUtils.and(predicate, fire.state.eq(condition.getState()));
		}
		return predicate;
	}

	@Override
	public void delete(Long id) throws BusinessRestrictionsException {
		checkBussinessRestrictions(id);
		dao.deleteById(id);
		workAuditDao.deleteByTypeAndWorkId(SafetyWorkTypes.DONG_HUO.getName(), id);
	}

	private void checkBussinessRestrictions(Long id) throws BusinessRestrictionsException {

	}

	@Override
	public BpWorkSafetyApplyFire findById(Long id) {
		return dao.findById(id).get();
	}

	@Override
	public BpWorkSafetyApplyFireEditBean findDetailById(Long id) {
		BpWorkSafetyApplyFireEditBean bean = new BpWorkSafetyApplyFireEditBean();
		BpWorkSafetyApplyFire entity = dao.getOne(id);
		bean.setId(entity.getId());
		bean.setApplyTime(entity.getApplyTime());
		bean.setApplyDepartId(entity.getApplyDepartId());
		bean.setApplyDepartName(getDepartname(entity.getApplyDepartId()));
		bean.setApplyUserName(baseUserDao.getBaseUserNameById(entity.getApplyUserId()));
		bean.setState(entity.getState());
		bean.setStateName(parseStateName(entity.getState()));
		bean.setApplyUserId(entity.getApplyUserId());
		if (entity.getAttachmentId() != null) {
			bean.setAttachment(attachmentRepositoryService.findByIdIntoBean(entity.getAttachmentId()));
		}
		bean.setCode(entity.getCode());
		bean.setDangerRecoganize(entity.getDangerRecoganize());
		bean.setEditUserId(entity.getEditUserId());
		bean.setEditUserName(baseUserDao.getBaseUserNameById(entity.getEditUserId()));
		bean.setEndTime(entity.getEndTime());
		bean.setStartTime(entity.getStartTime());
		bean.setLocationCoords(entity.getOpFireLocationCoords());
		bean.setOpFireContent(entity.getOpFireContent());
		bean.setOpFireEducationUserName(baseUserDao.getBaseUserNameById(entity.getOpFireEducationUserId()));
		bean.setOpFireEducationUserId(entity.getOpFireEducationUserId());
		bean.setOpFireFirstAuditUserId(entity.getOpFireFirstAuditUserId());
		bean.setOpFireFirstAuditUserName(baseUserDao.getBaseUserNameById(entity.getOpFireFirstAuditUserId()));
		bean.setOpFireJobResponsibleUserId(entity.getOpFireJobResponsibleUserId());
		bean.setOpFireJobResponsibleUserName(
				baseUserDao.getBaseUserNameById(entity.getOpFireJobResponsibleUserId()));
		bean.setOpFireMethodId(entity.getOpFireMethod());
		bean.setOpFireMethodName(baseTypeGroupItemService.findNameById(entity.getOpFireMethod()));
		bean.setOpFireMonitorUserId(entity.getOpFireMonitorUserId());
		bean.setOpFireMonitorUserName(baseUserDao.getBaseUserNameById(entity.getOpFireMonitorUserId()));
		bean.setProductionDepartResponsibleUserName(
				baseUserDao.getBaseUserNameById(entity.getProductionDepartResponsibleUserId()));
		bean.setProductionDepartResponsibleUserId(entity.getProductionDepartResponsibleUserId());
		bean.setRiskDistrictId(entity.getRiskDistrictId());
		bean.setRiskDistrictName(riskDistrictDao.getOne(entity.getRiskDistrictId()).getName());
		// Loads the risk points of the record's district as a single page of up to 1000 entries.
		// Any points beyond that are not included in the bean.
		RiskPointControlRiskListSearchBean c = new RiskPointControlRiskListSearchBean();
		c.setRiskDistrictId(entity.getRiskDistrictId());
		Page<RiskPointInDistrictListBean> data = riskPointService
				.findRiskPointsInDistrictPage(PageRequest.of(0, 1000), c);
		bean.setRiskPoints(ResultBean.pageData(data));
		bean.setRiskPointId(entity.getRiskPointId());
		bean.setRiskPointName(riskPointDao.getOne(entity.getRiskPointId()).getName());
		bean.setWorkLevel(entity.getWorkLevel());
		bean.setWorkLevelName(WorkLevels.findNameById(entity.getWorkLevel()));
		bean.setLocationCoords(entity.getOpFireLocationCoords());

		bean.setType(entity.getType());
		bean.setRiskLevel(entity.getRiskLevel());
		bean.setRiskLevelName(RiskLevels.findRiskLevelName(entity.getRiskLevel()));
		// When the record has its own risk level, the evaluation result is that level's name.
		// Otherwise the level and its name come from the linked risk point, and the evaluation
		// result matches that name.
		if (entity.getRiskLevel() != null) {
			bean.setEvalutionResult(bean.getRiskLevelName());
		} else {
			Integer riskLevel = riskPointDao.getOne(entity.getRiskPointId()).getRiskLevel();
			bean.setRiskLevel(riskLevel);
			bean.setRiskLevelName(RiskLevels.findRiskLevelName(riskLevel));
			bean.setEvalutionResult(bean.getRiskLevelName());
		}

		bean.setPeople(queryPeopleInfo(entity));
		bean.setSafetyMethods(querySafetyMethods(entity));
		// 审核信息
		setCheckAndAuditInfo(bean, entity);
		return bean;
	}

	/**
	 * Reads the single audit row for this work. When there is none, the method returns early and
	 * all audit and check fields on the bean stay unset. Audit and check times are formatted with
	 * date and time only when present. The check time is reset to null first, so a missing time
	 * always ends up null.
	 */
	private void setCheckAndAuditInfo(BpWorkSafetyApplyFireEditBean bean, BpWorkSafetyApplyFire entity) {			
		BpWorkSafetyAudit info = bpWorkSafetyAuditDao.findByTypeAndWorkId(SafetyWorkTypes.DONG_HUO.getName(),
				entity.getId());
		if(info == null) {
			return ;
		}
		bean.setAuditState(info.getState());
		bean.setAuditMsg(info.getAuditMsg());
		if (info.getAuditTime() != null) {
			bean.setAuditTime(SimpleDateFormatCache.getYmdhms().format(info.getAuditTime()));
		}
		bean.setAuditUser(baseUserDao.getBaseUserNameById(info.getOpFireFirstAuditUserId()));
		bean.setCheckMsg(info.getCheckMsg());
		bean.setCheckState(info.getCheckState());
		bean.setCheckTime(null);
		if(info.getCheckTime() != null) {
			bean.setCheckTime(SimpleDateFormatCache.getYmdhms().format(info.getCheckTime()));			
		}
		bean.setCheckUser(baseUserDao.getBaseUserNameById(info.getCheckUserId()));

	}

	/**
	 * Delegates to the user service, filtering on the DONG_HUO type and the record id, which match
	 * the tags written by saveOpFireUsers.
	 */
	private List<BpWorkSafetyApplyUserDetailBean> queryPeopleInfo(BpWorkSafetyApplyFire entity) {
		return bpWorkSafetyApplyUserService.findUsersByCertTypeAndWorkId(SafetyWorkTypes.DONG_HUO, entity.getId());
	}

	/**
	 * Filters on the same type and id that saveOpMethods writes.
	 */
	private List<BpWorkSafetyApplyMethodEditBean> querySafetyMethods(BpWorkSafetyApplyFire entity) {
		return bpWorkSafetyApplyMethodService.findByCertTypeAndId(SafetyWorkTypes.DONG_HUO, entity.getId());
	}

	/**
	 * A null department id yields a null name with no lookup. A non-null id must exist, because
	 * getName is read from the lazy reference.
	 */
	private String getDepartname(Long departId) {
		if (departId != null) {
			return bpDepartDao.getOne(departId).getName();
		} else {
			return null;
		}
	}
}
