package com.alnevel.library.net.body;

/** A request body that can write itself to the log before it is sent. */
public interface IBody {
    /**
     * Each body decides what is written; SubjectTaskPageBody hands itself to LogUtils whole.
     */
    void Log();
}
