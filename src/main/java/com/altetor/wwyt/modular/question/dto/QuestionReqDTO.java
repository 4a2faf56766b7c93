/*
 * Body of a feedback submission. @NotBlank requires questionType and detail to contain
 * non-whitespace text. contactWay and both path lists are optional, and the lists hold paths
 * returned earlier by the attachment upload.
 */
package com.altetor.wwyt.modular.question.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import javax.validation.constraints.NotBlank;

import lombok.Data;

/**
 * 问题反馈提交
 */
@ApiModel("问题反馈请求实体")
@Data
public class QuestionReqDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "问题类型", required = true)
    @NotBlank(message = "问题类型不能为空")
    private String questionType;

    @ApiModelProperty(value = "问题描述", required = true)
    @NotBlank(message = "问题描述不能为空")
    private String detail;

    @ApiModelProperty("联系方式")
    private String contactWay;

    @ApiModelProperty("图片地址（uploadFile 返回的路径）")
    private List<String> pictureUrls;

    @ApiModelProperty("视频地址（uploadFile 返回的路径）")
    private List<String> videoUrls;
}
