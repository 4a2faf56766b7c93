/*
 * Maps one JDBC row to a new PodLocationLabelDTO by reading ten columns by label and copying each
 * value into the matching setter.
 */
package com.altetor.wwyt.pod.handler;

import com.altetor.wwyt.pod.dto.PodLocationLabelDTO;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class LabelRowMapper implements RowMapper<PodLocationLabelDTO> {
    @Override
    public PodLocationLabelDTO mapRow(ResultSet resultSet, int i) throws SQLException {
        PodLocationLabelDTO podLocationLabelDTO = new PodLocationLabelDTO();
        // getLong and getInt return 0 for SQL NULL, so a missing id, depart, binder or numeric
        // status reads as 0, while sn, BIND_NAME and DOOR_NO stay null.
        long id = resultSet.getLong("id");
        String sn = resultSet.getString("sn");
        String bindName = resultSet.getString("BIND_NAME");
        long departId = resultSet.getLong("DEPART_ID");
        long binderId = resultSet.getLong("BINDER_ID");
        int bindedType = resultSet.getInt("BINDED_TYPE");
        int battery = resultSet.getInt("BATTERY");
        int workStatus = resultSet.getInt("WORK_STATUS");
        int binded = resultSet.getInt("BINDED");
        String doorNo = resultSet.getString("DOOR_NO");
        podLocationLabelDTO.setId(id);
        podLocationLabelDTO.setSn(sn);
        podLocationLabelDTO.setDepartId(departId);
        podLocationLabelDTO.setBattery(battery);
        podLocationLabelDTO.setBindName(bindName);
        podLocationLabelDTO.setBinderId(binderId);
        podLocationLabelDTO.setBindedType(bindedType);
        podLocationLabelDTO.setWorkStatus(workStatus);
        podLocationLabelDTO.setDoorNo(doorNo);
        podLocationLabelDTO.setBinded(binded);
        return podLocationLabelDTO;
    }
}
