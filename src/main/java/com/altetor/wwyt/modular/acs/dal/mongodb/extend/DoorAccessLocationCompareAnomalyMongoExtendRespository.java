package com.altetor.wwyt.modular.acs.dal.mongodb.extend;

/**
 * 通道门禁定位校核异常表 mongodb操作repository
 *
 */
public interface DoorAccessLocationCompareAnomalyMongoExtendRespository {}
