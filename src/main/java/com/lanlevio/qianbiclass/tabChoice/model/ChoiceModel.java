/*
 * Plain data holders for the choice tab: an error string and a list of categories, each with its
 * own list of videos. They have no logic beyond accessors and toString. The toString methods nest,
 * so printing a ChoiceModel prints each VideoTypeBean and, inside it, each ChoiceBean.
 */
package com.lanlevio.qianbiclass.tabChoice.model;

import java.util.List;

public class ChoiceModel{

    private String error;
    /**
     * One entry per category; CFRecyclerViewAdapter makes one row for each element.
     */
    private List<VideoTypeBean> videoType;

    @Override
    public String toString() {
        return "ChoiceModel{" +
                "error='" + error + '\'' +
                ", videoType=" + videoType +
                '}';
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public List<VideoTypeBean> getVideoType() {
        return videoType;
    }

    public void setVideoType(List<VideoTypeBean> videoType) {
        this.videoType = videoType;
    }

    /**
     * One category: typeName is the row header text, and choice supplies the tiles.
     */
    public static class VideoTypeBean {

        private String typeName;
        private int id;
        private String loadURL;
        /**
         * The adapter shows at most the first three entries and hides tile slots when there are
         * fewer than three.
         */
        private List<ChoiceBean> choice;

        @Override
        public String toString() {
            return "VideoTypeBean{" +
                    "typeName='" + typeName + '\'' +
                    ", id=" + id +
                    ", loadURL='" + loadURL + '\'' +
                    ", choice=" + choice +
                    '}';
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getLoadURL() {
            return loadURL;
        }

        public void setLoadURL(String loadURL) {
            this.loadURL = loadURL;
        }

        public List<ChoiceBean> getChoice() {
            return choice;
        }

        public void setChoice(List<ChoiceBean> choice) {
            this.choice = choice;
        }

        /**
         * One video tile's data; its typeName is the title shown on the tile.
         */
        public static class ChoiceBean {

            private String typeName;
            private int id;
            private String loadURL;
            /**
             * Shown as plain text in the tile's play-count view.
             */
            private int playTimes;
            /**
             * Int flag; the adapter shows the "new" badge only when it equals 1.
             */
            private int isNewOnline;
            /**
             * Relative path that the adapter appends to its server prefix to load the tile image.
             */
            private String picURL;
            /**
             * Int flag; the adapter shows the choice badge only when it equals 1, and any other
             * value hides it.
             */
            private int isRecommand;

            @Override
            public String toString() {
                return "ChoiceBean{" +
                        "isRecommand=" + isRecommand +
                        ", typeName='" + typeName + '\'' +
                        ", id=" + id +
                        ", loadURL='" + loadURL + '\'' +
                        ", playTimes=" + playTimes +
                        ", isNewOnline=" + isNewOnline +
                        ", picURL='" + picURL + '\'' +
                        '}';
            }

            public int getIsRecommand() {
                return isRecommand;
            }

            public void setIsRecommand(int isRecommand) {
                this.isRecommand = isRecommand;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getLoadURL() {
                return loadURL;
            }

            public void setLoadURL(String loadURL) {
                this.loadURL = loadURL;
            }

            public int getPlayTimes() {
                return playTimes;
            }

            public void setPlayTimes(int playTimes) {
                this.playTimes = playTimes;
            }

            public int getIsNewOnline() {
                return isNewOnline;
            }

            public void setIsNewOnline(int isNewOnline) {
                this.isNewOnline = isNewOnline;
            }

            public String getPicURL() {
                return picURL;
            }

            public void setPicURL(String picURL) {
                this.picURL = picURL;
            }
        }
    }
}
