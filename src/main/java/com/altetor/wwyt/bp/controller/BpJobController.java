/*
 * REST endpoints under /bp/job manage jobs (岗位): Excel batch import, a template download, add,
 * update, list, paging, select lists, delete, icon lookup and a detail view. Batch import loads an
 * attachment record by repoId and resolves its file under fileUploadDir. easypoi then parses the
 * rows into BpJobBatchImportBean, and the code validates names, duplicates and icon numbers before
 * passing the surviving rows to BpJobService.batchImport in one call. Add and update map the
 * shared request VO through BpJobConvert, and the read endpoints wrap service results in
 * ResultBean or CommonResult. The controller holds no state beyond the injected services and the
 * configured upload directory.
 */
package com.altetor.wwyt.bp.controller;

import cn.afterturn.easypoi.excel.ExcelImportUtil;
import cn.afterturn.easypoi.excel.entity.ImportParams;

import com.google.common.collect.Lists;
import com.altetor.wwyt.bp.bean.BpJobTemplateBean;
import com.altetor.wwyt.bp.convert.BpJobConvert;
import com.altetor.wwyt.bp.dto.BpJobListDTO;
import com.altetor.wwyt.bp.dto.BpJobSaveDTO;
import com.altetor.wwyt.bp.dto.BpJobUpdateDTO;
import com.altetor.wwyt.bp.entity.BpJob;
import com.altetor.wwyt.bp.entity.BpJobDO;
import com.altetor.wwyt.bp.service.BpJobService;
import com.altetor.wwyt.bp.vo.BpJobListVO;
import com.altetor.wwyt.bp.vo.BpJobSaveOrUpdateReqVO;
import com.altetor.wwyt.common.model.CommonResult;
import com.altetor.wwyt.common.util.CollectionUtils;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.core.bean.BpJobBatchImportBean;
import com.altetor.wwyt.core.bean.SimpleSelectListBean;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.common.util.PageDataUtils;
import com.altetor.wwyt.core.entity.BaseAttachmentRepo;
import com.altetor.wwyt.core.service.BaseAttachmentRepositoryService;
import com.altetor.wwyt.core.service.BaseIconRepositoryService;
import com.altetor.wwyt.core.service.SimpleSelectListService;
import com.altetor.wwyt.modular.auth.annotation.AuthLabelVersionIncrement;
import com.altetor.wwyt.pod.entity.PodPersonTemplate;
import com.altetor.wwyt.pod.exception.PodBizException;
import com.altetor.wwyt.pod.repeatreq.RepeatRequestHandleAnnotation;
import com.altetor.wwyt.pod.service.PodPersonTemplateService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.util.Assert;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description <p> 岗位管理</p>
 *
 */
@Api(tags = "人员组织管理-岗位管理")
@RestController
@RequestMapping("/bp/job")
public class BpJobController {


    /**
     * The constant log.
     */
    private static final Logger log = LoggerFactory.getLogger(BpJobController.class);

    @Autowired
    private BpJobService bpJobService;

    @Autowired
    private SimpleSelectListService simpleSelectListService;

    @Autowired
    private PodPersonTemplateService podPersonTemplateService;

    @Autowired
    private BaseAttachmentRepositoryService fileService;

    /**
     * Supplies the icon count that bounds the icon numbers accepted by batch import.
     */
    @Autowired
    private BaseIconRepositoryService baseIconRepositoryService;


    /**
     * Base directory that an attachment's stored relative path is appended to in jobBatchImport.
     */
    @Value("${wwyt.file.upload.dir}")
    private String fileUploadDir;

    /**
     * 岗位批量导入.
     * @param repoId
     */
    @ApiOperation(value = "岗位批量导入", notes = "岗位批量导入")
    @AuthLabelVersionIncrement
    @RepeatRequestHandleAnnotation(method = "job.batchImport",module = "bp")
    @RequestMapping("/batchImport")
    public ResultBean jobBatchImport(Long repoId) {
    //判断正则
    String DIGITAL_CHECK = "^[0-9]*$";
    BaseAttachmentRepo baseAttachment = fileService.findById(repoId);
    String basePath = baseAttachment.getPath();
    // With an upload dir of /data and an attachment path of jobs/a.xlsx, this yields
    // /data/jobs/a.xlsx, joined with the platform separator.
    String path = fileUploadDir + File.separator + basePath;
    log.info("文件路径{}", path);
    File file = new File(path);
    if (file.exists()) {
    //数据读取
    ImportParams params = new ImportParams();
    params.setTitleRows(0);               //标题/填报说明
    params.setHeadRows(1);                //表头
    // One header row and no title rows means the first sheet row is read as column names, and each
    // later row becomes one bean.
    List<BpJobBatchImportBean> list = ExcelImportUtil.importExcel(file, BpJobBatchImportBean.class, params);
    if (list != null && list.size() > 0) {
        /**
         * 批量导入的时候校验EXCEL
         * 1.EXCEL中的岗位名称
         * 2.EXCEL中的岗位图标
         */
        //收集岗位名称和图标都已填写的数据
        List<BpJobBatchImportBean> bpList = Lists.newArrayList();
        // A row missing either the name or the icon aborts the whole import with PodBizException
        // before anything is saved, so blank rows in the sheet cause rejection rather than being
        // skipped.
        for (BpJobBatchImportBean l : list) {
            if (StringUtil.isEmpty(l.getJobName())){
                throw new PodBizException("岗位名称不能为空");
            }
            if (StringUtils.isEmpty(l.getIconId())){
                throw new PodBizException("地图图标展示不能为空");
            }
            if (StringUtil.isEmpty(l.getJobName()) && StringUtils.isEmpty(l.getIconId())) {
            } else {
                bpList.add(l);
            }
        }
        if(CollectionUtils.isEmpty(bpList)){
            return ResultBean.fail(-90, "Excel中未读取到有效数据");
        }
        // Names are counted after trimming. For the rows "A", " A" and "B" the counts are A:2 and
        // B:1, so collect holds [A] and the import is rejected, even though the raw strings
        // differ.
        List<String> collect = list.stream().map(e -> e.getJobName().trim()).collect(Collectors.toMap(e -> e, e -> 1, Integer::sum))
                .entrySet().stream().filter(entry -> entry.getValue() > 1).map(Map.Entry::getKey).collect(Collectors.toList());
            if (collect.size() >= 1) {
        throw new PodBizException("Excel中岗位名称重复");
        }
        /**
         * 校验EXCEL中的岗位名称是否已经存在了
         */
        if (list.size() <= 1) {
        // Single-row sheet: a row with neither name nor icon is reported as no valid data.
        boolean b = checkList(list.get(0));
        if (b) {
        return ResultBean.fail(-90, "Excel中未读取到有效数据");
        }
        }
        //数据添加
        List<BpJobBatchImportBean> bp = new ArrayList<>();
        // Second pass: rows that checkList treats as blank are skipped, and every other row must
        // pass the icon and name-existence checks. Any failure throws, so batchImport runs only if
        // all rows pass.
        for (BpJobBatchImportBean e : list) {
        boolean b = checkList(e);
        if (b) {
        continue;
        }
        if (StringUtil.isEmpty(e.getJobName())){
            throw new PodBizException("岗位名称不能为空");
        }
        if (StringUtil.isEmpty(e.getIconId())){
            throw new PodBizException("地图图标展示不能为空");
        }

        // Only digit strings pass, so "12" is accepted while "1.0", "-3" and " 5" are rejected
        // with the integer message.
        Pattern compile = Pattern.compile(DIGITAL_CHECK);
        Matcher matcher = compile.matcher(e.getIconId());
        boolean matches = matcher.matches();
        if (!matches) {
        throw new PodBizException("请检查 [地图图标展示] 是否是整数类型");
        }
            // With an icon count of 20, the values "1" to "20" pass and "0" or "21" are rejected.
            // A digit string beyond int range makes parseInt throw NumberFormatException instead
            // of reaching the range message.
            int iconNumber = baseIconRepositoryService.getIconNumber();
            int i = Integer.parseInt(e.getIconId());
            if (i < 1 || i > iconNumber) {
                throw new PodBizException("请检查 [地图图标展示] 数字是否在 1-" + iconNumber + " 之内");
            }
        // The trimmed name is written back to the bean, so both the existence lookup and the saved
        // row use it.
        e.setJobName(e.getJobName().trim());
        // A name already present among stored jobs aborts the whole batch.
        BpJob job = bpJobService.findByName(e.getJobName());
        if (job != null) {
        throw new PodBizException("岗位名称已存在: " + e.getJobName());
        }
        bp.add(e);
        }
        if (bp.size() > 0) {
        bpJobService.batchImport(bp);
        return ResultBean.defaultSuccessResult();
        } else {
        return ResultBean.fail(-90, "Excel中未读取到有效数据");
        }
        } else {
        return ResultBean.fail(-90, "Excel中未读取到有效数据");
        }
        }
        // Reached when the resolved path does not exist on disk. The code here is 400, not the -90
        // used for content problems.
        return ResultBean.fail(400, "文件不存在");
        }

/**
 * Returns true only when both the job name and the icon are empty.
 */
private boolean checkList(BpJobBatchImportBean e) {
        if (StringUtil.isEmpty(e.getJobName())
        && StringUtil.isEmpty(e.getIconId())

        ) {
        return true;
        } else {
        return false;
        }
        }


    /**
     * 岗位批量导入模板下载.
     *
     * @param response the response
     * @throws IOException the io exception
     */
    @ApiOperation(value = "岗位批量导入模板下载", notes = "@author:liHua 岗位批量导入模板下载")
    @GetMapping("/downTemplate")
    public void excelDownload(HttpServletResponse response) throws IOException {
        // Builds a one-sheet workbook with a single header row of four columns. The name and icon
        // headers are red; these are the two fields the import rejects when empty.
        XSSFWorkbook xwb = new XSSFWorkbook();
        //字体设置为红色
        Font font = xwb.createFont();
        font.setColor(HSSFColor.RED.index);
        XSSFCellStyle cellStyle = xwb.createCellStyle();
        cellStyle.setFont(font);
        //创建sheet
        XSSFSheet sheet = xwb.createSheet();
        //创建第一行（标题行）
        //创建row(从0开始编号啊)
        XSSFRow titleRow = sheet.createRow(0);
        // row创建cell
        XSSFCell xCell01 = titleRow.createCell(0);
        xCell01.setCellValue("岗位名称");
        xCell01.setCellStyle(cellStyle);
        XSSFCell xCell02 = titleRow.createCell(1);
        xCell02.setCellValue("岗位描述");
        XSSFCell xCell03 = titleRow.createCell(2);
        xCell03.setCellValue("报警模板");
        XSSFCell xCell04 = titleRow.createCell(3);
        xCell04.setCellValue("地图图标展示");
        xCell04.setCellStyle(cellStyle);
        String excelName = "岗位批量导入模板";
        // The encoded name goes into the Content-Disposition header below, and ".xlsx" is appended
        // after encoding.
        String codedFileName = URLEncoder.encode(excelName, "UTF-8");
        response.setCharacterEncoding("utf-8");
        response.addHeader("Content-Type", "multipart/form-data");
        response.setContentType("application/vnd.ms-excell;charset=utf-8");
        // 这里URLEncoder.encode可以防止中文乱码
        response.setHeader("content-disposition", "attachment;filename=" + codedFileName + ".xlsx");
        // The workbook is written directly to the response stream, which is then flushed and
        // closed.
        ServletOutputStream out = response.getOutputStream();
        xwb.write(out);
        out.flush();
        out.close();
    }



    /**
     * 岗位新增.
     * @param bpJobSaveOrUpdateReqVO 岗位保存或更新请求参数
     * @return
     */
    @ApiOperation(value = "岗位新增", notes = "@author:liHua 岗位新增")
    @AuthLabelVersionIncrement
    @RepeatRequestHandleAnnotation(method = "job.add",module = "bp")
    @PostMapping("add")
    public CommonResult<BpJobDO> add(@RequestBody @Valid BpJobSaveOrUpdateReqVO bpJobSaveOrUpdateReqVO) {

        // Maps the validated request VO to the save DTO. Service exceptions propagate; on success
        // no data is returned.
        BpJobSaveDTO bpJobSaveDTO = BpJobConvert.INSTANCE.BpJobSaveReqVOTOBpJobDTO(bpJobSaveOrUpdateReqVO);

        bpJobService.add(bpJobSaveDTO);

        return CommonResult.success();

    }

    /**
     * 岗位修改
     * @param bpJobSaveOrUpdateReqVO
     * @return
     */
    @ApiOperation(value = "岗位修改", notes = "@author:liHua 岗位修改")
    @AuthLabelVersionIncrement
    @PostMapping("update")
    public CommonResult< BpJobDO> update(@RequestBody @Valid BpJobSaveOrUpdateReqVO bpJobSaveOrUpdateReqVO) {

        // Add and update share one request type, so the id is checked here. A missing id throws
        // IllegalArgumentException before conversion.
        Assert.notNull(bpJobSaveOrUpdateReqVO.getId(),"ID不能是空");

        BpJobUpdateDTO bpJobUpdateDTO = BpJobConvert.INSTANCE.BpJobUpdateReqVOTOBpJobDTO(bpJobSaveOrUpdateReqVO);

        bpJobService.update(bpJobUpdateDTO);

        return CommonResult.success();

    }

    /**
     * 岗位列表.
     * @param bpJobListVO 岗位列表查询参数
     * @return
     */
    @ApiOperation(value = "岗位列表", notes = "@author:liHua 岗位列表")
    @PostMapping("/list-job")
    public CommonResult<List<BpJobListVO>> listBpJob(@RequestBody @Valid BpJobListVO bpJobListVO){

        // Maps the query VO to a DTO and returns the service's results unpaged.
        BpJobListDTO bpJobListDTO= BpJobConvert.INSTANCE.BpJobListVOTOBpJobListDTO(bpJobListVO);

        List<BpJobListVO> bpJobListVOS = bpJobService.listBpJob(bpJobListDTO);

        return CommonResult.success(bpJobListVOS);
    }

    /**
     * 分页查询
     */
    @GetMapping("page")
    public ResultBean page(Pageable page) {
        // Passes the request and "id" to PageDataUtils.addOrderByDesc before querying. Any
        // exception is logged and reported as code 101 instead of propagating.
        try {
            page = PageDataUtils.addOrderByDesc(page, "id");
            Page<BpJob> data = bpJobService.findByPage(page);
            return ResultBean.pageData(data.getContent(), data.getTotalElements());
        } catch (Exception e) {
            log.error("分页查询失败", e);
            return ResultBean.fail(101, "分页查询失败");
        }
    }

    /**
     * <p>简单列表查询，返回id和name，用于下拉列表展示
     */
    @RequestMapping("simple-list")
    public Object simpleList() {
        try {
            // Unpaged, so the reported total is just the list size.
            List<SimpleSelectListBean> data = simpleSelectListService.list(BpJob.class,"name");
            return ResultBean.pageData(data, data.size());
        } catch (Exception e) {
            log.error("分页查询失败", e);
            return ResultBean.fail(101, "分页查询失败");
        }
    }

    /**
     * <p>简单列表查询，返回id和name，用于下拉列表展示
     */
    @RequestMapping("simple-page")
    public Object simplePage(Pageable list) {
        try {
            // Paged counterpart of simpleList, using the same entity and field; failures map to
            // code 101.
            Page<SimpleSelectListBean> data = simpleSelectListService.page(list,BpJob.class,"name");
            return ResultBean.pageData(data);
        } catch (Exception e) {
            log.error("分页查询失败", e);
            return ResultBean.fail(101, "分页查询失败");
        }
    }
    /**
     * 岗位删除
     * @return
     */
    @ApiOperation(value = "岗位删除", notes = "@author:liHua 岗位删除")
    @PostMapping("delete")
    public CommonResult delete(Long id) {

        // There is no try/catch here, so service failures propagate instead of becoming a 101
        // result as in the paging endpoints.
        bpJobService.delete(id);

        return CommonResult.success();

    }

    /**
     * 根据岗位ID获取图标ID.
     * @param id the id
     * @return resultBean
     */
    @GetMapping("getIconId")
    public ResultBean findIconIdByJobId(Long id){
        // The service's icon id for the job is returned wrapped in a success result.
        Long iconId = bpJobService.getIconId(id);
        return ResultBean.success(iconId);
    }

    /**
     * 根据ID获取岗位及其人员档案模板名称.
     * @param id the id
     * @return resultBean
     */
    @GetMapping("getById")
    public ResultBean  getById(Long id){
        // A missing job still yields success with an empty bean.
        BpJob bpJob = bpJobService.findById(id);
        BpJobTemplateBean vo = new BpJobTemplateBean();
        if(bpJob != null){
                // Copies same-named properties from the entity into the response bean.
                BeanUtils.copyProperties(bpJob,vo);
            if(bpJob.getPersonTemplateId() != null){
                PodPersonTemplate podPersonTemplate = podPersonTemplateService.getById(bpJob.getPersonTemplateId());
                if(podPersonTemplate != null){
                    vo.setPersonTemplateName(podPersonTemplate.getName())
                    ;
                }else {
                    // If the stored template id matches no template, the name is cleared and the
                    // id nulled, so the response carries no reference to a template that cannot be
                    // found.
                    vo.setPersonTemplateName("");
                    vo.setPersonTemplateId(null);
                }

            }
        }
        return ResultBean.success(vo);
    }
}
