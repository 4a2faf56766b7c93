/*
 * Looks up evaluation-method items for a method and key through RiskEvaluationMethodItemService,
 * matching the key either as a subfactor or as a factor. Both handlers return the item list
 * wrapped as success, or log and return code 101 on any exception.
 */
package com.altetor.wwyt.risk.controller;

import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.risk.bean.RiskEvaluationMethodItemBean;
import com.altetor.wwyt.risk.service.RiskEvaluationMethodItemService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/risk/evaluation-method-item")
public class RiskEvaluationMethodItemController {

	private static final Logger logger = LoggerFactory.getLogger(RiskEvaluationMethodItemController.class);

	@Autowired
	private RiskEvaluationMethodItemService riskEvaluationMethodItemService;

	@SuppressWarnings("unused")
	@RequestMapping("get-by-subfactor")
	public Object get(String method, String key) {
		try {
			// method and key are bound from request parameters, are null when omitted, and are
			// forwarded unchanged.
			List<RiskEvaluationMethodItemBean> list = riskEvaluationMethodItemService.findItems(method, key);
			return ResultBean.success(list);
		} catch (Exception e) {
			logger.error("创建失败", e);
			return ResultBean.fail(101, "创建失败");
		}
	}

	@SuppressWarnings("unused")
	@RequestMapping("get-by-factor")
	public Object getByFactor(String method, String key) {
		try {
			// Same flow as get, but the key is matched as a factor through findItemsByFactor.
			List<RiskEvaluationMethodItemBean> list = riskEvaluationMethodItemService.findItemsByFactor(method, key);
			return ResultBean.success(list);
		} catch (Exception e) {
			logger.error("创建失败", e);
			return ResultBean.fail(101, "创建失败");
		}
	}

}
