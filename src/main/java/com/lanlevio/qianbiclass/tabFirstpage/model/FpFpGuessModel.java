/*
 * Holds a hotPlay list whose entries give a type name, type, picture URL, play count and load URL.
 * Getters only, so values come from outside the class.
 */
package com.lanlevio.qianbiclass.tabFirstpage.model;

import java.util.List;

public class FpFpGuessModel {

    private List<HotPlayBean> hotPlay;

    public List<HotPlayBean> getHotPlay() {
        return hotPlay;
    }

    /**
     * This HotPlayBean is a different class from FpFpModel.HotPlayBean, which lacks picture and
     * load URLs. Both live in the same package, so imports must name the outer class.
     */
    public static class HotPlayBean {

        private String typeName;
        private String type;
        private String picURL;
        private int playtimes;
        private String loadURL;

        public String getTypeName() {
            return typeName;
        }

        public String getType() {
            return type;
        }

        public String getPicURL() {
            return picURL;
        }

        public int getPlaytimes() {
            return playtimes;
        }

        public String getLoadURL() {
            return loadURL;
        }
    }
}
