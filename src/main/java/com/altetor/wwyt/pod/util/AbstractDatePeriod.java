/*
 * Base for date periods that keeps the raw parameter string and has the subclass validate it
 * during construction.
 */
package com.altetor.wwyt.pod.util;

public abstract class AbstractDatePeriod implements DatePeriod {

    private static final long serialVersionUID = 1L;

    /**
     * A bad param throws out of the constructor, but setParam stores a new value without
     * re-running validation.
     */
    public AbstractDatePeriod(String param){
        this.param = param;
        //默认执行参数校验,防止因参数错误,导致无法进行后续的处理
        validateParam(param);
    }

    private String param;//参数

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    /**
     * 只校验单个的整数字符
     */
    protected boolean validSingleIntegerCharacter(String s){
        // Trimming first means " 7 " passes, while "12", "" or "a" fail.
        s = s.trim();
        if(s.length() != 1){
            return false;
        }
        return Character.isDigit(s.charAt(0));
    }
}
