/*
 * Reads a String intent extra for a property delegate, keyed by the given name or else the
 * property's own name, and falls back to the default value when nothing usable is found.
 */
package com.alnevel.library.paper.collect.activity

import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import kotlin.reflect.KProperty

class IntentStringExtraResolver(private val name: String?, private val default: Any?) :
            (AppCompatActivity?, KProperty<*>) ->
        String {
            override operator fun invoke(thisRef: AppCompatActivity?, property: KProperty<*>): String {
                val key = name ?: property.name
                // String does not implement Parcelable, so this check is false and the
                // serializable lookup is the one taken.
                val value = if (Parcelable::class.java.isAssignableFrom(String::class.java)) {
                    thisRef?.intent?.getParcelableExtra<Parcelable>(key) as? String
                } else {
                    thisRef?.intent?.getSerializableExtra(key) as? String
                }
                // A null activity, missing key or non-String extra yields the default; a null or
                // non-String default makes this cast throw.
                return value ?: default as String
            }
        }
