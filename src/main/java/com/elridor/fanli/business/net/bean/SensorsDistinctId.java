/*
 * Holds a single distinct-id string, which is only stored and read back through a plain getter and
 * setter.
 */
package com.elridor.fanli.business.net.bean;

//埋点
public class SensorsDistinctId {

    private String distinctId;

    public String getDistinctId() {
        return distinctId;
    }

    public void setDistinctId(String distinctId) {
        this.distinctId = distinctId;
    }

}
