/*
 * Contract that shows a textbook module tree and school topic folders, with an integer status
 * change callback.
 */
package app.definition.view;

import com.alnevel.library.net.entity.definition.SchoolTopicFolderEntity;
import com.alnevel.library.net.entity.definition.TextBookModuleTreeEntity;

import java.util.List;

import mvp.BaseView;

public interface TextbookTreeView extends BaseView<Object> {
    void showModuleTree(List<TextBookModuleTreeEntity> entity);

    void showSchoolFolders(List<SchoolTopicFolderEntity> entities);

    void onStatusChange(int status);
}
