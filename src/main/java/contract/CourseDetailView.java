package contract;

import com.alnevel.library.net.entity.LiveCourseDetailEntity;
import com.alnevel.library.net.entity.UserNearLiveEntity;

import java.util.List;

import mvp.BaseView;

/** A live course's chapters: the list, a row that changed, the end of a load, the live now. */
public interface CourseDetailView extends BaseView<List<LiveCourseDetailEntity>> {
    void refresh();

    /**
     * position is the row of the chapter whose data changed.
     */
    void onItemChanged(int position);

    void finishLoading();

    void onNearLiveLoaded(UserNearLiveEntity entity);
}
