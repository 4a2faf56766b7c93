/*
 * MyBatis-Plus mapper for RoleDO. BaseMapper supplies generic CRUD, and two extra queries resolve
 * an account name to its roles or its user id.
 */
package com.altetor.wwyt.modular.base.dal.mysql.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.altetor.wwyt.modular.base.dal.mysql.dataobject.RoleDO;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * <p>
 *  Mapper 接口
 * </p>
 *
 */
@Repository
public interface RoleMapper extends BaseMapper<RoleDO> {
	
	List<RoleDO> selectRoleByAccountName(String accountName);
	
	Long selectUserIdByAccountName(String accountName);
	
}
