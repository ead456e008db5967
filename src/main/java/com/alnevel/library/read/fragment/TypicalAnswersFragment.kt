/*
 * Shows typical answers in a ViewPager built in code and backed by a single adapter that starts
 * empty. onViewCreated requests the topic list for the argument's exam group, then downloads each
 * answer's image to a file. Each file fills a slot array by index, and once every slot is set the
 * adapter gets all answers with their files at once. onDestroyView cancels requests by the
 * special-answer URL prefix.
 */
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
import com.bumptech.glide.request.transition.Transition
import mvp.BaseView
import oc.ImageTarget
import pager.TypicalAnswerPagerAdapter
import rk.ActivityUtils
import zb.NetworkResultCallback
import java.io.File

/**
 * A new-way task's typical answers (teacher/marking/v2/special-answer/topic-list, type 1): each
 * student's scan, fetched to a file (ActivityUtils.loadFile) that the zoomable view reads, one page each.
 */
class TypicalAnswersFragment : Fragment(), BaseView<Any> {
    /**
     * The adapter is created with the fragment, not the view, so onCreateView hands the same
     * adapter to every new pager.
     */
    private val adapter = TypicalAnswerPagerAdapter(emptyList())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ViewPager(inflater.context).also { it.adapter = adapter }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val examGroupId = requireArguments().getString("examGroupId").orEmpty()
        val url = "teacher/marking/v2/special-answer/topic-list/$examGroupId"
        ApiClient.getInstance().request(url, ApiClient.getInstance().getApi().typicalTopic(examGroupId, 1), object : NetworkResultCallback<List<PairsTypicalVolumeEntity>>(this, RequestTags.create(url, null)) {
            override fun onSuccess(data: List<PairsTypicalVolumeEntity>?) {
                val answers = data.orEmpty()
                // One slot per answer keeps each file aligned with its answer whatever order the
                // downloads finish in. For example, with three answers, if the third file arrives
                // first it lands in files[2], and nothing is shown until files[0] and files[1] are
                // also filled.
                val files = arrayOfNulls<File>(answers.size)
                answers.forEachIndexed { i, answer ->
                    ActivityUtils.loadFile(requireActivity(), answer.answerImg, object : ImageTarget<File>() {
                        override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                            files[i] = resource
                            // The pages are shown once every scan has come, in the list's order.
                            if (files.all { it != null }) {
                                // The !! holds because the all-non-null check has just passed.
                                // With an empty list no download starts, so the adapter is never
                                // updated and the pager stays empty.
                                adapter.setAnswers(answers.mapIndexed { j, a -> SeeTypicalAnswerEntity(a.studentName, a.score, a.topicScore, files[j]!!) })
                                adapter.notifyDataSetChanged()
                            }
                        }
                    })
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
