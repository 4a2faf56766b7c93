/*
 * REST endpoints under /risk/point-evaluation-jha for plain create, update, paged list and delete
 * of job-activity evaluation records, each delegating to RiskPointEvaluationJhaService. Every
 * handler catches any exception, logs it and answers code 101 with a fixed message.
 */
package com.altetor.wwyt.risk.controller;

import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.risk.entity.RiskPointEvaluationJha;
import com.altetor.wwyt.risk.service.RiskPointEvaluationJhaService;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/risk/point-evaluation-jha")
public class RiskPointEvaluationJhaController {

	private static final Logger logger = LoggerFactory.getLogger(RiskPointEvaluationJhaController.class);

	@Autowired
	private RiskPointEvaluationJhaService riskPointEvaluationJhaService;

	/**
	 * 创建作业活动评估
	 *
	 * @param entity
	 * @return Object
	 */
	@RequestMapping("add")
	public Object add(@Valid RiskPointEvaluationJha entity) {
		try {
			// The bound entity is passed to the service unchanged; no district or point lookup
			// happens here.
			riskPointEvaluationJhaService.add(entity);
			return ResultBean.success("");
		} catch (Exception e) {
			logger.error("创建失败", e);
			return ResultBean.fail(101, "创建失败");
		}
	}

	/**
	 * 更新作业活动评估
	 *
	 * @param entity
	 * @return Object
	 */
	@RequestMapping("update")
	public Object update(@Valid RiskPointEvaluationJha entity) {
		try {
			// An update without a primary key is rejected with code 102 before the service is
			// called.
			if (entity.getId() == null) {
				return ResultBean.fail(102, "未指定主键");
			}
			riskPointEvaluationJhaService.update(entity);
			return ResultBean.success("");
		} catch (Exception e) {
			// The id is included in the log so a failed update can be traced to its record.
			logger.error("更新失败：#" + entity.getId(), e);
			return ResultBean.fail(101, "更新失败");
		}
	}

	/**
	 * 分页查询作业活动评估
	 *
	 * @param page
	 * @return Object
	 */
	@RequestMapping("page")
	public Object page(Pageable page) {
		try {
			// Paging is used as requested with no extra ordering, and content and total are
			// returned separately.
			Page<RiskPointEvaluationJha> data = riskPointEvaluationJhaService.findByPage(page);
			return ResultBean.pageData(data.getContent(), data.getTotalElements());
		} catch (Exception e) {
			logger.error("分页查询失败", e);
			return ResultBean.fail(101, "分页查询失败");
		}
	}

	/**
	 * 删除作业活动评估
	 *
	 * @param id
	 * @return Object
	 */
	@RequestMapping("delete")
	public Object delete(Long id) {
		try {
			// A null id is not checked here and goes straight to the service.
			riskPointEvaluationJhaService.delete(id);
			return ResultBean.success("");
		} catch (Exception e) {
			logger.error("删除失败", e);
			return ResultBean.fail(101, "删除失败");
		}
	}
}
