/*
 * An empty open class that internal subclasses in this module can extend.
 */
package misc

internal open class Placeholder
