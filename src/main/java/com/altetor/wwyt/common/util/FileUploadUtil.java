/*
 * Saves the files of a multipart request under the upload root. It gathers the parts of every form
 * field, keeps the non-empty ones whose extension is allowed, and writes each under a random name
 * in dirName/buildId/yyyyMMdd. Failures are logged, not thrown, so the caller learns of them only
 * from the paths returned.
 */
package com.altetor.wwyt.common.util;

import com.altetor.wwyt.util.PathUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * 文件上传：把请求中的文件存到 上传根目录/目录名/buildId/yyyyMMdd/ 下
 */
public class FileUploadUtil {

    private static final Logger log = LoggerFactory.getLogger(FileUploadUtil.class);

    /**
     * 保存请求中扩展名在 extLimit 内的全部文件
     *
     * @param request  multipart 请求
     * @param dirName  子目录名，如 Excel
     * @param extLimit 允许的扩展名（小写，不含点）
     * @param buildId  建筑 id，作为下一级目录
     * @return 已保存文件的绝对路径；非 multipart 请求或没有合格文件时为空列表
     */
    public static List<String> uploadFile(HttpServletRequest request, String dirName, Set<String> extLimit, String buildId) {
        List<String> paths = new ArrayList<>();
        if (!(request instanceof MultipartHttpServletRequest)) {
            return paths;
        }
        Map<String, List<MultipartFile>> fileMap = ((MultipartHttpServletRequest) request).getMultiFileMap();
        if (fileMap == null || fileMap.isEmpty()) {
            return paths;
        }
        File root = new File(PathUtil.getUploadPath(), dirName);
        // A null buildId goes to a "default" folder, and files are grouped by the server's current
        // day.
        File dir = new File(new File(root, buildId == null ? "default" : buildId), DateUtil.formatDate(new Date(), "yyyyMMdd"));
        // Comparing canonical paths resolves ".." segments in dirName or buildId; the trailing
        // separator stops a sibling such as "Excel2" from counting as inside "Excel".
        try {
            // buildId 等拼出的目录必须仍在根目录内
            if (!dir.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator)) {
                log.warn("上传目录非法: {}", dir);
                return paths;
            }
        } catch (IOException e) {
            log.warn("上传目录非法: {}", dir, e);
            return paths;
        }
        if (!dir.exists() && !dir.mkdirs()) {
            log.error("创建上传目录失败: {}", dir);
            return paths;
        }
        List<MultipartFile> files = new ArrayList<>();
        fileMap.values().forEach(files::addAll);
        for (MultipartFile mf : files) {
            String fileName = mf.getOriginalFilename();
            // Parts that are empty, or whose name has no dot, are skipped without a log entry.
            if (mf.isEmpty() || fileName == null || fileName.lastIndexOf('.') < 0) {
                continue;
            }
            // The extension is the text after the last dot, lowercased: "a.tar.GZ" gives "gz".
            String ext = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase();
            // A null extLimit admits every extension.
            if (extLimit != null && !extLimit.contains(ext)) {
                log.info("上传文件扩展名不允许: {}", fileName);
                continue;
            }
            // The stored name is a hyphen-free UUID plus the extension, so uploads do not
            // overwrite each other and the client's file name never enters the disk path.
            File dest = new File(dir, UUID.randomUUID().toString().replace("-", "") + "." + ext);
            try {
                mf.transferTo(dest.getAbsoluteFile());
                paths.add(dest.getAbsolutePath());
            } catch (IOException e) {
                log.error("保存上传文件失败: {}", fileName, e);
            }
        }
        return paths;
    }

}
