package com.alnevel.library.net.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a list: its rows, which page it is (from 1), how many rows there are in all, whether
 * another page follows and whether it is the first. As the API's answer it is also the envelope
 * whose data is the page.
 */
public class NewListEntity<T> extends BaseEntity<NewListEntity<T>> {
    /**
     * Starts empty rather than null, so a page that comes with no rows still gives a list to
     * iterate.
     */
    private List<T> list = new ArrayList<>();
    private boolean hasNextPage;
    private boolean isFirstPage = true;
    /**
     * Pages count from 1. A new entity stands for the first page, which matches isFirstPage
     * starting true.
     */
    private int pageIndex = 1;
    private int total;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public boolean getHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public boolean isFirstPage() {
        return isFirstPage;
    }

    /**
     * Reads the same field as isFirstPage, so both getter name forms find the value.
     */
    public boolean getFirstPage() {
        return isFirstPage;
    }

    public void setFirstPage(boolean firstPage) {
        isFirstPage = firstPage;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
