package com.altetor.wwyt.bp.controller;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.altetor.wwyt.bp.bean.BpPermitsBean;
import com.altetor.wwyt.bp.entity.BpPermits;
import com.altetor.wwyt.bp.service.BpPermitsService;
import com.altetor.wwyt.core.common.ajax.ResultBean;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>项目名称: 基础平台管理 </p >
 */
@RestController
@RequestMapping("/bp/permits")
public class BpPermitsController {

	/**
	 * No handler in this controller catches exceptions, so service failures propagate instead of
	 * being mapped to an error code.
	 */
	@Autowired
	private BpPermitsService permitsService;

	/**
	 * @api {分页查询许可证} /bp/permits/page 分页查询许可证
	 * @apiGroup 后台 - 分页查询许可证
	 * @apiParam {PageRequest} PageRequest PageRequest
	 * @apiParamExample {json} 请求例子:
	{
		"page": "1",
		"size": "10"
	}
	 * @apiSuccess data List<BpPermits>
	 * @apiSuccessExample 返回例子
	{
		"pageData": [
			{
				"type": "CY2",
				"searchKey": "03",
				"staff": "张三",
				"enterprise": "公司",
				"endDate": 1512194019000,
				"startDate": 1512021219000,
				"days": 2,
				"number": "4f461659ba7d41718754afb8e753d921",
				"attachments": [

					],
				"file": [
					{
						"id": "1",
						"createTime": "2018-11-16 10:54:04",
						"lastModified": "2018-11-16 10:54:04",
						"organId": 1,
						"organDelete": 1,
						"operator": "openapi-admin",
						"originName": "test.jpg",
						"fileName": "/Users/user/test.jpg",
						"type": 0,
						"url": "/file/download/f6d7fbff8e244f83b4197c4fcb233983.jpg",
						"version": 0,
						"elastic": 0,
						"files": [
							"/bp/path1/path2.docx"
						]
					}
				],
				"company": "6",
				"id": "8",
				"organDelete": "1",
				"lastModified": "2018-11-16 10:28:31",
				"createTime": "2018-11-16 10:28:31",
				"organId": "1",
				"operator": "openapi-admin",
				"version": "1"
			}
		],
		"totalRecord": 2,
		"timeStamp": "2018-11-16 10:55:10",
		"msg": "",
		"error": 0
	}
	 */
	@GetMapping("page")
	public ResultBean page(Pageable page) {
		// No sort is added here, unlike the manufacturing and production page endpoints. Ordering
		// comes only from the request's sort parameter or from the service. The response carries
		// the page's rows plus the overall total.
		Page<BpPermits> data = permitsService.page(page);
		return ResultBean.pageData(data.getContent(), data.getTotalElements());
	}

	/**
	 * @api {删除许可证} /bp/permits/delete 删除许可证
	 * @apiGroup 后台 - 删除许可证
	 * @apiParam {Long} id id
	 * @apiParamExample {json} 请求例子:
	{}
	 * @apiSuccessExample 返回例子
	{
		"timeStamp": "2018-11-16 10:55:54",
		"msg": "",
		"error": 0
	}
	 */
	@PostMapping("delete")
	public ResultBean delete(Long id) {
		// Success is reported whenever the service returns without throwing.
		permitsService.delete(id);
		return ResultBean.defaultSuccessResult();
	}

	/**
	 * @api {添加许可证} /bp/permits/add 添加许可证
	 * @apiGroup 后台 - 添加许可证
	 * @apiParam {Object} BpPermitsBean BpPermitsBean
	 * @apiParamExample {json} 请求例子:
{
		"type": "CY2",
		"searchKey": "03",
		"staff": "张三",
		"enterprise": "公司",
		"endDate": 1512194019180,
		"startDate": 1512021219180,
		"days": 2,
		"number": "4f461659ba7d41718754afb8e753d921",
		"attachments": "",
		"file": "test.jpg",
		"company": "6",
		"id": "8",
		"organDelete": "1",
		"lastModified": "2018-11-16 10:28:31",
		"createTime": "2018-11-16 10:28:31",
		"organId": "1",
		"operator": "openapi-admin",
		"version": "1"
	}
	 * @apiSuccessExample 返回例子
	{
		"timeStamp": "2018-11-16 10:54:04",
		"msg": "",
		"error": 0
	}
	 */
	@PostMapping("add")
	public ResultBean add(@RequestBody BpPermitsBean bpPermits) throws JsonProcessingException {
		// The body is bound without @Valid, so no bean validation runs. JsonProcessingException is
		// declared rather than caught, so it reaches the caller unchanged.
		permitsService.add(bpPermits);
		return ResultBean.defaultSuccessResult();
	}
}
