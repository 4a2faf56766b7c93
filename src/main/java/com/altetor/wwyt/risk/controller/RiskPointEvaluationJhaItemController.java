/*
 * REST endpoints under /risk/point-evaluation-jha-item for create, update, paged list and delete
 * of JHA item records, each delegating to RiskPointEvaluationJhaItemService. Every handler catches
 * any exception, logs it and answers code 101 with a fixed message.
 */
package com.altetor.wwyt.risk.controller;

import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.risk.entity.RiskPointEvaluationJhaItem;
import com.altetor.wwyt.risk.service.RiskPointEvaluationJhaItemService;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/risk/point-evaluation-jha-item")
public class RiskPointEvaluationJhaItemController {

	private static final Logger logger = LoggerFactory.getLogger(RiskPointEvaluationJhaItemController.class);

	@Autowired
	private RiskPointEvaluationJhaItemService riskPointEvaluationJhaItemService;

	/**
	 * 创建JHA条目
	 *
	 * @param entity
	 * @return Object
	 */
	@RequestMapping("add")
	public Object add(@Valid RiskPointEvaluationJhaItem entity) {
		try {
			// The bound entity is saved as given; this controller does no lookups or extra checks
			// on add.
			riskPointEvaluationJhaItemService.add(entity);
			return ResultBean.success("");
		} catch (Exception e) {
			logger.error("创建失败", e);
			return ResultBean.fail(101, "创建失败");
		}
	}

	/**
	 * 更新JHA条目
	 *
	 * @param entity
	 * @return Object
	 */
	@RequestMapping("update")
	public Object update(@Valid RiskPointEvaluationJhaItem entity) {
		try {
			// An update without a primary key is rejected with code 102 before the service is
			// called.
			if (entity.getId() == null) {
				return ResultBean.fail(102, "未指定主键");
			}
			riskPointEvaluationJhaItemService.update(entity);
			return ResultBean.success("");
		} catch (Exception e) {
			// The id is logged with the error so a failed update can be traced to its item.
			logger.error("更新失败：#" + entity.getId(), e);
			return ResultBean.fail(101, "更新失败");
		}
	}

	/**
	 * 分页查询JHA条目
	 *
	 * @param page
	 * @return Object
	 */
	@RequestMapping("page")
	public Object page(Pageable page) {
		try {
			// Paging is passed through unchanged with no added ordering, and content and total are
			// returned separately.
			Page<RiskPointEvaluationJhaItem> data = riskPointEvaluationJhaItemService.findByPage(page);
			return ResultBean.pageData(data.getContent(), data.getTotalElements());
		} catch (Exception e) {
			logger.error("分页查询失败", e);
			return ResultBean.fail(101, "分页查询失败");
		}
	}

	/**
	 * 删除JHA条目
	 *
	 * @param id
	 * @return Object
	 */
	@RequestMapping("delete")
	public Object delete(Long id) {
		try {
			// A null id is not checked here and is forwarded to the service as is.
			riskPointEvaluationJhaItemService.delete(id);
			return ResultBean.success("");
		} catch (Exception e) {
			logger.error("删除失败", e);
			return ResultBean.fail(101, "删除失败");
		}
	}
}
