/*
 * Handles image upload and image streaming for the v2 API. Both endpoints first call
 * verifyTokenBuildId with the request and buildId, then pass the returned appId and the buildId to
 * carryBuildData. Upload checks the declared type and size, stores the file through imageService,
 * links the new image id to the user, and returns a view URL. View reads the image record and
 * streams either the thumbnail or the original file. The file path is built from imageUploadDir
 * plus the current tenant id and org code taken from Context after carryBuildData has run.
 */
package com.altetor.wwyt.api.controllers.controllerv2;

import com.altetor.wwyt.api.common.result.ApiV2Result;
import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2TokenReq;
import com.altetor.wwyt.api.exception.ApiV2ExceptionCodeMsg;
import com.altetor.wwyt.api.filter.ApiSetBuildDataConfig;
import com.altetor.wwyt.api.services.servicev2.ApiV2TokenVerifyService;
import com.altetor.wwyt.core.entity.BaseImageRepository;
import com.altetor.wwyt.core.enums.ImageTypes;
import com.altetor.wwyt.core.repository.BaseUserDao;
import com.altetor.wwyt.core.service.BaseImageRepositoryService;
import com.altetor.wwyt.core.support.Context;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.FilenameUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.MediaType;
import org.springframework.util.Assert;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * @Description : 图片上传
 */
@RestController
@RequestMapping("/api/v2/image")
public class ApiV2ImageController {

    private static final Logger log = LoggerFactory.getLogger(ApiV2ImageController.class);
    private final BaseImageRepositoryService imageService;
    private final ApiSetBuildDataConfig apiSetBuildDataConfig;
    private final BaseUserDao baseUserDao;
    private final ApiV2TokenVerifyService apiV2TokenVerifyService;

    /**
     * Prefix for the view URL that upload returns.
     */
    @Value("${wwyt.base.serverUrl}")
    private String serverUrl;

    /**
     * Root directory shared by saving (passed to saveImage) and reading (the path built in
     * image()).
     */
    @Value("${wwyt.image.upload.dir}")
    private String imageUploadDir;

    @Value("${wwyt.image.thumbnail.suffix}")
    private String imageThumbnailSuffix;

    /**
     * The initializer is overwritten when Spring injects the property, so 200 and 300 matter only
     * if the object is built outside Spring.
     */
    @Value("${wwyt.image.thumbnail.width}")
    private Integer thumbnailWidth = 200;

    @Value("${wwyt.image.thumbnail.height}")
    private Integer thumbnailHeight = 300;

    @PostMapping("/upload-head-img")
    public ApiV2Result uploadHeadImg(@RequestParam(value = "userId") Long userId,
                                     @RequestParam(value = "buildId") String buildId,
                                     @RequestParam(value = "file") MultipartFile file,
                                     HttpServletRequest request) {
        // For a Long, StringUtils.isEmpty is true only when it is null. A missing original
        // filename also yields the error result instead of an exception.
        if (StringUtils.isEmpty(userId) || StringUtils.isEmpty(buildId) || StringUtils.isEmpty(file.getOriginalFilename())) {
            return ApiV2Result.error();
        } else {
            // Must run before carryBuildData, which needs the appId from the verified token.
            ApiV2TokenReq parameterVo = apiV2TokenVerifyService.verifyTokenBuildId(request, buildId);
            apiSetBuildDataConfig.carryBuildData(parameterVo.getAppId(), buildId);
            List<String> imgUrls;
            Long id;
            try {
                imgUrls = new ArrayList<>();
                // 上限 10MB
                validateImageType(file, 10485760L);
                // Returns the new image id. Thumbnail size and suffix come from the injected
                // properties.
                id = imageService.saveImage(file, imageUploadDir, imageThumbnailSuffix, thumbnailWidth, thumbnailHeight);
            } catch (Exception e) {
                // Any failure, validation included, is rethrown as RuntimeException, so the user
                // record below is updated only after the save succeeds.
                log.error("api 图片上传异常 {}" + e);
                throw new RuntimeException("图片上传异常 {}" + e);
            }
            baseUserDao.updateBaseUserIdCardImgId(id, userId);
            // Builds one URL. For example, id 42 gives serverUrl + "/image/view?id=42".
            imgUrls.add(serverUrl + "/image/view?id=" + id);
            return ApiV2Result.success(imgUrls);
        }
    }

    /**
     * 查看图片
     *
     * @param type     缩略图类型返回缩略尺寸图片，其他为原始大小图片
     */
    @GetMapping("/view")
    public void view(@RequestParam(value = "id") Long id,
                     @RequestParam(value = "origin") String type,
                     @RequestParam(value = "buildId") String buildId,
                     HttpServletRequest request,
                     HttpServletResponse response) {
        // The null check on id comes first, and the || short-circuits, so id <= 0 never unboxes a
        // null.
        if (StringUtils.isEmpty(id) || id <= 0 || StringUtils.isEmpty(type) || StringUtils.isEmpty(buildId)) {
            // view returns void, so bad input is reported by throwing rather than by returning
            // ApiV2Result.error().
            throw new ApiV2ExceptionCodeMsg("error", 1, null);
        } else {
            ApiV2TokenReq parameterVo = apiV2TokenVerifyService.verifyTokenBuildId(request, buildId);
            apiSetBuildDataConfig.carryBuildData(parameterVo.getAppId(), buildId);
            image(id, type, request, response);
        }

    }

    /**
     * 根据图片ID查询图片文件流
     *
     * @param id       图片ID
     * @param type     缩略图类型返回缩略尺寸图片，其他为原始大小图片
     */
    private void image(Long id,
                       String type,
                       HttpServletRequest request,
                       HttpServletResponse response) {
        // Exceptions are printed and swallowed, so the response keeps whatever status and bytes
        // were already written.
        try {
            BaseImageRepository image = imageService.findById(id);
            // An unknown id gives status 404 with an empty body.
            if (image == null) {
                response.setStatus(404);
                response.getOutputStream().flush();
            } else {
                File imageFile;
                // Equality is tested on the constant's code, so a type that is null or anything
                // else falls through to the original image. For example, dir "/data/img", tenant
                // 1, org "A01" and thumbnail path "t.jpg" give "/data/img/1/A01/t.jpg" where the
                // separator is "/".
                if (ImageTypes.THUMBNATIL.getCode().equals(type)) {
                    imageFile = new File(imageUploadDir + "/"
                            + Context.getCurrentTenantId()
                            + "/" + Context.getCurrentOrgCode()
                            + File.separator + image.getThumbnailPath());
                } else {
                    imageFile = new File(imageUploadDir + "/"
                            + Context.getCurrentTenantId()
                            + "/" + Context.getCurrentOrgCode()
                            + File.separator + image.getOriginPath());
                }
                // Set before the existence check. It may be null for extensions other than jpg,
                // jpeg, png or gif.
                response.setContentType(getContentType(imageFile));
                if (imageFile.exists()) {
                    byte[] cache = new byte[2048];
                    int len = 0;
                    FileInputStream fis = new FileInputStream(imageFile);
                    // Writes only len bytes per read, so the last partial chunk of the 2048-byte
                    // buffer does not send stale bytes.
                    while ((len = fis.read(cache)) != -1) {
                        response.getOutputStream().write(cache, 0, len);
                    }
                    fis.close();
                    response.getOutputStream().flush();
                } else {
                    // The record exists but the file is absent on disk, which also gives 404.
                    response.setStatus(404);
                    response.getOutputStream().flush();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 根据文件名到后缀判断文件的content-type
     */
    private String getContentType(File imageFile) {
        // getExtension yields "" when there is no dot. Lowercasing lets "A.JPG" map to image/jpeg.
        String extension = FilenameUtils.getExtension(imageFile.getName()).toLowerCase();
        if ("jpg".equals(extension) || "jpeg".equals(extension)) {
            return MediaType.IMAGE_JPEG_VALUE;
        } else if ("png".equals(extension)) {
            return MediaType.IMAGE_PNG_VALUE;
        } else if ("gif".equals(extension)) {
            return MediaType.IMAGE_GIF_VALUE;
        } else {
            return null;
        }
    }

    /**
     * 校验图片类型和大小
     */
    private void validateImageType(MultipartFile file, long size) {
        // Checks the content type declared by the client. Only jpeg and png pass, so gif can be
        // viewed but not uploaded.
        if (!MediaType.IMAGE_JPEG_VALUE.equals(file.getContentType()) &&
                !MediaType.IMAGE_PNG_VALUE.equals(file.getContentType())) {
            // Assert.state(false, msg) always throws IllegalStateException carrying msg.
            Assert.state(false, "只能上传jpg/png格式图片");
        }
        // A file exactly at the limit is accepted, because the test is strictly greater than.
        if (file.getSize() > size) {
            Assert.state(false, "封面图片大小必须小于等于" + parseReadableSize(size));
        }
    }

    /**
     * 根据文件大小给出相应的文件大小数量级描述
     */
    private String parseReadableSize(long size) {
        // Thresholds are strict and use float division. 10485760 gives "10.0MB", while exactly
        // 1048576 gives "1024.0KB".
        if (size > 1073741824L) {
            return size * 1f / (1024 * 1024 * 1024) + "GB";
        } else if (size > 1048576L) {
            return size * 1f / (1024 * 1024) + "MB";
        } else if (size > 1024L) {
            return (size * 1f / 1024) + "KB";
        } else {
            return size + "Bytes";
        }
    }


    @Autowired
    public ApiV2ImageController(final BaseImageRepositoryService imageService,
                                final ApiSetBuildDataConfig apiSetBuildDataConfig,
                                final BaseUserDao baseUserDao,
                                final ApiV2TokenVerifyService apiV2TokenVerifyService) {
        this.imageService = imageService;
        this.apiSetBuildDataConfig = apiSetBuildDataConfig;
        this.baseUserDao = baseUserDao;
        this.apiV2TokenVerifyService = apiV2TokenVerifyService;
    }
}
