/*
 * Wraps a list of AnswerMyData; getList and setList read and write the answerListMe field.
 */
package com.lordator.actor.entity;

import java.util.List;

public class AnswerListData extends Data {

    private List<AnswerMyData> answerListMe;

    public List<AnswerMyData> getList() {
        return answerListMe;
    }

    public void setList(List<AnswerMyData> list) {
        this.answerListMe = list;
    }
}
