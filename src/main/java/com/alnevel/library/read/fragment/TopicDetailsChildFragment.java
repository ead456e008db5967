/*
 * Shows one exam topic as HTML in a web view. initCreate reads the arguments, then
 * initActivityCreated calls onStatusRetry, which picks the group or single-topic request by
 * subjectMode. The presenter answers through onViewSuccess or onEnglishTopicSuccess, and the web
 * view is released when the view is destroyed.
 */
package com.alnevel.library.read.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.BindView;

import com.alnevel.library.bridge.core.BaseFragment;
import com.alnevel.library.net.entity.ExamDetailsEntity;
import com.alnevel.library.net.entity.PaperEnglishTopicDetailEntity;
import com.alnevel.library.net.entity.PaperTopicDetailEntity;
import com.alnevel.library.read.R;
import com.alnevel.library.read.impl.TopicDetailsChildPresenterImpl;
import com.alnevel.library.read.utils.TopicHtmlUtils;
import com.alnevel.library.widget.custom.CustomWebView;

import contract.TopicDetailsChildView;

/**
 * <p>desc：题目详情</p>
 *
 */
public class TopicDetailsChildFragment extends BaseFragment<TopicDetailsChildPresenterImpl, PaperTopicDetailEntity> implements TopicDetailsChildView {

    @BindView(R.id.webView)
    CustomWebView webView;
    private boolean subjectMode = false;
    private String topicId, examGroupId;
    private ExamDetailsEntity.MarkingTopicBean markingTopic;

    public static TopicDetailsChildFragment newInstance(ExamDetailsEntity.MarkingTopicBean detailEntity, String examGroupId, boolean subjectMode) {
        TopicDetailsChildFragment fragment = new TopicDetailsChildFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("examDetail", detailEntity);
        bundle.putString("examGroupId", examGroupId);
        // The subjectMode flag is stored under the "subjectId" key, and initCreate reads it back
        // from that same key.
        bundle.putBoolean("subjectId", subjectMode);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.read_fragment_topic_details_child;
    }

    @Override
    protected TopicDetailsChildPresenterImpl initPresenter() {
        return new TopicDetailsChildPresenterImpl(this);
    }

    @Override
    protected void initActivityCreated() {
        onStatusRetry();
    }

    @Override
    protected void initCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null == bundle) {
            onChangeRootUI("StatusLayout:Empty");
            return;
        }
        markingTopic = bundle.getParcelable("examDetail");
        examGroupId = bundle.getString("examGroupId");
        subjectMode = bundle.getBoolean("subjectId");
        // topicId stays null when no topic was passed, and onStatusRetry still sends its request
        // with that value.
        if (null != markingTopic)
            topicId = markingTopic.getTopicId();
    }

    @Override
    protected void onStatusRetry() {
        // Subject mode sends both examGroupId and topicId; otherwise only topicId is sent.
        if (subjectMode)
            mPresenter.requestGroupTopicDetail(examGroupId, topicId);
        else
            mPresenter.requestTopicDetail(topicId);

    }

    @Override
    public void onEnglishTopicSuccess(PaperEnglishTopicDetailEntity item) {
        if (mActivity.isFinishing())
            return;
        // An empty title switches the status layout to empty instead of loading the HTML.
        if (TextUtils.isEmpty(item.getTitle())) {
            onChangeRootUI("StatusLayout:Empty");
            return;
        }
        onChangeRootUI("StatusLayout:Success");
        webView.loadHtml(TopicHtmlUtils.buildEnglishTopicHtml(item));
    }

    @Override
    public void onViewSuccess(PaperTopicDetailEntity paperTopicDetailEntity) {
        if (mActivity.isFinishing())
            return;
        // Unlike the English path, this does not switch the status layout; the topic score is
        // turned into text and passed with the topic number from markingTopic.
        webView.loadHtml(TopicHtmlUtils.buildTopicHtml(paperTopicDetailEntity, String.valueOf(markingTopic.getTopicScore()), markingTopic.getTopicNo()));
    }

    @Override
    public void onDestroyView() {
        // Releases the web view before the base class tears down the view; the null check skips
        // release when no view is bound.
        if (null != webView)
            webView.release();
        super.onDestroyView();
    }
}
