/*
 * Endpoints for task list entries: create, update, paged search, delete and lookup by id, each
 * delegating to BpTaskListService. They share one convention: every exception is logged and
 * answered with code 101, and an update without a key is refused with code 102.
 */
package com.altetor.wwyt.bp.controller;

import cn.telvovik.common.springmvc.validate.constraints.NotNull;

import com.altetor.wwyt.bp.bean.BpTaskListEditBean;
import com.altetor.wwyt.bp.bean.BpTaskListListBean;
import com.altetor.wwyt.bp.service.BpTaskListService;
import com.altetor.wwyt.core.common.ajax.ResultBean;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/bp/task-list")
public class BpTaskListController {

   private static final Logger logger = LoggerFactory.getLogger(BpTaskListController.class);

   @Autowired
   private BpTaskListService bpTaskListService;

   @RequestMapping("add")
   public Object add(@Valid BpTaskListEditBean entity){
      try {
         // The bean is bound from request parameters and validated by @Valid before the service
         // stores it.
         bpTaskListService.add(entity);
         return ResultBean.success("");
      } catch (Exception e) {
         logger.error("创建失败", e);
         return ResultBean.fail(101, "创建失败");
      }
   }

   @RequestMapping("update")
   public Object update(@Valid BpTaskListEditBean entity){
      try {
         // Without an id the update would have no target record, so it is refused with 102 before
         // the service is called.
         if (entity.getId() == null) {
            return ResultBean.fail(102, "未指定主键");
         }
         bpTaskListService.update(entity);
         return ResultBean.success("");
      } catch (Exception e) {
         logger.error("更新失败：#"+entity.getId(), e);
         return ResultBean.fail(101, "更新失败");
      }
   }

   @RequestMapping("page")
   public Object page(Pageable page, BpTaskListListBean.Search condition){
      try {
         Page<BpTaskListListBean> data = bpTaskListService.findByPage(page, condition);
         // Content and total count are returned separately so the client can build its own pager.
         return ResultBean.pageData(data.getContent(),data.getTotalElements());
      } catch (Exception e) {
         logger.error("分页查询失败", e);
         return ResultBean.fail(101, "分页查询失败");
      }
   }

   @RequestMapping("delete")
   public Object delete(Long id){
      try {
         bpTaskListService.delete(id);
         return ResultBean.success("");
      } catch (Exception e) {
         logger.error("删除失败", e);
         return ResultBean.fail(101, "删除失败");
      }
   }

   @RequestMapping("get")
   public Object getById(@Valid @NotNull(field = "id") Long id){
      try {
         // A service exception becomes a 101 result whose text carries the exception message.
         return ResultBean.success(bpTaskListService.getById(id));
      } catch (Exception e) {
         logger.error("查询详情失败", e);
         return ResultBean.fail(101, "查询详情失败:" + e.getMessage());
      }
   }

}
