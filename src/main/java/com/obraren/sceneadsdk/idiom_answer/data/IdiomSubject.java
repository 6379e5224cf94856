package com.obraren.sceneadsdk.idiom_answer.data;

import java.util.List;

/** One quiz subject: its idioms (each with one blank) and the characters to choose from. */
public class IdiomSubject {
    private int idiomSubjectId;
    private List<IdiomsBean> idioms;
    private List<String> options;

    public int getIdiomSubjectId() {
        return idiomSubjectId;
    }

    public void setIdiomSubjectId(int idiomSubjectId) {
        this.idiomSubjectId = idiomSubjectId;
    }

    public List<IdiomsBean> getIdioms() {
        return idioms;
    }

    public void setIdioms(List<IdiomsBean> idioms) {
        this.idioms = idioms;
    }

    public List<String> getOptions() {
        return options;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }
}
