package base

import mvp.BaseView

/** A screen of topics: the base view for data of type T (ReviewTopicView adds its topic callbacks). */
interface BaseTopicView<T> : BaseView<T>
