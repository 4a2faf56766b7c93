/*
 * Uniform v1 response wrapper built by static factories. success copies status and error code from
 * ApiCodeMsgDto.SUCCESS and leaves errmsg null. error copies them from the given constant and
 * leaves data null.
 */
package com.altetor.wwyt.api.resultdto;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * API v1 统一返回体: status、errorCode 取自 ApiCodeMsgDto
 */
@Data
@NoArgsConstructor
public class ApiResultDto implements Serializable {

    private static final long serialVersionUID = 6573183473315066329L;

    private String status;

    private int errorCode;

    private String errmsg;

    private Object data;

    public ApiResultDto(String status, int errorCode, String errmsg, Object data) {
        this.status = status;
        this.errorCode = errorCode;
        this.errmsg = errmsg;
        this.data = data;
    }

    /**
     * Same as success(null): a success body whose data is null.
     */
    public static ApiResultDto success() {
        return success(null);
    }

    public static ApiResultDto success(Object data) {
        return new ApiResultDto(ApiCodeMsgDto.SUCCESS.getStatus(), ApiCodeMsgDto.SUCCESS.getErrorCode(), null, data);
    }

    /**
     * codeMsg must not be null, since its getters are called; the message stays null.
     */
    public static ApiResultDto error(ApiCodeMsgDto codeMsg) {
        return error(codeMsg, null);
    }

    public static ApiResultDto error(ApiCodeMsgDto codeMsg, String errmsg) {
        return new ApiResultDto(codeMsg.getStatus(), codeMsg.getErrorCode(), errmsg, null);
    }
}
