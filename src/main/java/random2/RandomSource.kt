package random2

import java.util.Random

/**
 * [Random] 子类的适配器。
 */
abstract class RandomSource : RandomSource2() {
    /**
     * Reads random on every call, so a subclass may hand back a different instance each time.
     */
    override fun nextInt2() = random.nextInt()

    /**
     * 用于生成随机数的 [Random] 实例
     */
    abstract val random: Random
}
