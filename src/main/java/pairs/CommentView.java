package pairs;

import com.alnevel.library.net.entity.StartCorrectCommentEntity;

/** The comment progress of an old marking task and its finish. */
public interface CommentView extends mvp.BaseView<StartCorrectCommentEntity> {
    void onLoadMoreState(int state);

    void onLoadMoreEnd();

    void onDataSuccess(StartCorrectCommentEntity entity);

    void onClearData();

    void onComplete();
}
