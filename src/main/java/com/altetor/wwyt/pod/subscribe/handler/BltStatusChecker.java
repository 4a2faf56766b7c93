/*
 * Declares an empty class in the handler package; it holds no state or behavior.
 */
package com.altetor.wwyt.pod.subscribe.handler;

public class BltStatusChecker {
}
