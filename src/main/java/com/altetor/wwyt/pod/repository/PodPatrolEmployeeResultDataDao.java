/*
 * Writes and reads per-employee patrol result documents in MongoDB. Results for a path, date and
 * shift are removed and then inserted again in bulk. Reads return one employee's results within a
 * group for a set of dates, in time order.
 */
package com.altetor.wwyt.pod.repository;

import com.altetor.wwyt.common.util.CollectionUtils;
import com.altetor.wwyt.pod.entity.PodPatrolEmployeeResultData;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Component;

@Component
public class PodPatrolEmployeeResultDataDao {

    @Autowired
    private MongoTemplate template;

    /**
     * 批量插入
     */
    public void batchInsert(List<PodPatrolEmployeeResultData> employeeResultDataList){
        // Skips an empty list, so no insert call is made for it.
        if(!CollectionUtils.isEmpty(employeeResultDataList)){
            template.insertAll(employeeResultDataList);
        }
    }

    /**
     * 按路径、日期、班次删除，用以结果数据重新入库计算前的清理
     */
    public void delete(String patrolPathId, String patrolDate, String patrolTime){
        Query query = new Query();
        query.addCriteria(Criteria.where("pathId").is(patrolPathId).and("patrolDate").is(patrolDate)
                .and("patrolTime").is(patrolTime));
        template.remove(query, PodPatrolEmployeeResultData.class);

    }

    /**
     * 获取个人结果数据
     */
    public List<PodPatrolEmployeeResultData> find(Long empId, String groupId, List<String> dateList, List<Long> departIdList){
        // An empty department list means no permitted departments and returns an empty list
        // without querying; null leaves out the department filter.
        if(departIdList != null && departIdList.size() == 0){
            return new ArrayList<>(0);
        }
        Query query = new Query();
        query.addCriteria(Criteria.where("employeeId").is(empId)
                .and("groupId").is(groupId)
                .and("patrolDate").in(dateList));
        if(departIdList != null){
            query.addCriteria(Criteria.where("departId").in(departIdList));
        }
        // Sorts by patrolTimeMillis ascending, so the oldest result comes first.
        query.with(Sort.by(Sort.Direction.ASC, "patrolTimeMillis"));
        return template.find(query, PodPatrolEmployeeResultData.class);
    }
}
