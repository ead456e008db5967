package state

/** How a request shows that it is running. */
object LoadingType {
    /** Nothing is shown. */
    const val LOADING_NULL = 0

    /** A loading dialog over the screen. */
    const val LOADING_DIALOG = 1

    /** The screen's own loading state (its status layout). */
    const val LOADING_XML = 2
}
