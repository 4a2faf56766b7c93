/*
 * Manages risk points: creating and editing them, paging them into several list views, recording
 * SCL and JHA evaluations, and keeping each point's risk level in step with its evaluations. Each
 * evaluation is computed by its per-type service and then recorded in the evaluation repository
 * service. The EFFECTIVE entries there decide the point's level in updateRiskPointRiskLevel, which
 * then asks the district service to recompute the district's level. Task-list rows are written
 * with state 1 when a point is added and are set to state 2 by createTaskList after an evaluation.
 * Detail and list views read a point's most important JHA and SCL from the repository service, not
 * from the evaluation links stored on the point.
 */
package com.altetor.wwyt.risk.service.impl;

import com.altetor.wwyt.bp.entity.BpDepart;
import com.altetor.wwyt.bp.entity.BpTaskList;
import com.altetor.wwyt.bp.enums.RiskPointTypes;
import com.altetor.wwyt.bp.repository.BpTaskListDao;
import com.altetor.wwyt.bp.service.BpDepartService;
import com.altetor.wwyt.bp.service.BpTaskListService;
import com.altetor.wwyt.core.common.util.PageDataUtils;
import com.altetor.wwyt.core.common.util.PropertyUtils;
import com.altetor.wwyt.core.common.util.SimpleDateFormatCache;
import com.altetor.wwyt.core.entity.BaseUser;
import com.altetor.wwyt.core.enums.RiskLevels;
import com.altetor.wwyt.core.repository.BaseUserDao;
import com.altetor.wwyt.core.service.BizCodeGeneratorFacade;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.risk.bean.RiskJhaEvaluationBean;
import com.altetor.wwyt.risk.bean.RiskJhaEvaluationNewBean;
import com.altetor.wwyt.risk.bean.RiskLevelListBean;
import com.altetor.wwyt.risk.bean.RiskLevelListSearchBean;
import com.altetor.wwyt.risk.bean.RiskPointControlLevelBean;
import com.altetor.wwyt.risk.bean.RiskPointControlRiskListSearchBean;
import com.altetor.wwyt.risk.bean.RiskPointEvaluationBean;
import com.altetor.wwyt.risk.bean.RiskPointEvaluationDetailBean;
import com.altetor.wwyt.risk.bean.RiskPointEvaluationHistoryId;
import com.altetor.wwyt.risk.bean.RiskPointEvaluationItemBean;
import com.altetor.wwyt.risk.bean.RiskPointInDistrictListBean;
import com.altetor.wwyt.risk.bean.RiskPointListBean;
import com.altetor.wwyt.risk.bean.RiskPointSafetyControlListSearchBean;
import com.altetor.wwyt.risk.bean.RiskSclEvaluationBean;
import com.altetor.wwyt.risk.bean.RiskSclEvaluationNewBean;
import com.altetor.wwyt.risk.entity.RiskEvaluationRepo;
import com.altetor.wwyt.risk.entity.RiskPoint;
import com.altetor.wwyt.risk.entity.RiskPointEvaluationJha;
import com.altetor.wwyt.risk.entity.RiskPointEvaluationJhaItem;
import com.altetor.wwyt.risk.entity.RiskPointEvaluationScl;
import com.altetor.wwyt.risk.entity.RiskPointEvaluationSclItem;
import com.altetor.wwyt.risk.entity.dsl.QRiskPoint;
import com.altetor.wwyt.risk.enums.ControlLevels;
import com.altetor.wwyt.risk.enums.EvaluationStates;
import com.altetor.wwyt.risk.enums.EvaluationTypes;
import com.altetor.wwyt.risk.enums.RiskPointStates;
import com.altetor.wwyt.risk.repository.RiskPointDao;
import com.altetor.wwyt.risk.service.RiskDistrictService;
import com.altetor.wwyt.risk.service.RiskEvaluationRepoService;
import com.altetor.wwyt.risk.service.RiskPointEvaluationJhaService;
import com.altetor.wwyt.risk.service.RiskPointEvaluationSclService;
import com.altetor.wwyt.risk.service.RiskPointService;
import com.altetor.wwyt.risk.util.RiskPointUtil;
import com.querydsl.core.types.ExpressionUtils;
import com.querydsl.core.types.Predicate;
import com.querydsl.core.types.dsl.BooleanExpression;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.transaction.Transactional;
import javax.validation.Valid;

import org.apache.commons.lang3.StringUtils;
import org.apache.shiro.util.Assert;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
@Transactional
public class RiskPointServiceImpl implements RiskPointService {
    @Autowired
    private RiskPointDao dao;
    @Autowired
    private BpDepartService departService;
    @Autowired
    private BaseUserDao userDao;
    /**
     * District service: it resolves district ids to entities and recomputes a district's risk
     * level after a point's level changes.
     */
    @Autowired
    private RiskDistrictService riskDistrctService;
	@Autowired
	private BizCodeGeneratorFacade bizCodeGeneratorFacade;
	@Autowired
	private RiskPointEvaluationSclService evaluationSclService;
	@Autowired
	private RiskPointEvaluationJhaService evaluationJhaService;

	/**
	 * Task lists are read through the service, by the risk point id, and written through the DAO.
	 */
	@Autowired
	private BpTaskListService taskListService;
	@Autowired
    private BpTaskListDao taskListDao;

	/**
	 * Holds every recorded evaluation of a point with its state. Only entries in the EFFECTIVE
	 * state count toward the point's risk level.
	 */
	@Autowired
	private RiskEvaluationRepoService riskEvaluationRepoService;

    /**
     * A code is generated only when the caller leaves it blank, so a supplied code is kept as
     * given. The state is always reset to 0 whatever the caller passed.
     */
    @Override
    public void add(RiskPoint entity) throws Exception {
    	if(StringUtils.isBlank(entity.getCode())){
    		//生成
			entity.setCode(bizCodeGeneratorFacade.fengXianDian());
		}
        entity.setState(0);
        // The saved instance is used because the task row needs the id that saving assigns.
        RiskPoint save = dao.save(entity);
        saveTaskList("控制风险评估",save);
    }

    /**
     * Links one new task-list row, with state 1, to the saved point through its id. createTaskList
     * later finds this row by the same id and moves it to state 2.
     */
    private void saveTaskList(String module,RiskPoint save){
        BpTaskList bpTaskList = new BpTaskList();
        bpTaskList.setDataId(save.getId());
        bpTaskList.setModule(module);
        bpTaskList.setState(1);
        taskListDao.save(bpTaskList);
    }

    /**
     * Copies only the editable descriptive fields onto the stored point. Code, state, levels,
     * evaluations and responsibility are left untouched. An unknown id does nothing, with no
     * error. The stored point must already have a district, because its id is compared before
     * anything is replaced.
     */
    @Override
    public void update(RiskPoint entity,Long riskDistrictId) throws Exception {
        RiskPoint content = dao.findById(entity.getId()).orElse(null);
        if(content != null){
            // The district is looked up again only when the id really changes, which saves a query
            // when the form resends the same district.
            if(!content.getRiskDistrict().getId().equals(riskDistrictId)){
                content.setRiskDistrict(riskDistrctService.findById(riskDistrictId));
            }
            content.setName(entity.getName());
            content.setDescription(entity.getDescription());
            content.setAccidentType(entity.getAccidentType());
            content.setStandard(entity.getStandard());
            content.setUnstandardSituationConsequence(entity.getUnstandardSituationConsequence());
            content.setType(entity.getType());
            dao.save(content);
        }
    }
    
    /**
     * Always restricts to points in the NORMAL state. The name/code, type and district filters are
     * ANDed on only when present. Name or code matches a substring of either column, so the search
     * "A1" matches the code "RA12" as well as the name "A1 tank".
     */
    @Override
	public Page<RiskPointListBean> findByPage(Pageable page,RiskPointListBean.Search search) {
		QRiskPoint point = QRiskPoint.riskPoint;
		Predicate p = point.state.eq(RiskPointStates.NORMAL.getCode());
		if (search.getNameOrCode() != null) {
			p = ExpressionUtils.and(p, ExpressionUtils.or(point.code.contains(search.getNameOrCode()),
					point.name.contains(search.getNameOrCode())));
		}
		if (search.getType() != null) {
			p = ExpressionUtils.and(p, point.type.eq(search.getType()));
		}
		if (search.getRiskDistrictId() != null) {
			p = ExpressionUtils.and(p, point.riskDistrict.id.eq(search.getRiskDistrictId()));
		}
		// p always carries at least the state filter when this line runs.
		Page<RiskPoint> pageData = p == null ? dao.findAll(page) : dao.findAll(p, page);
        return convertPageData(pageData);
	}

	/**
	 * Convenience overload: it filters only by district, still within the NORMAL state that the
	 * main overload enforces.
	 */
	@Override
	public Page<RiskPointListBean> findByPage(Pageable page,Long riskDistrictId) {
		RiskPointListBean.Search search = new RiskPointListBean.Search();
		search.setRiskDistrictId(riskDistrictId);
		return findByPage(page, search);
	}

    /**
     * Maps each entity onto a list bean while keeping the paging metadata of the source page. The
     * district must be non-null, since its id and name are read directly.
     */
    private Page<RiskPointListBean> convertPageData(Page<RiskPoint> pageData) {
        return PageDataUtils.convertPageData(pageData,
                new PageDataUtils.PageDataConvert<RiskPointListBean, RiskPoint>() {
            @Override
            public RiskPointListBean convert(RiskPoint rp) {
            	RiskPointListBean bean = new RiskPointListBean();
            	bean.setId(rp.getId());
            	bean.setName(rp.getName());
            	bean.setCode(rp.getCode());
            	bean.setRiskDistrictId(rp.getRiskDistrict().getId());
            	bean.setRiskDistrctName(rp.getRiskDistrict().getName());
            	bean.setState(rp.getState());
            	bean.setType(rp.getType());
            	bean.setTypeName(RiskPointTypes.findNameByCode(rp.getType()));
            	bean.setDescription(rp.getDescription());
                extractRiskIdentifyContent(rp, bean);
                bean.setUnstandardSituationConsequence(rp.getUnstandardSituationConsequence());
            	bean.setStandard(rp.getStandard());
            	bean.setAccidentType(rp.getAccidentType());
            	return bean;
            }

            // Uses RiskPointUtil's web rendering of the point's identification content. Keeping it
            // in its own method lets a subclass of this converter supply different text.
            protected void extractRiskIdentifyContent(RiskPoint rp, RiskPointListBean bean) {
                bean.setRiskContentIdentify(RiskPointUtil.extractRiskIdentifyContentForWeb(rp));
            }
        });
    }

    @Override
    public void delete(Long id){
        dao.deleteById(id);
    }

    @Override
    public RiskPoint findById(Long id) {
        return dao.findById(id).orElse(null);
    }


	/**
	 * The point must exist, or Assert throws with the message given. The user lookup uses
	 * Optional.get, so an unknown responsible person id throws NoSuchElementException before
	 * anything is saved.
	 */
	@Override
	public void setControlLevel(RiskPointControlLevelBean bean) {
		RiskPoint point = findById(bean.getId());
		Assert.notNull(point, "对应的风险点不存在");
		point.setControlLevelId(bean.getControlLevelId());
		point.setResponsibleDepart(departService.findById(bean.getResponsibleDepartId()));
		point.setResponsibleUser(userDao.findById(bean.getResponsiblePersonId()).get());
		dao.save(point);
	}
    
    /**
     * Unlike findByPage, this has no state filter, so initial points created by the "New"
     * evaluation methods also appear. Each filter is ANDed only when present. If no filter is
     * given, the predicate stays null and all points are paged.
     */
    @Override
	public Page<RiskLevelListBean> findRiskLevelControlPage(Pageable page, RiskLevelListSearchBean search) {
		QRiskPoint point = QRiskPoint.riskPoint;
		Predicate predicate = null;
		if (search.getNameOrCode() != null) {
			predicate= ExpressionUtils.or(point.name.like("%"+search.getNameOrCode()+"%"), point.code.like("%"+search.getNameOrCode()+"%"));
		}
		if (search.getRiskDistrictId() != null) {
			BooleanExpression eq = point.riskDistrict.id.eq(search.getRiskDistrictId());
			predicate = predicate == null ? eq : ExpressionUtils.and(predicate, eq);
		}
		if (search.getRiskLevel() != null) {
			BooleanExpression eq = point.riskLevel.eq(search.getRiskLevel());
			predicate = predicate == null ? eq : ExpressionUtils.and(predicate, eq);
		}
		Page<RiskPoint> all = predicate == null ? dao.findAll(page) : dao.findAll(predicate, page);
		return PageDataUtils.convertPageData(all, new PageDataUtils.PageDataConvert<RiskLevelListBean, RiskPoint>() {
			@Override
			public RiskLevelListBean convert(RiskPoint f) {
				RiskLevelListBean bean = new RiskLevelListBean();
				bean.setId(f.getId());
				bean.setCode(f.getCode());
				bean.setName(f.getName());
				bean.setType(RiskPointTypes.findNameByCode(f.getType()));
				bean.setRiskDistrictId(f.getRiskDistrict().getId());
				// PropertyUtils.extractValue reads the named property by reflection. The
				// responsible depart and user lines below read it the same way, so each may be
				// absent. The district id one line up, though, is read directly.
				bean.setRiskDistrctName(PropertyUtils.extractValue(f.getRiskDistrict(), "name", String.class));
				bean.setRiskLevel(f.getRiskLevel());
				bean.setRiskLevelName(RiskLevels.findRiskLevelName(f.getRiskLevel()));
				bean.setControlLevelId(f.getControlLevelId());
				// The control level id is optional. Only a set id is narrowed to int and looked up
				// for its display name.
				if (f.getControlLevelId() != null) {
					bean.setControlLevelName(ControlLevels.findControlLevelName(f.getControlLevelId().intValue()));
				}
				bean.setResponsibleDepartId(PropertyUtils.extractValue(f.getResponsibleDepart(), "id", Long.class));
				bean.setResponsibleDepartName(PropertyUtils.extractValue(f.getResponsibleDepart(), "name", String.class));
				bean.setResponsiblePersonId(PropertyUtils.extractValue(f.getResponsibleUser(), "id", Long.class));
				bean.setResponsiblePersonName(PropertyUtils.extractValue(f.getResponsibleUser(), "realName", String.class));
				return bean;
			}
		});
	}
    
    /**
     * Builds the same optional AND chain as the risk-level page, plus the evaluation-state and
     * type filters.
     */
    @Override
	public Page<RiskPointInDistrictListBean> findRiskPointsInDistrictPage(Pageable page,
			RiskPointControlRiskListSearchBean condition) {
		QRiskPoint point = QRiskPoint.riskPoint;
		Predicate predicate = null;
		if (condition.getNameOrCode() != null) {
			predicate= ExpressionUtils.or(point.name.like("%"+condition.getNameOrCode()+"%"), point.code.like("%"+condition.getNameOrCode()+"%"));
		}
		if (condition.getRiskDistrictId() != null) {
			BooleanExpression eq = point.riskDistrict.id.eq(condition.getRiskDistrictId());
			predicate = predicate == null ? eq : ExpressionUtils.and(predicate, eq);
		}
		if (condition.getRiskLevel() != null) {
			BooleanExpression eq = point.riskLevel.eq(condition.getRiskLevel());
			predicate = predicate == null ? eq : ExpressionUtils.and(predicate, eq);
		}
		// The value 0 requires both stored flags to be 0. Any other value, for example 1 or 2,
		// requires at least one flag to be 1.
		if (condition.getEvaluationState() != null) {
			if (condition.getEvaluationState() == 0) {
				//都没有评估
				Predicate and = ExpressionUtils.and(point.sclEvaluationState.eq(0), point.jhaEvaluationState.eq(0));
				predicate = predicate == null ? and : ExpressionUtils.and(predicate, and);
			}else {
				Predicate p = ExpressionUtils.or(point.sclEvaluationState.eq(1), point.jhaEvaluationState.eq(1));
				predicate = predicate == null ? p : ExpressionUtils.and(predicate, p);
			}			
		}
		if (condition.getType() != null) {
			BooleanExpression p = point.type.eq(condition.getType());
			predicate = predicate == null ? p : ExpressionUtils.and(predicate, p);
		}
		Page<RiskPoint> all = predicate == null ? dao.findAll(page) : dao.findAll(predicate, page);
		return PageDataUtils.convertPageData(all, new PageDataUtils.PageDataConvert<RiskPointInDistrictListBean, RiskPoint>() {
			@Override
			public RiskPointInDistrictListBean convert(RiskPoint f) {
				RiskPointInDistrictListBean bean = new RiskPointInDistrictListBean();
				bean.setId(f.getId());
				bean.setCode(f.getCode());
				bean.setName(f.getName());
				bean.setRiskDistrictId(f.getRiskDistrict().getId());
				bean.setRiskDistrctName(PropertyUtils.extractValue(f.getRiskDistrict(), "name", String.class));
				bean.setRiskLevel(f.getRiskLevel());
				bean.setRiskLevelName(RiskLevels.findRiskLevelName(f.getRiskLevel()));
				bean.setType(f.getType());
				bean.setTypeName(RiskPointTypes.findNameByCode(f.getType()));
				// The state shown is computed from the repository's most important evaluations,
				// not from the stored flags the filter above used. Each row therefore costs two
				// repository lookups.
				if (findJhaEvaluation(f)==null && findSclEvaluation(f)==null) {
					bean.setEvaluationState(0);
				}else {
					bean.setEvaluationState(1);
				}
				return bean;
			}
		});
	}

    /**
     * The order matters. The point is saved with its new SCL link before the repository entry is
     * added. updateRiskPointRiskLevel then reads the EFFECTIVE entries, so it must run after the
     * new entry is added and the older SCL entries have been set OUT_OF_DATE, or the new level
     * would be missed.
     */
    @Override
    public RiskEvaluationRepo doSclEvaluation(RiskSclEvaluationBean bean) {
        // 更新风险点
        RiskPoint point = dao.getOne(bean.getId());
        // 更新风险点的评估结果
        RiskPointEvaluationScl scl = evaluationSclService.doEvaluation(point, bean);
        point.setSclEvaluationState(1);
        point.setRiskPointEvaluationScl(scl);
        point.setLastEvaluationTime(new Date());
        dao.save(point);
        // 风险评估更新完成后更新任务列表
        createTaskList(point);

        // 更新评估的存储库
        RiskEvaluationRepo repo = riskEvaluationRepoService.addRiskPointEvaluation(point, EvaluationTypes.SCL, "LSR", scl.getId(), EvaluationStates.EFFECTIVE, scl.getRiskLevel());
        // 更新其他的为过期
        riskEvaluationRepoService.updateStateForStaticEvaluationOfRiskPoint(point.getId(), EvaluationTypes.SCL, EvaluationStates.OUT_OF_DATE, repo.getId());
        // 更新风险点的风险等级
        updateRiskPointRiskLevel(point.getId());
        // 更新风险分区的风险等级
        riskDistrctService.updateDistrictRiskLevel(point.getRiskDistrict().getId());

        return repo;
    }

    /**
     * Records a provisional SCL evaluation, entered as UNEFFECTIVE. It does not change the point's
     * evaluation flag, its link or its risk level. updateEvaluationStatus and
     * updateRiskPointRiskLevel are the methods here that do those things.
     */
    @Override
    public RiskEvaluationRepo doSclEvaluationNew(RiskSclEvaluationNewBean bean) {
        RiskPoint point = null;
        RiskSclEvaluationBean evaluationBean = new RiskSclEvaluationBean();
        // copyProperties copies the matching-named properties. The id is then set by hand, because
        // this bean carries the point's id as riskPointId.
        BeanUtils.copyProperties(bean, evaluationBean);
        if (bean.getRiskPointId() != null) {
            point = dao.getOne(bean.getRiskPointId());
            evaluationBean.setId(bean.getRiskPointId());
            createTaskList(point);
        }else{
            // With no point id given, a new job-activity point is created in the INITIAL state
            // with a generated code and the named district. Because of that state it is hidden
            // from findByPage, which filters on NORMAL.
            point = new RiskPoint();
            point.setType(RiskPointTypes.JOB_ACTIVITY.getCode()); 
            point.setName(bean.getRiskPointName());
            point.setCode(bizCodeGeneratorFacade.fengXianDian());
            point.setRelatedModule(bean.getModuleName());
            point.setState(RiskPointStates.INITIAL.getCode());
            point.setRiskDistrict(riskDistrctService.findById(bean.getRiskDistrictId()));
            // Saving first gives the new point the id that the evaluation bean and the repository
            // entry need.
            dao.save(point);
            evaluationBean.setId(point.getId());
        }

        // 更新评估结果
        RiskPointEvaluationScl scl = evaluationSclService.doEvaluation(point, evaluationBean);

        // 更新评估的存储库
        return riskEvaluationRepoService.addRiskPointEvaluation(point, EvaluationTypes.SCL, "LSR", scl.getId(), EvaluationStates.UNEFFECTIVE, scl.getRiskLevel());
    }
    

	/**
	 * Follows the same order as doSclEvaluation for the JHA type. The EFFECTIVE entry must exist,
	 * and the older JHA entries must be set out of date, before the risk level is recalculated
	 * from the effective entries.
	 */
	@Override
	public RiskEvaluationRepo doJhaEvaluation(RiskJhaEvaluationBean bean) {
		RiskPoint point = dao.getOne(bean.getId());
        RiskPointEvaluationJha jha = evaluationJhaService.doEvaluation(point, bean);
        point.setJhaEvaluationState(1);
        point.setRiskPointEvaluationJha(jha);
        point.setLastEvaluationTime(new Date());
        dao.save(point);
        createTaskList(point);

        // 更新评估的存储库
        RiskEvaluationRepo repo = riskEvaluationRepoService.addRiskPointEvaluation(point, EvaluationTypes.JHA, "LEC", jha.getId(), EvaluationStates.EFFECTIVE, jha.getRiskLevel());
        // 更新其他的为过期
        riskEvaluationRepoService.updateStateForStaticEvaluationOfRiskPoint(point.getId(), EvaluationTypes.JHA, EvaluationStates.OUT_OF_DATE, repo.getId());
        // 更新风险点的风险等级
        updateRiskPointRiskLevel(point.getId());
        // 更新风险分区的风险等级
        riskDistrctService.updateDistrictRiskLevel(point.getRiskDistrict().getId());

        return repo;
	}


    /**
     * Every task row whose lookup by this point's id returns it is moved to state 2, stamped with
     * the current time and the current user from Context, and saved one by one. A null result is
     * skipped. An empty list saves nothing.
     */
    protected void createTaskList(RiskPoint point){
        //更新任务列表
        List<BpTaskList> byId = taskListService.findById(point.getId());
        if(byId != null){
            for (BpTaskList bpTaskList : byId) {
                bpTaskList.setState(2);
                bpTaskList.setDetail("控制风险评估完成");
                bpTaskList.setHandleRemark("控制风险评估完成");
                bpTaskList.setHandleTime(new Date());
                bpTaskList.setHandleUserId(Context.getCurrentUserId());
                taskListDao.save(bpTaskList);
            }
        }
    }

	/**
	 * getOne gives a lazy reference, so an unknown id fails only when the detail code first reads
	 * a field, not here.
	 */
	@Override
	public RiskPointEvaluationDetailBean queryEvaluationDetail(Long id) {
		RiskPoint p = dao.getOne(id);
		return queryEvaluationDetail(p);
	}

	/**
	 * The overall level and the level-name fields both mirror the point's stored risk level. The
	 * analysis time, user, control number and job come from whichever of the two most important
	 * evaluations has the later analysis time.
	 */
	private RiskPointEvaluationDetailBean queryEvaluationDetail(RiskPoint p) {
		RiskPointEvaluationDetailBean b = new RiskPointEvaluationDetailBean();
		b.setId(p.getId());
		b.setName(p.getName());
		b.setCode(p.getCode());
		b.setRiskDistrictId(p.getRiskDistrict().getId());
		b.setRiskDistrictName(p.getRiskDistrict().getName());
		b.setRiskLevel(p.getRiskLevel());
		b.setRiskLevelName(RiskLevels.findRiskLevelName(p.getRiskLevel()));
		b.setLevel(p.getRiskLevel());
		b.setLevelName(b.getRiskLevelName());

		RiskPointEvaluationJha jha = findJhaEvaluation(p);
		RiskPointEvaluationScl scl = findSclEvaluation(p);

		b.setRiskTypeName(getRiskType(p.getType()));
		// Only the "job" and "device" type codes fill a description, from different fields:
		// standard for jobs, description for devices. Other types leave it empty.
		if("job".equals(p.getType())){
			b.setDescription(p.getStandard());
		}else if("device".equals(p.getType())){
			b.setDescription(p.getDescription());
		}
		if (jha!=null && scl != null) {
			// compareTo must be strictly positive for the JHA to win, so equal analysis times
			// choose the SCL. For example, a JHA at 10:05 and an SCL at 10:00 pick the JHA, while
			// both at 10:00 pick the SCL.
			if (jha.getAnalyzeTime().compareTo(scl.getAnalyzeTime()) > 0){
				b.setAnalyzeTime(SimpleDateFormatCache.getYmdhms().format(jha.getAnalyzeTime()));
				b.setAnalyzeUserName(jha.getBaseUser().getRealName());
				b.setInControlCode(jha.getInControlNo());
				if(jha.getBpJob()!=null){
				    b.setJobName(jha.getBpJob().getName());
                }
			}else{
				b.setAnalyzeTime(SimpleDateFormatCache.getYmdhms().format(scl.getAnalyzeTime()));
				b.setAnalyzeUserName(scl.getBaseUser().getRealName());
				b.setInControlCode(scl.getInControlNo());
				if(scl.getBpJob()!=null){
				    b.setJobName(scl.getBpJob().getName());
                }
			}
		}else if(jha!=null){
			b.setAnalyzeTime(SimpleDateFormatCache.getYmdhms().format(jha.getAnalyzeTime()));
			b.setAnalyzeUserName(jha.getBaseUser().getRealName());
			b.setInControlCode(jha.getInControlNo());
			if(jha.getBpJob() != null){
                b.setJobName(jha.getBpJob().getName());
            }
		}else if(scl!=null){
			b.setAnalyzeTime(SimpleDateFormatCache.getYmdhms().format(scl.getAnalyzeTime()));
			b.setAnalyzeUserName(scl.getBaseUser().getRealName());
			b.setInControlCode(scl.getInControlNo());
			if(scl.getBpJob() != null){
                b.setJobName(scl.getBpJob().getName());
            }
		}
		// Both converted evaluations are attached whichever one supplied the header fields. A
		// missing evaluation becomes null.
		b.setJha(convertJha(jha));
		b.setScl(convertScl(scl));
		return b;
	}

	/**
	 * Reads from the repository service rather than from the point's stored SCL link, so
	 * deleteEvaluation's clearing of that link does not change the result.
	 */
	protected RiskPointEvaluationScl findSclEvaluation(RiskPoint p) {
		RiskPointEvaluationScl scl = riskEvaluationRepoService.findMostImportantSclOfRiskPoint(p.getId());
		return scl;
	}

	protected RiskPointEvaluationJha findJhaEvaluation(RiskPoint p) {
		RiskPointEvaluationJha jha = riskEvaluationRepoService.findMostImportantJhaOfRiskPoint(p.getId());
		return jha;
	}

	private String getRiskType(String type) {
		return RiskPointTypes.findNameByCode(type);
	}

	/**
	 * Returns null for null input so that callers can pass lookups that may be empty. The analysis
	 * time is formatted with the cached year-to-second formatter.
	 */
	private RiskPointEvaluationBean convertScl(RiskPointEvaluationScl scl) {
		if (scl == null) {
			return null;
		}
		RiskPointEvaluationBean b = new RiskPointEvaluationBean();
		b.setId(scl.getId());
		b.setAnalyzeUserId(scl.getBaseUser().getId());
		// The production facility is optional. Its id and name are set only when one is present.
		if (scl.getBpProductionFacility() != null) {
			b.setFacilityId(scl.getBpProductionFacility().getId());
			b.setFacilityName(scl.getBpProductionFacility().getName());
		}
		b.setInControlCode(scl.getInControlNo());
		b.setAnalyzeTime(SimpleDateFormatCache.getYmdhms().format(scl.getAnalyzeTime()));
		b.setAnalyzeUserName(scl.getBaseUser().getRealName());
		b.setRiskLevel(scl.getRiskLevel());
		b.setRiskLevelName(RiskLevels.findRiskLevelName(scl.getRiskLevel()));
		b.setItems(convertSclItems(scl.getRiskPointEvaluationSclItems()));
		return b;
	}

	/**
	 * The list is sized to the set, but its order follows the set's iteration order, so the item
	 * order is not guaranteed across calls.
	 */
	private List<RiskPointEvaluationItemBean> convertSclItems(Set<RiskPointEvaluationSclItem> items) {
		List<RiskPointEvaluationItemBean> list = new ArrayList<>(items.size());
		for (RiskPointEvaluationSclItem item : items) {
			RiskPointEvaluationItemBean b = new RiskPointEvaluationItemBean();
			b.setId(item.getId());
			b.setCheckItem(item.getCheckItem());
			b.setConsequence(item.getConsequence());
			b.setRiskLevel(item.getRiskLevel());
			b.setRiskLevelName(RiskLevels.findRiskLevelName(item.getRiskLevel()));
			b.setControlMethodEmegency(item.getControlMethodEmegency());
			b.setControlMethodManage(item.getControlMethodManage());
			b.setControlMethodProtect(item.getControlMethodProtect());
			b.setControlMethodTech(item.getControlMethodTech());
			b.setControlMethodTrain(item.getControlMethodTrain());
			b.setStandard(item.getStandard());
			b.setLikehood(item.getLikehood());
			b.setSeverity(item.getSeverity());
			b.setRiskValue(item.getRiskValue());
			list.add(b);
		}

		return list;
	}

	/**
	 * Carries the JHA-specific exposure, consequence level and danger fields in place of the SCL's
	 * severity and risk value. The same item bean type serves both.
	 */
	private List<RiskPointEvaluationItemBean> convertJhaItems(Set<RiskPointEvaluationJhaItem> items) {
		List<RiskPointEvaluationItemBean> list = new ArrayList<>(items.size());
		for (RiskPointEvaluationJhaItem item : items) {
			RiskPointEvaluationItemBean b = new RiskPointEvaluationItemBean();
			b.setId(item.getId());
			b.setCheckItem(item.getCheckItem());
			b.setConsequence(item.getConsequence());
			b.setRiskLevel(item.getRiskLevel());
			b.setRiskLevelName(RiskLevels.findRiskLevelName(item.getRiskLevel()));
			b.setControlMethodEmegency(item.getControlMethodEmegency());
			b.setControlMethodManage(item.getControlMethodManage());
			b.setControlMethodProtect(item.getControlMethodProtect());
			b.setControlMethodTech(item.getControlMethodTech());
			b.setControlMethodTrain(item.getControlMethodTrain());
			b.setRiskSource(item.getRiskSource());
			b.setLikehood(item.getLikehood());
			b.setExposure(item.getExposure());
			b.setConsequenceLevel(item.getConsequenceLevel());
			b.setDanger(item.getDanger());
			list.add(b);
		}

		return list;
	}

	/**
	 * Shares the SCL output bean but sets jobActivity instead of facility data. Like convertScl,
	 * it returns null for null input.
	 */
	private RiskPointEvaluationBean convertJha(RiskPointEvaluationJha jha) {
		if (jha == null) {
			return null;
		}
		RiskPointEvaluationBean b = new RiskPointEvaluationBean();
		b.setId(jha.getId());
		b.setAnalyzeUserId(jha.getBaseUser().getId());
		b.setAnalyzeTime(SimpleDateFormatCache.getYmdhms().format(jha.getAnalyzeTime()));
		b.setAnalyzeUserName(jha.getBaseUser().getRealName());
		b.setRiskLevel(jha.getRiskLevel());
		b.setInControlCode(jha.getInControlNo());
		b.setJobActivity(jha.getJobActivity());
		b.setRiskLevelName(RiskLevels.findRiskLevelName(jha.getRiskLevel()));
		b.setItems(convertJhaItems(jha.getRiskPointEvaluationJhaItems()));
		return b;
	}

	/**
	 * Each point on the page is expanded through queryEvaluationDetail and then gets its control
	 * level, department and person. That means two repository lookups per row. The page wraps the
	 * built list with the query's total count, so the paging counts stay right.
	 */
	@Override
	public Page<RiskPointEvaluationDetailBean> findSafetyControlListPage(Pageable page,
			RiskPointSafetyControlListSearchBean condition) {
		QRiskPoint point = QRiskPoint.riskPoint;
		Predicate predicate = null;
		if (condition.getNameOrCode() != null) {
			predicate= ExpressionUtils.or(point.name.like("%"+condition.getNameOrCode()+"%"), point.code.like("%"+condition.getNameOrCode()+"%"));
		}
		if (condition.getRiskDistrictId() != null) {
			BooleanExpression eq = point.riskDistrict.id.eq(condition.getRiskDistrictId());
			// Unlike the other list queries, here the new condition is ANDed onto predicate
			// without first checking it for null.
			predicate = ExpressionUtils.and(predicate, eq);
		}
		if (condition.getRiskLevel() != null) {
			BooleanExpression eq = point.riskLevel.eq(condition.getRiskLevel());
			predicate = ExpressionUtils.and(predicate, eq);
		}
		Page<RiskPoint> all = predicate == null ? dao.findAll(page) : dao.findAll(predicate, page);
		List<RiskPointEvaluationDetailBean> list = new ArrayList<>();
		for (RiskPoint p : all) {
			RiskPointEvaluationDetailBean evaluationDetail = queryEvaluationDetail(p);
			fillControlLevelInfo(p, evaluationDetail);
			evaluationDetail.setLevel(p.getRiskLevel());
			list.add(evaluationDetail);
		}
		return new PageImpl<RiskPointEvaluationDetailBean>(list, page, all.getTotalElements());
	}

	/**
	 * Each of the three pieces is optional and filled only when set. A point with no responsible
	 * user simply leaves person empty.
	 */
	private void fillControlLevelInfo(RiskPoint p, RiskPointEvaluationDetailBean evaluationDetail) {
		if (p.getControlLevelId() != null) {
			evaluationDetail.setControlLevel(ControlLevels.findControlLevelName(p.getControlLevelId().intValue()));
		}
		BpDepart depart = p.getResponsibleDepart();
		if (depart != null) {
			evaluationDetail.setDepartment(depart.getName());
		}
		BaseUser user = p.getResponsibleUser();
		if (user != null) {
			evaluationDetail.setPerson(user.getRealName());
		}
	}

	/**
	 * The type "scl" is matched ignoring case, while "jha" must be lower case. Any other value
	 * changes nothing. Only the point's link and flag are cleared; the repository entries are left
	 * as they are.
	 */
	@Override
	public void deleteEvaluation(@Valid Long id,@Valid String type) {
		RiskPoint one = dao.getOne(id);
		if("scl".equalsIgnoreCase(type)){
			one.setRiskPointEvaluationScl(null);
			one.setSclEvaluationState(0);
			
			// The level falls back to the other type's most important evaluation, or to null if
			// there is none. For example, removing the SCL while the top JHA has level 2 leaves
			// the point at level 2.
			if (findJhaEvaluation(one)==null) {
				one.setRiskLevel(null);
			}else{
				one.setRiskLevel(findJhaEvaluation(one).getRiskLevel());
			}
			dao.save(one);
		}else if("jha".equals(type)){
			one.setRiskPointEvaluationJha(null);
			one.setJhaEvaluationState(0);
			
			if (findSclEvaluation(one)==null) {
				one.setRiskLevel(null);
			}else{
				one.setRiskLevel(findSclEvaluation(one).getRiskLevel());
			}
			dao.save(one);
		}
	}

	/**
	 * Pages over (id, type) pairs of past evaluations and loads each one through its own service.
	 * Pairs of an unknown type are skipped, so a page can hold fewer beans than its size while the
	 * total still counts them.
	 */
	@Override
	public Page<RiskPointEvaluationBean> findRiskPointEvaluationHistory(Pageable page, Long id,
			RiskPointSafetyControlListSearchBean condition) {
		Page<RiskPointEvaluationHistoryId> ids = dao.findEvaluationHistoryById(id, page);
		List<RiskPointEvaluationBean> list = new ArrayList<>();
		System.out.println(ids.getTotalElements());
		for (RiskPointEvaluationHistoryId t : ids) {
			long evaluationId = t.getId();
			System.out.println(evaluationId);
			String type = t.getType();
			if ("jha".equals(type)) {
				RiskPointEvaluationJha jha = evaluationJhaService.findById(evaluationId);
				list.add(convertJha(jha));
			}else if("scl".equals(type)){
				RiskPointEvaluationScl scl = evaluationSclService.findById(evaluationId);
				list.add(convertScl(scl));
			}
		}
		return new PageImpl<RiskPointEvaluationBean>(list, page, ids.getTotalElements());
	}

    /**
     * This JHA counterpart of doSclEvaluationNew records the result as UNEFFECTIVE. It leaves the
     * point's JHA flag, link and risk level untouched.
     */
    @Override
	public RiskEvaluationRepo doJhaEvaluation(RiskJhaEvaluationNewBean bean) {
		RiskPoint point = null;
		RiskJhaEvaluationBean evaluationBean = new RiskJhaEvaluationBean();
		BeanUtils.copyProperties(bean, evaluationBean);
		if (bean.getRiskPointId() != null) {
			point = dao.getOne(bean.getRiskPointId());
			evaluationBean.setId(bean.getRiskPointId());
		} else {
			point = new RiskPoint();
			point.setType(RiskPointTypes.JOB_ACTIVITY.getCode());
			point.setName(bean.getRiskPointName());
			point.setCode(bizCodeGeneratorFacade.fengXianDian());
			point.setRelatedModule(bean.getModuleName());
			point.setState(RiskPointStates.INITIAL.getCode());
			point.setRiskDistrict(riskDistrctService.findById(bean.getRiskDistrictId()));
			dao.save(point);
			evaluationBean.setId(point.getId());
		}

		RiskPointEvaluationJha jha = evaluationJhaService.doEvaluation(point, evaluationBean);
		// 更新评估的存储库
		return riskEvaluationRepoService.addRiskPointEvaluation(point, EvaluationTypes.JHA, "LEC", jha.getId(), EvaluationStates.UNEFFECTIVE,
				jha.getRiskLevel());
	}

	/**
	 * Takes the smallest numeric level among the EFFECTIVE repository entries. For example,
	 * entries at 3, 2 and 4 give 2. With no effective entries the level becomes null. The district
	 * level is then recomputed, so callers need not do it themselves.
	 */
	@Override
	public void updateRiskPointRiskLevel(Long id) {
		RiskPoint point = findById(id);
		// 根据评估表的有效性，选择最优的风险等级，保存更新风险点
		List<RiskEvaluationRepo> evaluations = riskEvaluationRepoService.findByRiskPointIdAndState(id, EvaluationStates.EFFECTIVE);
		if (evaluations.size() > 0) {
			// Starting at Integer.MAX_VALUE means the first entry always replaces it.
			Integer riskLevel = Integer.MAX_VALUE;
			for (RiskEvaluationRepo e : evaluations) {
				if (e.getRiskLevel() < riskLevel) {
					riskLevel = e.getRiskLevel();
				}
			}
			point.setRiskLevel(riskLevel);
		} else {
			point.setRiskLevel(null);
		}
		dao.save(point);
		// 更新风险分区的风险等级
		riskDistrctService.updateDistrictRiskLevel(point.getRiskDistrict().getId());
	}

	/**
	 * Marks the chosen evaluation as the point's current one of its type. The last-evaluation time
	 * comes from the evaluation's creation time, not from now. The risk level is not recomputed
	 * here. Types other than SCL and JHA are ignored.
	 */
	@Override
	public void updateEvaluationStatus(Long riskPointId, EvaluationTypes type, Long evaluationId) {
		RiskPoint riskPoint = findById(riskPointId);
		if (type == EvaluationTypes.SCL) {
			RiskPointEvaluationScl scl = evaluationSclService.findById(evaluationId);
			riskPoint.setSclEvaluationState(1);
			riskPoint.setLastEvaluationTime(scl.getCreateTime());
			riskPoint.setRiskPointEvaluationScl(scl);
			dao.save(riskPoint);
		}else if (type == EvaluationTypes.JHA) {
			RiskPointEvaluationJha jha = evaluationJhaService.findById(evaluationId);
			riskPoint.setJhaEvaluationState(1);
			riskPoint.setLastEvaluationTime(jha.getCreateTime());
			riskPoint.setRiskPointEvaluationJha(jha);
			dao.save(riskPoint);
		}
	}

	/**
	 * An unknown id is ignored without an error.
	 */
	@Override
	public void updateRiskPointState(Long id, RiskPointStates state) {
		RiskPoint point = findById(id);
		if (point != null) {
			point.setState(state.getCode());
			dao.save(point);
		}
	}

	/**
	 * Returns the converted most important evaluation of the requested type, matched ignoring
	 * case. If the point has none and useOthersEvaluation is true, it falls back to the latest
	 * evaluation of that type system-wide, so another point's items can act as a starting
	 * template. An unknown type gives null.
	 */
	@Override
	public Object queryEvaluationTemplate(Long id, String type, boolean useOthersEvaluation) {		
		if (EvaluationTypes.SCL.getCode().equalsIgnoreCase(type)) {
			RiskPointEvaluationScl scl = riskEvaluationRepoService.findMostImportantSclOfRiskPoint(id);
			if (scl == null && useOthersEvaluation) {
				// 查找最新的评估，然后放到模板上
				scl = riskEvaluationRepoService.findLatestSclEvaluation();
			}
			return scl == null ? null : convertScl(scl);
		} else if (EvaluationTypes.JHA.getCode().equalsIgnoreCase(type)) {
			RiskPointEvaluationJha jha = riskEvaluationRepoService.findMostImportantJhaOfRiskPoint(id);
			if (jha == null && useOthersEvaluation) {
				// 查找最新的评估，然后放到模板上
				jha = riskEvaluationRepoService.findLatestJhaEvaluation();
			}
			return jha == null ? null : convertJha(jha);
		}
		return null;
	}
    
}
