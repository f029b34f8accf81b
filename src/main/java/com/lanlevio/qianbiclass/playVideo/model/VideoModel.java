/*
 * Holds a video page's data: a briefing, a play count and a list of videos. Each video has an id,
 * url, picture url and its own play count, all read through getters only.
 */
package com.lanlevio.qianbiclass.playVideo.model;

import java.util.List;

public class VideoModel {

    private String videoBriefing;
    /**
     * This count belongs to the whole model; each VideoListBean carries a separate playtimes of
     * its own.
     */
    private int playtimes;
    private List<VideoListBean> videoList;

    public String getVideoBriefing() {
        return videoBriefing;
    }

    public int getPlaytimes() {
        return playtimes;
    }

    public List<VideoListBean> getVideoList() {
        return videoList;
    }

    public static class VideoListBean {

        private int id;
        private String url;
        private String picUrl;
        private int playtimes;

        public int getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public int getPlaytimes() {
            return playtimes;
        }
    }
}
