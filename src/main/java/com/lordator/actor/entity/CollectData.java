/*
 * Holds one collected entry: its own id, the post's id and type, and the full post as a nested
 * HomePageData, for a multi-item list.
 */
package com.lordator.actor.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 我的收藏
 */
public class CollectData extends Data implements MultiItemEntity {

    private String id;//收藏id，删除时用
    private String postId;
    private int postType;
    private HomePageData posts;//收藏的帖子

    /**
     * Always type 1: every collected entry uses the same row type, whatever postType holds.
     */
    @Override
    public int getItemType() {
        return 1;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public int getPostType() {
        return postType;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }

    public HomePageData getPosts() {
        return posts;
    }

    public void setPosts(HomePageData posts) {
        this.posts = posts;
    }
}
