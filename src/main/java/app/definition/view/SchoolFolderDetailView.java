/*
 * Paged list contract for a school folder's topics, adding collect folders, topic clicks and
 * per-position folder status updates.
 */
package app.definition.view;

import android.view.View;

import com.alnevel.library.db.entity.DbTopicBasketEntity;
import com.alnevel.library.net.entity.CollectFolderEntity;
import com.alnevel.library.net.entity.definition.SchoolTopicFolderDetailEntity;

import java.util.ArrayList;

import mvp.ListView;

public interface SchoolFolderDetailView extends ListView<SchoolTopicFolderDetailEntity> {
    void showCollectFolders(ArrayList<CollectFolderEntity> folders);

    /**
     * Unlike the matching callbacks in CollectionTopicView and ExamPaperTopicView, this topic
     * click carries no trailing Boolean value.
     */
    void onTopicClick(View view, int position, int status, DbTopicBasketEntity entity);

    void onFolderUpdated(int position, int status);

}
