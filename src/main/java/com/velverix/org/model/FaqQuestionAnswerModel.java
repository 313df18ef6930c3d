/*
 * Pairs one FAQ question with the list of its answer strings, built through the two-argument
 * constructor. Implementing Parcelable lets a pair be handed between screens. writeToParcel writes
 * the question and then the list, and the Parcel constructor reads them back in that order.
 */
package com.velverix.org.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FaqQuestionAnswerModel implements Parcelable {

    private String mQuestion;
    private ArrayList<String> mAnswerList;

    /**
     * Stores the caller's list itself, not a copy, so changes the caller makes later are visible
     * here.
     */
    public FaqQuestionAnswerModel(String question, ArrayList<String> answerList) {
        this.mQuestion = question;
        this.mAnswerList = answerList;
    }

    public String getmQuestion() {
        return mQuestion;
    }

    public void setmQuestion(String mQuestion) {
        this.mQuestion = mQuestion;
    }

    public ArrayList<String> getmAnswerList() {
        return mAnswerList;
    }

    public void setmAnswerList(ArrayList<String> mAnswerList) {
        this.mAnswerList = mAnswerList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mQuestion);
        // A null answer list is written as a marker and read back as null. Otherwise the list
        // comes back as a new ArrayList.
        dest.writeStringList(this.mAnswerList);
    }

    protected FaqQuestionAnswerModel(Parcel in) {
        this.mQuestion = in.readString();
        this.mAnswerList = in.createStringArrayList();
    }

    public static final Parcelable.Creator<FaqQuestionAnswerModel> CREATOR = new Parcelable.Creator<FaqQuestionAnswerModel>() {
        @Override
        public FaqQuestionAnswerModel createFromParcel(Parcel source) {
            return new FaqQuestionAnswerModel(source);
        }

        @Override
        public FaqQuestionAnswerModel[] newArray(int size) {
            return new FaqQuestionAnswerModel[size];
        }
    };
}
