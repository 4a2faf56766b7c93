/*
 * Serves staff records and their login accounts under /base/user. Most endpoints check little
 * themselves and pass their arguments to BaseUserService, BaseLoginAccountService or a pod
 * service, then wrap the result in ResultBean or CommonResult. Staff data can be exported to an
 * .xls sheet. It can also be imported from an uploaded workbook whose rows are checked one by one,
 * with messages that name the Excel row. An update first passes name, locator-card and department
 * changes to labels, areas, jobs and patrol groups, then saves the person. The getAccount path
 * logs the caller in as a person's account through Shiro, with the free-password flag set only for
 * that login.
 */
package com.altetor.wwyt.core.controller;

import cn.afterturn.easypoi.excel.ExcelImportUtil;
import cn.afterturn.easypoi.excel.entity.ImportParams;

import com.altetor.wwyt.bp.entity.BpDepart;
import com.altetor.wwyt.bp.service.BpDepartService;
import com.altetor.wwyt.common.model.CommonResult;
import com.altetor.wwyt.common.model.PageResult;
import com.altetor.wwyt.common.util.ExcelUtil;
import com.altetor.wwyt.common.util.JsonUtil;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.common.util.Validators;
import com.altetor.wwyt.core.bean.BaseLoginAccountBean;
import com.altetor.wwyt.core.bean.BaseLoginAccountListBean;
import com.altetor.wwyt.core.bean.BaseLoginAccountRoleBean;
import com.altetor.wwyt.core.bean.BaseUserChangePasswordBean;
import com.altetor.wwyt.core.bean.BaseUserDetailVo;
import com.altetor.wwyt.core.bean.BaseUserFindAllBean;
import com.altetor.wwyt.core.bean.BaseUserListBean;
import com.altetor.wwyt.core.bean.BaseUserListSearchBean;
import com.altetor.wwyt.core.bean.BpDepartBean;
import com.altetor.wwyt.core.bean.BpJobBean;
import com.altetor.wwyt.core.bean.BpStaffBatchImportBean;
import com.altetor.wwyt.core.bean.BpUserBean;
import com.altetor.wwyt.core.bean.BpUserListBean;
import com.altetor.wwyt.core.bean.BpUserSearchBean;
import com.altetor.wwyt.core.bean.BpWorkTypeBean;
import com.altetor.wwyt.core.bean.SimpleSelectListBean;
import com.altetor.wwyt.core.bean.UserQueryDto;
import com.altetor.wwyt.core.bean.UsernamePasswordTokenWithCompanyCode;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.entity.BaseAttachmentRepo;
import com.altetor.wwyt.core.entity.BaseLoginAccount;
import com.altetor.wwyt.core.entity.BaseUser;
import com.altetor.wwyt.core.enums.LoginUserStates;
import com.altetor.wwyt.core.enums.PersonTypeEnums;
import com.altetor.wwyt.core.repository.BaseLoginAccountDao;
import com.altetor.wwyt.core.security.ShiroUser;
import com.altetor.wwyt.core.service.BaseAttachmentRepositoryService;
import com.altetor.wwyt.core.service.BaseLoginAccountService;
import com.altetor.wwyt.core.service.BaseUserService;
import com.altetor.wwyt.core.service.SimpleSelectListService;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.core.vo.BaseUseListVO;
import com.altetor.wwyt.core.vo.BaseUserExportVO;
import com.altetor.wwyt.core.vo.BaseUserGetVO;
import com.altetor.wwyt.modular.auth.annotation.AuthLabelVersionIncrement;
import com.altetor.wwyt.pod.dto.UserUpdateCheckDto;
import com.altetor.wwyt.pod.entity.PodLocationLable;
import com.altetor.wwyt.pod.enums.LabelBindTypeEnum;
import com.altetor.wwyt.pod.repeatreq.RepeatRequestHandleAnnotation;
import com.altetor.wwyt.pod.repository.PodPatrolGroupDao;
import com.altetor.wwyt.pod.service.PodAreaService;
import com.altetor.wwyt.pod.service.PodJobManageService;
import com.altetor.wwyt.pod.service.PodLocationLableService;
import com.altetor.wwyt.pod.service.PodPatrolGroupService;
import com.altetor.wwyt.pod.service.PodUserService;
import com.altetor.wwyt.pod.util.PageData;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.Cookie;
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
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.subject.Subject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.querydsl.QPageRequest;
import org.springframework.util.Assert;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.view.json.MappingJackson2JsonView;

@Api(tags = "人员组织管理-员工管理")
@RestController
@RequestMapping("/base/user")
public class BaseUserController {
    private static final Logger log = LoggerFactory.getLogger(BaseUserController.class);

    @Autowired
    private BaseLoginAccountService loginAccountService;
    @Autowired
    private BaseUserService baseUserService;
    @Autowired
    private SimpleSelectListService simpleSelectListService;
    @Autowired
    private BaseLoginAccountDao accountDao;
    @Autowired
    private PodLocationLableService podLocationLableService;
    @Autowired
    private PodUserService podUserService;
    @Autowired
    private PodAreaService podAreaService;
    @Autowired
    private PodJobManageService podJobManageService;
    @Autowired
    private BpDepartService bpDepartService;
    @Autowired
    private PodPatrolGroupDao patrolGroupDao;
    @Autowired
    private PodPatrolGroupService podPatrolGroupService;
    @Autowired
    private BaseAttachmentRepositoryService fileService;

    /**
     * Root folder on disk for uploaded files; batchImport joins it with the relative path stored
     * on the attachment record to find the workbook.
     */
    @Value("${wwyt.file.upload.dir}")
    private String fileUploadDir;
    /**
     * Initial password given to a login account that createLoginAccountIfNotExists has to create
     * for a person who has none.
     */
    @Value("${wwyt.import.default-password}")
    private String defaultPassword;

    @GetMapping("/test-find-by-sn")
    public ResultBean testFindBySn(String sn) {
        // Passes the locator-card number to the service as given, with no blank check, and wraps
        // whatever comes back.
        return ResultBean.wrapSuccessfulResult(baseUserService.findBySn(sn));
    }


    @ApiOperation(value = "修改账户", notes = "@author:zhangSan 修改账户")
    @PostMapping(value = "/update-account")
    public ResultBean updateAccount(@RequestBody @Valid BaseLoginAccountRoleBean accountRoleBean) {
        // Validation of the bean comes from @Valid; the account and role change itself is done
        // entirely by the service.
        baseUserService.updateAccountRole(accountRoleBean);
        return ResultBean.success("操作成功");
    }

    /**
     * @describe 开启  禁用
     */
    @RequestMapping(value = "openOrForbidden")
    public ResultBean openOrForbidden(Integer accountId, Integer state) {
        // Forwards both values unchecked; the service decides what each state code means and what
        // happens when either is null.
        baseUserService.openOrShowUp(accountId, state);
        return ResultBean.success("操作成功");
    }

    /**
     * @describe 登录账号查询
     */
    @RequestMapping(value = "/accountQuery")
    public ResultBean accountQuery(Integer page, Integer size, String conditionName) {
        // Page, size and filter go to the service raw, so null or out-of-range paging values are
        // handled there or not at all.
        PageData<BaseLoginAccountListBean> pageData = baseUserService.findByAccounts(page, size, conditionName);
        return ResultBean.success(pageData);
    }


    @ApiOperation(value = "人员Excel数据导出", notes = "@author:zhangSan 人员数据导出")
    @GetMapping(value = "/export")
    public void personnelExport(HttpServletRequest request, HttpServletResponse response) {
        // A missing or blank chiefId parameter makes Spring's Assert throw
        // IllegalArgumentException before any data is loaded; the whole request is then handed to
        // the service, which reads its own filters from it.
        Assert.hasText(request.getParameter("chiefId"), "部门ID不能是空");
        //导出数据
        List<BaseUserExportVO> baseUserExportVOList = baseUserService.personnelExportData(request);
        //表头
        List<String> titles = new ArrayList<>(0);
        // The order of these adds sets the column order of the exported sheet. It differs from the
        // template download, which puts 工号 in column 10 rather than second.
        titles.add("姓名");
        titles.add("工号");
        titles.add("定位卡号");
        titles.add("曾用名");
        titles.add("身份");
        titles.add("工作单位");
        titles.add("部门");
        titles.add("岗位");
        titles.add("性别");
        titles.add("民族");
        titles.add("证件类型");
        titles.add("证件号码");
        titles.add("联系电话");
        titles.add("健康状况");
        titles.add("学历");
        titles.add("专业");
        titles.add("户籍所在地");
        titles.add("从业所在地");
        titles.add("通信地址");
        titles.add("邮编");
        titles.add("参加工作时间");
        titles.add("职称");
        titles.add("工作职责");
        titles.add("工作经历");

        //数据行
        List<Map<String, String>> records = new ArrayList<>(0);
        // With no matching people the sheet still gets its header row, because records stays empty
        // and writeDataToSheet is called anyway.
        if (!CollectionUtils.isEmpty(baseUserExportVOList)) {
            baseUserExportVOList.forEach(baseUserExportVO -> {
                // Each row map is keyed by the same strings as the titles list, so renaming a
                // header in only one of the two places leaves the keys and titles out of step.
                Map<String, String> map = new HashMap<>(0);
                map.put("姓名", baseUserExportVO.getRealName());
                map.put("工号", baseUserExportVO.getCode());
                map.put("定位卡号", baseUserExportVO.getSn());
                map.put("曾用名", baseUserExportVO.getOldName());
                map.put("身份", baseUserExportVO.getRoleName());
                map.put("工作单位", baseUserExportVO.getWorkCompany());
                map.put("部门", baseUserExportVO.getDepartName());
                map.put("岗位", baseUserExportVO.getJobName());
                map.put("性别", baseUserExportVO.getGender());
                map.put("民族", baseUserExportVO.getNationName());
                map.put("证件类型", baseUserExportVO.getCardType());
                map.put("证件号码", baseUserExportVO.getIdCardNo());
                map.put("联系电话", baseUserExportVO.getTelephone());
                map.put("健康状况", baseUserExportVO.getHealthStatusTypeName());
                map.put("学历", baseUserExportVO.getEducationName());
                map.put("专业", baseUserExportVO.getMajor());
                map.put("户籍所在地", baseUserExportVO.getCensus());
                map.put("从业所在地", baseUserExportVO.getWork());
                map.put("通信地址", baseUserExportVO.getAddress());
                map.put("邮编", baseUserExportVO.getPostcode());
                map.put("参加工作时间", baseUserExportVO.getJoinWorkDate());
                map.put("职称", baseUserExportVO.getTitle());
                map.put("工作职责", baseUserExportVO.getJobDuty());
                map.put("工作经历", baseUserExportVO.getJobHistory());
                records.add(map);
            });
        }

        ServletOutputStream out = null;
        try {
            // HSSFWorkbook writes the older binary Excel format, which is why the download name
            // ends in .xls.
            HSSFWorkbook workbook = new HSSFWorkbook();
            HSSFSheet sheet = workbook.createSheet("人员信息");
            //将数据写入到sheet中
            ExcelUtil.writeDataToSheet(titles, records, sheet, ExcelUtil.getTitleCellStyle(workbook), ExcelUtil.getCellStyle(workbook));
            //设置文件名
            String excelName = "人员信息";
            //转码
            String codedFileName = URLEncoder.encode(excelName, "UTF-8");
            // The name is URL-encoded as UTF-8 first so that the Chinese file name can travel in
            // the content-disposition header; for example it becomes a run of percent-escaped
            // bytes followed by .xls.
            response.addHeader("Content-Type", "multipart/form-data");
            response.setContentType("application/vnd.ms-excell;charset=utf-8");
            response.setHeader("content-disposition", "attachment;filename=" + codedFileName + ".xls");
            // Once the stream is taken, later failures cannot change the status code; they are
            // only logged below.
            out = response.getOutputStream();
            workbook.write(out);
            out.flush();
            out.close();
        } catch (Exception e) {
            // Any failure while building or writing the workbook is logged and swallowed, so the
            // caller sees no error result.
            log.error("人员信息导出异常", e);
        } finally {
            // Runs when an exception came after getOutputStream, so the stream is closed on that
            // path as well; a second close after the normal close above is harmless and any error
            // from it is only logged.
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e1) {
                    log.error("人员信息>>>释放异常");
                }
            }
        }
    }

    @AuthLabelVersionIncrement
    @RepeatRequestHandleAnnotation(method = "batchImport", module = "core")
    @RequestMapping(value = "/batchImport")
    public ResultBean batchImport(Long repoId) {

        //1. 根据文件仓库id获取文件路径
        BaseAttachmentRepo baseAttachment = fileService.findById(repoId);
        // The attachment record keeps a path relative to the upload root, not an absolute one.
        String basePath = baseAttachment.getPath();

        //2. 文件解析
        String path = fileUploadDir + File.separator + basePath;
        // For example, with root /data/upload and stored path staff/a.xls the file opened is
        // /data/upload/staff/a.xls on a Unix host.
        File file = new File(path);
        if (file.exists()) {
            // Zero title rows and one head row mean the first sheet row holds the column headers
            // and data starts on the second row; the header texts must match the bean's Excel
            // mapping for cells to land in the right fields.
            ImportParams params = new ImportParams();
            //设置标题开始行 默认为0
            params.setTitleRows(0);
            //设置头部开始行 默认为0
            params.setHeadRows(1);
            // Each data row becomes one bean; rows whose cells are all empty may still come back
            // as beans, which is why checkIsNull is applied below.
            List<BpStaffBatchImportBean> list = ExcelImportUtil.importExcel(file, BpStaffBatchImportBean.class, params);

            String phoneRegex = "^$|^((0\\d{2,3}-\\d{7,8})|(1[3456789]\\d{9}))$";
            final Pattern pm = Pattern.compile(phoneRegex);

            //返回信息
            List<String> errorMessageList = new ArrayList<>();
            //成功导入的数据
            List<BpStaffBatchImportBean> successPersonnelList = new ArrayList<>();

            //员工定位卡号集合，用于校验定位卡号是否存在 使用set是为了过虑定位卡号自身集合的重复性
            Set<String> sns = new HashSet<>();
            // 进行一行行的校验数据
            if (!CollectionUtils.isEmpty(list)) {
                // Counts every bean, blank or not, so frequency + 1 is the Excel row number: the
                // first data bean gives frequency 1 and is reported as row 2, right under the
                // header.
                int frequency = 0;
                for (BpStaffBatchImportBean bean : list) {
                    frequency++;
                    // Rows with none of the six key fields filled are skipped silently: they get
                    // no error message and are not imported.
                    boolean blankRow = checkIsNull(bean);
                    if (blankRow) {
                        continue;
                    }
                    //定位卡号不为空，不允许出现重复定位卡号
                    if (Strings.isNotBlank(bean.getSn())) {
                        // Duplicates are found case-insensitively inside this file only, by
                        // upper-casing before the set lookup; for example ab01 on row 2 and AB01
                        // on row 5 make row 5 fail with 定位卡号已存在.
                        if (sns.contains(bean.getSn().toUpperCase())) {
                            errorMessageList.add("Excel表格第 " + (frequency + 1) + " 行数据异常(定位卡号已存在)");
                            continue;
                        } else {
                            // The card number joins the set before its format is checked, so a
                            // later row repeating a badly formatted number is reported as a
                            // duplicate rather than as a format error. The upper-cased form is
                            // what Validators.validateMac sees, but the label services below get
                            // the number as typed.
                            sns.add(bean.getSn().toUpperCase());
                        }

                        //定位卡号的格式是否正确
                        if (!Validators.validateMac(bean.getSn().toUpperCase())) {
                            errorMessageList.add("Excel表格第 " + (frequency + 1) + " 行数据异常(定位卡号格式错误)");
                            continue;
                        }
                        //校验定位卡号是否已被其他单位使用
                        boolean status = podLocationLableService.inspectionLabelWhetherOtherBuildingUse(bean.getSn());
                        // First check is whether another unit already uses this card; when it does
                        // the row is rejected, even though the local label table is not consulted
                        // yet.
                        if (status) {
                            errorMessageList.add("Excel表格第 " + (frequency + 1) + " 行数据异常(定位卡号已被使用)");
                            continue;
                        }
                        //判断定位卡号是否被使用
                        PodLocationLable label = podLocationLableService.findBySn(bean.getSn());
                        // A label that exists with binded equal to 1 is already tied to someone,
                        // so the row fails; an unknown card number, or a label with any other
                        // binded value, passes.
                        if (!StringUtils.isEmpty(label)) {
                            //判断是否被使用
                            if (label.getBinded() == 1) {
                                errorMessageList.add("Excel表格第 " + (frequency + 1) + " 行数据异常(定位卡号已被使用)");
                                continue;
                            }
                        }
                    }

                    //部门不为空
                    if (Strings.isBlank(bean.getDepartName())) {
                        errorMessageList.add("Excel表格第 " + (frequency + 1) + " 行数据异常(部门未填写)");
                        continue;
                    } else {
                        //判断部门是否存在
                        BpDepart depart = bpDepartService.findByName(bean.getDepartName());
                        // The department must already exist under exactly the typed name; no
                        // department is created here.
                        if (StringUtils.isEmpty(depart)) {
                            errorMessageList.add("Excel表格第 " + (frequency + 1) + " 行数据异常(部门不存在)");
                            continue;
                        }
                    }
                    //姓名不为空
                    if (Strings.isBlank(bean.getRealName())) {
                        // Each rule below ends the row at its first failure with continue, so a
                        // row reports only one message even when several fields are wrong.
                        errorMessageList.add("Excel表格第 " + (frequency + 1) + " 行数据异常(姓名未填写)");
                        continue;
                    }
                    //判断身份
                    if (Strings.isBlank(bean.getRoleName())) {
                        errorMessageList.add("Excel表格第 " + (frequency + 1) + " 行数据异常(身份未填写)");
                        continue;
                    }else{
                        //默认为员工
                        if (StringUtil.isEmpty(bean.getRoleName())){
                            bean.setRoleName("员工");
                        }
                        // The typed role text must map to a PersonTypeEnums code; a null lookup
                        // means the name is not a known identity type.
                        if(PersonTypeEnums.findPersonTypeCode(bean.getRoleName()) == null){
                            errorMessageList.add("Excel表格第 " + (frequency + 1) + " 行数据异常(未有该身份)");
                            continue;
                        }
                    }
                    //工作单位不为空
                    if (Strings.isBlank(bean.getWorkCompany())) {
                        errorMessageList.add("Excel表格第 " + (frequency + 1) + " 行数据异常(工作单位未填写)");
                        continue;
                    }
                    //岗位不能为空
                    if (Strings.isBlank(bean.getJobName())) {
                        errorMessageList.add("Excel表格第 " + (frequency + 1) + " 行数据异常(岗位未填写)");
                        continue;
                    }
                    //邮编
                    if (Strings.isNotBlank(bean.getPostcode())) {
                        // Only a filled-in postcode is checked, and it must be exactly six digits.
                        if (!checkPostcode(bean.getPostcode())) {
                            errorMessageList.add("Excel表格第 " + (frequency + 1) + " 行数据异常(邮编格式错误)");
                            continue;
                        }

                    }
                    //工号不能超过数据库长度
                    if (StringUtil.notEmpty(bean.getCode()) && bean.getCode().length() > 64) {
                        // 64 characters is the limit; for example a 65-character staff code fails
                        // here while 64 passes.
                        errorMessageList.add("Excel表格第 " + (frequency + 1) + " 行工号超过64个字符");
                        continue;
                    }
                    //电话号码不能超过数据库长度
                    if (StringUtil.notEmpty(bean.getTelephone()) && bean.getTelephone().length() > 64) {
                        errorMessageList.add("Excel表格第 " + (frequency + 1) + " 行电话号码超过64个字符");
                        continue;
                    }

                    // Only rows that passed every check are handed to the service; failed and
                    // blank rows never reach it.
                    successPersonnelList.add(bean);
                }
            } else {
                // An empty parse result, for example a workbook with only the header row, is
                // rejected before any import call.
                List<String> arrayList = new ArrayList<>(0);
                arrayList.add("文档无数据");
                return ResultBean.fail(-90, null, arrayList);
            }

            //导入成功数据
            baseUserService.batchImport(successPersonnelList);
            //如果导入成功的数量为0，则为失败
            if (CollectionUtils.isEmpty(successPersonnelList)) {
                // The service import above has already run by this point, even with an empty list.
                // When no row passed, the result is a failure carrying every row's message.
                return ResultBean.fail(-90, "", errorMessageList);
            }
            // A partly successful import still returns success, with the messages for the rejected
            // rows as its data.
            return ResultBean.success(errorMessageList);
        } else {
            // Reached when the joined path does not exist on this server's disk, even if the
            // attachment record itself was found.
            return ResultBean.fail(400, "文件不存在");
        }
    }

    /**
     * 判断此行数据是否全为空
     *
     * @param bean
     * @return
     */
    private boolean checkIsNull(BpStaffBatchImportBean bean){
        // A row counts as blank only when all six fields that the template marks in red are empty;
        // a row holding, say, just a phone number is not blank and goes on to fail the
        // required-field checks.
        if (StringUtil.isEmpty(bean.getRealName())
                && StringUtil.isEmpty(bean.getSn())
                && StringUtil.isEmpty(bean.getRoleName())
                && StringUtil.isEmpty(bean.getWorkCompany())
                && StringUtil.isEmpty(bean.getDepartName())
                && StringUtil.isEmpty(bean.getJobName())){
            return true;
        }
        return false;
    }

    @RequestMapping(value = "/downTemplate")
    public void excelDownload(HttpServletRequest request, HttpServletResponse response) throws IOException {
        //1. 创建一个工作簿
        HSSFWorkbook wb = new HSSFWorkbook();
        //2. 创建工作表
        HSSFSheet sheet = wb.createSheet();
        //设置字体颜色
        Font font = wb.createFont();
        // The red font marks the columns that checkIsNull looks at, and it is applied only to
        // those six header cells.
        font.setColor(HSSFColor.RED.index);
        // A single style object is shared by all the red cells, so changing it changes every one
        // of them.
        HSSFCellStyle cellStyle = wb.createCellStyle();
        cellStyle.setFont(font);

        //3. 创建行,此处是第一行
        HSSFRow titleRow = sheet.createRow(0);
        //4. 创建列,此处是第一列
        HSSFCell titleNameCell = titleRow.createCell(0);
        // Columns are placed by explicit index from 0 to 23, so inserting a column means
        // renumbering every later cell. The header texts here are what batchImport's bean mapping
        // reads back.
        titleNameCell.setCellValue("姓名");
        titleNameCell.setCellStyle(cellStyle);
        HSSFCell snCell = titleRow.createCell(1);
        snCell.setCellValue("定位卡号");
        snCell.setCellStyle(cellStyle);
        HSSFCell usedNameCell = titleRow.createCell(2);
        usedNameCell.setCellValue("曾用名");
        HSSFCell identityCell = titleRow.createCell(3);
        identityCell.setCellValue("身份");
        identityCell.setCellStyle(cellStyle);
        HSSFCell workCell = titleRow.createCell(4);
        workCell.setCellValue("工作单位");
        workCell.setCellStyle(cellStyle);
        HSSFCell departCell = titleRow.createCell(5);
        departCell.setCellValue("部门");
        departCell.setCellStyle(cellStyle);
        HSSFCell jobCell = titleRow.createCell(6);
        jobCell.setCellValue("岗位");
        jobCell.setCellStyle(cellStyle);
        HSSFCell genderCell = titleRow.createCell(7);
        genderCell.setCellValue("性别");
        HSSFCell familyCell = titleRow.createCell(8);
        familyCell.setCellValue("民族");
        HSSFCell codeCell = titleRow.createCell(9);
        codeCell.setCellValue("工号");
        HSSFCell identityTypeCell = titleRow.createCell(10);
        identityTypeCell.setCellValue("证件类型");
        HSSFCell identityNumCell = titleRow.createCell(11);
        identityNumCell.setCellValue("证件号码");
        HSSFCell phoneNumCell = titleRow.createCell(12);
        phoneNumCell.setCellValue("联系电话");
        HSSFCell healthyCell = titleRow.createCell(13);
        healthyCell.setCellValue("健康状况");
        HSSFCell educationCell = titleRow.createCell(14);
        educationCell.setCellValue("学历");
        HSSFCell professionCell = titleRow.createCell(15);
        professionCell.setCellValue("专业");
        HSSFCell householdCell = titleRow.createCell(16);
        householdCell.setCellValue("户籍所在地");
        HSSFCell workLocateCell = titleRow.createCell(17);
        workLocateCell.setCellValue("从业所在地");
        HSSFCell communicationCell = titleRow.createCell(18);
        communicationCell.setCellValue("通讯地址");
        HSSFCell zipCodeCell = titleRow.createCell(19);
        zipCodeCell.setCellValue("邮编");
        HSSFCell firstWorkCell = titleRow.createCell(20);
        firstWorkCell.setCellValue("参加工作时间");
        HSSFCell skillCell = titleRow.createCell(21);
        skillCell.setCellValue("职称/技能等级");
        HSSFCell workDutyCell = titleRow.createCell(22);
        workDutyCell.setCellValue("工作职责");
        HSSFCell workExpirenceCell = titleRow.createCell(23);
        workExpirenceCell.setCellValue("工作经历");

        //设置文件名
        String excelName = "人员信息模板";
        //转码
        String codedFileName = null;
        try {
            // If UTF-8 were somehow unsupported, the failure is only printed and codedFileName
            // stays null, so the header below would name the file null.xls.
            codedFileName = java.net.URLEncoder.encode(excelName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // These headers match those of the export endpoint, so the browser saves the template as
        // an .xls attachment.
        response.addHeader("Content-Type", "multipart/form-data");
        response.setContentType("application/vnd.ms-excell;charset=utf-8");
        response.setHeader("content-disposition", "attachment;filename=" + codedFileName + ".xls");
        // The output stream is closed only on the normal path; an IOException from write
        // propagates out of the method because it is declared.
        ServletOutputStream out = response.getOutputStream();
        wb.write(out);
        out.flush();
        out.close();
    }

    /**
     * 新增用户
     *
     * @param entity
     * @return
     */
    @ApiOperation(value = "人员添加", notes = "@zhangSan 人员添加")
    @AuthLabelVersionIncrement
    @RepeatRequestHandleAnnotation(method = "add", module = "core")
    @PostMapping("add")
    public Object add(@RequestBody @Valid BpUserListBean entity) throws Exception {
        //判断邮编格式是否正确
        if (StringUtil.notEmpty(entity.getPostcode())) {
            // Same six-digit rule as the batch import, checked before anything is saved.
            if (!checkPostcode(entity.getPostcode())) {
                return ResultBean.fail(-90, "邮编格式错误");
            }
        }
        //判断定位卡是否被绑定
        if (StringUtil.notEmpty(entity.getSn())) {
            // The return value is not used, so this call can block the add only by throwing an
            // exception.
            podLocationLableService.checkSnBindeByOtherBuilding(entity.getSn());
        }
        // Runs only after both checks above have passed or been skipped for empty values.
        baseUserService.add(entity);
        return ResultBean.success("");
    }

    /**
     * 定义验证邮政编码正则表达式
     * 6位数字
     */
    private final static Pattern POSTCODE_PATTERN = Pattern.compile("[0-9]{6}");

    /**
     * 检查邮编用其方法
     *
     * @param inputStr 待验证字符串
     * @return 如果是符合邮政编码格式的字符串, 返回 <b>true </b>,否则为 <b>false</b>
     */
    private boolean checkPostcode(String inputStr) {
        if (StringUtil.isEmpty(inputStr)) {
            return false;
        }
        // matches() needs the whole string to fit, so 100080 passes while 10008 or 1000801 fail.
        Matcher matcher = POSTCODE_PATTERN.matcher(inputStr);
        if (!matcher.matches()) {
            System.out.println("****邮政编码格式不符！*****");
            return false;
        }
        return true;
    }

    @PostMapping("checkUpdateUser")
    public ResultBean checkUpdateUser(@RequestBody @Valid BpUserListBean entity) {
        // The stored record is loaded by the incoming id to compare departments; the service
        // decides what an unknown id returns.
        BaseUserGetVO byId = baseUserService.findById(entity.getId());
        // Only a department change needs the patrol-group cascade check, whose result bean is
        // returned unchanged.
        if (!byId.getDepartId().equals(entity.getDepartId())) {
            //检查级联的数据
            ResultBean resultBean = podPatrolGroupService.checkUserCascade(entity);
            return resultBean;
        } else {
            //检查绑定定位卡的数据
            UserUpdateCheckDto dto = new UserUpdateCheckDto();
            // With the department unchanged, the answer is always a dto with binded set to false,
            // with no further lookup.
            dto.setBinded(false);
            return ResultBean.success(dto);
        }
    }

    /**
     * 102：未指定主键
     *
     * @param entity
     * @return
     */
    @PostMapping("update")
    @AuthLabelVersionIncrement
    public Object update(@RequestBody @Valid BpUserListBean entity) {
        // Code 102 is returned before any lookup, so an update without an id touches nothing.
        if (entity.getId() == null) {
            return ResultBean.fail(102, "未指定主键");
        }
        // The stored version is what every change check below compares against, so it must be read
        // before the new values are saved.
        BaseUserGetVO byId = baseUserService.findById(entity.getId());
        //定位卡未变而姓名变更
        if (StringUtil.notEmpty(byId.getSn())) {
            // The label's bound name is renamed only when both old and new card numbers are
            // present, the name changed and the card stayed the same. For example, stored 张三 with
            // card S1 and incoming 李四 with card S1 renames the label; incoming 李四 with card S2
            // does not.
            if (StringUtil.notEmpty(entity.getSn())) {
                if (!byId.getRealName().equals(entity.getRealName())) {
                    if (byId.getSn().equals(entity.getSn())) {
                        //绑定定位卡产生对应绑定的人员信息更改
                        podLocationLableService.updateBindName(entity.getSn(), entity.getRealName());
                    }
                }
            }
        }
        // Area owner, task binder and on-site owner names are stored copies keyed by the user id,
        // so each is rewritten whenever the real name changes, whatever happened to the card.
        if (!byId.getRealName().equals(entity.getRealName())) {
            //更改区域负责人
            podAreaService.updateAreaChargePerson(byId.getId(), entity.getRealName());
            //任务管理绑定人更改
            podJobManageService.updatePersonName(byId.getId(), entity.getRealName());
            //现场负责人更改
            podJobManageService.updateEnsurePerson(byId.getId(), entity.getRealName());
        }
        //更新巡更组人员信息
        if (!StringUtils.isEmpty(byId.getSn())) {
            // Patrol-group rows are rewritten when either the name or the card changed, but only
            // if the stored and the new card are both present; for example, stored 张三 with S1 and
            // incoming 张三 with S2 updates the card there.
            if (StringUtil.notEmpty(entity.getSn())) {
                if (!byId.getRealName().equals(entity.getRealName()) || !byId.getSn().equals(entity.getSn())) {
                    patrolGroupDao.updatePatrolGroupUserName(byId.getId(), entity.getRealName(), entity.getSn());
                }
            }
        }
        //校验部门时添加对应数据更改
        if (!byId.getDepartId().equals(entity.getDepartId())) {
            //附带更改对应数据
            podPatrolGroupService.updateUserCascade(entity);
        }


        //判断定位卡是否被绑定
        if (StringUtil.notEmpty(entity.getSn())) {
            // Runs after the name propagation above and the department cascade when the department
            // changed, and before the person is saved, so the person is saved only if this passes.
            podLocationLableService.checkSnBindeByOtherBuilding(entity.getSn());
        }

        // Saving the user itself comes last, after every dependent record has been brought in
        // line.
        baseUserService.update(entity);


        return ResultBean.success("");
    }

    /**
     * 查询用户列表（分页）
     * 101：查询失败
     *
     * @param page
     * @param size
     * @param bpUserSearchBean
     * @return
     */
    @GetMapping("page")
    public ResultBean page(Integer page, Integer size, BpUserSearchBean bpUserSearchBean, Long chiefId) {
        try {
            // QPageRequest.of takes Spring Data's page index and size as given; no defaulting
            // happens here.
            PageResult<BaseUseListVO> pageDate = baseUserService.findByPage(QPageRequest.of(page, size), bpUserSearchBean, chiefId);
            return ResultBean.pageData(pageDate.getList(), pageDate.getTotal().longValue());
        } catch (Exception e) {
            // Any failure, from the service or from building the page, is logged and reported as
            // code 101.
            log.error("分页查询失败", e);
            return ResultBean.fail(101, "分页查询失败");
        }
    }

    /**
     * 根据部门查人员身份
     *
     * @param role
     * @return
     */
    @GetMapping("/getRole")
    public ResultBean getRole(Long role) {
        // The value is passed through to the service lookup as given.
        List<BaseUserFindAllBean> roles = baseUserService.getRole(role);
        return ResultBean.wrapSuccessfulResult(roles);
    }

    /**
     * 根据用户的名字和所属单位id col_id
     *
     * @return
     */
    @GetMapping(value = "getUset")
    public List<BpUserBean> getUset(String name, Long typeId) {

        // Returns the list itself rather than a ResultBean, so this endpoint's JSON is a bare
        // array.
        List<BpUserBean> uset = baseUserService.getUset(name, typeId);
        return uset;
    }

    @GetMapping(value = "getById")
    public CommonResult<BaseUserGetVO> getById(Long userId,Long bindType){
        //判断非人的指定类型
        if (bindType != null && bindType.longValue() != LabelBindTypeEnum.person.ordinal()){
            // A non-null bindType other than the ordinal of LabelBindTypeEnum.person means the id
            // names a bound thing, not a person, so only the label's binder id and bound name are
            // returned. When no label matches, the answer is an empty BaseUserGetVO rather than an
            // error.
            PodLocationLable location = podLocationLableService.findByBinderIdAndBindType(userId, bindType);
            BaseUserGetVO baseUserGetVO = new BaseUserGetVO();
            if (location != null){
                baseUserGetVO.setId(location.getBinderId());
                baseUserGetVO.setRealName(location.getBindName());
            }
            return CommonResult.success(baseUserGetVO);

        }else {
            //默认获取人员信息
            Assert.notNull(userId, "用户ID不能是空");
            // A null bindType or the person ordinal lands here; a null userId makes Spring's
            // Assert throw IllegalArgumentException before the lookup.
            BaseUserGetVO byId = baseUserService.findById(userId);
            return CommonResult.success(byId);
        }
    }

    @GetMapping("/getExtend")
    public ResultBean getExtendData(Long userId) {
        // The extension fields come back as one string from the service and are wrapped unchanged.
        String byExtFields = baseUserService.findByExtFields(userId);
        return ResultBean.wrapSuccessfulResult(byExtFields);
    }

    @GetMapping("getBySn")
    public ResultBean gtBySn(String sn) {
        // The locator-card number is passed through unchecked and the service's result is wrapped
        // as is.
        BaseUserGetVO byId = baseUserService.findUserInfoBySn(sn);
        return ResultBean.wrapSuccessfulResult(byId);
    }

    /**
     * 批量删除员工
     *
     * @param ids
     * @return
     */
    @AuthLabelVersionIncrement
    @RequestMapping(value = "delete")
    public ResultBean delete(String ids) {
        // ids is a JSON array text such as [3,5], parsed into Long values; when parsing gives null
        // nothing is deleted and success is still returned.
        List<Long> idList = JsonUtil.fromListJson(ids, Long.class);
        if (idList != null) {
            // 检查是否存在有绑定定位卡号，若有，则不能删除
            idList.forEach(id -> podUserService.checkUserBind(id));
            // Every id is checked in a first pass before any is deleted in a second, so a check
            // that throws on any id stops the request before anything is removed. The check's
            // result, if any, is discarded.
            idList.forEach(id -> baseUserService.delete(id));
        }
        // Success is reported whether the list held ids or was null.
        return ResultBean.defaultSuccessResult();
    }

    /**
     * 根据用户id，删除登录账号。用户的其他信息不删除。
     *
     * @param userId
     * @return
     */
    @AuthLabelVersionIncrement(increLabelBinderInfoVersion = false)
    @RequestMapping(value = "deleteAccount")
    public ResultBean deleteAccount(Long userId) {
        // Only the login account is removed; the person record stays in place.
        loginAccountService.deleteAccount(userId);
        return ResultBean.defaultSuccessResult();
    }

    /**
     * 分页查询用户列表（详细）
     *
     * @param page
     * @param condition
     * @return
     */
    @RequestMapping(value = "detail-list")
    public Object detailList(Pageable page, BaseUserListSearchBean condition) {
        try {
            // Spring binds page, size and sort parameters into Pageable; any failure is logged and
            // turned into code 101.
            Page<BaseUserListBean> data = baseUserService.findDetailInfoByPage(page, condition);
            return ResultBean.pageData(data.getContent(), data.getTotalElements());
        } catch (Exception e) {
            log.error("分页查询失败", e);
            return ResultBean.fail(101, "分页查询失败");
        }
    }

    @RequestMapping(value = "detail")
    public ResultBean datail(Pageable page, UserQueryDto query) {
        // Unlike the list endpoints around it, this one has no try block, so service exceptions
        // reach the global handling unchanged.
        Page<BaseUserDetailVo> vo = baseUserService.findDetail(page, query);
        return ResultBean.success(vo);
    }

    /**
     * 分页查询用户列表
     *
     * @param page
     * @param condition
     * @return
     */
    @RequestMapping(value = "detail-sn-list")
    public Object detailSnList(Pageable page, BaseUserListSearchBean condition) {
        try {
            // Same paging and error handling as detail-list, but the rows come from the service's
            // personnel-info query.
            Page<BaseUserListBean> data = baseUserService.findPersonnelInfo(page, condition);
            return ResultBean.pageData(data.getContent(), data.getTotalElements());
        } catch (Exception e) {
            log.error("分页查询失败", e);
            return ResultBean.fail(101, "分页查询失败");
        }
    }

    /**
     * 查询用户列表(简单)
     *
     * @return
     */
    @RequestMapping(value = "simple-list")
    public Object simpleList() {
        try {
            // Lists BaseUser entries labelled by their realName field; on failure it reuses the
            // paging error code and log text.
            List<SimpleSelectListBean> data = simpleSelectListService.list(BaseUser.class, "realName");
            return ResultBean.success(data);
        } catch (Exception e) {
            log.error("分页查询失败", e);
            return ResultBean.fail(101, "分页查询失败");
        }
    }

    /**
     * 查询用户列表（分页查询）
     *
     * @return
     */
    @RequestMapping(value = "simple-page")
    public Object simplePage(Pageable pageList) {
        try {
            // The paged form of simple-list, with the same realName label and the same error code.
            Page<SimpleSelectListBean> data = simpleSelectListService.page(pageList, BaseUser.class, "realName");
            return ResultBean.pageData(data);
        } catch (Exception e) {
            log.error("分页查询失败", e);
            return ResultBean.fail(101, "分页查询失败");
        }
    }

    /**
     * 查询岗位信息
     *
     * @return
     */
    @GetMapping("getJob")
    public ResultBean job() {
        // Pass-through to the service, wrapped as a successful result.
        List<BpJobBean> job = baseUserService.getJob();
        return ResultBean.wrapSuccessfulResult(job);
    }

    /**
     * 查询工种信息
     *
     * @return
     */
    @GetMapping("getWorkType")
    public ResultBean workType() {
        // Pass-through to the service, wrapped as a successful result.
        List<BpWorkTypeBean> workType = baseUserService.getWorkType();
        return ResultBean.wrapSuccessfulResult(workType);
    }

    @GetMapping("getDepart")
    public ResultBean getDepart() {
        // Returns department beans even though the local variable is named workType.
        List<BpDepartBean> workType = baseUserService.getDepart();
        return ResultBean.wrapSuccessfulResult(workType);
    }

    /**
     * 根据条件搜索员工信息
     *
     * @param name       员工名称
     * @param departName 部门名称
     * @param type       0到2，超出范围按0处理
     * @param page       页数
     * @param pageSize   页内容条目数
     * @return
     */
    @GetMapping("getAllUser")
    public ResultBean getAllUser(@RequestParam(value = "name", defaultValue = "") String name, @RequestParam(value = "departName", defaultValue = "") String departName, @RequestParam(value = "type", defaultValue = "0") Integer type, @RequestParam(value = "page", defaultValue = "1") Integer page, @RequestParam(value = "pageSize", defaultValue = "10") Integer pageSize) {

        // Bad paging values are corrected rather than rejected: page 0 becomes 1 and pageSize -5
        // becomes the default 10.
        if (page < 1) {
            page = 1;
        }
        if (pageSize < 1) {
            pageSize = 10;
        }
        // A type outside 0 to 2 falls back to 0; for example type 3 is searched as type 0.
        if (type < 0 || type > 2) {
            type = 0;
        }

        // The defaults of empty strings mean neither value can be null here, so trimming is always
        // possible.
        name = name.trim();
        departName = departName.trim();

        // The count is taken first so that an empty search skips the list query entirely.
        int userTotal = baseUserService.getAllUserTotalCount(name, departName, type);

        if (userTotal <= 0) {
            // No matches gives a success whose data is null, not an empty map, so callers must
            // handle a missing data field.
            return ResultBean.wrapSuccessfulResult(null);
        } else {
            // Both the total and the requested page are returned together, under the keys
            // userTotal and userList.
            List<Map<String, Object>> userList = baseUserService.getAllUser(name, departName, type, page, pageSize);
            Map<String, Object> data = new HashMap<>();
            data.put("userTotal", userTotal);
            data.put("userList", userList);

            return ResultBean.wrapSuccessfulResult(data);
        }
    }

    /**
     * 保存登录账号
     *
     * @param bean
     * @return
     */
    @ResponseBody
    @RequestMapping("/addLogin")
    public ResultBean addLogin(@RequestBody BaseLoginAccount bean) {
        // State, tenant and org code are set from the server context whatever the body holds,
        // before the user name is validated.
        bean.setState(LoginUserStates.NORMAL.getCode());
        bean.setTenentId(Context.getCurrentTenantId());
        bean.setOrgCode(Context.getCurrentOrgCode());
        // A user name of 31 characters is rejected while 30 is accepted; an empty name is rejected
        // first.
        if (StringUtil.isEmpty(bean.getUserName())) {
            return ResultBean.fail(-90, "账号不能为空");
        } else if (bean.getUserName().length() > 30) {
            return ResultBean.fail(-90, "账号长度不能超过30");
        }
        // The service's string result is returned as the success data.
        String save = loginAccountService.save(bean);
        return ResultBean.success(save);
    }

    /**
     * 该方法用于查询账户
     *
     * @param id
     * @return
     */
    @ResponseBody
    @GetMapping("/getLogin")
    public ResultBean getLogin(Long id) {
        // The id is given to the account lookup as is; a null result is treated as the person
        // having no account.
        BaseLoginAccount account = loginAccountService.findById(id);
        //当前用户有账号
        if (account != null) {
            BaseLoginAccountBean accountBean = new BaseLoginAccountBean();
            accountBean.setUserName(account.getUserName());
            // Only the user name is exposed; the found branch uses wrapSuccessfulResult while the
            // empty branch below uses success, so the two answers may differ in shape.
            return ResultBean.wrapSuccessfulResult(accountBean);
        } else {//无账号
            BaseLoginAccountBean accountBean = new BaseLoginAccountBean();
            accountBean.setUserName(null);
            return ResultBean.success(accountBean);
        }
    }

    /**
     * 该方法实现用户修改密码
     *
     * @param bean
     * @return
     */
    @PostMapping("/changePassword")
    public ResultBean changePassword(@RequestBody @Valid BaseUserChangePasswordBean bean) {
        // The account to change is taken from the logged-in Shiro principal, not from the request
        // body.
        Subject subject = SecurityUtils.getSubject();
        ShiroUser user = (ShiroUser) subject.getPrincipal();
        bean.setState(LoginUserStates.NORMAL.getCode());
        // Id, user name and state in the body are overwritten, so the change always applies to the
        // caller's own account.
        bean.setId(user.getId());
        bean.setUserName(user.getUsername());
        loginAccountService.changePassword(bean);
        return ResultBean.success("密码修改成功");
    }

    /**
     * 编辑账号
     *
     * @param loginAccount
     * @return
     */
    @PostMapping("/edit")
    public CommonResult edit(@RequestBody @Valid BaseLoginAccount loginAccount) {
        // Beyond the @Valid bean checks, every rule for editing lives in the service.
        loginAccountService.edit(loginAccount);
        return CommonResult.success();
    }


    /**
     * 查询用户信息
     *
     * @return
     */
    @ResponseBody
    @PostMapping("/getUserInfo")
    public ResultBean getUserInfo() {
        // The service builds the returned map of user information itself; no parameter is taken
        // from the request.
        Map<String, Object> map = loginAccountService.getUserInfo();
        return ResultBean.success(map);
    }

    /**
     * 根据人员查找其登录账号（没有则以人员编号和默认密码创建），并以该账号登录，登录信息保存到会话中
     *
     * @param bean
     * @param request
     * @return
     */
    @ResponseBody
    @PostMapping("getAccount")
    public ResultBean createLoginAccountIfNotExists(@RequestBody BaseLoginAccount bean, HttpServletRequest request) {
        // The principal is null when nobody is logged in, and that case is refused below.
        ShiroUser current = (ShiroUser) SecurityUtils.getSubject().getPrincipal();
        // A super admin may switch to any person's account, anyone else only to their own.
        boolean ownAccount = current != null && bean.getBaseUser() != null
                && Objects.equals(current.getRealUserId(), bean.getBaseUser().getId());
        // Because && binds tighter than ||, this refuses when there is no principal, or when the
        // caller is neither super admin nor switching to their own person id.
        if (current == null || !current.isSuperAdmin() && !ownAccount) {
            return ResultBean.fail(-90, "失败");
        }
        // The person is reloaded from storage so the account is created from the stored id and
        // staff code, not from values in the body.
        BaseUserGetVO person = baseUserService.findById(bean.getBaseUser().getId());
        // For a person without an account, one is made with the staff code as user name and the
        // configured default password.
        BaseLoginAccount byBaseUser = loginAccountService.createLoginAccountIfNotExists(person.getId(), person.getCode(), defaultPassword);
        // The token carries the account's stored password value, which is why the free-password
        // flag below has to be set for the login to go through.
        UsernamePasswordTokenWithCompanyCode token = new UsernamePasswordTokenWithCompanyCode(byBaseUser.getUserName(), byBaseUser.getPassword());
        Subject subject = SecurityUtils.getSubject();
        // The stored digest is no password: this login skips the check as the free-token login does.
        Context.setFreePassword(true);
        try {
            // Resolved inside the try, so a missing company code ends up in the catch below.
            String companyCode = findCompanyCode(request);
            token.setCompanyCode(companyCode);
            // Login replaces the current Shiro principal with the target account, so the principal
            // read next is the new one.
            subject.login(token);
            ShiroUser user = (ShiroUser) subject.getPrincipal();
            // The principal is filled in from the person record and then given the company code
            // before it is stored in the session.
            baseUserService.completeUserInfo(user.getRealUserId(), user);
            user.setCompanyCode(companyCode);
            // The session attribute user holds the principal of the account just logged in.
            request.getSession().setAttribute("user", user);
            return ResultBean.success("");
        } catch (Exception e) {
            // Any failure during login, including an unresolved company code, is reported through
            // a success result whose message is 失败.
            return ResultBean.success("失败");
        } finally {
            // The flag is cleared on every path, including failure, so only this one login skips
            // the password check.
            Context.setFreePassword(false);
        }
    }

    /**
     * web端登录成功后的处理
     *
     * @param request
     * @return
     */
    ModelAndView loginSuccess(HttpServletRequest request) {
        // Builds a JSON view whose attributes are ResultBean.successInMap(null), giving a plain
        // success body.
        ModelAndView mav = new ModelAndView();
        MappingJackson2JsonView view = new MappingJackson2JsonView();
        view.setAttributesMap(ResultBean.successInMap(null));
        mav.setView(view);
        return mav;
    }

    /**
     * 从域名，或者参数，或者请求头，或者cookie中获取厂区编码
     *
     * @param request
     * @return
     */
    private String findCompanyCode(HttpServletRequest request) {
        String companyCode = null;
        // Order of precedence is request parameter, then header, then the first cookie named
        // companyCode; for example no parameter, header A and cookie B give A.
        if (request.getParameter("companyCode") != null) {
            companyCode = request.getParameter("companyCode");
        } else if (request.getHeader("companyCode") != null) {
            companyCode = request.getHeader("companyCode");
        } else {
            // getCookies returns null when the request carries none, hence the null check before
            // the loop.
            Cookie[] cookies = request.getCookies();
            if (cookies != null) {
                for (Cookie cookie : cookies) {
                    if (cookie.getName().equals("companyCode")) {
                        companyCode = cookie.getValue();
                        break;
                    }
                }
            }
        }
        if (companyCode == null) {
            // Only tried when parameter, header and cookie all gave nothing.
            companyCode = findCompanyCodeFromDomain(request.getServerName());
        }
        if (companyCode == null) {
            // With no source giving a value, the caller receives IllegalStateException rather than
            // a null code.
            throw new IllegalStateException("找不到有效的厂区信息");
        }
        return companyCode;
    }

    private String findCompanyCodeFromDomain(String serverName) {
        // Returns null for every server name, so the domain step never supplies a code and the
        // lookup then throws.
        return null;
    }

}
