package com.altetor.wwyt.core.service;

import com.altetor.wwyt.core.entity.BaseTypeGroup;

import java.util.Map;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * 类别组
 */
public interface BaseTypeGroupService {

    /**
     * The lookup maps run from display name to id so that imported text can be turned into stored
     * ids.
     */
    public Map<String, Long> getNationId(String nationName);

    /**
     * The reverse maps run from id to name for export and display.
     */
    public Map<Long, String> getNationName(Long nationId);

    public Map<String, Long> getHealthStatusId(String healthStatusName);

    /**
     * A health status name lookup by id, matching the pair above.
     */
    Map<Long, String> getHealthStatusName(Long healthStatusId);

    public Map<String, Long> getEducationId(String educationName);

    public Map<Long, String> getEducationName(Long educationId);

	/**
	 * 添加一条
	 * @param baseTypeGroup
	 * @throws Exception
	 */
	public void add(BaseTypeGroup baseTypeGroup) throws Exception;
	
	/**
	 * 更新一条
	 * @param baseTypeGroup
	 * @throws Exception
	 */
	public void update(BaseTypeGroup baseTypeGroup) throws Exception;
	
	/**
	 * 分页查询
	 * @param pageable
	 * @return
	 */
	public Page<BaseTypeGroup> findByPage(Pageable pageable);
	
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
	public BaseTypeGroup findById(Long id);

}
