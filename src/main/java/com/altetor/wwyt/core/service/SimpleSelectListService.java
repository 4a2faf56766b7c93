/*
 * Keyword search over an entity type given as a Class<?>, returning SimpleSelectListBean results
 * as a page or a full list.
 */
package com.altetor.wwyt.core.service;

import com.altetor.wwyt.core.bean.SimpleSelectListBean;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * 搜索选择服务层
 */
public interface SimpleSelectListService{
	/**
	 * The three page overloads add filters one at a time: keyword, then org code, then an int
	 * state. The list overloads mirror them without a Pageable.
	 */
	Page<SimpleSelectListBean> page(Pageable pageable, Class<?> entityClass, String keyWord) throws UnsupportedOperationException;

	Page<SimpleSelectListBean> page(Pageable pageable, Class<?> entityClass, String keyWord, String orgCode) throws UnsupportedOperationException;

	Page<SimpleSelectListBean> page(Pageable pageable, Class<?> entityClass, String keyWord, String orgCode, int state) throws UnsupportedOperationException;

	/**
	 * Because any class compiles here, support for a given entity is known only at runtime through
	 * the declared UnsupportedOperationException.
	 */
	List<SimpleSelectListBean> list(Class<?> entityClass, String keyWord) throws UnsupportedOperationException;

	List<SimpleSelectListBean> list(Class<?> entityClass, String keyWord, String orgCode) throws UnsupportedOperationException;

	List<SimpleSelectListBean> list(Class<?> entityClass, String keyWord, String orgCode, int state) throws UnsupportedOperationException;


}
