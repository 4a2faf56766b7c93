package cn.telvovik.common.datasafety;

import java.util.List;

import lombok.Data;

/**
 * 删除检查配置
 * 注意：sql参数名必须叫id,以和下面的ID相对应
 */
@Data
public class DataCheckConfig {
    /**
     * 表名、对应实体的
     */
    private String table;
    /**
     * 当table无法获取或自动生成类时，请使用方法名，
     * 如 UpmManager.deleteModel -》method设置为deleteModel
     */
    private String method;
    /**
     * 检查配置
     */
    private List<CheckDetail> checks;

    /**
     * One rule that can block a delete; type picks between the relatedTable/relatedColumn fields
     * and a custom sql query.
     */
    @Data
    public static class CheckDetail {
        /**
         * 类型: default(或为空)即默认配置 sql(写sql查询)
         */
        private String type;
        /**
         * 当type为default时有效，关联的表名
         */
        private String relatedTable;
        /**
         * 当type为default时有效，关联列名
         */
        private String relatedColumn;
        /**
         * 关联数据类型描述
         */
        private String comment;
        /**
         * 当type为sql时有效，sql查询
         * 注意 id 是默认的命名参数
         */
        private String sql;
        /**
         * 当提示关联表时，对应的表字段如 ：PJT_CLO_ID AS clo_id  多个字段逗号分割
         * 是字段或字段AS别名
         */
        private String tipColumns;
        /**
         * 是否是逻辑删除,仅当type为default时有效
         */
        private boolean logicalDelete = true;
    }


}
