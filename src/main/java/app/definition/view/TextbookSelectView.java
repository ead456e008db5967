/*
 * Contract for choosing a textbook: it shows the chosen name, module lists tied to a paper id and
 * subject textbooks.
 */
package app.definition.view;

import com.alnevel.library.net.entity.definition.SubjectTextbookEntity;
import com.alnevel.library.net.entity.definition.TextBookModuleEntity;

import java.util.List;

import mvp.BaseView;

public interface TextbookSelectView extends BaseView<Object> {
    void showSelectedTextbook(String name);

    void showModuleList(List<TextBookModuleEntity> entities, String paperId);

    /**
     * sum and position travel with the list, as in TextbookView.showSubjectTextbooks.
     */
    void showSubjectTextbooks(List<SubjectTextbookEntity> entities, int sum, int position);
}
