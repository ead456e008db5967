/*
 * Wraps one page of papers: pageInfo carries the list and total. pageInfo starts null, so readers
 * must check it. PageInfoBean has no setters, and its list starts empty.
 */
package com.alnevel.library.net.entity.home;

import java.util.ArrayList;

/** Papers of a subject, a page of them. */
public class HomeQualityTopicEntity {
    private PageInfoBean pageInfo;

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfoBean pageInfo) {
        this.pageInfo = pageInfo;
    }

    /** A page of papers. */
    public static class PageInfoBean {
        private ArrayList<HomeQualityPaperInfoEntity> list = new ArrayList<>();
        private int total;

        public ArrayList<HomeQualityPaperInfoEntity> getList() {
            return list;
        }

        public int getTotal() {
            return total;
        }
    }

}
