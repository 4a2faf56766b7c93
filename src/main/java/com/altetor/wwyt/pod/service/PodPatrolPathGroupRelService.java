/*
 * Declares operations on path-group link records: delete the links of one path id, and
 * batch-insert a list.
 */
package com.altetor.wwyt.pod.service;

import com.altetor.wwyt.pod.entity.PodPatrolPathGroupRel;

import java.util.List;

public interface PodPatrolPathGroupRelService {

   /**
    * 根据pathId删除中间表group
    * 
    * @param pathId
    */
   void deleteByPathId(long pathId);

   /**
    * path添加
    *
    * @param list
    */
   void batchInsert(List<PodPatrolPathGroupRel> list);

}
