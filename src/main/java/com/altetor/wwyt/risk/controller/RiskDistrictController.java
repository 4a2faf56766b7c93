/*
 * Exposes HTTP endpoints under /risk/district to create, update, list and delete risk districts,
 * list their stable-risk and evaluation state, and record evaluations. Each handler forwards
 * request-bound parameters to RiskDistrictService, RiskDistrictEvaluationService or
 * SimpleSelectListService and wraps the outcome in a ResultBean. Most handlers catch any
 * exception, log it and answer with failure code 101. Paged handlers first add a descending sort
 * on code to the incoming Pageable. The district page maps each entity through convert, which
 * calls the login-account service once per row to resolve the creator name.
 */
package com.altetor.wwyt.risk.controller;

import com.altetor.wwyt.core.bean.SimpleSelectListBean;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.common.util.PageDataUtils;
import com.altetor.wwyt.core.common.util.SimpleDateFormatCache;
import com.altetor.wwyt.core.service.BaseLoginAccountService;
import com.altetor.wwyt.core.service.SimpleSelectListService;
import com.altetor.wwyt.risk.bean.RiskDistrictEvaluationListBean;
import com.altetor.wwyt.risk.bean.RiskDistrictListBean;
import com.altetor.wwyt.risk.bean.RiskDistrictListSearchBean;
import com.altetor.wwyt.risk.bean.RiskDistrictStableRiskListBean;
import com.altetor.wwyt.risk.bean.RiskDistrictStableRiskListSearchBean;
import com.altetor.wwyt.risk.bean.RiskDistrictStableRiskQueryBean;
import com.altetor.wwyt.risk.entity.RiskDistrict;
import com.altetor.wwyt.risk.entity.RiskDistrictEvaluation;
import com.altetor.wwyt.risk.service.RiskDistrictEvaluationService;
import com.altetor.wwyt.risk.service.RiskDistrictService;

import java.util.ArrayList;
import java.util.List;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/risk/district")
public class RiskDistrictController {

	private static final Logger logger = LoggerFactory.getLogger(RiskDistrictController.class);

	@Autowired
	private RiskDistrictService districtService;

	@Autowired
	private RiskDistrictEvaluationService districtEvaluationService;

	@Autowired
	private BaseLoginAccountService loginAccountService;

	@Autowired
	private SimpleSelectListService simpleSelectListService;

	@SuppressWarnings("unused")
	@RequestMapping("add")
	public Object addDistrict(@Valid RiskDistrict district) {
		// Any exception the service throws becomes failure code 101. Constraint violations found
		// by @Valid are raised by Spring before this body runs, so this catch does not turn them
		// into code 101.
		try {
			districtService.add(district);
			return ResultBean.success("");
		} catch (Exception e) {
			logger.error("生成区域失败", e);
			return ResultBean.fail(101, "生成区域失败");
		}
	}

	@SuppressWarnings("unused")
	@RequestMapping("update")
	public Object updateDistrict(@Valid RiskDistrict district) {
		try {
			// An update needs the primary key. A missing id returns code 102 without calling the
			// service.
			if (district.getId() == null) {
				return ResultBean.fail(102, "未指定主键");
			}
			districtService.update(district);
			return ResultBean.success("");
		} catch (Exception e) {
			logger.error("生成区域失败", e);
			return ResultBean.fail(101, "生成区域失败");
		}
	}

	@RequestMapping("page")
	public Object page(Pageable page, RiskDistrictListSearchBean condition) {
		try {
			// The returned Pageable replaces the incoming one, so the descending order on code is
			// what reaches the query.
			page = PageDataUtils.addOrderByDesc(page, "code");
			Page<RiskDistrict> distrct = districtService.findByPage(page, condition);
			// The list is presized to the page's row count, and iterating the Page walks that same
			// content in order.
			List<RiskDistrictListBean> list = new ArrayList<>(distrct.getContent().size());
			for (RiskDistrict d : distrct) {
				list.add(convert(d));
			}
			// The total element count across all pages is sent, not the list size, so the client
			// can work out how many pages exist.
			return ResultBean.pageData(list, distrct.getTotalElements());
		} catch (Exception e) {
			logger.error("生成区域失败", e);
			return ResultBean.fail(101, "查询区域列表失败");
		}
	}

	/**
	 * 简单列表
	 */
	@RequestMapping("simple-list")
	public Object getSimpleList() {
		try {
			// Builds select entries for every district from its "name" property, with no paging.
			List<SimpleSelectListBean> name = simpleSelectListService.list(RiskDistrict.class, "name");
			return ResultBean.success(name);
		} catch (Exception e) {
			logger.error("生成区域失败", e);
			return ResultBean.fail(101, "查询区域列表失败");
		}
	}

	/**
	 * 简单分页列表
	 */
	@RequestMapping("simple-page")
	public Object getSimplePage(Pageable pageList) {
		try {
			// Gives the same select entries, paged by the caller's Pageable. No default sort is
			// added here, so the order is whatever the request supplies.
			Page<SimpleSelectListBean> name = simpleSelectListService.page(pageList, RiskDistrict.class, "name");
			return ResultBean.pageData(name);
		} catch (Exception e) {
			logger.error("生成区域失败", e);
			return ResultBean.fail(101, "查询区域列表失败");
		}
	}

	/**
	 * Flattens a district into the list bean. createTime is formatted through the cached formatter
	 * from SimpleDateFormatCache.getYmdhms(), and the creator id is turned into an account name by
	 * one loginAccountService lookup per row. A null createTime would make format throw, which
	 * page reports as code 101.
	 */
	private RiskDistrictListBean convert(RiskDistrict d) {
		RiskDistrictListBean bean = new RiskDistrictListBean();
		bean.setId(d.getId());
		bean.setCode(d.getCode());
		bean.setName(d.getName());
		bean.setCreateTime(SimpleDateFormatCache.getYmdhms().format(d.getCreateTime()));
		bean.setCreator(loginAccountService.findAccountNameById(d.getCreateBy()));
		bean.setRemark(d.getRemark());
		bean.setCoordinates(d.getCoordinates());
		return bean;
	}

	@SuppressWarnings("unused")
	@RequestMapping("delete")
	public Object delete(Long id) {
		// There is no try/catch here, so a service exception goes to Spring's own error handling
		// rather than becoming a ResultBean failure.
		districtService.delete(id);
		return ResultBean.success("");
	}

	/**
	 * This overloads stableRiskList by parameter types, and the mapping path tells the two apart.
	 * state is forwarded unchanged and is null when the request omits it.
	 */
	@RequestMapping("evaluation-district-list")
	public Object stableRiskList(Pageable page,Integer state) {
		page = PageDataUtils.addOrderByDesc(page, "code");
		Page<RiskDistrictEvaluationListBean> pageData = districtService.findDistrictEvluationByPage(page, state);
		return ResultBean.pageData(pageData.getContent(), pageData.getTotalElements());
	}

	@RequestMapping("stable-risk-list")
	public Object stableRiskList(Pageable page, RiskDistrictStableRiskListSearchBean condition) {
		try {
			page = PageDataUtils.addOrderByDesc(page, "code");
			// Calls the findByPage overload that takes the stable-risk search bean and already
			// returns list beans, so no convert step is applied.
			Page<RiskDistrictStableRiskListBean> pageData = districtService.findByPage(page, condition);
			return ResultBean.pageData(pageData.getContent(), pageData.getTotalElements());
		} catch (Exception e) {
			logger.error("生成区域失败", e);
			return ResultBean.fail(101, "删除区域失败");
		}
	}

	@RequestMapping("get-stable-risk-evaluation-detail")
	public Object getStableRiskEvaluationDetail(Long riskDisctrictId) {
		try {
			// The service's detail bean is returned as success whatever it contains. Only a thrown
			// exception yields code 101.
			RiskDistrictStableRiskQueryBean data = districtService.findStableRiskEvaluationDetail(riskDisctrictId);
			return ResultBean.success(data);
		} catch (Exception e) {
			logger.error("获取区域风险评估详情出错", e);
			return ResultBean.fail(101, "获取区域风险评估详情出错");
		}
	}

	@SuppressWarnings("unused")
	@RequestMapping("do-evaluation")
	public Object doEvaluation(@Valid RiskDistrictEvaluation evaluation) {
		try {
			// Stores the evaluation through the same service call as the add endpoint of the
			// district-evaluation controller.
			districtEvaluationService.add(evaluation);
			return ResultBean.success("");
		} catch (Exception e) {
			logger.error("生成区域失败", e);
			return ResultBean.fail(101, "删除区域失败");
		}
	}

}
