/*
 * Manages icon records through MyBatis-Plus and converts between the DO and DTO forms with
 * BaseIconRepositoryConvert. Counting and listing apply the same visibility filter: icons owned by
 * the current org and tenant, plus shared icons whose org and tenant are both null. Delete, get
 * and save work by primary key or on a single DTO and do not apply that filter.
 */
package com.altetor.wwyt.core.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.altetor.wwyt.core.convert.BaseIconRepositoryConvert;
import com.altetor.wwyt.core.dto.BaseIconRepositoryDTO;
import com.altetor.wwyt.core.entity.BaseIconRepositoryDO;
import com.altetor.wwyt.core.mapper.BaseIconRepositoryMapper;
import com.altetor.wwyt.core.service.BaseIconRepositoryService;
import com.altetor.wwyt.core.support.Context;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 *  具体服务实现
 * </p>
 *
 */
@Service
public class BaseIconRepositoryServiceImpl extends ServiceImpl<BaseIconRepositoryMapper, BaseIconRepositoryDO> implements BaseIconRepositoryService {
    private static final Logger log = LoggerFactory.getLogger(BaseIconRepositoryServiceImpl.class);
    //查询Icon的数量
    @Override
    public int getIconNumber() {
        // 查询条件：组织标识与租户标识均与当前用户相同，或组织标识和租户标识都为空
        LambdaQueryWrapper<BaseIconRepositoryDO> baseIconRepositoryDOQuery = new QueryWrapper<BaseIconRepositoryDO>().lambda()
                .eq(BaseIconRepositoryDO::getOrgCode, Context.getCurrentOrgCode())
                .eq(BaseIconRepositoryDO::getTenantId, Context.getCurrentTenantId())
                .or(queryIsNull -> {
                    // The or group yields "org = ? AND tenant = ? OR (org IS NULL AND tenant IS
                    // NULL)". For example, with org "A1" and tenant 5, rows (A1,5) and (null,null)
                    // match, but (A1,null) does not, because both columns must be null together.
                    queryIsNull.isNull(BaseIconRepositoryDO::getOrgCode)
                            .isNull(BaseIconRepositoryDO::getTenantId);
                });

        // Uses the same condition as listIcon, so for the same context the count equals the size
        // of the list.
        return this.count(baseIconRepositoryDOQuery);
    }
    //查询所有图标
    @Override
    public List<BaseIconRepositoryDTO> listIcon() {
        // 查询条件：组织标识与租户标识均与当前用户相同，或组织标识和租户标识都为空
        LambdaQueryWrapper<BaseIconRepositoryDO> baseIconRepositoryDOQuery = new QueryWrapper<BaseIconRepositoryDO>().lambda()
                .eq(BaseIconRepositoryDO::getOrgCode, Context.getCurrentOrgCode())
                .eq(BaseIconRepositoryDO::getTenantId, Context.getCurrentTenantId())
                .or(queryIsNull -> {
                    // Duplicates the filter in getIconNumber; the two must change together or the
                    // count and the list will disagree.
                    queryIsNull.isNull(BaseIconRepositoryDO::getOrgCode)
                            .isNull(BaseIconRepositoryDO::getTenantId);
                });
        // The filtered DO rows are mapped to DTOs in a single call to the converter.
        List<BaseIconRepositoryDO> baseIconRepositoryDOList = this.list(baseIconRepositoryDOQuery);
        List<BaseIconRepositoryDTO> baseIconRepositoryDTOS = BaseIconRepositoryConvert.INSTANCE.ListBaseIconRepositoryDOTOListBaseIconRepositoryDTO(baseIconRepositoryDOList);
        return baseIconRepositoryDTOS;
    }
    // 删除图标指定id
    @Override
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
    public void deleteId(Integer id) {
        // The boolean result of removeById is ignored, so deleting an id that does not exist
        // completes silently.
        this.removeById(id);
    }
    // 根据主键 ID 查询
    @Override
    public BaseIconRepositoryDTO getId(Integer id) {
        // getById yields null when no row has this id, and that value is passed to the converter
        // as is.
        BaseIconRepositoryDO  baseIconRepositoryDO= this.getById(id);

        BaseIconRepositoryDTO baseIconRepositoryDTO = BaseIconRepositoryConvert.INSTANCE.BaseIconRepositoryDOTOBaseIconRepositoryDTO(baseIconRepositoryDO);
        return baseIconRepositoryDTO;
    }
    //保存图标
    @Override
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
    public void save(BaseIconRepositoryDTO baseIconRepositoryDTO) {
          // The DTO is converted to a DO before persisting, so fields the converter does not map
          // are not stored.
          BaseIconRepositoryDO baseIconRepositoryDO=  BaseIconRepositoryConvert.INSTANCE.BaseIconRepositoryDTOTOBaseIconRepositoryDO(baseIconRepositoryDTO);
          // This call takes a DO, so it resolves to the inherited ServiceImpl.save rather than
          // recursing into this DTO overload.
          this.save(baseIconRepositoryDO);
    }




}
