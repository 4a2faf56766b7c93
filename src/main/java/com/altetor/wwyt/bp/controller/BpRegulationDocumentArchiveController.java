package com.altetor.wwyt.bp.controller;

import com.altetor.wwyt.bp.entity.BpRegulationDocument;
import com.altetor.wwyt.bp.entity.BpRegulationDocumentArchive;
import com.altetor.wwyt.bp.enums.RegulationDocumentTypes;
import com.altetor.wwyt.bp.service.BpRegulationDocumentArchiveService;
import com.altetor.wwyt.bp.service.BpRegulationDocumentService;
import com.altetor.wwyt.core.common.ajax.ResultBean;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Controller for regulation document archives. Archiving reads the regulation document through a
 * second service to check its state before the archive service runs.
 */
@RestController
@RequestMapping("/bp/regulation-document-archive")
public class BpRegulationDocumentArchiveController {

	private static final Logger logger = LoggerFactory.getLogger(BpRegulationDocumentArchiveController.class);

	@Autowired
	private BpRegulationDocumentArchiveService bpRegulationDocumentArchiveService;

	@Autowired
	private BpRegulationDocumentService bpRegulationDocumentService;

	/**
	 * @api {添加法规文件表数据} /bp/regulation-document-archive/add 添加法规文件表数据
	 * @apiGroup web - 添加法规文件表数据
	 * @apiParam {Object} BpRegulationDocumentArchive regulation document archive model
	 * @apiParamExample {json} 请求参数:
	{}
	 * @apiSuccessExample 返回例子
	{
		"timeStamp": "2018-11-16 20:35:15",
		"msg": "",
		"error": 0
	}
	 */
	@RequestMapping("add")
	public Object add(@Valid BpRegulationDocumentArchive entity) {
		// The entity is bound from request parameters, not a JSON body, and validated with @Valid.
		// The mapping has no HTTP method, so any method is accepted.
		try {
			bpRegulationDocumentArchiveService.add(entity);
			return ResultBean.success("");
		} catch (Exception e) {
			logger.error("创建失败", e);
			return ResultBean.fail(101, "创建失败");
		}
	}

	/**
	 * @api {在法规文件表里更新数据} /bp/regulation-document-archive/update 在法规文件表里更新数据
	 * @apiGroup web - 在法规文件表里更新数据
	 * @apiParam {Object} BpRegulationDocumentArchive regulation file archive model
	 * @apiParamExample {json} 请求参数:
	{}
	 * @apiSuccessExample 返回例子
	{
	        "timeStamp":"2018-11-16 20:45:00",
	        "msg":"",
	        "error":0
	}
	 */

	@RequestMapping("update")
	public Object update(@Valid BpRegulationDocumentArchive entity) {
		try {
			// A missing id is answered with code 102 before the service is called.
			if (entity.getId() == null) {
				return ResultBean.fail(102, "未指定主键");
			}
			bpRegulationDocumentArchiveService.update(entity);
			return ResultBean.success("");
		} catch (Exception e) {
			logger.error("更新失败：#" + entity.getId(), e);
			return ResultBean.fail(101, "更新失败");
		}
	}

	/**
	 * @api {分页查询化法规文件表数据} /bp/regulation-document-archive/page 分页查询化法规文件表数据
	 * @apiGroup web - 分页查询化法规文件表数据
	 * @apiParam {PageRequest} page 每页个数
	 * @apiParamExample {json} 请求参数:
	{}	
	 * @apiSuccess data BpRegulationDocumentArchive
	 * @apiSuccessExample 返回例子
	{
		"pageData": [
			{
				"expired": false,
				"localFileUrl": "",
				"documentName": "paison",
				"documentFileNumber": "1234",
				"effectiveTimeStart": 1541577600000,
				"effectiveTimeEnd": 1541586634000,
				"affiliateFiles": "fl",
				"sourceFileId": 12,
				"sortNum": 12,
				"state": 0,
				"documentState": "OGT",
				"remark": "",
				"attachFiles": [

					],
				"file": [
					{
						"id": "1",
						"createTime": "2018-11-16 11:00:00",
						"lastModified": "2018-11-16 11:00:00",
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
				"id": 7,
				"organDelete": 1,
				"organId": 1,
				"operator": "openapi-web",
				"lastModified": "2018-11-16 08:09:58",
				"createTime": "2018-11-16 08:09:58",
				"version": 0
			}
		],
		"totalRecord": 1,
		"timeStamp": "2018-11-16 20:46:21",
		"msg": "",
		"error": 0
	}
	 */
	@RequestMapping("page")
	public Object page(Pageable page) {
		try {
			// No sort is added here, so ordering comes from the request's sort parameter or from
			// the service.
			Page<BpRegulationDocumentArchive> data = bpRegulationDocumentArchiveService.findByPage(page);
			return ResultBean.pageData(data.getContent(), data.getTotalElements());
		} catch (Exception e) {
			logger.error("分页查询失败", e);
			return ResultBean.fail(101, "分页查询失败");
		}
	}

	/**
	 * @api {根据id在法规文件表删除数据} /bp/regulation-document-archive/delete  根据id在法规文件表删除数据
	 * @apiGroup web - 根据id在法规文件表删除数据
	 * @apiParam {Long} id id
	 * @apiParamExample {json} 请求参数:
	{}
	 * @apiSuccessExample 返回例子
	{
		"timeStamp": "2018-11-16 20:47:09",
		"msg": "",
		"error": 0
	}
	 */
	@RequestMapping("delete")
	public Object delete(Long id) {
		try {
			bpRegulationDocumentArchiveService.delete(id);
			return ResultBean.success("");
		} catch (Exception e) {
			logger.error("删除失败", e);
			return ResultBean.fail(101, "删除失败");
		}
	}

	/**
	 * @api {重新编制} /bp/regulation-document-archive/archive 重新编制
	 * @apiGroup web - 重新编制
	 * @apiParam {Long} id id
	 * @apiParamExample {json} 请求参数:
	{}
	 * @apiSuccessExample 返回例子
	{
		"timeStamp": "2018-11-16 20:47:08",
		"msg": "",
		"error": 0
	}
	 */
	@RequestMapping("archive")
	public Object archive(Long id) {
		try {
			// The id is looked up as a regulation document, not as an archive row.
			BpRegulationDocument bpRegulationDocument = bpRegulationDocumentService.findById(id);
			// Any state other than AUDIT_PASS returns code 102, and nothing is archived.
			if (bpRegulationDocument.getState() != RegulationDocumentTypes.AUDIT_PASS.getId()) {
				return ResultBean.fail(102, "文档未审核通过");
			}
			// This runs only after the state check has passed, and it receives the same document
			// id.
			bpRegulationDocumentArchiveService.archive(id);
			return ResultBean.success("");
		} catch (Exception e) {
			// Any exception, including one thrown by the document lookup, becomes code 101.
			logger.error("重新编制失败", e);
			return ResultBean.fail(101, "重新编制失败");
		}
	}

}
