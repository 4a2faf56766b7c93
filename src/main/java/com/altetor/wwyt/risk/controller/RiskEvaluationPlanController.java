/*
 * Serves the risk evaluation plan endpoints under /risk/evaluation-plan. Create, update and delete
 * pass to RiskEvaluationPlanService, and there are paged lists of control risks and district
 * stable risks, plus batch plan making from a comma-separated ID string. Most handlers catch any
 * exception, log it and return ResultBean.fail with code 101, while argument problems return 102
 * or 103. The Word export takes two requests in order: control-risk-list fills a template from a
 * page of risk points and writes a .docx named by the session ID. openWord, called in the same
 * session, reads that file back and streams it.
 */
package com.altetor.wwyt.risk.controller;

import cn.afterturn.easypoi.word.WordExportUtil;

import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.common.util.PageDataUtils;
import com.altetor.wwyt.core.common.util.SimpleDateFormatCache;
import com.altetor.wwyt.core.enums.RiskLevels;
import com.altetor.wwyt.risk.EvaluationPlanStrategies;
import com.altetor.wwyt.risk.bean.RiskEvaluationPlanControlListBean;
import com.altetor.wwyt.risk.bean.RiskEvaluationPlanControlListSearchBean;
import com.altetor.wwyt.risk.bean.RiskEvaluationPlanStableListBean;
import com.altetor.wwyt.risk.bean.RiskEvaluationPlanStableListSearchBean;
import com.altetor.wwyt.risk.entity.RiskEvaluationPlan;
import com.altetor.wwyt.risk.entity.RiskPoint;
import com.altetor.wwyt.risk.repository.RiskEvaluationPlanDao;
import com.altetor.wwyt.risk.repository.RiskPointDao;
import com.altetor.wwyt.risk.service.RiskEvaluationPlanService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;
import javax.validation.constraints.Pattern;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/risk/evaluation-plan")
public class RiskEvaluationPlanController {

    private static final Logger logger = LoggerFactory.getLogger(RiskEvaluationPlanController.class);

    /**
     * Used only by converts, to look up the newest plan of each risk point.
     */
    @Autowired
    private RiskEvaluationPlanDao dao;

    /**
     * Supplies the page of risk points that the Word export fills its template from.
     */
    @Autowired
    private RiskPointDao pointDao;

    @Autowired
    private RiskEvaluationPlanService riskEvaluationPlanService;

    /**
     * Prefix that print puts in front of the PDF path it returns.
     */
    @Value("${wwyt.base.serverUrl}")
    private String serverUrl;


    @RequestMapping("add")
    public Object add(@Valid RiskEvaluationPlan entity) {
        // Field validation has already run through @Valid, and any failure inside the service is
        // reported as code 101.
        try {
            riskEvaluationPlanService.add(entity);
            return ResultBean.success("");
        } catch (Exception e) {
            logger.error("创建失败", e);
            return ResultBean.fail(101, "创建失败");
        }
    }


    @RequestMapping("update")
    public Object update(@Valid RiskEvaluationPlan entity) {
        try {
            // Rejects a missing key with code 102 before the service is called, so update never
            // receives an entity without an id.
            if (entity.getId() == null) {
                return ResultBean.fail(102, "未指定主键");
            }
            riskEvaluationPlanService.update(entity);
            return ResultBean.success("");
        } catch (Exception e) {
            logger.error("更新失败：#" + entity.getId(), e);
            return ResultBean.fail(101, "更新失败");
        }
    }


    @RequestMapping("control-risk-page")
    public Object page(Pageable page, RiskEvaluationPlanControlListSearchBean condition) {
        try {
            // Adds a descending order on code to the incoming paging, so the rows come back
            // ordered by code.
            page = PageDataUtils.addOrderByDesc(page, "code");
            Page<RiskEvaluationPlanControlListBean> data = riskEvaluationPlanService.findByPage(page, condition);
            // Only the page content and the total count are returned, not the rest of the Page
            // metadata.
            return ResultBean.pageData(data.getContent(), data.getTotalElements());
        } catch (Exception e) {
            logger.error("分页查询失败", e);
            return ResultBean.fail(101, "分页查询失败");
        }
    }


    @RequestMapping("control-risk-list")
    public void SimpleWordExport(Pageable page, HttpServletRequest request){
        Page<RiskPoint> all = pointDao.findAll(page);
        Map<String, Object> params = new HashMap<>();
        List<Map<String, String>> listMap = new ArrayList<>();
        for (RiskPoint riskPoint : all) {
            RiskEvaluationPlanControlListBean converts = converts(riskPoint);
            Map<String, String> map = new HashMap<String, String>();
            // Concatenating with "" turns each numeric field into text, and a null value becomes
            // the text "null".
            map.put("id", converts.getId() + "");
            map.put("code", converts.getCode());
            map.put("name", converts.getName());
            map.put("districtId",converts.getDistrictId() + "");
            map.put("districtName", converts.getDistrictName());
            map.put("type",converts.getType());
            map.put("riskLevel", converts.getRiskLevel() + "");
            map.put("riskLevelName", converts.getRiskLevelName());
            map.put("evaluationPlanId", converts.getEvaluationPlanId()+"");
            map.put("evaluationPeriodUnit", converts.getEvaluationPeriodUnit());
            map.put("evaluationPeriodName", converts.getEvaluationPeriodName());
            // The template reads this value under the key nextEvaluation, not nextEvaluationDate.
            map.put("nextEvaluation", converts.getNextEvaluationDate());
            map.put("lastEvaluationDate", converts.getLastEvaluationDate());
            listMap.add(map);

        }
        // All rows go under the single key m, which the template uses for its row list.
        params.put("m",listMap);


        try {
            // Loads the template from that path and fills its placeholders from params.
            XWPFDocument doc = WordExportUtil.exportWord07("template/风险控制.docx", params);
            // Creates the output directory if it is missing; the boolean result is ignored.
            new File("D:/excel/").mkdirs();
            // One file per session, which openWord of the same session sends.
            FileOutputStream fileOutputStream = new FileOutputStream("D:/excel/风险控制数据" + request.getSession().getId() + ".docx");

            doc.write(fileOutputStream);
            fileOutputStream.close();


        } catch (Exception e) {
            // The failure is only printed, and the request still ends normally, so a later
            // openWord may find no file.
            e.printStackTrace();
        }
    }

    /**
     * Builds one list row from a risk point and runs one extra query per point for its newest
     * plan. The point must have a district, because its id and name are read directly.
     */
    private RiskEvaluationPlanControlListBean converts(RiskPoint riskPoint) {
        RiskEvaluationPlanControlListBean bean = new RiskEvaluationPlanControlListBean();
        bean.setId(riskPoint.getId());
        bean.setName(riskPoint.getName());
        bean.setCode(riskPoint.getCode());
        bean.setDistrictId(riskPoint.getRiskDistrict().getId());
        bean.setDistrictName(riskPoint.getRiskDistrict().getName());
        // 子查询：查找最新的评估计划，取评估周期、下一次检查时间
        RiskEvaluationPlan plan = dao.findFirstByRiskPointId(riskPoint.getId(),
            Sort.by(Sort.Order.desc("createTime")));
        // With no plan, the period, plan id, strategy name and next date stay unset on the bean.
        if (plan != null) {
            bean.setEvaluationPeriod(plan.getPeriod());
            bean.setEvaluationPeriodUnit(plan.getIntervalUnit());
            bean.setEvaluationPlanId(plan.getId());
            bean.setEvaluationPeriodName(EvaluationPlanStrategies.findNameByCode(plan.getStrategy()));
            if (plan.getNextEvaluationTime() != null) {
                // Dates are formatted as year-month-day through the shared cached formatter.
                bean.setNextEvaluationDate(SimpleDateFormatCache.getYmd().format(plan.getNextEvaluationTime()));
            }
        }
        if (riskPoint.getLastEvaluationTime() != null) {
            bean.setLastEvaluationDate(SimpleDateFormatCache.getYmd().format(riskPoint.getLastEvaluationTime()));
        }
        bean.setRiskLevel(riskPoint.getRiskLevel());
        // The level name is looked up from the RiskLevels enum using the numeric level.
        bean.setRiskLevelName(RiskLevels.findRiskLevelName(riskPoint.getRiskLevel()));

        return bean;
    }

    @RequestMapping(value = "/openWord")
    public void openWord(HttpServletRequest request, HttpServletResponse res, Pageable page) throws Exception {
        // Rebuilds the same session-based path that SimpleWordExport wrote, so only the file
        // exported in this session is returned.
        String path = URLDecoder.decode("D:/excel/风险控制数据" + request.getSession().getId() + ".docx", "UTF-8");

        byte[] bdata = fileToBytes(path);

        // fileToBytes returns null when the file is missing or unreadable, and then the response
        // is left empty.
        if (null != bdata) {
            try
            {
                ServletOutputStream outputStream = res.getOutputStream();
                // The whole file is written from memory in one call, then the stream is closed.
                outputStream.write(bdata);
                outputStream.close();
                if (outputStream == null){
                    res.flushBuffer();
                }
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }

    }




    /**
     * Reads the whole file into memory and returns null if it cannot be opened or read. For
     * example, a 2500-byte file is read in chunks of 1024, 1024 and 452 bytes before read returns
     * -1.
     */
    private byte[] fileToBytes(String path){
        byte[] buffer = null;
        File file = new File(path);
        FileInputStream fis = null;
        ByteArrayOutputStream bos = null;
        try
        {
            fis = new FileInputStream(file);
            bos = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int n;
            while ((n = fis.read(b)) != -1) {
                // Only n bytes are copied, because the last chunk is usually shorter than the
                // buffer.
                bos.write(b, 0, n);
            }
            buffer = bos.toByteArray();
        } catch (FileNotFoundException ex)
        {
            ex.printStackTrace();
        } catch (IOException e)
        {
            e.printStackTrace();
        } finally
        {
            // Closed in finally so the file handle is released even when reading fails, while
            // closing a ByteArrayOutputStream has no effect.
            if (fis != null) {
                try
                {
                    fis.close();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }

        return buffer;

    }


    @RequestMapping("control-risk-print")
    public Object print(Pageable pageable, HttpServletRequest httpServletRequest) throws Exception {
        riskEvaluationPlanService.print(pageable);
        String retString = null;
        String dir = "D:/excel/test.pdf";
        retString = serverUrl + dir;
        return ResultBean.success(retString);
    }


    /**
     * Copies the named file into the response in 1024-byte chunks, then flushes and closes both
     * streams.
     */
    public static void showPdf(HttpServletResponse response, String fileName) throws IOException {
        response.setContentType("test/pdf");
        FileInputStream in = new FileInputStream(new File(fileName));
        OutputStream out = response.getOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        out.flush();
        in.close();
        out.close();
    }


    /**
     * 批量制定控制风险的评估计划
     *
     * @param ids            风险点的ID
     * @param strategy       评估策略
     * @param evaluationTime 评估日期
     */
    @RequestMapping("control-risk-batch-make-plan")
    public Object doControlRiskPlan(
        @Valid @Pattern(regexp = "(\\d{1,12},?)+", message = "必须是数字和逗号的组合") String ids,
        String strategy, Date evaluationTime) {
        try {
            // An unknown strategy code is rejected with code 103, echoing the given code, before
            // any ID is parsed.
            EvaluationPlanStrategies strategies = EvaluationPlanStrategies.findByCode(strategy);
            if (strategies == null) {
                return ResultBean.fail(103, "不支持的评估策略:" + strategy);
            }
            // Under the pattern, "12,34" splits to 12 and 34, and a trailing comma as in "12,34,"
            // gives the same two parts, because split drops trailing empty strings.
            String[] parts = ids.split(",");
            List<Long> riskPointIdList = new ArrayList<>();
            for (String s : parts) {
                // If the pattern holds, each part has at most 12 digits, which is well within long
                // range.
                riskPointIdList.add(Long.parseLong(s));
            }
            // 批量制定计划
            riskEvaluationPlanService.batchMakePlan(riskPointIdList, strategies, evaluationTime);
            return ResultBean.success("");

        } catch (Exception e) {
            logger.error("分页查询失败", e);
            return ResultBean.fail(101, "分页查询失败");
        }
    }


    /**
     * 区域安全生产条件达标风险列表
     *
     * @param page      分页信息（对字段排序时同样有效)
     * @param condition 查询条件
     */
    @RequestMapping("district-stable-risk-page")
    public Object districtStableRiskPage(Pageable page, RiskEvaluationPlanStableListSearchBean condition) {
        try {
            // Same ordering rule as the control risk page: descending by code, added to whatever
            // paging the client sent.
            page = PageDataUtils.addOrderByDesc(page, "code");
            Page<RiskEvaluationPlanStableListBean> data = riskEvaluationPlanService
                .findDistrictStableRiskByPage(page, condition);
            return ResultBean.pageData(data.getContent(), data.getTotalElements());
        } catch (Exception e) {
            logger.error("分页查询失败", e);
            return ResultBean.fail(101, "分页查询失败");
        }
    }


    /**
     * 制定区域安全生产条件风险的评估计划
     *
     * @param ids            风险点的ID
     * @param strategy       评估策略
     * @param evaluationTime 评估日期
     */
    @RequestMapping("district-stable-risk-batch-make-plan")
    public Object doDistrictStableRiskPlan(
        @Valid @Pattern(regexp = "(\\d{1,12},?)+", message = "必须是数字和逗号的组合") String ids,
        String strategy, Date evaluationTime) {
        try {
            // Same strategy check and ID parsing as the control risk batch, but the plans are made
            // for district stable risk.
            EvaluationPlanStrategies strategies = EvaluationPlanStrategies.findByCode(strategy);
            if (strategies == null) {
                return ResultBean.fail(103, "不支持的评估策略:" + strategy);
            }
            String[] parts = ids.split(",");
            List<Long> riskPointIdList = new ArrayList<>();
            for (String s : parts) {
                riskPointIdList.add(Long.parseLong(s));
            }
            // 批量制定计划
            riskEvaluationPlanService.batchMakeDistrictStableRiskPlan(riskPointIdList, strategies, evaluationTime);
            return ResultBean.success("");

        } catch (Exception e) {
            logger.error("分页查询失败", e);
            return ResultBean.fail(101, "分页查询失败");
        }
    }


    /**
     * 删除评估计划
     */
    @RequestMapping("delete")
    public Object delete(Long id) {
        try {
            // The id is passed through unchecked, so a missing id or any failure in the service
            // ends as code 101.
            riskEvaluationPlanService.delete(id);
            return ResultBean.success("");
        } catch (Exception e) {
            logger.error("删除失败", e);
            return ResultBean.fail(101, "删除失败");
        }
    }

}
