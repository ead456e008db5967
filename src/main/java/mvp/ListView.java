package mvp;

import java.util.List;

/** A screen that shows a list of T from its presenter. */
public interface ListView<T> extends BaseView<List<T>> {
}
