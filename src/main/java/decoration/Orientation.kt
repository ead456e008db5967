package decoration

/** Which way a divider runs between the rows of a list. */
enum class Orientation { VERTICAL, HORIZONTAL }
