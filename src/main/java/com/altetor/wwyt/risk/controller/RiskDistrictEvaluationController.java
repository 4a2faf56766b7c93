/*
 * Exposes add, update, page and delete for district evaluation records under
 * /risk/district-evaluation, each passing straight through to RiskDistrictEvaluationService. Every
 * handler catches any exception, logs it and returns failure code 101. update also rejects a
 * missing id with code 102 before the service is called.
 */
package com.altetor.wwyt.risk.controller;

import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.risk.entity.RiskDistrictEvaluation;
import com.altetor.wwyt.risk.service.RiskDistrictEvaluationService;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/risk/district-evaluation")
public class RiskDistrictEvaluationController {

	private static final Logger logger = LoggerFactory.getLogger(RiskDistrictEvaluationController.class);

	@Autowired
	private RiskDistrictEvaluationService riskDistrictEvaluationService;


	@SuppressWarnings("unused")
	@RequestMapping("add")
	public Object add(@Valid RiskDistrictEvaluation entity) {
		try {
			riskDistrictEvaluationService.add(entity);
			return ResultBean.success("");
		} catch (Exception e) {
			logger.error("创建失败", e);
			return ResultBean.fail(101, "创建失败");
		}
	}

	@SuppressWarnings("unused")
	@RequestMapping("update")
	public Object update(@Valid RiskDistrictEvaluation entity) {
		try {
			if (entity.getId() == null) {
				return ResultBean.fail(102, "未指定主键");
			}
			riskDistrictEvaluationService.update(entity);
			return ResultBean.success("");
		} catch (Exception e) {
			// The id is put into the log line so a failed update can be traced to its record.
			logger.error("更新失败：#" + entity.getId(), e);
			return ResultBean.fail(101, "更新失败");
		}
	}

	@RequestMapping("page")
	public Object page(Pageable page) {
		try {
			// No default sort is added, so ordering comes only from the request's sort parameters.
			// Entities are returned as stored, without conversion to a list bean.
			Page<RiskDistrictEvaluation> data = riskDistrictEvaluationService.findByPage(page);
			return ResultBean.pageData(data.getContent(), data.getTotalElements());
		} catch (Exception e) {
			logger.error("分页查询失败", e);
			return ResultBean.fail(101, "分页查询失败");
		}
	}

	@SuppressWarnings("unused")
	@RequestMapping("delete")
	public Object delete(Long id) {
		try {
			riskDistrictEvaluationService.delete(id);
			return ResultBean.success("");
		} catch (Exception e) {
			logger.error("删除失败", e);
			return ResultBean.fail(101, "删除失败");
		}
	}

}
