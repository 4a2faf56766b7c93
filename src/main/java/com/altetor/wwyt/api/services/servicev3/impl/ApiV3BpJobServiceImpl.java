/*
 * Manages job records for the v3 API: creating one or many, updating, reading and deleting them by
 * unique id, and filling in missing unique ids on BpJobDO rows. Every lookup and write is scoped
 * by the tenant id and org code read from Context, so these methods need that context set for the
 * calling request. Names are checked for clashes before any insert or update. A successful delete
 * or update also drops the Redis map that holds all job names for that org and tenant.
 */
package com.altetor.wwyt.api.services.servicev3.impl;

import cn.hutool.core.util.IdUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.altetor.wwyt.api.constants.ApiErrorCodeConstants;
import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2DataReq;
import com.altetor.wwyt.api.controllers.controllerv3.req.ApiV3BpJobIdReq;
import com.altetor.wwyt.api.controllers.controllerv3.req.ApiV3BpJobReq;
import com.altetor.wwyt.api.mysql.entity.ApiJobEntity;
import com.altetor.wwyt.api.mysql.mapper.ApiV3JobMapper;
import com.altetor.wwyt.api.services.servicev3.ApiV3BpJobService;
import com.altetor.wwyt.bp.entity.BpJobDO;
import com.altetor.wwyt.bp.mapper.BpJobMapper;
import com.altetor.wwyt.common.exception.ServiceExceptionUtil;
import com.altetor.wwyt.common.util.CollectionUtils;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.core.entity.BaseUser;
import com.altetor.wwyt.core.repository.BaseUserDao;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.service.PodLicenceService;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.redisson.api.RedissonClient;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Slf4j
@Service
public class ApiV3BpJobServiceImpl extends ServiceImpl<ApiV3JobMapper, ApiJobEntity> implements ApiV3BpJobService {

    @Autowired
    private PodLicenceService podLicenceService;
    @Autowired
    private BpJobMapper bpJobMapper;
    @Autowired
    private ApiV3JobMapper apiV3JobMapper;
    @Autowired
    private BaseUserDao baseUserDao;
    @Autowired
    private RedissonClient redissonClient;
    /**
     * Worker id given to the snowflake generator in updateUniqueId together with dataCenterId;
     * both come from configuration properties.
     */
    @Value("${server.id}")
    private Long serverId;
    @Value("${data.center.id}")
    private Long dataCenterId;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void updateUniqueId(){
        // Only BpJobDO rows whose unique id is still null are picked, in ascending primary-key
        // order, so rows that already have an id keep it.
        LambdaQueryWrapper<BpJobDO> wrapper = new QueryWrapper<BpJobDO>().lambda().orderByAsc(BpJobDO::getId).isNull(BpJobDO::getUniqueId);
        List<BpJobDO> bpJobEntities = bpJobMapper.selectList(wrapper);
        List<BpJobDO> collect = bpJobEntities.stream().collect(Collectors.toList());
        collect.forEach(bpJobDO -> {
            // Each row gets a new snowflake id and is written back one at a time; since the method
            // is transactional, a failure on any row rolls back the earlier updates.
            bpJobDO.setUniqueId(IdUtil.getSnowflake(serverId, dataCenterId).nextId());
            bpJobMapper.updateById(bpJobDO);
        });
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void addJob(ApiV3BpJobReq apiV3BpJobReq) {
        ApiJobEntity newJob = new ApiJobEntity();
        newJob.setUniqueId(apiV3BpJobReq.getUniqueId());
        newJob.setDescription(apiV3BpJobReq.getDescription());
        newJob.setIconId(apiV3BpJobReq.getIconId());
        newJob.setName(apiV3BpJobReq.getName());
        newJob.setPersonTemplateId(apiV3BpJobReq.getPersonTemplateId());
        // The name check runs before tenant and org are set on the entity, so it reads them from
        // Context itself; a clash throws API_EXISTED and nothing is saved.
        this.addCheckName(newJob);
        // This replaces the icon id copied from the request, so every job created here is stored
        // with icon id 1.
        newJob.setIconId(1L);
        newJob.setTenentId(Context.getCurrentTenantId());
        newJob.setOrgCode(Context.getCurrentOrgCode());
        // New jobs start with deleted flag "0" and a staff count of zero.
        newJob.setDeleted("0");
        newJob.setStaffCount(0);
        save(newJob);
    }

    /**
     * Throws API_EXISTED if any row in the current tenant and org has exactly this name; the query
     * has no condition on the deleted flag, so rows flagged as deleted also count.
     */
    private void addCheckName(ApiJobEntity newJob) {
        LambdaQueryWrapper<ApiJobEntity> lqw = new QueryWrapper<ApiJobEntity>().lambda().
                eq(ApiJobEntity::getName,newJob.getName()).eq(ApiJobEntity::getTenentId, Context.getCurrentTenantId()).
                eq(ApiJobEntity::getOrgCode, Context.getCurrentOrgCode());

        List<ApiJobEntity> list = list(lqw);
        if (!CollectionUtils.isEmpty(list)) {
            throw ServiceExceptionUtil.exception(ApiErrorCodeConstants.API_EXISTED, "岗位名称 [" + newJob.getName() + "] 已存在");
        }

    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void deleteByUniqueId(ApiV3BpJobIdReq apiV3BpJobReq) {
        // The same wrapper is reused for the delete below, so only rows matching this unique id,
        // tenant and org are removed.
        LambdaQueryWrapper<ApiJobEntity> lqw = new QueryWrapper<ApiJobEntity>().lambda().
                eq(ApiJobEntity::getUniqueId,apiV3BpJobReq.getUniqueId()).
                eq(ApiJobEntity::getTenentId, Context.getCurrentTenantId()).
                eq(ApiJobEntity::getOrgCode, Context.getCurrentOrgCode());
        ApiJobEntity jobEntity = apiV3JobMapper.selectOne(lqw);
        if (jobEntity != null){
            // The delete is refused with API_EXISTED while any user is linked to this job's
            // primary id.
            List<BaseUser> byJob = baseUserDao.findByJob(jobEntity.getId());
            if (!CollectionUtils.isEmpty(byJob)) {
                throw ServiceExceptionUtil.exception(ApiErrorCodeConstants.API_EXISTED, "该岗位下尚关联员工,不予删除");
            }
            apiV3JobMapper.delete(lqw);
            // Drops the cached job-name map for this org and tenant after the row is gone.
            clearRedisAllJobName(Context.getCurrentOrgCode(), Context.getCurrentTenantId());
            return;
        }
        // Reached only when no job matches, reported as API_DOES_NOT_EXIST.
        throw ServiceExceptionUtil.exception(ApiErrorCodeConstants.API_DOES_NOT_EXIST, "岗位不存在");
    }

    private void clearRedisAllJobName(String orgCode, Long tenentId) {
        redissonClient.getMap(this.getRedisAllJobNameKey(orgCode, tenentId)).delete();
    }
    /**
     * One key per org and tenant, e.g. org code "A01" and tenant 7 give "wwytBpAllJobName:A01:7".
     */
    private String getRedisAllJobNameKey(String orgCode, Long tenentId) {
        return "wwytBpAllJobName:" + orgCode + ":" + tenentId;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void batchImport(ApiV2DataReq<ApiJobEntity> apiV3BpJobReq) {
        // The whole batch is rejected before any write if any row has an empty name.
        List<ApiJobEntity> inValidList = apiV3BpJobReq.getData().stream().filter(e -> StringUtil.isEmpty(e.getName())).collect(Collectors.toList());
        if (!CollectionUtils.isEmpty(inValidList)){
            throw ServiceExceptionUtil.exception(ApiErrorCodeConstants.API_DOES_NOT_EXIST, "请检查是否有名字为空的岗位");
        }
        // Keyed by name with a merge that keeps the later value, so repeated names collapse: rows
        // named A, B, A give a map of size 2, which is less than 3 and throws.
        Map<String, String> jobNameMaps = apiV3BpJobReq.getData().stream().collect(Collectors.toMap(ApiJobEntity::getName, ApiJobEntity::getName, (oldValue, newValue) -> newValue));
        if (jobNameMaps.size() < apiV3BpJobReq.getData().size()){
            throw ServiceExceptionUtil.exception(ApiErrorCodeConstants.API_EXISTED, "excel中有名称重复的岗位");
        }
        // Each row is checked against the database, then set to icon id 1, the current tenant and
        // org, deleted flag "0" and zero staff; a clash on any row throws before saveBatch runs.
        apiV3BpJobReq.getData().forEach(e -> {
            this.addCheckName(e);
            e.setIconId(1L);
            e.setTenentId(Context.getCurrentTenantId());
            e.setOrgCode(Context.getCurrentOrgCode());
            e.setDeleted("0");
            e.setStaffCount(0);
        });
        saveBatch(apiV3BpJobReq.getData());
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void updateJob(ApiV3BpJobReq apiV3BpJobReq) {
        ApiJobEntity job = new ApiJobEntity();
        // Copies matching properties from the request, including the unique id that selects the
        // row to update.
        BeanUtils.copyProperties(apiV3BpJobReq,job);
        // Unlike addCheckName, this skips rows with the job's own unique id, so keeping the
        // current name passes while taking another job's name throws.
        this.checkNameRepeat(job);
        LambdaUpdateWrapper<ApiJobEntity> updateWrapper = new UpdateWrapper<ApiJobEntity>().lambda().eq(ApiJobEntity::getUniqueId,job.getUniqueId())
                .eq(ApiJobEntity::getTenentId, Context.getCurrentTenantId())
                .eq(ApiJobEntity::getOrgCode, Context.getCurrentOrgCode());
        job.setIconId(1L);
        // Applies the entity's values to rows matching unique id, tenant and org; the result is
        // not checked, so no error is raised when nothing matches, and the cache is still cleared.
        update(job, updateWrapper);
        clearRedisAllJobName(Context.getCurrentOrgCode(), Context.getCurrentTenantId());
    }

    @Override
    public ApiJobEntity getByUniqueId(ApiV3BpJobIdReq apiV3BpJobIdReq) {
        // Unlike the delete lookup, this one also requires deleted flag "0"; it returns null when
        // no such job exists.
        LambdaQueryWrapper<ApiJobEntity> lqw = new QueryWrapper<ApiJobEntity>().lambda().
                eq(ApiJobEntity::getUniqueId,apiV3BpJobIdReq.getUniqueId()).
                eq(ApiJobEntity::getTenentId, Context.getCurrentTenantId()).
                eq(ApiJobEntity::getOrgCode, Context.getCurrentOrgCode()).
                eq(ApiJobEntity::getDeleted,"0");
        return apiV3JobMapper.selectOne(lqw);
    }

    private void checkNameRepeat(ApiJobEntity newJob) {
        LambdaQueryWrapper<ApiJobEntity> lqw = new QueryWrapper<ApiJobEntity>().lambda().
                eq(ApiJobEntity::getName,newJob.getName()).ne(ApiJobEntity::getUniqueId, newJob.getUniqueId()).
                eq(ApiJobEntity::getTenentId, Context.getCurrentTenantId()).
                eq(ApiJobEntity::getOrgCode, Context.getCurrentOrgCode());

        List<ApiJobEntity> list = list(lqw);
        if (!CollectionUtils.isEmpty(list)) {
            throw ServiceExceptionUtil.exception(ApiErrorCodeConstants.API_EXISTED, "岗位名称 [" + newJob.getName() + "] 已存在");
        }
    }
}
