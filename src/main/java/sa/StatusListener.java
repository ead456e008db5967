package sa;

/** A list that pages: its last row asks for the next page. */
public interface StatusListener {
    void onLoadMore();
}
