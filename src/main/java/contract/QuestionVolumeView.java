package contract;

import com.alnevel.library.net.entity.StartCorrectQuestionVolumeEntity;

import java.util.List;

import mvp.BaseView;

/** The problem papers of an old marking task, page by page. */
public interface QuestionVolumeView extends BaseView<List<StartCorrectQuestionVolumeEntity>> {
    void onLoadMore();

    void onLoadMoreError();

    void showErrorView();

    void showEmptyView();

    void onLoadMoreComplete();

    /**
     * Moves getPage on, so the following request asks for the next page.
     */
    void nextPage();

    int getPage();

    /**
     * position is the row where the list's footer reflects the end.
     */
    void onLoadMoreEnd(int position);

    void onLoadMoreEmpty(int position);
}
