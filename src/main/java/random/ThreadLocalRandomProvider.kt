/*
 * Gives RandomSource a generator tied to the calling thread, fetched anew on each randomImpl call.
 */
package random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import rng.RandomSource

class ThreadLocalRandomProvider : RandomSource() {
    override fun randomImpl(): Random {
        // current() returns the calling thread's own instance, so it should not be handed to other
        // threads.
        return ThreadLocalRandom.current()
    }
}
