/*
 * Declares no methods; its BaseView payload is a list of SettingTestPaperObjectEntity.
 */
package app.definition.view;

import com.alnevel.library.net.entity.definition.SettingTestPaperObjectEntity;

import java.util.List;

import mvp.BaseView;

public interface SettingPaperObjectView extends BaseView<List<SettingTestPaperObjectEntity>> {

}
