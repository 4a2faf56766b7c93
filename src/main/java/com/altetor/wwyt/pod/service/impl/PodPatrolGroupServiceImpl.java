/*
 * Creates, edits, lists and deletes patrol groups, which are sets of users. Before a save or edit,
 * the group's name and its users are checked against the other groups. Edits are pushed into the
 * patrol paths that reference the group, and deletes are refused while any path still uses a
 * group. Two user-cascade methods report on, or adjust, the first group a user belongs to when
 * that user's department changes.
 */
package com.altetor.wwyt.pod.service.impl;

import com.altetor.wwyt.common.util.CollectionUtils;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.core.bean.BpUserListBean;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.dto.CommonQueryDto;
import com.altetor.wwyt.pod.dto.PatrolGroupFindDto;
import com.altetor.wwyt.pod.dto.PatrolGroupUserDto;
import com.altetor.wwyt.pod.dto.UserUpdateCheckDto;
import com.altetor.wwyt.pod.entity.PodPatrolGroup;
import com.altetor.wwyt.pod.entity.PodPatrolPath;
import com.altetor.wwyt.pod.exception.PodBizException;
import com.altetor.wwyt.pod.repository.PodPatrolGroupDao;
import com.altetor.wwyt.pod.repository.PodPatrolPathDao;
import com.altetor.wwyt.pod.service.PodPatrolGroupService;
import com.altetor.wwyt.pod.util.AssertUtil;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class PodPatrolGroupServiceImpl implements PodPatrolGroupService {
    private static final Logger log = LoggerFactory.getLogger(PodPatrolGroupServiceImpl.class);
    @Autowired private PodPatrolGroupDao dao;
    @Autowired private PodPatrolPathDao pathDao;

    @Override
    public void save(PodPatrolGroup entity) {
        // Both checks run before the tenant and organisation fields are set, so a duplicate name
        // or an already-bound user stops the insert.
        checkNameRepeat(entity);
        checkUserBinded(entity);
        entity.setTenentId(Context.getCurrentTenantId());
        entity.setOrgCode(Context.getCurrentOrgCode());
        entity.setCreateTime(LocalDateTime.now());
        entity.setDeleteFlag(0);
        dao.insert(entity);
    }

    @Override
    public void edit(PodPatrolGroup entity) {
        checkNameRepeat(entity);
        checkUserBinded(entity);
        entity.setUpdateTime(LocalDateTime.now());
        dao.upsert(entity);
        // Paths store group data of their own, so after the upsert they are updated with the
        // edited group.
        pathDao.updatePathGroups(entity);
    }

    @Override
    public PatrolGroupFindDto findAll(CommonQueryDto queryDto) {
        PatrolGroupFindDto all = dao.findAll(queryDto);
        return all;
    }

    @Override
    public PodPatrolGroup getOne(String id) {
        PodPatrolGroup one = dao.getOne(id);
        return one;
    }

    @Override
    public void delete(List<String> ids) {
        // All ids are checked before the batch delete, so one group still bound to a path blocks
        // deleting every id in the list.
        ids.forEach(e -> {
            PodPatrolGroup one = dao.getOne(e);
            List<PodPatrolPath> pathList = pathDao.findGroupUesd(e);
            if (!CollectionUtils.isEmpty(pathList)) {
                throw new PodBizException("巡更班组 [" + one.getGroupName() + "] 尚被巡更路线 [" + pathList.get(0).getPatrolPathName() + "] 绑定,不予删除!");
            }
        });
        dao.delete(ids);
    }

    @Override
    public PatrolGroupFindDto findByDepartId(CommonQueryDto queryDto, Long departId) {
        PatrolGroupFindDto list = dao.findByDeprtId(queryDto, departId);
        return list;
    }

    @Override
    public List<PodPatrolGroup> findByDepartId(List<Long> departIdList, String orgCode, Long tenentId) {
        return dao.find(orgCode, tenentId, departIdList);
    }

    @Override
    public PatrolGroupFindDto findAll(String orgCode, Long tenentId, int pageSize, int pageNum, List<Long> departIdList) {
        // An empty but non-null department list yields an empty page with total 0 and no DAO call.
        // A null list queries without a department filter.
        if (departIdList != null && departIdList.size() == 0) {
            PatrolGroupFindDto dto = new PatrolGroupFindDto();
            dto.setTotalSize(0);
            dto.setList(new ArrayList<>(0));
            return dto;
        }
        return dao.findByPage(orgCode, tenentId, pageSize, pageNum, departIdList);
    }

    @Override
    public PatrolGroupFindDto find(String id, Integer pageNum, Integer pageSize, List<Long> departIdList) {
        if (departIdList != null && departIdList.size() == 0) {
            PatrolGroupFindDto dto = new PatrolGroupFindDto();
            dto.setTotalSize(0);
            dto.setList(new ArrayList<>(0));
            return dto;
        }
        return dao.findByPage(id, pageNum, pageSize, departIdList);
    }

    @Override
    public void updateUserCascade(BpUserListBean entity) {
        // Only the first group found for the user is considered. When the user is that group's
        // only member, the change is refused. Otherwise the user is removed by id, so members [A,
        // B, C] with A changing become [B, C] and are upserted. An empty member list changes
        // nothing.
        List<PodPatrolGroup> userBinded = dao.findUserBinded(entity.getId(), null);
        if (CollectionUtils.isEmpty(userBinded)) {
            return;
        }
        PodPatrolGroup group = userBinded.get(0);
        List<PatrolGroupUserDto> groupUserDtos = group.getGroupUserDtos();
        if (groupUserDtos.size() == 1) {
            throw new PodBizException("该人员已经关联一个巡更班组，不能直接修改部门，请先到巡更班组取消该人员的关联");
        } else if (groupUserDtos.size() > 1) {
            List<PatrolGroupUserDto> excluedUpdateUsers = groupUserDtos.stream().filter(e -> !e.getId().equals(entity.getId())).collect(Collectors.toList());
            group.setGroupUserDtos(excluedUpdateUsers);
            //update
            dao.upsert(group);
        }
    }

    @Override
    public ResultBean checkUserCascade(BpUserListBean entity) {
        // Mirrors updateUserCascade without writing: binded is false when no group is found or its
        // member list is empty. Otherwise groupUserNum is the member count of the first group.
        UserUpdateCheckDto dto = new UserUpdateCheckDto();
        List<PodPatrolGroup> userBinded = dao.findUserBinded(entity.getId(), null);
        if (CollectionUtils.isEmpty(userBinded)) {
            dto.setBinded(false);
            return ResultBean.success(dto);
        }
        PodPatrolGroup group = userBinded.get(0);
        List<PatrolGroupUserDto> groupUserDtos = group.getGroupUserDtos();
        if (groupUserDtos.size() == 1) {
            dto.setBinded(true);
            dto.setGroupUserNum(1);
            return ResultBean.success(dto);
        } else if (groupUserDtos.size() > 1) {
            dto.setBinded(true);
            dto.setGroupUserNum(groupUserDtos.size());
            return ResultBean.success(dto);
        } else {
            dto.setBinded(false);
            return ResultBean.success(dto);
        }
    }

    //巡检班组名称是否重复
    private void checkNameRepeat(PodPatrolGroup entity) {
        // The name is trimmed before the blank check, so a name of only spaces is rejected. Any
        // group returned by findByName then counts as a duplicate.
        String trimName = entity.getGroupName().trim();
        AssertUtil.isTrue(StringUtil.isEmpty(trimName), "请检查巡更班组名称是否为空");
        List<PodPatrolGroup> list = dao.findByName(entity);
        if (!CollectionUtils.isEmpty(list)) {
            throw new PodBizException("巡检班组名称重复");
        }
    }

    //员工被其他班组绑定，不予添加
    private void checkUserBinded(PodPatrolGroup entity) {
        List<PatrolGroupUserDto> groupUserDtos = entity.getGroupUserDtos();
        groupUserDtos.forEach(e -> {
            // Each member is looked up together with this group's id. The first user found bound
            // elsewhere aborts the save or edit with that user's name.
            List<PodPatrolGroup> list = dao.findUserBinded(e.getId(), entity.getId());
            if (!CollectionUtils.isEmpty(list)) {
                throw new PodBizException("员工: " + e.getUserName() + "已被其他路线绑定");
            }
        });
    }

}
