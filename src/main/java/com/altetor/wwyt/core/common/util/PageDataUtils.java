/*
 * Builds Pageable requests with a single sort order and maps Page or List contents through a
 * caller-supplied converter. The paging metadata, meaning the original Pageable and the total
 * element count, carries over unchanged, so only the element type differs.
 */
package com.altetor.wwyt.core.common.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

public class PageDataUtils {

      /**
       * 添加排序规则
       *
       * @param pageable 只使用其页码和每页大小
       * @param property 排序字段
       * @return PageRequest
       */
      public static Pageable addOrderByDesc(Pageable pageable, String property) {
         // Any sort already on the input is replaced, not merged.
         return PageRequest.of(pageable.getPageNumber(), pageable.getPageSize(),Sort.by(Sort.Order.desc(property)));
     }

      /**
       * 添加排序规则
       *
       * @param pageable 只使用其页码和每页大小
       * @param property 排序字段
       * @return PageRequest
       */
      public static Pageable addOrderByAsc(Pageable pageable, String property) {
         return PageRequest.of(pageable.getPageNumber(), pageable.getPageSize(),Sort.by(Sort.Order.asc(property)));
     }

      /**
       * 转换分页数据
       * @param pageData 源分页数据
       * @param convertor 转换器
       * @return PageImpl
       */
      public static <T, F> Page<T> convertPageData(Page<F> pageData, PageDataConvert<T, F> convertor) {
       if (pageData.getContent().isEmpty()) {
           // An empty page keeps the original total, so a page past the end still reports the full
           // count.
           return new PageImpl(Collections.EMPTY_LIST, pageData.getPageable(), pageData.getTotalElements());
       }
       List<T> list = new ArrayList<>(pageData.getContent().size());
       // Iterating a Page walks its current content in order, so converted elements keep their
       // positions.
       for (F rp : pageData) {
           list.add(convertor.convert(rp));
       }
       return new PageImpl(list, pageData.getPageable(), pageData.getTotalElements());
   }

      /**
       * 转换列表数据
       * @param listData 源列表数据
       * @param convertor 转换器
       * @return List
       */
      public static <T, F> List<T> convertListData(List<F> listData, PageDataConvert<T, F> convertor) {
       if (listData==null || listData.isEmpty()) {
           // The shared empty list is immutable, so callers must not add to a result that came
           // from null or empty input.
           return Collections.EMPTY_LIST;
       }
       List<T> list = new ArrayList<>(listData.size());
       for (F rp : listData) {
           list.add(convertor.convert(rp));
       }
       return list;
   }

      /**
       * It has a single method, so a lambda or method reference can serve as the converter.
       */
      public interface PageDataConvert<T, F> {
       /**
        * 转换方法
        * @param source 源对象
        * @return 转换后的对象
        */
       T convert(F source);
   }
}
