package com.alnevel.library.paper.definition.activity

import android.app.Activity
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.definition.view.SendPrintView
import com.alnevel.library.bridge.entity.KeyValueEntity
import com.alnevel.library.net.body.definition.SendPrintBody
import com.alnevel.library.net.entity.UserEntity
import com.alnevel.library.paper.R
import com.alnevel.library.paper.definition.fragment.DefinitionSettingExamPaperObjectFragment
import com.alnevel.library.paper.definition.impl.DefinitionSettingExamPaperAttributePresenterImpl
import enums.ExamTypeEnum
import paper.dialog.SingleSelectDialog
import user.UserInfoHolder
import util.ResUtils

/**
 * Publishing a paper (发布试卷): the receiving classes (DefinitionSettingExamPaperObjectFragment), the
 * exam's name, type and time, and sending it to print. A saved paper (examGroupId) goes through the
 * records with its template; a ready-made one ("/paper/examPaperAttribute" with paperId and
 * isHomeJump, or a subject paper's isReadyMade) is sent as an assessment.
 */
open class DefinitionSettingExamPaperAttributeActivity : AppCompatActivity(), SendPrintView {
    private lateinit var presenter: DefinitionSettingExamPaperAttributePresenterImpl
    private lateinit var name: EditText
    private lateinit var examType: TextView
    private lateinit var examTime: EditText
    /**
     * True for a ready-made paper, by either extra. It decides which class list is sent and how
     * the presenter sends.
     */
    private val homeJump get() = intent.getBooleanExtra("isHomeJump", false) || intent.getBooleanExtra("isReadyMade", false)

    /** The settings sent to print; the fragment writes the chosen classes into it. */
    lateinit var paperSetting: SendPrintBody
        private set

    /** Whether the chosen classes go as clazzIds (a saved paper) or clazzIdList (a ready-made one). */
    fun isUseClazzIds() = !homeJump

    /** The teacher whose subject's classes are listed. */
    fun getTestPaperSetting(): UserEntity = UserInfoHolder.getUserInfo()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.definition_activity_setting_exam_paper_attribute)
        setTitle(R.string.publish_title)
        val examGroupId = intent.getStringExtra("examGroupId")
        // A ready-made paper's paperId travels in examGroupId; "" when neither extra is given.
        paperSetting = SendPrintBody(examGroupId = examGroupId ?: intent.getStringExtra("paperId").orEmpty(),
            subjectId = getTestPaperSetting().subjects)
        name = findViewById(R.id.publishExamName)
        examType = findViewById(R.id.publishExamType)
        examTime = findViewById(R.id.publishExamTime)
        presenter = DefinitionSettingExamPaperAttributePresenterImpl(this)
        lifecycle.addObserver(presenter)
        // On recreation the restored fragment is kept. Replacing it would show a fresh one with no
        // classes ticked. commitNow attaches it before onCreate returns.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.publishObjectFrame, DefinitionSettingExamPaperObjectFragment.newInstance()).commitNow()
        }
        examType.setOnClickListener { pickExamType() }
        findViewById<TextView>(R.id.publishSend).setOnClickListener { send() }
        // Only a saved paper has settings to fill in.
        if (!examGroupId.isNullOrEmpty()) presenter.loadTemplate(examGroupId)
    }

    private fun pickExamType() {
        // The "-1" entry is left out; the paper's current type comes ticked.
        val types = ArrayList(ExamTypeEnum.getKeyValueList().filter { it.key != "-1" }.map { KeyValueEntity(it.key, it.value, it.key == paperSetting.examType) })
        val dialog = SingleSelectDialog()
        dialog.setEntities(types)
        dialog.setSelectListener { entity, _ ->
            paperSetting.examType = entity.key
            examType.text = entity.value
            dialog.dismiss()
        }
        dialog.show(supportFragmentManager, SingleSelectDialog::class.java.simpleName)
    }

    private fun send() {
        // The list checked is the one that will be sent. With no class chosen, a toast shows and
        // nothing is sent.
        if ((if (isUseClazzIds()) paperSetting.clazzIds else paperSetting.clazzIdList).isEmpty()) {
            return ResUtils.showToast(getString(R.string.publish_no_clazz))
        }
        paperSetting.paperName = name.text.toString().trim()
        // An empty or non-numeric time is sent as 0.
        paperSetting.examTime = examTime.text.toString().toIntOrNull() ?: 0
        presenter.sendPrint(paperSetting, homeJump) {
            ResUtils.showToast(getString(R.string.publish_sent))
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /** The paper's saved exam settings fill the fields. */
    override fun onViewSuccess(data: SendPrintBody?) {
        // An answer arriving after the screen is closing is ignored.
        if (data == null || isFinishing) return
        name.setText(data.paperName)
        // A time of 0 or less leaves the field empty, as the user typed nothing.
        if (data.examTime > 0) examTime.setText(data.examTime.toString())
        paperSetting.examType = data.examType
        // An unknown type key shows an empty label but is still kept in paperSetting.
        examType.text = ExamTypeEnum.getKeyValueList().firstOrNull { it.key == data.examType }?.value.orEmpty()
    }

    companion object {
        /** A paper saved from the preview (its examGroupId). */
        @JvmStatic
        fun start(examGroupId: String) =
            ResUtils.startActivity(DefinitionSettingExamPaperAttributeActivity::class.java, Bundle().apply { putString("examGroupId", examGroupId) })
    }
}
