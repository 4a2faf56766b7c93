package cn.telvovik.common.datasafety;

/**
 * 删除数据前检查
 * @param <ID> 实体id
 */
public interface DataDeleteChecker<ID> {
    /**
     * 删除前检查，这里使用了实体，根据表名来检查
     *
     * @param entityClass 实体类
     * @throws CannotDeleteDataException
     */
    void check(Class<?> entityClass, ID id) throws CannotDeleteDataException;

    /**
     * 删除前检查
     *
     * @param table 表名或方法名
     * @throws CannotDeleteDataException 无法删除该数据
     */
    void check(String table, ID id) throws CannotDeleteDataException;


}
