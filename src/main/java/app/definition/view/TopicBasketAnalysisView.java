/*
 * Declares no methods; its BaseView payload is a TopicBasketAnalysisEntity.
 */
package app.definition.view;

import com.alnevel.library.net.entity.definition.TopicBasketAnalysisEntity;

import mvp.BaseView;

public interface TopicBasketAnalysisView extends BaseView<TopicBasketAnalysisEntity> {
}
