/*
 * Two private boxed fields holding a page number and a page size.
 */
package com.altetor.wwyt.util;

public class PageProperty {
    private Integer pageNumber;
    private Integer pageSize;
}
