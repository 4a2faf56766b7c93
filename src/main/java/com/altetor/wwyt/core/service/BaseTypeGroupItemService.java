package com.altetor.wwyt.core.service;

import com.altetor.wwyt.core.entity.BaseTypeGroupItem;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * 类别单项
 */
public interface BaseTypeGroupItemService {

	/**
	 * 添加一条
	 * @param baseTypeGroupItem
	 * @throws Exception
	 */
	public void add(BaseTypeGroupItem baseTypeGroupItem) throws Exception;
	
	/**
	 * 更新一条
	 * @param baseTypeGroupItem
	 * @throws Exception
	 */
	public void update(BaseTypeGroupItem baseTypeGroupItem) throws Exception;
	
	/**
	 * 分页查询
	 * @param pageable
	 * @return
	 */
	public Page<BaseTypeGroupItem> findByPage(Pageable pageable);
	
	/**
	 * 删除一条
	 * @param id
	 */
	public void delete(Long id);
	
	/**
	 * 根据id查找一条
	 * @param id
	 * @return
	 */
	public BaseTypeGroupItem findById(Long id);

    /**
     * 根据id查找名称
     * @param id
     * @return
     */
    String findNameById(Long id);
}
