/*
 * Exposes the HTTP endpoints for the work-at-height permit, all backed by the shared
 * BpWorkSafetyCertService. Create, update and the paged list pass the GAO_CHU kind, and create and
 * update also pass a fixed module label; detail and delete pass only the id. Create and update
 * also require a work level before calling the service. The export endpoint maps one permit's
 * fields and person rows into placeholders, renders a Word template with easypoi, writes it to a
 * temp file under D:/excel/, streams it back as an attachment and deletes it.
 */
package com.altetor.wwyt.bp.controller;

import cn.afterturn.easypoi.word.WordExportUtil;
import cn.telvovik.common.springmvc.validate.constraints.NotNull;

import com.altetor.wwyt.bp.bean.BpWorkSafetyApplyFireListBean;
import com.altetor.wwyt.bp.bean.BpWorkSafetyApplyUserDetailBean;
import com.altetor.wwyt.bp.bean.BpWorkSafetyCertDetailBean;
import com.altetor.wwyt.bp.bean.safetyworkcert.BpWorkSafetyCertHighDetailBean;
import com.altetor.wwyt.bp.bean.safetyworkcert.BpWorkSafetyCertHighEditBean;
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
import org.apache.shiro.util.Assert;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/bp/work-safety-apply-gaochu")
public class BpWorkSafetyCertHighController {

    private static final Logger logger = LoggerFactory.getLogger(BpWorkSafetyCertHighController.class);

    @Autowired
    private BpWorkSafetyCertService bpWorkSafetyCertService;

	/*
	   create
	*/
	@RequestMapping(value = "add", method = RequestMethod.POST)
	public Object add(@Valid @RequestBody BpWorkSafetyCertHighEditBean entity) {
        // Shiro's Assert throws IllegalArgumentException before the try, so a missing work level
        // is not turned into a ResultBean and goes to Spring's error handling instead.
        Assert.notNull(entity.getWorkLevel(), "作业级别不能为空");
        String module="高处安全作业证";
		// The try wraps only the service call; success is returned after it, so reaching that
		// return means the service call did not throw.
		try{
		    //创建方法
		    bpWorkSafetyCertService.add(entity,SafetyWorkTypes.GAO_CHU,module);
        } catch (Exception e){
			// A service failure is logged here and returned to the client as a failure result.
			logger.error ("添加高处作业证#"+entity.getId()+"出错",e);
			return ResultBean.fail(101, "添加高处作业证失败");
        }
	    return ResultBean.success("");
	}

	/*
	   update
	*/
	@RequestMapping(value = "update")
	public Object update(@Valid @RequestBody BpWorkSafetyCertHighEditBean entity) {
		// The id is checked before the work level, so a request missing both gets code 102 and not
		// the assertion error.
		if(entity.getId() == null){
			return ResultBean.fail(102, "未指定主键");
		}
        // As in add, this assertion runs outside the try, and a missing level propagates as an
        // exception instead of a 101 result.
        Assert.notNull(entity.getWorkLevel(), "作业级别不能为空");
        //更新方法
        String module="高处安全作业证";
		try{
			bpWorkSafetyCertService.update(entity,SafetyWorkTypes.GAO_CHU,module);
		} catch (Exception e){
			logger.error ("更新高处作业证#"+entity.getId()+"出错",e);
			return ResultBean.fail(101, "更新高处作业证失败");
		}
	    return ResultBean.success("");
	}

	/*
	   page
	*/
	@RequestMapping(value = "page")
	public Object page(Pageable page, BpWorkSafetyCertSearchBean condition) {
		try {
			// Pageable and the search bean are bound from request parameters; the reply holds the
			// current page's rows and the total count.
			Page<BpWorkSafetyApplyFireListBean> data = bpWorkSafetyCertService.findByPage(page,condition,SafetyWorkTypes.GAO_CHU);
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
			// Only this endpoint appends the exception message to the failure text.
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

	@RequestMapping(value = "apply-gaochu-list")
	public void SimpleWordExport(HttpServletRequest request, HttpServletResponse response,@Valid @NotNull(field="id") Long id) {

		// Outside the try: if the service returns another detail subtype for this id, the cast
		// throws ClassCastException, which goes to Spring's error handling.
		BpWorkSafetyCertHighDetailBean data=(BpWorkSafetyCertHighDetailBean) bpWorkSafetyCertService.getById(id);
		Map<String, Object> map = new HashMap<>();
		List<Map<String,String>> listMap =new ArrayList<>();

		// Each key is a placeholder in the template; values are stored exactly as the getters
		// return them.
		map.put("applyDepartName",data.getApplyDepartName());
		map.put("applyUserName",data.getApplyUserName());
		map.put("code",data.getCode());
		map.put("stateName",data.getStateName());
		map.put("workLevelName",data.getWorkHeight());
		map.put("opFireMethodName",data.getWorkDepartName());
		map.put("opFireContent",data.getWorkContent());
		map.put("locationCoords",data.getLocationCoords());

		map.put("startTime",data.getStartTime());
		map.put("endTime",data.getEndTime());
		map.put("riskDistrictName",data.getRiskDistrictName());
		map.put("username",data.getRiskDistrictName());
		map.put("opFireUserName",data.getMonitorUserName());
		map.put("opUserName",data.getEducationUserName());
		map.put("riskLevelName",data.getRiskLevel());
		// A certificate without an attachment gets an empty attachment field; this runs outside the try block.
		map.put("attachment",data.getAttachment() == null ? null : data.getAttachment().getName());

		map.put("dangerRecoganize",data.getDangerRecoganize());
		//确认人，书写人
		map.put("confirmUserName",data.getSafetyMethods().isEmpty() ? null : data.getSafetyMethods().get(0).getConfirmUserName());
		map.put("editUserName",data.getEditUserName());
		// The row list under "m" is added only when people exist, so with none the key is missing;
		// each person gives one row with five string columns.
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
			// easypoi fails on a null value and keeps the placeholder of an empty one, so an empty field is written as a blank.
			map.replaceAll((k, v) -> v == null ? " " : v);
			// The template is read by easypoi from this relative path, and the document is
			// rendered from the completed map.
			XWPFDocument doc = WordExportUtil.exportWord07("template/作业证(高出).docx", map);
			new File("D:/excel/").mkdirs();
			// Generated characters go between the prefix and ".docx", so concurrent exports write
			// separate files; mkdirs just above ensures the folder exists.
			File wordFile = File.createTempFile("高处作业证", ".docx", new File("D:/excel/"));
			FileOutputStream fos = new FileOutputStream(wordFile);
			doc.write(fos);
			fos.close();
			response.setContentType(getContentType(wordFile));
			String filename = "高处作业证.docx";

			String agent = request.getHeader ("User-Agent");
			// Without a User-Agent header, agent is null and contains throws; the catch below only
			// prints it.
			if (agent.contains ("MSIE")) {
				// IE浏览器
				filename = URLEncoder.encode (filename, "utf-8");
				// URLEncoder encodes a space as '+', and this restores the spaces; the fixed name
				// has none, so both branches produce the same value.
				filename = filename.replace ("+", " ");
			} else {
				filename = URLEncoder.encode (filename, "utf-8");
			}
			response.setHeader ("Content-Disposition", "attachment;fileName=" + filename);
			if(wordFile.exists()){

				byte[] cache = new byte[2048];
				int len = 0 ;
				FileInputStream fis = new FileInputStream(wordFile);
				// Copies the file in 2048-byte chunks until read returns -1; a 3000-byte file, for
				// example, goes out as 2048 and then 952 bytes.
				while ((len=fis.read(cache))!=-1){
					response.getOutputStream().write(cache,0,len);

				}
				fis.close();
				// Deletion follows the close, since Windows will not delete an open file; the temp
				// file is removed only when streaming completes.
				wordFile.delete();
				response.getOutputStream().flush();
			}else {
				// Only the status is set, and no body is written.
				response.setStatus(404);
				response.getOutputStream().flush();

			}

		}catch (Exception e){
			// Failures in rendering, writing or streaming are only printed; the method returns
			// normally and the client may see an empty or truncated body.
			e.printStackTrace();
		}
	}
	/**
	 * Always returns this fixed type; the file argument is not consulted.
	 */
	private String getContentType(File wordFile) {
		return "multipart/form-data";
	}

}
