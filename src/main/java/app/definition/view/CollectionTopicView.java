/*
 * Paged list contract for collection topics: it adds showing folders and a basket-item click that
 * carries the clicked view, position, status and database basket entity.
 */
package app.definition.view;

import android.view.View;

import com.alnevel.library.db.entity.DbTopicBasketEntity;
import com.alnevel.library.net.entity.CollectionSelectTopicEntity;
import com.alnevel.library.net.entity.definition.FolderEntity;

import java.util.List;

import mvp.ListView;

public interface CollectionTopicView extends ListView<CollectionSelectTopicEntity> {
    void showFolders(List<FolderEntity> entity, boolean isSingle);

    /**
     * value is a boxed Boolean, so unlike the primitive parameters it can also arrive as null.
     */
    void onBasketItemClick(View view, int position, int status, DbTopicBasketEntity entity, Boolean value);
}
