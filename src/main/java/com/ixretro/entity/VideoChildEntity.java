package com.ixretro.entity;

/**
 * One recording file of a doorbell folder: name, type and length in seconds ("last").
 */
public class VideoChildEntity {
    public String file_name;
    public String type;
    public String last;

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setLast(String last) {
        this.last = last;
    }
}
