/*
 * Contract for map icons: adding one returns a Long id, deleting takes that id, and querying
 * returns matching icon info.
 */
package com.altetor.wwyt.modular.map.api;

import com.altetor.wwyt.modular.map.api.dto.MapIconAddDTO;
import com.altetor.wwyt.modular.map.api.dto.MapIconInfoDTO;
import com.altetor.wwyt.modular.map.api.dto.MapIconQueryDTO;

import java.util.List;

import javax.validation.constraints.NotNull;

import org.springframework.validation.annotation.Validated;

@Validated
public interface IMapIconApiService {
    Long addIcon(MapIconAddDTO icon);

    void delIcon(@NotNull Long id);

    List<MapIconInfoDTO> query(MapIconQueryDTO queryDTO);
}
