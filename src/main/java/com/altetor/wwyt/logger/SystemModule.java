/*
 * The modules an operation-log entry can belong to; login is currently the only one.
 */
package com.altetor.wwyt.logger;

public enum SystemModule {
    login
}
