/*
 * Manages vehicle tool kits, each holding an order id and at least one of a vehicle SN or a test
 * beacon, always scoped to the tenant and org that Context reports for the current request. Create
 * and update share one sequence: require an identifier, upper-case and validate it, then run count
 * queries that reject a duplicate order id, SN or beacon within that tenant and org, and write
 * only after every check passes. Delete, list and the two fuzzy searches filter on the same tenant
 * and org, so no method reads or changes another tenant's kits.
 */
package com.altetor.wwyt.pod.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.altetor.wwyt.api.constants.ApiErrorCodeConstants;
import com.altetor.wwyt.common.exception.ServiceException;
import com.altetor.wwyt.common.exception.ServiceExceptionUtil;
import com.altetor.wwyt.common.util.CollectionUtils;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.entity.PodVehicleToolKit;
import com.altetor.wwyt.pod.mapper.PodVehicleToolKitMapper;
import com.altetor.wwyt.pod.service.PodVehicleToolKitService;
import com.altetor.wwyt.common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class PodVehicleToolkitServiceImpl extends ServiceImpl<PodVehicleToolKitMapper, PodVehicleToolKit>  implements PodVehicleToolKitService {
    /**
     * Count queries go through this mapper directly, while inserts, updates, deletes and lists use
     * the inherited ServiceImpl methods.
     */
    @Autowired
    private PodVehicleToolKitMapper podVehicleToolKitMapper;
    /**
     * Pattern.matches must match the whole string, so a beacon passes only as exactly 12
     * characters from 0-9 and A-F. For example, AABBCCDDEEFF passes and an 11-character value
     * fails.
     */
    public static final String BEACONPATTERN = "^$|[A-F0-9]{12}";

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void saveKit(PodVehicleToolKit kit) {
        // StringUtil.isEmpty decides throughout whether a field was supplied, so each SN or beacon
        // step below is skipped for a field left empty.
        if(StringUtil.isEmpty(kit.getVehicleBeacon()) && StringUtil.isEmpty(kit.getVehicleSn())){
            throw new ServiceException(40003L, "车辆SN和测试Beacon至少填写一个");
        }
        if(!StringUtil.isEmpty(kit.getVehicleSn())){
            // The SN is upper-cased before its uniqueness count, so the query compares the form
            // that gets stored. For example, ab12 is checked and saved as AB12.
            kit.setVehicleSn(kit.getVehicleSn().toUpperCase());
        }
        if(!StringUtil.isEmpty(kit.getVehicleBeacon())){
            if(!Pattern.matches(BEACONPATTERN,kit.getVehicleBeacon())){
                throw ServiceExceptionUtil.exception(ApiErrorCodeConstants.SN_NOT_VALID,"beacon格式不正确");
            }
          kit.setVehicleBeacon(kit.getVehicleBeacon().toUpperCase());
        }
        // Tenant and org come from Context and override anything the caller sent. The same two
        // values scope every duplicate count below.
        kit.setTenantId(Context.getCurrentTenantId());
        kit.setOrgCode(Context.getCurrentOrgCode());
        // An order id must be unique only within the current tenant and org, so another tenant may
        // hold the same one.
        LambdaQueryWrapper<PodVehicleToolKit> orderWrapper = new QueryWrapper<PodVehicleToolKit>().lambda()
                .eq(PodVehicleToolKit::getOrderId, kit.getOrderId())
                .eq(PodVehicleToolKit::getTenantId, Context.getCurrentTenantId())
                .eq(PodVehicleToolKit::getOrgCode, Context.getCurrentOrgCode());
        // Any count of 1 or more throws before anything is written. rollbackFor = Exception means
        // the transaction rolls back on any exception.
        Integer integer = podVehicleToolKitMapper.selectCount(orderWrapper);
        if(integer > 0){
            throw new ServiceException(40001L, "套件编号已存在: [ " + kit.getOrderId() + " ]");
        }
        // The SN and the beacon are each checked only when present, so several kits may all leave
        // the SN empty.
        if(!StringUtil.isEmpty(kit.getVehicleSn())){
            LambdaQueryWrapper<PodVehicleToolKit> vehicleSnWrapper = new QueryWrapper<PodVehicleToolKit>().lambda()
                    .eq(PodVehicleToolKit::getVehicleSn, kit.getVehicleSn())
                    .eq(PodVehicleToolKit::getTenantId, Context.getCurrentTenantId())
                    .eq(PodVehicleToolKit::getOrgCode, Context.getCurrentOrgCode());
            Integer snCount = podVehicleToolKitMapper.selectCount(vehicleSnWrapper);
            if(snCount > 0){
                throw new ServiceException(40001L, "套件车辆定位SN已存在: [ " + kit.getVehicleSn() + " ]");
            }

        }

        if(!StringUtil.isEmpty(kit.getVehicleBeacon())){
            LambdaQueryWrapper<PodVehicleToolKit> beaconWrapper = new QueryWrapper<PodVehicleToolKit>().lambda()
                    .eq(PodVehicleToolKit::getVehicleBeacon, kit.getVehicleBeacon())
                    .eq(PodVehicleToolKit::getTenantId, Context.getCurrentTenantId())
                    .eq(PodVehicleToolKit::getOrgCode, Context.getCurrentOrgCode());
            Integer beaconCount = podVehicleToolKitMapper.selectCount(beaconWrapper);
            if(beaconCount > 0){
                throw new ServiceException(40001L, "套件车辆测速Beacon已存在: [ " + kit.getVehicleBeacon() + " ]");
            }
        }
        // The insert runs only after the order id, SN and beacon checks have all passed.
        save(kit);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void seleteKit(String id) {
        // An empty id is rejected with 40002 before any delete runs.
        if(StringUtil.isEmpty(id)){
            throw new ServiceException(40002L, "id不能为空");
        }
        // The id matches only within the current tenant and org, so an id from another tenant
        // removes nothing, and no error is raised.
        remove(new QueryWrapper<PodVehicleToolKit>().lambda().eq(PodVehicleToolKit::getId, id)
                .eq(PodVehicleToolKit::getTenantId, Context.getCurrentTenantId())
                .eq(PodVehicleToolKit::getOrgCode, Context.getCurrentOrgCode()));
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void updatekit(PodVehicleToolKit kit) {

        // Applies the same identifier rule and normalisation as saveKit, but checks the id only
        // after the beacon has been validated.
        if(StringUtil.isEmpty(kit.getVehicleBeacon()) && StringUtil.isEmpty(kit.getVehicleSn())){
            throw new ServiceException(40003L, "车辆SN和测试Beacon至少填写一个");
        }
        if(!StringUtil.isEmpty(kit.getVehicleSn())){
            kit.setVehicleSn(kit.getVehicleSn().toUpperCase());
        }
        if(!StringUtil.isEmpty(kit.getVehicleBeacon())){
            if(!Pattern.matches(BEACONPATTERN,kit.getVehicleBeacon())){
                throw ServiceExceptionUtil.exception(ApiErrorCodeConstants.SN_NOT_VALID,"beacon格式不正确");
            }
            kit.setVehicleBeacon(kit.getVehicleBeacon().toUpperCase());
        }

        if(StringUtil.isEmpty(kit.getId())){
            throw new ServiceException(40002L, "id不能为空");
        }

        // The ne on id leaves the kit being edited out of the count, so keeping its own order id
        // is not a clash. Updating kit k7 with the order id it already has counts 0 rows.
        LambdaQueryWrapper<PodVehicleToolKit> orderWrapper = new QueryWrapper<PodVehicleToolKit>().lambda()
                .eq(PodVehicleToolKit::getOrderId, kit.getOrderId())
                .ne(PodVehicleToolKit::getId, kit.getId())
                .eq(PodVehicleToolKit::getTenantId, Context.getCurrentTenantId())
                .eq(PodVehicleToolKit::getOrgCode, Context.getCurrentOrgCode());
        Integer integer = podVehicleToolKitMapper.selectCount(orderWrapper);
        if(integer > 0){
            throw new ServiceException(40001L, "套件编号已存在: [ " + kit.getOrderId() + " ]");
        }
        if(!StringUtil.isEmpty(kit.getVehicleSn())){
            // The same self-exclusion applies here, so a kit may keep its own SN while another
            // kit's identical SN is still rejected.
            LambdaQueryWrapper<PodVehicleToolKit> vehicleSnWrapper = new QueryWrapper<PodVehicleToolKit>().lambda()
                                                    .eq(PodVehicleToolKit::getVehicleSn, kit.getVehicleSn())
                                                    .ne(PodVehicleToolKit::getId, kit.getId())
                                                    .eq(PodVehicleToolKit::getTenantId, Context.getCurrentTenantId())
                                                    .eq(PodVehicleToolKit::getOrgCode, Context.getCurrentOrgCode());
            Integer snCount = podVehicleToolKitMapper.selectCount(vehicleSnWrapper);
            if(snCount > 0){
                throw new ServiceException(40001L, "套件车辆定位SN已存在: [ " + kit.getVehicleSn() + " ]");
            }

        }

        if(!StringUtil.isEmpty(kit.getVehicleBeacon())){
            // Same rule for the beacon, using the already-validated upper-case value.
            LambdaQueryWrapper<PodVehicleToolKit> beaconWrapper = new QueryWrapper<PodVehicleToolKit>().lambda()
                                                    .eq(PodVehicleToolKit::getVehicleBeacon, kit.getVehicleBeacon())
                                                    .ne(PodVehicleToolKit::getId, kit.getId())
                                                    .eq(PodVehicleToolKit::getTenantId, Context.getCurrentTenantId())
                                                    .eq(PodVehicleToolKit::getOrgCode, Context.getCurrentOrgCode());
            Integer beaconCount = podVehicleToolKitMapper.selectCount(beaconWrapper);
            if(beaconCount > 0){
                throw new ServiceException(40001L, "套件车辆测速Beacon已存在: [ " + kit.getVehicleBeacon() + " ]");
            }
        }
        // Only a kit of the current tenant and org is updated, and it stays theirs.
        kit.setTenantId(Context.getCurrentTenantId());
        kit.setOrgCode(Context.getCurrentOrgCode());
        // If no row of the current tenant and org has this id, the update changes nothing, and the
        // ignored result means no error is raised.
        update(kit, new QueryWrapper<PodVehicleToolKit>().lambda().eq(PodVehicleToolKit::getId, kit.getId())
                .eq(PodVehicleToolKit::getTenantId, Context.getCurrentTenantId())
                .eq(PodVehicleToolKit::getOrgCode, Context.getCurrentOrgCode()));
    }

    @Override
    public List<PodVehicleToolKit> queryList() {
        // Lists every kit of the current tenant and org, oldest createTime first.
        LambdaQueryWrapper<PodVehicleToolKit> eq = new QueryWrapper<PodVehicleToolKit>().lambda()
                .eq(PodVehicleToolKit::getTenantId, Context.getCurrentTenantId())
                .eq(PodVehicleToolKit::getOrgCode, Context.getCurrentOrgCode())
                .orderByAsc(PodVehicleToolKit::getCreateTime);
        return list(eq);
    }

    @Override
    public List<String> fuzzyQueryVehicleSn(String vehicleSn) {
        // like matches the value anywhere in the SN, so AB finds both XAB1 and AB99, always
        // limited to the current tenant and org.
        LambdaQueryWrapper<PodVehicleToolKit> eq = new QueryWrapper<PodVehicleToolKit>().lambda()
                .like(PodVehicleToolKit::getVehicleSn, vehicleSn)
                .eq(PodVehicleToolKit::getTenantId, Context.getCurrentTenantId())
                .eq(PodVehicleToolKit::getOrgCode, Context.getCurrentOrgCode());
        List<PodVehicleToolKit> list = list(eq);
        List<String> snList = new ArrayList<>();
        // The result is never null: no match gives an empty list, and otherwise it holds one SN
        // per matching kit, in the order the query returned them.
        if (!CollectionUtils.isEmpty(list)) {
            snList = list.stream().map(PodVehicleToolKit::getVehicleSn).collect(Collectors.toList());
        }
        return snList;
    }

    @Override
    public List<String> fuzzyQueryBeacon(String vehicleBeacon) {
        // Same substring match as the SN search, applied to the beacon column.
        LambdaQueryWrapper<PodVehicleToolKit> eq = new QueryWrapper<PodVehicleToolKit>().lambda()
                .like(PodVehicleToolKit::getVehicleBeacon, vehicleBeacon)
                .eq(PodVehicleToolKit::getTenantId, Context.getCurrentTenantId())
                .eq(PodVehicleToolKit::getOrgCode, Context.getCurrentOrgCode());
        List<PodVehicleToolKit> list = list(eq);
        List<String> beaconList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(list)) {
            // One beacon per matching kit, and an empty list when nothing matches.
            beaconList = list.stream().map(PodVehicleToolKit::getVehicleBeacon).collect(Collectors.toList());
        }
        return beaconList;
    }
}
