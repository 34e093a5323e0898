/*
 * Carries two lists from one reply, the user's questions and the user's answers. Either list reads
 * null when it was never set, and each is handed out as stored.
 */
package com.lordator.actor.entity;

import java.util.List;

/**
 * 我的提问 / 我的回答
 */
public class QuestionListData extends Data {

    private List<QuestionData> questionsList;//我的提问
    private List<AnswerMyData> answerListMe;//我的回答

    public List<QuestionData> getQuestionsList() {
        return questionsList;
    }

    public void setQuestionsList(List<QuestionData> questionsList) {
        this.questionsList = questionsList;
    }

    public List<AnswerMyData> getAnswerListMe() {
        return answerListMe;
    }

    public void setAnswerListMe(List<AnswerMyData> answerListMe) {
        this.answerListMe = answerListMe;
    }
}
