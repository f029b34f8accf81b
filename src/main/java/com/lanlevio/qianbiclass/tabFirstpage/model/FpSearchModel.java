/*
 * Holds search results as a total page count and a searchArr list. Each entry has the same fields
 * as FpOtherModel's entries except briefing.
 */
package com.lanlevio.qianbiclass.tabFirstpage.model;

import java.util.List;

public class FpSearchModel {

    private int totalPageNums;
    private List<SearchArrBean> searchArr;

    public int getTotalPageNums() {
        return totalPageNums;
    }

    public List<SearchArrBean> getSearchArr() {
        return searchArr;
    }

    public static class SearchArrBean {

        private String typeName;
        /**
         * Lower-case playtimes, unlike playTimes in FpOtherModel, so the two entry types are not
         * interchangeable by field name.
         */
        private int playtimes;
        private int isRecommand;
        private int isNewOnline;
        private String picURL;
        private String loadURL;

        public String getTypeName() {
            return typeName;
        }

        public int getPlaytimes() {
            return playtimes;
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
