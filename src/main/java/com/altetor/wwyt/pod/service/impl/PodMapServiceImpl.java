/*
 * Handles map uploads and the stored map type for a tenant and org. Each uploaded zip is saved
 * under a directory built from savePath, the tenant id, the org code and the map type, then
 * checked for a marker entry, unzipped in place, and finally the map type is persisted. getMapType
 * serves the type through a Redis cache and stores "-1" when no row exists. setMapType deletes
 * that cache key after saving, so the next read reloads it. Uploads and saves take tenant and org
 * from Context, while the read methods take them as parameters.
 */
package com.altetor.wwyt.pod.service.impl;

import cn.hutool.core.text.StrFormatter;

import com.altetor.wwyt.common.util.JsonUtil;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.entity.PodMapEntity;
import com.altetor.wwyt.pod.exception.PodBizException;
import com.altetor.wwyt.pod.redis.PodRedisKeyUtil;
import com.altetor.wwyt.pod.repository.PodMapDao;
import com.altetor.wwyt.pod.service.PodMapService;
import com.altetor.wwyt.pod.util.FileOperateUtil;
import com.altetor.wwyt.pod.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import javax.transaction.Transactional;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

@Service
@Transactional
public class PodMapServiceImpl implements PodMapService {
    private static final Logger log = LoggerFactory.getLogger(PodMapServiceImpl.class);

    @Autowired
    private PodMapDao dao;

    @Value("${wwyt.mapfile.upload.dir}")
    private String savePath;

    @Autowired
    private RedissonClient redissonClient;

    @Override
    public void mapUpload(String mapType, MultipartHttpServletRequest multipartRequest) {
        multipartRequest.getFileMap();
        Iterator<String> it = multipartRequest.getFileNames();
        while (it.hasNext()) {
            long startTime = System.currentTimeMillis();


            //上传的文件
            MultipartFile mf = multipartRequest.getFile(it.next().toString());
            if (mf != null) {

                // The suffix check is case-sensitive and needs no dot, so "m.ZIP" is rejected.
                String fileName = baseName(mf.getOriginalFilename());
                if (!fileName.endsWith("zip")){
                    throw new PodBizException("地图文件不是zip压缩包类型");
                }
                String path = null;
                // With savePath "/data", tenant 7 and org "A1", a "2d" upload goes to
                // "/data/7/A1/2d/default/" and any other type, such as "3d", goes to
                // "/data/7/A1/3d/".
                if ("2d".equals(mapType)) {
                    path = savePath + "/" + Context.getCurrentTenantId() + "/" + Context.getCurrentOrgCode() + "/" + mapType + "/default/";
                } else {
                    path = savePath + "/" + Context.getCurrentTenantId() + "/" + Context.getCurrentOrgCode() + "/" + mapType + "/";
                }

                File file = new File(path);
                if (!file.exists()) {
                    // mkdirs also creates any missing parent directories.
                    file.mkdirs();
                }

                File fileToSave = new File(path, fileName);
                // A failed transfer is only printed; checkZip then decides what to do with
                // whatever file is on disk.
                try {
                    mf.transferTo(fileToSave);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // 校验上传的地图文件是否正确
                boolean flag = checkZip(mapType, path + fileName);
                if(!flag){
                    if("2d".equals(mapType)){
                        FileUtil.deleteFile(path + fileName);
                        throw new PodBizException("上传解压后的2D文件校验失败,请重新上传正确的地图类型");
                    }else{
                        FileUtil.deleteFile(path + fileName);
                        throw new PodBizException("上传解压后的3D文件校验失败,请重新上传正确的地图类型");
                    }
                }

                long endTime = System.currentTimeMillis();
                log.info("地图上传时间：" + (endTime - startTime) + "ms");

                try {
                    long unzipStart = System.currentTimeMillis();
                    // Unzips into the same directory that holds the zip; any failure is logged
                    // with the map type and path and rethrown as a PodBizException.
                    FileOperateUtil.unZipFiles(path + fileName, path, true);
                    long unzipEnd = System.currentTimeMillis();
                    log.info("地图解压时间：" + (unzipEnd - unzipStart) + "ms");
                } catch (Exception e) {
                    log.error(StrFormatter.format("地图解压失败:mapType={}, path={}", mapType, path + fileName), e);
                    throw new PodBizException("地图文件解压失败,请重新上传");
                }
                // Runs once for each uploaded file, and only after its unzip succeeded.
                setMapType(mapType);
            }
        }
    }

    /**
     * Keeps the text after the last '/' or '\\'; "dir/sub\\m.zip" gives "m.zip", and a name with
     * neither separator gives idx -1 and so comes back whole.
     */
    private static String baseName(String fileName) {
        int idx = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
        return fileName.substring(idx + 1);
    }

    /**
     * Returns true as soon as an entry's name, after its first "/", equals bundle.pbf for "2d" or
     * mapConfig.conf for any other type. "city/bundle.pbf" matches, and a root-level "bundle.pbf"
     * also matches because indexOf gives -1. "a/b/bundle.pbf" does not match, since it becomes
     * "b/bundle.pbf". A zip that cannot be opened returns false instead of throwing.
     */
    private boolean checkZip(String mapType, String path) {
        File f = new File(path);
        // A missing file reports length 0, so this throws only when the file does not exist.
        if (!f.exists() && f.length() <= 0) {
            throw new RuntimeException("要解压的文件不存在!");
        }
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(f, "UTF-8");
        } catch (IOException e) {
            log.error(StrFormatter.format("读取zipFile错误:mapType={}, path={}", mapType, path), e);
            return false;
        }
        Enumeration<ZipEntry> e = zipFile.getEntries();
        boolean flag = false;
        try {
            while (e.hasMoreElements()) {
                ZipEntry zipEnt = e.nextElement();
                zipEnt.setUnixMode(644);
                String gbkPath = zipEnt.getName();
                String substringPath = gbkPath.substring(gbkPath.indexOf("/") + 1);
                if ("2d".equals(mapType)) {
                    if ("bundle.pbf".equals(substringPath)) {
                        flag = true;
                        break;
                    }
                } else {
                    if ("mapConfig.conf".equals(substringPath)) {
                        flag = true;
                        break;
                    }
                }
            }
        } finally {
            // Closes the zip whether the loop breaks early, finishes or throws.
            ZipFile.closeQuietly(zipFile);
        }
        return flag;
    }

    @Override
    public PodMapEntity getMapSetting(Long tenantId, String orgCode) {
        PodMapEntity entity = dao.findByTenentIdAndOrgCode(tenantId, orgCode);
        if (entity != null) {
            return entity;
        }
        return null;
    }

    @Override
    public String getMapType(Long tenantId, String orgCode) {
        // Works as a cache-aside read. On a miss with a row present, its map type is cached for
        // one hour. With no row, "-1" is cached for 30 seconds and null is returned, so repeated
        // lookups for an unconfigured org skip the database until the marker expires.
        String mapTypeKey = PodRedisKeyUtil.getMapTypeKey(orgCode, tenantId);
        String val = (String)redissonClient.getBucket(mapTypeKey).get();
        if(StringUtil.isEmpty(val)){
            PodMapEntity entity = dao.findByTenentIdAndOrgCode(tenantId, orgCode);
            if(entity != null) {
                redissonClient.getBucket(mapTypeKey).set(entity.getMapType());
                redissonClient.getBucket(mapTypeKey).expire(1, TimeUnit.HOURS);
                return entity.getMapType();
            } else {
                redissonClient.getBucket(mapTypeKey).set("-1");
                redissonClient.getBucket(mapTypeKey).expire(30, TimeUnit.SECONDS);
                return null;
            }
        }
        // The "-1" marker means a recent lookup found no row.
        if("-1".equals(val)){
            return null;
        }
        return val;
    }

    private void clearRedisCache(Long tenantId, String orgCode) {
        String mapTypeKey = PodRedisKeyUtil.getMapTypeKey(orgCode, tenantId);
        redissonClient.getBucket(mapTypeKey).delete();
    }

    @Override
    public void saveSetting(String mapType) {
        setMapType(mapType);
    }

    /**
     * "2d" maps to MAP_PSEUDO_3D and every other value, "3d" included, maps to MAP_3D; type keeps
     * the raw value that was passed in.
     */
    private void setMapType(String mapType) {
        PodMapEntity entity = dao.findByTenentIdAndOrgCode(Context.getCurrentTenantId(), Context.getCurrentOrgCode());
        //未配置过则新建，有记录则重置地图配置
        if (entity == null) {
            PodMapEntity podMapEntity = new PodMapEntity();
            podMapEntity.setBuildId(Context.getBuildId());
            podMapEntity.setType(mapType);
            if ("2d".equals(mapType)) {
                podMapEntity.setMapType("MAP_PSEUDO_3D");
            } else {
                podMapEntity.setMapType("MAP_3D");
            }
            dao.save(podMapEntity);
            log.info("保存地图配置成功" + JsonUtil.toJson(podMapEntity));
        } else {
            entity.setType(mapType);
            if ("2d".equals(mapType)) {
                entity.setMapType("MAP_PSEUDO_3D");
            } else {
                entity.setMapType("MAP_3D");
            }
            dao.save(entity);
            log.info("更新地图配置成功" + JsonUtil.toJson(entity));
        }
        // Removes the cached type for the current tenant and org so getMapType reads the new row
        // instead of a value up to an hour old.
        clearRedisCache(Context.getCurrentTenantId(), Context.getCurrentOrgCode());
    }
}
