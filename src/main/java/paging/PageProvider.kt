package paging

/** What a list shows, for those that read or change its rows. */
interface PageProvider<T> {
    /**
     * Callers may change the returned rows in place, so the adapter still has to be notified.
     */
    fun getData(): MutableList<T>
}
