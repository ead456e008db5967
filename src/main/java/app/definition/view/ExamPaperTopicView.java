/*
 * Exam paper topic list contract built on ListBaseView, so it inherits paging, loading and count
 * callbacks, and adds collect folders, basket clicks and topic moves.
 */
package app.definition.view;

import android.view.View;

import com.alnevel.library.db.entity.DbTopicBasketEntity;
import com.alnevel.library.net.entity.CollectFolderEntity;
import com.alnevel.library.net.entity.definition.ExamPaperTopicEntity;

import java.util.ArrayList;

public interface ExamPaperTopicView extends ListBaseView<ExamPaperTopicEntity> {
    void showCollectFolders(ArrayList<CollectFolderEntity> folders);

    void onTopicBasketClick(View view, int position, int status, DbTopicBasketEntity entity, Boolean value);

    /**
     * Both indices are positions in the list, given as the item's old and new places.
     */
    void onTopicMoved(int fromPosition, int toPosition);
}
