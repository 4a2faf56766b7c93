/*
 * Receives a JSON array of accident points on one POST endpoint and passes the whole list to the
 * service in a single batch call.
 */
package com.altetor.wwyt.modular.emergency.controller;

import com.altetor.wwyt.common.model.CommonResult;
import com.altetor.wwyt.modular.emergency.entity.AccidentPointDo;
import com.altetor.wwyt.modular.emergency.service.AccidentPointService;

import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Slf4j
@RestController
@RequestMapping("/pod/emergency/accidentPoint")
public class AccidentPointController {

	@Autowired
	private AccidentPointService accidentPointService;

	@PostMapping("/addPoint")
	public CommonResult add(@RequestBody List<AccidentPointDo> pointList) {
		// No null or empty check happens here, so an exception from the service propagates instead
		// of the success result.
		accidentPointService.addBatch(pointList);
		return CommonResult.success();
	}
}
