/*
 * Contract for a topic detail screen: a TopicDetailEntity arrives through BaseView, and a
 * presenter also reports basket state, basket saves, a loading toggle, a topic basket, collect
 * folders and a school result.
 */
package app.definition.view;

import com.alnevel.library.db.entity.DbTopicBasketEntity;
import com.alnevel.library.net.entity.CollectFolderEntity;
import com.alnevel.library.net.entity.TopicDetailEntity;
import com.alnevel.library.net.entity.TopicSchoolResult;
import com.alnevel.library.net.entity.definition.TopicBasketEntity;

import java.util.ArrayList;

import mvp.BaseView;

public interface TopicDetailView extends BaseView<TopicDetailEntity> {
    void onBasketStateChanged(boolean value, boolean value1);

    /**
     * Carries the database basket entity together with an error flag, so one callback covers both
     * success and failure.
     */
    void onTopicBasketSaved(DbTopicBasketEntity entity, boolean isError);

    /**
     * show toggles a loading indicator on or off.
     */
    void onLoadingChanged(boolean show);

    void showTopicBasket(TopicBasketEntity entity);

    void showCollectFolders(ArrayList<CollectFolderEntity> folders);

    void showSchoolResult(TopicSchoolResult entity);
}
