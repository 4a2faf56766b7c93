/*
 * Contract for bulk-creating login accounts for users who do not yet have one.
 */
package com.altetor.wwyt.dataimport.service;

public interface DataImportService {


    /**
     * 批量给所有还没有登录名的用户创建登录名
     */
    int batchAddLoginAccountForNoAccountUsers(String[] excludeUserCodes,
                                              String defaultPassword);
}
