/*
 * The kinds of operation that SystemLog can record.
 */
package com.altetor.wwyt.logger;

public enum SystemOperation {

    add,
    edit,
    delete,
    login;
}
