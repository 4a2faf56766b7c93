/*
 * Declares operations on path-area link records: delete every link of one path id, and
 * batch-insert a list.
 */
package com.altetor.wwyt.pod.service;

import com.altetor.wwyt.pod.entity.PodPatrolPathAreaRel;

import java.util.List;

public interface PodPatrolPathAreaRelService {

   /**
    *根据pathId删除中间表area
    * 
    * @param pathId
    */
   void deleteByPathId(long pathId);

   /**
    * path添加
    * @param list
    */
   void batchInsert(List<PodPatrolPathAreaRel> list);

}
