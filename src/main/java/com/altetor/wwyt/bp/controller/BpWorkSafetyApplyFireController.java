/*
 * Endpoints for fire work safety certificates, routed through the Fire methods of
 * BpWorkSafetyCertService: create, update, paged search, detail and delete. A Word export fills a
 * docx template from the certificate detail, writes it to a temporary file, streams it back as a
 * download and removes the file. A separate endpoint renders a risk-plan workbook as HTML.
 * Field-level handlers return 101 after logging any exception and 102 when update lacks an id.
 */
package com.altetor.wwyt.bp.controller;

import cn.afterturn.easypoi.cache.manager.POICacheManager;
import cn.afterturn.easypoi.excel.ExcelXorHtmlUtil;
import cn.afterturn.easypoi.excel.entity.ExcelToHtmlParams;
import cn.afterturn.easypoi.word.WordExportUtil;
import cn.telvovik.common.springmvc.validate.constraints.NotNull;

import com.altetor.wwyt.bp.bean.BpWorkSafetyApplyFireAddBean;
import com.altetor.wwyt.bp.bean.BpWorkSafetyApplyFireEditBean;
import com.altetor.wwyt.bp.bean.BpWorkSafetyApplyFireListBean;
import com.altetor.wwyt.bp.bean.BpWorkSafetyApplyUserDetailBean;
import com.altetor.wwyt.bp.bean.safetyworkcert.BpWorkSafetyCertSearchBean;
import com.altetor.wwyt.bp.service.BpWorkSafetyApplyFireService;
import com.altetor.wwyt.bp.service.BpWorkSafetyCertService;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.risk.repository.RiskEvaluationPlanDao;
import com.altetor.wwyt.risk.repository.RiskPointDao;
import com.altetor.wwyt.risk.service.RiskEvaluationPlanService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import org.apache.poi.ss.usermodel.WorkbookFactory;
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

@RestController
@RequestMapping("/bp/work-safety-apply-donghuo")
public class BpWorkSafetyApplyFireController {
    private static final Logger logger = LoggerFactory.getLogger(BpWorkSafetyApplyFireController.class);
    @Autowired
    private RiskEvaluationPlanDao dao;
    @Autowired
    private RiskPointDao pointDao;
    @Autowired
    private RiskEvaluationPlanService riskEvaluationPlanService;
    @Autowired
    private BpWorkSafetyApplyFireService bpWorkSafetyApplyFireService;
    @Autowired
    private BpWorkSafetyCertService bpWorkSafetyCertService;

    /**
     * Only POST is mapped here, and the bean is read from a JSON body.
     */
    @RequestMapping(value = "add",method = RequestMethod.POST)
    public Object add(@Valid @RequestBody BpWorkSafetyApplyFireAddBean entity) {
        try {
            bpWorkSafetyCertService.addFireCert(entity);
            return ResultBean.success("");
        } catch (Exception e) {
            logger.error("创建失败", e);
            return ResultBean.fail(101, "创建失败");
        }
    }

    /**
     * Update reuses the add bean. Its id decides which certificate changes, so a missing id is
     * refused with 102.
     */
    @RequestMapping("update")
    public Object update(@Valid @RequestBody  BpWorkSafetyApplyFireAddBean entity){
        try {
            if (entity.getId() == null) {
                return ResultBean.fail(102, "未指定主键");
            }
            bpWorkSafetyCertService.updateFireCert(entity);
            return ResultBean.success("");
        } catch (Exception e) {
            logger.error("更新失败：#"+entity.getId(), e);
            return ResultBean.fail(101, "更新失败");
        }
    }

    @RequestMapping("page")
    public Object page(Pageable page, BpWorkSafetyCertSearchBean condition){
        try {
            // Search criteria bind from request parameters into the certificate search bean.
            Page<BpWorkSafetyApplyFireListBean> data = bpWorkSafetyCertService.findByPageFire(page, condition);
            return ResultBean.pageData(data.getContent(),data.getTotalElements());
        } catch (Exception e) {
            logger.error("分页查询失败", e);
            return ResultBean.fail(101, "分页查询失败");
        }
    }

    @RequestMapping("get")
    public Object getById(@Valid @NotNull(field = "id") Long id){
        try {
            BpWorkSafetyApplyFireEditBean data = bpWorkSafetyCertService.findDetailByIdFire(id);
            return ResultBean.success(data);
        } catch (Exception e) {
            logger.error("分页查询失败", e);
            return ResultBean.fail(101, "分页查询失败");
        }
    }

    @RequestMapping("delete")
    public Object delete(Long id){
        try {
            // Deletion goes through the general certificate delete, not a fire-specific method.
            bpWorkSafetyCertService.delete(id);
            return ResultBean.success("");
        } catch (Exception e) {
            logger.error("删除失败", e);
            return ResultBean.fail(101, "删除失败");
        }
    }



    /**
     * Has the plan service write the page of control plans to a fixed workbook path on the server's
     * disk, then writes that workbook to the response as HTML bytes in the platform default charset.
     */
    @RequestMapping("07")
    public void toHtmlOf07Base(Pageable page, HttpServletResponse response) throws IOException, Exception {
        riskEvaluationPlanService.list(page, null);
        ExcelToHtmlParams params = new ExcelToHtmlParams(WorkbookFactory.create(POICacheManager.getFile("D:/excel/风险控制数据.xlsx")));
        response.getOutputStream().write(ExcelXorHtmlUtil.excelToHtml(params).getBytes());
        System.out.println("这是打印"+params);
    }

    @RequestMapping("apply-donghuo-list")
    public void SimpleWordExport(HttpServletRequest request, HttpServletResponse response, @Valid @NotNull(field = "id") Long id) throws IOException {
        //根据id查出动火作业证详情
        BpWorkSafetyApplyFireEditBean data = bpWorkSafetyCertService.findDetailByIdFire(id);
        // Map keys are the template's placeholder names. The values are copied one field at a time
        // from the detail bean.
        Map<String, Object> map = new HashMap<String, Object>();
        List<Map<String, String>> listMap = new ArrayList<>();
        map.put("applyDepartName", data.getApplyDepartName());
        map.put("applyUserName", data.getApplyUserName());
        map.put("code", data.getCode());
        map.put("stateName", data.getStateName());
        map.put("workLevelName", data.getWorkLevelName());
        map.put("opFireMethodName", data.getOpFireMethodName());
        map.put("opFireContent", data.getOpFireContent());
        map.put("locationCoords", data.getLocationCoords());
        map.put("startTime", data.getStartTime());
        map.put("endTime", data.getEndTime());
        map.put("riskDistrictName", data.getRiskDistrictName());
        // Several keys differ from the getter they read. For example, "username" carries the
        // production department's responsible user. Renaming a key without editing the template
        // leaves that placeholder unfilled.
        map.put("username", data.getProductionDepartResponsibleUserName());
        map.put("responsibleUserName", data.getOpFireJobResponsibleUserName());
        map.put("aditUserName", data.getOpFireFirstAuditUserName());
        map.put("opFireUserName", data.getOpFireMonitorUserName());
        map.put("opUserName", data.getOpFireEducationUserName());
        map.put("riskLevelName", data.getRiskLevelName());
        // A detail with no attachment leaves the attachment field blank.
        map.put("attachment", data.getAttachment() == null ? null : data.getAttachment().getName()  );
        map.put("dangerRecoganize", data.getDangerRecoganize());
        map.put("needEletricityApplySheet", data.getNeedEletricityApplySheet());
        map.put("workToolName", data.getWorkToolName());
        // Takes the confirm user from the first safety method only; an empty list leaves it blank.
        map.put("confirmUserName", data.getSafetyMethods().isEmpty() ? null : data.getSafetyMethods().get(0).getConfirmUserName());
        map.put("editUserName", data.getEditUserName());
        // Person rows go under key "m" only when there is at least one person. With no people, "m"
        // is absent from the map entirely.
        if (data.getPeople().size() > 0) {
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
            map.put("m", listMap);
        }
        try {
            InputStream stream = BpWorkSafetyApplyFireController.class.getClassLoader().getResourceAsStream("template/作业证(动火).docx");
            // The template bytes are read here only to be printed. exportWord07 loads the template
            // again from the same classpath path.
            byte[] bytes ;
            bytes = new byte[stream.available()];
            stream.read(bytes);
            String str = new String(bytes);
            System.out.println("这是转化出来的====="+str);
            // The document is written to a file of its own for each export and then streamed back.
            // easypoi fails on a null value and keeps the placeholder of an empty one, so an empty field is written as a blank.
            map.replaceAll((k, v) -> v == null ? " " : v);
            XWPFDocument doc = WordExportUtil.exportWord07("template/作业证(动火).docx", map);
            // The directory must exist before createTempFile, which would throw otherwise.
            // createTempFile inserts a unique part between prefix and suffix, so concurrent
            // exports get separate files.
            new File("D:/excel/").mkdirs();
            File wordFile = File.createTempFile("动火作业证", ".docx", new File("D:/excel/"));
            FileOutputStream fos = new FileOutputStream(wordFile);
            doc.write(fos);
            // The stream is closed before the file is read back, so every written byte is on disk
            // first.
            fos.close();
            //               每次点击导出下载都重新生成文件
            response.setContentType(getContentType(wordFile));
            String filename = "动火作业证.docx";
            String agent = request.getHeader("User-Agent");
            // URLEncoder turns spaces into "+" and other bytes into percent escapes. For MSIE the
            // plus signs are turned back into spaces, while other browsers get the encoded name as
            // is.
            if(agent != null && agent.contains("MSIE")) {
                filename = URLEncoder.encode(filename,"utf-8");
                filename = filename.replace("+"," ");
            }else {
                filename = URLEncoder.encode(filename,"utf-8");
            }
            response.setHeader("Content-Disposition", "attachment;fileName=" + filename);
            // The file was just written, so the 404 branch runs only if it vanished in between.
            if (wordFile.exists()) {
                byte[] cache = new byte[2048];
                int len = 0;
                FileInputStream fis = new FileInputStream(wordFile);
                // The file is copied in 2048-byte chunks, and len covers the last partial chunk.
                // For example, a 5000-byte file is sent as 2048, 2048 and 904 bytes.
                while ((len = fis.read(cache)) != -1) {
                    // 写到响应流
                    response.getOutputStream().write(cache, 0, len);
                }
                fis.close();
                // The file is deleted only after it has been fully streamed.
                wordFile.delete();
                response.getOutputStream().flush();
            } else {
                response.setStatus(404);
                response.getOutputStream().flush();
            }
        } catch (Exception e) {
            // Exceptions are printed and not rethrown. The client receives whatever was already
            // written, with no error result.
            e.printStackTrace();
        }

    }
    /**
     * The parameter is not read. Every file gets "multipart/form-data".
     */
    private String getContentType(File wordFile) {
        return "multipart/form-data";
    }

}
