/*
 * Response envelope whose code, success and msg are plain strings and whose content wraps a
 * SocketHost. Every field is public with an unchecked getter and setter, so success holds whatever
 * string was stored, not a boolean.
 */
package com.quarinex.kidim.base.bridge.socket;

import com.quarinex.elbevia.core.channel.SocketHost;

import monitor.MonitorResponse;

public class ImSocketHost implements MonitorResponse {
    public String code;
    public String success;
    public String msg;
    public ContentObj content;

    public String getCode() {
        return this.code;
    }

    public ContentObj getContent() {
        return this.content;
    }

    public String getMsg() {
        return this.msg;
    }

    public String getSuccess() {
        return this.success;
    }

    public void setCode(String v) {
        this.code = v;
    }

    public void setContent(ContentObj v) {
        this.content = v;
    }

    public void setMsg(String v) {
        this.msg = v;
    }

    public void setSuccess(String v) {
        this.success = v;
    }

    /**
     * Middle layer of the envelope: the SocketHost is reached as getContent().getResult(), and
     * either step may be null.
     */
    public static class ContentObj implements MonitorResponse {
        public SocketHost result;

        public SocketHost getResult() {
            return this.result;
        }

        public void setResult(SocketHost v) {
            this.result = v;
        }
    }
}
