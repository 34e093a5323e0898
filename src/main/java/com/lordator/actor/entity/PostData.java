/*
 * Holds a post summary: title, content text and an int postType whose values the field's comment
 * gives.
 */
package com.lordator.actor.entity;

/**
 * 帖子摘要
 */
public class PostData extends Data {

    private String title;
    private String content;
    private int postType;//0 求助，其余为投票

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * An unset postType reads as 0, the int default.
     */
    public int getPostType() {
        return postType;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }
}
