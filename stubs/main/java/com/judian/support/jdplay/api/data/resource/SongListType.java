// Stand-in for the JdPlay speaker SDK (proprietary, not served): kinds of music catalogue.
package com.judian.support.jdplay.api.data.resource;

/** The ids are this stand-in's own; a run or test publishes the catalogue ({@code JdMusicResourcePresenter.publish}). */
public enum SongListType {
    Local(1), RadioXiMaLaYaLive(2), RadioXiMaLaYaOrdemand(3), GongChengShiBaba(4);

    private final int id;

    SongListType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
