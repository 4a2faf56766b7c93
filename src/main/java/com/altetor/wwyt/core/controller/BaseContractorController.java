/*
 * Serves the contractor endpoints under /base/contractor: contractor personnel and contractor
 * units. It exports personnel to an .xls sheet, hands out a blank import template, and adds, edits
 * and deletes people and units. Batch import runs in one path: an attachment id resolves to a file
 * under the upload directory, easypoi parses its rows into beans, each row goes through an ordered
 * chain of checks, and the rows that pass reach the service in a single call. The import
 * template's red headers match the fields that import requires. Postcode checks for import, add
 * and edit all share one pattern.
 */
package com.altetor.wwyt.core.controller;

import cn.afterturn.easypoi.excel.ExcelImportUtil;
import cn.afterturn.easypoi.excel.entity.ImportParams;

import com.altetor.wwyt.bp.service.BpDepartService;
import com.altetor.wwyt.common.util.CollectionUtils;
import com.altetor.wwyt.common.util.ExcelUtil;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.common.util.Validators;
import com.altetor.wwyt.core.bean.BaseContractorUnitBean;
import com.altetor.wwyt.core.bean.BaseUserContractorBean;
import com.altetor.wwyt.core.bean.BpStaffBatchImportBean;
import com.altetor.wwyt.core.bean.BpUserListBean;
import com.altetor.wwyt.core.bean.SimpleSelectListBean;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.entity.BaseAttachmentRepo;
import com.altetor.wwyt.core.entity.BaseContractorUnit;
import com.altetor.wwyt.core.repository.BaseContractorRecordingDao;
import com.altetor.wwyt.core.repository.BaseContractorTypeDao;
import com.altetor.wwyt.core.repository.BaseContractorUnitDao;
import com.altetor.wwyt.core.repository.BaseUserDao;
import com.altetor.wwyt.core.service.BaseAttachmentRepositoryService;
import com.altetor.wwyt.core.service.BaseContractorService;
import com.altetor.wwyt.core.service.BaseUserService;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.core.vo.BaseUserContractorVO;
import com.altetor.wwyt.core.vo.BaseUserGetVO;
import com.altetor.wwyt.modular.auth.annotation.AuthLabelVersionIncrement;
import com.altetor.wwyt.pod.entity.PodLocationLable;
import com.altetor.wwyt.pod.repeatreq.RepeatRequestHandleAnnotation;
import com.altetor.wwyt.pod.repository.PodPatrolGroupDao;
import com.altetor.wwyt.pod.service.PodAreaService;
import com.altetor.wwyt.pod.service.PodJobManageService;
import com.altetor.wwyt.pod.service.PodLocationLableService;
import com.altetor.wwyt.pod.service.PodPatrolGroupService;
import com.altetor.wwyt.pod.service.PodUserService;
import com.altetor.wwyt.pod.util.PageData;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import org.apache.logging.log4j.util.Strings;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.ss.usermodel.Font;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/base/contractor")
public class BaseContractorController {

    private final static Logger log = LoggerFactory.getLogger(BaseContractorController.class);

    /**
     * Receives the calls of most endpoints below: export data, import persistence, and personnel
     * and unit create, read, update and delete.
     */
    @Autowired
    private BaseContractorService baseContractorService;

    /**
     * Card (location label) service. Import uses it for the in-use and bound checks, update uses
     * it to rename the binding, and add and edit use it for the other-building check.
     */
    @Autowired
    private PodLocationLableService podLocationLableService;

    @Autowired
    private BaseUserDao baseUserDao;

    /**
     * personnelUpdate uses it to load the stored user before comparing old and new values.
     */
    @Autowired
    private BaseUserService baseUserService;

    @Autowired
    private PodAreaService podAreaService;

    @Autowired
    private PodJobManageService podJobManageService;

    @Autowired
    private PodPatrolGroupDao patrolGroupDao;

    @Autowired
    private PodPatrolGroupService podPatrolGroupService;

    @Autowired
    private PodUserService podUserService;

    @Autowired
    private BaseAttachmentRepositoryService fileService;

    @Autowired
    private BpDepartService bpDepartService;

    @Autowired
    private BaseContractorUnitDao baseContractorUnitDao;

    @Autowired
    private BaseContractorTypeDao baseContractorTypeDao;

    @Autowired
    private BaseContractorRecordingDao baseContractorRecordingDao;

    /**
     * Root directory for uploaded files; batchImport joins it with the attachment's stored
     * relative path.
     */
    @Value("${wwyt.file.upload.dir}")
    private String fileUploadDir;

    /**
     * 导出承包商人员
     */
    @GetMapping(value = "/export")
    public void personnelExport(HttpServletRequest request, HttpServletResponse response) {
        // 查询所有数据
        List<BaseUserContractorVO> contractorVos = baseContractorService.personnelExportData(request);
        // 表头
        List<String> titles = new ArrayList<>(0);
        // Column order of the exported sheet. The same strings are reused as the keys of each
        // record map below, so a header and its value key must be spelled the same.
        titles.add("人员姓名");
        titles.add("性别");
        titles.add("定位卡号");
        titles.add("部门");
        titles.add("岗位");
        titles.add("所属承包商");
        titles.add("承包商类型");
        // One map per person. It stays empty when the service returns nothing, so only the titles
        // are passed with no records.
        List<Map<String, String>> records = new ArrayList<>(0);
        // 内容数据填充
        if (!CollectionUtils.isEmpty(contractorVos)) {
            contractorVos.forEach(c -> {
                Map<String, String> map = new HashMap<>(0);
                map.put("人员姓名", c.getRealName());
                map.put("性别", c.getGender());
                map.put("定位卡号", c.getSn());
                map.put("部门", c.getDepartName());
                map.put("岗位", c.getJobName());
                map.put("所属承包商", c.getContractorName());
                map.put("承包商类型", c.getContractorType());
                records.add(map);
            });
        }
        // 输出
        ServletOutputStream out = null;
        try {
            // The workbook is built fully in memory and is written only after the response headers
            // are set.
            HSSFWorkbook wb = new HSSFWorkbook();
            HSSFSheet sheet = wb.createSheet("承包商人员");
            ExcelUtil.writeDataToSheet(titles, records, sheet, ExcelUtil.getTitleCellStyle(wb), ExcelUtil.getCellStyle(wb));
            String excelName = "承包商人员";
            // The Chinese file name is URL-encoded so it can travel in the content-disposition
            // header.
            String codedFileName = URLEncoder.encode(excelName, "UTF-8");
            response.addHeader("Content-Type", "multipart/form-data");
            response.setContentType("application/vnd.ms-excell;charset=utf-8");
            response.setHeader("content-disposition", "attachment;filename=" + codedFileName + ".xls");
            out = response.getOutputStream();
            wb.write(out);
            out.flush();
            out.close();
        } catch (Exception e) {
            // Failures are logged and swallowed. The caller gets no error status, and any bytes
            // already written stay in the response.
            log.error("承包商人员导出异常", e);
        } finally {
            // This close covers the error path, where the close inside the try was never reached.
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    log.error("承包商人员>>>释放异常");
                }
            }
        }

    }

    /**
     * Imports contractor personnel from a spreadsheet stored earlier as an attachment named by
     * repoId. It returns 400 when the file is missing, -90 with the message 文档无数据 when the sheet
     * has no rows, and -90 with all row errors when no row passes. Otherwise it returns success
     * carrying the errors of the rejected rows.
     */
    @RepeatRequestHandleAnnotation(method = "batchImport", module = "core.contractor")
    @RequestMapping(value = "/batchImport")
    public ResultBean batchImport(Long repoId) {
        BaseAttachmentRepo baseAttachment = fileService.findById(repoId);
        String basePath = baseAttachment.getPath();
        // The stored path is relative to the upload root. For example, root /data/upload and path
        // a/b.xls give /data/upload/a/b.xls where the separator is '/'.
        String path = fileUploadDir + File.separator + basePath;
        File file = new File(path);
        if (file.exists()) {
            ImportParams params = new ImportParams();
            // No title rows and one head row: sheet row 1 is the header matched to the bean, and
            // data starts on row 2, as in the template from downloadExcel.
            params.setTitleRows(0);
            params.setHeadRows(1);
            List<BpStaffBatchImportBean> list = ExcelImportUtil.importExcel(file, BpStaffBatchImportBean.class, params);
            String phoneRegex = "^$|^((0\\d{2,3}-\\d{7,8})|(1[3456789]\\d{9}))$";
            Pattern.compile(phoneRegex);
            // The tenant id and org code scope the contractor-unit lookup below; both are read
            // once for the whole file.
            Long currentTenantId = Context.getCurrentTenantId();
            String currentOrgCode = Context.getCurrentOrgCode();
            log.info("TenantId(TenentId)值>>>>" + currentTenantId);
            log.info("OrgCode值>>>>>>" + currentOrgCode);
            List<String> errorMessageList = new ArrayList<>();
            List<BpStaffBatchImportBean> successPersonnelList = new ArrayList<>();
            // sn去重
            Set<String> sns = new HashSet<>(0);
            if (!CollectionUtils.isEmpty(list)) {
                // Counts every parsed item, skipped blank ones included, so frequency + 1 is the
                // sheet row: item 1 sits on row 2 under the header.
                int frequency = 0;
                for (BpStaffBatchImportBean bpStaffBatchImportBean : list) {
                    frequency++;
                    // 检查每一项，空跳过
                    boolean b = checkIsNull(bpStaffBatchImportBean);
                    if (b) {
                        continue;
                    }
                    // 检查承包商
                    if (Strings.isBlank(bpStaffBatchImportBean.getContractorName())) {
                        errorMessageList.add("Excel表格第 " + (frequency + 1) + " 行数据异常(承包商单位未填写)");
                        continue;
                    }
                    BaseContractorUnit unitEntity = null;
                    // Without both a tenant id and an org code no lookup is made. unitEntity then
                    // stays null and every non-blank row fails as an unknown unit.
                    if (currentTenantId != null && Strings.isNotBlank(currentOrgCode)) {
                        unitEntity = baseContractorUnitDao.findByContractorName(bpStaffBatchImportBean.getContractorName().trim(), currentTenantId, currentOrgCode);
                    }
                    // StringUtils.isEmpty on an object is true for null, so this rejects a
                    // contractor name with no matching unit in the tenant.
                    if (StringUtils.isEmpty(unitEntity)) {
                        errorMessageList.add("Excel表格第 " + (frequency + 1) + " 行数据异常(承包商单位不存在)");
                        continue;
                    }
                    // 检查姓名
                    if (Strings.isBlank(bpStaffBatchImportBean.getRealName())) {
                        errorMessageList.add("Excel表格第 " + (frequency + 1) + " 行数据异常(姓名未填写)");
                        continue;
                    }
                    // 检查定位卡号
                    if (Strings.isBlank(bpStaffBatchImportBean.getSn())) {
                        errorMessageList.add("Excel表格第 " + (frequency + 1) + " 行数据异常(定位卡号未填写)");
                        continue;
                    }
                    // 校验sn的格式
                    if (!Validators.validateMac(bpStaffBatchImportBean.getSn().toUpperCase())) {
                        errorMessageList.add("Excel表格第 " + (frequency + 1) + " 行数据异常(定位卡号格式错误)");
                        continue;
                    }
                    if (sns.contains(bpStaffBatchImportBean.getSn().toUpperCase())) {
                        errorMessageList.add("Excel表格第 " + (frequency + 1) + " 行数据异常(定位卡号已存在)");
                        continue;
                    }
                    // The card is recorded before the in-use and bound checks. A later row with
                    // the same card is therefore reported as already existing even if this row
                    // fails those checks.
                    if (Strings.isNotBlank(bpStaffBatchImportBean.getSn())) {
                        sns.add(bpStaffBatchImportBean.getSn().toUpperCase());
                    }

                    // 校验定位卡号是否被使用
                    boolean status = podLocationLableService.inspectionLabelWhetherOtherBuildingUse(bpStaffBatchImportBean.getSn());
                    if (status) {
                        errorMessageList.add("Excel表格第 " + (frequency + 1) + " 行数据异常(定位卡号已被使用)");
                        continue;
                    }
                    // 校验定位卡号是否已绑定
                    PodLocationLable label = podLocationLableService.findBySn(bpStaffBatchImportBean.getSn());
                    if (!StringUtils.isEmpty(label)) {
                        if (label.getBinded() == 1) {
                            errorMessageList.add("Excel表格第 " + (frequency + 1) + " 行数据异常(定位卡号已被使用)");
                            continue;
                        }
                    }

                    // 检查岗位名称
                    if (Strings.isBlank(bpStaffBatchImportBean.getJobName())) {
                        errorMessageList.add("Excel表格第 " + (frequency + 1) + " 行数据异常(岗位名称未填写)");
                        continue;
                    }

                    // The postcode is optional; only a non-blank value must be exactly six digits.
                    if (Strings.isNotBlank(bpStaffBatchImportBean.getPostcode())) {
                        if (!this.checkPostcode(bpStaffBatchImportBean.getPostcode())) {
                            errorMessageList.add("Excel表格第 " + (frequency + 1) + " 行数据异常(邮编格式错误)");
                            continue;
                        }
                    }

                    successPersonnelList.add(bpStaffBatchImportBean);
                }
                // Valid rows go to the service in one call, even when the list is empty; the
                // response then depends on whether any row passed.
                baseContractorService.batchImport(successPersonnelList);
                if (org.springframework.util.CollectionUtils.isEmpty(successPersonnelList)) {
                    // No row passed: failure code -90 with every row's message as the payload.
                    return ResultBean.fail(-90, "", errorMessageList);
                }
                // At least one row passed: success, still carrying the messages of the rejected
                // rows.
                return ResultBean.success(errorMessageList);
            } else {
                // A null or empty parse result means the sheet has no data rows.
                List<String> arrayList = new ArrayList<>();
                arrayList.add("文档无数据");
                return ResultBean.fail(-90, null, arrayList);
            }
        }
        // Reached when the resolved path does not exist on disk.
        return ResultBean.fail(400, "文件不存在");
    }

    // 检查对象是否为空
    private boolean checkIsNull(BpStaffBatchImportBean bpStaffBatchImportBean) {
        if (StringUtil.isEmpty(bpStaffBatchImportBean.getRealName())
                && StringUtil.isEmpty(bpStaffBatchImportBean.getSn())
                && StringUtil.isEmpty(bpStaffBatchImportBean.getRoleName())
                && StringUtil.isEmpty(bpStaffBatchImportBean.getWorkCompany())
                && StringUtil.isEmpty(bpStaffBatchImportBean.getJobName())) {
            return true;
        }
        return false;
    }

    /**
     * 下载模板
     *
     */
    @RequestMapping(value = "/downTemplate")
    public void downloadExcel(HttpServletRequest request, HttpServletResponse response) throws IOException {

        // Builds a blank import template: 21 header cells in row 0, columns 0 to 20, which is the
        // head row batchImport expects.
        HSSFWorkbook wb = new HSSFWorkbook();
        HSSFSheet sheet = wb.createSheet();//创建工作表
        Font font = wb.createFont();
        font.setColor(HSSFColor.RED.index);
        // The red style marks the columns batchImport rejects when empty: contractor unit, name,
        // card number and job. The other headers keep the default style.
        HSSFCellStyle cellStyle = wb.createCellStyle();
        cellStyle.setFont(font);
        HSSFRow titleRow = sheet.createRow(0);
        HSSFCell contractorCell = titleRow.createCell(0);
        contractorCell.setCellValue("承包商单位");
        contractorCell.setCellStyle(cellStyle);
        HSSFCell nameCell = titleRow.createCell(1);
        nameCell.setCellValue("姓名");
        nameCell.setCellStyle(cellStyle);
        HSSFCell positioningCell = titleRow.createCell(2);
        positioningCell.setCellValue("定位卡号");
        positioningCell.setCellStyle(cellStyle);
        HSSFCell usedNameCell = titleRow.createCell(3);
        usedNameCell.setCellValue("曾用名");
        HSSFCell jobCell = titleRow.createCell(4);
        jobCell.setCellValue("岗位");
        jobCell.setCellStyle(cellStyle);
        HSSFCell genderCell = titleRow.createCell(5);
        genderCell.setCellValue("性别");
        HSSFCell familyCell = titleRow.createCell(6);
        familyCell.setCellValue("民族");
        HSSFCell IdentityTypeCell = titleRow.createCell(7);
        IdentityTypeCell.setCellValue("证件类型");
        HSSFCell IdentityNumCell = titleRow.createCell(8);
        IdentityNumCell.setCellValue("证件号码");
        HSSFCell phoneNumCell = titleRow.createCell(9);
        phoneNumCell.setCellValue("联系电话");
        HSSFCell healthyCell = titleRow.createCell(10);
        healthyCell.setCellValue("健康状况");
        HSSFCell educationCell = titleRow.createCell(11);
        educationCell.setCellValue("学历");
        HSSFCell professionCell = titleRow.createCell(12);
        professionCell.setCellValue("专业");
        HSSFCell householdCell = titleRow.createCell(13);
        householdCell.setCellValue("户籍所在地");
        HSSFCell workLocateCell = titleRow.createCell(14);
        workLocateCell.setCellValue("从业所在地");
        HSSFCell CommunicationCell = titleRow.createCell(15);
        CommunicationCell.setCellValue("通讯地址");
        HSSFCell zipCodeCell = titleRow.createCell(16);
        zipCodeCell.setCellValue("邮编");
        HSSFCell firstWorkCell = titleRow.createCell(17);
        firstWorkCell.setCellValue("参加工作时间");
        HSSFCell skillCell = titleRow.createCell(18);
        skillCell.setCellValue("职称/技能等级");
        HSSFCell workDutyCell = titleRow.createCell(19);
        workDutyCell.setCellValue("工作职责");
        HSSFCell workExpirenceCell = titleRow.createCell(20);
        workExpirenceCell.setCellValue("工作经历");

        String excelName = "承包商人员信息模板";
        String codedFileName = null;
        try {

            // UTF-8 is always supported by the JDK, so this catch is not expected to run; if it
            // did, the file would be named null.xls.
            codedFileName = URLEncoder.encode(excelName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        response.addHeader("Content-Type", "multipart/form-data");
        response.setContentType("application/vnd.ms-excell;charset=utf-8");
        response.setHeader("content-disposition", "attachment;filename=" + codedFileName + ".xls");
        // Unlike the export, write errors here reach the caller as an IOException.
        ServletOutputStream out = response.getOutputStream();
        wb.write(out);
        out.flush();
        out.close();
    }


    /**
     * 承包商人员删除
     */
    @AuthLabelVersionIncrement
    @GetMapping("/personnel-delete")
    public ResultBean personnelDelete(@RequestParam(value = "ids") String ids) {
        // Expects plain comma-separated ids, so '3,7,12' becomes [3, 7, 12]. Long.valueOf throws
        // NumberFormatException for blank or padded parts such as '3, 7', and nothing is deleted
        // then.
        String[] idSt = ids.split(",");
        List<Long> idList = new ArrayList<>(0);
        for (String id : idSt) {
            idList.add(Long.valueOf(id));
        }
        // All ids go to the service together in one call.
        baseContractorService.personNeDelete(idList);
        return ResultBean.success();
    }

    /**
     * 承包商人员查询
     */
    @PostMapping("/personnel-inquire")
    public ResultBean personnelInquire(@RequestBody @Valid BaseUserContractorBean baseUserContractorBean) {
        // @Valid lets bean validation reject the body before the service is called.
        return ResultBean.success(baseContractorService.personnelInquire(baseUserContractorBean));
    }

    /**
     * 承包商人员查询根据id
     */
    @GetMapping("/personnel-inquire-single")
    public ResultBean personnelInquireSingle(@RequestParam(value = "id") Long id) {
        return ResultBean.success(baseContractorService.personnelInquireSingle(id));
    }

    /**
     * 承包商人员修改
     */
    @AuthLabelVersionIncrement
    @PostMapping("/personnel-update")
    public ResultBean personnelUpdate(@RequestBody @Valid BpUserListBean entity) {
        // An update needs the primary key; code 102 is returned before any lookup or postcode
        // check.
        if (null == entity.getId()) {
            return ResultBean.fail(102, "未指定主键");
        }
        if (StringUtil.notEmpty(entity.getPostcode())) {
            if (!this.checkPostcode(entity.getPostcode())) {
                return ResultBean.fail(-90, "邮编格式错误");
            }
        }
        // The stored record is loaded first so its old name, card and department can be compared
        // with the incoming ones.
        BaseUserGetVO byId = baseUserService.findById(entity.getId());
        // A changed real name is copied to the records that store it, each keyed by the user id:
        // area charge person, job plan executor and supervisor. The card's bind name is updated
        // too, but only when the card is unchanged.
        if (!StringUtils.isEmpty(byId)) {
            // Both the stored user and its real name are assumed non-null here; a worker may have
            // no card number.
            if (!byId.getRealName().equals(entity.getRealName())) {
                // 名称发生改变
                if (byId.getSn() != null && byId.getSn().equals(entity.getSn())) {
                    // sn没有发生改变需要修改绑定名称
                    podLocationLableService.updateBindName(entity.getSn(), entity.getRealName());
                }
                // 更新区域负责人
                podAreaService.updateAreaChargePerson(byId.getId(), entity.getRealName());
                // 更新工作计划执行人
                podJobManageService.updatePersonName(byId.getId(), entity.getRealName());
                // 更新监督人
                podJobManageService.updateEnsurePerson(byId.getId(), entity.getRealName());
            }
        }
        // 编辑了部门
        if (!StringUtils.isEmpty(byId)) {
            // A department change cascades into patrol groups; the stored department id must be
            // non-null for equals to be called.
            if (!byId.getDepartId().equals(entity.getDepartId())) {
                podPatrolGroupService.updateUserCascade(entity);
            }
        }
        // 检测要修改的定位卡号是否被其它楼栋绑定
        podLocationLableService.checkSnBindeByOtherBuilding(entity.getSn());
        // Saving comes last, after the name and department cascades and the card check above.
        baseContractorService.updateContractorPersonnel(entity);
        return ResultBean.success();
    }


    /**
     * 承包商人员新增
     */
    @AuthLabelVersionIncrement
    @RepeatRequestHandleAnnotation(method = "personnel-save", module = "core.contractor")
    @PostMapping("/personnel-save")
    public ResultBean personnelSave(@RequestBody @Valid BpUserListBean entity) {
        // Same six-digit rule as import; an empty postcode skips the check.
        if (StringUtil.notEmpty(entity.getPostcode())) {
            if (!this.checkPostcode(entity.getPostcode())) {
                return ResultBean.fail(-90, "邮编格式错误");
            }
        }
        // 检测要绑定的定位卡号是否被其它楼栋绑定
        podLocationLableService.checkSnBindeByOtherBuilding(entity.getSn());
        // Persistence happens only after the postcode and card checks.
        baseContractorService.saveContractorPersonnel(entity);
        return ResultBean.success();
    }

    /**
     * Compiled once and shared by all requests; Pattern is thread-safe, and each call creates its
     * own Matcher.
     */
    private static final Pattern p = Pattern.compile("[0-9]{6}");

    /**
     * 检查邮政编码是否有效
     */
    private boolean checkPostcode(String inputStr) {
        // Empty input is rejected here, though both callers pass only non-empty values.
        if (StringUtil.isEmpty(inputStr)) {
            return false;
        }
        Matcher m = p.matcher(inputStr);
        // matches() needs the whole string to be six digits: '100080' passes, while '10008' and
        // '1000801' fail.
        if (!m.matches()) {
            log.error("****邮政编码格式不符！*****");
            return false;
        }
        return true;
    }

    /**
     * 承包商单位删除
     */
    @GetMapping("/unit-delete")
    public ResultBean contractorDelete(@RequestParam(value = "id") Long id) {
        // Deletes by unit id with no existence check here, so an unknown id is handled by the
        // service.
        baseContractorService.unitDelete(id);
        return ResultBean.success();
    }

    /**
     * 承包商单位查询根据id
     */
    @GetMapping("/unit-inquire-single")
    public ResultBean contractorFindById(@RequestParam(value = "id") Long id) {
        return ResultBean.success(baseContractorService.unitInquireById(id));
    }

    /**
     * 承包商单位修改
     */
    @PostMapping("/unit-update")
    public ResultBean contractorUpdate(@RequestBody @Valid BaseContractorUnitBean baseContractorUnitBean) {
        // Bean validation runs on the body; save and update share BaseContractorUnitBean.
        baseContractorService.unitUpdate(baseContractorUnitBean);
        return ResultBean.success();
    }

    /**
     * 承包商单位新增
     */
    @PostMapping("/unit-save")
    public ResultBean contractorSave(@RequestBody @Valid BaseContractorUnitBean baseContractorUnitBean) {
        baseContractorService.unitSave(baseContractorUnitBean);
        return ResultBean.success();
    }

    /**
     * 承包商单位查询
     */
    @GetMapping(value = "/unit-inquire")
    public ResultBean contractorUnitInquire(@RequestParam(name = "page") int page,
                                            @RequestParam(name = "size") int size,
                                            @RequestParam(name = "contractorName") String contractorName,
                                            @RequestParam(name = "contractorType") String contractorType) {
        // All four parameters are required under @RequestParam defaults. Spring rejects a request
        // missing contractorName or contractorType even when no filter is wanted. page and size go
        // straight to the service.
        PageData data = baseContractorService.unitInquire(page, size, contractorName, contractorType);
        return ResultBean.success(data);
    }

    /**
     * 承包商单位下拉框查询
     *
     * @return ResultBean
     */
    @GetMapping(value = "/unit-inquire-drop-down")
    public ResultBean contractorUnitInquireDropDown() {
        // Returns select-list items for the unit drop-down.
        List<SimpleSelectListBean> simList = baseContractorService.unitInquireDropDown();
        return ResultBean.success(simList);
    }

    /**
     * 承包商单位列表
     */
    @GetMapping(value = "/unit")
    public ResultBean contractorUnit() {
        // Calls the no-argument unitInquire overload, unlike the paged variant above.
        List<SimpleSelectListBean> simList = baseContractorService.unitInquire();
        return ResultBean.success(simList);
    }

}
