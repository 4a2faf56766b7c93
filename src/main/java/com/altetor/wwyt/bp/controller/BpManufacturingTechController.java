package com.altetor.wwyt.bp.controller;

import com.altetor.wwyt.bp.bean.BpManufacturingTechAddBean;
import com.altetor.wwyt.bp.bean.BpManufacturingTechListBean;
import com.altetor.wwyt.bp.bean.BpMonitoringPointBean;
import com.altetor.wwyt.bp.service.BpManufacturingTechService;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.common.util.PageDataUtils;

import java.util.List;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Bp Manufacturing Technology Controller
 */
@RestController
@RequestMapping("/bp/manufacturing")
public class BpManufacturingTechController {

	private static final Logger logger = LoggerFactory.getLogger(BpManufacturingTechController.class);

	@Autowired
	private BpManufacturingTechService bpManufacturingTechService;

	/**
	 * @api {在化工工艺表里添加数据} /bp/manufacturing/add 在化工工艺表里添加数据
	 * @apiGroup web - 在化工工艺表里添加数据
	 * @apiParam {Object} BpManufacturingTechAddBean MonitorPara Edit Model
	 * @apiParamExample {json} 请求例子:
	{
		"files": [

			],
			"name": "111111111",
			"searchKey": "222222222",
			"num": "33333333333",
			"saftyMeasure": "teywijhashd",
			"nopara": "5"
		}
	 * @apiSuccess data 在化工工艺表里添加数据
	 * @apiSuccessExample 返回例子
	{
		"timeStamp": "2018-11-02 12:42:36",
		"msg": "",
		"error": 0
	}
	 */
	@PostMapping("add")
	public Object add(@RequestBody @Valid BpManufacturingTechAddBean entity) {
		// Any exception from the service is logged and mapped to code 101. The cause is not
		// returned to the caller.
		try {
			bpManufacturingTechService.add(entity);
			return ResultBean.success("");
		} catch (Exception e) {
			logger.error("创建失败", e);
			return ResultBean.fail(101, "创建失败");
		}
	}

	/**
	 * @api {在化工工艺表里更新数据} /bp/manufacturing/update 在化工工艺表里更新数据
	 * @apiGroup web - 在化工工艺表里更新数据
	 * @apiParam {Object} BpManufacturingTechAddBean MonitorPara Edit Model
	 * @apiParamExample {json} 请求例子:
	{
		"files": [

			],
			"name": "111111111",
			"searchKey": "222222222",
			"num": "33333333333",
			"saftyMeasure": "teywijhashd",
			"nopara": "5"
		}
	 * @apiSuccess data 在化工工艺表里更新数据
	 * @apiSuccessExample 返回例子
	{
		"timeStamp": "2018-11-02 12:42:36",
		"msg": "",
		"error": 0
	}
	 */
	@PostMapping("update")
	public ResultBean update(@RequestBody @Valid BpManufacturingTechAddBean entity) {
		try {
			// A missing id is rejected with code 102 before reaching the service.
			if (entity.getId() == null) {
				return ResultBean.fail(102, "未指定主键");
			}
			bpManufacturingTechService.update(entity);
			return ResultBean.success("");
		} catch (Exception e) {
			logger.error("更新失败：#" + entity.getId(), e);
			return ResultBean.fail(101, "更新失败");
		}
	}

	/**
	 * @api {在化工工艺表里分页查询数据列表} /bp/manufacturing/page 在化工工艺表里分页查询数据列表
	 * @apiGroup web - 在化工工艺表里分页查询数据
	 * @apiParam {Pageable} Pageable
	 * @apiParamExample {json} 请求例子:
	{
		"searchKey": "222222222",
		"file": [

			],
			"number": "5",
			"id": "8",
			"organDelete": "0",
			"lastModified": "2018-11-02 11:11:09",
			"createTime": "2018-11-02 11:11:09",
			"organId": "1",
			"operator": "openapi-wed",
			"version": "1",
			"regulationNum": "33333333333",
			"productionTechnology": "111111111",
			"safetyMeasure": "teywijhashd"
		}
	 * @apiSuccess data List<BpManufacturingTechListBean>
	 * @apiSuccessExample 返回例子
	{
		"data": [
			{
				"searchKey": "222222222",
				"file": [

					],
				"number": "5",
				"id": "8",
				"organDelete": "0",
				"lastModified": "2018-11-02 11:11:09",
				"createTime": "2018-11-02 11:11:09",
				"organId": "1",
				"operator": "openapi-wed",
				"version": "1",
				"regulationNum": "33333333333",
				"productionTechnology": "111111111",
				"safetyMeasure": "teywijhashd"
			}
		],
		"timeStamp": "2018-11-02 12:42:36",
		"msg": "",
		"error": 0
	}
	 */
	@RequestMapping("page")
	public ResultBean page(Pageable page) {
		// The mapping has no HTTP method, so this endpoint answers any method. Spring Data binds
		// the Pageable from the page, size and sort request parameters.
		try {
			// The pageable is replaced by one from PageDataUtils.addOrderByDesc with "id" before
			// the query, so the service sees that ordering.
			page = PageDataUtils.addOrderByDesc(page, "id");
			List<BpManufacturingTechListBean> data = bpManufacturingTechService.findByPage(page);
			// Only the list is wrapped, with no total count. Callers get this page's rows but not
			// the number of records overall.
			return ResultBean.wrapSuccessfulResult(data);
		} catch (Exception e) {
			logger.error("分页查询失败", e);
			return ResultBean.fail(101, "分页查询失败");
		}
	}

	/**
	 * @api {在化工工艺表里删除数据} /bp/manufacturing/delete 在化工工艺表里删除数据
	 * @apiGroup web - 在化工工艺表里删除数据
	 * @apiParam {Long} id id
	 * @apiParamExample {json} 请求例子:
	{}
	 * @apiSuccessExample 返回例子
	{
		"timeStamp": "2018-11-02 12:42:36",
		"msg": "",
		"error": 0
	}
	 */
	@RequestMapping("delete")
	public Object delete(Long id) {
		// This handler also has no HTTP method, so delete is reachable by any method.
		try {
			bpManufacturingTechService.delete(id);
			return ResultBean.success("");
		} catch (Exception e) {
			logger.error("删除失败", e);
			return ResultBean.fail(101, "删除失败");
		}
	}

	/**
	 * @api {在化工工艺表里分页查询数据} /bp/manufacturing/findAll 在化工工艺表里分页查询数据
	 * @apiGroup web - 在化工工艺表里分页查询数据
	 * @apiParam {PageRequest} PageRequest
	 * @apiParamExample {json} 请求例子:
	{
		"page": "1",
		"size": "10"
	}
	 * @apiSuccess data List<BpMonitoringPointBean>
	 */
	@GetMapping("findAll")
	public ResultBean findAll(Pageable page) {
		// There is no try/catch, so service exceptions propagate instead of becoming code 101. The
		// service returns BpMonitoringPointBean items, and they are wrapped as they are.
		List<BpMonitoringPointBean> all = bpManufacturingTechService.findAll(page);
		return ResultBean.wrapSuccessfulResult(all);
	}

	/**
	 * @api {根据ID查询化工工艺表数据} /bp/manufacturing/getById 根据ID查询化工工艺表数据
	 * @apiGroup web - 根据ID查询化工工艺表数据
	 * @apiParam {Long} id id
	 * @apiSuccess data BpManufacturingTechAddBean
	 * @apiSuccessExample 返回例子
	{
		"data": {
			"searchKey": "222222222",
			"file": [

				],
			"number": "5",
			"id": "8",
			"organDelete": "0",
			"lastModified": "2018-11-02 11:11:09",
			"createTime": "2018-11-02 11:11:09",
			"organId": "1",
			"operator": "openapi-wed",
			"version": "1",
			"regulationNum": "33333333333",
			"productionTechnology": "111111111",
			"safetyMeasure": "teywijhashd"
		},
		"timeStamp": "2018-11-02 14:31:56",
		"msg": "",
		"error": 0
	}
	 */
	@GetMapping("getById")
	public ResultBean getById(Long id) {
		// There is no try/catch here either. Whatever the service returns, including null, is
		// passed straight to wrapSuccessfulResult.
		BpManufacturingTechAddBean byId = bpManufacturingTechService.getById(id);
		return ResultBean.wrapSuccessfulResult(byId);
	}
}
