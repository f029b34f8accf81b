/*
 * Holds two lists, dailyRecommand and hotPlay, whose entries share one shape: a type name, a type
 * and two int flags.
 */
package com.lanlevio.qianbiclass.tabFirstpage.model;

import java.util.List;

public class FpFpModel {

    private List<DailyRecommandBean> dailyRecommand;
    private List<HotPlayBean> hotPlay;

    public List<DailyRecommandBean> getDailyRecommand() {
        return dailyRecommand;
    }

    public List<HotPlayBean> getHotPlay() {
        return hotPlay;
    }

    public static class DailyRecommandBean {

        private String typeName;
        private String type;
        private int isRecommed;
        private int isNewOnline;

        public String getTypeName() {
            return typeName;
        }

        public String getType() {
            return type;
        }

        public int getIsRecommed() {
            return isRecommed;
        }

        public int getIsNewOnline() {
            return isNewOnline;
        }
    }

    /**
     * Adds no fields, so hotPlay entries carry exactly what DailyRecommandBean holds.
     */
    public static class HotPlayBean extends DailyRecommandBean {
    }
}
