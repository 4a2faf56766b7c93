package com.altetor.wwyt.core.service;

import com.altetor.wwyt.core.entity.BaseBizCodeSeed;
import com.altetor.wwyt.core.enums.BizPoints;

/**
 * 业务编码生成器
 */
public interface BizCodeGenerator {
	/**
	 * 生成编码(隐式取出当前用户租户id和工作空间id)
	 * @param point  业务操作点
	 * @return  业务流水号(可用作编码)
	 */
	String generate(BizPoints point);

	/**
	 * 生成编码(显式指定参数)
	 * @param point  业务操作点
	 * @param tenantId 租户id
	 * @param orgCode  机构id
	 * @return  业务流水号(可用作编码)
	 */
	String generate(BizPoints point, Long tenantId, String orgCode);

	/**
	 * 保存种子配置
	 * @param seed
	 */
	void saveSeed(BaseBizCodeSeed seed);
}
