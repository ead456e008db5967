package listener;

/** A list that reloads from its first page. */
public interface RefreshListener {
    /**
     * Called to start over; the implementer resets its own paging state.
     */
    void onRefresh();
}
