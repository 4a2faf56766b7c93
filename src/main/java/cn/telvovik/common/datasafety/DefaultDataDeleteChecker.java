/*
 * Before a row is deleted, runs native SQL through a JPA EntityManager to find rows in other
 * tables that still refer to it, and throws CannotDeleteDataException naming them. setCheckConfig
 * loads the rules into two maps, one keyed by upper-cased table name and one by method name. check
 * looks up the table map first, then the method map. It then runs every detail of the rule:
 * default details build a query from relatedTable, relatedColumn and optional tipColumns, and sql
 * details run their own query; each returns a message or null. setEntityManager must be called
 * before any check reaches a query.
 */
package cn.telvovik.common.datasafety;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.persistence.Table;

import org.apache.commons.lang3.StringUtils;
import org.apache.shiro.util.Assert;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 提前说明，这边使用的是原生的SQL进行删除检查
 *
 * @param <ID> 实体id
 */
public class DefaultDataDeleteChecker<ID> implements DataDeleteChecker<ID> {
    private static final Logger logger = LoggerFactory.getLogger(DefaultDataDeleteChecker.class);
    /**
     * Keys are upper-cased, so the table name passed to check matches regardless of case.
     */
    Map<String, DataCheckConfig> checkMap = new HashMap<>();//key是表名
    /**
     * Keys are method names exactly as configured, so matching here is case-sensitive.
     */
    Map<String, DataCheckConfig> methodMap = new HashMap<>();//key是方法名
    private EntityManager entityManager;

    /**
     * 删除前检查
     *
     * @param entityClass 实体类
     * @throws CannotDeleteDataException
     */
    @Override
    public void check(Class<?> entityClass, ID id) throws CannotDeleteDataException {
        // A class without a table annotation yields null, which check treats as nothing to check.
        String table = extractTableName(entityClass);
        check(table, id);
    }

    private String extractTableName(Class<?> entityClass) {
        // When both annotations are present, the JPA @Table name is used and the Hibernate
        // appliesTo value is ignored.
        Table annotation = entityClass.getAnnotation(Table.class);
        if (annotation != null) {
            return annotation.name();
        }
        org.hibernate.annotations.Table annotation2 = entityClass.getAnnotation(org.hibernate.annotations.Table.class);
        if (annotation2 != null) {
            return annotation2.appliesTo();
        }
        logger.error("找不到" + entityClass.getName() + "对应的表名，将忽略");
        return null;
    }

    @Override
    public void check(String tableName, ID id) throws CannotDeleteDataException {
        if (tableName == null) {
            return;
        }
        // The method map is consulted only when the table lookup misses, so a config found by
        // table wins over one registered under the same string as a method.
        DataCheckConfig check = checkMap.get(tableName.toUpperCase());
        StringBuilder sb = new StringBuilder();
        if (check == null) {
            check = methodMap.get(tableName);
        }
        // No matching config, or a config with no details, lets the deletion go ahead without
        // running any query.
        if (check != null && check.getChecks() != null && check.getChecks().size() > 0) {
            for (DataCheckConfig.CheckDetail cd : check.getChecks()) {
                // A null type is treated the same as default.
                if ("default".equals(cd.getType()) || cd.getType() == null) {
                    String msg = checkTableAndColumn(cd, id);
                    if (msg != null) {
                        sb.append(msg).append(" , ");
                    }
                } else if ("sql".equals(cd.getType())) {
                    String msg = checkBySql(cd, id);
                    if (msg != null) {
                        sb.append(msg).append(" , ");
                    }
                } else {
                    // An unknown type is only logged and so never blocks a deletion.
                    logger.warn("【数据安全检查】不识别的类型:" + tableName + "    " + cd.getType());
                }
            }
            // Every detail runs before the throw, so the single message lists all blocking
            // relations, each followed by " , ".
            if (sb.length() > 0) {
                throw new CannotDeleteDataException("（删除提示）该项目目前无法删除，请先取消相关联的项目“" + sb.toString() + "”后再删除。");
            }

        }

    }


    /**
     * 执行sql查询看是否有数据在关联
     *
     * @param cd 检查明细
     * @param id 能够确定唯一id
     * @return 检查抛出的异常信息
     */
    private String checkBySql(DataCheckConfig.CheckDetail cd, ID id) {
        // The configured SQL is run as written; only the named parameter id is bound.
        Query query = entityManager.createNativeQuery(cd.getSql());
        //为了防止参数不需要id而出错，这里判断一下参数数量
        if (query.getParameters().size() > 0) {
            //补充可能的id参数，这边只支持id，这样方便用户使用
            query.setParameter("id", id);
        }
        // An empty result means nothing refers to the row.
        List list = query.getResultList();
        if (list.isEmpty()) {
            return null;
        } else if (list.size() == 1) {
            //如果只有一条数据，就判断是不是count语句，如果是count,那么检查总条目
            Object row = list.get(0);
            // A single-column row comes back as a bare value rather than an array, so it is
            // wrapped to handle both shapes alike.
            Object[] columns = row instanceof Object[] ? (Object[]) row : new Object[]{row};
            // Only a lone Long or BigInteger column is read as a count; for example, a count query
            // returning 3 yields the comment followed by (3条), and a count of 0 allows the
            // deletion.
            if (columns.length == 1 && (columns[0] instanceof Long || columns[0] instanceof BigInteger)) {
                int count = 0;
                if (columns[0] instanceof Long) {
                    count = ((Long) columns[0]).intValue();
                } else {
                    count = ((BigInteger) columns[0]).intValue();
                }
                if (count > 0) {
                    return "关联数据:" + cd.getComment() + "(" + count + "条)";
                } else {
                    return null;
                }
            }
            // A single row that is not a count, such as one name column, is reported like any list
            // of rows.
            return gatherMessage(cd, list);
        } else {
            return gatherMessage(cd, list);
        }

    }


    /**
     * 把查询结果拼接成：@comment(@列值) 形式的提示信息，其中括号里是查询到的内容
     *
     * @param cd   检查明细
     * @param list 查询到的附属数据
     * @return 拼接后的提示信息
     */
    private String gatherMessage(DataCheckConfig.CheckDetail cd, List list) {

        // Each column of an array row becomes its own comment(value) entry ending in " , ", while
        // a scalar row becomes comment(value) with no separator after it.
        StringBuilder sb = new StringBuilder();
        for (Object arr : list) {
            if (arr instanceof Object[]) {
                Object[] objects = (Object[]) arr;
                for (int i = 0; i < objects.length; i++) {
                    sb.append(cd.getComment()).append("(");
                    sb.append(objects[i]);
                    if (i != objects.length - 1) {
                        sb.append(",");
                    }
                    sb.append(") , ");
                }

            } else {
                sb.append(cd.getComment()).append("(").append(arr).append(")");
            }
        }
        return sb.toString();
    }

    /**
     * 检查是否有相关表关联了我
     *
     * @param cd 检查明细
     * @param id 能够确定唯一id
     * @return 检查抛出的异常信息
     */
    private String checkTableAndColumn(DataCheckConfig.CheckDetail cd, ID id) {
        // With tipColumns set, the query fetches those columns so the message can name the linked
        // rows; otherwise it only counts them.
        if (StringUtils.isNotBlank(cd.getTipColumns())) {
            // Only the id is bound as a parameter; the table, column and tip columns are placed
            // into the SQL text straight from the config.
            String sql = "select " + cd.getTipColumns() + " from " + cd.getRelatedTable() + " where " + cd.getRelatedColumn() + " = :id";//交给jpa进行替换参数
            // logicalDelete defaults to true, so by default rows already flagged as deleted do not
            // block the deletion.
            if (cd.isLogicalDelete()) {
                sql += " and DELETE_FLAG='0'";
            }
            Query query = entityManager.createNativeQuery(sql);
            query.setParameter("id", id);
            // With a single tip column the rows may be bare values rather than arrays, which
            // gatherMessage handles in its scalar branch.
            List<Object[]> list = query.getResultList();
            if (list.isEmpty()) {
                return null;
            } else {
                return gatherMessage(cd, list);
            }

        } else {
            String sql = "select count(*) from " + cd.getRelatedTable() + " where " + cd.getRelatedColumn() + " = :id";//交给jpa进行替换参数
            if (cd.isLogicalDelete()) {
                sql += " and DELETE_FLAG='0'";
            }
            Query query = entityManager.createNativeQuery(sql);
            query.setParameter("id", id);
            // The count is read by casting the single result to BigInteger.
            BigInteger count = (BigInteger) query.getSingleResult();
            // For example, 2 linked rows give a message with the comment and the count 2, which
            // makes check throw.
            if (count.intValue() > 0) {
                return "存在关联数据:" + cd.getComment() + "，关联数据条数为" + count + ",删除前请先删除关联数据";
            } else {
                return null;
            }

        }
    }

    public EntityManager getEntityManager() {
        return entityManager;
    }

    public void setEntityManager(EntityManager entityManager) {
        this.entityManager = entityManager;
    }

    /**
     * 设置检查规则
     *
     * @param list 检查规则列表
     */
    public void setCheckConfig(List<DataCheckConfig> list) {
        // A config without a table is kept by its method only; a repeated table or method
        // replaces the earlier entry.
        Assert.notNull(list, "list不能为null");
        // A config with both a table and a method is reachable under either key.
        for (DataCheckConfig d : list) {
            if (d.getTable() != null) {
                // Upper-casing here matches the upper-cased lookup in check.
                checkMap.put(d.getTable().toUpperCase(), d);
            }
            if (d.getMethod() != null) {
                methodMap.put(d.getMethod(), d);
            }
        }
    }
}
