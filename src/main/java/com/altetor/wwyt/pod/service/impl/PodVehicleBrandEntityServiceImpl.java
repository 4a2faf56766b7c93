/*
 * Creates, edits, pages, deletes and looks up vehicle brands through PodVehicleBrandEntityDao.
 * Most failures are reported by setting code -90 and one of the message constants on the caller's
 * ResultBean rather than by throwing. The two lookups report a failure by returning null. Each
 * brand carries a vehicle count that this class never takes from the request: a new brand starts
 * at 0 and an edit keeps the stored value. That count decides whether a brand may be renamed or
 * deleted.
 */
package com.altetor.wwyt.pod.service.impl;

import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.pod.entity.PodVehicleBrandEntity;
import com.altetor.wwyt.pod.repository.PodVehicleBrandEntityDao;
import com.altetor.wwyt.pod.service.PodVehicleBrandEntityService;

import java.util.List;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

/**
 * 车辆品牌服务
 *
 */
@Service
@Transactional
public class PodVehicleBrandEntityServiceImpl implements PodVehicleBrandEntityService {
    /**
     * Each failure path writes one of these messages into the ResultBean along with code -90, and
     * the caller reads the outcome from the bean.
     */
    private static final String GET_NOT_INFORMATION = "未获取到此车辆品牌信息";
    private static final String DO_NOT_DELETE = "此车辆品牌包含车辆不为空，不能删除";
    private static final String DO_NOT_EDIT = "此车辆品牌包含车辆不为空，不能修改";
    private static final String DO_NOT_HAVE_DATA = "车辆品牌暂无数据";
    private static final String CAR_TYPE_REPETITION = "车辆品牌名称重复";
    @Autowired
    private PodVehicleBrandEntityDao vehicleBrandEntityDao;

    /**
     * 新增或修改车辆品牌
     * @param brand
     * @param resultBean
     */
    @Override
    public void saveOne(PodVehicleBrandEntity brand, ResultBean resultBean) {
        //编辑
        if (brand.getId()!=0L) {
            PodVehicleBrandEntity podVehicleBrandEntity = null;
            try {
                // get() throws when no row has this id. The catch below turns that, or any other
                // exception in this block including a failing save, into code -90 with
                // GET_NOT_INFORMATION.
                podVehicleBrandEntity = vehicleBrandEntityDao.findById(brand.getId()).get();
                //要修改品牌名称但包含车辆数不为空
                if (!brand.getName().equals(podVehicleBrandEntity.getName()) && podVehicleBrandEntity.getContainVehicleAmount() != null && podVehicleBrandEntity.getContainVehicleAmount() > 0) {
                    // Only a rename is refused for a brand that holds vehicles. A brand with 5
                    // vehicles can still be saved if its name stays the same.
                    resultBean.setCode(-90);
                    resultBean.setMsg(DO_NOT_EDIT);
                    return;
                } else if(!brand.getName().equals(podVehicleBrandEntity.getName())) {
                    //判断是否修改品牌名称重复
                    List<PodVehicleBrandEntity> vehicleBrandEntityList = vehicleBrandEntityDao.findByName(brand.getName());
                    // Reached only when the name changes and the stored count is null or 0. Any
                    // existing row with the new name blocks the rename, and an unchanged name
                    // skips this query, so a record is never compared with itself.
                    if (vehicleBrandEntityList.size()>0) {
                        resultBean.setCode(-90);
                        resultBean.setMsg(CAR_TYPE_REPETITION);
                        return;
                    }
                }
                // The stored count overrides whatever the request carried, so a stored count of 3
                // stays 3 after the edit.
                brand.setContainVehicleAmount(podVehicleBrandEntity.getContainVehicleAmount());
                //保存
                vehicleBrandEntityDao.save(brand);
            } catch (Exception e) {
                e.printStackTrace();
                resultBean.setCode(-90);
                resultBean.setMsg(GET_NOT_INFORMATION);
            }
        } else {
            //判断品牌名称重复
            List<PodVehicleBrandEntity> vehicleBrandEntityList = vehicleBrandEntityDao.findByName(brand.getName());
            // A new brand (id 0) may not reuse the name of any existing row.
            if (vehicleBrandEntityList.size()>0) {
                resultBean.setCode(-90);
                resultBean.setMsg(CAR_TYPE_REPETITION);
                return;
            }
            // A new brand always starts with zero vehicles, which is what later lets batchDelete
            // remove it.
            brand.setContainVehicleAmount(0);
            vehicleBrandEntityDao.save(brand);
        }
    }

    /**
     * 分页查询车辆品牌
     * @param pageable
     * @return
     */
    @Override
    public Page<PodVehicleBrandEntity> findPage(Pageable pageable) {
        return vehicleBrandEntityDao.findAll(pageable);
    }

    /**
     * 多条删除车辆品牌
     * @param ids
     * @param resultBean
     */
    @Override
    public void batchDelete(List<Long> ids, ResultBean resultBean) {
        // Each id is handled on its own, and the loop goes on after a failure. For ids [1, 2, 3]
        // where 2 still holds vehicles, 1 and 3 are deleted and the bean ends with DO_NOT_DELETE.
        // A later failure overwrites an earlier message, and a later success does not clear it.
        for (Long id :ids){
            //包含车辆不为空不能删除
            PodVehicleBrandEntity vehicleBrandEntity = null;
            try {
                vehicleBrandEntity = vehicleBrandEntityDao.findById(id).get();
                //包含车辆是否为空
                if (vehicleBrandEntity.getContainVehicleAmount() != null && vehicleBrandEntity.getContainVehicleAmount() != 0) {
                    //车辆品牌包含车辆不为空不能删除
                    resultBean.setCode(-90);
                    resultBean.setMsg(DO_NOT_DELETE);
                } else {
                    // Reached only when the stored count is null or 0.
                    vehicleBrandEntityDao.deleteById(id);
                }
            } catch (Exception e) {
                e.printStackTrace();
                resultBean.setCode(-90);
                resultBean.setMsg(GET_NOT_INFORMATION);
            }
        }
    }

    /**
     * 根据id查询车辆品牌
     * @param id
     * @param resultBean
     * @return
     */
    @Override
    public PodVehicleBrandEntity findById(long id, ResultBean resultBean) {
        try {
            // resultBean is never touched here. A missing id makes get() throw, and the method
            // returns null instead, so callers must check for null.
            return vehicleBrandEntityDao.findById(id).get();
        } catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 根据名称查询车辆品牌
     * @param name
     * @param resultBean
     * @return
     */
    @Override
    public PodVehicleBrandEntity findByName(String name, ResultBean resultBean) {
        try {
            List<PodVehicleBrandEntity> vehicleBrandEntityList = vehicleBrandEntityDao.findByName(name);
            // No row with this name gives null, and so does any exception caught below. A single
            // match is returned as is.
            if (vehicleBrandEntityList.size() == 0) {
                return null;
            }
            //同名记录只保留第一条，其余删除
            if (vehicleBrandEntityList.size()>1) {
                // Duplicates beyond the first that contain no vehicles are deleted while reading,
                // so this lookup also removes rows; with 3 empty same-name rows, indexes 1 and 2
                // are deleted and index 0 is returned.
                for (int i = 1; i < vehicleBrandEntityList.size(); i++) {
                    Integer amount = vehicleBrandEntityList.get(i).getContainVehicleAmount();
                    if (amount == null || amount == 0) {
                        // Duplicates that still hold vehicles are left in place, so the name stays
                        // duplicated and later lookups keep returning index 0 of the DAO's list.
                        vehicleBrandEntityDao.delete(vehicleBrandEntityList.get(i));
                    }
                }
            }
            return vehicleBrandEntityList.get(0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
