// Stand-in for a data class of the scene-ad SDK's idiom quiz (SDK part not in the tree): fields of the server's JSON.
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
