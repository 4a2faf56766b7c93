/*
 * Uniform response envelope: a code, where the success code means success; a message written to
 * JSON as "msg"; optional data; a total for paged lists; and an external status. Null fields are
 * left out of the JSON. The static factories build error or success results, and checkError turns
 * a failed result back into a ServiceException so that a caller can propagate it.
 */
package com.altetor.wwyt.common.model;

import com.altetor.wwyt.common.exception.ErrorCode;
import com.altetor.wwyt.common.exception.GlobalErrorCodeConstants;
import com.altetor.wwyt.common.exception.ServiceException;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 通用返回
 *
 * @param <T> 数据泛型
 */
@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
public final class CommonResult<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 错误码，0 为成功
     */
    private Long code;
    /**
     * 错误提示，用户可阅读 (JSON "msg", as ResultBean and the web client have it)
     */
    @JsonProperty("msg")
    private String message;
    /**
     * 返回数据
     */
    private T data;
    /**
     * 分页查询时的总条数
     */
    private Long total;
    /**
     * 状态（外部接口异常时带回的 status）
     */
    private String status;

    public static <T> CommonResult<T> error(CommonResult<?> result) {
        // Copies only the code and the message and drops data, total and status, so a failed
        // result of one data type can be returned as another.
        return error(result.getCode(), result.getMessage());
    }

    public static <T> CommonResult<T> error(Long code, String message) {
        CommonResult<T> result = new CommonResult<>();
        result.code = code;
        result.message = message;
        return result;
    }

    public static <T> CommonResult<T> error(Integer code, String message) {
        // A null Integer code stays null instead of failing on unboxing.
        return error(code == null ? null : code.longValue(), message);
    }

    public static <T> CommonResult<T> error(Long code, String message, String status) {
        CommonResult<T> result = error(code, message);
        result.status = status;
        return result;
    }

    public static <T> CommonResult<T> error(ErrorCode errorCode) {
        return error(errorCode.getCode(), errorCode.getMessage());
    }

    public static <T> CommonResult<T> success(T data) {
        CommonResult<T> result = new CommonResult<>();
        result.code = GlobalErrorCodeConstants.SUCCESS.getCode().longValue();
        result.data = data;
        // An empty string rather than null keeps "msg" in the JSON, since null fields are omitted.
        result.message = "";
        return result;
    }

    public static <T> CommonResult<T> success() {
        return success(null);
    }

    /**
     * 分页数据：当页列表及总条数
     */
    public static <T> CommonResult<List<T>> pageData(List<T> list, long total) {
        CommonResult<List<T>> result = success(list);
        result.total = total;
        return result;
    }

    @JsonIgnore
    public boolean isSuccess() {
        // The null check guards the unboxing comparison, so a result with no code counts as an
        // error.
        return code != null && code == GlobalErrorCodeConstants.SUCCESS.getCode().longValue();
    }

    @JsonIgnore
    public boolean isError() {
        return !isSuccess();
    }

    /**
     * 出错时抛出 ServiceException
     */
    public void checkError() throws ServiceException {
        if (isSuccess()) {
            return;
        }
        throw new ServiceException(code, message);
    }

}
