package com.alnevel.library.read.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import ac.ApiClient
import bc.RequestTags
import com.alnevel.library.net.entity.PairsTypicalVolumeEntity
import com.alnevel.library.read.subject.entity.SeeTypicalAnswerEntity
import mvp.BaseView
import pager.TypicalAnswerPagerAdapter
import zb.NetworkResultCallback
import java.io.File
import java.net.URL
import kotlin.concurrent.thread

/**
 * A new-way task's typical answers (teacher/marking/v2/special-answer/topic-list, type 1): each
 * student's scan, fetched to this device where the zoomable view reads it, one page each.
 */
class TypicalAnswersFragment : Fragment(), BaseView<Any> {
    private val adapter = TypicalAnswerPagerAdapter(emptyList())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ViewPager(inflater.context).also { it.adapter = adapter }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val examGroupId = requireArguments().getString("examGroupId").orEmpty()
        val url = "teacher/marking/v2/special-answer/topic-list/$examGroupId"
        ApiClient.getInstance().request(url, ApiClient.getInstance().getApi().typicalTopic(examGroupId, 1), object : NetworkResultCallback<List<PairsTypicalVolumeEntity>>(this, RequestTags.create(url, null)) {
            override fun onSuccess(data: List<PairsTypicalVolumeEntity>?) {
                val cache = requireContext().cacheDir
                thread {
                    val answers = data.orEmpty().mapIndexed { i, answer ->
                        val file = File(cache, "typical-$examGroupId-$i.png")
                        URL(answer.answerImg).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
                        SeeTypicalAnswerEntity(answer.studentName, answer.score, answer.topicScore, file)
                    }
                    view.post {
                        adapter.setAnswers(answers)
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        })
    }

    override fun onDestroyView() {
        ApiClient.getInstance().cancel("teacher/marking/v2/special-answer/")
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(examGroupId: String) = TypicalAnswersFragment().apply { arguments = bundleOf("examGroupId" to examGroupId) }
    }
}
