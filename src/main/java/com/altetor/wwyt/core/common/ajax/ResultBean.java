/*
 * Wraps service responses in a code/msg/data envelope, either as a ResultBean object or as a plain
 * Map with the same keys. Code 0 marks success, and any other value is an error code chosen by the
 * caller. The static factories are the entry points, and the paged variants add length for the
 * total row count. Because the class is serialized with NON_NULL, an unset msg, data or length is
 * left out of the JSON, while code is a primitive int and so is always present.
 */
package com.altetor.wwyt.core.common.ajax;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.data.domain.Page;

/**
 * 结果封装类
 *
 */
@Deprecated
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ResultBean {

    /**
     * Every success factory sets this value, and callers test code against it rather than msg,
     * which success results usually leave null.
     */
    public final static int SUCCESS_CODE = 0;

    private int code;
    private String msg;
    private Object data;

    private Long length;//针对返回的数据列表，分页后添加总数

    public ResultBean(int resultCode, String msg, Object data) {
        this.code = resultCode;
        this.msg = msg;
        this.data = data;
    }

    public ResultBean(int resultCode, String msg) {
        this.code = resultCode;
        this.msg = msg;
    }

    public ResultBean() {

    }

    public static ResultBean wrapErrorResult(int code, String message) {
        ResultBean r = new ResultBean();
        r.setCode(code);
        r.setMsg(message);
        return r;
    }

    public static ResultBean wrapErrorResultDefault(String message) {
        ResultBean r = new ResultBean();
        // -90 is the fixed code for errors reported without a specific code.
        r.setCode(-90);
        r.setMsg(message);
        return r;
    }

    public static ResultBean wrapSuccessfulResult(Object data) {
        ResultBean result = new ResultBean();
        result.data = data;
        result.code = SUCCESS_CODE;
        return result;
    }

    public static ResultBean defaultSuccessResult() {
        ResultBean result = new ResultBean();
        result.code = SUCCESS_CODE;
        return result;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int resultCode) {
        this.code = resultCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Long getLength() {
        return length;
    }

    public void setLength(Long length) {
        this.length = length;
    }

    public static ResultBean success() {
        return new ResultBean(SUCCESS_CODE, null);
    }

    public static ResultBean success(Object data) {
        return new ResultBean(SUCCESS_CODE, null, data);
    }

    public static ResultBean success(Object data, String msg) {
        return new ResultBean(SUCCESS_CODE, msg, data);
    }

    public static ResultBean fail(int code, String msg, Object data) {
        return new ResultBean(code, msg, data);
    }

    public static ResultBean fail(int code, String msg) {
        return new ResultBean(code, msg, null);
    }

    /**
     * The Map factories build the same envelope without the class, so toMap has to reproduce the
     * NON_NULL behaviour by hand.
     */
    public static Map<String, Object> successInMap(Object data) {
        return toMap(SUCCESS_CODE, null, data);
    }

    public static Map<String, Object> successInMap(Object data, String msg) {
        return toMap(SUCCESS_CODE, msg, data);
    }

    public static Map<String, Object> failInMap(int code, String msg, Object data) {
        return toMap(code, msg, data);
    }

    public static Map<String, Object> failInMap(int code, String msg) {
        return toMap(code, msg, null);
    }

    /**
     * code is always put, while msg and data are added only when non-null; for example, toMap(0,
     * null, list) yields {code=0, data=list}.
     */
    static Map<String, Object> toMap(int code, String msg, Object data) {
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        if (msg != null) {
            map.put("msg", msg);
        }
        if (data != null) {
            map.put("data", data);
        }
        return map;
    }


    /**
     * data holds the current page's rows and length holds the total across all pages; for example,
     * 10 rows shown out of a total of 235.
     */
    public static ResultBean pageData(List list, long total) {
        ResultBean rb = new ResultBean();
        rb.setData(list);
        rb.setLength(total);
        rb.setCode(SUCCESS_CODE);
        return rb;
    }

    public static ResultBean pageData(Page p) {
        ResultBean rb = new ResultBean();
        rb.setData(p.getContent());
        rb.setLength(p.getTotalElements());
        rb.setCode(SUCCESS_CODE);
        return rb;
    }
}
