/*
 * REST endpoints under /risk/point that manage risk points and their evaluations: create, update
 * and delete points, paged listings, control-level setting, SCL and JHA evaluations, and
 * evaluation detail, template and history lookups. Each handler hands its request parameters or
 * bound beans to RiskPointService, or RiskDistrictService for the district lookup in add, and
 * wraps the outcome in a ResultBean. Any exception is logged and answered with code 101 and a
 * fixed message, so errors never propagate out of a handler. Request checks in the handlers answer
 * 102 for a missing primary key, 105 for a missing district and 400 for incomplete evaluation
 * targets.
 */
package com.altetor.wwyt.risk.controller;

import cn.telvovik.common.springmvc.validate.constraints.NotNull;

import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.common.util.PageDataUtils;
import com.altetor.wwyt.core.enums.RiskLevels;
import com.altetor.wwyt.risk.bean.RiskJhaEvaluationBean;
import com.altetor.wwyt.risk.bean.RiskJhaEvaluationNewBean;
import com.altetor.wwyt.risk.bean.RiskLevelListBean;
import com.altetor.wwyt.risk.bean.RiskLevelListSearchBean;
import com.altetor.wwyt.risk.bean.RiskPointControlLevelBean;
import com.altetor.wwyt.risk.bean.RiskPointControlRiskListSearchBean;
import com.altetor.wwyt.risk.bean.RiskPointEvaluationBean;
import com.altetor.wwyt.risk.bean.RiskPointEvaluationDetailBean;
import com.altetor.wwyt.risk.bean.RiskPointInDistrictListBean;
import com.altetor.wwyt.risk.bean.RiskPointListBean;
import com.altetor.wwyt.risk.bean.RiskPointSafetyControlListSearchBean;
import com.altetor.wwyt.risk.bean.RiskSclEvaluationBean;
import com.altetor.wwyt.risk.bean.RiskSclEvaluationNewBean;
import com.altetor.wwyt.risk.entity.RiskDistrict;
import com.altetor.wwyt.risk.entity.RiskEvaluationRepo;
import com.altetor.wwyt.risk.entity.RiskPoint;
import com.altetor.wwyt.risk.service.RiskDistrictService;
import com.altetor.wwyt.risk.service.RiskPointService;

import java.util.HashMap;
import java.util.Map;

import javax.validation.Valid;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/risk/point")
public class RiskPointController {

	/**
	 * Shared by every handler; each catch block logs the full exception here while the client only
	 * sees a fixed message.
	 */
	private static final Logger logger = LoggerFactory.getLogger(RiskPointController.class);

	@Autowired
	private RiskPointService riskPointService;
	/**
	 * Used only by add to resolve the district entity; update forwards the raw district id to the
	 * point service instead.
	 */
	@Autowired
	private RiskDistrictService riskDistrctService;

	/**
	 * 创建风险point
	 *
	 * @param entity
	 * @return Object
	 */
	@RequestMapping("add")
	public Object add(@Valid RiskPoint entity, @Valid @NotNull(field = "风险分区") Long riskDistrictId) {
		try {
			// Explicit check so a missing district is answered with code 105 before any lookup or
			// save is attempted.
			if (riskDistrictId == null) {
				return ResultBean.fail(105, "风险分区 必选");
			}
			// The district entity is attached to the point before saving, so the service receives
			// the point with its district relation already set.
			RiskDistrict district = riskDistrctService.findById(riskDistrictId);
			entity.setRiskDistrict(district);
			riskPointService.add(entity);
			return ResultBean.success("");
		} catch (Exception e) {
			logger.error("创建失败", e);
			return ResultBean.fail(101, "创建失败");
		}
	}

	/**
	 * 更新风险point
	 *
	 * @param entity
	 * @return Object
	 */
	@RequestMapping("update")
	public Object update(@Valid RiskPoint entity,
			@Valid @NotNull(field = "风险分区") Long riskDistrictId) {
		try {
			// An update without a primary key is rejected with code 102 before the service is
			// called.
			if (entity.getId() == null) {
				return ResultBean.fail(102, "未指定主键");
			}
			// Unlike add, the district id is not resolved here; the service receives both the
			// point and the id.
			riskPointService.update(entity, riskDistrictId);
			return ResultBean.success("");
		} catch (Exception e) {
			logger.error("更新失败：#" + entity.getId(), e);
			return ResultBean.fail(101, "更新失败");
		}
	}

	/**
	 * 分页查询风险基本信息
	 *
	 * @param page
	 * @return Object
	 */
	@RequestMapping("page")
	public Object page(Pageable page, RiskPointListBean.Search condition) {
		try {
			// Adds a descending order on code to the requested paging before the query, so the
			// newest codes come first unless the service overrides it.
			page = PageDataUtils.addOrderByDesc(page, "code");
			Page<RiskPointListBean> data = riskPointService.findByPage(page, condition);
			// Content and total count are passed separately so the client can compute the number
			// of pages.
			return ResultBean.pageData(data.getContent(), data.getTotalElements());
		} catch (Exception e) {
			logger.error("分页查询失败", e);
			return ResultBean.fail(101, "分页查询失败");
		}
	}

	/**
	 * 分页查询指定分区下的风险基本信息
	 *
	 * @param page
	 * @return Object
	 */
	@RequestMapping("risk-factor-list")
	public Object getRiskFactorList(Pageable page, Long riskDistrictId) {
		try {
			// Ordered by riskDistrictId rather than code, and queried through the findByPage
			// variant that takes a district id instead of a search bean.
			page = PageDataUtils.addOrderByDesc(page, "riskDistrictId");
			Page<RiskPointListBean> data = riskPointService.findByPage(page, riskDistrictId);
			return ResultBean.pageData(data.getContent(), data.getTotalElements());
		} catch (Exception e) {
			logger.error("分页查询失败", e);
			return ResultBean.fail(101, "分页查询失败");
		}
	}

	/**
	 * 删除风险基本信息
	 *
	 * @param id
	 * @return Object
	 */
	@RequestMapping("delete")
	public Object delete(Long id) {
		try {
			riskPointService.delete(id);
			return ResultBean.success("");
		} catch (Exception e) {
			logger.error("删除失败", e);
			return ResultBean.fail(101, "删除失败");
		}
	}

	/**
	 * 管控等级选择
	 *
	 * @param controlLevelBean
	 * @return
	 */
	@RequestMapping("set-control-level")
	public Object setControl(@Valid RiskPointControlLevelBean controlLevelBean) {
		try {
			riskPointService.setControlLevel(controlLevelBean);
			return ResultBean.success("");
		} catch (Exception e) {
			logger.error("删除失败", e);
			return ResultBean.fail(101, "删除失败");
		}
	}

	/**
	 * 管控等级分页列表
	 *
	 * @param page
	 * @param searchBean
	 * @return
	 */
	@RequestMapping("control-level-page")
	public Object findControlLevelPage(Pageable page, RiskLevelListSearchBean searchBean) {
		try {
			page = PageDataUtils.addOrderByDesc(page, "code");
			Page<RiskLevelListBean> data = riskPointService.findRiskLevelControlPage(page, searchBean);
			return ResultBean.pageData(data.getContent(), data.getTotalElements());
		} catch (Exception e) {
			logger.error("查询失败", e);
			return ResultBean.fail(101, "查询出异常");
		}
	}

	/**
	 * 查询风险分区下所有风险点（风险点评估选择风险点）
	 *
	 * @param page
	 * @param riskDistrictId
	 * @return
	 */
	@RequestMapping("list-in-district")
	public Object findRiskPointsInDistrict(Pageable page,
			@Valid @NotNull(field = "风险区域") Long riskDistrictId, String type) {
		try {
			// Builds the same search bean that control-risk-list binds directly, so both endpoints
			// share one service query; this one adds no ordering to the paging.
			RiskPointControlRiskListSearchBean c = new RiskPointControlRiskListSearchBean();
			c.setRiskDistrictId(riskDistrictId);
			c.setType(type);
			Page<RiskPointInDistrictListBean> data = riskPointService.findRiskPointsInDistrictPage(page,
					c);
			return ResultBean.pageData(data.getContent(), data.getTotalElements());
		} catch (Exception e) {
			logger.error("删除失败", e);
			return ResultBean.fail(101, "删除失败");
		}
	}

	/**
	 * 查询风险点下事故-风险
	 *
	 * @param page
	 * @return
	 */
	@RequestMapping("control-risk-list")
	public Object findControlRiskList(Pageable page, RiskPointControlRiskListSearchBean condition) {
		try {
			// Here the bean is bound straight from the request and a descending code order is
			// added, unlike list-in-district.
			page = PageDataUtils.addOrderByDesc(page, "code");
			Page<RiskPointInDistrictListBean> data = riskPointService.findRiskPointsInDistrictPage(page,
					condition);
			return ResultBean.pageData(data.getContent(), data.getTotalElements());
		} catch (Exception e) {
			logger.error("删除失败", e);
			return ResultBean.fail(101, "删除失败");
		}
	}

	/**
	 * 安全控制措施判据
	 */
	@RequestMapping("do-scl-evaluation")
	public Object doSclEvaluation(@RequestBody @Valid RiskSclEvaluationBean bean) {
		try {
			// The service runs the evaluation and returns the stored record; the response exposes
			// only its id and the readable level name looked up through RiskLevels.
			RiskEvaluationRepo scl = riskPointService.doSclEvaluation(bean);
			Map<String, Object> result = new HashMap<>();
			result.put("id", scl.getId());
			result.put("riskLevelName", RiskLevels.findRiskLevelName(scl.getRiskLevel()));
			return ResultBean.success(result);
		} catch (Exception e) {
			logger.error("评估失败", e);
			return ResultBean.fail(101, "评估失败");
		}
	}

	/**
	 * 安全控制措施判据 新版（可以选择未发布的风险点）
	 */
	@RequestMapping("do-scl-evaluation-new")
	public Object doSclEvaluationNew(@RequestBody @Valid RiskSclEvaluationNewBean bean) {
		try {
			// At least one target must be given: riskPointId null with riskDistrictId 7 passes
			// this check but still needs a non-blank riskPointName below.
			if (bean.getRiskPointId() == null && bean.getRiskDistrictId() == null) {
				return ResultBean.fail(400, "风险点和风险区域不能同时为空");
			}
			//riskPointId为空时必须提供riskPointName
			if (bean.getRiskPointId() == null && StringUtils.isBlank(bean.getRiskPointName())) {
				return ResultBean.fail(400, "必须选择风险点或者风险点名称");
			}
			// Both preconditions hold here, so the service always gets either a point id or a
			// district with a point name.
			RiskEvaluationRepo scl = riskPointService.doSclEvaluationNew(bean);
			Map<String, Object> result = new HashMap<>();
			result.put("id", scl.getId());
			result.put("riskLevelName", RiskLevels.findRiskLevelName(scl.getRiskLevel()));
			return ResultBean.success(result);
		} catch (Exception e) {
			logger.error("评估失败", e);
			return ResultBean.fail(101, "评估失败");
		}
	}

	/**
	 * JHA判据
	 */
	@RequestMapping("do-jha-evaluation")
	@PostMapping
	public Object doJhaEvaluation(@RequestBody @Valid RiskJhaEvaluationBean bean) {
		try {
			RiskEvaluationRepo jha = riskPointService.doJhaEvaluation(bean);
			Map<String, Object> result = new HashMap<>();
			result.put("id", jha.getId());
			// JHA responses carry the raw riskLevel as well as its name, while the SCL responses
			// carry only the name.
			result.put("riskLevel", jha.getRiskLevel());
			result.put("riskLevelName", RiskLevels.findRiskLevelName(jha.getRiskLevel()));
			return ResultBean.success(result);
		} catch (Exception e) {
			logger.error("评估失败", e);
			return ResultBean.fail(101, "评估失败");
		}
	}

	/**
	 * JHA判据 新版（可以选择未发布的风险点）
	 */
	@RequestMapping("do-jha-evaluation-new")
	@PostMapping
	public Object doJhaEvaluation(@RequestBody @Valid RiskJhaEvaluationNewBean bean) {
		try {
			// Like the SCL variant: point (or id) and district may not all be null, otherwise
			// code 400.
			if (bean.getRiskPointId() == null && bean.getId() == null && bean.getRiskDistrictId() == null) {
				return ResultBean.fail(400, "风险点和风险区域不能同时为空");
			}
			//id和riskPointId都为空时必须提供riskPointName
			if (bean.getId() == null && bean.getRiskPointId() == null && StringUtils.isBlank(bean.getRiskPointName())) {
				return ResultBean.fail(400, "必须选择风险点或者风险点名称");
			}
			//如果前端只传递了Id，则改为设置RiskPointId
			if (bean.getRiskPointId() == null && bean.getId() != null) {
				bean.setRiskPointId(bean.getId());
			}
			// By now riskPointId holds id whenever only id was sent: id 12 with riskPointId null
			// reaches the service as riskPointId 12.
			RiskEvaluationRepo jha = riskPointService.doJhaEvaluation(bean);
			Map<String, Object> result = new HashMap<>();
			result.put("id", jha.getId());
			result.put("riskLevel", jha.getRiskLevel());
			result.put("riskLevelName", RiskLevels.findRiskLevelName(jha.getRiskLevel()));
			return ResultBean.success(result);
		} catch (Exception e) {
			logger.error("评估失败", e);
			return ResultBean.fail(101, "评估失败");
		}
	}

	/**
	 * 评估详情
	 */
	@RequestMapping("evaluation-detail")
	public Object queryEvaluationDetail(@Valid @NotNull(field = "ID") Long id) {
		try {
			// The detail bean is returned as the service builds it, wrapped as a success.
			RiskPointEvaluationDetailBean bean = riskPointService.queryEvaluationDetail(id);
			return ResultBean.success(bean);
		} catch (Exception e) {
			logger.error("评估失败", e);
			return ResultBean.fail(101, "评估失败");
		}
	}

	/**
	 * Returns the evaluation template for the given id and type; neither parameter is checked
	 * here, so nulls go straight to the service, and the third argument is always false.
	 */
	@RequestMapping("evaluation-template")
	public Object queryEvaluationTemplate(Long id, String type) {
		try {
			Object template = riskPointService.queryEvaluationTemplate(id, type, false);
			return ResultBean.success(template);
		} catch (Exception e) {
			logger.error("评估失败", e);
			return ResultBean.fail(101, "评估失败");
		}
	}

	/**
	 * 删除评估记录
	 */
	@RequestMapping("delete-evaluation")
	public Object deleteEvaluation(@Valid @NotNull(field = "ID") Long id,
			@Valid @NotNull String type) {
		try {
			// Both id and type are forwarded; the service decides which evaluation record the pair
			// identifies.
			riskPointService.deleteEvaluation(id, type);
			return ResultBean.success("");
		} catch (Exception e) {
			logger.error("删除失败", e);
			return ResultBean.fail(101, "删除失败");
		}
	}

	/**
	 * 安全控制措施列表
	 *
	 * @param page
	 * @param condition
	 * @return
	 */
	@RequestMapping("safety-control-list")
	public Object getSafetyControlList(Pageable page, RiskPointSafetyControlListSearchBean condition) {
		try {
			page = PageDataUtils.addOrderByDesc(page, "code");
			Page<RiskPointEvaluationDetailBean> pageData = riskPointService.findSafetyControlListPage(page,
					condition);
			// Uses the pageData overload that takes the whole Page rather than content and total
			// separately.
			return ResultBean.pageData(pageData);
		} catch (Exception e) {
			logger.error("评估失败", e);
			return ResultBean.fail(101, "评估失败");
		}
	}

	/**
	 * 风险点评估历史
	 *
	 * @param page
	 * @return
	 */
	@RequestMapping("risk-point-evaluation-history")
	public Object getRiskPointEvaluationHistory(Pageable page, Long id,
			RiskPointSafetyControlListSearchBean condition) {
		try {
			// No ordering is added here, so the history comes back in whatever order the request
			// or service sets.
			Page<RiskPointEvaluationBean> pageData = riskPointService.findRiskPointEvaluationHistory(page,
					id, condition);
			return ResultBean.pageData(pageData);
		} catch (Exception e) {
			logger.error("查询评估历史失败", e);
			// Only handler that appends the exception message to the client response; all others
			// return a fixed text.
			return ResultBean.fail(101, "查询评估历史失败:" + e.getMessage());
		}
	}
}
