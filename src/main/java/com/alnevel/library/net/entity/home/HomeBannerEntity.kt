/*
 * A banner's image URL and title, both defaulting to empty.
 */
package com.alnevel.library.net.entity.home

data class HomeBannerEntity(var imgUrl: String = "", var title: String = "")
