package sa;

/** A tap on the failed footer of a paged list, with the load status it showed. */
public interface OnRetryListener {
    void onChangeLoadMore(int status);
}
