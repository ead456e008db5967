/*
 * Shared divider style for score lists: score background colour, size 5, and no divider after the
 * last item; the private constructor leaves instance as the only object.
 */
package com.alnevel.library.paper.collect.activity

import com.alnevel.library.paper.R
import db.ResourceUtils
import db.DividerBuilder

class ScoreDividerStyle private constructor() : (DividerBuilder) -> Unit {
    fun configureDivider(divider: DividerBuilder) {
        divider.apply {
            setColor(ResourceUtils.getColor(R.color.colorScoreBack))
            setSize(5, true)
            setShowLast(false)
        }
    }

    override fun invoke(divider: DividerBuilder) {
        configureDivider(divider)
    }

    companion object {
        val instance = ScoreDividerStyle()
    }
}
