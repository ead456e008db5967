package pm

import random2.RandomSource2
import random2.ThreadLocalRandomProvider

/** Hands out the random source that RandomSource2.instance uses: one Random per thread. */
object RandomProviders {
    val provider = Provider()

    class Provider {
        // Each call makes a new provider. The one Random per thread comes from
        // ThreadLocalRandomProvider.
        fun source(): RandomSource2 = ThreadLocalRandomProvider()
    }
}
