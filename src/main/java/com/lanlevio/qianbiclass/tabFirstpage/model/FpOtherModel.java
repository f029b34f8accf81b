/*
 * Pairs a total page count with a list of video-type entries. Each entry has a name, a briefing, a
 * play count, two int flags, and picture and load URLs.
 */
package com.lanlevio.qianbiclass.tabFirstpage.model;

import java.util.List;

public class FpOtherModel {

    private int totalPageNums;
    private List<VideoListTypeBean> videoListType;

    public int getTotalPageNums() {
        return totalPageNums;
    }

    public List<VideoListTypeBean> getVideoListType() {
        return videoListType;
    }

    public static class VideoListTypeBean {

        private String typeName;
        private String briefing;
        /**
         * Spelled playTimes here but playtimes in the search and guess models. If these are filled
         * by Gson, which matches field names exactly by default, each spelling must match its
         * source key.
         */
        private int playTimes;
        /**
         * isRecommand is spelled as in FpSearchModel but differs from isRecommed in FpFpModel.
         */
        private int isRecommand;
        private int isNewOnline;
        private String picURL;
        private String loadURL;

        public String getTypeName() {
            return typeName;
        }

        public String getBriefing() {
            return briefing;
        }

        public int getPlayTimes() {
            return playTimes;
        }

        public int getIsRecommand() {
            return isRecommand;
        }

        public int getIsNewOnline() {
            return isNewOnline;
        }

        public String getPicURL() {
            return picURL;
        }

        public String getLoadURL() {
            return loadURL;
        }
    }
}
