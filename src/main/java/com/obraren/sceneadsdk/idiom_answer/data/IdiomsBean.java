package com.obraren.sceneadsdk.idiom_answer.data;

/** One idiom of a subject, its blank written as "_" (e.g. "一_当先"). */
public class IdiomsBean {
    private String idiom;

    public String getIdiom() {
        return idiom;
    }

    public void setIdiom(String idiom) {
        this.idiom = idiom;
    }
}
