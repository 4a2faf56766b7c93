package com.altetor.wwyt.core.service;

import com.altetor.wwyt.core.bean.SimpleSelectListRecursiveBean;
import com.altetor.wwyt.core.entity.BaseRegion;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * <p>Titile:BaseRegionService.java</p>
 *
 * <p>Description:区域管理</p>
 */
public interface BaseRegionService {
	
	/**
	 * 新增区域.
	 * @param region 区域实体类 
	 * @throws Exception
	 */
	public void add(BaseRegion region) throws Exception;
	
	/**
	 * 更新区域.
	 * @param region 区域实体类 
	 * @throws Exception
	 */
	public void update(BaseRegion region) throws Exception;
	
	/**
	 * 分页查看所有的区域.
	 * @param pageable 分页参数
	 * @return Bean
	 */
	public Page<BaseRegion> findByPage(Pageable pageable);
	
	/**
	 * 删除一个区域.
	 * @param id 区域ID
	 */
	public void delete(Long id);
	
	
	
	/**
	 * 根据ID获取一个区域.
	 * @param id
	 * @return Bean
	 */
	public BaseRegion findById(Long id);
	
	
	/**
	 * 获取区域树形信息.
	 * @return Bean
	 */
	public SimpleSelectListRecursiveBean queryTree();
	

}
