package com.altetor.wwyt.core.bean;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 附件/图片引用: the attachment (or image) id, its file name and the URL it is downloaded from.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class BaseAttachmentBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    private String downloadUrl;
}
