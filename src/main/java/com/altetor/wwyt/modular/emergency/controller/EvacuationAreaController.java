/*
 * Maps the evacuation area HTTP endpoints onto the evacuation area service. Each handler binds and
 * validates its input, makes one service call and wraps the outcome in a common result. The writes
 * (save, update and delete) carry a repeat-request annotation tagged with the module
 * pod_evacuation_area and their own method name. The reads return the service's DTOs unchanged.
 */
package com.altetor.wwyt.modular.emergency.controller;

import com.altetor.wwyt.common.model.CommonResult;
import com.altetor.wwyt.common.model.PageResult;
import com.altetor.wwyt.modular.emergency.controller.dto.EvacuationAreaGetResDTO;
import com.altetor.wwyt.modular.emergency.controller.dto.EvacuationAreaListReqDTO;
import com.altetor.wwyt.modular.emergency.controller.dto.EvacuationAreaPageResDTO;
import com.altetor.wwyt.modular.emergency.controller.dto.EvacuationAreaSaveReqDTO;
import com.altetor.wwyt.modular.emergency.controller.dto.EvacuationAreaUpdateReqDTO;
import com.altetor.wwyt.modular.emergency.service.EvacuationAreaService;
import com.altetor.wwyt.pod.repeatreq.RepeatRequestHandleAnnotation;

import java.util.List;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.Assert;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/pod/evacuation-area")
public class EvacuationAreaController {

    private static final Logger log = LoggerFactory.getLogger(EvacuationAreaController.class);
    @Autowired
    private EvacuationAreaService evacuationAreaService;

    @RepeatRequestHandleAnnotation(method = "save", module = "pod_evacuation_area")
    @PostMapping("/save")
    public CommonResult save(@RequestBody @Valid EvacuationAreaSaveReqDTO evacuationAreaDto) {
        evacuationAreaService.save(evacuationAreaDto);
        return CommonResult.success();
    }


    @GetMapping("/get")
    public CommonResult<EvacuationAreaGetResDTO> getEvacuationArea(@RequestParam("id") Long id) {
        EvacuationAreaGetResDTO area = evacuationAreaService.getEvacuationArea(id);

        return CommonResult.success(area);
    }

    @RepeatRequestHandleAnnotation(method = "update", module = "pod_evacuation_area")
    @PostMapping("/update")
    public CommonResult update(@RequestBody @Valid EvacuationAreaUpdateReqDTO areaUpdateReqDTO) {
        evacuationAreaService.update(areaUpdateReqDTO);

        return CommonResult.success();
    }

    /**
     * Spring converts a comma-separated path segment into the list, so /delete/3,7 yields ids [3,
     * 7], and both are deleted in one service call.
     */
    @RepeatRequestHandleAnnotation(method = "delete", module = "pod_evacuation_area")
    @GetMapping("/delete/{ids}")
    public CommonResult delete(@PathVariable(value = "ids") List<Long> ids) {
        // Assert.notEmpty throws IllegalArgumentException with this message for a null or empty
        // list, so the service never receives one.
        Assert.notEmpty(ids,"ids不能是空");
        evacuationAreaService.delete(ids);
        return CommonResult.success();
    }

    @GetMapping("/list")
    public CommonResult<PageResult<EvacuationAreaPageResDTO>> listEvacuationArea(@Valid EvacuationAreaListReqDTO reqDTO) {

        PageResult<EvacuationAreaPageResDTO> pageResult = evacuationAreaService.listEvacuationArea(reqDTO);
        return CommonResult.success(pageResult);
    }


    @GetMapping("/list-big-screen")
    public CommonResult<List<EvacuationAreaPageResDTO>> listBigScreenEvacuationArea(@RequestParam("id") Long id) {
        // Guards against a null id reaching the service; Assert.notNull throws
        // IllegalArgumentException with this message.
        Assert.notNull(id,"id不能是空");
        List<EvacuationAreaPageResDTO> listResult = evacuationAreaService.listBigScreenEvacuationArea(id);
        return CommonResult.success(listResult);
    }


}
