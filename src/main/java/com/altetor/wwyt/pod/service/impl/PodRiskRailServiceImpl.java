/*
 * Manages risk-area fences for the current building, where each fence is a stored row plus its
 * corner points and also a rail registered on an external map platform whose id is kept on the
 * row. Writes convert incoming longitude/latitude into the platform's planar coordinates through
 * the coord service. The converted points are used both to register the rail and to store the
 * point rows. Reads convert stored points back to longitude/latitude before returning them. An
 * edit deletes the old platform rail, its mirrored point records and the stored points, then
 * registers a new rail, so the open rail id changes on every update.
 */
package com.altetor.wwyt.pod.service.impl;

import com.google.common.collect.Lists;
import com.altetor.wwyt.api.controllers.controllerv2.vo.ApiV2PagePropertyDataVO;
import com.altetor.wwyt.api.exception.ApiV2ExceptionCodeMsg;
import com.altetor.wwyt.common.util.CollectionUtils;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.common.util.UpdateTool;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.controller.param.PodRiskRailDelParam;
import com.altetor.wwyt.pod.controller.param.PodRiskRailParam;
import com.altetor.wwyt.pod.controller.param.PodRiskRailQueryParam;
import com.altetor.wwyt.pod.dto.PointDto;
import com.altetor.wwyt.pod.dto.PointXYZDto;
import com.altetor.wwyt.pod.dto.SingleCardDto;
import com.altetor.wwyt.pod.entity.PodRiskRail;
import com.altetor.wwyt.pod.entity.PodRiskRailPoints;
import com.altetor.wwyt.pod.entity.PodSingleCard;
import com.altetor.wwyt.pod.exception.PodBizException;
import com.altetor.wwyt.pod.openapi.JsRailApi;
import com.altetor.wwyt.pod.repository.PodRiskRailDao;
import com.altetor.wwyt.pod.repository.PodRiskRailPointDao;
import com.altetor.wwyt.pod.repository.PodSingleCardDao;
import com.altetor.wwyt.pod.service.PodCoordService;
import com.altetor.wwyt.pod.service.PodRailPointsService;
import com.altetor.wwyt.pod.service.PodRiskRailService;
import com.altetor.wwyt.pod.util.AltetorCoord;
import com.altetor.wwyt.pod.util.LngLatCoord;
import com.altetor.wwyt.pod.util.PageData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.persistence.criteria.Predicate;
import javax.transaction.Transactional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * Spring service built by constructor injection; every collaborator is final and set once, so the
 * bean holds no state of its own beyond them.
 */
@Service
public class PodRiskRailServiceImpl implements PodRiskRailService {

    private static final Logger log = LoggerFactory.getLogger(PodRiskRailServiceImpl.class);
    /**
     * Stores fence rows and serves the name-per-building lookup, lookup by id and the paged
     * Specification queries.
     */
    private final PodRiskRailDao riskRailDao;
    /**
     * Stores corner points linked to a fence by riskRailId; writes and deletes go through that
     * key.
     */
    private final PodRiskRailPointDao riskRailPointDao;
    /**
     * Registers a rail on the open platform, returning its id, and removes locally mirrored rail
     * points by that open id.
     */
    private final PodRailPointsService podRailPointsService;
    /**
     * Single-card records linked to a fence; they block deletion and are listed in getInfo.
     */
    private final PodSingleCardDao singleCardDao;
    /**
     * Converts between longitude/latitude and platform points per building id, in both directions.
     */
    private final PodCoordService podCoordService;
    /**
     * Platform client used here only to delete a rail, authenticated as the context's
     * open-platform system user.
     */
    private final JsRailApi railApi;

    /**
     * API v2 entry point: it rejects input with ApiV2ExceptionCodeMsg codes 1702 and 1703. Because
     * rollbackOn is Exception, checked exceptions roll the database work back too, unlike the
     * default javax rule that covers only runtime exceptions and errors.
     */
    @Override
    @Transactional(rollbackOn = Exception.class)
    public void apiInsertOrUpdate(PodRiskRailParam podRiskRailParam) {
        PodRiskRail riskRail = podRiskRailParam.getPodRiskRail();
        List<PointXYZDto> points = podRiskRailParam.getPoints();
        // Every point is converted before the count check, and only X and Y go to the platform; Z
        // is kept solely for the stored point rows.
        List<PointDto> toOpenPoints = points.stream().map(p -> {
            PointDto pointDto = new PointDto();
            // 转坐标 点
            AltetorCoord altetorCoord = podCoordService.transformLngLat2JsPoint(Context.getBuildId(), p.getX(), p.getY());
            pointDto.setX(altetorCoord.getX());
            pointDto.setY(altetorCoord.getY());
            return pointDto;
        }).collect(Collectors.toList());
        // A fence needs at least three corners; with two points the call fails with code 1702
        // before any lookup or write.
        if (toOpenPoints.size() < 3) {
            throw new ApiV2ExceptionCodeMsg("error", 1702, "围栏点位少于三个");
        }
        // The building id always comes from the request context and overwrites whatever building
        // id the entity carried.
        String buildId = Context.getBuildId();
        String riskName = riskRail.getName();
        riskRail.setBuildId(buildId);
        // An id of 0 selects creation; any other value is taken as the id of an existing fence.
        Long id = riskRail.getId();
        // 0为新增
        if (0 == id) {
            //重名判断
            PodRiskRail nameCheck = riskRailDao.findByNameAndBuildId(riskName, buildId);
            // On create, a hit in the same building whose name equals the new name rejects the
            // request with code 1703.
            if (!StringUtils.isEmpty(nameCheck) && nameCheck.getName().equals(riskName)) {
                throw new ApiV2ExceptionCodeMsg("error", 1703, "该风险区域名已经存在");
            }
            // The platform rail is registered before the row is saved so that the returned open
            // rail id can be stored on the new row.
            String openRailId = podRailPointsService.addRailToOpen(riskRail.getBuildId(), riskRail.getFloorNo(),
                    riskName, "风险区域围栏添加", toOpenPoints);
            riskRail.setOpenRailId(openRailId);
            // save assigns the generated id, which each point row needs as its link, so the points
            // can only be built after this call.
            PodRiskRail reRiskRail = riskRailDao.save(riskRail);
            Long riskRailId = reRiskRail.getId();
            // Runs the same lng/lat-to-platform transform again for the stored copy, keeps the
            // caller's Z, and copies the fence name onto each point.
            List<PodRiskRailPoints> podRiskRailPoints = points.stream().map(a -> {
                PodRiskRailPoints railPoints = new PodRiskRailPoints();
                AltetorCoord altetorCoord = podCoordService.transformLngLat2JsPoint(Context.getBuildId(), a.getX(), a.getY());
                railPoints.setX(altetorCoord.getX());
                railPoints.setY(altetorCoord.getY());
                railPoints.setZ(a.getZ());
                railPoints.setRiskRailId(riskRailId);
                railPoints.setRiskRailName(reRiskRail.getName());
                return railPoints;
            }).collect(Collectors.toList());
            riskRailPointDao.saveAll(podRiskRailPoints);
        } else {
            //重名判断
            PodRiskRail nameCheck = riskRailDao.findByNameAndBuildId(riskName, buildId);
            // Another fence with the same name conflicts only when its id differs. Example:
            // updating fence 5 under its own name "A" passes, but if fence 6 is already named "A"
            // the call fails with 1703.
            if (null != nameCheck && nameCheck.getId() != id.longValue()) {
                throw new ApiV2ExceptionCodeMsg("error", 1703, "该风险区域名已经存在");
            }
            // 删除并添加其他
            // The API request carries no open rail id, so the old one is read from the stored row.
            String oldOpenRailId = riskRailDao.findById(id).map(PodRiskRail::getOpenRailId).orElse(null);
            // 删除图开放平台数据
            railApi.deleteRail(Context.getJsOpenSysUser(), riskRail.getBuildId(), oldOpenRailId);
            // Mirrored records under the old open id are cleared first, then the stored points for
            // this fence, so only the new point set remains afterwards.
            podRailPointsService.deleteByRailId(oldOpenRailId);
            riskRailPointDao.deleteByRiskRailId(id);
            //添加围栏数据
            String newOpenRailId = podRailPointsService.addRailToOpen(riskRail.getBuildId(), riskRail.getFloorNo(),
                    riskName, "风险区域围栏修改", toOpenPoints);
            // The entity now points at the freshly registered rail before it is merged with the
            // stored row.
            riskRail.setOpenRailId(newOpenRailId);
            // 主要是防止数据库有值被置空
            Optional<PodRiskRail> byId = riskRailDao.findById(riskRail.getId());
            if (byId.isPresent()) {
                PodRiskRail oldEntity = byId.get();
                UpdateTool.copyNullProperties(oldEntity, riskRail);
                riskRailDao.save(riskRail);
            }
            // New point rows take the id and name from the request, not from the saved entity.
            List<PodRiskRailPoints> podRiskRailPoints = points.stream().map(a -> {
                PodRiskRailPoints railPoints = new PodRiskRailPoints();
                AltetorCoord altetorCoord = podCoordService.transformLngLat2JsPoint(Context.getBuildId(), a.getX(), a.getY());
                railPoints.setX(altetorCoord.getX());
                railPoints.setY(altetorCoord.getY());
                railPoints.setZ(a.getZ());
                railPoints.setRiskRailId(id);
                railPoints.setRiskRailName(riskName);
                return railPoints;
            }).collect(Collectors.toList());
            riskRailPointDao.saveAll(podRiskRailPoints);
        }
    }

    /**
     * Same flow as apiInsertOrUpdate, but it fails with PodBizException and uses the default
     * rollback rule. On update, the old open rail id is read from the request entity, not from the
     * stored row, so the caller must send the current value.
     */
    @Override
    @Transactional
    public void insertOrUpdate(PodRiskRailParam podRiskRailParam) {
        PodRiskRail riskRail = podRiskRailParam.getPodRiskRail();
        List<PointXYZDto> points = podRiskRailParam.getPoints();
        List<PointDto> toOpenPoints = points.stream().map(p -> {
            PointDto pointDto = new PointDto();
            // 转坐标 点
            AltetorCoord altetorCoord = podCoordService.transformLngLat2JsPoint(Context.getBuildId(), p.getX(), p.getY());
            pointDto.setX(altetorCoord.getX());
            pointDto.setY(altetorCoord.getY());
            return pointDto;
        }).collect(Collectors.toList());
        // Fewer than three converted points, e.g. one or two, stop the call before any database or
        // platform work.
        if (toOpenPoints.size() < 3) {
            throw new PodBizException("围栏点位少于三个");
        }
        String buildId = Context.getBuildId();
        String riskName = riskRail.getName();
        riskRail.setBuildId(buildId);
        Long id = riskRail.getId();
        // 0为新增
        if (0 == id) {
            //重名判断
            PodRiskRail nameCheck = riskRailDao.findByNameAndBuildId(riskName, buildId);
            // On create, any fence found under this name in the building rejects the request.
            if (null != nameCheck) {
                throw new PodBizException("该风险区域名已经存在");
            }
            String openRailId = podRailPointsService.addRailToOpen(riskRail.getBuildId(), riskRail.getFloorNo(),
                    riskName, "风险区域围栏添加", toOpenPoints);
            riskRail.setOpenRailId(openRailId);
            PodRiskRail reRiskRail = riskRailDao.save(riskRail);
            Long riskRailId = reRiskRail.getId();
            List<PodRiskRailPoints> podRiskRailPoints = points.stream().map(a -> {
                PodRiskRailPoints railPoints = new PodRiskRailPoints();
                AltetorCoord altetorCoord = podCoordService.transformLngLat2JsPoint(Context.getBuildId(), a.getX(), a.getY());
                railPoints.setX(altetorCoord.getX());
                railPoints.setY(altetorCoord.getY());
                railPoints.setZ(a.getZ());
                railPoints.setRiskRailId(riskRailId);
                railPoints.setRiskRailName(reRiskRail.getName());
                return railPoints;
            }).collect(Collectors.toList());
            riskRailPointDao.saveAll(podRiskRailPoints);
        } else {
            //重名判断
                PodRiskRail nameCheck = riskRailDao.findByNameAndBuildId(riskName, buildId);
                // A same-name fence blocks the update only when it is a different row from the one
                // being edited.
                if (null != nameCheck && nameCheck.getId() != id.longValue()) {
                    throw new PodBizException("该风险区域名称已存在");
                }

            // 删除并添加其他
            String oldOpenRailId = riskRail.getOpenRailId();
            // 删除图开放平台数据
            railApi.deleteRail(Context.getJsOpenSysUser(), riskRail.getBuildId(), oldOpenRailId);
            // oldOpenRailId is taken from the request body here, so the platform deletion and the
            // cleanup of mirrored records act on whatever id the caller supplied.
            podRailPointsService.deleteByRailId(oldOpenRailId);
            riskRailPointDao.deleteByRiskRailId(id);
            //添加围栏数据
            String newOpenRailId = podRailPointsService.addRailToOpen(riskRail.getBuildId(), riskRail.getFloorNo(),
                    riskName, "风险区域围栏修改", toOpenPoints);
            riskRail.setOpenRailId(newOpenRailId);
            // 主要是防止数据库有值被置空
            Optional<PodRiskRail> byId = riskRailDao.findById(riskRail.getId());
            if (byId.isPresent()) {
                PodRiskRail oldEntity = byId.get();
                UpdateTool.copyNullProperties(oldEntity, riskRail);
                riskRailDao.save(riskRail);
            }
            List<PodRiskRailPoints> podRiskRailPoints = points.stream().map(a -> {
                PodRiskRailPoints railPoints = new PodRiskRailPoints();
                AltetorCoord altetorCoord = podCoordService.transformLngLat2JsPoint(Context.getBuildId(), a.getX(), a.getY());
                railPoints.setX(altetorCoord.getX());
                railPoints.setY(altetorCoord.getY());
                railPoints.setZ(a.getZ());
                railPoints.setRiskRailId(id);
                railPoints.setRiskRailName(riskName);
                return railPoints;
            }).collect(Collectors.toList());
            riskRailPointDao.saveAll(podRiskRailPoints);
        }
    }

    /**
     * Page numbers are 1-based for the caller. Filters left empty are skipped, and a failing query
     * is logged and answered with an empty page instead of an exception. Unlike findByPage, floor
     * numbers are returned unchanged.
     */
    @Override
    public ApiV2PagePropertyDataVO apiFindByPage(PodRiskRailQueryParam riskRailQueryParam) {
        String name = riskRailQueryParam.getRailName();
        String level = riskRailQueryParam.getLevel();
        // The intersection cast with Serializable makes the lambda serializable, with no change to
        // the query it builds.
        Specification<PodRiskRail> specification = (Specification<PodRiskRail> & Serializable) (root, query, cb) -> {
            List<Predicate> predicatesList = new ArrayList<>();
            if (StringUtil.notEmpty(name)) {
                // Substring match on the name: "tank" becomes the pattern "%tank%", and case
                // sensitivity depends on the database.
                Predicate p1 = cb.and(cb.like(root.get("name"), "%" + name + "%"));
                predicatesList.add(p1);
            }
            if (StringUtil.notEmpty(level)) {
                Predicate p2 = cb.and(cb.equal(root.get("level"), level));
                predicatesList.add(p2);
            }
            // The building filter applies only when the context has a build id; without one,
            // fences from every building can match.
            if (StringUtil.notEmpty(Context.getBuildId())) {
                Predicate p3 = cb.and(cb.equal(root.get("buildId"), Context.getBuildId()));
                predicatesList.add(p3);
            }
            // Ordering is added on the criteria query inside the spec, since this Pageable carries
            // no Sort.
            query.orderBy(cb.desc(root.get("createTime")));
            Predicate[] predicates = new Predicate[predicatesList.size()];
            // With no filters the array is empty and cb.and of nothing is a conjunction, so every
            // row matches.
            return cb.and(predicatesList.toArray(predicates));
        };
        // Converts to a 0-based index: page 1 with size 10 fetches rows 0 to 9.
        Pageable pageable = PageRequest.of(riskRailQueryParam.getPage() - 1, riskRailQueryParam.getSize());
        Page<PodRiskRail> pageList = null;
        try {
            pageList = riskRailDao.findAll(specification, pageable);
        } catch (Exception e) {
            log.error("风险分区查询异常 {}" + e);
            // The empty page keeps the requested pageable, so the response reports zero elements
            // and zero pages.
            pageList = Page.empty(pageable);
        }
        List<PodRiskRail> riskRails2 = pageList.getContent();
        List<PodRiskRailParam> podRiskRailParams = new ArrayList<>();
        if (!CollectionUtils.isEmpty(riskRails2)) {
            // Each entity is shallow-copied, so clearing the point list further down affects only
            // the copy, not the loaded entity.
            List<PodRiskRail> riskRails = Lists.newArrayList();
            riskRails2.forEach(riskRail1 -> {
                PodRiskRail podRiskRail = new PodRiskRail();
                BeanUtils.copyProperties(riskRail1, podRiskRail);
                riskRails.add(podRiskRail);
            });
            for (PodRiskRail riskRail : riskRails) {
                PodRiskRailParam podRiskRailParam = new PodRiskRailParam();
                List<PodRiskRailPoints> podRiskRailPoints = riskRail.getPodRiskRailPoints();
                // Stored planar points go back to longitude/latitude: X receives lng, Y receives
                // lat, and Z is passed through unchanged.
                List<PointXYZDto> pointXYZDtoList = podRiskRailPoints.stream().map(p -> {
                    LngLatCoord coord = podCoordService.transformJsPoint2LngLatPoint(Context.getBuildId(), p.getX(), p.getY());
                    PointXYZDto pointXYZDto = new PointXYZDto();
                    pointXYZDto.setX(coord.getLng());
                    pointXYZDto.setY(coord.getLat());
                    pointXYZDto.setZ(p.getZ());
                    return pointXYZDto;
                }).collect(Collectors.toList());
                // The raw planar point list is dropped from the returned entity; clients get
                // points only in the converted list.
                riskRail.setPodRiskRailPoints(null);
                podRiskRailParam.setPodRiskRail(riskRail);
                podRiskRailParam.setPoints(pointXYZDtoList);
                podRiskRailParams.add(podRiskRailParam);
            }
        }
        ApiV2PagePropertyDataVO dataVO = new ApiV2PagePropertyDataVO();
        dataVO.setContent(podRiskRailParams);
        // Echoes the caller's 1-based page number, not the 0-based index sent to the repository.
        dataVO.setPresentPage(riskRailQueryParam.getPage());
        dataVO.setTotalElements(pageList.getTotalElements());
        dataVO.setTotalPages(pageList.getTotalPages());
        return dataVO;
    }

    /**
     * Same filters as apiFindByPage, but built by chaining onto cb.conjunction() and sorted
     * through the Pageable. Query errors propagate to the caller here. Negative floor names are
     * rewritten for display.
     */
    @Override
    public PageData<PodRiskRailParam> findByPage(PodRiskRailQueryParam riskRailQueryParam) {
        String negativeFloor = "Floor-";
        int page1 = riskRailQueryParam.getPage() - 1;
        String name = riskRailQueryParam.getRailName();
        String level = riskRailQueryParam.getLevel();
        Sort sort1 = Sort.by(new Sort.Order(Sort.Direction.DESC, "createTime"));
        Pageable pageable = PageRequest.of(page1, riskRailQueryParam.getSize(), sort1);
        Specification<PodRiskRail> specification = (Specification<PodRiskRail> & Serializable) (root, criteriaQuery, cb) -> {
            Predicate p = cb.conjunction();
            if (StringUtil.notEmpty(name)) {
                p = cb.and(p, cb.like(root.get("name"), "%" + name + "%"));
            }
            if (StringUtil.notEmpty(level)) {
                p = cb.and(p, cb.equal(root.get("level"), level));
            }
            if (StringUtil.notEmpty(Context.getBuildId())) {
                p = cb.and(p, cb.equal(root.get("buildId"), Context.getBuildId()));
            }
            return p;
        };
        Page<PodRiskRail> all = riskRailDao.findAll(specification, pageable);
        List<PodRiskRail> riskRails2 = all.getContent();
        List<PodRiskRailParam> podRiskRailParams = new ArrayList<>();
        if (!CollectionUtils.isEmpty(riskRails2)) {
            List<PodRiskRail> riskRails = Lists.newArrayList();
            riskRails2.forEach(riskRail1 -> {
                //负楼层修改为B
                if (StringUtils.hasText(riskRail1.getFloorNo()) && riskRail1.getFloorNo().contains("Floor-")) {
                    riskRail1.setFloorNo(riskRail1.getFloorNo().replaceAll("-", "B"));
                }
                PodRiskRail podRiskRail = new PodRiskRail();
                BeanUtils.copyProperties(riskRail1, podRiskRail);
                riskRails.add(podRiskRail);
            });
            for (PodRiskRail riskRail : riskRails) {
                PodRiskRailParam podRiskRailParam = new PodRiskRailParam();
                List<PodRiskRailPoints> podRiskRailPoints = riskRail.getPodRiskRailPoints();
                // Each point is converted with the current context's build id, not with the
                // fence's stored buildId.
                List<PointXYZDto> pointXYZDtoList = podRiskRailPoints.stream().map(p -> {
                    // 转换为经纬度坐标
                    LngLatCoord coord = podCoordService.transformJsPoint2LngLatPoint(Context.getBuildId(), p.getX(), p.getY());
                    PointXYZDto pointXYZDto = new PointXYZDto();
                    pointXYZDto.setX(coord.getLng());
                    pointXYZDto.setY(coord.getLat());
                    pointXYZDto.setZ(p.getZ());
                    return pointXYZDto;
                }).collect(Collectors.toList());
                riskRail.setPodRiskRailPoints(null);
                podRiskRailParam.setPodRiskRail(riskRail);
                podRiskRailParam.setPoints(pointXYZDtoList);
                podRiskRailParams.add(podRiskRailParam);
            }
        }
        PageData<PodRiskRailParam> data = new PageData<>();
        data.setData(podRiskRailParams);
        // Length is the total match count across all pages, not the size of this page.
        data.setLength(all.getTotalElements());
        return data;
    }

    /**
     * An unknown id gives back an empty PodRiskRailParam with null fields rather than an error. A
     * found fence gets the same floor rewrite and point conversion as findByPage.
     */
    @Override
    public PodRiskRailParam findOne(Long id) {
        String negativeFloor = "Floor-";
        Optional<PodRiskRail> byId = riskRailDao.findById(id);
        PodRiskRailParam podRiskRailParam = new PodRiskRailParam();
        if (byId.isPresent()) {
            PodRiskRail riskRail2 = byId.get();
            //负楼层修改为B
            if (StringUtils.hasText(riskRail2.getFloorNo()) && riskRail2.getFloorNo().contains("Floor-")) {
                riskRail2.setFloorNo(riskRail2.getFloorNo().replaceAll("-", "B"));
            }
            PodRiskRail riskRail = new PodRiskRail();
            BeanUtils.copyProperties(riskRail2, riskRail);
            List<PodRiskRailPoints> podRiskRailPoints = riskRail.getPodRiskRailPoints();
            List<PointXYZDto> pointXYZDtoList = podRiskRailPoints.stream().map(p -> {
                //转换为经纬度
                LngLatCoord coord = podCoordService.transformJsPoint2LngLatPoint(Context.getBuildId(), p.getX(), p.getY());
                PointXYZDto pointXYZDto = new PointXYZDto();
                pointXYZDto.setX(coord.getLng());
                pointXYZDto.setY(coord.getLat());
                pointXYZDto.setZ(p.getZ());
                return pointXYZDto;
            }).collect(Collectors.toList());
            riskRail.setPodRiskRailPoints(null);
            podRiskRailParam.setPodRiskRail(riskRail);
            podRiskRailParam.setPoints(pointXYZDtoList);
        }
        return podRiskRailParam;
    }

    @Override
    @Transactional
    public void delBatch(PodRiskRailDelParam delParam) {
        List<Long> ids = delParam.getDelIds();
        // Ids are processed in order, so fences earlier in the list are already deleted when a
        // later bound fence stops the loop.
        for (Long id : ids) {
            // 判断其是否绑定单卡定位
            List<PodSingleCard> singleCards = singleCardDao.findByRiskRailId(id);
            // A single bound card is enough to block deletion of that fence.
            if (null != singleCards && singleCards.size() > 0) {
                throw new PodBizException("风险区域已被绑定，无法删除");
            }
            Optional<PodRiskRail> rail = riskRailDao.findById(id);
            // The platform rail and its mirrored records are removed before the local rows, using
            // the building and open id stored on the fence.
            railApi.deleteRail(Context.getJsOpenSysUser(), rail.get().getBuildId(), rail.get().getOpenRailId());
            podRailPointsService.deleteByRailId(rail.get().getOpenRailId());
            // 执行删除
            riskRailDao.deleteById(id);
            riskRailPointDao.deleteByRiskRailId(id);
        }
    }

    /**
     * Builds a summary of the fence together with its bound single cards; the fence's detail field
     * is returned as the url. An unknown id yields an empty dto.
     */
    @Override
    public SingleCardDto getInfo(Long id) {
        SingleCardDto singleCardDto = new SingleCardDto();
        Optional<PodRiskRail> byId = riskRailDao.findById(id);
        if (byId.isPresent()) {
            PodRiskRail riskRail = byId.get();
            // All cards linked to this fence are attached, and the list may be empty.
            List<PodSingleCard> byRiskRailId = singleCardDao.findByRiskRailId(id);
            singleCardDto.setId(riskRail.getId());
            singleCardDto.setUrl(riskRail.getDetail());
            singleCardDto.setName(riskRail.getName());
            singleCardDto.setLevel(riskRail.getLevel());
            singleCardDto.setCreatePerson(riskRail.getCreatePerson());
            singleCardDto.setSingleCards(byRiskRailId);
            singleCardDto.setFlag(riskRail.getFlag());
        }

        return singleCardDto;
    }

    /**
     * All six collaborators are required and assigned once; Spring supplies them at startup.
     */
    @Autowired
    public PodRiskRailServiceImpl(final PodRiskRailDao riskRailDao,
                                  final PodRiskRailPointDao riskRailPointDao,
                                  final PodRailPointsService podRailPointsService,
                                  final PodSingleCardDao singleCardDao,
                                  final PodCoordService podCoordService,
                                  final JsRailApi railApi) {
        this.riskRailDao = riskRailDao;
        this.riskRailPointDao = riskRailPointDao;
        this.podRailPointsService = podRailPointsService;
        this.singleCardDao = singleCardDao;
        this.podCoordService = podCoordService;
        this.railApi = railApi;
    }
}
