/*
 * Stores feedback. save stamps a QuestionDO with the time and with the user and building taken
 * from the request Context. When a PodLicense exists for that building, it adds the building name
 * and account from it. It then sets the application name and writes the record to MongoDB.
 * saveUploadFile runs separately for each attachment: it writes the file under a per-day folder
 * with a random name and returns the absolute path, which the client later sends back in the
 * feedback's path lists.
 */
package com.altetor.wwyt.modular.question.service.impl;

import com.altetor.wwyt.common.exception.GlobalErrorCodeConstants;
import com.altetor.wwyt.config.ServerConfig;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.modular.question.dal.mongodb.QuestionMongoRepository;
import com.altetor.wwyt.modular.question.dal.mongodb.dataobject.QuestionDO;
import com.altetor.wwyt.modular.question.service.QuestionService;
import com.altetor.wwyt.pod.entity.PodLicense;
import com.altetor.wwyt.pod.repository.PodLicenseDao;

import java.io.File;
import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;
import org.springframework.web.multipart.MultipartFile;

import static com.altetor.wwyt.common.exception.ServiceExceptionUtil.exception;

/**
 * 问题反馈：反馈存 MongoDB（pod_client_question），附件存本地目录
 */
@Service
public class QuestionServiceImpl implements QuestionService {

    private static final Logger log = LoggerFactory.getLogger(QuestionServiceImpl.class);

    @Autowired
    private QuestionMongoRepository questionMongoRepository;

    @Autowired
    private PodLicenseDao podLicenseDao;

    @Autowired
    private ServerConfig serverConfig;

    /**
     * Defaults to wwyt-server when spring.application.name is unset. It is written onto each saved
     * feedback.
     */
    @Value("${spring.application.name:wwyt-server}")
    private String appName;

    @Override
    public QuestionDO save(QuestionDO questionDO) {
        questionDO.setSubmitTime(LocalDateTime.now());
        questionDO.setSubmitter(Context.getUserName());
        String buildId = Context.getBuildId();
        questionDO.setSubmitBuildId(buildId);
        // With no building in the context the license lookup is skipped, leaving building name and
        // account null. A building without a license leaves them null too.
        if (StringUtils.hasText(buildId)) {
            PodLicense license = podLicenseDao.findByBuildId(buildId);
            if (license != null) {
                questionDO.setSubmitBuildName(license.getBuildName());
                questionDO.setSubmitOpenCloudAccount(license.getOpenUserName());
            }
        }
        questionDO.setAppName(appName);
        return questionMongoRepository.save(questionDO);
    }

    @Override
    public String saveUploadFile(MultipartFile file) {
        // String.valueOf turns a null original name into the text "null", so cleanPath never
        // receives null. The cleaned name is used only for the extension and the error log.
        String originalName = StringUtils.cleanPath(String.valueOf(file.getOriginalFilename()));
        String ext = StringUtils.getFilenameExtension(originalName);
        // Files go into a subfolder of the configured upload directory named by today's date in
        // BASIC_ISO_DATE form (yyyyMMdd), so each day gets a new folder.
        File dir = new File(serverConfig.getQuestionFileUploadDir(), LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE));
        // A folder that is missing and cannot be created aborts the upload with FILE_UPLOAD_ERROR
        // before anything is written.
        if (!dir.exists() && !dir.mkdirs()) {
            throw exception(GlobalErrorCodeConstants.FILE_UPLOAD_ERROR).setDetailMessage("无法创建目录: " + dir);
        }
        // The stored name is a 32-character hex UUID plus the lower-cased original extension:
        // photo.JPG becomes <uuid>.jpg, and a name without an extension gets no dot. Uploads with
        // the same original name therefore land in separate files.
        String fileName = UUID.randomUUID().toString().replace("-", "") + (StringUtils.hasText(ext) ? "." + ext.toLowerCase() : "");
        File dest = new File(dir, fileName);
        try {
            // The absolute path keeps a relative upload directory from being resolved against the
            // multipart temporary location. An IOException is logged and rethrown as
            // FILE_UPLOAD_ERROR.
            file.transferTo(dest.getAbsoluteFile());
        } catch (IOException e) {
            log.error("保存反馈附件失败: {}", originalName, e);
            throw exception(GlobalErrorCodeConstants.FILE_UPLOAD_ERROR).setDetailMessage(e.getMessage());
        }
        return dest.getAbsolutePath();
    }
}
