/*
 * Each constant carries the event id sent for it, written as the constant's name in lower case,
 * e.g. CLAZZ_DOWNLOAD sends clazz_download.
 */
package app.bridge

/** The analytics events of the home, paper and marking screens. */
enum class ReadTrackEvent(val eventName: String) {
    /**
     * The string, not the constant's name, is what the accessors below return.
     */
    SUBJECT_SELECT_TOPIC("subject_select_topic"),
    SUBJECT_SELECTION_PAPER("subject_selection_paper"),
    DEFINITION_PAPER_RECORD("definition_paper_record"),
    BANNER_ITEM_CLICK("banner_item_click"),
    DEFINITION_SELECT_PAPER_NAV("definition_select_paper_nav"),
    NEW_PAPER_ITEM_CLICK("new_paper_item_click"),
    CLAZZ_ANALYSIS("clazz_analysis"),
    CLAZZ_DOWNLOAD("clazz_download"),
    CLAZZ_ADAPT("clazz_adapt"),
    CLAZZ_JUST_USE("clazz_just_use"),
    CLAZZ_PARALLEL_TEST_PAPER("clazz_parallel_test_paper"),
    CLAZZ_LOOK_ROLL_UP("clazz_look_roll_up"),
    SELECTION_PAPER_COLLECT("selection_paper_collect"),
    SELECTION_PAPER_UN_COLLECT("selection_paper_un_collect"),
    READ_WAIT_START_CORRECT("read_wait_start_correct"),
    READ_WAIT_COMPLETE("read_wait_complete"),
    READ_PAIRS_REVIEW_PROGRESS("read_pairs_review_progress"),
    READ_PROGRESS_MONITORING("read_progress_monitoring"),
    READ_HIDE_TASK("read_hide_task"),
    READ_ALREADY_HIDE("read_already_hide"),
    READ_ALREADY_COMPLETE("read_already_complete");

    /**
     * All three accessors return the same eventName, so a caller gets an identical id whichever
     * one it uses.
     */
    fun getEventId() = eventName
    fun code() = eventName
    fun eventId() = eventName
}
