package com.altetor.wwyt.common.mybatis.plugin;

import com.baomidou.mybatisplus.extension.plugins.inner.PaginationInnerInterceptor;

/**
 * MyBatis-Plus paging that counts a page's query as a whole: SELECT COUNT(*) FROM (query) TOTAL.
 * The optimised count of MyBatis-Plus 3.4 writes "COUNT()" with the jsqlparser the build brings (4.6,
 * which the tenant filter needs for Hibernate's "like ? escape ?").
 */
public class WholeCountPaginationInterceptor extends PaginationInnerInterceptor {

    /**
     * optimizeCountSql is ignored, so no page or mapper setting can switch back to the optimised
     * count.
     */
    @Override
    protected String autoCountSql(boolean optimizeCountSql, String sql) {
        return lowLevelCountSql(sql);
    }
}
