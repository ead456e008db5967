/*
 * Fixes BaseView's type parameter to Any and declares nothing else.
 */
package view

import mvp.BaseView

interface GenericView: BaseView<Any>
