/*
 * Saves uploaded multipart files to disk under a two-character subdirectory taken from a random
 * file name, and records each one as a BaseAttachmentRepo row whose id is returned to the caller.
 * There are two upload paths: uploadImageUpdateImpl lets FileUrlUtil choose the name and the
 * storage root, while saveFile builds a UUID name under a root directory passed in by the caller.
 * Both store a relative path, so the disk root can move without touching the rows. The two read
 * methods turn an attachment id back into either the entity or a download descriptor built from
 * the configured server URL.
 */
package com.altetor.wwyt.core.service.impl;

import com.altetor.wwyt.core.bean.BaseAttachmentBean;
import com.altetor.wwyt.core.common.util.FileUrlUtil;
import com.altetor.wwyt.core.entity.BaseAttachmentRepo;
import com.altetor.wwyt.core.repository.BaseAttachmentRepoDao;
import com.altetor.wwyt.core.service.BaseAttachmentRepositoryService;
import com.altetor.wwyt.pod.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import org.apache.commons.io.FilenameUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;

@Service
public class BaseAttachmentRepositoryServiceImpl implements BaseAttachmentRepositoryService {

    private static final Logger log = LoggerFactory.getLogger(BaseAttachmentRepositoryServiceImpl.class);

    /**
     * Repository for the attachment table; every method in this class persists or reads through
     * it.
     */
    @Autowired
    private BaseAttachmentRepoDao attachmentRepositoryDao;
    //通过配置文件获得服务器地址,与附件表的id拼接成下载URL
    @Value("${wwyt.base.serverUrl}")
    private String serverUrl;
    /**
     * 上传图片更新附件数据
     * @param file
     * @return
     * @throws IOException
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Long uploadImageUpdateImpl(MultipartFile file) throws IOException {

        // 原始文件名
        String filename = file.getOriginalFilename();

        // 随机生成的文件名前缀
        String FileNamePrefix = FileUrlUtil.fileNamePrefix();

        // 原始文件的后缀名
        String FileNameSuffix = FileUrlUtil.fileNameSuffix(filename);

        // 拼装完整的文件名：随机前缀加后缀名
        String newFileName = FileUrlUtil.fileName(FileNamePrefix, FileNameSuffix);

        // 取文件名前缀的前两位作为子目录
        String subDir = FileUrlUtil.fileNameSubstring(0, 2, FileNamePrefix);

        // 存入数据库的相对路径：子目录加文件名
        String DBFileUrl = FileUrlUtil.DepositPath(subDir, newFileName);

        // 硬盘上的存储目录
        String fileStorageUrl = FileUrlUtil.filePath(subDir);

        // 创建硬盘文件目录
        FileUrlUtil.fileMkdirs(fileStorageUrl);

        // 硬盘上的完整文件路径
        String realFileUrl = FileUrlUtil.DepositPath(fileStorageUrl, newFileName);

        // 保存实体图片文件
        FileUrlUtil.fileTransferTo(file, realFileUrl);

        //实体类里面的属性分别赋值
        BaseAttachmentRepo ar = new BaseAttachmentRepo();
        // A new attachment starts with zero downloads; the long upload size below is narrowed to
        // the int entity field.
        ar.setDownloadCount(0);
        //上传文件全名称 如1.jpg  设置给表里面的filename
        ar.setFileName(file.getOriginalFilename());
        //文件大小
        ar.setFileSize(Long.valueOf(file.getSize()).intValue());
        //文件名称  表单名  设置给表里面的name
        ar.setName(file.getName());
        //文件路径 相对路径
        ar.setPath(DBFileUrl);
        //文件后缀名
        ar.setType(FileUrlUtil.fileNameSuffixTakeOutDot(filename));

        //保存附件表记录
        BaseAttachmentRepo saveFile = attachmentRepositoryDao.save(ar);

        // The id is read from the entity that save returns, so it is populated once the row is
        // inserted.
        return saveFile.getId();

    }


    /**
     * Same flow as uploadImageUpdateImpl, but the caller chooses the root directory and the name
     * is a UUID with its dashes removed (32 hex characters).
     */
    @Override
    @Transactional
    public Long saveFile(MultipartFile cover, String uploadDir) throws IOException, Exception {
        //文件名
        String fileName = UUID.randomUUID().toString().replace("-", "");
        //文件扩展名
        String extension = FilenameUtils.getExtension(cover
                .getOriginalFilename());
        //子目录
        String subdir = fileName.substring(0, 2);
        //存放目录
        String dir = uploadDir + File.separator + subdir;
        // The stored path always uses "/", whereas the disk path below uses the platform
        // separator; for example, UUID name "3fa9…" with extension "png" gives subdir "3f" and
        // relative path "3f/3fa9….png".
        String relativePath = subdir + "/" + fileName + "." + extension;
        //生成目录
        FileUtil.generateFolder(dir);
        //写入文件
        String newFile = dir + File.separator + fileName + "." + extension;
        // The folder must exist before the write, which is why generateFolder runs first; the
        // whole upload is read into memory with getBytes.
        FileUtil.writeToFile(newFile, cover.getBytes());
        //存入数据库
        BaseAttachmentRepo attachment = new BaseAttachmentRepo();
        attachment.setDownloadCount(0);
        attachment.setFileName(cover.getOriginalFilename());
        attachment.setFileSize(Long.valueOf(cover.getSize()).intValue());
        attachment.setName(cover.getName());
        attachment.setPath(relativePath);
        // Unlike the other upload path, the type here is the extension exactly as FilenameUtils
        // returns it, with no dot.
        attachment.setType(extension);
        attachmentRepositoryDao.save(attachment);
        // The id is read from the instance handed to save rather than from save's return value.
        return attachment.getId();
    }

    @Override
    public BaseAttachmentRepo findById(Long id) {
        // getOne returns a JPA reference, so a missing id only surfaces when a field of the
        // returned object is accessed.
        return attachmentRepositoryDao.getOne(id);
    }

    @Override
    public BaseAttachmentBean findByIdIntoBean(Long id) {
    BaseAttachmentBean bean = new BaseAttachmentBean();
    // The URL is built from the id alone, without a database lookup; for example, id 42 gives
    // serverUrl followed by "/file/download?id=42".
    bean.setDownloadUrl(serverUrl+"/file/download?id="+id);
    bean.setId(id);
    // If the row no longer exists, the bean still carries the id and URL, but the name falls back
    // to "deleted_file".
    bean.setName(attachmentRepositoryDao.findById(id).map(BaseAttachmentRepo::getFileName).orElse("deleted_file"));
    return bean;
}
}
