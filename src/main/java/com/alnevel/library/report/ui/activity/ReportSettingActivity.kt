/*
 * A form built in code for four score rates: a toolbar, then a label and a number-only field per
 * rate, then a save button, all in one vertical LinearLayout. The fields are filled when the view
 * model's setting emits and read back when save is pressed. Blank or non-numeric input is saved as
 * 0. getSetting is called last, after the three observers are attached.
 */
package com.alnevel.library.report.ui.activity

import android.os.Bundle
import android.text.InputType
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.alnevel.libary.jetpack.widget.CustomToolBar
import com.alnevel.library.report.entity.ReportSettingEntity
import kc.ToastUtils
import report.viewmodel.ReportSettingViewModel
import util.ResUtils

/** The school report setting: the four score rates, read from the server and saved back. */
class ReportSettingActivity : AppCompatActivity() {
    /**
     * The label order fixes the field order: 0 excellent, 1 good, 2 pass, 3 low, matching the
     * entity's constructor and the observer.
     */
    private val labels = listOf("优秀率(%)", "良好率(%)", "及格率(%)", "低分率(%)")
    /**
     * Filled once in onCreate in label order; save and the observer both index into it by
     * position.
     */
    private val fields = ArrayList<EditText>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewModel = ViewModelProvider(this)[ReportSettingViewModel::class.java]
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        root.addView(CustomToolBar(this).apply {
            setCenterTvText("成绩报告设置")
            leftIv.setOnClickListener { finish() }
        })
        // 16dp in pixels: at density 3 this is 48.
        val pad = (16 * resources.displayMetrics.density).toInt()
        for (label in labels) {
            root.addView(TextView(this).apply { text = label; setPadding(pad, pad, pad, 0) })
            fields.add(EditText(this).apply { inputType = InputType.TYPE_CLASS_NUMBER }.also { root.addView(it) })
        }
        root.addView(Button(this).apply {
            text = "保存"
            setOnClickListener {
                // Empty text gives null and so 0, "85" gives 85, and digits too large for an Int
                // also give 0.
                val rates = fields.map { it.text.toString().toIntOrNull() ?: 0 }
                viewModel.saveSetting(ReportSettingEntity(rates[0], rates[1], rates[2], rates[3]))
            }
        })
        setContentView(root)
        // Each emitted setting overwrites whatever has been typed; a null one is skipped.
        viewModel.reportSetting.observe(this) { setting ->
            setting ?: return@observe
            // Listed in label order, so the value at index i lands in fields[i].
            listOf(setting.excellentRate, setting.goodRate, setting.passRate, setting.lowRate)
                .forEachIndexed { i, rate -> fields[i].setText(rate.toString()) }
        }
        // Any emission counts as success; its value is not read.
        viewModel.saveResult.observe(this) { ToastUtils.show("保存成功") }
        // The status message is shown as a toast whatever the status is.
        viewModel.loadStatus.observe(this) { ToastUtils.show(it.message) }
        // Fetches the setting; the observer above fills the fields when it arrives.
        viewModel.getSetting()
    }

    companion object {
        @JvmStatic
        fun start() = ResUtils.startActivity(ReportSettingActivity::class.java)
    }
}
