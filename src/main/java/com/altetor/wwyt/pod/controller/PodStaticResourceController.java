/*
 * Stores uploaded images in a per-building folder under the resource directory of the upload path,
 * and serves them back as file downloads. The upload checks the building id, the size and the
 * extension, and keeps the target folder inside resource/image. It saves the bytes under a random
 * UUID name and returns a path of the form /resource/image/{buildId}/{name}. Retrieval builds the
 * same folder path from the building id and file name, keeps it inside the resource directory, and
 * streams the file with a MIME type looked up from the servlet context. Both methods share
 * resourceLocation, the absolute, normalized resource root computed once per controller instance.
 */
package com.altetor.wwyt.pod.controller;

import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.pod.core.jsutil.UUIDUtil;
import com.altetor.wwyt.pod.util.CommonConstants;
import com.altetor.wwyt.util.PathUtil;
import com.altetor.wwyt.common.util.StringUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.Resource;
import org.springframework.core.io.UrlResource;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.util.FileCopyUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * 描述: 资源文件操作，获得图片等
 * 图片保存在本服务器的上传目录下
 */
@Api("静态资源控制器")
@RestController
@RequestMapping("pod/resource")
public class PodStaticResourceController {
    private static final Logger log = LoggerFactory.getLogger(PodStaticResourceController.class);
    /**
     * The normalized absolute root that both endpoints use as the containment boundary; it is
     * computed when the controller instance is created.
     */
    private Path resourceLocation = Paths.get(PathUtil.getUploadPath() + "resource")
            .toAbsolutePath().normalize();

    /**
     * @Description 上传图片
     */
    @ApiOperation("上传图片")
    @PostMapping("uploadImg/{buildId}")
    public ResultBean uploadImg(@ApiParam(value = "buildId", required = true) @PathVariable("buildId") String buildId,
                                @ApiParam(value = "file", required = true) @RequestParam("file") MultipartFile mf) {
        // A missing building id is rejected before any file work, because it names the target
        // folder.
        if(StringUtil.isEmpty(buildId)){
            return ResultBean.wrapErrorResultDefault("建筑id不能为空");
        }

        // The limit is 30,000,000 bytes; a file of exactly that size is still accepted.
        if (mf.getSize() > 30000000) {
            return ResultBean.wrapErrorResultDefault("图片不能大于30M");
        }

        Set<String> extLimit = CommonConstants.WX_UPLOAD_PIC_EXT;//图片扩展名
        //检测格式
        String fileName = mf.getOriginalFilename();
        // Takes the text after the last dot and lower-cases it, so photo.JPG gives jpg; a name
        // with no dot gives the whole name, which must then appear in the allowed set.
        String fileExt = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();//文件后缀
        if (!extLimit.contains(fileExt)) {
            return ResultBean.wrapErrorResultDefault("图片格式错误");
        }

        //获得保存文件夹
        String buildImgDir = PathUtil.getUploadPath() + "resource" + File.separator + "image"
                + File.separator + buildId;
        //拒绝越出资源目录的路径
        Path buildImgDirPath = Paths.get(buildImgDir).toAbsolutePath().normalize();
        // After normalization, a buildId such as ../x would point outside resource/image, so it is
        // refused before any folder is created.
        if (!buildImgDirPath.startsWith(this.resourceLocation.resolve("image"))) {
            return ResultBean.wrapErrorResultDefault("图片上传失败");
        }
        File buildImgDirF = new File(buildImgDir);
        if (!buildImgDirF.exists()) {
            // Creates the folder and any missing parent folders on the first upload for a
            // building; if creation fails, the copy below throws and the catch handles it.
            buildImgDirF.mkdirs();
        }

        //生成新文件名：uuid.ext
        fileName = UUIDUtil.getUuid() + "." + fileExt;//上传文件全名

        //复制文件
        try {
            // The stored name is a new UUID plus the checked extension, so the client's original
            // file name is never used on disk.
            File uploadedFile = new File(buildImgDir + File.separator + fileName);
            FileCopyUtils.copy(mf.getBytes(), uploadedFile);
            //返回上传后的图片地址，加上resource访问前缀
            String filePath = "/resource" + "/" + "image" + "/" + buildId
                    + "/" + fileName;
            // The returned path is relative and always uses forward slashes, whatever separator
            // the disk path uses.
            return ResultBean.wrapSuccessfulResult(filePath);
        } catch (Exception e) {
            // Any read or write error gets the same generic failure message.
            return ResultBean.wrapErrorResultDefault("图片上传失败");
        }

    }

    /**
     * @Description 获取图片
     */
    @ApiOperation("获取图片")
    @GetMapping("/image/{buildId}/{imgName:.+}")
    @ResponseStatus(HttpStatus.OK)
    public ResponseEntity<Resource> image(HttpServletRequest request,
                                          @PathVariable String buildId, @PathVariable String imgName) {
        //1.读图片
        //获得保存文件夹
        String buildImgDir = PathUtil.getUploadPath() + "resource" + File.separator + "image"
                + File.separator + buildId;
        // The {imgName:.+} pattern keeps dots in the variable, so logo.png arrives whole instead
        // of being cut to logo.
        String fileFullPath = buildImgDir + File.separator + imgName;
        // If the built path is absolute, resolve returns it unchanged; otherwise it is taken
        // relative to the resource root. Normalizing then removes any .. segments before the
        // containment check.
        Path filePath = this.resourceLocation.resolve(fileFullPath).normalize();
        //拒绝越出资源目录的路径
        if (!filePath.startsWith(this.resourceLocation)) {
            // A path outside the root and a missing file both end in the same RuntimeException.
            throw new RuntimeException("get image error");
        }
        //2.输出
        Resource resource;
        try {
            resource = new UrlResource(filePath.toUri());
            if (!resource.exists()) {//文件不存在
                throw new RuntimeException("get image error");
            }

            String contentType = null;
            try {
                // getFile can fail for resources that have no file form; the catch only logs this,
                // and the fallback below supplies a type.
                contentType = request.getServletContext().getMimeType(resource.getFile().getAbsolutePath());
            } catch (IOException ex) {
                log.info("Could not determine file type.");
            }

            if (contentType == null) {
                // When the type is unknown, the generic binary type is used.
                contentType = "application/octet-stream";
            }

            // The attachment disposition asks the browser to download the image rather than show
            // it inline, using the stored name as the file name.
            return ResponseEntity.ok()
                    .contentType(MediaType.parseMediaType(contentType))
                    .header("Content-Disposition", "attachment; filename=\"" + resource.getFilename() + "\"")
                    .body(resource);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            // A malformed URI prints its stack trace and is then turned into the same unchecked
            // error.
            throw new RuntimeException("get image error");
        }
    }

}
