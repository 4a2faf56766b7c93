/*
 * Holds one node of an area tree with its id, name, parent id, statistics flag, sort order, rail
 * and user lists, organization and department. Whole trees nest through childList. Nodes compare
 * by sortNum, so a list of siblings can be sorted into display order.
 */
package com.altetor.wwyt.pod.dto;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class AreaTreeDTO implements Serializable, Comparable<AreaTreeDTO> {
    private static final long serialVersionUID = 1L;

    /**
     * 区域编号
     */
    private Long id;

    /**
     * 区域名称
     */
    private String areaTreeName;

    /**
     * 区域upper_id
     */
    private Long parentId;

    /**
     * 是否统计
     */
    private Integer statistical;

    /**
     * 序号
     */
    private Integer sortNum;

    /**
     * 所属轨道的数组
     */
    private List<Long> areaRailRelList;

    /**
     * 区域下开通用户的id数组
     */
    private List<String> openAreaIdList;

    /**
     * 区域所在的企业组织代码
     */
    private String orgCode;

    /**
     * 所属部门
     * options:
     * label:部门名称
     * tenentId:部门id
     */
    private Long tenentId;

    /**
     * 子节点
     */
    private List<AreaTreeDTO> childList;

    /**
     * Neither constructor sets sortNum, so it must be set through its setter before nodes are
     * sorted.
     */
    public AreaTreeDTO(Long id, String areaTreeName, Long parentId, Integer statistical) {
        this.id = id;
        this.areaTreeName = areaTreeName;
        this.parentId = parentId;
        this.statistical = statistical;
    }

    public AreaTreeDTO(Long id, String areaTreeName, Long parentId, Integer statistical, List<Long> areaRailRelList) {
        this.id = id;
        this.areaTreeName = areaTreeName;
        this.parentId = parentId;
        this.statistical = statistical;
        this.areaRailRelList = areaRailRelList;
    }

    @Override
    public int compareTo(AreaTreeDTO o) {
        // Sorts ascending by sortNum: 1 against 3 gives a negative result, so the first node comes
        // earlier. A null sortNum on either side throws NullPointerException.
        return this.getSortNum().compareTo(o.getSortNum());
    }
}
