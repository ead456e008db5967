/*
 * Contract that shows a module tree for a paper id and reports when a module at a given position
 * has loaded.
 */
package app.definition.view;

import com.alnevel.library.net.entity.definition.TextBookModuleTreeEntity;

import java.util.List;

import mvp.BaseView;

public interface TextbookModuleView extends BaseView<Object> {
    void showModules(String paperId, List<TextBookModuleTreeEntity> modules);

    void onModuleLoaded(int position, String paperId);
}
