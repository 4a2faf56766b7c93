/*
 * Serves kind-independent endpoints over work permits of any kind, through the same
 * BpWorkSafetyCertService that the per-kind controllers use. Update reads the stored permit first
 * to learn its kind and build the module label, while the paged list passes no kind. A missing id
 * on update yields code 102, and any exception is logged and returned as code 101.
 */
package com.altetor.wwyt.bp.controller;

import cn.telvovik.common.springmvc.validate.constraints.NotNull;

import com.altetor.wwyt.bp.bean.BpWorkSafetyApplyFireListBean;
import com.altetor.wwyt.bp.bean.safetyworkcert.BpWorkSafetyCertEditBaseBean;
import com.altetor.wwyt.bp.bean.safetyworkcert.BpWorkSafetyCertSearchBean;
import com.altetor.wwyt.bp.enums.SafetyWorkTypes;
import com.altetor.wwyt.bp.service.BpWorkSafetyCertService;
import com.altetor.wwyt.core.common.ajax.ResultBean;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/bp/work-safety-cert")
public class BpWorkSafetyCertController {

	private static final Logger logger = LoggerFactory.getLogger(BpWorkSafetyCertController.class);

	@Autowired
	private BpWorkSafetyCertService bpWorkSafetyCertService;
    
	/*
	   update
	*/
	@RequestMapping(value = "update")
	public Object update(@Valid @RequestBody BpWorkSafetyCertEditBaseBean entity) {

		try {
			if(entity.getId() == null){
				return ResultBean.fail(102, "未指定主键");
			}
			// The permit keeps its own kind.
			SafetyWorkTypes type = SafetyWorkTypes.findByName(bpWorkSafetyCertService.findById(entity.getId()).getType());
			// The label is the kind's name plus 安全作业证; a kind named 断路, for example, gives
			// 断路安全作业证, the same label the break-road controller passes.
			bpWorkSafetyCertService.update(entity, type, type.getName() + "安全作业证");
			return ResultBean.success("");
		} catch (Exception e) {
			logger.error("更新失败："+ "#" + entity.getId(), e);
			return ResultBean.fail(101, "更新失败");
		}
	}

	/*
	   page
	*/
	@RequestMapping(value = "page")
	public Object page(Pageable page, BpWorkSafetyCertSearchBean condition) {

		try {
			// No kind: permits of every kind.
			Page<BpWorkSafetyApplyFireListBean> data = bpWorkSafetyCertService.findByPage(page, condition, null);
			// Only the rows of the requested page are returned, together with the total count
			// across all pages.
			return ResultBean.pageData(data.getContent(), data.getTotalElements());
		} catch (Exception e) {
			logger.error("分页查询失败", e);
			return ResultBean.fail(101, "分页查询失败");
		}
	}

	@RequestMapping(value = "delete")
	public Object delete(Long id){
		try {
			bpWorkSafetyCertService.delete(id);
			return ResultBean.success("");
		} catch (Exception e) {
			logger.error("删除失败",e);
			return ResultBean.fail(101, "删除失败");
		}
	}
	@RequestMapping(value = "get")
	public Object getById(@Valid @NotNull(field="id") Long id)  {
		try {
			// The failure result includes the exception message, so the client learns the cause.
			return ResultBean.success(bpWorkSafetyCertService.getById(id));
		} catch (Exception e) {
			logger.error("查询详情失败", e);
			return ResultBean.fail(101, "查询详情失败:"+e.getMessage());
		}
	}

}
