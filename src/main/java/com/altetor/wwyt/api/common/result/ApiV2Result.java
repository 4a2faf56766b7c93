/*
 * Serializable Lombok result body with code, status, error text and optional data; the static
 * factories build the success forms and the generic parameter-error form.
 */
package com.altetor.wwyt.api.common.result;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * API v2 统一返回体: code 为 0 且 status 为 "ok" 表示成功
 */
@Data
@NoArgsConstructor
public class ApiV2Result implements Serializable {

    private static final long serialVersionUID = -3281853626512434733L;

    public static final int SUCCESS_CODE = 0;

    /**
     * 参数缺失等通用错误码
     */
    public static final int ERROR_CODE = 1;

    private int code;

    private String status;

    private String error;

    private Object data;

    public ApiV2Result(int code, String status, String error) {
        this.code = code;
        this.status = status;
        this.error = error;
    }

    public ApiV2Result(int code, String status, String error, Object data) {
        // Delegates to the three-argument constructor, then adds the payload.
        this(code, status, error);
        this.data = data;
    }

    public static ApiV2Result success() {
        // A payload-free success leaves both error and data null.
        return new ApiV2Result(SUCCESS_CODE, "ok", null);
    }

    public static ApiV2Result success(Object data) {
        return new ApiV2Result(SUCCESS_CODE, "ok", null, data);
    }

    public static ApiV2Result error() {
        // Uses ERROR_CODE 1 with a fixed Chinese parameter-error text and no data.
        return new ApiV2Result(ERROR_CODE, "error", "参数错误");
    }
}
