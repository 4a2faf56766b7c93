/*
 * Exposes add, update, page, get and delete for emergency cards under /risk/emergency, delegating
 * each call to RiskEmergencyCardService and wrapping the result in ResultBean. Handlers catch any
 * exception, log it and return code 101, and update first rejects a missing id with code 102. The
 * page endpoint sorts by code descending and returns RiskPromiseCardListBean rows, while get
 * returns the service's bean for a single id.
 */
package com.altetor.wwyt.risk.controller;

import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.common.util.PageDataUtils;
import com.altetor.wwyt.risk.bean.RiskPromiseCardListBean;
import com.altetor.wwyt.risk.entity.RiskEmergencyCard;
import com.altetor.wwyt.risk.service.RiskEmergencyCardService;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/risk/emergency")
public class RiskEmergencyCardController {

	private static final Logger logger = LoggerFactory.getLogger(RiskEmergencyCardController.class);

	@Autowired
	private RiskEmergencyCardService riskEmergencyCardService;


	@SuppressWarnings("unused")
	@RequestMapping("add")
	public Object add(@Valid RiskEmergencyCard entity) {
		try {
			riskEmergencyCardService.add(entity);
			return ResultBean.success("");
		} catch (Exception e) {
			logger.error("创建失败", e);
			return ResultBean.fail(101, "创建失败");
		}
	}

	@SuppressWarnings("unused")
	@RequestMapping("update")
	public Object update(@Valid RiskEmergencyCard entity) {
		try {
			if (entity.getId() == null) {
				return ResultBean.fail(102, "未指定主键");
			}
			riskEmergencyCardService.update(entity);
			return ResultBean.success("");
		} catch (Exception e) {
			logger.error("更新失败：#" + entity.getId(), e);
			return ResultBean.fail(101, "更新失败");
		}
	}

	@RequestMapping("page")
	public Object page(Pageable page) {
		try {
			// The sorted Pageable replaces the request's, so the descending order on code is what
			// the service sees.
			page=PageDataUtils.addOrderByDesc(page,"code");
			Page<RiskPromiseCardListBean> data = riskEmergencyCardService.findByPage(page);
			return ResultBean.pageData(data.getContent(), data.getTotalElements());
		} catch (Exception e) {
			logger.error("分页查询失败", e);
			return ResultBean.fail(101, "分页查询失败");
		}
	}

	@RequestMapping("get")
	public Object get(Long id) {
		try {
			// Whatever findBeanById returns, including null for an unknown id, is wrapped as
			// success. Only a thrown exception produces code 101.
			return ResultBean.success(riskEmergencyCardService.findBeanById(id));
		} catch (Exception e) {
			logger.error("分页查询失败", e);
			return ResultBean.fail(101, "分页查询失败");
		}
	}

	@SuppressWarnings("unused")
	@RequestMapping("delete")
	public Object delete(Long id) {
		try {
			riskEmergencyCardService.delete(id);
			return ResultBean.success("");
		} catch (Exception e) {
			logger.error("删除失败", e);
			return ResultBean.fail(101, "删除失败");
		}
	}

}
