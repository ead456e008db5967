/*
 * Offers a static prepare hook whose body does nothing, so calling it leaves the given body as it
 * was.
 */
package app.net.util;

import com.alnevel.library.net.body.IBody;

public final class BodyUtils {

    public static void prepare(IBody body) {
    }
}
