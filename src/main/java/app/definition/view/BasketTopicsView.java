/*
 * Contract whose BaseView payload is a list of BasketTopicsEntity, plus one callback for selecting
 * a subject.
 */
package app.definition.view;

import com.alnevel.library.net.entity.definition.BasketTopicsEntity;

import java.util.List;

import mvp.BaseView;

public interface BasketTopicsView extends BaseView<List<BasketTopicsEntity>> {
    void onTopicSelected(int subject);
}
