/*
 * Holds the host, path, token, region, channel and session id used for tracking. Each setter
 * returns this, so values can be chained, as in new TrackParams().setHost(h).setPath(p). No value
 * is checked or given a default, so any value never set reads back as null.
 */
package com.bytedance.bdtracker;

public class TrackParams {
    private String host;
    private String path;
    private String token;
    private String region;
    private String channel;
    private String sessionId;

    public String getHost() {
        return host;
    }

    public TrackParams setHost(String host) {
        this.host = host;
        return this;
    }

    public String getPath() {
        return path;
    }

    public TrackParams setPath(String path) {
        this.path = path;
        return this;
    }

    public String getToken() {
        return token;
    }

    public TrackParams setToken(String token) {
        this.token = token;
        return this;
    }

    public String getRegion() {
        return region;
    }

    public TrackParams setRegion(String region) {
        this.region = region;
        return this;
    }

    public String getChannel() {
        return channel;
    }

    public TrackParams setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public String getSessionId() {
        return sessionId;
    }

    public TrackParams setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }
}
