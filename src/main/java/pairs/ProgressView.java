package pairs;

import com.alnevel.library.net.entity.BaseEntity;
import com.alnevel.library.net.entity.BlendStartCorrectProgressEntity;
import com.alnevel.library.net.entity.SingleStartCorrectProgressEntity;

import java.util.List;

/** My progress of an old marking task: by topic (blend) or by class (single). */
public interface ProgressView extends mvp.BaseView<BaseEntity<Object>> {
    void onLoadMoreState(int state);

    void onLoadMoreEnd();

    void onReturnTaskSuccess(int position);

    /**
     * Single progress arrives as the classes of the task.
     */
    void onSingleProgressSuccess(List<SingleStartCorrectProgressEntity.ClazzesBean> list);

    /**
     * Blend progress arrives as one entry per topic.
     */
    void onBlendProgressSuccess(List<BlendStartCorrectProgressEntity> list);

    void onFinishReadSuccess(int type);

    void onClearData();
}
