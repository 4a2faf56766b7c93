package com.altetor.wwyt.bp.controller;

import cn.telvovik.common.springmvc.validate.constraints.NotNull;

import com.altetor.wwyt.bp.bean.BpMainProductEditBean;
import com.altetor.wwyt.bp.bean.BpMainProductListBean;
import com.altetor.wwyt.bp.service.BpMainProductService;
import com.altetor.wwyt.core.common.ajax.ResultBean;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.querydsl.QPageRequest;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Controller for main product records. Every handler catches any exception, logs it and returns a
 * ResultBean with code 101, so a failure never escapes as a raw exception.
 */
@RestController
@RequestMapping("/bp/main-product")
public class BpMainProductController {

	private static final Logger logger = LoggerFactory.getLogger(BpMainProductController.class);

	@Autowired
	private BpMainProductService bpMainProductService;

	/**
	 * @api {在主要产品表里添加数据} /bp/main-product/add 在主要产品表里添加数据
	 * @apiGroup web - 在主要产品表里添加数据
	 * @apiParam {Object} BpMainProductEditBean main product edit model
	 * @apiParamExample {json} 请求例子:
	{}
	 * @apiSuccess data 在主要产品表里添加数据
	 * @apiSuccessExample 返回例子
	{
		"timeStamp": "2018-11-16 20:35:15",
		"msg": "",
		"error": 0
	}
	 */
	@PostMapping("add")
	public Object add(@RequestBody @Valid BpMainProductEditBean entity) {
		// Any service failure becomes code 101 with a fixed message. The cause appears only in the
		// log.
		try {
			bpMainProductService.add(entity);
			return ResultBean.success("");
		} catch (Exception e) {
			logger.error("创建失败", e);
			return ResultBean.fail(101, "创建失败");
		}
	}

	/**
	 * @api {在主要产品表里更新数据} /bp/main-product/update 在主要产品表里更新数据
	 * @apiGroup web - 在主要产品表里更新数据
	 * @apiParam {Object} BpMainProductEditBean main product model
	 * @apiParamExample {json} 请求例子:
	{}
	 * @apiSuccess data 在主要产品表里更新数据
	 * @apiSuccessExample 返回例子
	{
		"timeStamp": "2018-11-16 20:38:38",
		"msg": "",
		"error": 0
	}
	 */
	@PostMapping("update")
	public Object update(@RequestBody @Valid BpMainProductEditBean entity) {
		try {
			// Update needs the primary key. A missing id is answered with code 102 before the
			// service is called, which keeps bad input apart from service failures (code 101).
			if (entity.getId() == null) {
				return ResultBean.fail(102, "未指定主键");
			}
			bpMainProductService.update(entity);
			return ResultBean.success("");
		} catch (Exception e) {
			// The id is added to the log line so a failed update can be traced to its record.
			logger.error("更新失败：#" + entity.getId(), e);
			return ResultBean.fail(101, "更新失败");
		}
	}

	/**
	 * @api {在主要产品表里分页查询数据} /bp/main-product/page  在主要产品表里分页查询数据
	 * @apiGroup web - 在主要产品表里分页查询数据
	 * @apiParam {Integer} page 当前页
	 * @apiParam {Integer} size 每页个数
	 * @apiParam {Object} BpMainProductListBean.Search main pro search model
	 * @apiParamExample {json} 请求例子:
	{}
	 * @apiSuccess data BpMainProductListBean
	 * @apiSuccessExample 返回例子
	{
		"pageData": [
			{
				"name": "油树根",
				"searchKey": "product",
				"num": "1234",
				"state": 0,
				"hazards": "",
				"files": [

				],
				"id": 2,
				"organDelete": 1,
				"organId": 1,
				"operator": "openapi-web",
				"lastModified": "2018-11-16 08:35:08",
				"createTime": "2018-11-16 08:35:08",
				"version": 0
			}
		],
		"totalRecord": 1,
		"timeStamp": "2018-11-16 20:40:08",
		"msg": "",
		"error": 0
	}
	 */
	@GetMapping("/page")
	public Object page(Integer page, Integer size, BpMainProductListBean.Search condition) {
		try {
			// QPageRequest.of takes int arguments. If page or size is absent, unboxing the null
			// Integer throws, and the catch below reports it as code 101.
			Page<BpMainProductListBean> data = bpMainProductService.findByPage(
					QPageRequest.of(page, size), condition);
			// The response carries this page's rows together with the total count across all
			// pages.
			return ResultBean.pageData(data.getContent(), data.getTotalElements());
		} catch (Exception e) {
			logger.error("分页查询失败", e);
			return ResultBean.fail(101, "分页查询失败");
		}
	}

	/**
	 * @api {在主要产品表里删除数据} /bp/main-product/delete 在主要产品表里删除数据
	 * @apiGroup web - 在主要产品表里删除数据
	 * @apiParam {Long} id id
	 * @apiParamExample {json} 请求参数:
	{}
	 * @apiSuccessExample 返回例子
	{
		"timeStamp": "2018-11-16 20:43:04",
		"msg": "",
		"error": 0
	}
	 */
	@PostMapping("delete")
	public Object delete(Long id) {
		try {
			bpMainProductService.delete(id);
			return ResultBean.success("");
		} catch (Exception e) {
			logger.error("删除失败", e);
			return ResultBean.fail(101, "删除失败");
		}
	}

	/**
	 * @api {根据id查询主要产品表数据} /bp/main-product/get 根据id查询主要产品表数据
	 * @apiGroup web - 根据id查询主要产品表数据
	 * @apiParam {Long} id id
	 * @apiParamExample {json} 请求参数:
	 {}
	 * @apiSuccess data 主要产品数据
	 * @apiSuccessExample 返回例子
	{
		"data": {
			"name": "法规1",
			"searchKey": "拉格",
			"num": "001100111001",
			"state": 1,
			"hazards": "危化类别",
			"files": [

				],
				"id": 3,
				"organDelete": 0,
				"organId": 1,
				"operator": "openapi-web",
				"lastModified": "2018-10-29 17:07:42",
				"createTime": "2018-10-29 17:06:50",
				"version": 1
			},
			"timeStamp": "2018-10-29 17:16:14",
			"msg": "",
			"error": 0
		}
	 */
	@GetMapping("get")
	public Object getById(@Valid @NotNull(field = "id") Long id) {
		try {
			return ResultBean.success(bpMainProductService.getById(id));
		} catch (Exception e) {
			logger.error("查询详情失败", e);
			// Unlike the other failure paths here, the exception message is appended to the text
			// sent back to the caller.
			return ResultBean.fail(101, "查询详情失败:" + e.getMessage());
		}
	}
}
