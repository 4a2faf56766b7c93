/*
 * Resolves a single result item of an evaluation method, either from a numeric value or from a
 * level key, through RiskEvaluationMethodResultItemService. The two handlers share the Java name
 * add and differ only in parameter types and mapping path. Any exception is logged and answered
 * with code 101.
 */
package com.altetor.wwyt.risk.controller;

import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.risk.entity.RiskEvaluationMethodResultItem;
import com.altetor.wwyt.risk.service.RiskEvaluationMethodResultItemService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/risk/evaluation-method-result-item")
public class RiskEvaluationMethodResultItemController {

	private static final Logger logger = LoggerFactory.getLogger(RiskEvaluationMethodResultItemController.class);

	@Autowired
	private RiskEvaluationMethodResultItemService riskEvaluationMethodResultItemService;

	@SuppressWarnings("unused")
	@RequestMapping("evaluate-by-value")
	public Object add(String method, Float value) {
		try {
			// value is a boxed Float, so an omitted parameter arrives as null and is forwarded as
			// is. Whatever item the service matches, or null, is returned as success.
			RiskEvaluationMethodResultItem item = riskEvaluationMethodResultItemService.findByMethodAndValue(method,
					value);
			return ResultBean.success(item);
		} catch (Exception e) {
			logger.error("创建失败", e);
			return ResultBean.fail(101, "创建失败");
		}
	}

	@SuppressWarnings("unused")
	@RequestMapping("evaluate-by-key")
	public Object add(String method, String key) {
		try {
			// Looks up the result item by level key instead of by numeric value, and otherwise
			// follows the same flow.
			RiskEvaluationMethodResultItem item = riskEvaluationMethodResultItemService.findByMethodAndLevelKey(method,
					key);
			return ResultBean.success(item);
		} catch (Exception e) {
			logger.error("创建失败", e);
			return ResultBean.fail(101, "创建失败");
		}
	}

}
