/*
 * Declares ServiceErrorCodeRange as a public class with no members.
 */
package com.altetor.wwyt.common.exception;

public class ServiceErrorCodeRange {
}
