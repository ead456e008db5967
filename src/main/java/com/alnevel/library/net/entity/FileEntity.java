package com.alnevel.library.net.entity;

import java.io.File;

/** One loaded page of a student's scanned paper and its place among the pages. */
public class FileEntity {
    /**
     * The page's place among the pages. It is final and set once when the page is loaded, so a
     * page never moves.
     */
    private final int index;
    private final File file;

    public FileEntity(int index, File file) {
        this.index = index;
        this.file = file;
    }

    public int getIndex() {
        return index;
    }

    public File getFile() {
        return file;
    }
}
