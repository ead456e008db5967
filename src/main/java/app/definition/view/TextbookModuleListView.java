/*
 * Contract for a textbook module list: modules arrive together with a paper id, and a save reports
 * an error message, the paper id and a validation flag.
 */
package app.definition.view;

import com.alnevel.library.net.entity.definition.TextBookModuleEntity;

import java.util.List;

import mvp.BaseView;

public interface TextbookModuleListView extends BaseView<Object> {
    void showModuleList(List<TextBookModuleEntity> entities, String paperId);

    void onModuleSaved(String errorMsg, String paperId, boolean isValidate);
}
