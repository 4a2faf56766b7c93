/*
 * MyBatis-Plus service for SafetyIslandDO that declares nothing beyond the inherited generic CRUD
 * and query methods.
 */
package com.altetor.wwyt.modular.emergency.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.altetor.wwyt.modular.emergency.dal.mysql.dataobject.SafetyIslandDO;

public interface ISafetyIslandService extends IService<SafetyIslandDO> {

}
