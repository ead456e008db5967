package contract;

import com.alnevel.library.net.entity.LiveDetailAnalysisEntity;

import java.util.List;

/** A date's attendance, page by page; showStatus stands for the list when it is empty or failed. */
public interface AnalysisView<T> extends PagedView<T> {
    /**
     * Shows a status in place of the list; type picks which state.
     */
    void showStatus(String type);

    void showData(List<LiveDetailAnalysisEntity.DetailBeanList> data);
}
