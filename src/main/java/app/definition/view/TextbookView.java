/*
 * Contract whose BaseView payload is a list of TextBookEntity, plus name display, subject
 * textbooks and tab selection.
 */
package app.definition.view;

import com.alnevel.library.net.entity.definition.SubjectTextbookEntity;
import com.alnevel.library.net.entity.definition.TextBookEntity;

import java.util.List;

import mvp.BaseView;

public interface TextbookView extends BaseView<List<TextBookEntity>> {
    void showTextbookName(String name);

    /**
     * Same signature as TextbookSelectView.showSubjectTextbooks.
     */
    void showSubjectTextbooks(List<SubjectTextbookEntity> entities, int sum, int position);

    void onTabSelected(int position);
}
