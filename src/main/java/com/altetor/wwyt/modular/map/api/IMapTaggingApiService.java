/*
 * Contract for map taggings (标注): create returns a Long id, update takes a DTO, delete works in
 * bulk by id list, and query returns matching tagging info.
 */
package com.altetor.wwyt.modular.map.api;

import com.altetor.wwyt.modular.map.api.dto.MapTaggingAddDTO;
import com.altetor.wwyt.modular.map.api.dto.MapTaggingInfoDTO;
import com.altetor.wwyt.modular.map.api.dto.MapTaggingQueryDTO;
import com.altetor.wwyt.modular.map.api.dto.MapTaggingUpdateDTO;

import java.util.List;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.springframework.validation.annotation.Validated;

@Validated
public interface IMapTaggingApiService {

    /**
     * 修改标注
     */
    void updateTagging(MapTaggingUpdateDTO tagging);

    /**
     * 添加标注
     */
    Long addTagging(MapTaggingAddDTO tagging);

    /**
     * 删除标注
     */
    void delTagging(@NotNull @Size(min = 1) List<Long> ids);

    /**
     * 查询
     */
    List<MapTaggingInfoDTO> query(MapTaggingQueryDTO queryDTO);

}
