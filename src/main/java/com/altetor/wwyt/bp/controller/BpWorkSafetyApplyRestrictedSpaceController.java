/*
 * Serves the REST endpoints for restricted-space safety work certificates: create, update, paged
 * listing, detail lookup, delete and a Word export. Create, update and paged listing pass
 * SafetyWorkTypes.SHOU_XIAN_KONG_JIAN to BpWorkSafetyCertService, and every CRUD handler logs any
 * exception and turns it into a ResultBean failure with code 101. The export loads the certificate
 * detail, flattens it into a placeholder map plus a list of person rows under key "m", and fills a
 * docx template through easypoi. It writes the result to a temporary file, streams that file back
 * as an attachment and then deletes it.
 */
package com.altetor.wwyt.bp.controller;

import cn.afterturn.easypoi.word.WordExportUtil;
import cn.telvovik.common.springmvc.validate.constraints.NotNull;

import com.altetor.wwyt.bp.bean.BpWorkSafetyApplyFireListBean;
import com.altetor.wwyt.bp.bean.BpWorkSafetyApplyUserDetailBean;
import com.altetor.wwyt.bp.bean.BpWorkSafetyCertDetailBean;
import com.altetor.wwyt.bp.bean.safetyworkcert.BpWorkSafetyCertRestrictedSpaceDetailBean;
import com.altetor.wwyt.bp.bean.safetyworkcert.BpWorkSafetyCertRestrictedSpaceEditBean;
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
 * 受限空间安全作业证
 * BpWorkSafetyApplyRestrictedSpaceController
 */
@RestController
@RequestMapping("/bp/work-safety-apply-shouxiankongjian")
public class  BpWorkSafetyApplyRestrictedSpaceController {

    /**
     * Used only in the catch blocks; the export handler prints its stack traces instead.
     */
    private static final Logger logger = LoggerFactory.getLogger(BpWorkSafetyApplyRestrictedSpaceController.class);

    /**
     * All persistence goes through this service; the controller keeps no state between requests.
     */
    @Autowired
    private BpWorkSafetyCertService bpWorkSafetyCertService;

    /**
     * The body must pass bean validation before the service call; success returns an empty-string
     * payload.
     */
    @RequestMapping(value = "add", method = RequestMethod.POST)
    public Object add(@Valid @RequestBody BpWorkSafetyCertRestrictedSpaceEditBean entity) {
        try {
            // The same module text is passed with the work type by both add and update.
            String module="受限空间安全作业证";
            bpWorkSafetyCertService.add(entity, SafetyWorkTypes.SHOU_XIAN_KONG_JIAN,module);
            return ResultBean.success("");
        } catch (Exception e) {
            logger.error("创建失败", e);
            return ResultBean.fail(101, "创建失败");
        }
    }

    /**
     * With no method restriction, any HTTP method reaches this handler.
     */
    @RequestMapping("update")
    public Object update(@Valid @RequestBody BpWorkSafetyCertRestrictedSpaceEditBean entity) {
        try {
            // A missing id gives code 102, distinct from the 101 returned when the service throws.
            if (entity.getId() == null) {
                return ResultBean.fail(102, "未指定主键");
            }
            String module="受限空间安全作业证";
            bpWorkSafetyCertService.update(entity, SafetyWorkTypes.SHOU_XIAN_KONG_JIAN,module);
            return ResultBean.success("");
        } catch (Exception e) {
            logger.error("更新失败：#" + entity.getId(), e);
            return ResultBean.fail(101, "更新失败");
        }
    }

    @RequestMapping("page")
    public Object page(Pageable page, BpWorkSafetyCertSearchBean condition) {
        try {
            // The Pageable and the search bean are bound from request parameters, and the page is
            // reduced to its content list and total count for the response.
            Page<BpWorkSafetyApplyFireListBean> data = bpWorkSafetyCertService.findByPage(page, condition, SafetyWorkTypes.SHOU_XIAN_KONG_JIAN);
            return ResultBean.pageData(data.getContent(), data.getTotalElements());
        } catch (Exception e) {
            logger.error("分页查询失败", e);
            return ResultBean.fail(101, "分页查询失败");
        }
    }

    /**
     * Unlike the other handlers, this failure text carries the exception message to the caller.
     */
    @RequestMapping("get")
    public Object getById(@Valid @NotNull(field = "id") Long id) {
        try {
            BpWorkSafetyCertDetailBean bean = bpWorkSafetyCertService.getById(id);
            return ResultBean.success(bean);
        } catch (Exception e) {
            logger.error("查询详情失败", e);
            return ResultBean.fail(101, "查询详情失败:" + e.getMessage());
        }
    }

    /**
     * The id is not checked here; whatever the service throws for it becomes code 101.
     */
    @RequestMapping("delete")
    public Object delete(Long id) {
        try {
            bpWorkSafetyCertService.delete(id);
            return ResultBean.success("");
        } catch (Exception e) {
            logger.error("删除失败", e);
            return ResultBean.fail(101, "删除失败");
        }
    }

    /**
     * Writes straight to the response and returns nothing. The fetch and cast sit outside the try
     * block, so an id whose detail is not a restricted-space bean throws ClassCastException out of
     * the handler instead of being caught.
     */
    @RequestMapping("apply-shouxian-list")
    public void SimpleWordExport(HttpServletRequest request, HttpServletResponse response,
                                 @Valid @NotNull(field = "id") Long id){
        BpWorkSafetyCertRestrictedSpaceDetailBean data = (BpWorkSafetyCertRestrictedSpaceDetailBean) bpWorkSafetyCertService.getById(id);
        // Keys are the template's placeholder names, and values are of mixed types.
        Map<String, Object> map = new HashMap<String, Object>();
        List<Map<String, String>> listMap = new ArrayList<Map<String, String>>();
        map.put("applyDepartName", data.getApplyDepartName());//申请部门
        map.put("applyUserName", data.getApplyUserName());//申请人
        map.put("code", data.getCode());//作业证号
        map.put("stateName", data.getStateName());//状态名称
        map.put("workLevelName", data.getSpaceName());
        map.put("opFireMethodName", data.getOriginMediumNameInSpace());
        map.put("opFireContent", data.getWorkContent());
        map.put("locationCoords", data.getLocationCoords());//坐标
        map.put("startTime", data.getStartTime());//作业开始时间
        map.put("endTime", data.getEndTime());//作业结束时间
        map.put("riskDistrictName", data.getRiskDistrictName());//所在危险区域
        map.put("username",data.getRiskDistrictName());

        //责任人
        map.put("responsibleUserName", data.getOpDepartResponsibleUserName());
        //监护人
        map.put("opFireUserName", data.getMonitorUserName());
        map.put("opUserName", data.getEducationUserName());
        map.put("riskLevelName", data.getRiskLevel());//风险等级
        // Only the attachment's name is exported; a missing attachment becomes null and is blanked
        // later.
        map.put("attachment", data.getAttachment() == null ? null : data.getAttachment().getName());//附件名称
        map.put("dangerRecoganize", data.getDangerRecoganize());//危险识别
        map.put("needEletricityApplySheet", data.getNeedEletricityApplySheet());
        map.put("workToolName", data.getWorkToolName());

        // Only the first safety method's confirmer is exported; an empty list yields null.
        map.put("confirmUserName", data.getSafetyMethods().isEmpty() ? null : data.getSafetyMethods().get(0).getConfirmUserName());
        map.put("editUserName", data.getEditUserName());
            // If there are no people, key "m" is never put, so the template receives no row list
            // at all.
            if (data.getPeople().size() > 0) {
                List<BpWorkSafetyApplyUserDetailBean> people=data.getPeople();
                for (BpWorkSafetyApplyUserDetailBean person : people) {
                    Map<String,String> personRow = new HashMap<String, String>();
                    personRow.put("id", person.getId());
                    personRow.put("opUserName", person.getOpUserName());
                    personRow.put("userType", person.getUserType());
                    personRow.put("departName", person.getDepartName());
                    personRow.put("certName", person.getCertName());
                    // The top-level replaceAll below does not reach into these nested rows, so
                    // each row is blanked here.
                    personRow.replaceAll((k, v) -> v == null ? " " : v);
                    listMap.add(personRow);
                }
                // The template reads its person rows from key "m".
                map.put("m", listMap);
            }
        FileOutputStream fos;
        try {
            // easypoi fails on a null value and keeps the placeholder of an empty one, so an empty field is written as a blank.
            map.replaceAll((k, v) -> v == null ? " " : v);
            XWPFDocument doc= WordExportUtil.exportWord07("template/作业证(受限空间).docx",map);
            // mkdirs makes sure the directory exists, because createTempFile throws IOException
            // when the directory is missing.
            new File("D:/excel/").mkdirs();
            // createTempFile adds a unique part to the name, so concurrent exports do not
            // overwrite each other's files.
            File wordFile = File.createTempFile("临时作业证", ".docx", new File("D:/excel/"));
            fos = new FileOutputStream(wordFile);
            // The stream is closed before the file is read back, so the reader sees the complete
            // document.
            doc.write(fos);
            fos.close();
            response.setContentType(getContentType(wordFile));
            // The download name is fixed and does not depend on the certificate.
            String filename = "动火作业证.docx";
            String agent = request.getHeader("User-Agent");
            // URLEncoder turns spaces into "+". For IE these are put back as spaces, so "a b.docx"
            // becomes "a+b.docx" and then "a b.docx"; a literal "+" is already encoded as %2B and
            // is not affected.
            if (agent != null && agent.contains("MSIE")) {
                // IE浏览器
                filename = URLEncoder.encode(filename, "utf-8");
                filename = filename.replace("+", " ");
            } else {
                // 其它浏览器
                filename = URLEncoder.encode(filename, "utf-8");
            }
            response.setHeader("Content-Disposition", "attachment;fileName=" + filename);
            // The file has just been written, so the 404 branch runs only if it vanished in
            // between.
            if (wordFile.exists()) {
                // Copies in 2048-byte chunks; read returns the byte count of each chunk and -1 at
                // end of file.
                byte[] cache = new byte[2048];
                int len = 0;
                FileInputStream fis = new FileInputStream(wordFile);
                while ((len = fis.read(cache)) != -1) {
                    response.getOutputStream().write(cache, 0, len);
                }
                fis.close();
                // Deleting after streaming keeps temp files from piling up; an exception before
                // this line leaves the file on disk.
                wordFile.delete();
                response.getOutputStream().flush();
            }else{
                response.setStatus(404);
                response.getOutputStream().flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The argument is ignored and the same content type is always returned.
     */
    private String getContentType(File wordFile) {

        return "multipart/form-data";
    }
    }
