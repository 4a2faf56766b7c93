/*
 * Serves the HTTP endpoints for enterprise departments, delegating storage and queries to
 * BpDepartService. Batch creation is a two-step flow: the client downloads an Excel template,
 * uploads the filled file as an attachment, then calls batchImport with that attachment's id. The
 * import first validates every row: names present, no duplicate names, parents defined before use,
 * no self-parenting, and no clash with existing departments. Only then does it save the accepted
 * rows in one batchImport call. The single-record add and update endpoints check the name and turn
 * any exception into a code 101 result carrying its message.
 */
package com.altetor.wwyt.bp.controller;

import cn.afterturn.easypoi.excel.ExcelImportUtil;
import cn.afterturn.easypoi.excel.entity.ImportParams;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.altetor.wwyt.bp.bean.BpDepartBean;
import com.altetor.wwyt.bp.bean.BpDepartListBean;
import com.altetor.wwyt.bp.bean.DpDepartUserBean;
import com.altetor.wwyt.bp.entity.BpDepart;
import com.altetor.wwyt.bp.service.BpDepartService;
import com.altetor.wwyt.common.util.CollectionUtils;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.core.bean.BpDepartBatchImportBean;
import com.altetor.wwyt.core.bean.SimpleInfoBean;
import com.altetor.wwyt.core.bean.SimpleSelectListBean;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.entity.BaseAttachmentRepo;
import com.altetor.wwyt.core.service.BaseAttachmentRepositoryService;
import com.altetor.wwyt.core.service.SimpleSelectListService;
import com.altetor.wwyt.pod.exception.PodBizException;
import com.altetor.wwyt.pod.repeatreq.RepeatRequestHandleAnnotation;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.hibernate.internal.CoreLogging;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 企业部门信息接口
 */
@RestController
@RequestMapping("/bp/depart")
public class BpDepartController {
    private static final Logger logger = LoggerFactory.getLogger(BpDepartController.class);

    @Autowired
    private BpDepartService bpDepartService;
    @Autowired
    private SimpleSelectListService simpleSelectListService;
    @Autowired
    private BaseAttachmentRepositoryService fileService;

    /**
     * 固定资源的上传路径
     */
    @Value("${wwyt.file.upload.dir}")
    private String fileUploadDir;

    /**
     * 获取excel模板下载
     */
    @RequestMapping("/downTemplate")
    public void excelDownload(HttpServletRequest request, HttpServletResponse response)  throws IOException{
        // Builds the import template in memory. Row 0 holds the headers, row 1 an example row, and
        // a usage hint sits to the right of the example.
        XSSFWorkbook xwb = new XSSFWorkbook();
        //设置标题字体属性
        XSSFFont font = xwb.createFont();
        // Red marks the required columns. Only the department-name and parent-name headers get
        // this style.
        font.setColor(HSSFColor.RED.index);
        XSSFCellStyle cellStyle = xwb.createCellStyle();
        cellStyle.setFont(font);
        //创建表格
        XSSFSheet sheet = xwb.createSheet();
        //设置标题行
        XSSFRow titleRow = sheet.createRow(0);
        // Blue-grey style shared by the example cells and the hint text.
        XSSFFont font1 = xwb.createFont();
        font1.setColor(HSSFColor.BLUE_GREY.index);
        XSSFCellStyle cellStyle1 = xwb.createCellStyle();
        cellStyle1.setFont(font1);

        XSSFCell xCell02 = titleRow.createCell(0);
        xCell02.setCellValue("部门名称");
        xCell02.setCellStyle(cellStyle);

        XSSFCell xCell03 = titleRow.createCell(1);
        xCell03.setCellValue("上级部门名称");
        xCell03.setCellStyle(cellStyle);

        // The remark header gets no style, so it is not shown as required.
        XSSFCell xCell05 = titleRow.createCell(2);
        xCell05.setCellValue("备注");

        // The example row is data row 1. importDepart drops the first parsed row for this reason,
        // so the example must stay in place.
        XSSFRow row2 = sheet.createRow(1);
        XSSFCell cell1 = row2.createCell(0);
        cell1.setCellValue("原料一车间");
        cell1.setCellStyle(cellStyle1);

        XSSFCell cell2 = row2.createCell(1);
        cell2.setCellValue("生产部");
        cell2.setCellStyle(cellStyle1);

        // The hint goes in column 3, not column 2, so the example row's remark cell stays empty.
        XSSFCell cell3 = row2.createCell(3);
        cell3.setCellValue("提示红色为必填字段,第二行为填写示例,不作为真实数据导入,请勿删除,系统从第三行开始读取导入数据,请按部门层级顺序创建部门!");
        cell3.setCellStyle(cellStyle1);
        String excelName = "部门批量导入模板";
        // The name is URL-encoded as UTF-8 so the non-ASCII file name can travel in the
        // content-disposition header.
        String codedFileName = java.net.URLEncoder.encode(excelName, "UTF-8");
        response.setCharacterEncoding("utf-8");
        response.addHeader("Content-Type", "multipart/form-data");
        response.setContentType("application/vnd.ms-excell;charset=utf-8");
        response.setHeader("content-disposition", "attachment;filename=" + codedFileName + ".xlsx");
        // The workbook is written straight to the response stream. The stream is flushed and
        // closed here, so nothing else can be written afterwards.
        ServletOutputStream out = response.getOutputStream();
        xwb.write(out);
        out.flush();
        out.close();
    }

    /**
     * 导入文件
     */
    @RepeatRequestHandleAnnotation(method = "depart.batchImport", module = "bp")
    @RequestMapping(value = "batchImport")
    public ResultBean importDepart(Long repoId) {
        // The attachment record supplies a path relative to the configured upload directory. The
        // full path is that directory, the platform separator, then the stored path.
        BaseAttachmentRepo baseAttachment = fileService.findById(repoId);
        String basePath = baseAttachment.getPath();
        // 拼接文件路径
        String path = this.fileUploadDir + File.separator + basePath;
        CoreLogging.logger("文件路径：" + path);
        // 获取文件
        File file = new File(path);
        // If the file is absent on disk, the method returns code 400 and does not parse anything.
        if (file.exists()) {
            ImportParams params = new ImportParams();
            // No title rows and one header row: sheet row 0 maps columns to bean fields, and
            // parsing starts at sheet row 1, the template's example row.
            params.setTitleRows(0);
            params.setHeadRows(1);
            List<BpDepartBatchImportBean> list = ExcelImportUtil
                    .importExcel(file, BpDepartBatchImportBean.class, params);
            // 第一条数据行为填写示例，不导入
            if (list != null && !list.isEmpty()) {
                // Removes the example row. A file holding only the template's example therefore
                // yields an empty list and the -90 result.
                list.remove(0);
            }
            if(null == list || list.size() == 0){
                return ResultBean.fail(-90,"Excel中未读取到有效数据");
            }else{
                List<BpDepartBatchImportBean> bpList = Lists.newArrayList();
                HashMap<String, Integer> childMap = Maps.newHashMap();
                HashMap<String, Integer> parentMap = Maps.newHashMap();
                // First pass: any row missing either name aborts the whole import with a
                // PodBizException. Rows that pass are recorded in bpList and in the two index
                // maps.
                for(BpDepartBatchImportBean l:list){
                    if(StringUtil.isEmpty(l.getDepartName())) {
                        throw new PodBizException("部门名称不能为空");
                    }
                    if(StringUtils.isEmpty(l.getParentName())) {
                        throw new PodBizException("上级部门名称不能为空");
                    }
                    if(!StringUtils.isEmpty(l.getParentName()) && !StringUtils.isEmpty(l.getDepartName())) {
                        bpList.add(l);
                        // Both maps keep the last row index for each key. For example, if parent
                        // "P" is named on rows 2 and 5, parentMap holds P→5.
                        childMap.put(l.getDepartName(), list.indexOf(l));
                        parentMap.put(l.getParentName(), list.indexOf(l));
                    }
                }
                if(CollectionUtils.isEmpty(bpList)){
                    return ResultBean.fail(-90,"Excel中未读取到有效数据");
                }
                // Counts department names after trimming. Any name seen more than once rejects the
                // file, so "A" and "A " on two rows count as duplicates.
                List<String> collect = list.stream()
                    //转去空格
                    .map(e -> e.getDepartName().trim()).collect(Collectors.toMap(e -> e, e -> 1, (a, b) -> a + b))
                    .entrySet().stream()
                    .filter(entry -> entry.getValue() > 1)
                    .map(entry -> entry.getKey()).collect(Collectors.toList());
                if(collect.size() >= 1){
                    throw new PodBizException("Excel中部门名称重复");
                }
                // A single row with both names empty is reported as no valid data instead of being
                // imported.
                if(list.size() <=1 ){
                    boolean b = checkList(list.get(0));
                    if (b) {
                        return ResultBean.fail(-90,"Excel中未读取到有效数据");
                    }
                }
                // A department that is also used as a parent must be defined on an earlier row
                // than the last row that names it as parent. With rows 0: 生产部 under X and 1: 车间
                // under 生产部, childMap gives 0 and parentMap gives 1, so the file passes. Reversing
                // the two rows gives 1 and 0, and the method throws.
                if(!CollectionUtils.isEmpty(childMap) && !CollectionUtils.isEmpty(parentMap)) {
                    childMap.forEach((k,v)->{
                        Set<String> pNames = parentMap.keySet();
                        if(pNames.contains(k)) {
                            if(parentMap.get(k) <= childMap.get(k)) {
                                throw new PodBizException("Excel存在子部门和父部门重名的数据" + ",部门名称: " + k);
                            }
                        }
                    });
                }
                List<BpDepartBatchImportBean> d = new ArrayList<>();
                // Second pass builds the list to save. Blank rows are skipped, and every other row
                // is checked again before it is accepted.
                for(BpDepartBatchImportBean e : list) {
                    boolean b = checkList(e);
                    if (b) {
                        continue;
                    }
                    if(StringUtil.isEmpty(e.getDepartName())) {
                        throw new PodBizException("部门名称不能为空");
                    }
                    if(StringUtil.isEmpty(e.getParentName())) {
                        throw new PodBizException("上级部门名称不能为空");
                    }
                    // The comparison uses the untrimmed names. Only the department name is trimmed
                    // afterwards, and it is stored trimmed.
                    if(e.getDepartName().equals(e.getParentName())) {
                        throw new PodBizException("部门名称不能和上级部门名称相同" + ": " + e.getDepartName());
                    }
                    e.setDepartName(e.getDepartName().trim());
                    // Each trimmed name is looked up among existing departments. A match aborts
                    // the import, so the import never overwrites or merges with an existing
                    // department.
                    BpDepart depart = bpDepartService.findByName(e.getDepartName());
                    if(depart != null) {
                        throw new PodBizException("部门名称已存在" + ": " + e.getDepartName());
                    }
                    d.add(e);
                }
                if(d.size() <= 0){
                    return ResultBean.fail(-90,"Excel中未读取到有效数据");
                }
                // The save is reached only after every row has passed all checks. Any exception
                // thrown above stops the import before anything is written.
                bpDepartService.batchImport(d);
                return ResultBean.defaultSuccessResult();
            }
        }else{
            return ResultBean.fail(400,"文件不存在");
        }
    }

    /**
     * Treats a row as blank only when both the department name and the parent name are empty. A
     * row with just one of them filled is not blank.
     */
    private boolean checkList(BpDepartBatchImportBean e) {
        if (StringUtil.isEmpty(e.getDepartName()) && StringUtil.isEmpty(e.getParentName())) {
            return true;
        }
        return false;
    }

    @PostMapping("add")
    @RepeatRequestHandleAnnotation(method = "depart.add", module = "bp")
    public Object add(@RequestBody @Valid BpDepart entity) {
        // Names must be non-empty and at most 30 characters. Any exception from the service is
        // logged and returned as code 101 with its message.
        try {
            if (StringUtil.isEmpty(entity.getName())) {
                return ResultBean.fail(-90, "部门名称不能为空");
            } else {
                if (entity.getName().length() > 30) {
                    return ResultBean.fail(-90, "部门名称不能超过30");
                }
            }
            bpDepartService.add(entity);
            return ResultBean.success("");
        } catch (Exception e) {
            logger.error("创建失败", e);
            return ResultBean.fail(101, e.getMessage());
        }
    }

    @RepeatRequestHandleAnnotation(method = "depart.update", module = "bp")
    @PostMapping("update")
    public Object update(@RequestBody @Valid BpDepart entity) {
        try {
            // Update has the same name rules as add, and also requires an id; without one it
            // returns code 102 before any validation.
            if (entity.getId() == null) {
                return ResultBean.fail(102, "未指定主键");
            }
            if (StringUtil.isEmpty(entity.getName())) {
                return ResultBean.fail(-90, "部门名称不能为空");
            } else {
                if (entity.getName().length() > 30) {
                    return ResultBean.fail(-90, "部门名称不能超过30");
                }
            }
            bpDepartService.update(entity);
            return ResultBean.success("");
        } catch (Exception e) {
            logger.error("更新失败：#" + entity.getId(), e);
            return ResultBean.fail(101, e.getMessage());
        }
    }

    @GetMapping("page")
    public ResultBean page(Pageable page) {
        BpDepartBean data = bpDepartService.findByPage(page);
        return ResultBean.wrapSuccessfulResult(data);
    }

    @GetMapping("get")
    public ResultBean get(Long id,Pageable page) {
        // 分页查询当前单位下的部门列表
        page = PageRequest.of(0, 1000, Sort.by(Sort.Order.desc("id")));
        // The caller's paging is replaced with the first 1000 rows, newest id first. Departments
        // beyond that count for this id are not returned.
        Page<BpDepartListBean> bpDeparts = bpDepartService.get(id,page);
        return ResultBean.pageData(bpDeparts.getContent(), bpDeparts.getTotalElements());
    }

    @RequestMapping("simple-list")
    public Object simpleList() {
        try {
            // Returns every department's name as select options. The total is the list size,
            // because the list is not paged.
            List<SimpleSelectListBean> data = simpleSelectListService.list(BpDepart.class, "name");
            return ResultBean.pageData(data, data.size());
        } catch (Exception e) {
            logger.error("分页查询失败", e);
            return ResultBean.fail(101, "分页查询失败");
        }
    }

    @RequestMapping("simple-page")
    public Object simplePage(Pageable page, BpDepartBean.SearchDepartBean condition) {
        try {
            Page<SimpleInfoBean> data = bpDepartService.findByPageSimple(page, condition);
            return ResultBean.pageData(data);
        } catch (Exception e) {
            logger.error("分页查询失败", e);
            return ResultBean.fail(101, "分页查询失败");
        }
    }

    @PostMapping("delete")
    public Object delete(Long id) {
        // Unlike the other write endpoints, delete has no try/catch, so service exceptions
        // propagate to the caller's error handling.
        bpDepartService.delete(id);
        return ResultBean.success("");
    }

    /**
     * 获取用户的单位的部门
     */
    @GetMapping("getUser")
    public ResultBean getUser() {
        // Returns the department data the service resolves for the current user.
        DpDepartUserBean user = bpDepartService.getUser();
        return ResultBean.wrapSuccessfulResult(user);
    }

}
