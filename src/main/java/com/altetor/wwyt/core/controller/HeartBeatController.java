/*
 * Answers GET /heart-beat with the plain string "ok", so callers can check that the application
 * responds.
 */
package com.altetor.wwyt.core.controller;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class HeartBeatController {

    @GetMapping("/heart-beat")
    public String heartBeat() {
        return "ok";
    }
}
