/*
 * Exposes HTTP endpoints for temporary-electricity safety-work certificates, passing each request
 * to the shared certificate service with the LIN_SHI_YONG_DIAN work type. Add, update, page, get
 * and delete log any exception and answer with code 101, and update rejects a missing id with code
 * 102 first. The export endpoint loads one certificate's detail, maps its fields and its people
 * onto template placeholders, and renders a Word document through easypoi. It writes that document
 * to a temporary file, streams it as a download and then deletes it.
 */
package com.altetor.wwyt.bp.controller;

import cn.afterturn.easypoi.word.WordExportUtil;
import cn.telvovik.common.springmvc.validate.constraints.NotNull;

import com.altetor.wwyt.bp.bean.BpWorkSafetyApplyFireListBean;
import com.altetor.wwyt.bp.bean.BpWorkSafetyApplyUserDetailBean;
import com.altetor.wwyt.bp.bean.BpWorkSafetyCertDetailBean;
import com.altetor.wwyt.bp.bean.safetyworkcert.BpWorkSafetyCertSearchBean;
import com.altetor.wwyt.bp.bean.safetyworkcert.BpWorkSafetyCertTempElectricityDetailBean;
import com.altetor.wwyt.bp.bean.safetyworkcert.BpWorkSafetyCertTempElectricityEditBean;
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
 * 临时用电-Controller
 */
@RestController
@RequestMapping("/bp/work-safety-apply-linshiyongdian")
public class BpWorkSafetyCertTempElectricityController {

    /**
     * Shared by every endpoint; each catch block logs the exception here before returning a
     * failure result.
     */
    private static final Logger logger = LoggerFactory.getLogger(BpWorkSafetyCertTempElectricityController.class);

    /**
     * Carries all persistence and business rules; this controller only chooses the work type and
     * module label.
     */
    @Autowired
    private BpWorkSafetyCertService bpWorkSafetyCertService;


    /**
     * 添加
     */
    @RequestMapping(value = "add", method = RequestMethod.POST)
    public Object add(@Valid @RequestBody BpWorkSafetyCertTempElectricityEditBean entity) {
        // Any service exception becomes code 101 with a generic message, and the details appear
        // only in the log.
        try {

            // Readable module label passed to the service with the work type; update uses the same
            // text.
            String module = "临时用电安全作业证";

            bpWorkSafetyCertService.add(entity, SafetyWorkTypes.LIN_SHI_YONG_DIAN, module);

            // An empty-string payload only signals success; no id is returned to the caller.
            return ResultBean.success("");
        } catch (Exception e) {
            logger.error("创建失败", e);
            return ResultBean.fail(101, "创建失败");
        }

    }

    /**
     * 更新
     */
    @RequestMapping("update")
    public Object update(@Valid @RequestBody BpWorkSafetyCertTempElectricityEditBean entity)  {
        try {
            // Rejected with code 102 before the service is called; other failures give 101.
            if (entity.getId() == null) {
              return ResultBean.fail(102, "未指定主键");
            }

            String module = "临时用电安全作业证";


            bpWorkSafetyCertService.update(entity, SafetyWorkTypes.LIN_SHI_YONG_DIAN, module);

            return ResultBean.success("");
        } catch (Exception e) {
            // getId() is non-null here, since the null case returned earlier.
            logger.error("更新失败：#" + entity.getId(), e);
            return ResultBean.fail(101, "更新失败");
        }
    }

    /**
     * 分页查询
     */
    @RequestMapping("page")
    public Object page(Pageable page, BpWorkSafetyCertSearchBean condition)  {
        try {
            // The work type restricts the shared list query to temporary-electricity certificates.
            Page<BpWorkSafetyApplyFireListBean> data = bpWorkSafetyCertService.findByPage(page, condition, SafetyWorkTypes.LIN_SHI_YONG_DIAN);
            // Returns only the current page's rows and the overall total count.
            return ResultBean.pageData(data.getContent(), data.getTotalElements());
        } catch (Exception e) {
            logger.error("分页查询失败", e);
            return  ResultBean.fail(101, "分页查询失败");
        }
    }

    /**
     * No work type is given, so the id alone picks the record.
     */
    @RequestMapping("get")
    public Object getById(@Valid @NotNull(field="id") Long id){
        try {
            BpWorkSafetyCertDetailBean bean = bpWorkSafetyCertService.getById(id);
            return ResultBean.success(bean);
        } catch (Exception e) {
            logger.error("查询详情失败", e);
            // The exception message is added to the failure text, so service error details reach
            // the client.
            return ResultBean.fail(101, "查询详情失败:" + e.getMessage());
        }
    }

    /**
     * 用电删除
     *@param id 用电证ID
     */
    @RequestMapping("delete")
    public Object delete(Long id)  {
        try {

            // Deletion is by id only; no work type is passed.
            bpWorkSafetyCertService.delete(id);

            return ResultBean.success("");
        } catch (Exception e) {
            logger.error("删除失败", e);
            return ResultBean.fail(101, "删除失败");
        }
    }

    /**
     * Writes the file straight into the response and returns nothing; a failure inside the try
     * below yields no result body.
     */
    @RequestMapping("apply-linshi-list")
    public void SimpleWordExport(HttpServletRequest request, HttpServletResponse response,@Valid @NotNull(field = "id") Long id) {
        // This lookup and the map filling below sit outside the try block, so a failed lookup ends
        // the request with an exception.
        BpWorkSafetyCertTempElectricityDetailBean data = (BpWorkSafetyCertTempElectricityDetailBean) bpWorkSafetyCertService.getById(id);
        // Keys are the template's placeholder names, and values come from the detail bean.
        Map<String, Object> map = new HashMap<String, Object>();  // 存放数据
        List<Map<String, String>> listMap = new ArrayList<>();

        map.put("applyDepartName" , data.getApplyDepartName());
        map.put("applyUserName" , data.getApplyUserName());
        map.put("code",data.getCode());
        map.put("stateName",data.getStateName());
        // These keys are shared with other certificate templates: workLevelName holds the voltage,
        // opFireMethodName the join-in point and opFireContent the work content.
        map.put("workLevelName",data.getVoltage());
        map.put("opFireMethodName",data.getJoinInPoint());
        map.put("opFireContent",data.getWorkContent());
        map.put("locationCoords",data.getLocationCoords());
        map.put("startTime",data.getStartTime());
        map.put("endTime",data.getEndTime());
        map.put("riskDistrictName",data.getRiskDistrictName());
        map.put("username",data.getRiskDistrictName());
        map.put("opFireUserName",data.getMonitorUserName());
        map.put("opUserName",data.getEducationUserName());
        map.put("riskLevelName",data.getRiskLevel());
        // A certificate without an attachment leaves this placeholder null, later written as a blank.
        map.put("attachment",data.getAttachment() == null ? null : data.getAttachment().getName());
        map.put("dangerRecoganize",data.getDangerRecoganize());
        map.put("needEletricityApplySheet",data.getNeedEletricityApplySheet());
        map.put("workToolName",data.getWorkToolName());
        // Only the first safety method's confirmer is used; with no safety method it stays blank.
        map.put("confirmUserName" ,data.getSafetyMethods().isEmpty() ? null : data.getSafetyMethods().get(0).getConfirmUserName());
        map.put("editUserName",data.getEditUserName());

        // Key "m" is set only when there is at least one person, so a certificate with no people
        // leaves it absent.
        if (data.getPeople().size()>0){
            List<BpWorkSafetyApplyUserDetailBean> people = data.getPeople();
            for (BpWorkSafetyApplyUserDetailBean person: people
            ) {
                // One row per person, keyed by the column placeholders of the template's people
                // table.
                Map<String,String> personRow = new HashMap<>();
                personRow.put("id",person.getId());
                personRow.put("opUserName",person.getOpUserName());
                personRow.put("userType",person.getUserType());
                personRow.put("departName",person.getDepartName());
                personRow.put("certName",person.getCertName());
                listMap.add(personRow);
            }
            map.put("m",listMap);
        }

        try {
            // easypoi fails on a null value and keeps the placeholder of an empty one, so an empty field is written as a blank.
            map.replaceAll((k, v) -> v == null ? " " : v);
            // Renders the filled template into an in-memory POI document.
            XWPFDocument doc = WordExportUtil.exportWord07("template/作业证(临时).docx", map);
            // The document is written to a per-request local file first, then read back below to stream
            // it.
            new File("D:/excel/").mkdirs();
            // The random part that createTempFile adds keeps concurrent exports apart; mkdirs runs
            // first because the directory has to exist.
            File wordFile = File.createTempFile("临时作业证", ".docx", new File("D:/excel/"));
            FileOutputStream fos = new FileOutputStream(wordFile);
            doc.write(fos);
            // The stream is closed before the read-back, so the whole document is on disk.
            fos.close();

            // 设置响应的内容格式
            response.setContentType(getContentType(wordFile));
            // Fixed download name, independent of the random temp file name.
            String filename = "临时作业证.docx";
            //获取请求头中的User-Agent
            String agent = request.getHeader("User-Agent");
            //根据不同的客户端进行不同的编码
            if (agent != null && agent.contains("MSIE")) {
                // IE浏览器
                filename = URLEncoder.encode(filename, "utf-8");
                // URLEncoder writes spaces as "+"; for IE user agents these are put back as
                // spaces.
                filename = filename.replace("+", " ");
            } else {
                // 其它浏览器
                filename = URLEncoder.encode(filename, "utf-8");
            }
            //设置下载文件名
            response.setHeader("Content-Disposition", "attachment;fileName=" + filename);

            // The file was just written, so this normally holds; the else branch answers 404 with
            // an empty body.
            if (wordFile.exists()) {
                // 读取文件
                byte[] cache = new byte[2048];
                int len = 0;
                FileInputStream fis = new FileInputStream(wordFile);
                // Stops when read returns -1; each pass writes only len bytes of the 2048-byte
                // buffer.
                while ((len = fis.read(cache)) != -1) {
                    response.getOutputStream().write(cache, 0, len);
                }
                fis.close();
                // The file is deleted only after a full copy; the result of delete is ignored.
                wordFile.delete();
                // Sends any buffered bytes to the client.
                response.getOutputStream().flush();
            } else {
                // 文件不存在时返回404
                response.setStatus(HttpServletResponse.SC_NOT_FOUND);
                response.getOutputStream().flush();
            }
        } catch (Exception e) {
            // Errors are printed to standard error rather than logged, and no failure result
            // reaches the client.
            e.printStackTrace();
        }
    }

    /**
     * Gives one fixed type for every file; the download name is set through Content-Disposition.
     */
    private String getContentType(File wordFile) {
        return "multipart/form-data";
    }
}
