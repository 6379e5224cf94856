/*
 * Holds one push message as a plain serializable object: a type code, title, content, send time,
 * server id and pass-through value at the top level, plus an optional ResponseParamsBean. That
 * bean carries a launch string and an optional LaunchParamsBean with target details. None of these
 * classes validates or converts anything; each only stores what its setters receive. The three
 * toString methods chain, so printing a PushMessageInfo prints the whole nested tree, with any
 * absent child shown as null.
 */
package com.obraren.jdd.entity.response;

import java.io.Serializable;

public class PushMessageInfo implements Serializable {

    // 消息种类
    public static final int PASS_THROUGH_TYPE = 0; // 透传
    public static final int NOTIFICATION_TYPE = 1; // 通知

    /**
     * If compared with the constants above, a value that was never set reads 0 because the field
     * is a primitive, which matches PASS_THROUGH_TYPE, so an unset type cannot be told apart from
     * that one.
     */
    private int responseType;

    private String title;

    private String content;

    /**
     * Send time is kept as text; no parsing or format check happens in this class.
     */
    private String send_time;

    private String server_id;

    /**
     * Stored as an int rather than a boolean; nothing in this class limits it to 0 or 1.
     */
    private int pass_through;

    /**
     * May be null, in which case toString prints responseParams=null and callers must check before
     * reading the nested launch data.
     */
    private ResponseParamsBean responseParams;

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public int getPass_through() {
        return pass_through;
    }

    public void setPass_through(int pass_through) {
        this.pass_through = pass_through;
    }

    public String getSend_time() {
        return send_time;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getResponseType() {
        return responseType;
    }

    public void setResponseType(int responseType) {
        this.responseType = responseType;
    }

    public ResponseParamsBean getResponseParams() {
        return responseParams;
    }

    public void setResponseParams(ResponseParamsBean responseParams) {
        this.responseParams = responseParams;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes while ints and the nested bean are not, so a null
        // title prints as 'null' and a null bean as bare null.
        return "PushMessageInfo{" +
                "responseType=" + responseType +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", send_time='" + send_time + '\'' +
                ", server_id='" + server_id + '\'' +
                ", pass_through=" + pass_through +
                ", responseParams=" + responseParams +
                '}';
    }

    /**
     * Must stay Serializable: serializing a PushMessageInfo whose responseParams is non-null
     * writes this object too, and a non-serializable type there would make that fail with
     * NotSerializableException.
     */
    public static class ResponseParamsBean implements Serializable {
        private String launch;

        private LaunchParamsBean launchParams;

        public String getLaunch() {
            return launch;
        }

        public void setLaunch(String launch) {
            this.launch = launch;
        }

        public LaunchParamsBean getLaunchParams() {
            return launchParams;
        }

        public void setLaunchParams(LaunchParamsBean launchParams) {
            this.launchParams = launchParams;
        }

        @Override
        public String toString() {
            return "ResponseParamsBean{" +
                    "launch='" + launch + '\'' +
                    ", launchParams=" + launchParams +
                    '}';
        }

        /**
         * Serializable for the same reason one level down, since a non-null launchParams is
         * written along with its parent.
         */
        public static class LaunchParamsBean implements Serializable {
            private String title;

            private String htmlUrl;

            /**
             * Held as a String, not a boolean; any reading of its value is left to whoever
             * consumes this bean.
             */
            private String usePost;

            private String appUrl;

            private String path;

            /**
             * Defaults to 0 when never set, since it is a primitive.
             */
            private int programType;

            private String label;

            private String originalId;

            public int getProgramType() {
                return programType;
            }

            public void setProgramType(int programType) {
                this.programType = programType;
            }

            public String getOriginalId() {
                return originalId;
            }

            public void setOriginalId(String originalId) {
                this.originalId = originalId;
            }

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public String getAppUrl() {
                return appUrl;
            }

            public void setAppUrl(String appUrl) {
                this.appUrl = appUrl;
            }

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getHtmlUrl() {
                return htmlUrl;
            }

            public void setHtmlUrl(String htmlUrl) {
                this.htmlUrl = htmlUrl;
            }

            public String getUsePost() {
                return usePost;
            }

            public void setUsePost(String usePost) {
                this.usePost = usePost;
            }

            @Override
            public String toString() {
                return "LaunchParamsBean{" +
                        "title='" + title + '\'' +
                        ", htmlUrl='" + htmlUrl + '\'' +
                        ", usePost='" + usePost + '\'' +
                        ", appUrl='" + appUrl + '\'' +
                        ", path='" + path + '\'' +
                        ", programType=" + programType +
                        ", label='" + label + '\'' +
                        ", originalId='" + originalId + '\'' +
                        '}';
            }
        }
    }
}
