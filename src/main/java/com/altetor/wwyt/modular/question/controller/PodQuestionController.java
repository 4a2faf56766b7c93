/*
 * Handles feedback submissions and their file uploads. uploadFile checks the file's size, stores
 * it through the question service and returns the resulting path, while submit checks the
 * attachment counts, copies the request fields into a new question document and saves it. Every
 * limit is enforced here before any call reaches the service.
 */
package com.altetor.wwyt.modular.question.controller;

import com.altetor.wwyt.common.model.CommonResult;
import com.altetor.wwyt.common.util.CollectionUtils;
import com.altetor.wwyt.config.ServerConfig;
import com.altetor.wwyt.modular.question.dal.mongodb.dataobject.QuestionDO;
import com.altetor.wwyt.modular.question.dto.QuestionReqDTO;
import com.altetor.wwyt.modular.question.service.QuestionService;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * 问题反馈
 *
 */
@Validated
@RestController
@RequestMapping("/pod/question")
public class PodQuestionController {

    private static final int MAX_PIC_NUM = 10; // 图片数量最大值（张）

    private static final int MAX_VIDEO_NUM = 1; // 视频数量最大值

    /**
     * Compared against the file size in mebibytes, so the limit is 100 × 1024 × 1024 bytes.
     */
    private static final int MAX_FILE_SIZE = 100; // 文件大小最大值（M）

    @Autowired
    private QuestionService questionService;

    @Autowired
    private ServerConfig serverConfig;

    @PostMapping("submit")
    public CommonResult submit(@RequestBody @Validated @Valid QuestionReqDTO reqDTO) {
        // A null or empty list skips the check; 10 picture URLs pass and 11 are rejected.
        if (!CollectionUtils.isEmpty(reqDTO.getPictureUrls()) && reqDTO.getPictureUrls().size() > MAX_PIC_NUM) {
            return CommonResult.error(1014002001L, "上传图片数不能超过" + MAX_PIC_NUM + "个");
        }
        if (!CollectionUtils.isEmpty(reqDTO.getVideoUrls()) && reqDTO.getVideoUrls().size() > MAX_VIDEO_NUM) {
            return CommonResult.error(1014002002L, "上传视频数不能超过" + MAX_VIDEO_NUM + "个");
        }
        // Only these five request fields are copied; submit time, submitter, build and app fields
        // are left unset here.
        QuestionDO questionDO = new QuestionDO();
        questionDO.setContactWay(reqDTO.getContactWay());
        questionDO.setDetail(reqDTO.getDetail());
        questionDO.setPictureUrls(reqDTO.getPictureUrls());
        questionDO.setVideoUrls(reqDTO.getVideoUrls());
        questionDO.setQuestionType(reqDTO.getQuestionType());
        questionService.save(questionDO);
        return CommonResult.success();
    }

    @PostMapping("uploadFile")
    public CommonResult upload(@RequestParam("file") MultipartFile file) {
        if (file == null) {
            return CommonResult.error(1014002003L, "上传文件不能为空");
        }
        // Bytes are divided by 1024 twice to get mebibytes: 157286400 bytes gives 150.0 and is
        // rejected, while exactly 104857600 bytes gives 100.0 and passes because the check is
        // strictly greater.
        Float fileSize = ((file.getSize() * 1.0F / 1024) / 1024);
        if (fileSize > MAX_FILE_SIZE) {
            return CommonResult.error(1014002005L, "上传文件不能超过" + MAX_FILE_SIZE + "M");
        }
        // The size check runs first, so oversized files are never handed to the service.
        String path = questionService.saveUploadFile(file);
        return CommonResult.success(path);
    }
}
