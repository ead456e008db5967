/*
 * Contract for choosing papers, reporting the current selection, each paper save by id and
 * position, errors and clearing the selection.
 */
package app.definition.view;

import com.alnevel.library.net.entity.DefinitionSelectPaperEntity;
import com.alnevel.library.net.entity.definition.BasketPaperReviewEntity;

import java.util.ArrayList;
import java.util.Map;

import mvp.BaseView;

public interface PaperSelectView extends BaseView<BasketPaperReviewEntity> {
    /**
     * The map holds the selected papers by string key, while ordered is a separate string list
     * that carries their order.
     */
    void showSelectedPapers(Map<String, DefinitionSelectPaperEntity> selected, ArrayList<String> ordered);

    void onPaperSaved(String paperId, int position);

    void onPaperError(String resultMsg);

    void onSelectionCleared();
}
