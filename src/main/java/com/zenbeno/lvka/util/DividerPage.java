package com.zenbeno.lvka.util;

/**
 * 分页: the page index starts at 1; a page that came back with fewer rows than a full page
 * is the last one.
 */
public class DividerPage {
    private int index = 1;
    private int perpagercount = 10;
    private int currentPageCount = 0;

    /** 每页条数 */
    public void setPerpagercount(int perpagercount) {
        this.perpagercount = perpagercount;
    }

    /** 回到第一页 */
    public void initIndex() {
        index = 1;
        currentPageCount = 0;
    }

    public void indexPlus() {
        index++;
    }

    /** 退回上一页：上拉加载失败时撤销 indexPlus */
    public void indexMinus() {
        index--;
    }

    public int getIndex() {
        return index;
    }

    public boolean indexIsInit() {
        return index == 1;
    }

    /** 本页返回的条数 */
    public void setCurrentPageCount(int currentPageCount) {
        this.currentPageCount = currentPageCount;
    }

    /** 是否已到最后一页 */
    public boolean isEnd() {
        return currentPageCount < perpagercount;
    }
}
