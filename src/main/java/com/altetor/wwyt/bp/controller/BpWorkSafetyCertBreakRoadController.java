/*
 * Exposes the HTTP endpoints for the break-road work permit, all backed by the shared
 * BpWorkSafetyCertService. Create, update and the paged list pass the DUAN_LU kind, and create and
 * update also pass a fixed module label; detail and delete pass only the id. Each result is
 * wrapped in a ResultBean, and an exception is logged and answered with code 101. The export
 * endpoint loads one permit and copies its fields, plus a list of person rows under "m", into a
 * placeholder map. It renders a Word template with easypoi, writes the document to a temp file
 * under D:/excel/, streams that file back as an attachment and then deletes it.
 */
package com.altetor.wwyt.bp.controller;

import cn.afterturn.easypoi.word.WordExportUtil;
import cn.telvovik.common.springmvc.validate.constraints.NotNull;

import com.altetor.wwyt.bp.bean.BpWorkSafetyApplyFireListBean;
import com.altetor.wwyt.bp.bean.BpWorkSafetyApplyUserDetailBean;
import com.altetor.wwyt.bp.bean.BpWorkSafetyCertDetailBean;
import com.altetor.wwyt.bp.bean.safetyworkcert.BpWorkSafetyCertBreakRoadDetailBean;
import com.altetor.wwyt.bp.bean.safetyworkcert.BpWorkSafetyCertBreakRoadEditBean;
import com.altetor.wwyt.bp.bean.safetyworkcert.BpWorkSafetyCertSearchBean;
import com.altetor.wwyt.bp.enums.SafetyWorkTypes;
import com.altetor.wwyt.bp.service.BpWorkSafetyCertService;
import com.altetor.wwyt.core.common.ajax.ResultBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * 断路作业证
 */
@RestController
@RequestMapping("/bp/work-safety-apply-duanlu")
public class BpWorkSafetyCertBreakRoadController {

	private static final Logger logger = LoggerFactory.getLogger(BpWorkSafetyCertBreakRoadController.class);
	@Autowired
    private BpWorkSafetyCertService bpWorkSafetyCertService;
    
	/*
	   create 
	*/
	@RequestMapping(value = "add", method = RequestMethod.POST)
	public Object add(@Valid @RequestBody BpWorkSafetyCertBreakRoadEditBean entity) {	

		try {
		    //创建方法
		    String module="断路安全作业证";
		    // The service receives both the kind and the module label, and the success result
		    // carries an empty string as its data.
		    bpWorkSafetyCertService.add(entity,SafetyWorkTypes.DUAN_LU,module);
			return ResultBean.success("");
		} catch (Exception e) {
			// The stack trace goes to the log only; the client always gets the fixed text with
			// code 101, whatever the exception was.
			logger.error("创建失败", e);
			return ResultBean.fail(101, "创建失败");
		}
	}

	/*
	   update
	*/
	@RequestMapping(value = "update")
	public Object update(@Valid @RequestBody BpWorkSafetyCertBreakRoadEditBean entity) {

		try {
			// A missing id is answered with code 102 before the service is reached, so update is
			// only attempted for a known key.
			if(entity.getId() == null){
				return ResultBean.fail(102, "未指定主键");
			}
			//更新方法
			String module="断路安全作业证";
			bpWorkSafetyCertService.update(entity,SafetyWorkTypes.DUAN_LU,module);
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
			// Pageable and the search bean are bound from request parameters; the reply holds only
			// the current page's rows plus the total count over all pages.
			Page<BpWorkSafetyApplyFireListBean> data = bpWorkSafetyCertService.findByPage(page,condition, SafetyWorkTypes.DUAN_LU);
			return ResultBean.pageData(data.getContent(), data.getTotalElements());
		} catch (Exception e) {
			logger.error("分页查询失败", e);
			return ResultBean.fail(101, "分页查询失败");
		}
	}

	/*
	   查看详情
	*/
	@RequestMapping(value = "get")
	public Object getById(@Valid @NotNull(field="id") Long id) {
		try {
			BpWorkSafetyCertDetailBean bean= bpWorkSafetyCertService.getById(id);
			return ResultBean.success(bean);
		} catch (Exception e) {
			logger.error("查询详情失败", e);
			// Unlike the other endpoints, this failure result appends the exception message, so
			// the client sees why the lookup failed.
			return ResultBean.fail(101, "查询详情失败:"+e.getMessage());
		}
	}

	@RequestMapping(value = "delete")
	public Object delete(Long id) {
		try {
			bpWorkSafetyCertService.delete(id);
			return ResultBean.success("");
		}catch (Exception e){
			logger.error("删除失败",e);
			return ResultBean.fail(101,"删除失败");
		}

	}

	/**
	 * Export: loads the certificate, fills a placeholder map for the Word template, writes the
	 * result to a uniquely named file on disk and then streams that file back as an attachment.
	 */
	@RequestMapping(value = "apply-duanlu-list")
	public void SimpleWordExport(HttpServletRequest request, HttpServletResponse response,@Valid @NotNull(field="id") Long id) {

		// This runs outside the try: if the service returns another detail subtype for this id,
		// the cast throws a ClassCastException that goes straight to Spring's error handling.
		BpWorkSafetyCertBreakRoadDetailBean data=(BpWorkSafetyCertBreakRoadDetailBean) bpWorkSafetyCertService.getById(id);
		Map<String, Object> map = new HashMap<>();
		List<Map<String,String>> listMap =new ArrayList<>();

		// Each key names a placeholder in the Word template; values are put in exactly as the
		// getters return them, with no formatting here.
		map.put("applyDepartName",data.getApplyDepartName());
		map.put("applyUserName",data.getApplyUserName());
		map.put("code",data.getCode());
		map.put("stateName",data.getStateName());
		map.put("workLevelName",data.getWorkDepartName());
		map.put("locationCoords",data.getLocationCoords());

		map.put("startTime",data.getStartTime());
		map.put("endTime",data.getEndTime());
		map.put("riskDistrictName",data.getRiskDistrictName());
		map.put("opFireContent",data.getBreakReason());
		map.put("username",data.getRiskDistrictName());
		map.put("opFireUserName",data.getMonitorUserName());
		map.put("opUserName",data.getEducationUserName());
		map.put("riskLevelName",data.getRiskLevel());
		// A certificate without an attachment leaves this placeholder null, later written as a blank.
		map.put("attachment",data.getAttachment() == null ? null : data.getAttachment().getName());

		map.put("neirongfujian","内容附件");
		map.put("dangerRecoganize",data.getDangerRecoganize());
		map.put("needEletricityApplySheet",data.getNeedEletricityApplySheet());
		map.put("workToolName",data.getWorkToolName());

		map.put("neirongfujian","内容附件");
		map.put("fanwi","断路地段示意图及相关说明");
		//确认人，书写人
		map.put("confirmUserName",data.getSafetyMethods().isEmpty() ? null : data.getSafetyMethods().get(0).getConfirmUserName());
		map.put("editUserName",data.getEditUserName());
		// The person table under "m" is added only when the permit has people, so with none the
		// key is absent; each person becomes one row of five string columns.
		if(data.getPeople().size()>0){
			List<BpWorkSafetyApplyUserDetailBean> people = data.getPeople();
			for (BpWorkSafetyApplyUserDetailBean person : people) {
				Map<String, String> personRow = new HashMap<>();
				personRow.put("id", person.getId());
				personRow.put("opUserName", person.getOpUserName());
				personRow.put("userType", person.getUserType());
				personRow.put("departName", person.getDepartName());
				personRow.put("certName", person.getCertName());
				listMap.add(personRow);
			}
			map.put("m",listMap);
		}


		try {
			// The template is loaded by this relative path and rendered with the map built above.
			// easypoi fails on a null value and keeps the placeholder of an empty one, so an empty field is written as a blank.
			map.replaceAll((k, v) -> v == null ? " " : v);
			XWPFDocument doc = WordExportUtil.exportWord07("template/作业证(短路).docx", map);
			new File("D:/excel/").mkdirs();
			// createTempFile inserts generated characters between the prefix and ".docx", so
			// parallel exports get distinct files; mkdirs above just ensures the folder exists,
			// and its false result when the folder is already there is ignored.
			File wordFile = File.createTempFile("断路作业证", ".docx", new File("D:/excel/"));
			FileOutputStream fos = new FileOutputStream(wordFile);
			doc.write(fos);
			// The stream is closed before the file is read back, so every written byte is on disk.
			fos.close();
			response.setContentType(getContentType(wordFile));
			String filename = "断路作业证.docx";

			// A request without a User-Agent header leaves agent null, the contains call throws,
			// and the catch below only prints it.
			String agent = request.getHeader ("User-Agent");
			if (agent.contains ("MSIE")) {
				// IE浏览器
				filename = URLEncoder.encode (filename, "utf-8");
				// URLEncoder writes a space as '+', and this turns those back into spaces; the
				// fixed name contains no space, so both branches yield the same string.
				filename = filename.replace ("+", " ");
			} else {
				filename = URLEncoder.encode (filename, "utf-8");
			}
			// The header carries the percent-encoded UTF-8 name, which the browser decodes back
			// into the Chinese file name.
			response.setHeader ("Content-Disposition", "attachment;fileName=" + filename);
			if(wordFile.exists()){

				byte[] cache = new byte[2048];
				int len = 0 ;
				FileInputStream fis = new FileInputStream(wordFile);
				// The file is copied in 2048-byte chunks until read returns -1; a 5000-byte file,
				// for example, is written as 2048, 2048 and then 904 bytes.
				while ((len=fis.read(cache))!=-1){
					response.getOutputStream().write(cache,0,len);

				}
				fis.close();
				// The input stream is closed first, since Windows refuses to delete an open file;
				// the temp file is removed only on this path.
				wordFile.delete();
				response.getOutputStream().flush();
			}else {
				// The response body stays empty and only the status is set.
				response.setStatus(404);
				response.getOutputStream().flush();

			}

		}catch (Exception e){
			// Errors while rendering, writing or streaming are only printed, and the method
			// returns normally, so the client can receive an empty or partial body.
			e.printStackTrace();
		}
	}
	/**
	 * Returns the same content type for every file; the argument is not read.
	 */
	private String getContentType(File wordFile) {
		return "multipart/form-data";
	}

}
