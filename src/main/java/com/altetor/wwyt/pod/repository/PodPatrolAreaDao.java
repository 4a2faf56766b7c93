/*
 * Reads and writes patrol-area documents in MongoDB through MongoTemplate. Most queries are
 * limited to the current tenant and org code from Context and to live documents with deleteFlag 0.
 * Deletes are soft: they set deleteFlag to 1 and then pass the same ids to the point DAO. Each
 * area embeds its patrol points, so a point edit is copied into every live area that holds it.
 * Paged reads count all matches first, then apply a 1-based skip and limit with the newest
 * createTime first; one aggregation joins the path collection so that only areas used by some path
 * are listed.
 */
package com.altetor.wwyt.pod.repository;

import com.altetor.wwyt.bp.repository.BpDepartDao;
import com.altetor.wwyt.common.util.CollectionUtils;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.core.component.AuthorityScopeComponent;
import com.altetor.wwyt.core.component.SuperAdminCheckComponent;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.dto.CommonQueryDto;
import com.altetor.wwyt.pod.dto.PatrolAreaFindDto;
import com.altetor.wwyt.pod.dto.patrol.CountDO;
import com.altetor.wwyt.pod.entity.PodPatrolArea;
import com.altetor.wwyt.pod.entity.PodPatrolPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.aggregation.Aggregation;
import org.springframework.data.mongodb.core.aggregation.AggregationOperation;
import org.springframework.data.mongodb.core.aggregation.AggregationResults;
import org.springframework.data.mongodb.core.aggregation.LookupOperation;
import org.springframework.data.mongodb.core.aggregation.MatchOperation;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Component;

@Component
public class PodPatrolAreaDao {

    private static final Logger log = LoggerFactory.getLogger(PodPatrolAreaDao.class);

    @Autowired
    private MongoTemplate template;

    @Autowired
    private PodPatrolPointDao pointDao;

    @Autowired
    private AuthorityScopeComponent authorityScopeComponent;

    @Autowired
    private SuperAdminCheckComponent superAdminCheckComponent;

    @Autowired
    private BpDepartDao departDao;

    /**
     * Returns live areas in the current tenant and org that already use the given name, excluding
     * the area's own id so that an edit which keeps its name finds no clash; when the id is null,
     * every same-named live area is returned.
     */
    public List<PodPatrolArea> findAreaByName(PodPatrolArea patrolArea) {
        Query query=new Query(Criteria.where("id").ne(patrolArea.getId()).and("tenentId").is(Context.getCurrentTenantId()).and("orgCode").is(Context.getCurrentOrgCode()).and("patrolAreaName").is(patrolArea.getPatrolAreaName()));
        query.addCriteria(Criteria.where("deleteFlag").is(0));
        List<PodPatrolArea> list= template.find(query, PodPatrolArea.class);
        return list;
    }

    public PodPatrolArea insert(PodPatrolArea patrolArea) {
        PodPatrolArea insert = template.insert(patrolArea);
        return insert;
    }

    /**
     * Replaces the whole embedded point list of one area. Because this is an upsert, an id that
     * matches nothing creates a new document holding only that id and the list.
     */
    public void updateAreaPoint(PodPatrolArea patrolArea) {
        Update update = Update.update("podPatrolPoints",patrolArea.getPodPatrolPoints());
        Query query=new Query(Criteria.where("id").is(patrolArea.getId()));
        template.upsert(query,update,PodPatrolArea.class);
    }

    /**
     * Filters by the current tenant and org, the live flag and an optional keyword, lets the
     * super-admin component adjust the query, then returns one page plus the total match count.
     * pageNum and pageSize are unboxed, so both must be non-null.
     */
    public PatrolAreaFindDto findAll(CommonQueryDto queryDto) {
        Query query=new Query();
        query.addCriteria(Criteria.where("tenentId").is(Context.getCurrentTenantId()));
        query.addCriteria(Criteria.where("orgCode").is(Context.getCurrentOrgCode()));
        query.addCriteria(Criteria.where("deleteFlag").is(0));
        if (!StringUtil.isEmpty(queryDto.getKeyWord())) {
            // The keyword is quoted so that characters like '.' or '*' match literally, making
            // this a case-insensitive substring test: for keyword "a.b", only names containing
            // "a.b" match, not "axb".
            Pattern pattern = Pattern.compile("^.*" + Pattern.quote(queryDto.getKeyWord()) + ".*$", Pattern.CASE_INSENSITIVE);
            query.addCriteria(Criteria.where("patrolAreaName").regex(pattern));
        }
        superAdminCheckComponent.fixSuperAdminQuery(query);
        Integer pageNum = queryDto.getPageNum();
        Integer pageSize = queryDto.getPageSize();
        // Counted before skip and limit are added, so the total covers all matches rather than
        // just this page.
        int count = (int) template.count(query, PodPatrolArea.class);
        // pageNum is 1-based: pageNum 3 with pageSize 10 skips 20 documents and returns at most
        // the next 10.
        query.skip((pageNum - 1) * pageSize).limit(pageSize);
        query.with(Sort.by(Sort.Direction.DESC, "createTime"));
        List<PodPatrolArea> podPatrolAreas = template.find(query, PodPatrolArea.class);
            if(!CollectionUtils.isEmpty(podPatrolAreas)){
                // Fills departmentName with a separate department lookup for each returned area,
                // so a page of 10 areas makes 10 lookups.
                podPatrolAreas.forEach(e->{
                    Long departId = e.getDepartId();
                    String departName = departDao.findDepartNameById(departId);
                    e.setDepartmentName(departName);
                });
            }
        PatrolAreaFindDto areaFindDto=new PatrolAreaFindDto();
        areaFindDto.setTotalSize(count);
        areaFindDto.setList(podPatrolAreas);
        return areaFindDto;
    }

    public PodPatrolArea findOne(String id) {
        Query query=new Query(Criteria.where("id").is(id));
        PodPatrolArea one = template.findOne(query, PodPatrolArea.class);
        return one;
    }

    /**
     * The documents stay stored with deleteFlag 1, so queries that filter on deleteFlag 0 no
     * longer return them.
     */
    public void  delete(List<String> ids) {
        Query query=new Query(Criteria.where("id").in(ids));
        Update update=new Update();
        update.set("deleteFlag",1);
        template.updateMulti(query,update,PodPatrolArea.class);
        pointDao.deleteAreaId(ids);
    }

    /**
     * Overwrites every listed field with the incoming value, nulls included, so the caller must
     * pass a fully populated area. An unknown id creates a new document through the upsert.
     */
    public void update(PodPatrolArea patrolArea) {
        Query query=new Query(Criteria.where("id").is(patrolArea.getId()));
        Update update=new Update();
        update.set("departId", patrolArea.getDepartId());
        update.set("departmentName", patrolArea.getDepartmentName());
        update.set("checkLeastNum", patrolArea.getCheckLeastNum());
        update.set("patrolAreaName", patrolArea.getPatrolAreaName());
        update.set("leastNumLimit", patrolArea.getLeastNumLimit());
        update.set("checkStayTime", patrolArea.getCheckStayTime());
        update.set("stayTimeLimit", patrolArea.getStayTimeLimit());
        update.set("remark", patrolArea.getRemark());
        update.set("railDto", patrolArea.getRailDto());
        update.set("podPatrolPoints", patrolArea.getPodPatrolPoints());
        template.upsert(query,update,PodPatrolArea.class);
    }

    /**
     * Uses the same paging and count-before-page order as findAll, but is restricted to one
     * department and has no keyword, super-admin adjustment or department-name fill.
     */
    public PatrolAreaFindDto findByDeprtId(CommonQueryDto queryDto, Long departId) {
        Query query=new Query(Criteria.where("tenentId").is(Context.getCurrentTenantId()).and("orgCode").is(Context.getCurrentOrgCode()).and("departId").is(departId));
        query.addCriteria(Criteria.where("deleteFlag").is(0));
        Integer pageNum = queryDto.getPageNum();
        Integer pageSize = queryDto.getPageSize();
        int count = (int)template.count(query, PodPatrolArea.class);
        query.skip((pageNum - 1) * pageSize).limit(pageSize);
        query.with(Sort.by(Sort.Direction.DESC,"createTime"));
        List<PodPatrolArea> podPatrolAreas = template.find(query, PodPatrolArea.class);
        PatrolAreaFindDto areaFindDto=new PatrolAreaFindDto();
        areaFindDto.setTotalSize(count);
        areaFindDto.setList(podPatrolAreas);
        return areaFindDto;
    }

    /**
     * Matches live areas whose embedded point list contains an element with this point id, showing
     * which areas still use the point.
     */
    public List<PodPatrolArea> findPointIdUsed(String id) {
        Query query=new Query(Criteria.where("tenentId").is(Context.getCurrentTenantId()).and("orgCode").is(Context.getCurrentOrgCode()).and("podPatrolPoints.id").is(id));
        query.addCriteria(Criteria.where("deleteFlag").is(0));
        List<PodPatrolArea> areaList = template.find(query, PodPatrolArea.class);
        return areaList;
    }

    /**
     * Copies a point's editable fields into every live area of the current tenant and org that
     * embeds it, keeping those embedded copies in step with the point.
     */
    public void updateAreaSinglePoint(PodPatrolPoint entity) {
        Query query=new Query(Criteria.where("tenentId").is(Context.getCurrentTenantId()).and("orgCode").is(Context.getCurrentOrgCode()).and("podPatrolPoints.id").is(entity.getId()));
        query.addCriteria(Criteria.where("deleteFlag").is(0));
        Update update=new Update();
        // The positional $ refers to the first array element matched by podPatrolPoints.id in the
        // query, so only that point inside each area changes and the area's other points are left
        // alone.
        update.set("podPatrolPoints.$.patrolPointName", entity.getPatrolPointName());
        update.set("podPatrolPoints.$.patrolPointType", entity.getPatrolPointType());
        update.set("podPatrolPoints.$.remark", entity.getRemark());
        update.set("podPatrolPoints.$.patrolPointRails", entity.getPatrolPointRails());
        update.set("podPatrolPoints.$.beaconDTOS", entity.getBeaconDTOS());
        template.updateMulti(query, update, PodPatrolArea.class);
    }

    /**
     * Returns all live areas of the current tenant and org without paging; a department list for
     * which CollectionUtils.isEmpty is true adds no department filter, so every department
     * matches.
     */
    public List<PodPatrolArea> findAllAreas(List<Long> departIdList) {
        Query query=new Query();
        query.addCriteria(Criteria.where("tenentId").is(Context.getCurrentTenantId()));
        query.addCriteria(Criteria.where("orgCode").is(Context.getCurrentOrgCode()));
        query.addCriteria(Criteria.where("deleteFlag").is(0));
        if(!CollectionUtils.isEmpty(departIdList))
        {
            query.addCriteria(Criteria.where("departId").in(departIdList));
        }
        List<PodPatrolArea> pathList = template.find(query, PodPatrolArea.class);
        return pathList;
    }

    public PatrolAreaFindDto findUsedByPatrolPathPage(String orgCode, Long tenentId, Integer pageNum, Integer pageSize,
                                                      List<Long> departIdList) {
        // Joins each area to the paths whose patrolAreas array holds an element with the area's
        // _id and collects them in pod_patrol_path_docs. The lookup must run before the match,
        // because the match requires that array to be non-empty.
        LookupOperation lookupToLots = LookupOperation.newLookup()
                .from("pod_patrol_path")
                .localField("_id")
                .foreignField("patrolAreas._id")
                .as("pod_patrol_path_docs");
        //查询条件
        Criteria criteria = Criteria.where("deleteFlag").is(0)
                .and("orgCode").is(orgCode)
                .and("tenentId").is(tenentId)
                .and("pod_patrol_path_docs").not().size(0);

        // A null list means no department filter, while an empty list means no permitted
        // departments, so the empty list returns an empty page with total 0 before any query runs.
        if (!CollectionUtils.isEmpty(departIdList)) {
            criteria.and("departId").in(departIdList);
        } else if(departIdList != null && departIdList.size() == 0){
            PatrolAreaFindDto pathVo = new PatrolAreaFindDto();
            pathVo.setList(new ArrayList<>(0));
            pathVo.setTotalSize(0);
            return pathVo;
        }
        MatchOperation match = Aggregation.match(criteria);

        // 1.封装查询总条数的查询操作
        List<AggregationOperation> operations = new ArrayList<>();
        operations.add(lookupToLots);
        operations.add(match);
        // Grouping by _id yields one row per matched area, so the number of rows read below is the
        // number of matching areas; the count field in each row is not used.
        operations.add(Aggregation.group("_id").count().as("count"));

        Aggregation aggregationTotal = Aggregation.newAggregation(operations);

        AggregationResults<CountDO> resultTotal = template.aggregate(aggregationTotal, "pod_patrol_area", CountDO.class);

        int count = resultTotal.getMappedResults().size();

        //封装查询数据的操作
        List<AggregationOperation> queryOperations = new ArrayList<>();
        queryOperations.add(lookupToLots);
        queryOperations.add(match);
        queryOperations.add(Aggregation.sort(Sort.by(Sort.Direction.DESC, "createTime")));
        // Applies the same 1-based paging as findAll, placed after the sort so that pages follow
        // newest createTime first.
        queryOperations.add(Aggregation.skip((pageNum - 1) * pageSize));
        queryOperations.add(Aggregation.limit(pageSize));
        Aggregation query = Aggregation.newAggregation(queryOperations);
        AggregationResults<PodPatrolArea> queryData = template.aggregate(query, "pod_patrol_area", PodPatrolArea.class);
        List<PodPatrolArea> podPatrolAreas = queryData.getMappedResults();
        PatrolAreaFindDto pathVo = new PatrolAreaFindDto();
        pathVo.setList(podPatrolAreas);
        pathVo.setTotalSize(count);
        return pathVo;
    }

    /**
     * Uses the same scope and super-admin adjustment as findAll, but returns every match with no
     * paging, sort or department names.
     */
    public List<PodPatrolArea> findAllNoPage() {
        Query query=new Query();
        query.addCriteria(Criteria.where("tenentId").is(Context.getCurrentTenantId()));
        query.addCriteria(Criteria.where("orgCode").is(Context.getCurrentOrgCode()));
        query.addCriteria(Criteria.where("deleteFlag").is(0));
        superAdminCheckComponent.fixSuperAdminQuery(query);
        List<PodPatrolArea> podPatrolAreas = template.find(query, PodPatrolArea.class);
        return podPatrolAreas;
    }

}
