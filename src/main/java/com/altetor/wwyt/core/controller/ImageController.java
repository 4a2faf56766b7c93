/*
 * A Spring REST controller under /image that manages icons and images through the image service.
 * The icon endpoints fetch, list, delete and upload icon pairs. The upload endpoints check type
 * and size, then hand each file to the service along with the configured directory, thumbnail
 * suffix and thumbnail size, and return links of the form serverUrl + "/image/view?id=". The view
 * endpoint resolves the original or thumbnail path under a directory for the current tenant and
 * org, then streams the bytes with a content type taken from the extension. Validation failures
 * are raised as exceptions by Spring Assert.
 */
package com.altetor.wwyt.core.controller;

import com.altetor.wwyt.common.model.CommonResult;
import com.altetor.wwyt.core.bean.BaseAttachmentBean;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.entity.BaseImageRepository;
import com.altetor.wwyt.core.enums.ImageTypes;
import com.altetor.wwyt.core.service.BaseImageRepositoryService;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.core.vo.BaseIconRepositoryVO;
import com.altetor.wwyt.modular.auth.annotation.AuthLabelVersionIncrement;

import io.swagger.annotations.ApiOperation;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.FilenameUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.util.Assert;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

@RestController
@RequestMapping("/image")
public class ImageController {
    private static final Logger log = LoggerFactory.getLogger(ImageController.class);

    @Autowired
    private BaseImageRepositoryService imageService;


    @Value("${wwyt.base.serverUrl}")
    private String serverUrl;
    @Value("${wwyt.image.upload.dir}")
    private String imageUploadDir;
    @Value("${wwyt.image.thumbnail.suffix}")
    private String imageThumbnailSuffix;
    /**
     * 压缩图片宽
     */
    @Value("${wwyt.image.thumbnail.width}")
    private Integer thumbnailWidth = 200;
    /**
     * 压缩图片高
     */
    @Value("${wwyt.image.thumbnail.height}")
    private Integer thumbnailHeight = 300;

    @ApiOperation(value = "根据 ID 查看图标", notes = "@author:zhangSan 根据 ID 查看图标")
    @GetMapping("/get-icon/{id}")
    public CommonResult<BaseIconRepositoryVO> getIcon(@PathVariable("id") Integer id) {
        BaseIconRepositoryVO baseIconRepositoryVO = imageService.getIcon(id);
        return CommonResult.success(baseIconRepositoryVO);
    }

    @ApiOperation(value = "图标列表", notes = "@author:zhangSan 图标列表")
    @GetMapping("/list-icon")
    public CommonResult<List<BaseIconRepositoryVO>> ListIcon() {
        List<BaseIconRepositoryVO> baseIconRepositoryVOList = imageService.listIcon();
        return CommonResult.success(baseIconRepositoryVOList);
    }

    @ApiOperation(value = "图标删除", notes = "@author:zhangSan 图标删除")
    @GetMapping("/delete-icon/{id}")
    public CommonResult iconDelete(@PathVariable("id") Integer id) {
        // Assert.notNull throws IllegalArgumentException carrying this message when id is null.
        Assert.notNull(id, "ID不能是空");
        imageService.iconDeleteFile(id);
        return CommonResult.success();
    }

    @ApiOperation(value = "图标上传", notes = "@author:zhangSan 图标上传")
    @AuthLabelVersionIncrement
    @PostMapping("/upload-icon")
    public CommonResult iconUpload(@RequestParam(value = "iconFile") MultipartFile iconFile,@RequestParam(value = "warningFile") MultipartFile warningFile) {
        //如果图片上传为空
        Assert.isTrue(!iconFile.isEmpty(), "请上传图标");
        // Both the normal icon and the warning icon must be non-empty before their sizes are
        // checked.
        Assert.isTrue(!warningFile.isEmpty(), "请上传图标");
        //图标大小
        Float iconFileSize = iconFile.getSize() * 1.0f / 1024;
        // Sizes are in KB as floats, e.g. 307200 bytes gives 300.0, which passes because the check
        // below is strictly greater than 300, while 307201 bytes gives about 300.001 and is
        // rejected.
        Float warningFileSize = warningFile.getSize() * 1.0f / 1024;
        int maxSize = 300;
        //是否超出300KB
        boolean iconFileIsTF = (iconFileSize > maxSize * 1.0f);
        boolean warningFileIsTF = (warningFileSize > maxSize * 1.0f);
        //是否超出300KB
        Assert.isTrue(!iconFileIsTF, "图标最大为" + maxSize + "KB");
        // Each file is checked on its own, so one oversized file rejects the pair.
        Assert.isTrue(!warningFileIsTF, "图标最大为" + maxSize + "KB");

        log.info("正常图标文件大小:{} {}", iconFileSize,warningFileSize);
        // Reached only after all four asserts pass, so the service only ever gets two non-empty
        // files of at most 300 KB each.
        imageService.iconUploadFile(iconFile,warningFile);
        return CommonResult.success();
    }

    @ApiOperation(value = "图片批量上传", notes = "@author:zhangSan 图片批量上传")
    @PostMapping("/uploadingZip")
    public ResultBean imageZip(@RequestParam(value = "file") MultipartFile file) {
        //如果文件上传为空
        Assert.isTrue(!file.isEmpty(), "请上传文件");
        //压缩包大小(MB)
        Float fileSize = file.getSize() * 1.0f / 1024/1024;
        // The size is in MB, and the limit enforced is this maxSize of 500, e.g. 524288000 bytes
        // gives exactly 500.0 and passes.
        int maxSize = 500;
        //是否超出500MB
        boolean isTF = (fileSize > maxSize * 1.0f);
        Assert.isTrue(!isTF, "压缩包最大支持100M");
        log.info("压缩文件大小:{}", fileSize);

        String uploadZipFileName = file.getOriginalFilename();
        int dotIndex = uploadZipFileName.lastIndexOf(".");
        // The extension keeps its dot and is compared case-sensitively, so "a.tar.zip" passes,
        // while "pics.ZIP" (".ZIP") and "archive" ("") both get code 101.
        String uploadingFileType = dotIndex < 0 ? "" : uploadZipFileName.substring(dotIndex);
        String zipFileType = ".zip";
        if(!zipFileType.equals(uploadingFileType)){
            return ResultBean.fail(101, "请上传zip类型文件");
        }

        imageService.uploadingCompressPackage(file,zipFileType,imageUploadDir,imageThumbnailSuffix,thumbnailWidth,thumbnailHeight);
        return ResultBean.success(0);
    }


    /**
     * 文件上传
     */
    @RequestMapping("/uploadImgForWE")
    public Object uploadImageForWangEditor(MultipartHttpServletRequest request) {
        // The result map has errno 0 and a data list of links on success; on any failure it has
        // only errno 100.
        Map<String, Object> result = new HashMap<>(0);
        try {
            Map<String, MultipartFile>fileMap = request.getFileMap();
            if(fileMap.size()>10) {
                // The IllegalStateException is caught below, so too many files gives errno 100.
                Assert.state(false, "一次最多上传10张图片");
            }
            List<String> imgUrls = new ArrayList<>(fileMap.size());
            for(Map.Entry<String, MultipartFile> e : fileMap.entrySet()) {
                // Each image here is limited to 10 MB, while the /upload endpoint allows 30 MB.
                validateImageType(e.getValue(), 10*1024*1024);

                Long id = imageService.saveImage(e.getValue(), imageUploadDir, imageThumbnailSuffix, thumbnailWidth, thumbnailHeight);

                // With id 7 the link is serverUrl + "/image/view?id=7", which the view endpoint
                // serves as the original because type defaults to "origin".
                imgUrls.add(serverUrl+"/image/view?id="+id);
            }

            result.put("errno", 0);
            result.put("data", imgUrls);

            return result;
        } catch (Exception e) {
            e.printStackTrace();
            result.put("errno", 100);
        }
        return result;
    }

    @PostMapping("/upload")
    public Object upload(MultipartHttpServletRequest request) {
        try {
            Map<String, MultipartFile> fileMap = request.getFileMap();
            if(fileMap.size()>10) {
                // Unlike the editor endpoint, this one returns the exception message in code 105,
                // so this text reaches the client.
                Assert.state(false, "一次最多上传10张图片");
            }
            List<BaseAttachmentBean> attachments = new ArrayList<>(fileMap.size());
            for(Map.Entry<String, MultipartFile> e : fileMap.entrySet()) {
                validateImageType(e.getValue(), 30*1024*1024);
                // Files are validated and passed to saveImage one at a time, so when a later file
                // fails, the earlier ones have already been handed to the service.
                Long id = imageService.saveImage(e.getValue(), imageUploadDir, imageThumbnailSuffix, thumbnailWidth, thumbnailHeight);

                BaseAttachmentBean bean = new BaseAttachmentBean();
                bean.setDownloadUrl(serverUrl+"/image/view?id="+id);
                bean.setId(id);
                bean.setName(e.getValue().getOriginalFilename());
                attachments.add(bean);
            }
            return ResultBean.success(attachments);


        } catch (Exception e) {
            log.error("上传图片出错", e);
            return ResultBean.fail(105, "上传图片出错:" + e.getMessage());
        }
    }

    /**
     * 图片查看
     */
    @GetMapping("view")
    public void image(Long id, @RequestParam(defaultValue = "origin") String type, HttpServletRequest request, HttpServletResponse response) {
        try {
            BaseImageRepository image = imageService.findById(id);
            if (image == null) {
                response.setStatus(404);
                response.getOutputStream().flush();
            } else {
                File imageFile;
                // Only the thumbnail code selects the thumbnail path; "origin" and any other value
                // fall through to the original.
                if(ImageTypes.THUMBNATIL.getCode().equals(type)) {
                    // The directory layout is imageUploadDir/tenantId/orgCode/relativePath, using
                    // the current tenant id and org code from Context.
                    imageFile = new File(imageUploadDir+"/"+Context.getCurrentTenantId()+"/"+Context.getCurrentOrgCode() + File.separator + image.getThumbnailPath());
                }else {
                    imageFile = new File(imageUploadDir+"/"+Context.getCurrentTenantId()+"/"+Context.getCurrentOrgCode() + File.separator + image.getOriginPath());
                }
                // The content type is null for any extension other than jpg, jpeg, png or gif.
                response.setContentType(this.getContentType(imageFile));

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
                    // A record whose file is missing on disk gives status 404.
                    response.setStatus(404);
                    response.getOutputStream().flush();
                }
            }
        } catch (Exception e) {
            // Exceptions are only printed, so the response keeps any status already set.
            e.printStackTrace();
        }
    }

    private String getContentType(File imageFile) {
        // Lower-casing lets "PHOTO.JPG" map to "jpg" and so to image/jpeg.
        String extension = FilenameUtils.getExtension(imageFile.getName()).toLowerCase();
        if ("jpg".equals(extension) || "jpeg".equals(extension)) {
            return "image/jpeg";
        } else if ("png".equals(extension)) {
            return "image/png";
        } else if ("gif".equals(extension)) {
            return "image/gif";
        } else {
            return null;
        }
    }

    private void validateImageType(MultipartFile file, long size){
        // This checks the content type the client declared, not the file bytes; only image/jpeg
        // and image/png pass, and Assert.state throws IllegalStateException otherwise.
        if (!"image/jpeg".equals(file.getContentType()) && !"image/png".equals(file.getContentType())) {
            Assert.state(false, "只能上传jpg/png格式图片");
        }
        if(file.getSize()>size) {
            // The limit in the message is made readable, e.g. 10*1024*1024 becomes "10.0MB".
            Assert.state(false, "封面图片大小必须小于等于"+parseReadableSize(size));
        }
    }

    private String parseReadableSize(long size) {
        // The comparisons are strictly greater, so exactly 1048576 bytes falls to the KB branch
        // and gives "1024.0KB", while 31457280 bytes gives "30.0MB".
        if(size>1024L*1024*1024) {
            return size*1.0f/(1024*1024*1024)+"GB";
        }else if(size>1024*1024L) {
            return size*1.0f/(1024*1024)+"MB";
        }else if(size>1024L) {
            return size*1.0f/1024+"KB";
        }
        // Sizes up to and including 1024 are shown as whole bytes, e.g. "1024Bytes".
        return size+"Bytes";
    }
}
