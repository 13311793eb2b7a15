package com.sylarex.newthinker.callback;

/**
 * Answer of a server lookup: the server's JSON ({"host", "port", "tcp_port"}) or "fail".
 * type is 0 for the UDP lookup and 1 for the TCP one.
 */
public interface ServerInfoListener {
    void onServerInfo(String serverInfoResult, int type);
}
