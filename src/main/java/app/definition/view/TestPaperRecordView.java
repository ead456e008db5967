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
     * state, detail and path all arrive as strings.
     */
    void showRecordResult(String state, String detail, String path);

    void showMergedRecord(OrganizePaperRecordMergeEntity entity);
}
