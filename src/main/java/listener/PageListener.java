package listener;

/** A list that pages: asks for the next page, or for a reload. */
public interface PageListener {
    void loadMore();

    /**
     * Optional: a list that cannot reload keeps this empty default.
     */
    default void refresh() {
    }
}
