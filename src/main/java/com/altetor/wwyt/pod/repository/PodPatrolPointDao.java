/*
 * Reads and writes patrol point documents in MongoDB through MongoTemplate, scoping most queries
 * by tenant id and org code and hiding soft-deleted rows with deleteFlag 0. Scope comes either
 * from parameters or from the request Context, depending on the method. The two paging queries
 * count matches first, then apply skip, limit and a newest-first sort, and return the total with
 * the page. listPage also fills each point's department name through the relational department DAO
 * and rewrites basement floor labels in memory. Deletion is soft: points are flagged rather than
 * removed, and area links are cleared by setting patrolAreaId to null.
 */
package com.altetor.wwyt.pod.repository;

import com.altetor.wwyt.bp.repository.BpDepartDao;
import com.altetor.wwyt.common.util.CollectionUtils;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.core.component.AuthorityScopeComponent;
import com.altetor.wwyt.core.component.SuperAdminCheckComponent;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.dto.BeaconDTO;
import com.altetor.wwyt.pod.dto.CommonQueryDto;
import com.altetor.wwyt.pod.dto.PatrolPointQueryDto;
import com.altetor.wwyt.pod.dto.PointFindDto;
import com.altetor.wwyt.pod.dto.RailDto;
import com.altetor.wwyt.pod.entity.PodPatrolPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Component;

@Component
@Slf4j
@AllArgsConstructor(onConstructor = @__(@Autowired))
public class PodPatrolPointDao {

    private final AuthorityScopeComponent authorityScopeComponent;
    private final MongoTemplate mongoTemplate;

    private final SuperAdminCheckComponent superAdminCheckComponent;

    /**
     * Relational lookup that listPage uses to turn each point's departId into a display name.
     */
    private final BpDepartDao departDao;


    /**
     * Plain insert: it fails if a document with the same id already exists, unlike upsert below,
     * and it returns the saved entity with its generated id.
     */
    public PodPatrolPoint insert(PodPatrolPoint entity) {
        PodPatrolPoint insert =mongoTemplate.insert(entity);
        return insert;
    }

    /**
     * Used for name-uniqueness checks: returns live points in the given tenant and org whose name
     * equals the entity's name exactly, case included.
     */
    public List<PodPatrolPoint> findByName(Long tenentId, String orgCode, PodPatrolPoint entity) {
        Query query = new Query();
        query.addCriteria(Criteria.where("tenentId").is(tenentId));
        query.addCriteria(Criteria.where("orgCode").is(orgCode));
        query.addCriteria(Criteria.where("deleteFlag").is(0));
        query.addCriteria(Criteria.where("patrolPointName").is(entity.getPatrolPointName()));
        // When the entity already has an id it is an edit, so the point itself is excluded; for a
        // new point, every live point with the same name counts.
        if (!StringUtil.isEmpty(entity.getId())) {
            query.addCriteria(Criteria.where("id").ne(entity.getId()));
        }
        List<PodPatrolPoint> podPatrolPoints = mongoTemplate.find(query, PodPatrolPoint.class);
        return podPatrolPoints;
    }

    /**
     * Marker for basement floors; listPage turns the hyphens into B in any rail floor label that
     * contains it.
     */
    private static final String negativeFloor = "Floor-";

    public PointFindDto listPage(Long currentTenantId, String currentOrgCode, CommonQueryDto queryDto) {
        Query query = new Query();
        query.addCriteria(Criteria.where("tenentId").is(currentTenantId));
        query.addCriteria(Criteria.where("orgCode").is(currentOrgCode));
        query.addCriteria(Criteria.where("deleteFlag").is(0));
        // The keyword is quoted, so characters like . or * match literally, and the ^.*….*$
        // pattern makes this a case-insensitive substring search; an empty keyword adds no filter.
        if (!StringUtil.isEmpty(queryDto.getKeyWord())) {
            Pattern pattern = Pattern.compile("^.*" + Pattern.quote(queryDto.getKeyWord()) + ".*$", Pattern.CASE_INSENSITIVE);
            query.addCriteria(Criteria.where("patrolPointName").regex(pattern));
        }
        // Applied before both count and find so that the total and the page see the same criteria.
        superAdminCheckComponent.fixSuperAdminQuery(query);
        Integer pageNum = queryDto.getPageNum();
        Integer pageSize = queryDto.getPageSize();
        // Counted before skip and limit are set, so totalSize is the number of all matches and not
        // just this page.
        int count = (int) mongoTemplate.count(query, PodPatrolPoint.class);
        // pageNum is 1-based, and both values must be non-null to unbox: pageNum 3 with pageSize
        // 10 skips 20 documents and returns documents 21 to 30.
        query.skip((pageNum - 1) * pageSize).limit(pageSize);
        query.with(Sort.by(Sort.Direction.DESC, "createTime"));
        List<PodPatrolPoint> podPatrolPoints = mongoTemplate.find(query, PodPatrolPoint.class);
        if(!CollectionUtils.isEmpty(podPatrolPoints)){
            podPatrolPoints.forEach(e->{
                Long departId = e.getDepartId();
                // One department lookup per returned point, so a page of 10 costs 10 extra
                // queries.
                String departName = departDao.findDepartNameById(departId);
                e.setDepartmentName(departName);

                List<RailDto> patrolPointRails = e.getPatrolPointRails();
                if(!org.springframework.util.CollectionUtils.isEmpty(patrolPointRails)){
                    // Only rails whose floorNo contains Floor- are changed; the edit touches the
                    // returned objects and is not written back.
                    List<RailDto> collect = patrolPointRails.stream().filter(p -> p.getFloorNo().contains(negativeFloor)).collect(Collectors.toList());
                    collect.forEach(f->{
                        // replaceAll swaps every hyphen in the label, so Floor-1 becomes FloorB1.
                        f.setFloorNo(f.getFloorNo().replaceAll("-","B"));
                    });

                }
            });
        }
        PointFindDto pointFindDto = new PointFindDto();
        pointFindDto.setTotalSize(count);
        pointFindDto.setList(podPatrolPoints);
        return pointFindDto;
    }

    /**
     * Matches by current tenant, org and id; when nothing matches, MongoDB inserts a new document
     * holding these fields plus the query's equality fields.
     */
    public void upsert(PodPatrolPoint entity) {
        Query query = new Query();
        query.addCriteria(Criteria.where("tenentId").is(Context.getCurrentTenantId()));
        query.addCriteria(Criteria.where("orgCode").is(Context.getCurrentOrgCode()));
        query.addCriteria(Criteria.where("id").is(entity.getId()));
        Update update = new Update();
        update.set("departId", entity.getDepartId());
        update.set("departmentName", entity.getDepartmentName());
        update.set("patrolPointName", entity.getPatrolPointName());
        update.set("patrolPointType", entity.getPatrolPointType());
        update.set("remark", entity.getRemark());
        update.set("patrolPointRails", entity.getPatrolPointRails());
        update.set("beaconDTOS", entity.getBeaconDTOS());
        update.set("mustPatrol", entity.getMustPatrol());
        // createTime is overwritten as well, so on edits the caller must pass the stored value to
        // keep it.
        update.set("createTime", entity.getCreateTime());
        update.set("updateTime", entity.getUpdateTime());
        mongoTemplate.upsert(query, update, PodPatrolPoint.class, "pod_patrol_point");
    }

    /**
     * Soft delete by id with no tenant filter: every listed point gets deleteFlag 1, which the
     * deleteFlag 0 filters elsewhere then hide; an empty list matches nothing.
     */
    public void delete(List<String> ids) {
        Query query = new Query();
        query.addCriteria(Criteria.where("id").in(ids));
        Update update = new Update();
        update.set("deleteFlag", 1);
        mongoTemplate.updateMulti(query, update, PodPatrolPoint.class);
    }

    /**
     * Returns other live points that hold a beacon with the same uuid, major and minor. The array
     * conditions must all match the same element of beaconDTOS.
     */
    public List<PodPatrolPoint> checkBeaconBinded(String id,String deviceUuid, Integer major, Integer minor) {
        Query query = new Query();
        query.addCriteria(
                Criteria.where("id").ne(id)
                        .and("beaconDTOS").elemMatch(Criteria.where("deviceUuid").is(deviceUuid)
                        .and("major").is(major)
                        .and("minor").is(minor)));
        // There is no tenant or org filter, so a beacon bound in any tenant counts as taken.
        query.addCriteria(Criteria.where("deleteFlag").is(0));
        List<PodPatrolPoint> podPatrolPoints = mongoTemplate.find(query, PodPatrolPoint.class);
        return podPatrolPoints;
    }

    /**
     * Same count-then-page flow as listPage, but limited to one department, with tenant and org
     * taken from Context, no super-admin adjustment, and no department name or floor label
     * rewriting.
     */
    public PointFindDto findByDepartIdAndTenentIdAndOrgcode(PatrolPointQueryDto dto) {
        Query query = new Query();
        query.addCriteria(Criteria.where("tenentId").is(Context.getCurrentTenantId()));
        query.addCriteria(Criteria.where("orgCode").is(Context.getCurrentOrgCode()));
        query.addCriteria(Criteria.where("departId").is(dto.getDepartId()));
        query.addCriteria(Criteria.where("deleteFlag").is(0));
        // The type filters only when given; a null type returns points of every type.
        if (dto.getPatrolPointType() != null) {
            query.addCriteria(Criteria.where("patrolPointType").is(dto.getPatrolPointType()));
        }
        if (!StringUtil.isEmpty(dto.getKeyWord())) {
            Pattern pattern = Pattern.compile("^.*" + Pattern.quote(dto.getKeyWord()) + ".*$", Pattern.CASE_INSENSITIVE);
            query.addCriteria(Criteria.where("patrolPointName").regex(pattern));
        }
        Integer pageNum = dto.getPageNum();
        Integer pageSize = dto.getPageSize();
        int count = (int) mongoTemplate.count(query, PodPatrolPoint.class);
        query.skip((pageNum - 1) * pageSize).limit(pageSize);
        query.with(Sort.by(Sort.Direction.DESC, "createTime"));
        List<PodPatrolPoint> podPatrolPoints = mongoTemplate.find(query, PodPatrolPoint.class);
        PointFindDto pointFindDto = new PointFindDto();
        pointFindDto.setTotalSize(count);
        pointFindDto.setList(podPatrolPoints);
        return pointFindDto;
    }

    /**
     * Looks up by id alone, ignoring tenant, org and deleteFlag, so soft-deleted points are
     * returned too; it yields null when no document matches.
     */
    public PodPatrolPoint findId(String id) {
        Query query = new Query(Criteria.where("id").is(id));
        PodPatrolPoint one = mongoTemplate.findOne(query, PodPatrolPoint.class);
        return one;
    }

    /**
     * 巡更点绑定区域ID
     * @param e
     */
    public void updateAreaId(PodPatrolPoint e) {
        Update update = Update.update("patrolAreaId", e.getPatrolAreaId());
        Query query = new Query(Criteria.where("id").is(e.getId()));
        // Upsert by id only: if no point has that id, a new document holding just the id and
        // patrolAreaId is created.
        mongoTemplate.upsert(query, update, PodPatrolPoint.class);
    }

    /**
     * 巡更点绑定区域（区域删除点上的ID全删除）
     * @param ids
     */
    public void deleteAreaId(List<String> ids) {
        // Clears the area link on live points of the current tenant and org whose area is any of
        // the given ids.
        Query query = new Query(Criteria.where("patrolAreaId").in(ids));
        query.addCriteria(Criteria.where("tenentId").is(Context.getCurrentTenantId()));
        query.addCriteria(Criteria.where("orgCode").is(Context.getCurrentOrgCode()));
        query.addCriteria(Criteria.where("deleteFlag").is(0));
        // Setting null keeps the field present with a null value rather than removing it.
        Update patrolAreaId = new Update().set("patrolAreaId", null);
        mongoTemplate.updateMulti(query,patrolAreaId, PodPatrolPoint.class);
    }

    /**
     * Single-area form of deleteAreaId, with the same tenant, org and deleteFlag scope.
     */
    public void removeAreaId(String areaId) {
        Query query = new Query();
        query.addCriteria(Criteria.where("tenentId").is(Context.getCurrentTenantId()));
        query.addCriteria(Criteria.where("orgCode").is(Context.getCurrentOrgCode()));
        query.addCriteria(Criteria.where("patrolAreaId").is(areaId));
        query.addCriteria(Criteria.where("deleteFlag").is(0));
        Update update = new Update().set("patrolAreaId", null);
        mongoTemplate.updateMulti(query,update, PodPatrolPoint.class);
    }

    /**
     * Collects the beacons of every point of patrolPointType 1 in the tenant and org from Context,
     * soft-deleted points included, since deleteFlag is not filtered.
     */
    public List<BeaconDTO> findBindedIBeacons(String orgCode, Long tenentId) {
        Query query = new Query();
        query.addCriteria(Criteria.where("tenentId").is(Context.getCurrentTenantId()));
        query.addCriteria(Criteria.where("orgCode").is(Context.getCurrentOrgCode()));
        query.addCriteria(Criteria.where("patrolPointType").is(1));
        List<PodPatrolPoint> podPatrolPoints = mongoTemplate.find(query,PodPatrolPoint.class);
        if(!CollectionUtils.isEmpty(podPatrolPoints)){
            List<BeaconDTO> list = new ArrayList<>();
            podPatrolPoints.forEach(e->{
                List<BeaconDTO> beaconDTOS = e.getBeaconDTOS();
                // Beacons are appended in point order, so a beacon held by two points appears
                // twice.
                list.addAll(beaconDTOS);
            });
            return list;
        }
        // Returns null, not an empty list, when no point matches; matching points that have no
        // beacons still yield a list, which may be empty.
        return null;
    }


}
