/*
 * Shiro account exception for accounts that are not yet activated, carrying no state of its own.
 */
package com.altetor.wwyt.core.common.exception;

import org.apache.shiro.authc.AccountException;

/**
 * 此处请留意，该异常继承自AccountException，若使用{@link FormAuthenticationFilter}，切记要单独处理该异常
 *
 *
 */
public class UnactivatedAccountException extends AccountException {

    private static final long serialVersionUID = 1L;

}
