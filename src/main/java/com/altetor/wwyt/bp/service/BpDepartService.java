package com.altetor.wwyt.bp.service;

import com.altetor.wwyt.bp.bean.BpDepartBean;
import com.altetor.wwyt.bp.bean.BpDepartListBean;
import com.altetor.wwyt.bp.bean.DpDepartUserBean;
import com.altetor.wwyt.bp.entity.BpDepart;
import com.altetor.wwyt.bp.enums.DepartType;
import com.altetor.wwyt.core.bean.BpDepartBatchImportBean;
import com.altetor.wwyt.core.bean.SimpleInfoBean;
import com.altetor.wwyt.pod.dto.DepartVO;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.validation.constraints.Size;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.validation.annotation.Validated;

/**
 * @packageName com.altetor.wwyt.bp.service
 * @description 组织架构服务接口
 */
@Validated
public interface BpDepartService {


    /**
     * 根据id集合查询部门
     *
     * @param ids ids
     * @return 部门信息列表
     */
    List<BpDepart> findByIdIn(Set<Long> ids);

    /**
     * Adds a department and hands back the entity, unlike add, which returns nothing. Callers that
     * need the saved row, for example its generated id, should use this method.
     */
    BpDepart apiAdd(BpDepart depart);

    /**
     * 添加
     *
     * @param depart 部门
     */
    void add(BpDepart depart);

    /**
     * 修改
     *
     * @param depart 部门
     */
    void update(BpDepart depart) throws Exception;

    /**
     * 分页查询
     *
     * @return BpDepartBean
     */
    BpDepartBean findByPage(Pageable pageable);

    /**
     * 删除
     *
     * @param id 主键
     */
    void delete(Long id);

    /**
     * 根据id查询部门信息表
     *
     * @param id 主键
     * @return BpDepart
     */
    BpDepart findById(Long id);


    /**
     * 分页查询下级部门
     *
     * @param parentId 父类id
     * @param pageable  分页参数
     */
    Page<BpDepartListBean> get(Long parentId, Pageable pageable);


    /**
     * 获取当前登陆人所属企业信息
     *
     * @return DpDepartUserBean
     */
    DpDepartUserBean getUser();

    /**
     * 分页查询
     */
    Page<SimpleInfoBean> findByPageSimple(Pageable pageable, BpDepartBean.SearchDepartBean searchLifecycleBean);

    /**
     * 获取所属企业id和名字
     *
     * @param type 类型
     * @param parentId  父类id
     * @return Map<Long, String>
     */
    Map<Long, String> getDepartIdAndNameMap(String type, Long parentId);

    /**
     * 交叉条件查询部门
     *
     * @param departId 部门id
     * @param name    部门名称
     * @param departType    类型
     * @return 部门信息
     */
    BpDepart getGroup(Long departId, String name, DepartType departType);


    /**
     * 根据部门名称获取部门
     *
     * @param departName 部门名称
     * @return 部门
     */
    BpDepart findByName(String departName);

    /**
     * 导入
     */
    void batchImport(List<BpDepartBatchImportBean> beans);

    /**
     * 查询
     *
     * @return 部门集合
     */
    List<BpDepart> listByIds(@Size(min = 1) Set<Long> ids);
    /**
     * 根据id集合查询部门
     *
     * @return 部门集合
     */
    List<BpDepart> findByIds(List<Long> ids);

    /**
     * 获取部门列表
     */
    List<BpDepart> findAllDeparts(Long id, String type);

    /**
     * 根据id获取部门信息（原生sql）
     */
    DepartVO findByIdNative(Long id);
}
