/*
 * REST endpoints under /risk/point-evaluation-scl for create, update, paged list and delete of SCL
 * evaluation records, each delegating to RiskPointEvaluationSclService. Every handler catches any
 * exception, logs it and answers code 101 with a fixed message.
 */
package com.altetor.wwyt.risk.controller;

import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.risk.entity.RiskPointEvaluationScl;
import com.altetor.wwyt.risk.service.RiskPointEvaluationSclService;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/risk/point-evaluation-scl")
public class RiskPointEvaluationSclController {

	private static final Logger logger = LoggerFactory.getLogger(RiskPointEvaluationSclController.class);

	@Autowired
	private RiskPointEvaluationSclService riskPointEvaluationSclService;

	/**
	 * 创建SCL评估
	 *
	 * @param entity
	 * @return Object
	 */
	@RequestMapping("add")
	public Object add(@Valid RiskPointEvaluationScl entity) {
		try {
			// The bound entity goes to the service unchanged; no related records are resolved
			// here.
			riskPointEvaluationSclService.add(entity);
			return ResultBean.success("");
		} catch (Exception e) {
			logger.error("创建失败", e);
			return ResultBean.fail(101, "创建失败");
		}
	}

	/**
	 * 更新SCL评估
	 *
	 * @param entity
	 * @return Object
	 */
	@RequestMapping("update")
	public Object update(@Valid RiskPointEvaluationScl entity) {
		try {
			// An update without a primary key is rejected with code 102 before the service is
			// called.
			if (entity.getId() == null) {
				return ResultBean.fail(102, "未指定主键");
			}
			riskPointEvaluationSclService.update(entity);
			return ResultBean.success("");
		} catch (Exception e) {
			// The id is logged with the error so a failed update can be traced to its record.
			logger.error("更新失败：#" + entity.getId(), e);
			return ResultBean.fail(101, "更新失败");
		}
	}

	/**
	 * 分页查询SCL评估
	 *
	 * @param page
	 * @return Object
	 */
	@RequestMapping("page")
	public Object page(Pageable page) {
		try {
			// The requested paging is used without extra ordering, and content and total are
			// returned separately.
			Page<RiskPointEvaluationScl> data = riskPointEvaluationSclService.findByPage(page);
			return ResultBean.pageData(data.getContent(), data.getTotalElements());
		} catch (Exception e) {
			logger.error("分页查询失败", e);
			return ResultBean.fail(101, "分页查询失败");
		}
	}

	/**
	 * 删除SCL评估
	 *
	 * @param id
	 * @return Object
	 */
	@RequestMapping("delete")
	public Object delete(Long id) {
		try {
			// A null id is not checked here and is forwarded to the service as is.
			riskPointEvaluationSclService.delete(id);
			return ResultBean.success("");
		} catch (Exception e) {
			logger.error("删除失败", e);
			return ResultBean.fail(101, "删除失败");
		}
	}
}
