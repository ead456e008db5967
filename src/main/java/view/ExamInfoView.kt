/*
 * Binds BaseView to ExamInfoBody and adds no members of its own.
 */
package view

import com.alnevel.library.net.body.intellect.ExamInfoBody
import mvp.BaseView

interface ExamInfoView : BaseView<ExamInfoBody>
