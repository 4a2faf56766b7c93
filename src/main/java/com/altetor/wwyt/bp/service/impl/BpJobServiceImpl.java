/*
 * Keeps job (post) records for the current organisation and tenant, using the MyBatis-Plus base
 * service for the scoped list, add and update paths and the BpJobDao repository for lookups,
 * deletes and imports. Add and update both reject a name that another job in the same org and
 * tenant already holds. Add, update and delete each finish by deleting the Redis map of job names
 * for the current org and tenant. getAllJobNameMap rebuilds that map from the database whenever it
 * is missing or empty. Updates also push the new name, icon and alarm template onto users through
 * BaseUserService.
 */
package com.altetor.wwyt.bp.service.impl;

import cn.hutool.core.collection.CollUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.altetor.wwyt.bp.bean.BpJobNameBean;
import com.altetor.wwyt.bp.constant.BpJobErrorCodeConstants;
import com.altetor.wwyt.bp.convert.BpJobConvert;
import com.altetor.wwyt.bp.dto.BpJobListDTO;
import com.altetor.wwyt.bp.dto.BpJobSaveDTO;
import com.altetor.wwyt.bp.dto.BpJobUpdateDTO;
import com.altetor.wwyt.bp.entity.BpJob;
import com.altetor.wwyt.bp.entity.BpJobDO;
import com.altetor.wwyt.bp.mapper.BpJobMapper;
import com.altetor.wwyt.bp.repository.BpJobDao;
import com.altetor.wwyt.bp.service.BpJobService;
import com.altetor.wwyt.bp.vo.BpJobListVO;
import com.altetor.wwyt.common.exception.ServiceExceptionUtil;
import com.altetor.wwyt.common.util.SnowflakeIdUtil;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.core.bean.BpJobBatchImportBean;
import com.altetor.wwyt.core.constant.BaseUserErrorCodeConstants;
import com.altetor.wwyt.core.entity.BaseUser;
import com.altetor.wwyt.core.repository.BaseUserDao;
import com.altetor.wwyt.core.security.ShiroUser;
import com.altetor.wwyt.core.service.BaseUserService;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.entity.PodPersonTemplate;
import com.altetor.wwyt.pod.exception.PodBizException;
import com.altetor.wwyt.pod.repository.PodPersonTemplateDao;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.redisson.api.RMap;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

@Service
@Transactional(rollbackFor = Exception.class)
public class BpJobServiceImpl extends ServiceImpl<BpJobMapper, BpJobDO> implements BpJobService {

    private static final Logger log = LoggerFactory.getLogger(BpJobServiceImpl.class);

    @Autowired
    private BpJobDao dao;
    @Autowired
    private RedissonClient redissonClient;
    @Autowired
    private BaseUserService baseUserService;

    @Autowired
    private BaseUserDao baseUserDao;
    @Autowired
    private PodPersonTemplateDao personTemplateDao;

    /**
     * Any job row carrying the icon id counts, with no org or tenant filter, so a single match
     * from any org returns true.
     */
    @Override
    public boolean getIconWhetherUse(Integer iconId) {
        LambdaQueryWrapper<BpJobDO> queryWrapper = new QueryWrapper<BpJobDO>().lambda().eq(BpJobDO::getIconId, iconId);
        List<BpJobDO> baseUserDOList = list(queryWrapper);
        if(CollectionUtils.isEmpty(baseUserDOList)){
            return false;
        }
        return true;
    }

    @Override
    public List<BpJobListVO> listBpJob(BpJobListDTO bpJobListDTO) {
        // A blank filter becomes "" so the like condition matches every job with a non-null name
        // in the current org and tenant.
        if(!StringUtils.hasText(bpJobListDTO.getName())){
            bpJobListDTO.setName("");
        }
        LambdaQueryWrapper<BpJobDO> bpJobDOQuery = new QueryWrapper<BpJobDO>()
                .lambda()
                .eq(BpJobDO::getOrgCode, Context.getCurrentOrgCode())
                .eq(BpJobDO::getTenantId, Context.getCurrentTenantId())
                .like(BpJobDO::getName, bpJobListDTO.getName());
        List<BpJobDO> bpJobDOS = this.list(bpJobDOQuery);
        List<BpJobListVO> bpJobListVOS = BpJobConvert.INSTANCE.ListBpJobDOTOListBpJobListVO(bpJobDOS);

        return bpJobListVOS;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void add(BpJobSaveDTO bpJobSaveDTO) {
        LambdaQueryWrapper<BpJobDO> bpQueryWrapper = new QueryWrapper<BpJobDO>()
                .lambda()
                .eq(BpJobDO::getOrgCode, Context.getCurrentOrgCode())
                .eq(BpJobDO::getTenantId, Context.getCurrentTenantId())
                .eq(BpJobDO::getName, bpJobSaveDTO.getName());
        // getOne expects at most one row; the duplicate check below keeps names unique per org and
        // tenant, so only one can match.
        BpJobDO bpJobDone = (BpJobDO) this.getOne(bpQueryWrapper);

        // StringUtils.isEmpty on an object is true only for null, so any existing job with the
        // same name stops the insert.
        if(!StringUtils.isEmpty(bpJobDone)) {
            throw  ServiceExceptionUtil.exception(BpJobErrorCodeConstants.JOB_IS_EXIST);
        }

        BpJobDO bpJobDO = BpJobConvert.INSTANCE.BpJobSaveDTOTOBpJobDO(bpJobSaveDTO);
        // The Snowflake unique id is separate from the database primary key, and a new job always
        // starts with zero staff.
        bpJobDO.setUniqueId(SnowflakeIdUtil.generateId());
        bpJobDO.setStaffCount(0);
        this.save(bpJobDO);

        // 岗位名称变了清空岗位名称map
        clearRedisAllJobName(Context.getCurrentOrgCode(), Context.getCurrentTenantId());
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
    public void update(BpJobUpdateDTO bpJobUpdateDTO) {
        // The job must exist and belong to the caller's org and tenant, otherwise
        // JOB_DOES_NOT_EXIST is raised before any write.
        BpJobDO jobData = (BpJobDO)this.getById(bpJobUpdateDTO.getId());

        if(StringUtils.isEmpty(jobData)
                || !Objects.equals(jobData.getOrgCode(), Context.getCurrentOrgCode())
                || !Objects.equals(jobData.getTenantId(), Context.getCurrentTenantId())){
            throw  ServiceExceptionUtil.exception(BpJobErrorCodeConstants.JOB_DOES_NOT_EXIST);
        }

        LambdaQueryWrapper<BpJobDO> bpQueryWrapper = new QueryWrapper<BpJobDO>()
                .lambda()
                .eq(BpJobDO::getOrgCode, Context.getCurrentOrgCode())
                .eq(BpJobDO::getTenantId, Context.getCurrentTenantId())
                .eq(BpJobDO::getName, bpJobUpdateDTO.getName());
        BpJobDO bpJobDone = (BpJobDO) this.getOne(bpQueryWrapper);

        // Example: renaming job 5 to "Welder" while job 9 already holds that name finds job 9 and
        // throws JOB_IS_EXIST, while keeping job 5's own name finds job 5 itself and passes.
        if(bpJobDone == null) {
            // update时  如果岗位名变了 判断新岗位名在数据库是否已经存在
        }else  if (bpJobDone.getId().equals(jobData.getId())) {
            // 岗位名没变 或则岗位名变了但与其余数据不冲突
        } else {
            throw  ServiceExceptionUtil.exception(BpJobErrorCodeConstants.JOB_IS_EXIST);
        }

        BpJobDO bpJobDO = BpJobConvert.INSTANCE.BpJobUpdateDTOTOBpJobDO(bpJobUpdateDTO);

        // A logged-in user is required, and the check runs before updateById, so a missing user
        // leaves the row unchanged.
        ShiroUser currentUser = Context.getCurrentUser();
        if (StringUtils.isEmpty(currentUser)) {
            throw  ServiceExceptionUtil.exception(BaseUserErrorCodeConstants.USER_DOES_NOT_EXIST);
        }

        this.updateById(bpJobDO);

        // Users on this job get the new name and icon copied onto their own records, scoped to the
        // current org and tenant.
        baseUserService.updateJobIcon(bpJobDO.getId(), bpJobDO.getName(), bpJobDO.getIconId(), Context.getCurrentOrgCode(), Context.getCurrentTenantId());

        // When the template id is null, resetJobTemplate receives null for this job instead of an
        // id.
        if (StringUtils.isEmpty(bpJobDO.getPersonTemplateId())) {
            log.error("岗位无报警模板");
            baseUserService.resetJobTemplate(null, bpJobDO.getId());
        }else {
            baseUserService.resetJobTemplate(bpJobDO.getPersonTemplateId(), bpJobDO.getId());
        }

        // 岗位名称变了清空岗位名称map
        clearRedisAllJobName(Context.getCurrentOrgCode(), Context.getCurrentTenantId());
    }

    /**
     * Paging goes through the repository with no org or tenant condition.
     */
    @Override
    public Page<BpJob> findByPage(Pageable page) {
        return dao.findAll(page);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void delete(Long id) {
        // Any user still assigned to the job blocks the delete with a PodBizException, so no row
        // or cache entry changes.
        List<BaseUser> byJob = baseUserDao.findByJob(id);
        if (!com.altetor.wwyt.common.util.CollectionUtils.isEmpty(byJob)) {
            throw new PodBizException("该岗位下尚关联员工,不予删除");
        }
        dao.deleteById(id);

        // 岗位名称变了清空岗位名称map
        clearRedisAllJobName(Context.getCurrentOrgCode(), Context.getCurrentTenantId());
    }

    @Override
    public BpJob findById(Long id) {
        // A null id returns null rather than reaching the repository, and an unknown id also maps
        // to null.
        if (id == null) {
            return null;
        }
        return dao.findById(id).orElse(null);
    }


    /**
     * Example: org "A01" with tenant 3 gives the key "wwytBpAllJobName:A01:3".
     */
    private String getRedisAllJobNameKey(String orgCode, Long tenentId) {
        return "wwytBpAllJobName:" + orgCode +":" + tenentId;
    }

    private void clearRedisAllJobName(String orgCode, Long tenentId) {
        // The whole map is deleted rather than one entry, so the next getAllJobNameMap call
        // reloads every name.
        redissonClient.getMap(getRedisAllJobNameKey(orgCode, tenentId)).delete();
    }

    @Override
    public Map<Long, String> getAllJobNameMap(String orgCode, Long tenentId) {
        // A missing Redis map counts the same as an empty one: both trigger a reload from the
        // database.
        RMap<Object, Object> map = redissonClient.getMap(getRedisAllJobNameKey(orgCode, tenentId));
        Map<Long, String> result = Maps.newHashMap();
        if (map == null || map.size() == 0) {
            // The reload lists names through dao.getAllJobName(), which is called without the org
            // or tenant, then stores them under the org and tenant key.
            List<BpJobNameBean> allJobName = dao.getAllJobName();
            allJobName.forEach(bpJobNameBean -> {
                result.put(bpJobNameBean.getId(), bpJobNameBean.getName());
            });
            redissonClient.getMap(getRedisAllJobNameKey(orgCode, tenentId)).putAll(result);
            // The refilled map expires after 30 milliseconds, so most later calls read the
            // database again.
            redissonClient.getMap(getRedisAllJobNameKey(orgCode, tenentId)).expire(30, TimeUnit.MILLISECONDS);
        } else {
            Map<Object, Object> allMap = map.readAllMap();
            allMap.forEach((k, v) -> {
                // Keys are cast to String before parsing to Long, so the cached keys must read
                // back as numeric strings or the cast or parse throws.
                result.put(Long.parseLong((String)k), (String)v);
            });
        }
        return result;
    }

    @Override
    public List<BpJob> findAll() {
        return dao.findAll();
    }

    @Override
    public Long getIconId(Long id) {
        // Returns null both when the job is absent and when it has no icon.
        Optional<BpJob> byId = dao.findById(id);
        if(byId.isPresent()){
            BpJob bpJob = byId.get();
            return bpJob.getIconId();
        }
        return null;
    }

    @Override
    public void deletePersonTemplate(Long personTemplateId) {
        List<BpJob> bpJobs = dao.findByPersonTemplateId(personTemplateId);
        // Each job using the removed template has its template id cleared and is saved on its own.
        bpJobs.forEach(bpJob -> {
            bpJob.setPersonTemplateId(null);
            dao.save(bpJob);
        });
    }

    @Override
    public BpJob findByName(String jobName) {
        BpJob byName = dao.findByName(jobName);
        return byName;
    }

    @Override
    public void batchImport(List<BpJobBatchImportBean> list) {
        // Every row is mapped before saveAll, so one bad row throws before anything is written.
        List<BpJob> collect = list.stream().map(e -> {
            BpJob job = new BpJob();
            job.setName(e.getJobName());
            job.setDescription(e.getJobDescribe());
            job.setStaffCount(0);
            if (!StringUtil.isEmpty(e.getAlarmTemplateName())) {
                // A template name that matches nothing aborts the import with a PodBizException
                // naming that template.
                PodPersonTemplate template = personTemplateDao.findByPersonTemplateName(e.getAlarmTemplateName());
                if (template == null) {
                    throw new PodBizException("未查询到报警模板: " + e.getAlarmTemplateName());
                }
                Long id = template.getId();
                job.setPersonTemplateId(id);
            }
            // The icon id arrives as text; a null or non-numeric value throws
            // NumberFormatException and stops the import.
            job.setIconId(Long.parseLong(e.getIconId()));
            return job;
        }).collect(Collectors.toList());
        dao.saveAll(collect);
    }

    @Override
    public List<BpJob> listByIds(Set<Long> idList) {
        // A null or empty id set returns a new empty list without querying the repository.
        if (CollUtil.isEmpty(idList)) {
            return Lists.newArrayList();
        }
        return dao.findByIdList(idList);
    }
}
