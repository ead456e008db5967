/*
 * Fetches one topic's detail and hands the result back through the view's callbacks.
 * requestTopicDetail loads a topic by id with the answer flag; a null body shows the empty state,
 * otherwise the root switches to success and the data is delivered. requestGroupTopicDetail loads
 * an English topic within its exam group and passes on an empty entity in place of null. Each
 * method builds its path string first and uses it for both the request and the callback's tag, and
 * each callback stops early when the view is gone.
 */
package com.alnevel.library.read.impl;

import com.alnevel.library.bridge.MVPresenterImpl;
import com.alnevel.library.net.entity.PaperEnglishTopicDetailEntity;
import com.alnevel.library.net.entity.PaperTopicDetailEntity;

import ac.ApiClient;
import bc.RequestTags;
import contract.TopicDetailsChildView;
import zb.NetworkResultCallback;

/** Loads a topic of an old marking exam: by its id, or within its exam group (English). */
public class TopicDetailsChildPresenterImpl extends MVPresenterImpl<TopicDetailsChildView> {
    /** The topic with its answer and analysis. */
    static final int WITH_ANSWER = 1;

    /**
     * The view goes to the base presenter; the callbacks below read it back as mView.
     */
    public TopicDetailsChildPresenterImpl(TopicDetailsChildView view) {
        super(view);
    }

    public void requestTopicDetail(String topicId) {
        // The path repeats the call's arguments: topic id "42" gives
        // "teacher/paper/topic/detail/42/1".
        String url = "teacher/paper/topic/detail/" + topicId + "/" + WITH_ANSWER;
        // The same url, together with the inherited paramsMap, also becomes the callback's request
        // tag.
        request(url, ApiClient.getInstance().getApi().getPaperTopic(topicId, WITH_ANSWER),
                new NetworkResultCallback<PaperTopicDetailEntity>(mView, RequestTags.create(url, paramsMap)) {
                    @Override
                    protected void onSuccess(PaperTopicDetailEntity data) {
                        // mView is read when the response arrives and may be null by then, so
                        // nothing is touched on the view.
                        if (mView == null) {
                            return;
                        }
                        // A null body counts as no data: the view gets its empty state and the
                        // root is never switched to success.
                        if (data == null) {
                            mView.onDataEmpty();
                            return;
                        }
                        mView.onChangeRootUI("StatusLayout:Success");
                        mView.onViewSuccess(data);
                    }
                });
    }

    public void requestGroupTopicDetail(String examGroupId, String topicId) {
        // Group "g1" and topic "t9" give "teacher/paper/english/topic-detail/g1/t9".
        String url = "teacher/paper/english/topic-detail/" + examGroupId + "/" + topicId;
        request(url, ApiClient.getInstance().getApi().getEnglishPaperTopicDetail(examGroupId, topicId),
                new NetworkResultCallback<PaperEnglishTopicDetailEntity>(mView, RequestTags.create(url, paramsMap)) {
                    @Override
                    protected void onSuccess(PaperEnglishTopicDetailEntity data) {
                        if (mView != null) {
                            // Unlike the topic request, a null body is not shown as empty: a fresh
                            // entity is passed, so the view never receives null.
                            mView.onEnglishTopicSuccess(data == null ? new PaperEnglishTopicDetailEntity() : data);
                        }
                    }
                });
    }
}
