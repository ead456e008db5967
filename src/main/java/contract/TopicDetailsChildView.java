package contract;

import com.alnevel.library.net.entity.PaperEnglishTopicDetailEntity;
import com.alnevel.library.net.entity.PaperTopicDetailEntity;

import mvp.BaseView;

/** A topic page of an old marking exam: a paper topic, or an English topic of the exam group. */
public interface TopicDetailsChildView extends BaseView<PaperTopicDetailEntity> {
    /**
     * The exam group's English topics arrive here; paper topics arrive through onViewSuccess.
     */
    void onEnglishTopicSuccess(PaperEnglishTopicDetailEntity entity);
}
