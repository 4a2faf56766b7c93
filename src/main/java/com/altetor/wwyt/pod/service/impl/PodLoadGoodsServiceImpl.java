/*
 * Manages loading-goods records within the current tenant and org, both read from Context for the
 * name checks and the lookups. Creating or updating goods first counts rows with the same name in
 * that tenant and org and throws code 40001 if any exist, which keeps names unique in that scope.
 * Deletion is refused with code 40003 while the visit DAO returns any record for the goods id.
 * Writes run in transactions that roll back on any exception, and every read returns only rows of
 * the current tenant and org.
 */
package com.altetor.wwyt.pod.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.altetor.wwyt.common.exception.ServiceException;
import com.altetor.wwyt.common.util.CollectionUtils;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.entity.PodLoadGoods;
import com.altetor.wwyt.pod.entity.PodVisitInOut;
import com.altetor.wwyt.pod.mapper.PodLoadGoodsMapper;
import com.altetor.wwyt.pod.repository.PodVisitInOutDao;
import com.altetor.wwyt.pod.service.PodLoadGoodsService;
import com.altetor.wwyt.common.util.StringUtil;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class PodLoadGoodsServiceImpl extends ServiceImpl<PodLoadGoodsMapper, PodLoadGoods> implements PodLoadGoodsService {

    /**
     * Used directly for the name counts and the single-row lookups; save, updateById, removeById
     * and list come from ServiceImpl.
     */
    @Autowired
    private PodLoadGoodsMapper mapper;

    @Autowired
    private PodVisitInOutDao podVisitInOutDao;


    @Override
    @Transactional(rollbackFor = Exception.class)
    public void saveGoods(PodLoadGoods goods) {
        // Stamps the caller's tenant and org onto the entity before the check, so the saved row
        // lands in the same scope that the duplicate count searches.
        goods.setTenantId(Context.getCurrentTenantId());
        goods.setOrgCode(Context.getCurrentOrgCode());
        LambdaQueryWrapper<PodLoadGoods> nameQW = new QueryWrapper<PodLoadGoods>().lambda()
                                                                                  .eq(PodLoadGoods::getLoadGoodsName, goods.getLoadGoodsName())
                                                                                  .eq(PodLoadGoods::getTenantId, Context.getCurrentTenantId())
                                                                                  .eq(PodLoadGoods::getOrgCode, Context.getCurrentOrgCode());
        Integer nameCount = mapper.selectCount(nameQW);
        // Example: saving a second goods named "A" in the same tenant and org gives nameCount 1
        // and aborts before save, while the same name in another org counts 0 and is allowed.
        if (nameCount > 0) {
            throw new ServiceException(40001L, "装载货物名称已存在: [ " + goods.getLoadGoodsName() + " ]");
        }
        save(goods);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void updateGoods(PodLoadGoods goods) {
        // An id is required because the duplicate check excludes the row being edited by it and
        // updateById locates the row by it.
        if (StringUtil.isEmpty(goods.getId())) {
            throw new ServiceException(40002L, "id不能为空");
        }
        // The ne on id lets a row keep its own name: saving goods x under its current name counts
        // 0, while taking the name of another row counts 1 and throws 40001.
        LambdaQueryWrapper<PodLoadGoods> nameQW = new QueryWrapper<PodLoadGoods>().lambda()
                                                 .eq(PodLoadGoods::getLoadGoodsName, goods.getLoadGoodsName())
                                                 .ne(PodLoadGoods::getId, goods.getId())
                                                 .eq(PodLoadGoods::getTenantId, Context.getCurrentTenantId())

                                                 .eq(PodLoadGoods::getOrgCode, Context.getCurrentOrgCode());
        Integer nameCount = mapper.selectCount(nameQW);
        if (nameCount > 0) {
            throw new ServiceException(40001L, "装载货物名称已存在: [ " + goods.getLoadGoodsName() + " ]");
        }
        // Tenant and org are not stamped onto the entity here; they only narrow the duplicate
        // check.
        updateById(goods);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void deleteGoods(String id) {
        if (StringUtil.isEmpty(id)) {
            throw new ServiceException(40002L, "id不能为空");
        }
        // The reference lookup must run before removeById; only an empty result lets the delete go
        // ahead.
        List<PodVisitInOut> byLoadGoodsId = podVisitInOutDao.findByLoadGoodsId(id);
        if (!CollectionUtils.isEmpty(byLoadGoodsId)) {
            throw new ServiceException(40003L, "该装载货物已有车辆使用");
        }
        removeById(id);
    }

    @Override
    public List<PodLoadGoods> queryList() {
        // Lists all goods of the current tenant and org, oldest creation time first.
        LambdaQueryWrapper<PodLoadGoods> eq = new QueryWrapper<PodLoadGoods>().lambda().eq(PodLoadGoods::getTenantId, Context.getCurrentTenantId())
                                                                              .eq(PodLoadGoods::getOrgCode, Context.getCurrentOrgCode())
                                                                              .orderByAsc(PodLoadGoods::getCreateTime);

        return list(eq);
    }

    @Override
    public PodLoadGoods findById(String id) {
        // This lookup is scoped by tenant and org, like the other reads here.
        LambdaQueryWrapper<PodLoadGoods> eq = new QueryWrapper<PodLoadGoods>().lambda().eq(PodLoadGoods::getId, id)
                                                                              .eq(PodLoadGoods::getTenantId, Context.getCurrentTenantId())
                                                                              .eq(PodLoadGoods::getOrgCode, Context.getCurrentOrgCode());
        // selectOne returns null when no row matches in this scope and fails if more than one
        // does.
        return mapper.selectOne(eq);
    }

    @Override
    public PodLoadGoods findByName(String name) {
        LambdaQueryWrapper<PodLoadGoods> eq = new QueryWrapper<PodLoadGoods>().lambda().eq(PodLoadGoods::getTenantId, Context.getCurrentTenantId())
                                                                              .eq(PodLoadGoods::getOrgCode, Context.getCurrentOrgCode())
                                                                              .eq(PodLoadGoods::getLoadGoodsName, name);
        // saveGoods and updateGoods reject duplicate names within a tenant and org, which is what
        // lets selectOne expect a single row here; no match gives null.
        return mapper.selectOne(eq);
    }
}
