/*
 * Manages map taggings: named points on a building map that belong to an owner and may point at an
 * icon. addTagging checks that the name is unique within the building, tagging type and owner,
 * turns the given longitude and latitude into the building's x/y through PodCoordService, and
 * saves the row. updateTagging changes only name, remark and icon, never position or owner. query
 * filters taggings and attaches each one's icon image, read from the icon row's stored file path
 * and encoded as a data URI.
 */
package com.altetor.wwyt.modular.map.api.impl;

import static com.altetor.wwyt.common.exception.ServiceExceptionUtil.exception;
import static com.altetor.wwyt.modular.map.api.constant.MapErrorCodeConstants.TAGGING_NAME_EXISTS;
import static com.altetor.wwyt.modular.map.api.constant.MapErrorCodeConstants.TAGGING_NOT_EXISTS;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.altetor.wwyt.modular.map.api.IMapTaggingApiService;
import com.altetor.wwyt.modular.map.api.dto.MapTaggingAddDTO;
import com.altetor.wwyt.modular.map.api.dto.MapTaggingInfoDTO;
import com.altetor.wwyt.modular.map.api.dto.MapTaggingQueryDTO;
import com.altetor.wwyt.modular.map.api.dto.MapTaggingUpdateDTO;
import com.altetor.wwyt.modular.map.convert.MapTaggingConvert;
import com.altetor.wwyt.modular.map.dal.mysql.dataobject.MapIconDO;
import com.altetor.wwyt.modular.map.dal.mysql.dataobject.MapTaggingDO;
import com.altetor.wwyt.modular.map.service.IMapIconService;
import com.altetor.wwyt.modular.map.service.IMapTaggingService;
import com.altetor.wwyt.pod.service.PodCoordService;
import com.altetor.wwyt.pod.util.AltetorCoord;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.codec.binary.Base64;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Slf4j
public class MapTaggingApiServiceImpl implements IMapTaggingApiService {

    @Autowired
    private IMapTaggingService mapTaggingService;
    @Autowired
    private PodCoordService podCoordService;
    @Autowired
    private IMapIconService mapIconService;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void updateTagging(MapTaggingUpdateDTO updateDTO) {

        MapTaggingDO mapTaggingDO = mapTaggingService.getById(updateDTO.getId());

        if (ObjectUtil.isNull(mapTaggingDO)) {
            throw exception(TAGGING_NOT_EXISTS).setDetailMessage(JSON.toJSONString(updateDTO));
        }

        // The scope for the uniqueness check comes from the stored row, since building, type and
        // owner cannot change here; passing the row's own id keeps its current name from counting
        // as a clash.
        if (!mapTaggingService.checkNameUnique(mapTaggingDO.getBuildId(),
                mapTaggingDO.getTaggingType(),
                mapTaggingDO.getOwnerObject(),
                mapTaggingDO.getOwnerId(),
                updateDTO.getName(),
                updateDTO.getId())){

            throw exception(TAGGING_NAME_EXISTS);
        }

        // Only a non-empty name or remark and a non-null iconId overwrite stored values, so an
        // update cannot clear a field.
        if (StrUtil.isNotEmpty(updateDTO.getName())) mapTaggingDO.setName(updateDTO.getName());
        if (StrUtil.isNotEmpty(updateDTO.getRemark())) mapTaggingDO.setRemark(updateDTO.getRemark());
        if (updateDTO.getIconId() != null) mapTaggingDO.setIconId(updateDTO.getIconId());

        mapTaggingService.updateById(mapTaggingDO);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Long addTagging(MapTaggingAddDTO addDTO) {

        // The converted row still lacks x and y, which are filled in after the coordinate
        // transform.
        MapTaggingDO mapTaggingDO = MapTaggingConvert.INSTANCE.convert(addDTO);

        // Tagging type and owner type are passed as integer codes, so both must be non-null; null
        // as the excluded id lets every existing tagging in scope count.
        if (!mapTaggingService.checkNameUnique(addDTO.getBuildId(),
                addDTO.getTaggingType().getCode(),
                addDTO.getOwnerObject().getCode(),
                addDTO.getOwnerId(),
                addDTO.getName(),
                null)){

            throw exception(TAGGING_NAME_EXISTS);
        }

        // 坐标转换

        AltetorCoord altetorCoord = podCoordService.transformLngLat2JsPoint(addDTO.getBuildId(), addDTO.getLng().doubleValue(), addDTO.getLat().doubleValue());

        // x and y come from converting the longitude and latitude for this building; lng and lat
        // must be non-null for doubleValue.
        mapTaggingDO.setX(altetorCoord.getX());
        mapTaggingDO.setY(altetorCoord.getY());

        mapTaggingService.save(mapTaggingDO);
        // The id is the one assigned when the row is inserted.
        return mapTaggingDO.getId();
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void delTagging(List<Long> ids) {
        // Ids are removed as given, without first checking that they exist or that an icon or
        // owner still needs them.
        mapTaggingService.removeByIds(ids);
    }

    @Override
    public List<MapTaggingInfoDTO> query(MapTaggingQueryDTO queryDTO) {

        LambdaQueryWrapper<MapTaggingDO> lqw = new LambdaQueryWrapper<>();
        // Each filter applies only when its value is present; the enum values are guarded as well
        // because the argument is evaluated even when the condition is false.
        lqw.eq(StrUtil.isNotEmpty(queryDTO.getBuildId()), MapTaggingDO::getBuildId, queryDTO.getBuildId());
        lqw.eq(ObjectUtil.isNotNull(queryDTO.getTenantId()), MapTaggingDO::getTenantId, queryDTO.getTenantId());
        lqw.eq(StrUtil.isNotEmpty(queryDTO.getOrgCode()), MapTaggingDO::getOrgCode, queryDTO.getOrgCode());
        lqw.eq(ObjectUtil.isNotNull(queryDTO.getTaggingTypeEnum()), MapTaggingDO::getTaggingType,
                ObjectUtil.isNotNull(queryDTO.getTaggingTypeEnum()) ? queryDTO.getTaggingTypeEnum().getCode() : null);
        lqw.eq(ObjectUtil.isNotNull(queryDTO.getTaggingOwnerTypeEnum()), MapTaggingDO::getOwnerObject,
                ObjectUtil.isNotNull(queryDTO.getTaggingOwnerTypeEnum()) ? queryDTO.getTaggingOwnerTypeEnum().getCode() : null);
        lqw.eq(ObjectUtil.isNotNull(queryDTO.getTaggingOwnerId()), MapTaggingDO::getOwnerId, queryDTO.getTaggingOwnerId());
        List<MapTaggingDO> mapTaggingDOList = mapTaggingService.list(lqw);

        List<MapTaggingInfoDTO> result = MapTaggingConvert.INSTANCE.convert(mapTaggingDOList);

        // A tagging whose iconId is null or has no matching icon row gets a null icon in the loop
        // below.
        if (CollUtil.isNotEmpty(result)) {

            // 组装图标
            List<Long> iconIdList = result.parallelStream().map(MapTaggingInfoDTO::getIconId).collect(Collectors.toList());
            // The id list repeats an id when several taggings share an icon; one listByIds call
            // fetches all icons in a single query instead of one per tagging.
            List<MapIconDO> mapIconDOList = mapIconService.listByIds(iconIdList);
            // Icon ids are primary keys, so toMap sees no duplicate key.
            Map<Long, MapIconDO> iconIdMap = mapIconDOList.parallelStream().collect(Collectors.toMap(MapIconDO::getId, t -> t));

            result.forEach(t -> {
                MapIconDO mapIconDO = iconIdMap.get(t.getIconId());
                // Taggings that share an icon each read and encode the same file again.
                t.setIcon(mapIconDO == null ? null : encodeFile(mapIconDO.getPath()));
            });
        }

        return result;
    }

    private String encodeFile(String filePath) {
        try {

            File file = new File(filePath);

            // probeContentType may return null for an unknown type, giving a data:null prefix.
            String mimetype = Files.probeContentType(file.toPath());
            String fileEncoded = "data:" + mimetype + ";base64," + Base64.encodeBase64String(Files.readAllBytes(file.toPath()));

            return fileEncoded;
        } catch (Exception e) {
            log.warn("文件不存在：" + filePath);
            return null;
        }

    }
}
