package contract;

import com.alnevel.library.net.entity.definition.BasketTopicsEntity;

import java.util.List;

import mvp.BaseView;

/** A basket tab: its topics of one type arrive as a list; a deleted topic leaves at its row. */
public interface BasketTopicView extends BaseView<List<BasketTopicsEntity>> {
    void loadTopics();

    /**
     * position is the deleted topic's row in the list as shown.
     */
    void removeTopicAt(int position);

    void onEmpty();

    void onViewError(Throwable error);
}
