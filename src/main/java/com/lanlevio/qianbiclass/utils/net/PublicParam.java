/*
 * Carries the common request fields. Only pageNum can be read back. toString lists all four
 * fields, e.g. PublicParam{mobile='a', typeName='b', pageNum=1, pageSize=10}.
 */
package com.lanlevio.qianbiclass.utils.net;

/**
 * 接口公共参数
 */
public class PublicParam {

    private String mobile;
    private String typeName;
    /**
     * Unset fields stay null or 0, and toString shows them that way.
     */
    private int pageNum;
    private int pageSize;

    @Override
    public String toString() {
        return "PublicParam{" +
                "mobile='" + mobile + '\'' +
                ", typeName='" + typeName + '\'' +
                ", pageNum=" + pageNum +
                ", pageSize=" + pageSize +
                '}';
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
