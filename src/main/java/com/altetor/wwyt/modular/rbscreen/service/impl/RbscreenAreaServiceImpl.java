/*
 * Validates and stores screen area records, lists the areas of one tenant, organisation and
 * screen, and merges style name/value pairs into an area's stored JSON style. saveOrUpdate checks
 * the request, converts it to the data object and hands it to the inherited MyBatis-Plus save.
 * updateStyle reads one row, merges the new pairs into its parsed style and writes the row back,
 * all in one transaction.
 */
package com.altetor.wwyt.modular.rbscreen.service.impl;

import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.altetor.wwyt.modular.rbscreen.convert.RbscreenAreaConvert;
import com.altetor.wwyt.modular.rbscreen.dal.mysql.dataobject.RbscreenAreaDO;
import com.altetor.wwyt.modular.rbscreen.dal.mysql.mapper.RbscreenAreaMapper;
import com.altetor.wwyt.modular.rbscreen.model.RbscreenAreaSaveOrUpdateReqDTO;
import com.altetor.wwyt.modular.rbscreen.model.RbscreenAreaStyleUpdateReqDTO;
import com.altetor.wwyt.modular.rbscreen.service.RbscreenAreaService;
import com.altetor.wwyt.pod.exception.PodBizException;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class RbscreenAreaServiceImpl extends ServiceImpl<RbscreenAreaMapper, RbscreenAreaDO> implements RbscreenAreaService {

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void saveOrUpdate(RbscreenAreaSaveOrUpdateReqDTO param) {
        // Tenant id and org code are required for both inserts and updates.
        if (ObjectUtil.isNull(param.getTenantId()) || StrUtil.isEmpty(param.getOrgCode())) {
            throw new PodBizException(400, "缺少必要信息：商户信息");
        }

        RbscreenAreaDO rbscreenAreaDO = RbscreenAreaConvert.INSTANCE.convert(param);
        // A present id marks an update, which must also carry a version. Inserts skip this check.
        if (ObjectUtil.isNotNull(rbscreenAreaDO.getId())){
            if (ObjectUtil.isNull(rbscreenAreaDO.getVersion())){
                throw new PodBizException(400, "缺少必要信息：版本号");
            }
        }
        // The entity argument selects the inherited ServiceImpl overload, not this method. It
        // inserts or updates by id.
        this.saveOrUpdate(rbscreenAreaDO);
    }

    @Override
    public List<RbscreenAreaDO> listAreas(Long tenantId, String orgCode, Integer screen) {
        LambdaQueryWrapper<RbscreenAreaDO> rbscreeanAreaLqw = new QueryWrapper<RbscreenAreaDO>().lambda();
        // The three equality conditions are ANDed, so only rows matching tenant, org code and
        // screen together are returned.
        rbscreeanAreaLqw.eq(RbscreenAreaDO::getTenantId, tenantId);
        rbscreeanAreaLqw.eq(RbscreenAreaDO::getOrgCode, orgCode);
        rbscreeanAreaLqw.eq(RbscreenAreaDO::getScreen, screen);
        return this.list(rbscreeanAreaLqw);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void updateStyle(Long areaId, List<RbscreenAreaStyleUpdateReqDTO> reqDTOS) {
        RbscreenAreaDO rbscreenAreaDO = this.getById(areaId);
        if (ObjectUtil.isNull(rbscreenAreaDO)){
            throw new PodBizException(400, "未找到相关红黑屏区域信息");
        }
        // 格式化原有样式
        JSONObject styleJsonObject = JSON.parseObject(rbscreenAreaDO.getStyle());
        // fastjson returns null when the stored style is null, so the merge starts from an empty
        // object.
        if (ObjectUtil.isNull(styleJsonObject)){
            styleJsonObject = new JSONObject();
        }
        // 更新最新样式
        JSONObject finalStyleJsonObject = styleJsonObject;
        // Style keys not named in the request are kept, and named ones are overwritten. For
        // example, {"color":"red","size":12} merged with [size=14] becomes
        // {"color":"red","size":14}. If a name repeats in the list, its last value wins.
        reqDTOS.forEach(item -> finalStyleJsonObject.put(item.getStyleName(), item.getStyleValue()));

        // 保存
        rbscreenAreaDO.setStyle(JSON.toJSONString(finalStyleJsonObject));
        // The whole entity read at the start of the method is written back, carrying the merged
        // style.
        this.updateById(rbscreenAreaDO);
    }

}
