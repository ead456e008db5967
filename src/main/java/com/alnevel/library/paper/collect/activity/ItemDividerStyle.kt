/*
 * Shared divider style for item lists: item background colour, size 1, and a divider after the
 * last item; apply it by invoking instance on a DividerBuilder.
 */
package com.alnevel.library.paper.collect.activity

import com.alnevel.library.paper.R
import db.ResourceUtils
import db.DividerBuilder

class ItemDividerStyle private constructor() : (DividerBuilder) -> Unit {
    fun configureDivider(divider: DividerBuilder) {
        divider.apply {
            setColor(ResourceUtils.getColor(R.color.itemBackGround))
            setSize(1, true)
            setShowLast(true)
        }
    }

    override fun invoke(divider: DividerBuilder) {
        configureDivider(divider)
    }

    companion object {
        val instance = ItemDividerStyle()
    }
}
