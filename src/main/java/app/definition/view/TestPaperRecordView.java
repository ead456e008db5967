/*
 * Paged list contract for test paper records, adding survey display, per-position deletion, record
 * results and a merged record view.
 */
package app.definition.view;

import com.alnevel.library.net.entity.SurveyEntity;
import com.alnevel.library.net.entity.definition.TestPaperRecordEntity;
import com.alnevel.library.paper.definition.entity.OrganizePaperRecordMergeEntity;

import mvp.ListView;

public interface TestPaperRecordView extends ListView<TestPaperRecordEntity> {
    void showSurvey(SurveyEntity surveyEntity);

    void onRecordDeleted(int position);

    @Override
    void showEmptyOrError(int status);

    /**
     * semester, teacher and status all arrive as strings.
     */
    void showRecordResult(String semester, String teacher, String status);

    /**
     * Takes a merged-record entity from the paper library.
     */
    void showMergedRecord(OrganizePaperRecordMergeEntity entity);
}
