// Stand-in for the JdPlay speaker SDK (proprietary, not served): a song that can be sent to a speaker.
package com.judian.support.jdplay.api.data.resource;

public class EglSong {
    public String songId;
    private String name;
    private String imgPath;
    private String path;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    /** Where the music is: a URL or a content URI. */
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
