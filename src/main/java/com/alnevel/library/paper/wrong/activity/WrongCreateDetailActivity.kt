package com.alnevel.library.paper.wrong.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import util.ResUtils

/** A wrong-topic paper of the records (a later issue's screen; only its start is declared). */
class WrongCreateDetailActivity : AppCompatActivity() {
    companion object {
        fun start(examGroupId: String, isEdit: Boolean) =
            ResUtils.startActivity(WrongCreateDetailActivity::class.java, Bundle().apply { putString("examGroupId", examGroupId); putBoolean("isEdit", isEdit) })
    }
}
