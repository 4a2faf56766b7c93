/*
 * Exposes HTTP endpoints under /mh/monitoring-point for saving, editing, switching and listing
 * monitoring points, reading a tag's historical and real-time values, and downloading or uploading
 * an import spreadsheet. Each handler is a thin pass-through. It forwards request parameters to
 * MhMonitoringPointService, IMonitorPointDataService or the risk evaluation plan service, then
 * wraps what comes back in a ResultBean. Both value endpoints scope the lookup by the tenant id
 * and org code read from Context, so those must be set for the current request. The three services
 * arrive through the constructor, while the file service and upload controller are field-injected.
 */
package com.altetor.wwyt.mh.controller;

import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.controller.FileUploadController;
import com.altetor.wwyt.core.service.BaseAttachmentRepositoryService;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.mh.bean.MhMonitoringPointBean;
import com.altetor.wwyt.mh.bean.MhMonitoringPointListBean;
import com.altetor.wwyt.mh.entity.MhMonitoringPoint;
import com.altetor.wwyt.mh.service.MhMonitoringPointService;
import com.altetor.wwyt.mh.storage.IMonitorPointDataService;
import com.altetor.wwyt.mh.storage.MonitorPointData;
import com.altetor.wwyt.risk.service.impl.RiskEvaluationPlanServiceImpl;

import java.io.File;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.List;
import java.util.Optional;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

import org.apache.shiro.util.Assert;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.http.MediaType;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("/mh/monitoring-point")
public class MhMonitoringPointController {

    /**
     * Final service references, assigned once by the constructor at the end of the class.
     */
    private final MhMonitoringPointService mhMonitoringPointService;

    private final IMonitorPointDataService monitorPointDataService;

    private final RiskEvaluationPlanServiceImpl service;

    /**
     * Resolved from configuration when the bean is created; Spring fails to create the controller
     * if a placeholder has no value.
     */
    @Value("${wwyt.base.serverUrl}")
    private String serverUrl;

    @Value("${wwyt.image.upload.dir}")
    private String imageUploadDir;
    @Value("${wwyt.file.upload.dir}")
    private String fileUploadDir;

    @Autowired
    private BaseAttachmentRepositoryService fileService;

    @Autowired
    private FileUploadController fileUploadController;


    @PostMapping("/save")
    public ResultBean add(@RequestBody @Valid MhMonitoringPoint mhMonitoringPoint) {
        mhMonitoringPointService.add(mhMonitoringPoint);
        return ResultBean.defaultSuccessResult();
    }

    /**
     * Same validation and response shape as save, but the service's edit method handles the
     * change.
     */
    @PostMapping("/edit")
    private ResultBean edit(@RequestBody @Valid MhMonitoringPoint mhMonitoringPoint){
        mhMonitoringPointService.edit(mhMonitoringPoint);
        return ResultBean.defaultSuccessResult();
    }

    /**
     * The bean is returned as-is, not wrapped in a ResultBean; id binds from the query string and
     * is null when absent.
     */
    @GetMapping("getById")
    public MhMonitoringPointBean mhMonitoringPointBean(Long id){
        return mhMonitoringPointService.getById(id);
    }

    /**
     * Spring Data builds the Pageable from the page, size and sort query parameters, and omitted
     * filters arrive as null. The response keeps only the current slice plus the overall total:
     * page 0, size 10 over 25 matches gives 10 rows and total 25.
     */
    @GetMapping("/list")
    public ResultBean list(
            Pageable page,
            String name,
            String pointCode,
            Long monitoringTypeId) {
        final Page<MhMonitoringPointListBean> list = mhMonitoringPointService.list(page, name, pointCode, monitoringTypeId);
        return ResultBean.pageData(list.getContent(), list.getTotalElements());
    }

    @GetMapping("/switch")
    public ResultBean switchState(Long id, Integer state) {
        // Only 0 and 1 pass; null or any other value makes the assertion throw
        // IllegalArgumentException with the message before any state change.
        Assert.isTrue(state != null && (state == 1 || state == 0), "状态错误");
        mhMonitoringPointService.changeState(id, state);
        // Echoes the accepted state back to the caller.
        return ResultBean.success(state);
    }

    /**
     * Same parameters and response shape as list; only the service method called differs.
     */
    @GetMapping("/page")
    public ResultBean page(
            Pageable page,
            String name,
            String pointCode,
            Long monitoringTypeId) {
        final Page<MhMonitoringPointListBean> list = mhMonitoringPointService.page(page, name, pointCode, monitoringTypeId);
        return ResultBean.pageData(list.getContent(), list.getTotalElements());
    }

    /**
     * Both times follow the pattern yyyy-MM-dd HH:mm:ss with a year beginning with 2. The pattern
     * checks digit positions only, not calendar ranges.
     */
    @GetMapping("/value-his")
    public ResultBean valueHis(
            @Validated @NotNull(message = "tag号不能为空") String tag,
            @Validated @Pattern(regexp = "2[0-9]{3}-[0-9]{2}-[0-9]{2} [0-9]{2}:[0-9]{2}:[0-9]{2}",message = "开始时间格式错误") String startTime,
            @Validated @Pattern(regexp = "2[0-9]{3}-[0-9]{2}-[0-9]{2} [0-9]{2}:[0-9]{2}:[0-9]{2}",message = "结束时间格式错误") String endTime,
            Integer flag
            ) {
        try {
            // flag goes to the data service unchanged, and any exception from the lookup becomes
            // the failure result below instead of propagating.
            final List<MonitorPointData> list =
                    monitorPointDataService.historyVals(Context.getCurrentTenantId(), Context.getCurrentOrgCode(), tag, startTime, endTime, flag);
            return ResultBean.wrapSuccessfulResult(list);
        }catch (Exception e){
            // A flag of exactly 0 names the first platform in the message; null or any other value
            // names the second.
            final String platform = (flag != null && flag == 0 ) ? "一体化平台" : "数据中心";
            // The 404 code travels inside the ResultBean body.
            return ResultBean.fail(404, "连接" + platform + "出错");
        }
    }

    @ResponseBody
    @GetMapping("/value-real")
    public ResultBean valueReal(@Validated @NotNull(message = "tag号不能为空") String tag) {
        // An empty Optional becomes a null payload inside a success result, so callers see success
        // with no data when the service finds nothing.
        final Optional<MonitorPointData> monitorPointData = monitorPointDataService.realTimeVal(Context.getCurrentTenantId(), Context.getCurrentOrgCode(), tag);
        return ResultBean.wrapSuccessfulResult(monitorPointData.orElse(null));
    }

    /**
     * Streams the bundled xlsx import template to the client. The filename is URL-encoded as UTF-8
     * for the Content-Disposition header, and for user agents containing MSIE the + that
     * URLEncoder writes for spaces is turned back into a space.
     */
    @RequestMapping("download")
    public void download(HttpServletRequest request, HttpServletResponse response) throws Exception {
        try {
            response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
            String filename = "监测点导入模板.xlsx";
            String agent = request.getHeader("User-Agent");
            if (agent != null && agent.contains("MSIE")) {
                filename = URLEncoder.encode(filename, "utf-8");
                filename = filename.replace("+", " ");
            } else {
                filename = URLEncoder.encode(filename, "utf-8");
            }
            response.setHeader("Content-Disposition", "attachment;fileName=" + filename);
            // Read from the classpath under template/, so the file must be packaged with the
            // application.
            InputStream inputStream = MhMonitoringPointController.class.getClassLoader().getResourceAsStream("template/" + "监测点导入模板.xlsx");
            if (inputStream != null) {
                // Copies in 2048-byte chunks until read returns -1, writing only len bytes each
                // pass because the last chunk is usually shorter.
                byte[] cache = new byte[2048];
                int len = 0;
                while ((len = inputStream.read(cache)) != -1) {
                    response.getOutputStream().write(cache, 0, len);
                }
                response.getOutputStream().flush();
            } else {
                // A missing resource yields status 404 with an empty body, after the xlsx content
                // type and disposition headers were already set.
                response.setStatus(404);
                response.getOutputStream().flush();
            }
        } catch (Exception e) {
            // Failures are only printed, and the method then returns normally.
            e.printStackTrace();
        }
    }

    private String getContentType(File imageFile) {
        return MediaType.MULTIPART_FORM_DATA_VALUE;
    }

    /**
     * Hands the multipart file to the risk evaluation plan service; an exception it throws
     * propagates to the framework rather than becoming a failure result.
     */
    @RequestMapping("/uploading")
    public ResultBean uploading(MultipartFile file) throws Exception {
        service.uploading(file);
        return ResultBean.defaultSuccessResult();
    }

    /**
     * Spring calls this with the three required services.
     */
    @Autowired
    public MhMonitoringPointController(final MhMonitoringPointService mhMonitoringPointService, final IMonitorPointDataService monitorPointDataService, final RiskEvaluationPlanServiceImpl service) {
        this.mhMonitoringPointService = mhMonitoringPointService;
        this.monitorPointDataService = monitorPointDataService;
        this.service = service;
    }
}
