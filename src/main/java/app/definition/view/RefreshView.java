/*
 * Contract that adds only a refresh callback to an Object-typed BaseView.
 */
package app.definition.view;

import mvp.BaseView;

public interface RefreshView extends BaseView<Object> {
    void onRefresh();
}
