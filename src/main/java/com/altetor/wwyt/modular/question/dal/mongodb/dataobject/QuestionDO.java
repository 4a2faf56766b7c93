/*
 * Maps one feedback submission to a document in the pod_client_question collection, with Lombok
 * generating accessors, a builder and both constructors.
 */
package com.altetor.wwyt.modular.question.dal.mongodb.dataobject;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document(collection = "pod_client_question")
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class QuestionDO implements Serializable {

    /**
     * ObjectId编号，映射到主键字段 _id
     */
    @Id
    @Field(value = "_id")
    private String id;

    private String questionType;

    private String detail;

    private String contactWay;

    /**
     * Stored as a list of URL strings; the submit endpoint caps it at 10 entries.
     */
    private List<String> pictureUrls;

    /**
     * Capped at one entry by the submit endpoint.
     */
    private List<String> videoUrls;

    private LocalDateTime submitTime;

    private String submitter;

    private String submitBuildId;

    private String submitBuildName;

    private String submitOpenCloudAccount;

    private String appName;
}
