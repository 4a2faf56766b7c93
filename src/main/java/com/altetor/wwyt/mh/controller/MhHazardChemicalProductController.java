/*
 * Offers listing, creation, editing and deletion of major hazardous chemical product records under
 * /mh/chem-product. Each endpoint delegates to MhHazardChemicalProductService and wraps the
 * outcome in a ResultBean.
 */
package com.altetor.wwyt.mh.controller;

import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.mh.bean.MhMajorHazardChemProductBean;
import com.altetor.wwyt.mh.entity.MhMajorHazardChemProduct;
import com.altetor.wwyt.mh.service.MhHazardChemicalProductService;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 重大危险化工产品
 */
@RestController
@RequestMapping("/mh/chem-product")
public class MhHazardChemicalProductController {
    @Autowired
    private MhHazardChemicalProductService hazardChemicalProduct;

    /**
     * 重大危险化工产品列表
     *
     * @param page 分页参数
     * @return
     */
    @GetMapping("/list")
    public ResultBean list(Pageable page) {
        // Spring builds the Pageable from the page, size and sort request parameters; /list and
        // /page both call the same findAll and return the same shape.
        Page<MhMajorHazardChemProductBean> all = hazardChemicalProduct.findAll(page);
        return ResultBean.pageData(all.getContent(), all.getTotalElements());
    }


    /**
     * 重大危险化工产品分页方法
     *
     * @param pageable
     * @return
     */
    @GetMapping("/page")
    public ResultBean page(Pageable pageable) {
        Page<MhMajorHazardChemProductBean> all = hazardChemicalProduct.findAll(pageable);
        return ResultBean.pageData(all.getContent(), all.getTotalElements());
    }


    /**
     * 重大危险化工产品新增
     *
     * @param mhHazardChemicalProduct
     * @return
     */
    @PostMapping("/save")
    public ResultBean add(@RequestBody @Valid MhMajorHazardChemProduct mhHazardChemicalProduct) {
        // @Valid makes Spring run bean validation on the request body first, so an invalid entity
        // is rejected before add is called.
        hazardChemicalProduct.add(mhHazardChemicalProduct);
        return ResultBean.defaultSuccessResult();
    }

    /**
     * 重大危险化工产品修改
     *
     * @param mhHazardChemicalProduct
     * @return
     */
    @PostMapping("/edit")
    public ResultBean edit(@RequestBody @Valid MhMajorHazardChemProduct mhHazardChemicalProduct) {
        // Validated the same way as save; the entity goes to edit exactly as received.
        hazardChemicalProduct.edit(mhHazardChemicalProduct);
        return ResultBean.defaultSuccessResult();
    }
    /**
     * 重大危险化工产品删除
     *
     * @param id
     * @return
     */
    @PostMapping("/delete")
    public ResultBean del(Long id) {
        // The ID is read from a request parameter, not from the body.
        hazardChemicalProduct.delete(id);
        return ResultBean.defaultSuccessResult();
    }


}
