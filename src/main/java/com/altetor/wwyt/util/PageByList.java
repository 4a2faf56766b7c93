/*
 * Pages an in-memory list and returns a map with the total size, the page count and the items for
 * the requested 1-based page.
 */
package com.altetor.wwyt.util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//集合模拟分页数据
public class PageByList {

    public static Map<String,Object> PageHelp(Integer pageNum,Integer pageSize,List list){
        /**
         * 页码 pageNum
         * 每页条数 pageSize
         */
        int start=(pageNum-1)*pageSize;//开始
        int end=(pageNum)*pageSize;//结束

        int total = list.size();
        // Rounds up, e.g. 23 items at 10 per page gives 3 pages; a pageSize of 0 throws
        // ArithmeticException here.
        int totalPage = total%pageSize > 0?total/pageSize+1:total/pageSize;

        if (list.size()<end){
            end = list.size();
        }
        // Past the last page, e.g. page 4 of 23 items at 10 per page gives start 30 and end 23,
        // which becomes an empty 23..23 range.
        if (start > end) {
            start = end;
        }

        // subList returns a view backed by the caller's list, not a copy.
        list=list.subList(start, end);

        Map<String, Object> map = new HashMap<>();
        map.put("total", total);
        map.put("pages", totalPage);
        map.put("data", list);
        return map;
    }

}
