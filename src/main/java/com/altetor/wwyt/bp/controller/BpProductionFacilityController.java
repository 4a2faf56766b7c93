package com.altetor.wwyt.bp.controller;

import com.altetor.wwyt.bp.bean.BpProductionAddBean;
import com.altetor.wwyt.bp.bean.BpProductionFacilityListBean;
import com.altetor.wwyt.bp.bean.BpProductionSearchBean;
import com.altetor.wwyt.bp.service.BpProductionFacilityService;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.common.util.PageDataUtils;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Controller for production facilities. Add, update and delete map any exception to code 101. Page
 * and getById let exceptions propagate.
 */
@RestController
@RequestMapping("/bp/production")
public class BpProductionFacilityController {

	private static final Logger logger = LoggerFactory.getLogger(BpProductionFacilityController.class);

	@Autowired
	private BpProductionFacilityService bpProductionFacilityService;

	/**
	 * @api {添加} /bp/production/add 添加
	 * @apiGroup web - 添加
	 * @apiParam {Object} BpProductionAddBean 生产设施 model
	 * @apiParamExample {json} 请求例子:
	{
		"files":[

		],
			"name": "法规1",
			"num": "001100111001",
			"place": "地点",
			"position": "位置",
			"principalHead": "负责人",
			"principalHeadId": 1,
			"producThickness": "厚度",
			"producChannel": "通道",
			"producAcid": "酸",
			"remark": "备注",
			"organDelete": 0,
			"organId": 1,
			"operator": "openapi-web",
			"lastModified": "2018-10-10 19:48:08",
			"createTime": "2018-10-10 19:48:08",
			"version": 0
		}
	 * @apiSuccess data 添加
	 * @apiSuccessExample 返回例子
	 {"timeStamp":"2018-10-29 17:16:14","msg":"","error":0}
	 */
	@PostMapping("add")
	public Object add(@RequestBody @Valid BpProductionAddBean entity) {
		// Any service failure becomes code 101. The cause is only logged.
		try {
			bpProductionFacilityService.add(entity);
			return ResultBean.success("");
		} catch (Exception e) {
			logger.error("创建失败", e);
			return ResultBean.fail(101, "创建失败");
		}
	}

	/**
	 * @api {更新} /bp/production/update 更新
	 * @apiGroup web - 更新
	 * @apiParam {Object} BpProductionAddBean 生产设施 model
	 * @apiParamExample {json} 请求例子:
	{
			"files":[

			],
			"name": "法规1",
			"num": "001100111001",
			"place": "地点",
			"position": "位置",
			"principalHead": "负责人",
			"principalHeadId": 1,
			"producThickness": "厚度",
			"producChannel": "通道",
			"producAcid": "酸",
			"remark": "备注",
			"organDelete": 0,
			"organId": 1,
			"operator": "openapi-web",
			"lastModified": "2018-10-10 19:48:08",
			"createTime": "2018-10-10 19:48:08",
			"version": 0
		}
	 * @apiSuccessExample 返回例子
	 {"timeStamp":"2018-10-29 17:16:14","msg":"","error":0}
	 */
	@PostMapping("update")
	public Object update(@RequestBody @Valid BpProductionAddBean entity) {
		try {
			// The bean goes to the service as received, and no id check is done at this level. Any
			// exception becomes code 101.
			bpProductionFacilityService.update(entity);
			return ResultBean.success("");
		} catch (Exception e) {
			logger.error("更新失败：#", e);
			return ResultBean.fail(101, "更新失败");
		}
	}

	/**
	 * @api {分页查询数据} /bp/production/page 分页查询数据
	 * @apiGroup web - 分页查询数据
	 * @apiParam {Pageable} pageable 每页个数
	 * @apiParam {Object} BpProductionSearchBean 查询条件
	 * @apiParamExample {json} 请求参数:
	{}
	 * @apiSuccess data BpProductionFacilityListBean
	 * @apiSuccessExample 返回例子
	{
		"pageData": [
			{
				"num": "1234",
				"name": "设施",
				"place": "地点",
				"position": "位置",
				"principalHead": "张三",
				"principalHeadId": 1,
				"producThickness": "厚度",
				"producChannel": "通道",
				"producAcid": "酸",
				"remark": "备注",
				"id": 2,
				"organDelete": 1,
				"organId": 1,
				"operator": "openapi-web",
				"lastModified": "2018-11-16 20:35:08",
				"createTime": "2018-11-16 20:35:08",
				"version": 0,
				"state": 0
			}
		],
		"totalRecord": 1,
		"timeStamp": "2018-11-16 20:40:08",
		"msg": "",
		"error": 0
	}
	 */
	@GetMapping("page")
	public ResultBean page(Pageable page, BpProductionSearchBean bpProductionSearchBean) {
		// The pageable is replaced by one from PageDataUtils.addOrderByDesc with "id" before the
		// query runs.
		page = PageDataUtils.addOrderByDesc(page, "id");
		// The search bean is bound from the query parameters and passed to the service as bound.
		Page<BpProductionFacilityListBean> list = bpProductionFacilityService.findByPage(page, bpProductionSearchBean);
		// The rows of this page are returned together with the total count across all pages.
		return ResultBean.pageData(list.getContent(), list.getTotalElements());
	}

	/**
	 * @api {根据id获取生产设施表数据} /bp/production/getById 根据id获取生产设施表数据
	 * @apiGroup web - 根据id获取生产设施表数据
	 * @apiParam {Long} id id
	 * @apiParamExample {json} 请求参数:
	{}
	 * @apiSuccess data BpProductionFacilityListBean
	 * @apiSuccessExample 返回例子
	{
		"num": "1234",
		"name": "设施",
		"place": "地点",
		"position": "位置",
		"principalHead": "张三",
		"principalHeadId": 1,
		"producThickness": "厚度",
		"producChannel": "通道",
		"producAcid": "酸",
		"remark": "备注",
		"id": 2,
		"organDelete": 1,
		"organId": 1,
		"operator": "openapi-web",
		"lastModified": "2018-11-16 20:35:08",
		"createTime": "2018-11-16 20:35:08",
		"version": 0,
		"state": 0
	}
	 */
	@GetMapping("/getById")
	public ResultBean getById(Long id) {
		// There is no try/catch here. Whatever findById returns, including null, is wrapped as the
		// data value.
		BpProductionFacilityListBean byId = bpProductionFacilityService.findById(id);
		return ResultBean.wrapSuccessfulResult(byId);
	}

	/**
	 * @api {删除生产设施表数据} /bp/production/delete 删除生产设施表数据
	 * @apiGroup web - 删除生产设施表数据
	 * @apiParam {Long} id id
	 * @apiParamExample {json} 请求参数:
	{}
	 * @apiSuccessExample 返回例子
	{
		"timeStamp": "2018-11-16 20:44:14",
		"msg": "",
		"error": 0
	}
	 */
	@PostMapping("delete")
	public Object delete(Long id) {
		try {
			// Any failure from the service, whatever its cause, is reported as code 101.
			bpProductionFacilityService.delete(id);
			return ResultBean.success("");
		} catch (Exception e) {
			logger.error("删除失败", e);
			return ResultBean.fail(101, "删除失败");
		}
	}

	/**
	 * @api {下拉单} /bp/production/simple-list 下拉单
	 * @apiGroup web - 下拉单
	 * @apiParamExample {json} 请求参数:{}
	 * @apiSuccessExample 返回例子
	{
		"timeStamp": "2018-11-16 20:44:14",
		"msg": "",
		"error": 0
	}
	 */
	@RequestMapping("simple-list")
	public Object simpleList(Long id) {
		try {
			return ResultBean.success("");
		} catch (Exception e) {
			logger.error("删除失败", e);
			return ResultBean.fail(101, "删除失败");
		}
	}
}
