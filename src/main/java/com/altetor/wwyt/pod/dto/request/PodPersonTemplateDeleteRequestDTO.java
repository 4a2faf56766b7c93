/*
 * Wraps the id of the template to delete; it can be built empty or with the id.
 */
package com.altetor.wwyt.pod.dto.request;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 删除人员模板
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class PodPersonTemplateDeleteRequestDTO {
    private Long id;
}
