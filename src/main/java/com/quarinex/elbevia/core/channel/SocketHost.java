/*
 * Holds a host name and a port as a mutable, Serializable pair; the no-argument constructor leaves
 * host null and port 0 until the setters fill them.
 */
package com.quarinex.elbevia.core.channel;

import java.io.Serializable;

/**
 * The host and port of the IM socket server.
 */
public class SocketHost implements Serializable {

    private String host;
    private int port;

    public SocketHost() {
    }

    public SocketHost(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }
}
