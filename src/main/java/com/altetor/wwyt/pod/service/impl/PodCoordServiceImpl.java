/*
 * Converts between the front-end map's pixel coordinates and WGS84 longitude/latitude, choosing a
 * 2D or 3D calibration by the map type configured for a tenant and organisation. The build-id
 * variant of pixel-to-lng/lat first resolves the build id to tenant and org code through the
 * licence service. It then gets the map type through the map service and the calibration through
 * the system config service, caching each step per build id. The reverse conversions repeat those
 * lookups on every call, one keyed by build id and one by the tenant and org of the current
 * Context. Whenever a lookup yields nothing, the result is the point (0, 0) instead of an
 * exception.
 */
package com.altetor.wwyt.pod.service.impl;

import cn.hutool.core.util.StrUtil;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.bean.TenentIdAndOrgCodeBean;
import com.altetor.wwyt.pod.controller.param.ThreeDMapCoorTransformParam;
import com.altetor.wwyt.pod.controller.param.TwoDMapCoorTransformParam;
import com.altetor.wwyt.pod.service.PodCoordService;
import com.altetor.wwyt.pod.service.PodLicenceService;
import com.altetor.wwyt.pod.service.PodMapService;
import com.altetor.wwyt.pod.service.PodSysConfigService;
import com.altetor.wwyt.pod.util.CoordUtil;
import com.altetor.wwyt.pod.util.AltetorCoord;
import com.altetor.wwyt.pod.util.LngLatCoord;
import com.altetor.wwyt.common.util.StringUtil;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PodCoordServiceImpl implements PodCoordService {
    private final static Logger log = LoggerFactory.getLogger(PodCoordServiceImpl.class);

    @Autowired
    private PodLicenceService podLicenceService;

    @Autowired
    private PodMapService podMapService;

    @Autowired
    private PodSysConfigService sysConfigService;
    
    /**
     * Map type value that selects the 3D calibration; any other non-empty type uses the 2D one.
     */
    private static final String THREE_MAP_TYPE = "MAP_3D";

    
    /**
     * Uses a caller-supplied 2D calibration, of which only minX and maxY enter the conversion; a
     * null calibration gives (0, 0).
     */
    @Override
    public LngLatCoord transformJsPoint2LngLatPointFor2D(TwoDMapCoorTransformParam TwodParam, int x, int y) {
        if (TwodParam != null) {
            return CoordUtil.altetorCoordToWGS84_2D(x, y, TwodParam.getMinX(), TwodParam.getMaxY());
        } else {
            return new LngLatCoord(0, 0);
        }
    }


    /**
     * Uses a caller-supplied 3D calibration made of two reference points, each given as left/top
     * offsets on the map plus its longitude and latitude; a null calibration gives (0, 0).
     */
    @Override
    public LngLatCoord transformJsPoint2LngLatPointFor3D(ThreeDMapCoorTransformParam threeDParam, int x, int y) {
        if (threeDParam != null) {
            return CoordUtil.altetorCoordToWGS84_3D(x, y, threeDParam.getPointOneToTheLeft(),
                    threeDParam.getPointOneToTheTop(), threeDParam.getPointOneLng(),
                    threeDParam.getPointOneLat(), threeDParam.getPointTowToTheLeft(),
                    threeDParam.getPointTowToTheTop(), threeDParam.getPointTowLng(),
                    threeDParam.getPointTowLat());
        } else {
            return new LngLatCoord(0, 0);
        }
    }

    
    /**
     * Each cache is keyed by build id and drops entries a fixed time after they were written:
     * tenant/org after one hour, map type and both calibrations after one minute. Configuration
     * changes therefore reach this method within about a minute.
     */
    private Cache<String, TenentIdAndOrgCodeBean> buildLicenceCache = CacheBuilder.newBuilder().expireAfterWrite(1, TimeUnit.HOURS).build();
    private Cache<String, String> buildMapTypeCache = CacheBuilder.newBuilder().expireAfterWrite(1, TimeUnit.MINUTES).build();
    private Cache<String, ThreeDMapCoorTransformParam> build3DMapConfigCache = CacheBuilder.newBuilder().expireAfterWrite(1, TimeUnit.MINUTES).build();
    private Cache<String, TwoDMapCoorTransformParam> build2DMapConfigCache = CacheBuilder.newBuilder().expireAfterWrite(1, TimeUnit.MINUTES).build();


    @Override
    public LngLatCoord transformJsPoint2LngLatPoint(final String buildId, final int x, final int y) {
        // Only successful lookups are cached. A missing licence, a tenant id of -1, an empty map
        // type or a missing calibration returns (0, 0) and is looked up again on the next call.
        TenentIdAndOrgCodeBean tenentIdAndOrgCode = buildLicenceCache.getIfPresent(buildId);
        if (tenentIdAndOrgCode == null) {
            tenentIdAndOrgCode = podLicenceService.findTenentIdAndOrgCode(buildId);
            if ((tenentIdAndOrgCode == null) || (tenentIdAndOrgCode.getTenentId() == -1L)) {
                return new LngLatCoord(0, 0);
            }
            buildLicenceCache.put(buildId, tenentIdAndOrgCode);
        }
        String mapType = buildMapTypeCache.getIfPresent(buildId);
        if (StrUtil.isEmpty(mapType)) {
            mapType = podMapService.getMapType(tenentIdAndOrgCode.getTenentId(), tenentIdAndOrgCode.getOrgCode());
            if (StringUtil.isEmpty(mapType)) {
                return new LngLatCoord(0, 0);
            }
            buildMapTypeCache.put(buildId, mapType);
        }

        // mapType is non-empty at this point, so equals is called on it directly; the calibration
        // matching the type is then taken from its cache or fetched.
        if (mapType.equals(THREE_MAP_TYPE)) {
            ThreeDMapCoorTransformParam threeDParam = build3DMapConfigCache.getIfPresent(buildId);
            if (null == threeDParam) {
                // The config service takes org code first and tenant id second, the reverse of the
                // map service's argument order.
                threeDParam = sysConfigService.get3DMapConfig(tenentIdAndOrgCode.getOrgCode(), tenentIdAndOrgCode.getTenentId());
                if (threeDParam == null) {
                    return new LngLatCoord(0, 0);
                }
                build3DMapConfigCache.put(buildId, threeDParam);
            }
            return CoordUtil.altetorCoordToWGS84_3D(x, y, threeDParam.getPointOneToTheLeft(),
                    threeDParam.getPointOneToTheTop(), threeDParam.getPointOneLng(),
                    threeDParam.getPointOneLat(), threeDParam.getPointTowToTheLeft(),
                    threeDParam.getPointTowToTheTop(), threeDParam.getPointTowLng(),
                    threeDParam.getPointTowLat());
        } else {
            TwoDMapCoorTransformParam TwodParam = build2DMapConfigCache.getIfPresent(buildId);
            if (null == TwodParam) {
                TwodParam = sysConfigService.get2DMapConfig(tenentIdAndOrgCode.getOrgCode(), tenentIdAndOrgCode.getTenentId());
                if (TwodParam == null) {
                    return new LngLatCoord(0, 0);
                }
                build2DMapConfigCache.put(buildId, TwodParam);
            }
            return CoordUtil.altetorCoordToWGS84_2D(x, y, TwodParam.getMinX(), TwodParam.getMaxY());
        }
    }

    /**
     * Unlike the pixel-to-lng/lat direction, nothing here is cached, so each call costs a licence
     * lookup, a map-type lookup and a calibration lookup.
     */
    @Override
    public AltetorCoord transformLngLat2JsPoint(final String buildId,
                                                final double lng, final double lat) {
        TenentIdAndOrgCodeBean tenentIdAndOrgCode = podLicenceService.findTenentIdAndOrgCode(buildId);
        if ((tenentIdAndOrgCode == null) || (tenentIdAndOrgCode.getTenentId() == -1L)) {
            return new AltetorCoord(0, 0);
        }
        String mapType = podMapService.getMapType(tenentIdAndOrgCode.getTenentId(), tenentIdAndOrgCode.getOrgCode());


        // Comparing from the constant means a null map type from the map service falls into the 2D
        // branch rather than returning early.
        if (THREE_MAP_TYPE.equals(mapType)) {
            ThreeDMapCoorTransformParam threeDParam = sysConfigService.get3DMapConfig(tenentIdAndOrgCode.getOrgCode(), tenentIdAndOrgCode.getTenentId());
            if (threeDParam == null) {
                return new AltetorCoord(0, 0);
            }
            return CoordUtil.lonLat2Mercator_3D(lng, lat, threeDParam.getPointOneToTheLeft(),
                    threeDParam.getPointOneToTheTop(), threeDParam.getPointOneLng(),
                    threeDParam.getPointOneLat(), threeDParam.getPointTowToTheLeft(),
                    threeDParam.getPointTowToTheTop(), threeDParam.getPointTowLng(),
                    threeDParam.getPointTowLat());
        } else {
            TwoDMapCoorTransformParam TwodParam = sysConfigService.get2DMapConfig(tenentIdAndOrgCode.getOrgCode(), tenentIdAndOrgCode.getTenentId());
            if (TwodParam == null) {
                return new AltetorCoord(0, 0);
            }

            return CoordUtil.lonLat2Mercator_2D(lng, lat, TwodParam.getMinX(), TwodParam.getMaxY());
        }
    }

    /**
     * Tenant and org come from the current Context instead of a build id, and the same (0, 0)
     * fallback applies when the calibration is missing.
     */
    @Override
    public AltetorCoord transformLngLatToJsPoint(final double lng, final double lat) {
        final String mapType = podMapService.getMapType(Context.getCurrentTenantId(), Context.getCurrentOrgCode());
        if (THREE_MAP_TYPE.equals(mapType)) {
            ThreeDMapCoorTransformParam threeDParam = sysConfigService.get3DMapConfig(Context.getCurrentOrgCode(),
                    Context.getCurrentTenantId());
            if (threeDParam == null) {
                return new AltetorCoord(0, 0);
            }
            return CoordUtil.lonLat2Mercator_3D(lng, lat, threeDParam.getPointOneToTheLeft(),
                    threeDParam.getPointOneToTheTop(), threeDParam.getPointOneLng(),
                    threeDParam.getPointOneLat(), threeDParam.getPointTowToTheLeft(),
                    threeDParam.getPointTowToTheTop(), threeDParam.getPointTowLng(),
                    threeDParam.getPointTowLat());
        } else {
            TwoDMapCoorTransformParam TwodParam = sysConfigService.get2DMapConfig(Context.getCurrentOrgCode(),
                    Context.getCurrentTenantId());
            if (TwodParam == null) {
                return new AltetorCoord(0, 0);
            }

            return CoordUtil.lonLat2Mercator_2D(lng, lat, TwodParam.getMinX(), TwodParam.getMaxY());
        }
    }
}
