package com.sylarex.newthinker.been;

/**
 * A candidate of the IR smart match: a library file id and the pattern it is matched against.
 */
public class IntelligentMatchBeen {
    private String fid;
    private String match;

    public IntelligentMatchBeen(String fid, String match) {
        this.fid = fid;
        this.match = match;
    }

    public String getFid() {
        return fid;
    }

    public String getMatch() {
        return match;
    }
}
