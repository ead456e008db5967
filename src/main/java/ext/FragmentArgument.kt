package ext

import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** A property read from the fragment's arguments by the given block, at each read. */
fun <T> fragmentArgument(fragment: Fragment, read: (Fragment?, KProperty<*>) -> T): ReadOnlyProperty<Fragment, T> =
    ReadOnlyProperty { _, property -> read(fragment, property) }
