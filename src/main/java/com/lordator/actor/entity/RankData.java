/*
 * Describes one rank as a name, an icon path and a range of cumulative points, with plain
 * accessors.
 */
package com.lordator.actor.entity;

/**
 * description: 段位信息
 */

public class RankData extends Data {

   private String rankName ;// 用户段位名称
   private String rankPhoto ;// 段位图标
   /**
    * Start and end bound this rank's points range. Nothing here checks that start is at most end,
    * or that ranges do not overlap.
    */
   private int startIntegral ;// 起始累计积分值
   private int endIntegral ;// 最大累计积分值

    public String getRankName() {
        return rankName;
    }

    public void setRankName(String rankName) {
        this.rankName = rankName;
    }

    public String getRankPhoto() {
        return rankPhoto;
    }

    public void setRankPhoto(String rankPhoto) {
        this.rankPhoto = rankPhoto;
    }

    public int getStartIntegral() {
        return startIntegral;
    }

    public void setStartIntegral(int startIntegral) {
        this.startIntegral = startIntegral;
    }

    public int getEndIntegral() {
        return endIntegral;
    }

    public void setEndIntegral(int endIntegral) {
        this.endIntegral = endIntegral;
    }
}
