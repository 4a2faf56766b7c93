/*
 * Manages vehicle type records: create and update, paged listing with live vehicle counts, guarded
 * batch deletion, and lookups by id and name. Reads and writes go through the JPA repository
 * vehicleTypeEntityDao, while the icon check uses the MyBatis-Plus list inherited from
 * ServiceImpl. Vehicle counts come from two sources, the vehicle service and the visit in/out
 * repository. They are summed when listing and checked before deletion. Failures reach the caller
 * as code -90 plus a message on the passed ResultBean rather than as exceptions.
 */
package com.altetor.wwyt.pod.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.pod.entity.PodVehicleTypeDO;
import com.altetor.wwyt.pod.entity.PodVehicleTypeEntity;
import com.altetor.wwyt.pod.mapper.PodVehicleTypeMapper;
import com.altetor.wwyt.pod.repository.PodVehicleTypeEntityDao;
import com.altetor.wwyt.pod.repository.PodVisitInOutDao;
import com.altetor.wwyt.pod.service.PodVehicleEntityService;
import com.altetor.wwyt.pod.service.PodVehicleTypeEntityService;

import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.util.CollectionUtils;

/**
 * 车辆类型业务层
 *
 */
@Service
public class PodVehicleTypeEntityServiceImpl extends ServiceImpl<PodVehicleTypeMapper, PodVehicleTypeDO> implements PodVehicleTypeEntityService {

    private static final Logger log = LoggerFactory.getLogger(PodVehicleTypeEntityServiceImpl.class);

    @Autowired
    private PodVehicleTypeEntityDao vehicleTypeEntityDao;

    @Autowired
    private PodVehicleEntityService podVehicleEntityService;

    @Autowired
    private PodVisitInOutDao podVisitInOutDao;

    private static final String GET_NOT_INFORMATION = "未获取到此车辆类型信息";
    private static final String DO_NOT_DELETE = "此车辆类型包含车辆不为空，不能删除";
    private static final String DO_NOT_EDIT = "此车辆类型包含车辆不为空，不能修改";
    private static final String DO_NOT_HAVE_DATA = "车辆类型暂无数据";

    private static final String CAR_TYPE_REPETITION = "车辆类型名称重复";

    /**
     * True when at least one vehicle type references the icon id; the matching rows are loaded and
     * only their emptiness is tested.
     */
    @Override
    public boolean getIconWhetherUse(Integer iconId) {
        LambdaQueryWrapper<PodVehicleTypeDO> queryWrapper = new QueryWrapper<PodVehicleTypeDO>().lambda().eq(PodVehicleTypeDO::getIconId, iconId);
        List<PodVehicleTypeDO> vehicleTypeList = this.list(queryWrapper);
        if (CollectionUtils.isEmpty(vehicleTypeList)) {
            return false;
        }
        return true;
    }

    /**
     * A null or 0 id means a new record, which is saved directly. Otherwise the existing row must
     * be found, or -90 is returned with nothing saved. The old name is kept so that, after saving,
     * a changed name is pushed to vehicles through podVehicleEntityService. A null new name skips
     * that step.
     */
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
    @Override
    public ResultBean saveOne(PodVehicleTypeEntity type, ResultBean resultBean) {
        if (type.getId() == null || type.getId() == 0L) {
            //新增
            vehicleTypeEntityDao.save(type);
        } else {
            PodVehicleTypeEntity podVehicleTypeEntity = null;
            try {
                Optional<PodVehicleTypeEntity> optional = vehicleTypeEntityDao
                        .findById(type.getId());
                if (optional.isPresent()) {
                    podVehicleTypeEntity = optional.get();
                }
                //非空判断
                if (podVehicleTypeEntity == null) {
                    //车辆类型不存在
                    resultBean.setCode(-90);
                    resultBean.setMsg("车辆类型不存在");
                    return resultBean;
                }
                String oldName = null;
                if (podVehicleTypeEntity != null) {
                    oldName = podVehicleTypeEntity.getName();
                }
                //包含车辆数量默认为0
                type.setContainVehicleAmount(0);
                //保存车辆类型信息
                vehicleTypeEntityDao.save(type);
                if (type != null && type.getName() != null && !type.getName().equals(oldName)) {
                    //名称变更时同步更新车辆上的车辆类型名称
                    podVehicleEntityService.updateVehicleTypeName(type.getId(), oldName, type.getName());
                }
            } catch (Exception e) {
                log.error("save vehicle type failed, id={}", type.getId(), e);
                // The exception is swallowed in order to return a ResultBean, so the transaction
                // would otherwise commit; marking it rollback-only undoes the save and any name
                // propagation already done.
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                //未获取到此车辆类型信息
                resultBean.setCode(-90);
                resultBean.setMsg(GET_NOT_INFORMATION);
                return resultBean;
            }
        }
        // Inserts and successful updates return a fresh success result; the caller's resultBean is
        // left untouched on this path.
        return ResultBean.defaultSuccessResult();
    }

    /**
     * Each type on the page costs two extra count queries. The amount shown is vehicles of that
     * type plus in/out records still counted for it; for example, 3 vehicles and 2 records give 5.
     * The long count is narrowed to int before adding.
     */
    @Override
    public Page<PodVehicleTypeEntity> findPage(Pageable pageable) {
        Page<PodVehicleTypeEntity> all = vehicleTypeEntityDao.findAll(pageable);
        if (all != null && all.getContent() != null) {
            all.getContent().forEach(p -> {
                long typeCount = podVehicleEntityService.findVehicleTypeCount(p.getId());
                // 加上端口未离车数量
                int outCarTypeCount = podVisitInOutDao.findVehicleTypeCount(p.getId());
                p.setContainVehicleAmount((int) typeCount + outCarTypeCount);
            });
        }
        return all;
    }

    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
    @Override
    public void batchDelete(List<Long> ids, ResultBean resultBean) {
        // Each id is handled on its own: a blocked or failed id sets -90 and a message and the
        // loop moves on, so later ids are still deleted and the ResultBean keeps only the last
        // failure.
        for (Long id : ids) {
            PodVehicleTypeEntity vehicleTypeEntity = null;
            try {
                // A missing id makes get() throw NoSuchElementException, which the catch below
                // reports as type not found.
                vehicleTypeEntity = vehicleTypeEntityDao.findById(id).get();
                //此车辆类型包含车辆不为空，不能删除
                if (vehicleTypeEntity.getContainVehicleAmount() != null
                        && vehicleTypeEntity.getContainVehicleAmount() != 0) {
                    resultBean.setCode(-90);
                    resultBean.setMsg(DO_NOT_DELETE);
                    continue;
                }
                // 存在端口未离车数量时不能删除
                int outCarTypeCount = podVisitInOutDao.findVehicleTypeCount(id);
                if (outCarTypeCount > 0) {
                    resultBean.setCode(-90);
                    resultBean.setMsg(DO_NOT_DELETE);
                    continue;
                }
                //删除车辆类型
                vehicleTypeEntityDao.deleteById(id);
            } catch (Exception e) {
                e.printStackTrace();
                //未获取到此车辆类型信息
                resultBean.setCode(-90);
                resultBean.setMsg(GET_NOT_INFORMATION);
            }
        }
    }

    /**
     * For a missing id, get() throws, so the caller gets null plus code -90 and the no-data
     * message.
     */
    @Override
    public PodVehicleTypeEntity findById(long id, ResultBean resultBean) {
        try {
            return vehicleTypeEntityDao.findById(id).get();
        } catch (Exception e) {
            e.printStackTrace();
            resultBean.setCode(-90);
            resultBean.setMsg(DO_NOT_HAVE_DATA);
            return null;
        }
    }

    /**
     * Returns null when absent and touches no ResultBean.
     */
    @Override
    public PodVehicleTypeEntity findById(long id) {
        Optional<PodVehicleTypeEntity> byId = vehicleTypeEntityDao.findById(id);
        return byId.isPresent() ? byId.get() : null;
    }

    /**
     * No match gives -90 and null. With duplicates, the first row is returned and each later row
     * whose amount is null or 0 is deleted, while rows holding vehicles stay. For example, rows
     * A(5), B(0), C(2) return A, delete B and keep C.
     */
    @Override
    public PodVehicleTypeEntity findByName(String name, ResultBean resultBean) {
        try {
            List<PodVehicleTypeEntity> vehicleTypeEntityList = vehicleTypeEntityDao.findByName(name);
            if (vehicleTypeEntityList.size() == 0) {
                resultBean.setCode(-90);
                resultBean.setMsg(DO_NOT_HAVE_DATA);
                return null;
            } else if (vehicleTypeEntityList.size() > 1) {
                for (int i = 1; i < vehicleTypeEntityList.size(); i++) {
                    Integer amount = vehicleTypeEntityList.get(i).getContainVehicleAmount();
                    if (amount == null || amount == 0) {
                        vehicleTypeEntityDao.delete(vehicleTypeEntityList.get(i));
                    }
                }
            }
            return vehicleTypeEntityList.get(0);
        } catch (Exception e) {
            e.printStackTrace();
            resultBean.setMsg(DO_NOT_HAVE_DATA);
            resultBean.setCode(-90);
            return null;
        }
    }

    /**
     * Returns the wheel diameter as a double, or 0.0 when no type has that id; adding 0.0 widens
     * the int value.
     */
    @Override
    public double findDiameterById(Long vehicleTypeId) {
        Optional<PodVehicleTypeEntity> optional = vehicleTypeEntityDao
                .findById(vehicleTypeId);
        if (optional.isPresent()) {
            PodVehicleTypeEntity podVehicleTypeEntity = optional.get();
            return podVehicleTypeEntity.getWheelDiameterInt() + 0.0;
        } else {
            return 0.0;
        }
    }
}
