package com.altetor.wwyt.bp.repository;

import com.altetor.wwyt.bp.entity.BpWorkType;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * @packageName com.altetor.wwyt.bp.repository
 * @description 作业类型dao
 */
public interface BpWorkTypeDao extends JpaRepository<BpWorkType, Long>, JpaSpecificationExecutor<BpWorkType> {

    /**
     * 分页查询
     *
     * @param specification 条件
     * @param pageable      分页
     * @return 分页结果
     */
    @Override
    Page<BpWorkType> findAll(Specification<BpWorkType> specification, Pageable pageable);

    /**
     * 添加、修改
     *
     * @param bpWorkType 作业类型信息
     * @return 作业类型信息
     */
    @Override
    BpWorkType save(BpWorkType bpWorkType);

    /**
     * 删除
     *
     * @param bpWorkType 作业类型
     */
    @Override
    void delete(BpWorkType bpWorkType);

    /**
     * 根据名称查询
     *
     * @param name 名称
     * @return 作业类型信息
     */
    BpWorkType findByName(String name);

}
