/*
 * Declares the MyBatis-Plus generic service contract for RangeDO and adds no methods.
 */
package com.altetor.wwyt.modular.range.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.altetor.wwyt.modular.range.dal.mysql.dataobject.RangeDO;

public interface IRangeService extends IService<RangeDO> {

}
