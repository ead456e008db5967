package contract;

import mvp.BaseView;

/** The main screen's contract: its presenter reports nothing beyond the base states. */
public interface MainView extends BaseView<Object> {
}
