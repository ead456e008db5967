/*
 * Contract a presenter uses to drive a basket paper review screen: it delivers a
 * BasketPaperReviewEntity through BaseView and reports review status, moves, name results, page
 * changes and saves, most tied to a list position.
 */
package app.definition.view;

import com.alnevel.library.net.entity.definition.BasketPaperReviewEntity;

import mvp.BaseView;

public interface BasketPaperReviewView extends BaseView<BasketPaperReviewEntity> {
    void onReviewStatus(boolean isTitleValid, int type, int position);

    void onPaperMoved(int fromPosition, int toPosition);

    void onNameResult(String errorMsg, int position);

    void onPageChanged(int page);

    void showReviewMessage(String preview);

    void onReviewSaved(String paperId, int position);
}
