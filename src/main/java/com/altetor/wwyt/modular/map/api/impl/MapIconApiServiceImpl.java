/*
 * Stores building map icons as image files on disk, with one database row per icon that holds the
 * file's absolute path, and reads them back as base64 data URIs. addIcon writes the file through
 * saveFile before saving the row. delIcon refuses to drop an icon still referenced by a tagging,
 * then removes the row and the file. query filters rows and inlines each image through encodeFile.
 * The stored path links row and file, so the absolute path saveFile returns is what delIcon
 * deletes and encodeFile reads.
 */
package com.altetor.wwyt.modular.map.api.impl;

import static com.altetor.wwyt.common.exception.ServiceExceptionUtil.exception;
import static com.altetor.wwyt.modular.map.api.constant.MapErrorCodeConstants.ICON_EXISTS;
import static com.altetor.wwyt.modular.map.api.constant.MapErrorCodeConstants.ICON_NOT_EXISTS;
import static com.altetor.wwyt.modular.map.api.constant.MapErrorCodeConstants.ICON_USED;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.google.common.collect.Lists;
import com.altetor.wwyt.common.exception.GlobalErrorCodeConstants;
import com.altetor.wwyt.modular.map.api.IMapIconApiService;
import com.altetor.wwyt.modular.map.api.dto.MapIconAddDTO;
import com.altetor.wwyt.modular.map.api.dto.MapIconInfoDTO;
import com.altetor.wwyt.modular.map.api.dto.MapIconQueryDTO;
import com.altetor.wwyt.modular.map.dal.mysql.dataobject.MapIconDO;
import com.altetor.wwyt.modular.map.dal.mysql.dataobject.MapTaggingDO;
import com.altetor.wwyt.modular.map.service.IMapIconService;
import com.altetor.wwyt.modular.map.service.IMapTaggingService;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.codec.binary.Base64;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;
import org.springframework.web.multipart.MultipartFile;

@Service
@Slf4j
public class MapIconApiServiceImpl implements IMapIconApiService {

    /**
     * Root folder for uploads; each building's icons go into a subfolder named by its buildId.
     */
    @Value("${wwyt.image.upload.dir}")
    private String uploadDir;
    @Autowired
    private IMapIconService mapIconService;
    @Autowired
    private IMapTaggingService mapTaggingService;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Long addIcon(MapIconAddDTO addDTO) {

        // The file is written to disk before the duplicate check, in a folder of the building's own.
        // A file with the same name is never replaced; such an upload is rejected as an existing
        // icon of this building.
        String path = "";
        try {
            path = saveFile(addDTO.getFile(), addDTO.getBuildId());

        } catch (FileAlreadyExistsException e) {
            // Raised by Files.copy in saveFile when a file with that name is already in the
            // building's folder.
            throw exception(ICON_EXISTS);
        } catch (IOException e) {
            // Any other I/O failure, including a file name rejected by saveFile's folder check,
            // becomes an upload error carrying the exception message.
            throw exception(GlobalErrorCodeConstants.FILE_UPLOAD_ERROR).setDetailMessage(e.getMessage());
        }

        // A false result from checkFileExists for this building and path is treated as a duplicate
        // icon.
        if (!mapIconService.checkFileExists(addDTO.getBuildId(), path)) {
            throw exception(ICON_EXISTS);
        }

        // The icon type is stored as its integer code, so the DTO's icon type must be non-null
        // here.
        MapIconDO mapIconDO = MapIconDO.builder()
                .buildId(addDTO.getBuildId())
                .tenantId(addDTO.getTenantId())
                .orgCode(addDTO.getOrgCode())
                .iconType(addDTO.getIconType().getCode())
                .path(path)
                .build();

        mapIconService.save(mapIconDO);

        // The id read after save is the one assigned when the row is inserted.
        return mapIconDO.getId();
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void delIcon(@NotNull Long id) {

        MapIconDO mapIconDO = mapIconService.getById(id);

        if (ObjectUtil.isNull(mapIconDO)) {
            throw exception(ICON_NOT_EXISTS).setDetailMessage("id=" + id);
        }

        // 检查图标是否有地点使用了
        LambdaQueryWrapper<MapTaggingDO> taggingLqw = new QueryWrapper<MapTaggingDO>().lambda().eq(MapTaggingDO::getIconId, id);
        // An icon still referenced by at least one tagging is refused before anything is removed.
        if (mapTaggingService.count(taggingLqw) > 0) {
            throw exception(ICON_USED);
        }

        // The row goes first and the file last: if the removal throws, the transaction rolls back
        // and the file is still on disk.
        mapIconService.removeById(id);

        // 删除文件
        File file = new File(mapIconDO.getPath());

        file.delete();

    }

    @Override
    public List<MapIconInfoDTO> query(MapIconQueryDTO queryDTO) {

        LambdaQueryWrapper<MapIconDO> lqw = new LambdaQueryWrapper<>();
        // Each filter is added only when its value is present; with every field empty, all icons
        // are returned.
        lqw.eq(StrUtil.isNotEmpty(queryDTO.getBuildId()), MapIconDO::getBuildId, queryDTO.getBuildId());
        lqw.eq(ObjectUtil.isNotNull(queryDTO.getTenantId()), MapIconDO::getTenantId, queryDTO.getTenantId());
        lqw.eq(StrUtil.isNotEmpty(queryDTO.getOrgCode()), MapIconDO::getOrgCode, queryDTO.getOrgCode());
        // The value is guarded too, because the argument is evaluated even when the condition is
        // false, and getCode on a null enum would throw.
        lqw.eq(ObjectUtil.isNotNull(queryDTO.getIconTypeEnum()), MapIconDO::getIconType,
                ObjectUtil.isNotNull(queryDTO.getIconTypeEnum()) ? queryDTO.getIconTypeEnum().getCode() : null);
        List<MapIconDO> mapIconDOList = mapIconService.list(lqw);
        List<MapIconInfoDTO> result = Lists.newArrayList();
        if (CollUtil.isNotEmpty(mapIconDOList)) {
            // Each icon becomes an id plus its image as a data URI; an unreadable file leaves
            // image null instead of failing the list.
            mapIconDOList.forEach(t -> result.add(MapIconInfoDTO.builder().id(t.getId()).image(encodeFile(t.getPath())).build()));
        }
        return result;
    }

    private String saveFile(MultipartFile multipartFile, String buildId) throws IOException {
        // A null buildId becomes an empty segment, so the folder is uploadDir itself.
        Path uploadPath = Paths.get(uploadDir, StrUtil.nullToEmpty(buildId));

        if (!Files.exists(uploadPath)) {
            Files.createDirectories(uploadPath);
        }

        // Example: uploadDir /data/img, buildId B1 and name a.png give /data/img/B1/a.png; the
        // name ../x.png normalizes to /data/img/x.png, which fails the check below and becomes an
        // IOException.
        Path filePath = uploadPath.resolve(StringUtils.cleanPath(multipartFile.getOriginalFilename())).normalize();
        // 文件名不能跳出上传目录
        if (!filePath.toAbsolutePath().startsWith(uploadPath.toAbsolutePath().normalize())) {
            throw new IOException("invalid file name");
        }
        // An existing file with the same name is not replaced, so a later upload with the same
        // original name fails instead of changing the image of an existing icon.
        Files.copy(multipartFile.getInputStream(), filePath);

        // This absolute path is what gets stored on the icon row.
        return filePath.toAbsolutePath().toString();
    }

    private String encodeFile(String filePath) {
        try {

            File file = new File(filePath);

            // probeContentType may return null when the type is unknown, and the prefix then reads
            // data:null.
            String mimetype = Files.probeContentType(file.toPath());
            String fileEncoded = "data:" + mimetype + ";base64," + Base64.encodeBase64String(Files.readAllBytes(file.toPath()));

            return fileEncoded;
        } catch (Exception e) {
            log.warn("文件不存在：" + filePath);
            return null;
        }

    }
}
