/*
 * Mutable result holder with an int error code, a list of error message strings, an arbitrary data
 * payload, a field-error object and a validity flag. It is filled either through the five-argument
 * constructor or through the setters after the no-argument constructor.
 */
package cn.telvovik.common.springmvc.apiresultproperty;

import java.util.List;

/**
 * 3.4 版 API 的返回结果：错误码、错误信息列表、数据、字段错误与是否有效
 */
public class ApiThirtyFourResult {

    private int errorCode;

    private List<String> errorMsg;

    private Object data;

    private Object filedErr;

    private boolean valid;

    public ApiThirtyFourResult() {
    }

    /**
     * Keeps the list reference as given, so later changes to the caller's list show through
     * getErrorMsg.
     */
    public ApiThirtyFourResult(int errorCode, List<String> errorMsg, Object data, Object filedErr, boolean valid) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.data = data;
        this.filedErr = filedErr;
        this.valid = valid;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public List<String> getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(List<String> errorMsg) {
        this.errorMsg = errorMsg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getFiledErr() {
        return filedErr;
    }

    public void setFiledErr(Object filedErr) {
        this.filedErr = filedErr;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }
}
