package com.altetor.wwyt.core.common.util;

import com.altetor.wwyt.core.support.Context;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import org.springframework.web.multipart.MultipartFile;

/**
 * 文件工具类
 *
 */
public class FileUrlUtil {

    /**
     * Fixed root for uploads; files go under tenant id and org code below it.
     */
    private static final String fileUpload = "/home/appuser/chemical-locate/wwyt-server/upload/files";
    /**
     * 文件名生成
     *
     * @param fileNamePrefix 前缀
     * @param fileNameSuffix 后缀
     * @return String
     */
    public static String fileName(String fileNamePrefix,String fileNameSuffix){
        return fileNamePrefix+fileNameSuffix;
    }


    /**
     * 文件名前缀生成
     *
     * @return String
     */
    public static String fileNamePrefix() {
        return UUID.randomUUID().toString().replace("-","");
    }

    /**
     * 文件名后缀生成
     *
     * @param fileName 文件名
     * @return String
     */
    public static String fileNameSuffix(String fileName) {
        // Keeps the dot, e.g. "a.tar.gz" gives ".gz"; a name with no dot returns the whole name.
        int dot = fileName.lastIndexOf(".");
        return dot < 0 ? fileName : fileName.substring(dot);
    }

    /**
     * 文件名后缀生成不包含.
     *
     * @param fileName 文件名
     * @return String
     */
    public static String fileNameSuffixTakeOutDot(String fileName) {
        // Without the dot, e.g. "a.tar.gz" gives "gz"; a name with no dot returns the whole name.
        return fileName.substring(fileName.lastIndexOf(".")+1);
    }

    /**
     * 文件名转换
     *
     * @param startIndex 开始索引
     * @param endIndex 结束索引
     * @param fileName 文件名
     * @return String
     */
    public static String fileNameSubstring(
            int startIndex,
            int endIndex,
            String fileName) {
        return fileName.substring(startIndex,endIndex);
    }

    /**
     * 存储路径
     * @param depositCatalogue 目录
     * @param newFileName 新文件名
     * @return String
     */
    public static String DepositPath(
            String depositCatalogue,
            String newFileName) {
        return depositCatalogue+"/"+newFileName;
    }

    /**
     * 生成文件读取路径
     *
     * @param path 路径
     * @return String
     */
    public static String filePath(String path) {
        // Depends on the tenant and org in the current Context, so it must run on a thread where
        // they are set.
        return fileUpload +"/"+ Context.getCurrentTenantId() +"/"+ Context.getCurrentOrgCode() +"/"+ path;
    }

    /**
     * 生成文件读取父路径
     *
     * @return String
     */
    public static String readFilePath() {
        return fileUpload +"/"+ Context.getCurrentTenantId() +"/"+ Context.getCurrentOrgCode();
    }

    /**
     * 生成文件夹
     *
     * @param filePath 文件路径
     */
    public static void fileMkdirs(String filePath) {
        File fileDirectory = new File(filePath);
        // mkdirs also creates missing parents; its result is not checked, so a failure shows up
        // only at the later write.
        if (!fileDirectory.exists()) {
            fileDirectory.mkdirs();
        }
    }

    /**
     * 文件上传
     *
     * @param realFileUrl 文件保存路径
     * @throws IOException IOException
     */
    public static void fileTransferTo(MultipartFile file, String realFileUrl) throws IOException {
        File realFile = new File(realFileUrl );
        file.transferTo(realFile);
    }
}
