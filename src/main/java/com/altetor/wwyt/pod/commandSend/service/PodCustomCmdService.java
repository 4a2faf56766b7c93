/*
 * Contract for the command-send feature, covering a stored command's life from creation or an
 * alarm trigger through scheduling, broadcast, inspection, resending and deletion.
 */
package com.altetor.wwyt.pod.commandSend.service;

import com.altetor.wwyt.pod.commandSend.dto.CmdDetailVo;
import com.altetor.wwyt.pod.commandSend.dto.CmdFindPageVo;
import com.altetor.wwyt.pod.commandSend.dto.DetailQueryDto;
import com.altetor.wwyt.pod.commandSend.dto.QueryDto;
import com.altetor.wwyt.pod.commandSend.entity.PodCmdLog;
import com.altetor.wwyt.pod.commandSend.entity.PodCmdSend;
import com.altetor.wwyt.pod.entity.PodAreaAlarmEvent;

import java.util.List;

public interface PodCustomCmdService {
    void saveCustomCmd(PodCmdSend entity);

    CmdFindPageVo findAll(QueryDto queryDto);

    CmdDetailVo getDetail(DetailQueryDto dto);

    void deleteMession(String id);

    PodCmdSend reSend(String id);

    /**
     * Takes the command record id and a device sn, and returns the log entries written for that
     * pair.
     */
    List<PodCmdLog> getLog(String mongoId,String sn);

    void broadcast(String txt);

    void sendAlarmCmd(PodAreaAlarmEvent event);
}
