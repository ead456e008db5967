/*
 * Abstract int source. The companion fetches one provider-supplied source when the class
 * initializes, and DEFAULT forwards every call to it. DEFAULT serializes as a proxy object that
 * deserializes back to the same DEFAULT.
 */
package random2

import java.io.Serializable
import pm.RandomProviders

/**
 * 随机数的适配提供器
 * - nextInt2：[Int] 的随机数
 */
abstract class RandomSource2 {
    abstract fun nextInt2(): Int

    companion object {
        val DEFAULT = DefaultRandom()
        /**
         * Fetched once; instance returns this same object on every access.
         */
        private val source = RandomProviders.provider.source()

        val instance: RandomSource2
            get() = source
    }

    class DefaultRandom : RandomSource2(), Serializable {
        // 提供了 default 反序列化的代理
        private fun writeReplace(): Any = SerializedDefault

        override fun nextInt2(): Int = instance.nextInt2()

        private object SerializedDefault : Serializable {
            private const val serialVersionUID: Long = 0

            @Suppress("unused") // Serialization
            private fun readResolve(): Any = DEFAULT
        }
    }
}
