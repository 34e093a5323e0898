/*
 * Wraps a followList of FollowData, which stays null until setFollowList is called.
 */
package com.lordator.actor.entity;

import java.util.List;

public class FollowListData extends Data {

    private List<FollowData> followList;

    public List<FollowData> getFollowList() {
        return followList;
    }

    public void setFollowList(List<FollowData> followList) {
        this.followList = followList;
    }
}
