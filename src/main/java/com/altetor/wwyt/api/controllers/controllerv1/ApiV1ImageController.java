/*
 * Serves employee image upload and retrieval over HTTP. Both endpoints first verify the buildId
 * against the request through the token verification service. They then pass the returned appid
 * and the buildId to the build-data config, and only after that touch storage. Upload checks type
 * and size, stores the file and its thumbnail through the image repository service, and returns a
 * one-element list with a view URL built from the configured server URL and the new id. View looks
 * the record up by id and streams either the thumbnail or the original file, from a directory
 * under the upload root chosen by the tenant and org code held in Context.
 */
package com.altetor.wwyt.api.controllers.controllerv1;

import com.altetor.wwyt.api.controllers.controllerv1.req.ApiV1BuildIdReq;
import com.altetor.wwyt.api.controllers.controllerv1.req.ApiV1TokenReq;
import com.altetor.wwyt.api.exception.ApiV2ExceptionCodeMsg;
import com.altetor.wwyt.api.filter.ApiSetBuildDataConfig;
import com.altetor.wwyt.api.resultdto.ApiResultDto;
import com.altetor.wwyt.api.services.servicev1.ApiV1TokenVerifyService;
import com.altetor.wwyt.core.entity.BaseImageRepository;
import com.altetor.wwyt.core.enums.ImageTypes;
import com.altetor.wwyt.core.service.BaseImageRepositoryService;
import com.altetor.wwyt.core.support.Context;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.io.FilenameUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.util.Assert;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@Slf4j
@RestController
@RequestMapping("/api/v1/employee")
public class ApiV1ImageController {
    
    private final BaseImageRepositoryService imageService;

    /**
     * Prefix for the view URL that uploadHeadImg returns.
     */
    @Value("${wwyt.base.serverUrl}")
    private String serverUrl;

    @Value("${wwyt.image.upload.dir}")
    private String imageUploadDir;

    @Value("${wwyt.image.thumbnail.suffix}")
    private String imageThumbnailSuffix;

    /**
     * Field injection runs after construction, so a resolved property replaces the 200
     * initializer; the height below works the same way.
     */
    @Value("${wwyt.image.thumbnail.width}")
    private Integer thumbnailWidth = 200;

    @Value("${wwyt.image.thumbnail.height}")
    private Integer thumbnailHeight = 300;

    private final ApiSetBuildDataConfig apiSetBuildDataConfig;
    
    private final ApiV1TokenVerifyService apiV1TokenVerifyService;

    /**
     * 功能描述:<br>
     * 上传图片
     **/
    @PostMapping(value = "/uploadHeadImg")
    public ApiResultDto uploadHeadImg(HttpServletRequest request,
        @RequestParam(value = "buildId") String buildId,
                                      @RequestParam(value = "file") MultipartFile file) {
        ApiV1BuildIdReq apiV1BuildIdReq = new ApiV1BuildIdReq();
        apiV1BuildIdReq.setBuildId(buildId);
        // This call must come first because its result supplies the appid passed to carryBuildData
        // on the next line.
        ApiV1TokenReq parameterVo = apiV1TokenVerifyService.verifyBuildId(request, apiV1BuildIdReq);
        //        放入建筑物id到上下文
        apiSetBuildDataConfig.carryBuildData(parameterVo.getAppid(), buildId);
        try {           
            List<String> imgUrls = new ArrayList<>(Long.valueOf(file.getSize()).intValue());
            //只能上传jpg/png类型图片，图片大小不能超过10m
            validateImageType(file, Long.valueOf(10 * 1024 * 1024));
            // 保存图片
            Long id = imageService.saveImage(file, imageUploadDir, imageThumbnailSuffix, thumbnailWidth,
                                             thumbnailHeight);
            // The URL carries only the stored id as its query parameter.
            imgUrls.add(serverUrl + "/image/view?id=" + id);
            return ApiResultDto.success(imgUrls);
        }catch (Exception e){
            // Every exception in the try block is logged with its stack trace, validation failures
            // included. It is then rethrown as a RuntimeException whose message is the fixed
            // upload-error text, so the original message is not part of the thrown exception.
            log.error("图片上传异常",e);
            throw new RuntimeException("图片上传异常");
        }
    }
    
    /**
     * 图片预览
     */
    @GetMapping("/image/view")
    public void view(@RequestParam(value = "id") Long id,@RequestParam(value = "origin") String type,
                     @RequestParam(value = "buildId") String buildId,
                     HttpServletRequest request,
                     HttpServletResponse response) {
        // StringUtils.isEmpty on a Long is true only for null, and the && short-circuit reaches
        // id>0 only for a non-null id. Missing, zero and negative ids therefore fall to the
        // exception branch, as do an empty origin or buildId.
        if(!StringUtils.isEmpty(id) && id>0 && !StringUtils.isEmpty(type) && !StringUtils.isEmpty(buildId)){
            ApiV1BuildIdReq apiV1BuildIdReq = new ApiV1BuildIdReq();
            apiV1BuildIdReq.setBuildId(buildId);
            ApiV1TokenReq parameterVo = apiV1TokenVerifyService.verifyBuildId(request, apiV1BuildIdReq);
            //        放入建筑物id到上下文
            apiSetBuildDataConfig.carryBuildData(parameterVo.getAppid(), buildId);
            // image builds its file path from the tenant and org code in Context, and it runs only
            // after verification and carryBuildData above.
            image(id, type, request, response);
        }else{
            throw new ApiV2ExceptionCodeMsg("error",
                1,null);
        }
    }

    /**
     * Streams the stored image for id to the response. It sets 404 with an empty body when no
     * record exists or the resolved file is missing, and otherwise copies the file bytes in
     * 2048-byte chunks. Exceptions are printed, not rethrown, so a failure mid-stream leaves
     * whatever was already written.
     */
    private void image(Long id, String type, HttpServletRequest request, HttpServletResponse response) {
        try {
            BaseImageRepository image = imageService.findById(id);
            if (image == null) {
                response.setStatus(404);
                response.getOutputStream().flush();
            } else {
                File imageFile;
                // Only an origin value equal to the THUMBNATIL code selects the thumbnail path;
                // any other value serves the original file.
                if (ImageTypes.THUMBNATIL.getCode().equals(type)) {
                    // The path is upload root, tenant id, org code, then the stored relative path.
                    // For example, with root /data, tenant 7 and org code A01 the file is
                    // /data/7/A01/ followed by the stored thumbnail path.
                    imageFile = new File(
                            imageUploadDir + "/" + Context.getCurrentTenantId() + "/" + Context.getCurrentOrgCode() + File.separator + image
                                    .getThumbnailPath());
                } else {
                    imageFile = new File(
                            imageUploadDir + "/" + Context.getCurrentTenantId() + "/" + Context.getCurrentOrgCode() + File.separator + image
                                    .getOriginPath());
                }
                // 设置ContentType
                response.setContentType(getContentType(imageFile));
                if (imageFile.exists()) {
                    byte[] cache = new byte[2048];
                    int len = 0;
                    FileInputStream fis = new FileInputStream(imageFile);

                    while ((len = fis.read(cache)) != -1) {
                        response.getOutputStream().write(cache, 0, len);
                    }
                    fis.close();
                    response.getOutputStream().flush();

                } else {
                    response.setStatus(404);
                    response.getOutputStream().flush();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the file extension to a MIME type, lower-casing it first so JPG and jpg match. jpg and
     * jpeg give image/jpeg, png and gif give their own types, and any other extension gives null.
     */
    private String getContentType(File imageFile) {
        String extension = FilenameUtils.getExtension(imageFile.getName()).toLowerCase();
        if ("jpg".equals(extension) || "jpeg".equals(extension)) {
            return "image/jpeg";
        } else if ("png".equals(extension)) {
            return "image/png";
        } else if ("gif".equals(extension)) {
            return "image/gif";
        } else {
            return null; //we can't determine/guess the mime type
        }
    }
    
    /**校验图片的类型大小
     * function 图片上传校验
     * @Param [multipartFile, maxSize]
     * @Return void
     **/
    private void validateImageType(MultipartFile multipartFile, long maxSize) {
        if (!"image/jpeg".equals(multipartFile.getContentType()) && !"image/png".equals(multipartFile.getContentType())) {
            Assert.state(false, "只能上传jpg/png格式图片");
        }
        if (multipartFile.getSize() > maxSize) {
            // With the 10485760-byte limit the message ends in 10.0MB, via parseReadableSize.
            Assert.state(false, "封面图片大小必须小于等于" + parseReadableSize(maxSize));
        }
    }

    /**图片大小转换
     * @Param [size]
     * @Return java.lang.String
     **/
    private String parseReadableSize(long size) {
        if (size > (1024 * 1024 * 1024)) {
            return size * 1.0f / (1024 * 1024 * 1024) + "GB";
        } else if (size > (1024 * 1024)) {
            return size * 1.0f / (1024 * 1024) + "MB";
        } else if (size > 1024) {
            return size * 1.0f / 1024 + "KB";
        }
        return size + "Bytes";
    }
    
    @Autowired
    public ApiV1ImageController(final BaseImageRepositoryService imageService,
        final ApiSetBuildDataConfig apiSetBuildDataConfig,
        final ApiV1TokenVerifyService apiV1TokenVerifyService) {
        this.imageService = imageService;
        this.apiSetBuildDataConfig = apiSetBuildDataConfig;
        this.apiV1TokenVerifyService = apiV1TokenVerifyService;
    }
}
