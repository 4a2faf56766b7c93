/*
 * Maps save, update, delete and queryList POST endpoints under /pod/load/goods, each handing its
 * input to PodLoadGoodsService and wrapping the outcome in a CommonResult. Goods are bound from
 * request parameters and checked with @Valid before the service is called.
 */
package com.altetor.wwyt.pod.controller;

import com.altetor.wwyt.common.model.CommonResult;
import com.altetor.wwyt.pod.entity.PodLoadGoods;
import com.altetor.wwyt.pod.service.PodLoadGoodsService;

import java.util.List;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 载货感应器传感编号关联货物
 */
@RestController
@RequestMapping("/pod/load/goods")
public class PodLoadGoodsController {

    @Autowired
    private PodLoadGoodsService podLoadGoodsService;

    /**
     * 保存
     * @param goods
     * @return
     */
    @PostMapping("save")
    public CommonResult saveGoods(@Valid PodLoadGoods goods){
        // The success message is returned whenever the service call ends without throwing.
        podLoadGoodsService.saveGoods(goods);
        return CommonResult.success("保存成功");
    }

    /**
     * 修改
     * @param goods
     * @return
     */
    @PostMapping("update")
    public CommonResult updateGoods(@Valid PodLoadGoods goods){
        podLoadGoodsService.updateGoods(goods);
        return CommonResult.success("修改成功");
    }

    /**
     * 删除
     * @param id
     * @return
     */
    @PostMapping("delete")
    public CommonResult deleteGoods(String id){
        // The id is passed on without any check, so an empty or missing id still reaches the
        // service.
        podLoadGoodsService.deleteGoods(id);
        return CommonResult.success("删除成功");
    }

    /**
     * 查询
     * @return
     */
    @PostMapping("queryList")
    public CommonResult queryList(){
        // No filter or paging is applied; the whole list from the service becomes the result data.
        List<PodLoadGoods> list = podLoadGoodsService.queryList();
        return CommonResult.success(list);
    }

}
