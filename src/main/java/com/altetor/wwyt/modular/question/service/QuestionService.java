package com.altetor.wwyt.modular.question.service;

import com.altetor.wwyt.modular.question.dal.mongodb.dataobject.QuestionDO;

import org.springframework.web.multipart.MultipartFile;

/**
 * 问题反馈
 */
public interface QuestionService {

    /**
     * 保存一条反馈，补上提交时间、提交人和提交建筑
     */
    QuestionDO save(QuestionDO questionDO);

    /**
     * 保存反馈附件（图片、视频）到 question.file.upload.dir，返回保存后的文件路径
     */
    String saveUploadFile(MultipartFile file);
}
