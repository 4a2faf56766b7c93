package com.altetor.wwyt.core.service;

import com.altetor.wwyt.core.dto.BaseIconRepositoryDTO;

import java.util.List;

/**
 * <p>Title:BaseIconRepositoryService.java</p>
 *
 * <p>Description: 图标仓库接口的编写</p>
 */
public interface BaseIconRepositoryService {

	/**
	 * 获取图标数量.
	 * @return 图标数量
	 */
	public int getIconNumber();
	
	/**
	 * 查看所有的图标.
	 * @return Bean
	 */
	public List<BaseIconRepositoryDTO> listIcon();
	
	/**
	 * 删除一个图标.
	 * @param id 图标ID
	 */
	public void deleteId(Integer id);
	
	/**
	 * 根据ID获取一个图标
	 * @param id 图标id
	 */
	public BaseIconRepositoryDTO getId(Integer id);
	
	/**
	 * 保存图标信息
	 * @param icon 图标模型类
	 */
	public void save(BaseIconRepositoryDTO icon);
	
}
