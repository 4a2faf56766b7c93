/*
 * Keeps the register of SCL and JHA evaluation records. Each record points by evaluationId at a
 * detailed evaluation held by the SCL or JHA service, and is tied either to a risk point or only
 * to a district id. Listing builds a QueryDSL predicate from the search bean plus optional type
 * and state filters, then turns each page row into a list bean with point, district and analyst
 * data. State changes first save the record with its new state code, then refresh the linked risk
 * point's state, chosen evaluation and risk level, and on expiry also the district's risk level.
 */
package com.altetor.wwyt.risk.service.impl;

import com.altetor.wwyt.core.common.util.PageDataUtils;
import com.altetor.wwyt.core.common.util.SimpleDateFormatCache;
import com.altetor.wwyt.core.exception.BusinessRestrictionsException;
import com.altetor.wwyt.core.repository.BaseUserDao;
import com.altetor.wwyt.core.service.BizCodeGeneratorFacade;
import com.altetor.wwyt.risk.bean.RiskEvaluationRepoListBean;
import com.altetor.wwyt.risk.entity.RiskEvaluationRepo;
import com.altetor.wwyt.risk.entity.RiskPoint;
import com.altetor.wwyt.risk.entity.RiskPointEvaluationJha;
import com.altetor.wwyt.risk.entity.RiskPointEvaluationScl;
import com.altetor.wwyt.risk.entity.dsl.QRiskEvaluationRepo;
import com.altetor.wwyt.risk.enums.EvaluationStates;
import com.altetor.wwyt.risk.enums.EvaluationTypes;
import com.altetor.wwyt.risk.enums.RiskPointStates;
import com.altetor.wwyt.risk.repository.RiskEvaluationRepoDao;
import com.altetor.wwyt.risk.repository.RiskPointDao;
import com.altetor.wwyt.risk.service.RiskDistrictService;
import com.altetor.wwyt.risk.service.RiskEvaluationRepoService;
import com.altetor.wwyt.risk.service.RiskPointEvaluationJhaService;
import com.altetor.wwyt.risk.service.RiskPointEvaluationSclService;
import com.altetor.wwyt.risk.service.RiskPointService;
import com.querydsl.core.types.ExpressionUtils;
import com.querydsl.core.types.Predicate;

import java.util.List;

import javax.transaction.Transactional;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
@Transactional
public class RiskEvaluationRepoServiceImpl implements RiskEvaluationRepoService {
	@Autowired
	private RiskEvaluationRepoDao dao;
	@Autowired
	private RiskPointService riskPointService;
	@Autowired
	private RiskDistrictService riskDistrictService;
	@Autowired
	private RiskPointDao riskPointDao;

	@Autowired
	private RiskPointEvaluationSclService evaluationSclService;

	@Autowired
	private RiskPointEvaluationJhaService evaluationJhaService;
	@Autowired
	private BizCodeGeneratorFacade bizCodeGeneratorFacade;

	@Autowired
	private BaseUserDao baseUserDao;

	@SuppressWarnings("unchecked")
	@Override
	public Page<RiskEvaluationRepoListBean> findByPage(Pageable page, RiskEvaluationRepoListBean.Search condition,
			EvaluationTypes type, EvaluationStates states) {
		// Each ExpressionUtils.and below returns the other operand when one side is null, so with
		// no search field, type or state the predicate stays null and the unfiltered findAll(page)
		// is used.
		Predicate predicate = prepareListSearchCondition(condition);
		QRiskEvaluationRepo q = QRiskEvaluationRepo.riskEvaluationRepo;
		if (type != null) {
			predicate = ExpressionUtils.and(predicate, q.type.eq(type.getCode()));
		}
		if (states != null) {
			predicate = ExpressionUtils.and(predicate, q.state.eq(states.getCode()));
		}
		Page<RiskEvaluationRepo> data = predicate == null ? dao.findAll(page)
				: dao.findAll(predicate, page);
		return PageDataUtils.convertPageData(data,
				new PageDataUtils.PageDataConvert<RiskEvaluationRepoListBean, RiskEvaluationRepo>() {
					@Override
					public RiskEvaluationRepoListBean convert(RiskEvaluationRepo f) {
						RiskEvaluationRepoListBean bean = new RiskEvaluationRepoListBean();
						// riskDistrictId is left out of the copy because the branch below sets it:
						// from the linked risk point's district when there is a point, else from
						// the record's own column, so a linked point needs a non-null district.
						BeanUtils.copyProperties(f, bean, "riskDistrictId");
						if (f.getRiskPoint() != null) {
							bean.setRiskPointId(f.getRiskPoint().getId());
							bean.setRiskPointName(f.getRiskPoint().getName());
							bean.setRiskDistrictId(f.getRiskPoint().getRiskDistrict().getId());
							bean.setRiskDistrictName(f.getRiskPoint().getRiskDistrict().getName());
						} else {
							bean.setRiskDistrictId(f.getRiskDistrictId());
						}
						// This adds one SCL or JHA lookup for each row of the page.
						setAnalyzeUserAndTimeInfo(f, bean);
						return bean;
					}
				});
	}

	/**
	 * Loads the detailed evaluation by evaluationId through the service that matches the record's
	 * type, then copies the analyst's real name and the analyze time formatted as yyyy年MM月dd日.
	 * Each field stays unset when its source is missing, and types other than SCL and JHA set
	 * neither.
	 */
	protected void setAnalyzeUserAndTimeInfo(RiskEvaluationRepo f, 
			RiskEvaluationRepoListBean bean) {
		EvaluationTypes type = EvaluationTypes.valueOf(f.getType());
		if (type == EvaluationTypes.SCL) {
			RiskPointEvaluationScl scl = evaluationSclService.findById(f.getEvaluationId());
			if (scl != null && scl.getBaseUser() != null) {
				bean.setAnalyzeUserName(scl.getBaseUser().getRealName());
			}
			if (scl != null && scl.getAnalyzeTime() != null) {
				bean.setAnalyzeTime(SimpleDateFormatCache.getFormat("yyyy年MM月dd日").format(scl.getAnalyzeTime()));
			}
		} else if (type == EvaluationTypes.JHA) {
			RiskPointEvaluationJha jha = evaluationJhaService.findById(f.getEvaluationId());
			if (jha != null && jha.getBaseUser() != null) {
				bean.setAnalyzeUserName(jha.getBaseUser().getRealName());
			}
			if (jha != null && jha.getAnalyzeTime() != null) {
				bean.setAnalyzeTime(SimpleDateFormatCache.getFormat("yyyy年MM月dd日").format(jha.getAnalyzeTime()));
			}
		}
	}

	/**
	 * The search bean must not be null. A text value matches risk point name or code as a
	 * substring ("A1" becomes like %A1% on either column), while district and risk level are exact
	 * matches on the record's own columns; null is returned when no field is set.
	 */
	private Predicate prepareListSearchCondition(RiskEvaluationRepoListBean.Search condition) {
		Predicate p = null;
		QRiskEvaluationRepo q = QRiskEvaluationRepo.riskEvaluationRepo;
		if (condition.getRiskPointNameOrCode() != null) {
			p = ExpressionUtils.or(
					q.riskPoint.name.like("%" + condition.getRiskPointNameOrCode() + "%"),
					q.riskPoint.code.like("%" + condition.getRiskPointNameOrCode() + "%"));
		}
		if (condition.getRiskDistrictId() != null) {
			p = ExpressionUtils.and(p, q.riskDistrictId.eq(condition.getRiskDistrictId()));
		}
		if (condition.getRiskLevel() != null) {
			p = ExpressionUtils.and(p, q.riskLevel.eq(condition.getRiskLevel()));
		}
		return p;
	}

	@Override
	public void delete(Long id) throws BusinessRestrictionsException {
		// The row is deleted only after checkBussinessRestrictions returns without throwing.
		checkBussinessRestrictions(id);
		dao.deleteById(id);
	}

	private void checkBussinessRestrictions(Long id) throws BusinessRestrictionsException {

	}

	@Override
	public RiskEvaluationRepo findById(Long id) {
		return dao.findById(id).orElse(null);
	}

	/**
	 * type and state must be non-null because their codes are stored. Only SCL and JHA get a
	 * business code from the generator; any other type leaves code unset.
	 */
	@Override
	public RiskEvaluationRepo addRiskPointEvaluation(RiskPoint riskPoint, EvaluationTypes type,
			String method, Long evaluationId, EvaluationStates state, Integer riskLevel) {
		RiskEvaluationRepo repo = new RiskEvaluationRepo();
		repo.setRiskPoint(riskPoint);
		repo.setEvaluationId(evaluationId);
		repo.setMethod(method);
		repo.setState(state.getCode());
		repo.setRiskLevel(riskLevel);
		repo.setType(type.getCode());
		if (type == EvaluationTypes.SCL) {
			repo.setCode(bizCodeGeneratorFacade.sclPingGu());
		} else if (type == EvaluationTypes.JHA) {
			repo.setCode(bizCodeGeneratorFacade.jhaPingGu());
		}
		dao.save(repo);
		return repo;
	}

	@Override
	public void updateStateForStaticEvaluationOfRiskPoint(Long riskPointId,
			EvaluationTypes type, EvaluationStates state, Long excludeEvaluationId) {
		// Converts the enums to their stored codes and leaves the bulk update, including the
		// excluded evaluation id, to the DAO query.
		dao.updateStateForStaticEvaluationOfRiskPoint(riskPointId, type.getCode(), state.getCode(),
				excludeEvaluationId);
	}

	@Override
	public void updateRelatedWorkSafetyCertInfo(Long id, Long moduleId) {
		RiskEvaluationRepo evaluation = findById(id);
		evaluation.setWorkSafetyCertId(moduleId);
		dao.save(evaluation);
	}

	@Override
	public void evaluationTakeEffect(Long id) {
		RiskEvaluationRepo repo = findById(id);
		// Acts only when the stored state code is 0; in any other state the call does nothing.
		// After the record is saved as EFFECTIVE, a linked risk point that is not normal moves to
		// NORMAL, and the point's risk level is recomputed in every linked case.
		if (repo.getState() == 0) {
			repo.setState(com.altetor.wwyt.risk.enums.EvaluationStates.EFFECTIVE.getCode());
			dao.save(repo);
			if (repo.getRiskPoint() != null) {
				RiskPoint point = repo.getRiskPoint();
				if (point != null && !RiskPointStates.isNormal(point.getState())) {
					riskPointService.updateRiskPointState(point.getId(), RiskPointStates.NORMAL);
				}
				riskPointService.updateRiskPointRiskLevel(repo.getRiskPoint().getId());
			} else if (repo.getRiskDistrictId() != null) {
			}

		}
	}

	@Override
	public List<RiskEvaluationRepo> findByRiskPointIdAndState(Long riskPointId,
			EvaluationStates state) {
		return dao.findByRiskPointIdAndState(riskPointId, state.getCode());
	}

	@Override
	public void evaluationAuditFail(Long id) {
		RiskEvaluationRepo repo = findById(id);
		// Uses the same state-code-0 guard as evaluationTakeEffect. A linked point moves to
		// AUDIT_FAIL only when it is not normal, and no risk level is recomputed.
		if (repo.getState() == 0) {
			repo.setState(EvaluationStates.AUDIT_FAIL.getCode());
			dao.save(repo);
			if (repo.getRiskPoint() != null) {
				RiskPoint point = repo.getRiskPoint();
				if (point != null && !RiskPointStates.isNormal(point.getState())) {
					riskPointService.updateRiskPointState(point.getId(), RiskPointStates.AUDIT_FAIL);
				}
			} else if (repo.getRiskDistrictId() != null) {
			}
		}
	}

	@Override
	public RiskEvaluationRepo findMostImportantByRiskPointIdAndType(Long riskPointId,
			EvaluationTypes type) {
		// The DAO returns this point's EFFECTIVE records of the given type in its own order; the
		// first is taken as the most important, and an empty list gives null.
		List<RiskEvaluationRepo> list = dao.findMostImportantRepoForRiskPoint(riskPointId,
				type.getCode(), EvaluationStates.EFFECTIVE.getCode());
		return list.isEmpty() ? null : list.get(0);
	}

	@Override
	public RiskPointEvaluationJha findMostImportantJhaOfRiskPoint(Long riskPointId) {
		// Two-step lookup: the most important JHA record, then its detailed evaluation by
		// evaluationId. The JHA service throws if that evaluation row is absent.
		RiskEvaluationRepo scl = findMostImportantByRiskPointIdAndType(riskPointId,
				EvaluationTypes.JHA);
		return scl == null ? null : evaluationJhaService.findById(scl.getEvaluationId());
	}

	@Override
	public RiskPointEvaluationScl findMostImportantSclOfRiskPoint(Long riskPointId) {
		RiskEvaluationRepo scl = findMostImportantByRiskPointIdAndType(riskPointId,
				EvaluationTypes.SCL);
		return scl == null ? null : evaluationSclService.findById(scl.getEvaluationId());
	}

	@Override
	public void update(RiskEvaluationRepo repo) {
		dao.save(repo);
	}

	@Override
	public RiskPointEvaluationJha findLatestJhaEvaluation() {
		// Spring Data derives this query: the EFFECTIVE JHA record with the highest id across all
		// risk points, or null when none exists.
		RiskEvaluationRepo jha = dao.findFirstByTypeAndStateOrderByIdDesc(
				EvaluationTypes.JHA.getCode(), EvaluationStates.EFFECTIVE.getCode());
		return jha == null ? null : evaluationJhaService.findById(jha.getEvaluationId());
	}

	@Override
	public RiskPointEvaluationScl findLatestSclEvaluation() {
		RiskEvaluationRepo scl = dao.findFirstByTypeAndStateOrderByIdDesc(
				EvaluationTypes.SCL.getCode(), EvaluationStates.EFFECTIVE.getCode());
		return scl == null ? null : evaluationSclService.findById(scl.getEvaluationId());
	}

	@Override
	public void evaluationOutOfDate(Long id) {
		RiskEvaluationRepo repo = findById(id);
		// Nothing happens for an unknown id, a record without a risk point, or a record already
		// OUT_OF_DATE.
		if (repo != null) {
			RiskPoint one = repo.getRiskPoint();
			if (one != null && repo != null
					&& EvaluationStates.OUT_OF_DATE.getCode() != repo.getState()) {
				// The record is saved as OUT_OF_DATE before the EFFECTIVE-only lookup below, which
				// then picks the point's next most important evaluation of the same type.
				repo.setState(EvaluationStates.OUT_OF_DATE.getCode());
				update(repo);
				EvaluationTypes type = EvaluationTypes.valueOf(repo.getType());
				if (type == EvaluationTypes.JHA) {
					RiskPointEvaluationJha jha = findMostImportantJhaOfRiskPoint(one.getId());
					// When no EFFECTIVE evaluation of this type remains, the point's state for
					// this type is reset to 0 and its link is set to null; otherwise the link
					// moves to the remaining one. Example: expiring a point's only effective JHA
					// leaves jhaEvaluationState 0 and no JHA link.
					if (jha == null) {
						one.setJhaEvaluationState(0);
					}
					one.setRiskPointEvaluationJha(jha);
					riskPointDao.save(one);
				} else if (type == EvaluationTypes.SCL) {
					RiskPointEvaluationScl scl = findMostImportantSclOfRiskPoint(one.getId());
					if (scl == null) {
						one.setSclEvaluationState(0);
					}
					one.setRiskPointEvaluationScl(scl);
					riskPointDao.save(one);
				}

				// Risk levels are recomputed only after the point's evaluation link is saved, and
				// the district update needs the point to have a district.
				riskPointService.updateRiskPointRiskLevel(one.getId());
				// 辖区风险等级
				riskDistrictService.updateDistrictRiskLevel(one.getRiskDistrict().getId());
			}
		}
	}

}
