package contract;

/** A course's student roster: each page arrives as JSON. */
public interface StudentView<T> extends PagedView<T> {
    /**
     * The page arrives as JSON text together with its message, for the screen to parse.
     */
    void onJsonLoaded(String json, String msg);
}
