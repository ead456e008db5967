/*
 * Extends BaseView typed to BilateralTableEntity with calls to show a user and show loading.
 */
package view

import com.alnevel.library.net.entity.UserEntity
import com.alnevel.library.net.entity.intellect.BilateralTableEntity
import mvp.BaseView

interface BilateralTableView : BaseView<BilateralTableEntity> {

    fun showUser(user: UserEntity)

    fun showLoading()
}
