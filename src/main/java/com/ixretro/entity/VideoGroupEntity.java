package com.ixretro.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One recording folder (a date) of the doorbell and its files.
 */
public class VideoGroupEntity {
    public String folder_date;
    public List<VideoChildEntity> videoChildEntityList = new ArrayList<>();

    public void setFolder_date(String folder_date) {
        this.folder_date = folder_date;
    }

    public void setVideoChildEntityList(List<VideoChildEntity> videoChildEntityList) {
        this.videoChildEntityList = videoChildEntityList;
    }
}
