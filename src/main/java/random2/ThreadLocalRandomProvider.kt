/*
 * Supplies RandomSource with a Random per thread, which initialValue creates on each thread's
 * first access.
 */
package random2

import java.util.Random

class ThreadLocalRandomProvider : RandomSource() {
    // 每个线程各自持有一个 Random 实例
    private val holder = RandomHolder()

    override val random: Random
        get() = holder.get()

    private class RandomHolder : ThreadLocal<Random>() {
        override fun initialValue(): Random = Random()
    }
}
