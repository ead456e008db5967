package rng

import java.util.Random

/** A source of random numbers: each subclass says which [Random] draws them. */
abstract class RandomSource {
    abstract fun randomImpl(): Random
}
