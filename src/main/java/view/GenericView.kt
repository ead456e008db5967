package view

import base.BaseView

/**
 * A BaseView typed to Any, for screens with no single result type.
 */
interface GenericView: BaseView<Any>
