/*
 * Generic wrapper that pairs an integer status code and a message with a typed data payload.
 */
package com.elridor.fanli.business.net.bean;

//返回基类
public class ResponseBean<T> {
    public int code;
    public String msg;
    public T data;
}
