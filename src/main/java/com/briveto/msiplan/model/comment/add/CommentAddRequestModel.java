/*
 * Request to add a comment, made of a foreign key id and HTML content. Both are fixed by the
 * constructor, because the class has no getters or setters.
 */
package com.briveto.msiplan.model.comment.add;

import java.io.Serializable;

public class CommentAddRequestModel implements Serializable {

    /**
     * 外键
     */
    private String fkId;

    /**
     * 内容
     */
    private String editorHtml;

    public CommentAddRequestModel(String fkId, String editorHtml) {
        this.fkId = fkId;
        this.editorHtml = editorHtml;
    }
}
