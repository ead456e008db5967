/*
 * Declares the Retrofit HTTP contract the client uses to reach its backend, one annotated method
 * per endpoint, with the implementation generated at runtime from the annotations. Relative paths
 * resolve against the base URL of the Retrofit instance, and @Path values fill URL segments by
 * name. @Query, @QueryMap and @Body arguments supply the rest of the request. Each method returns
 * an RxJava Observable, so nothing is sent until something subscribes, and each new subscription
 * sends the request again. Most replies arrive wrapped in BaseEntity, ListEntity or NewListEntity,
 * and several URLs are declared more than once so that one reply can be read into different types.
 */
package api;

import com.alnevel.library.net.body.ChangePwBody;
import com.alnevel.library.net.body.FeedbackBody;
import com.alnevel.library.net.body.JudgementRuleBody;
import com.alnevel.library.net.body.MarkingProblemBody;
import com.alnevel.library.net.body.PairsAllotTaskBatchBody;
import com.alnevel.library.net.body.PairsAllotTaskBody;
import com.alnevel.library.net.body.PairsAutoCheckPageBody;
import com.alnevel.library.net.body.PairsRejectTaskBody;
import com.alnevel.library.net.body.PairsTakeBackkBody;
import com.alnevel.library.net.body.PaperScoreSettingSaveBody;
import com.alnevel.library.net.body.QuickConfigBlankBody;
import com.alnevel.library.net.body.SearchTopicBody;
import com.alnevel.library.net.body.SpecialAnswerBody;
import com.alnevel.library.net.body.TeacherBody;
import com.alnevel.library.net.body.VerifyPwBody;
import com.alnevel.library.net.body.definition.AddTopicBody;
import com.alnevel.library.net.body.definition.CollectTopicBody;
import com.alnevel.library.net.body.definition.ErrorCorrectionBody;
import com.alnevel.library.net.body.definition.IntellectReplaceBody;
import com.alnevel.library.net.body.definition.OrganizePaperRecordBody;
import com.alnevel.library.net.body.definition.SchoolTopicFolderRecordBody;
import com.alnevel.library.net.body.definition.SchoolTopicMethodBody;
import com.alnevel.library.net.body.definition.SendPrintBody;
import com.alnevel.library.net.body.definition.SubjectTextbookEntityBody;
import com.alnevel.library.net.body.grade.AnnotationBody;
import com.alnevel.library.net.body.grade.ArbitrationTaskSubjectSubmitBody;
import com.alnevel.library.net.body.grade.ArbitrationTaskSubmitBody;
import com.alnevel.library.net.body.grade.HomeAnalysisBody;
import com.alnevel.library.net.body.grade.MarkingRecordBody;
import com.alnevel.library.net.body.grade.ProblemTaskSubjectSubmitBody;
import com.alnevel.library.net.body.grade.ProblemTaskSubmitBody;
import com.alnevel.library.net.body.grade.ScoreMarkingMetricsEntity;
import com.alnevel.library.net.body.grade.SubmitScoreBody;
import com.alnevel.library.net.body.grade.TaskIndicatorsBody;
import com.alnevel.library.net.body.grade.TaskPageBody;
import com.alnevel.library.net.body.grade.TaskSubmitBody;
import com.alnevel.library.net.body.home.DownloadBody;
import com.alnevel.library.net.body.home.FineQualityTopicBody;
import com.alnevel.library.net.body.home.HomeBannerBody;
import com.alnevel.library.net.body.intellect.ExamInfoBody;
import com.alnevel.library.net.body.intellect.ReCreateBody;
import com.alnevel.library.net.body.intellect.SearchQuestionBody;
import com.alnevel.library.net.body.intellect.SearchQuestionSubjectBody;
import com.alnevel.library.net.body.intellect.TopicOrderBody;
import com.alnevel.library.net.body.journal.BasketDownloadBody;
import com.alnevel.library.net.body.journal.JournalReadBody;
import com.alnevel.library.net.body.read.PairsSingleOpenAutoReadBody;
import com.alnevel.library.net.body.selction.FindQualityBody;
import com.alnevel.library.net.body.selction.FindQualityHomeNewBody;
import com.alnevel.library.net.body.wrong.TrainingCreateBody;
import com.alnevel.library.net.entity.AlreadyCompleteEntity;
import com.alnevel.library.net.entity.AlreadyHideEntity;
import com.alnevel.library.net.entity.AnnotationEntity;
import com.alnevel.library.net.entity.BaseEntity;
import com.alnevel.library.net.entity.BlankImageEntity;
import com.alnevel.library.net.entity.BlendStartCorrectProgressEntity;
import com.alnevel.library.net.entity.ClassBlendReadEntity;
import com.alnevel.library.net.entity.CollectFolderEntity;
import com.alnevel.library.net.entity.CollectionSelectTopicEntity;
import com.alnevel.library.net.entity.DefinitionSelectPaperEntity;
import com.alnevel.library.net.entity.ExamDetailsEntity;
import com.alnevel.library.net.entity.FeedbackEntity;
import com.alnevel.library.net.entity.GradeAllEntity;
import com.alnevel.library.net.entity.GroupQuotaEntity;
import com.alnevel.library.net.entity.HxbClassEntity;
import com.alnevel.library.net.entity.HxbConditionEntity;
import com.alnevel.library.net.entity.HxbModuleDetailsEntity;
import com.alnevel.library.net.entity.HxbSchoolDetailsEntity;
import com.alnevel.library.net.entity.HxbTimeDistributionEntity;
import com.alnevel.library.net.entity.HxbTopicDetailsEntity;
import com.alnevel.library.net.entity.HxbUseRankEntity;
import com.alnevel.library.net.entity.HxbUseTimeEntity;
import com.alnevel.library.net.entity.ListEntity;
import com.alnevel.library.net.entity.LiveClazzAnalysisEntity;
import com.alnevel.library.net.entity.LiveCourseDetailEntity;
import com.alnevel.library.net.entity.MainBody;
import com.alnevel.library.net.entity.MarkingRecordEntity;
import com.alnevel.library.net.entity.NewListEntity;
import com.alnevel.library.net.entity.PairsArbitrationProgressEntity;
import com.alnevel.library.net.entity.PairsAutoCheckPageEntity;
import com.alnevel.library.net.entity.PairsClassBlendReadEntity;
import com.alnevel.library.net.entity.PairsMyProgressEntity;
import com.alnevel.library.net.entity.PairsQuestionVolumeEntity;
import com.alnevel.library.net.entity.PairsReviewProgressEntity;
import com.alnevel.library.net.entity.PairsSingleReviewProgressEntity;
import com.alnevel.library.net.entity.PairsTypicalVolumeEntity;
import com.alnevel.library.net.entity.PaperEnglishTopicDetailEntity;
import com.alnevel.library.net.entity.PaperScoreSettingEntity;
import com.alnevel.library.net.entity.PaperTopicDetailEntity;
import com.alnevel.library.net.entity.PermissionEntity;
import com.alnevel.library.net.entity.ReadPeopleEntity;
import com.alnevel.library.net.entity.ScoreEntity;
import com.alnevel.library.net.entity.ScoreMarkingCurveEntity;
import com.alnevel.library.net.entity.ScoreNextEntity;
import com.alnevel.library.net.entity.ScorePrevEntity;
import com.alnevel.library.net.entity.ScoreSubmitEntity;
import com.alnevel.library.net.entity.ScoreTaskEntity;
import com.alnevel.library.net.entity.SeeCommentProgressEntity;
import com.alnevel.library.net.entity.SelectReadPeopleEntity;
import com.alnevel.library.net.entity.SingleStartCorrectProgressEntity;
import com.alnevel.library.net.entity.StartCorrectCommentEntity;
import com.alnevel.library.net.entity.StartCorrectQuestionVolumeEntity;
import com.alnevel.library.net.entity.SubjectAnswerEntity;
import com.alnevel.library.net.entity.SubjectEntity;
import com.alnevel.library.net.entity.SubjectScoreTaskEntity;
import com.alnevel.library.net.entity.SubjectTaskSubmitBody;
import com.alnevel.library.net.entity.SurveyEntity;
import com.alnevel.library.net.entity.TaskSubjectSubmitEntity;
import com.alnevel.library.net.entity.TaskSubmitEntity;
import com.alnevel.library.net.entity.TodoCountEntity;
import com.alnevel.library.net.entity.TopicAnswerEntity;
import com.alnevel.library.net.entity.TopicDetailEntity;
import com.alnevel.library.net.entity.TopicSchoolResult;
import com.alnevel.library.net.entity.UploadImageEntity;
import com.alnevel.library.net.entity.UserEntity;
import com.alnevel.library.net.entity.WaitCompleteEntity;
import com.alnevel.library.net.entity.definition.BasketPaperReviewEntity;
import com.alnevel.library.net.entity.definition.BasketTopicsEntity;
import com.alnevel.library.net.entity.definition.ExamPaperTopicEntity;
import com.alnevel.library.net.entity.definition.FolderEntity;
import com.alnevel.library.net.entity.definition.SchoolTopicFolderDetailEntity;
import com.alnevel.library.net.entity.definition.SchoolTopicFolderEntity;
import com.alnevel.library.net.entity.definition.SemesterEntity;
import com.alnevel.library.net.entity.definition.SettingTestPaperObjectEntity;
import com.alnevel.library.net.entity.definition.SubjectTextbookEntity;
import com.alnevel.library.net.entity.definition.TeacherEntity;
import com.alnevel.library.net.entity.definition.TestPaperRecordEntity;
import com.alnevel.library.net.entity.definition.TextBookModuleEntity;
import com.alnevel.library.net.entity.definition.TextBookModuleTreeEntity;
import com.alnevel.library.net.entity.definition.TopicBasketAnalysisEntity;
import com.alnevel.library.net.entity.definition.TopicBasketEntity;
import com.alnevel.library.net.entity.home.HomeEnglishPaperSearchEntity;
import com.alnevel.library.net.entity.home.HomeEnglishQualityAnalysisEntity;
import com.alnevel.library.net.entity.home.HomeEnglishTestPaperDetailEntity;
import com.alnevel.library.net.entity.home.HomeMathAnalysisInfoEntity;
import com.alnevel.library.net.entity.home.HomeMathAnalysisSchoolEntity;
import com.alnevel.library.net.entity.home.HomeMathAnalysisTopicEntity;
import com.alnevel.library.net.entity.home.HomeMathMicroDetailEntity;
import com.alnevel.library.net.entity.home.HomeMathPaperSearchEntity;
import com.alnevel.library.net.entity.home.HomeMathQualityAnalysisEntity;
import com.alnevel.library.net.entity.home.HomeMathTestPaperDetailEntity;
import com.alnevel.library.net.entity.home.HomeMicroTopicsEntity;
import com.alnevel.library.net.entity.home.HomePaperSearchEntity;
import com.alnevel.library.net.entity.home.HomeQualityPaperInfoEntity;
import com.alnevel.library.net.entity.home.HomeQualitySubjectPaperInfoEntity;
import com.alnevel.library.net.entity.intellect.BilateralTableEntity;
import com.alnevel.library.net.entity.intellect.ReviewTopicEntity;
import com.alnevel.library.net.entity.intellect.SearchTopicEntity;
import com.alnevel.library.net.entity.intellect.SearcherTopicSubjectEntity;
import com.alnevel.library.net.entity.intellect.TopicSettingEntity;
import com.alnevel.library.net.entity.journal.JournalBasketEntity;
import com.alnevel.library.net.entity.journal.JournalNodeEntity;
import com.alnevel.library.net.entity.journal.JournalReadChildEntity;
import com.alnevel.library.net.entity.journal.JournalReadDetailEntity;
import com.alnevel.library.net.entity.paper.PaperHomeEntity;
import com.alnevel.library.net.entity.selction.AdaptationPaperEntity;
import com.alnevel.library.net.entity.subject.BatchAddBasketEntity;
import com.alnevel.library.net.entity.wrong.ClazzEntity;
import com.alnevel.library.net.entity.wrong.ExamAnalysisEntity;
import com.alnevel.library.net.entity.wrong.ExamDetailEntity;
import com.alnevel.library.net.entity.wrong.ExamPracticeEntity;
import com.alnevel.library.net.entity.wrong.WrongTrainingCreateEntity;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Contains only abstract annotated methods, so the request is defined entirely by the annotations
 * and parameter types. A method's Java name never reaches the wire. Two methods with the same
 * verb, URL and arguments send identical requests and differ only in the type the reply is parsed
 * into.
 */
public interface ApiService {

    @PUT("teacher/paper/math/topic-basket/sort-up/{basketId}/{topicId}")
    Observable<BaseEntity<Object>> sortUpBasket(@Path("basketId") String basketId, @Path("topicId") String topicId);

    @PUT("teacher/paper/math/topic-basket/sort-down/{basketId}/{topicId}")
    Observable<BaseEntity<Object>> sortDownBasket(@Path("basketId") String basketId, @Path("topicId") String topicId);

    /**
     * The pre-remove and remove endpoints for a paper record take the same examGroupId and
     * topicId. A caller can pass the identical pair to both, because the requests differ only in
     * the pre-remove versus remove segment.
     */
    @DELETE("teacher/paper/math-record/pre-remove/topic-from-paper/{examGroupId}/{topicId}")
    Observable<BaseEntity<Object>> preRemoveFromRecord(@Path("examGroupId") String examGroupId, @Path("topicId") String topicId);

    /**
     * The basket counterpart of the record pre-remove call. It is keyed by basketId rather than
     * examGroupId, and its path puts the action as pre-remove-topic-by-id under topic-basket.
     */
    @DELETE("teacher/paper/math/topic-basket/pre-remove-topic-by-id/{basketId}/{topicId}")
    Observable<BaseEntity<Object>> preRemoveFromBasketById(@Path("basketId") String basketId, @Path("topicId") String topicId);

    @DELETE("teacher/paper/math-record/remove/topic-from-paper/{examGroupId}/{topicId}")
    Observable<BaseEntity<Object>> removeFromRecord(@Path("examGroupId") String examGroupId, @Path("topicId") String topicId);

    /**
     * Removes a single topic by its id. removeFromBasketByType below uses the same basket prefix
     * but takes a type instead of a topic id.
     */
    @DELETE("teacher/paper/math/topic-basket/remove-topic-by-id/{basketId}/{topicId}")
    Observable<BaseEntity<Object>> removeFromBasketById(@Path("basketId") String basketId, @Path("topicId") String topicId);

    /**
     * topicType is a primitive int, so it can never be null. Retrofit writes its decimal form into
     * the path; for example, 3 becomes the segment "3".
     */
    @DELETE("teacher/paper/math/topic-basket/remove-topic-by-type/{basketId}/{topicType}")
    Observable<BaseEntity<Object>> removeFromBasketByType(@Path("basketId") String basketId, @Path("topicType") int topicType);

    /**
     * The record form of remove-by-type. Its path is remove/topic-by-type under math-record, while
     * the basket form uses remove-topic-by-type under topic-basket, so editing one does not change
     * the other.
     */
    @DELETE("teacher/paper/math-record/remove/topic-by-type/{examGroupId}/{topicType}")
    Observable<BaseEntity<Object>> removeFromRecordWithType(@Path("examGroupId") String examGroupId, @Path("topicType") int topicType);

    /**
     * Takes the module id as a String, while getModules below takes the textbook id as an int.
     * Both getModuleTree and getTreeBySubject parse into lists of TextBookModuleTreeEntity.
     */
    @GET("third-api/textbook/module/tree/{moduleId}")
    Observable<BaseEntity<List<TextBookModuleTreeEntity>>> getModuleTree(@Path("moduleId") String moduleId);

    @GET("third-api/textbook/modules/{textbookId}")
    Observable<BaseEntity<List<TextBookModuleEntity>>> getModules(@Path("textbookId") int textbookId);

    /**
     * Both ints are written into the path in declaration order: subjectId first, then level.
     */
    @GET("third-api/textbook/unit/tree/{subjectId}/{level}")
    Observable<BaseEntity<List<TextBookModuleTreeEntity>>> getTreeBySubject(@Path("subjectId") int subjectId, @Path("level") int level);

    @GET("topic/math/detail/{topicId}")
    Observable<BaseEntity<TopicDetailEntity>> getTopicDetail(@Path("topicId") String topicId);

    /**
     * The reply type is written fully qualified because the imported PaperTopicDetailEntity is a
     * different class with the same simple name. getSubjectTopicDetail and getPaperTopic use the
     * imported one. Changing the import or this qualifier would silently change which class the
     * reply is parsed into.
     */
    @GET("topic/english/detail/{topicId}")
    Observable<BaseEntity<com.alnevel.library.net.entity.definition.PaperTopicDetailEntity>> getEnglishTopicDetail(@Path("topicId") String topicId);

    /**
     * Lists teachers by grade. getTeacherSubject below filters by subject instead, and both parse
     * into SelectReadPeopleEntity lists.
     */
    @GET("base/teacher/grade/{grade}")
    Observable<BaseEntity<List<SelectReadPeopleEntity>>> getTeacherGrade(@Path("grade") int grade);

    @GET("base/teacher/subject/{subjectId}")
    Observable<BaseEntity<List<SelectReadPeopleEntity>>> getTeacherSubject(@Path("subjectId") int subjectId);

    @GET("teacher/paper/math/topic-folder/get-list")
    Observable<BaseEntity<List<FolderEntity>>> getFolderList();


    @GET("base/clazz/get-list/{semesterId}/{grade}/{subjectId}")
    Observable<BaseEntity<List<SettingTestPaperObjectEntity>>> getClassObject(@Path("grade") Integer grade, @Path("subjectId") Integer subjectId, @Path("semesterId") String semesterId);


    /**
     * HomeAnalysisBody is also the body of getMathSchoolUse, so one filled body can drive both the
     * paper report and the school-use list.
     */
    @POST("teacher/paper/search/source/obtain/paper/report")
    Observable<BaseEntity<HomeMathAnalysisInfoEntity>> getPaperReport(@Body HomeAnalysisBody body);

    /**
     * Parses into TopicBasketEntity, the same type getBasketByTextbook and
     * getFineQualityBasketInfo return, so a saved paper record and a live basket share one model.
     */
    @GET("teacher/paper/math-record/get/simple-math-paper/{examGroupId}")
    Observable<BaseEntity<TopicBasketEntity>> getTopicBasket(@Path("examGroupId") String examGroupId);

    /**
     * A GET keyed by examGroupId for a record. getTopicAnalysis is the basket form: it uses POST
     * with no body and returns the same TopicBasketAnalysisEntity.
     */
    @GET("teacher/paper/math-record/analysis/{examGroupId}")
    Observable<BaseEntity<TopicBasketAnalysisEntity>> getAnalysis(@Path("examGroupId") String examGroupId);

    /**
     * The 4 in this path is a fixed literal, not a parameter. The same literal is in
     * removeResourceList, getTemplateDown and getTemplateAdd, so all four paths must change
     * together.
     */
    @DELETE("teacher/paper/template-resource/remove-template-resource/4/{topicId}")
    Observable<BaseEntity<Object>> removeAnalysis(@Path("topicId") String topicId);

    /**
     * Carries no id at all: the only inputs are the fixed path and whatever the client attaches to
     * every request.
     */
    @DELETE("teacher/paper/template-resource/remove-resource-list/4")
    Observable<BaseEntity<Object>> removeResourceList();

    /**
     * Deletes by examGroupId alone. The topic-level removals above use the same math-record prefix
     * but add a topic id or type.
     */
    @DELETE("teacher/paper/math-record/remove/{examGroupId}")
    Observable<BaseEntity<Object>> removeRecord(@Path("examGroupId") String examGroupId);

    /**
     * Keyed by examGroupId. getBasketPaper returns the same BasketPaperReviewEntity keyed by
     * basketId, so a record and a basket render through one type.
     */
    @GET("teacher/paper/math-record/review/paper/{examGroupId}")
    Observable<BaseEntity<BasketPaperReviewEntity>> getReviewPaper(@Path("examGroupId") String examGroupId);

    /**
     * The page wrapper here is ListEntity, while the neighbouring topic searches use
     * NewListEntity, a separate class. Paging code must read the wrapper each method actually
     * declares.
     */
    @POST("teacher/paper/math/search-topics-collect")
    Observable<ListEntity<CollectionSelectTopicEntity>> getSearchTopics(@Body CollectTopicBody body);

    @POST("teacher/paper/math-record/add/topic-to-paper/{examGroupId}/{topicType}/{topicId}")
    Observable<BaseEntity<Object>> addTopicOne(@Path("examGroupId") String examGroupId, @Path("topicType") int topicType, @Path("topicId") String topicId);

    /**
     * Both topic ids go into the path after examGroupId, matching the argument order. Swapping the
     * two arguments swaps their places in the URL.
     */
    @PUT("teacher/paper/math-record/change/topic-order/{examGroupId}/{topicId}/{anotherTopicId}")
    Observable<BaseEntity<Object>> changeRecordTopicOrder(@Path("examGroupId") String examGroupId, @Path("topicId") String topicId, @Path("anotherTopicId") String anotherTopicId);

    /**
     * Like the other intelligence endpoints with a {paper} segment, it needs both examGroupId and
     * the paper string. getBilateralTable below builds the same pair of segments.
     */
    @GET("teacher/paper/math/intelligence/review/paper/{examGroupId}/{paper}")
    Observable<BaseEntity<ReviewTopicEntity>> getReviewTopics(@Path("examGroupId") String examGroupId, @Path("paper") String paper);

    @GET("teacher/paper/math/intelligence/get/paper-two-way/{examGroupId}/{paper}")
    Observable<BaseEntity<BilateralTableEntity>> getBilateralTable(@Path("examGroupId") String examGroupId, @Path("paper") String paper);

    /**
     * Declares ArrayList rather than List, so the configured converter must produce that concrete
     * class. A null type fails the call, because path values must not be null.
     */
    @GET("teacher/paper/math/collect-folder/get-list/{type}")
    Observable<BaseEntity<ArrayList<CollectFolderEntity>>> getCollectFolderList(@Path("type") Integer type);

    @GET("teacher/paper/math/get/subject-textbook/list")
    Observable<BaseEntity<List<SubjectTextbookEntity>>> getTextbooks();

    /**
     * Saves a default choice through SubjectTextbookEntityBody. The selectable items come from
     * getTextbooks, which returns SubjectTextbookEntity.
     */
    @PUT("teacher/paper/math/subject-textbook/preserve-default")
    Observable<BaseEntity<Object>> preserveDefaultTextbook(@Body SubjectTextbookEntityBody body);

    /**
     * The body is a raw Map, so its keys and values are serialised exactly as put there, with no
     * compile-time check of field names. collectPaper, getAdaptationPaper, addReCommit, addTopic
     * and getPaperHome build their bodies the same way.
     */
    @POST("teacher/paper/math/collect-topic/{subjectId}/{topicId}")
    Observable<BaseEntity<Object>> collectionTopic(@Path("subjectId") String subjectId, @Path("topicId") String topicId, @Body Map<String, Object> body);

    /**
     * Takes the same subjectId/topicId pair as collectionTopic but sends no body, because it is a
     * DELETE.
     */
    @DELETE("teacher/paper/math/cancel/collect-topic/{subjectId}/{topicId}")
    Observable<BaseEntity<Object>> cancelTopic(@Path("subjectId") String subjectId, @Path("topicId") String topicId);

    /**
     * Posts SearchTopicBody and reads a NewListEntity page of ExamPaperTopicEntity.
     * querySchoolTopicByMethod returns the same page type from a different endpoint.
     */
    @POST("teacher/paper/math/search-topics")
    Observable<NewListEntity<ExamPaperTopicEntity>> getSearcherTopicPaper(@Body SearchTopicBody body);

    /**
     * The qxk topic search takes its own body type, SearchQuestionSubjectBody, and its own item
     * type, unlike the math search above.
     */
    @POST("qxk/topic/list-for-page")
    Observable<NewListEntity<SearcherTopicSubjectEntity>> getSearcherTopicSubject(@Body SearchQuestionSubjectBody body);

    /**
     * Same verb and URL as getPaperLib2 and getPaperLib4. This method sends FineQualityTopicBody
     * and parses into HomeMathPaperSearchEntity. getPaperLib2 sends FindQualityBody into the same
     * type, and getPaperLib4 sends FineQualityTopicBody but keeps the reply as a raw Object.
     */
    @POST("teacher/paper/math/fine-quality/v2/list")
    Observable<HomeMathPaperSearchEntity<HomeQualityPaperInfoEntity>> getMathQualityPaper(@Body FineQualityTopicBody body);

    @POST("teacher/paper/math/fine-quality/v2/category/app")
    Observable<BaseEntity<PaperHomeEntity>> getPaperHome(@Body Map<String, Object> body);

    /**
     * Reads into HomePaperSearchEntity, not the HomeMathPaperSearchEntity wrapper used by the math
     * quality list, so paging code for the two cannot be shared.
     */
    @POST("qxk/paper/paper-lib/query")
    Observable<HomePaperSearchEntity<HomeQualitySubjectPaperInfoEntity>> getQxkMathQualityPaper(@Body FindQualityHomeNewBody body);

    /**
     * getPaperLib3 posts the same body to the same URL but leaves the reply untyped. This method
     * parses it as a ListEntity page.
     */
    @POST("teacher/paper/english/fine-quality/app/page")
    Observable<ListEntity<HomeEnglishPaperSearchEntity>> getEnglishQualityPaper(@Body FineQualityTopicBody body);

    @GET("teacher/paper/micro/topic/specials")
    Observable<BaseEntity<List<HomeMicroTopicsEntity>>> getMicroTopics();

    /**
     * Keyed by mpId, the same id that addThumbs, cancelThumbs and getMicroExport take.
     */
    @GET("teacher/paper/micro/topic/specials/{mpId}")
    Observable<BaseEntity<HomeMathMicroDetailEntity>> getMicroDetail(@Path("mpId") String mpId);

    /**
     * Sends a GET with no body. The add and cancel calls differ only in the add/cancel segment
     * before the shared mpId.
     */
    @GET("teacher/paper/micro/topic/add/thumbs/{mpId}")
    Observable<BaseEntity<Object>> addThumbs(@Path("mpId") String mpId);

    @GET("teacher/paper/micro/topic/cancel/thumbs/{mpId}")
    Observable<BaseEntity<Object>> cancelThumbs(@Path("mpId") String mpId);

    @GET("teacher/paper/english/fine-quality/detail/{paperId}")
    Observable<BaseEntity<HomeEnglishTestPaperDetailEntity>> getEnglishQualityPaperDetail(@Path("paperId") String paperId);

    @POST("teacher/paper/english/fine-quality/send-print")
    Observable<BaseEntity<Object>> getEnglishSendPrint(@Body SendPrintBody body);

    /**
     * Returns BaseEntity<Object>, so whatever the server puts in the payload is left for the
     * caller to inspect. getQualityPaperDown and getAcceptConstraint also send DownloadBody.
     */
    @POST("teacher/paper/math/fine-quality/export/paper/word")
    Observable<BaseEntity<Object>> getMathWord(@Body DownloadBody body);

    /**
     * The two math quality paper endpoints take the same paperId and parse into the same
     * HomeMathTestPaperDetailEntity, differing only in the path segment before the id.
     */
    @GET("teacher/paper/math/fine-quality/review/{paperId}")
    Observable<BaseEntity<HomeMathTestPaperDetailEntity>> getMathQualityPaperReview(@Path("paperId") String paperId);

    @GET("teacher/paper/math/fine-quality/topic/{paperId}")
    Observable<BaseEntity<HomeMathTestPaperDetailEntity>> getMathQualityPaperTopic(@Path("paperId") String paperId);

    @GET("teacher/paper/math/fine-quality/report/{paperId}")
    Observable<BaseEntity<HomeMathAnalysisTopicEntity>> getMathQualityPaperReport(@Path("paperId") String paperId);

    /**
     * Besides the paperId in the path, the POST body is a free-form map. getAdaptation below
     * returns the same AdaptationPaperEntity from the personalized-assessment prefix.
     */
    @POST("teacher/paper/math/fine-quality/adaptation-paper/{paperId}")
    Observable<BaseEntity<AdaptationPaperEntity>> getAdaptationPaper(@Path("paperId") String paperId, @Body Map<String, Object> body);

    /**
     * Collecting needs a map body, while cancelCollectPaper below is a DELETE keyed only by
     * paperId.
     */
    @POST("teacher/paper/math/fine-quality/collect/paper/{paperId}")
    Observable<BaseEntity<Object>> collectPaper(@Path("paperId") String paperId, @Body Map<String, Object> body);

    @DELETE("teacher/paper/math/fine-quality/cancel-collect/paper/{paperId}")
    Observable<BaseEntity<Object>> cancelCollectPaper(@Path("paperId") String paperId);

    @GET("teacher/paper/english/fine-quality/analysis/{paperId}")
    Observable<BaseEntity<HomeEnglishQualityAnalysisEntity>> getEnglishQualityPaperAnalysis(@Path("paperId") String paperId);

    @POST("teacher/paper/math/topic-basket/analysis/{basketId}")
    Observable<BaseEntity<TopicBasketAnalysisEntity>> getTopicAnalysis(@Path("basketId") String basketId);

    /**
     * Reading returns PaperScoreSettingEntity, but saving takes PaperScoreSettingSaveBody. The
     * same save body type serves the basket, the record (changeScoreSetting) and the intelligence
     * paper (changeTopicPaperScore); only the endpoint differs.
     */
    @GET("teacher/paper/math/topic-basket/score-setting/{basketId}")
    Observable<BaseEntity<PaperScoreSettingEntity>> getBasketScoreSetting(@Path("basketId") String basketId);

    @PUT("teacher/paper/math/topic-basket/score-setting")
    Observable<BaseEntity<Object>> changeBasketScoreSetting(@Body PaperScoreSettingSaveBody body);

    @POST("teacher/paper/english/fine-quality/download/topic-answer/paper")
    Observable<BaseEntity<Object>> getQualityPaperDown(@Body DownloadBody body);

    /**
     * Takes no arguments and returns the list of JournalNodeEntity nodes.
     */
    @GET("teacher/paper/template-resource/get-label-group-list")
    Observable<BaseEntity<List<JournalNodeEntity>>> getQualityPaperJournal();

    /**
     * This URL is declared six times in a row, and each request is set only by the path query
     * value. Retrofit URL-encodes that value, so slashes or question marks inside it reach the
     * server as one parameter. This variant parses the reply as a list of LiveCourseDetailEntity.
     */
    @GET("business/convert-request/zbkte")
    Observable<BaseEntity<List<LiveCourseDetailEntity>>> getLiveCourseDetail(@Query("path") String path);

    /**
     * Same request shape as getLiveCourseDetail, but the reply is read as a single
     * LiveClazzAnalysisEntity.
     */
    @GET("business/convert-request/zbkte")
    Observable<BaseEntity<LiveClazzAnalysisEntity>> getLiveCourseAnalysis(@Query("path") String path);

    /**
     * This variant and the three that follow keep the payload as Object, leaving its structure to
     * the caller.
     */
    @GET("business/convert-request/zbkte")
    Observable<BaseEntity<Object>> getConvertData(@Query("path") String path);

    @GET("business/convert-request/zbkte")
    Observable<BaseEntity<Object>> getConvertInfo(@Query("path") String path);

    @GET("business/convert-request/zbkte")
    Observable<BaseEntity<Object>> getConvertResult(@Query("path") String path);

    @GET("business/convert-request/zbkte")
    Observable<BaseEntity<Object>> getConvertContent(@Query("path") String path);

    /**
     * Sends a plain GET with no body and only reads back a JournalReadDetailEntity for topicId;
     * nothing is submitted.
     */
    @GET("teacher/paper/template-resource/foreign/journals/{topicId}")
    Observable<BaseEntity<JournalReadDetailEntity>> addApplicationForm(@Path("topicId") String topicId);

    /**
     * The JournalReadBody carries the page filters, and the reply is a ListEntity page of
     * JournalReadChildEntity.
     */
    @POST("teacher/paper/template-resource/foreign/journals/page")
    Observable<ListEntity<JournalReadChildEntity>> getJournalPageList(@Body JournalReadBody body);

    @GET("teacher/paper/template-resource/foreign/journals-resource-list")
    Observable<BaseEntity<JournalBasketEntity>> getBasketList();

    @GET("teacher/paper/math/review/basket-paper/{basketId}")
    Observable<BaseEntity<BasketPaperReviewEntity>> getBasketPaper(@Path("basketId") String basketId);

    /**
     * Both ids are primitive ints, so they are always present. Zero is sent as the segment "0"
     * rather than being left out.
     */
    @GET("teacher/paper/math/v2/topic-basket/{subjectId}/{textBookId}")
    Observable<BaseEntity<TopicBasketEntity>> getBasketByTextbook(@Path("subjectId") int subjectId, @Path("textBookId") int textBookId);

    /**
     * Adds to the basket through a typed AddTopicBody. addTopicOne instead adds to a record with
     * everything in the path.
     */
    @POST("teacher/paper/math/topic-basket/add-topic")
    Observable<BaseEntity<Object>> addTopicTwo(@Body AddTopicBody body);

    /**
     * homework is a boxed Integer query parameter. When it is null, Retrofit leaves the parameter
     * out of the URL entirely instead of sending an empty value. The reply payload is a String.
     */
    @POST("teacher/paper/math/topic-basket/preserve-to-paper/{basketId}")
    Observable<BaseEntity<String>> preserveBasket(@Path("basketId") String basketId, @Query("homework") Integer homework);

    /**
     * Both segments are Strings here, unlike getClassObject, where subjectId is an Integer.
     */
    @GET("teacher/paper/math-record/get/teacher-for-mathPaper/{semesterId}/{subjectId}")
    Observable<BaseEntity<List<TeacherEntity>>> getMathTeacher(@Path("semesterId") String semesterId, @Path("subjectId") String subjectId);

    /**
     * Returns a SendPrintBody, the same class that addExam, getMathSendPrint, getEnglishSendPrint,
     * getPrint and getPrintAssessment send. A fetched template can therefore be edited and posted
     * back without conversion.
     */
    @GET("teacher/paper/math-record/get/exam-tplData/{examGroupId}")
    Observable<BaseEntity<SendPrintBody>> getExamTplData(@Path("examGroupId") String examGroupId);

    /**
     * Reads the record's score settings. changeScoreSetting writes them back through
     * PaperScoreSettingSaveBody.
     */
    @GET("teacher/paper/math-record/get/topic-score-setting/{examGroupId}")
    Observable<BaseEntity<PaperScoreSettingEntity>> getScoreSetting(@Path("examGroupId") String examGroupId);

    /**
     * OrganizePaperRecordBody carries the filters, and the reply is a ListEntity page of
     * TestPaperRecordEntity.
     */
    @POST("teacher/paper/math-record/query-for-page")
    Observable<ListEntity<TestPaperRecordEntity>> getOrganizeList(@Body OrganizePaperRecordBody body);

    @PUT("teacher/paper/math-record/change/topic-score-setting")
    Observable<BaseEntity<Object>> changeScoreSetting(@Body PaperScoreSettingSaveBody body);

    @POST("teacher/paper/math-record/add/exam-tplData")
    Observable<BaseEntity<Object>> addExam(@Body SendPrintBody body);

    /**
     * Combines an examGroupId path with a free-form map body and returns a String payload.
     */
    @POST("teacher/paper/math-record/add/{examGroupId}")
    Observable<BaseEntity<String>> addReCommit(@Path("examGroupId") String examGroupId, @Body Map<String, Object> body);

    @POST("teacher/paper/math-record/send-print")
    Observable<BaseEntity<Object>> getMathSendPrint(@Body SendPrintBody body);

    /**
     * Along with getQualityAnalysis and getAdaptation, one of three personalized-assessment
     * endpoints keyed by the same paperId.
     */
    @GET("teacher/paper/personalized-assessment/review/{paperId}")
    Observable<BaseEntity<HomeMathTestPaperDetailEntity>> getAssessmentQualityPaper(@Path("paperId") String paperId);

    /**
     * getBlankAnswer uses the same path with POST and a TaskIndicatorsBody. The verb alone decides
     * which endpoint is hit.
     */
    @GET("teacher/marking/v2/blank-image/auto-marking/{examGroupId}")
    Observable<BaseEntity<BlankImageEntity>> getBlankImageAuto(@Path("examGroupId") String examGroupId);

    @GET("teacher/paper/personalized-assessment/analysis/{paperId}")
    Observable<BaseEntity<HomeMathQualityAnalysisEntity>> getQualityAnalysis(@Path("paperId") String paperId);

    @POST("teacher/paper/personalized-assessment/adaptation/{paperId}")
    Observable<BaseEntity<AdaptationPaperEntity>> getAdaptation(@Path("paperId") String paperId, @Body Map<String, Object> body);

    /**
     * Only the paper string is in the path, while getIntelligenceScoreSetting needs both
     * examGroupId and paper to read.
     */
    @PUT("teacher/paper/math/intelligence/change/topic-score-setting/{paper}")
    Observable<BaseEntity<Object>> changeTopicPaperScore(@Path("paper") String paper, @Body PaperScoreSettingSaveBody body);

    @GET("teacher/paper/math/intelligence/get/topic-score-setting/{examGroupId}/{paper}")
    Observable<BaseEntity<PaperScoreSettingEntity>> getIntelligenceScoreSetting(@Path("examGroupId") String examGroupId, @Path("paper") String paper);

    @POST("teacher/paper/math/intelligence/send-print/{examGroupId}/{paper}")
    Observable<BaseEntity<Object>> getIntelligencePaper(@Path("examGroupId") String examGroupId, @Path("paper") String paper);

    /**
     * The reply type is ExamInfoBody, the same class changeExamSetting PUTs. Settings can be read,
     * edited and sent back as one object.
     */
    @GET("teacher/paper/math/intelligence/get/exam-setting/{examGroupId}/{paper}")
    Observable<BaseEntity<ExamInfoBody>> getExamDefault(@Path("examGroupId") String examGroupId, @Path("paper") String paper);

    @POST("teacher/paper/math/intelligence/recreate")
    Observable<BaseEntity<Object>> getCreateTopic(@Body ReCreateBody body);

    /**
     * Same URL as getTopicSettingByType. Calling that method with a null examType omits the query
     * and sends exactly this request.
     */
    @GET("teacher/paper/math/intelligence/get/setting")
    Observable<BaseEntity<TopicSettingEntity>> getTopicSetting();

    @GET("teacher/paper/math/intelligence/get/setting")
    Observable<BaseEntity<TopicSettingEntity>> getTopicSettingByType(@Query("examType") Integer examType);

    /**
     * The basket and record forms take the same int topicType and return the same
     * BasketTopicsEntity list, differing only in the id and prefix.
     */
    @GET("teacher/paper/math/selected-topics/{basketId}/{topicType}")
    Observable<BaseEntity<List<BasketTopicsEntity>>> getBasketTopic(@Path("basketId") String basketId, @Path("topicType") int topicType);

    @GET("teacher/paper/math-record/get/selected-topics/{examGroupId}/{topicType}")
    Observable<BaseEntity<List<BasketTopicsEntity>>> getRecordTopic(@Path("examGroupId") String examGroupId, @Path("topicType") int topicType);

    /**
     * subjectId goes in the query string, and a null value drops the parameter. getMainHomeBanner
     * is a different endpoint that posts a HomeBannerBody.
     */
    @GET("cms/api/carousel/zsyte_home_banner")
    Observable<BaseEntity<Object>> getHomeBanner(@Query("subjectId") String subjectId);

    @GET("base/subject/school/extend")
    Observable<BaseEntity<List<ReadPeopleEntity>>> getSubjectCourse();

    /**
     * Posts an ErrorCorrectionBody to the topic error endpoint; the reply payload is untyped.
     */
    @POST("topic/topic-error/add")
    Observable<BaseEntity<Object>> commit(@Body ErrorCorrectionBody body);

    /**
     * getHxbSchoolDetails and getTeacherClazzList take no arguments. The hxb calls below are keyed
     * by clazzId or studentId.
     */
    @GET("business/school/detail")
    Observable<BaseEntity<HxbSchoolDetailsEntity>> getHxbSchoolDetails();

    @GET("base/clazz/from-teacher")
    Observable<BaseEntity<List<HxbClassEntity>>> getTeacherClazzList();

    /**
     * The element type is Object, so each entry is left as a generic parsed structure for the
     * caller. getClazzTopicNumber and getClazzTopicAccuracy do the same.
     */
    @GET("teacher/paper/hxb/clazz/{clazzId}/student/use/hxb/time")
    Observable<BaseEntity<List<Object>>> getClazzUseHxb(@Path("clazzId") String clazzId);

    @GET("teacher/paper/hxb/student/{studentId}/hxb/time/distribution")
    Observable<BaseEntity<List<HxbTimeDistributionEntity>>> getClazzStudentHxb(@Path("studentId") String studentId);

    /**
     * moduleType is a primitive int written after the studentId segment; the method name does not
     * reflect the module path it uses.
     */
    @GET("teacher/paper/hxb/student/{studentId}/hxb/module/{moduleType}/use/detail")
    Observable<BaseEntity<HxbModuleDetailsEntity>> getClazzClass(@Path("studentId") String studentId,
                                                        @Path("moduleType") int moduleType);

    @GET("teacher/paper/hxb/student/{studentId}/topic/answer/detail")
    Observable<BaseEntity<HxbTopicDetailsEntity>> getClazzTopic(@Path("studentId") String studentId);

    @GET("teacher/paper/hxb/student/{studentId}/hxb/use/condition")
    Observable<BaseEntity<List<HxbConditionEntity>>> getClazzCondition(@Path("studentId") String studentId);

    @GET("teacher/paper/hxb/clazz/{clazzId}/student/topic/number")
    Observable<BaseEntity<List<Object>>> getClazzTopicNumber(@Path("clazzId") String clazzId);

    @GET("teacher/paper/hxb/clazz/{clazzId}/student/topic/accuracy")
    Observable<BaseEntity<List<Object>>> getClazzTopicAccuracy(@Path("clazzId") String clazzId);

    /**
     * Needs both clazzId and studentId, in the same order as the path.
     */
    @GET("teacher/paper/hxb/clazz/{clazzId}/student/{studentId}/hxb/rank")
    Observable<BaseEntity<HxbUseRankEntity>> getClazzHxbUseRank(@Path("clazzId") String clazzId, @Path("studentId") String studentId);

    @GET("teacher/paper/hxb/student/{studentId}/hxb/use/time")
    Observable<BaseEntity<HxbUseTimeEntity>> getClazzHxbUseTime(@Path("studentId") String studentId);

    /**
     * The math answer is keyed by topicId alone, while the English answer below also needs
     * examGroupId. Both replies are untyped.
     */
    @GET("topic/math/answer/{topicId}")
    Observable<BaseEntity<Object>> getTopicAnswer(@Path("topicId") String topicId);

    @GET("teacher/paper/english/topic-answer/{examGroupId}/{topicId}")
    Observable<BaseEntity<Object>> getEnglishTopicAnswer(@Path("examGroupId") String examGroupId, @Path("topicId") String topicId);

    @GET("teacher/paper/english/topic-detail/{examGroupId}/{topicId}")
    Observable<BaseEntity<PaperEnglishTopicDetailEntity>> getEnglishPaperTopicDetail(@Path("examGroupId") String examGroupId, @Path("topicId") String topicId);

    /**
     * Takes the same nine query arguments as queryTaskPage, but hits dynamic-task-page. Every
     * argument is a boxed type, and any passed as null is left out of the URL, so callers send
     * only the filters they set.
     */
    @GET("qxk/marking/dynamic-task-page")
    Observable<NewListEntity<SubjectScoreTaskEntity>> queryDynamicTaskPage(@Query("examGroupId") String examGroupId, @Query("isFirstNotMark") Integer isFirstNotMark, @Query("pageNum") Integer pageNum, @Query("pageSize") Integer pageSize, @Query("studentId") String studentId, @Query("topicId") String topicId, @Query("isNeedLarge") Integer isNeedLarge, @Query("isOnlyNotMark") Integer isOnlyNotMark, @Query("clazzId") String clazzId);

    @GET("qxk/marking/task-page")
    Observable<NewListEntity<SubjectScoreTaskEntity>> queryTaskPage(@Query("examGroupId") String examGroupId, @Query("isFirstNotMark") Integer isFirstNotMark, @Query("pageNum") Integer pageNum, @Query("pageSize") Integer pageSize, @Query("studentId") String studentId, @Query("topicId") String topicId, @Query("isNeedLarge") Integer isNeedLarge, @Query("isOnlyNotMark") Integer isOnlyNotMark, @Query("clazzId") String clazzId);

    /**
     * The student, previous and next calls share the same three query arguments. The
     * teacher/marking/v2 trio further down carries the same ids in the path instead.
     */
    @GET("qxk/marking/problem/app/student")
    Observable<BaseEntity<SubjectScoreTaskEntity>> queryAppStudent(@Query("examGroupId") String examGroupId, @Query("studentId") String studentId, @Query("topicId") String topicId);

    @GET("qxk/marking/problem/app/prev-student")
    Observable<BaseEntity<SubjectScoreTaskEntity>> queryAppPrevStudent(@Query("examGroupId") String examGroupId, @Query("studentId") String studentId, @Query("topicId") String topicId);

    @GET("qxk/marking/problem/app/next-student")
    Observable<BaseEntity<SubjectScoreTaskEntity>> queryAppNextStudent(@Query("examGroupId") String examGroupId, @Query("studentId") String studentId, @Query("topicId") String topicId);

    /**
     * Paging and filters travel in a TaskPageBody instead of query parameters, unlike the GET task
     * pages above.
     */
    @POST("qxk/marking/blank-image/auto-marking/task-page")
    Observable<NewListEntity<SubjectScoreTaskEntity>> queryAutoTaskPage(@Body TaskPageBody body);

    /**
     * Takes fewer filters than queryTaskPage: there is no studentId, clazzId or
     * large/only-not-marked flag.
     */
    @GET("qxk/marking/arbitration/task-page")
    Observable<NewListEntity<SubjectScoreTaskEntity>> queryArbitrationTaskPage(@Query("examGroupId") String examGroupId, @Query("isFirstNotMark") Integer isFirstNotMark, @Query("pageNum") Integer pageNum, @Query("pageSize") Integer pageSize, @Query("topicId") String topicId);

    /**
     * The three qxk submits each use PUT and each return TaskSubjectSubmitEntity, with a separate
     * body type per flow. The teacher/marking/v2 submits return TaskSubmitEntity instead.
     */
    @PUT("qxk/marking/problem/submit")
    Observable<BaseEntity<TaskSubjectSubmitEntity>> submitProblem(@Body ProblemTaskSubjectSubmitBody body);

    @PUT("qxk/marking/submit")
    Observable<BaseEntity<TaskSubjectSubmitEntity>> subjectSubmitTask(@Body SubjectTaskSubmitBody body);

    @PUT("qxk/marking/arbitration/submit")
    Observable<BaseEntity<TaskSubjectSubmitEntity>> subjectArbitrationTask(@Body ArbitrationTaskSubjectSubmitBody body);

    /**
     * getSubjectTopicDetail sends the same request and parses the same reply as a
     * PaperTopicDetailEntity instead of a SubjectAnswerEntity.
     */
    @GET("qxk/marking/topic-info")
    Observable<BaseEntity<SubjectAnswerEntity>> getSubjectTopicAnswer(@Query("examGroupId") String examGroupId, @Query("topicId") String topicId, @Query("largeTopicId") String largeTopicId);

    @GET("qxk/marking/topic-info")
    Observable<BaseEntity<PaperTopicDetailEntity>> getSubjectTopicDetail(@Query("examGroupId") String examGroupId, @Query("topicId") String topicId, @Query("largeTopicId") String largeTopicId);

    /**
     * The v2 metrics take a body, while the qxk metrics below take only path ids. The two families
     * return the same ScoreMarkingMetricsEntity.
     */
    @POST("teacher/marking/v2/task-metrics")
    Observable<BaseEntity<ScoreMarkingMetricsEntity>> taskMetrics(@Body TaskIndicatorsBody body);

    @GET("qxk/marking/task-metrics/{examGroupId}")
    Observable<BaseEntity<ScoreMarkingMetricsEntity>> taskMetricsForExamGroup(@Path("examGroupId") String examGroupId);

    @GET("qxk/marking/task-metrics/{examGroupId}/section/{topicId}")
    Observable<BaseEntity<ScoreMarkingCurveEntity>> taskMetricsSection(@Path("examGroupId") String examGroupId, @Path("topicId") String topicId);

    /**
     * Each map entry becomes one query parameter, using its value's string form. Retrofit rejects
     * a null key or value with an IllegalArgumentException, so absent filters must be left out of
     * the map rather than set to null.
     */
    @GET("qxk/marking/review/task-page")
    Observable<NewListEntity<MarkingRecordEntity>> reviewTaskPage(@QueryMap Map<String, Object> map);

    /**
     * Built from the same kind of free-form query map as reviewTaskPage; the reply is a list of
     * score strings.
     */
    @GET("qxk/marking/review/score")
    Observable<BaseEntity<List<String>>> getReviewScores(@QueryMap Map<String, Object> map);

    /**
     * A PUT whose body is a free-form map; the reply payload is a String.
     */
    @PUT("qxk/marking/restore-trace")
    Observable<BaseEntity<String>> restoreTrace(@Body Map<String, Object> body);

    /**
     * Deletion is keyed by three path ids, while addSpecialAnswer sends a SpecialAnswerBody, so
     * the same answer is identified differently for add and delete.
     */
    @DELETE("qxk/marking/special-answer/{examGroupId}/topic/{topicId}/student/{studentId}")
    Observable<BaseEntity<Object>> deleteSpecialAnswer(@Path("examGroupId") String examGroupId, @Path("topicId") String topicId, @Path("studentId") String studentId);

    @POST("qxk/marking/special-answer")
    Observable<BaseEntity<Object>> addSpecialAnswer(@Body SpecialAnswerBody body);

    /**
     * The URL is student/{studentId}/paper-img/{examGroupId}, the reverse of the argument order;
     * binding by name keeps it correct. getPaperIMG uses the same two ids in the opposite path
     * order.
     */
    @GET("qxk/marking/student/{studentId}/paper-img/{examGroupId}")
    Observable<BaseEntity<List<String>>> studentPaperImg(@Path("examGroupId") String examGroupId, @Path("studentId") String studentId);

    /**
     * The reply is a map from string keys to DefinitionSelectPaperEntity, read from a free-form
     * map body.
     */
    @POST("qxk/topic/topicId-convert-dtl")
    Observable<BaseEntity<Map<String, DefinitionSelectPaperEntity>>> topicIdConvert(@Body Map<String, Object> body);

    /**
     * The reply type is fully qualified because the imported BasketTopicsEntity comes from the
     * definition package and is a different class. addTopic, addTopicBatch and removeTopicList
     * write to the same qxk basket path keyed by subjectId.
     */
    @GET("qxk/paper/topic-basket/{subjectId}")
    Observable<BaseEntity<com.alnevel.library.net.entity.subject.BasketTopicsEntity>> basketTopic(@Path("subjectId") String subjectId);

    @POST("teacher/paper/search/source/paper/school/use/info")
    Observable<BaseEntity<List<HomeMathAnalysisSchoolEntity>>> getMathSchoolUse(@Body HomeAnalysisBody body);

    /**
     * Changing the password is a PUT with ChangePwBody, while getVerifyPW is a separate POST with
     * VerifyPwBody. Both return a String payload.
     */
    @PUT("business/teacher/modify/myself/password")
    Observable<BaseEntity<String>> modifyPassword(@Body ChangePwBody body);

    @POST("business/feedback/add")
    Observable<BaseEntity<FeedbackEntity>> addFeedBack(@Body FeedbackBody body);

    @PUT("teacher/paper/math/intelligence/change/exam-setting")
    Observable<BaseEntity<Object>> changeExamSetting(@Body ExamInfoBody body);

    /**
     * The change-order, remove and replace intelligence edits each hit their own endpoint. Only
     * removeTopic carries its ids in the path; the other two send a body.
     */
    @PUT("teacher/paper/math/intelligence/change/topic-order")
    Observable<BaseEntity<Object>> changeOrder(@Body TopicOrderBody body);

    @DELETE("teacher/paper/math/intelligence/remove/topic/{examGroupId}/{paper}/{topicId}")
    Observable<BaseEntity<Object>> removeTopic(@Path("examGroupId") String examGroupId, @Path("paper") String paper, @Path("topicId") String topicId);

    @POST("teacher/paper/math/intelligence/replace/topic")
    Observable<BaseEntity<Object>> replaceTopic(@Body IntellectReplaceBody body);

    @POST("ufile/upload/img")
    @Multipart
    Observable<BaseEntity<String>> uploadImg(@Part MultipartBody.Part file);

    @POST("ufile/upload/batch")
    Observable<BaseEntity<UploadImageEntity>> uploadBatch(@Body MultipartBody body);

    @POST("teacher/paper/math/training/create")
    Observable<BaseEntity<WrongTrainingCreateEntity>> createTraining(@Body TrainingCreateBody body);

    @POST("topic/math/search-topics")
    Observable<NewListEntity<SearchTopicEntity>> searchTopics(@Body SearchQuestionBody body);

    /**
     * The whole list goes in one request body, so several scores are submitted in a single call.
     * problemSubmit takes the same list type at a different path.
     */
    @POST("teacher/marking/submit")
    Observable<BaseEntity<ScoreSubmitEntity>> markingSubmit(@Body List<SubmitScoreBody> body);

    @POST("teacher/marking/problem/submit")
    Observable<BaseEntity<ScoreSubmitEntity>> problemSubmit(@Body List<SubmitScoreBody> body);

    @GET("business/grade/school")
    Observable<BaseEntity<List<GradeAllEntity>>> getGradeAll();

    @GET("teacher/marking/topic/answer/{examGroupId}/{markingGroupId}")
    Observable<BaseEntity<TopicAnswerEntity>> getAnswer(@Path("examGroupId") String examGroupId, @Path("markingGroupId") String markingGroupId);

    @PUT("teacher/marking/assign/completed/{examGroupId}")
    Observable<BaseEntity<String>> getAssignCompleted(@Path("examGroupId") String examGroupId);

    @POST("cms/api/survey/{userId}/read/{surveyId}")
    Observable<BaseEntity<Object>> readSurvey(@Path("userId") String userId, @Path("surveyId") int surveyId);

    /**
     * The auto page, auto check and auto resubmit endpoints all accept PairsAutoCheckPageBody, so
     * one body can be reused across the three steps. singleAutoCheckSubmit takes a different body
     * type.
     */
    @POST("teacher/marking/v2/auto/check-page")
    Observable<BaseEntity<PairsAutoCheckPageEntity>> autoCheckPage(@Body PairsAutoCheckPageBody body);

    @POST("teacher/marking/v2/auto/check")
    Observable<BaseEntity<Object>> autoCheck(@Body PairsAutoCheckPageBody body);

    @POST("teacher/marking/v2/auto/resubmit")
    Observable<BaseEntity<Object>> autoCheckSubmit(@Body PairsAutoCheckPageBody body);

    @POST("teacher/marking/v2/auto/submit")
    Observable<BaseEntity<Object>> singleAutoCheckSubmit(@Body PairsSingleOpenAutoReadBody body);

    /**
     * Posts a QuickConfigBlankBody and returns a String payload.
     */
    @POST("teacher/marking/v2/auto-marking/quick-config-blank")
    Observable<BaseEntity<String>> markingOpen(@Body QuickConfigBlankBody body);

    /**
     * typicalStudentTopic below adds topicId between examGroupId and type; both return
     * PairsTypicalVolumeEntity lists.
     */
    @GET("teacher/marking/v2/special-answer/topic-list/{examGroupId}/{type}")
    Observable<BaseEntity<List<PairsTypicalVolumeEntity>>> typicalTopic(@Path("examGroupId") String examGroupId, @Path("type") int type);

    @GET("teacher/marking/v2/special-answer/student-topic-list/{examGroupId}/{topicId}/{type}")
    Observable<BaseEntity<List<PairsTypicalVolumeEntity>>> typicalStudentTopic(@Path("examGroupId") String examGroupId, @Path("topicId") String topicId, @Path("type") int type);

    /**
     * Labels are read as AnnotationEntity, added through AnnotationBody and deleted by an int
     * labelId in the path.
     */
    @GET("teacher/marking/labels")
    Observable<BaseEntity<List<AnnotationEntity>>> getLabels();

    @POST("teacher/marking/label/add")
    Observable<BaseEntity<String>> addLabel(@Body AnnotationBody body);

    @DELETE("teacher/marking/label/{labelId}")
    Observable<BaseEntity<String>> delLabel(@Path("labelId") int labelId);

    /**
     * By its URL this method reads all-clazz-progress, while arbitration-progress is read by
     * getArbitrationTaskProgress; go by the path, not the name.
     */
    @GET("teacher/marking/v2/all-clazz-progress/{examGroupId}")
    Observable<BaseEntity<PairsSingleReviewProgressEntity>> getArbitrationProgress(@Path("examGroupId") String examGroupId);

    @GET("teacher/marking/v2/arbitration-progress/{examGroupId}")
    Observable<BaseEntity<PairsArbitrationProgressEntity>> getArbitrationTaskProgress(@Path("examGroupId") String examGroupId);

    /**
     * getMyProgress and getReviewProgressClassData take only examGroupId. This form adds examId,
     * and all three return PairsMyProgressEntity lists.
     */
    @GET("teacher/marking/v2/my-clazz-progress/{examGroupId}/{examId}")
    Observable<BaseEntity<List<PairsMyProgressEntity>>> getClassProgressV2(@Path("examGroupId") String examGroupId, @Path("examId") String examId);

    @GET("teacher/marking/v2/my-progress/{examGroupId}")
    Observable<BaseEntity<List<PairsMyProgressEntity>>> getMyProgress(@Path("examGroupId") String examGroupId);

    /**
     * Hits assign-task-list and returns PairsClassBlendReadEntity, whatever the method name
     * suggests.
     */
    @GET("teacher/marking/v2/assign-task-list/{examGroupId}")
    Observable<BaseEntity<PairsClassBlendReadEntity>> getProblem(@Path("examGroupId") String examGroupId);

    /**
     * The remark and cancel endpoints share SpecialAnswerBody with addSpecialAnswer; the verbs
     * differ, POST here and PUT for cancel.
     */
    @POST("teacher/marking/v2/special-answer/remark")
    Observable<BaseEntity<Object>> remark(@Body SpecialAnswerBody body);

    @PUT("teacher/marking/v2/special-answer/cancel")
    Observable<BaseEntity<Object>> cancel(@Body SpecialAnswerBody body);


    /**
     * The v2 app-problems list and the older problems list take the same MarkingProblemBody but
     * parse into different item types.
     */
    @POST("teacher/marking/v2/app-problems")
    Observable<ListEntity<PairsQuestionVolumeEntity>> appProblem(@Body MarkingProblemBody body);

    @POST("teacher/marking/problems")
    Observable<ListEntity<StartCorrectQuestionVolumeEntity>> problemList(@Body MarkingProblemBody body);

    /**
     * getSingleTask, getArbitrationTask, getBlankDetail and getNoMarkList all accept TaskPageBody.
     * Only the first three return a NewListEntity page; getNoMarkList returns a plain list.
     */
    @POST("teacher/marking/v2/task-page")
    Observable<NewListEntity<ScoreTaskEntity>> getSingleTask(@Body TaskPageBody body);

    @POST("teacher/marking/v2/arbitration-task-page")
    Observable<NewListEntity<ScoreTaskEntity>> getArbitrationTask(@Body TaskPageBody body);

    @POST("teacher/marking/v2/review/task-page")
    Observable<NewListEntity<MarkingRecordEntity>> getMarkingRecordPage(@Body MarkingRecordBody body);

    @PUT("teacher/marking/v2/submit")
    Observable<BaseEntity<TaskSubmitEntity>> submitTask(@Body TaskSubmitBody body);

    @PUT("teacher/marking/v2/problem/submit")
    Observable<BaseEntity<TaskSubmitEntity>> problemSubmitV2(@Body ProblemTaskSubmitBody body);

    /**
     * The payload is a Boolean, so a missing value arrives as null and must not be unboxed
     * unchecked.
     */
    @GET("teacher/marking/v2/problem-auth/{examGroupId}")
    Observable<BaseEntity<Boolean>> getProblemAuth(@Path("examGroupId") String examGroupId);

    @PUT("teacher/marking/v2/arbitration/submit")
    Observable<BaseEntity<TaskSubmitEntity>> arbitrationSubmitTwo(@Body ArbitrationTaskSubmitBody body);

    /**
     * The batch assign, single assign and takeback calls use POST, while reject and
     * commitAssignTask use PUT. All of them return a String payload.
     */
    @POST("teacher/marking/v2/batch-assign-task")
    Observable<BaseEntity<String>> batchAssignTask(@Body PairsAllotTaskBatchBody body);

    @POST("teacher/marking/v2/assign-task")
    Observable<BaseEntity<String>> assignTask(@Body PairsAllotTaskBody body);

    @POST("teacher/marking/v2/takeback")
    Observable<BaseEntity<String>> takeback(@Body PairsTakeBackkBody body);

    @PUT("teacher/marking/v2/reject-task")
    Observable<BaseEntity<String>> reject(@Body PairsRejectTaskBody body);

    @PUT("teacher/marking/v2/submit-assign-task/{examGroupId}")
    Observable<BaseEntity<String>> commitAssignTask(@Path("examGroupId") String examGroupId);

    /**
     * The three v2 student-problem calls put examGroupId, topicId and studentId in the path, in
     * that order.
     */
    @GET("teacher/marking/v2/next-student-problem/{examGroupId}/{topicId}/{studentId}")
    Observable<BaseEntity<ScoreTaskEntity>> getNextStudentProblem(@Path("examGroupId") String examGroupId, @Path("topicId") String topicId, @Path("studentId") String studentId);

    @GET("teacher/marking/v2/prev-student-problem/{examGroupId}/{topicId}/{studentId}")
    Observable<BaseEntity<ScoreTaskEntity>> getPrevStudentProblem(@Path("examGroupId") String examGroupId, @Path("topicId") String topicId, @Path("studentId") String studentId);

    @GET("teacher/marking/v2/student-problem/{examGroupId}/{topicId}/{studentId}")
    Observable<BaseEntity<ScoreTaskEntity>> getStudentProblem(@Path("examGroupId") String examGroupId, @Path("topicId") String topicId, @Path("studentId") String studentId);

    @GET("teacher/marking/v2/all-marking-scores/{examGroupId}/{examId}/{topicId}")
    Observable<BaseEntity<List<String>>> getAllMarkingScores(@Path("examGroupId") String examGroupId, @Path("examId") String examId, @Path("topicId") String topicId);

    /**
     * Takes its ids in a TaskIndicatorsBody, while the qxk taskMetricsSection carries them in the
     * path. Both return ScoreMarkingCurveEntity.
     */
    @POST("teacher/marking/v2/task-metrics/section")
    Observable<BaseEntity<ScoreMarkingCurveEntity>> getTaskMetrics(@Body TaskIndicatorsBody body);

    /**
     * Two families toggle visibility: task/show and task/hide here, task-show and task-hide under
     * v2. The segment wording differs between them.
     */
    @PUT("teacher/marking/task/show/{examGroupId}")
    Observable<BaseEntity<String>> getTaskShow(@Path("examGroupId") String examGroupId);

    @PUT("teacher/marking/task/hide/{examGroupId}")
    Observable<BaseEntity<String>> getTaskHide(@Path("examGroupId") String examGroupId);

    @PUT("teacher/marking/v2/task-hide/{examGroupId}")
    Observable<BaseEntity<String>> getV2TaskHide(@Path("examGroupId") String examGroupId);

    @PUT("teacher/marking/v2/task-show/{examGroupId}")
    Observable<BaseEntity<String>> getV2TaskShow(@Path("examGroupId") String examGroupId);


    @GET("teacher/marking/v2/all-progress/{examGroupId}")
    Observable<BaseEntity<PairsReviewProgressEntity>> getTeacherMarkingAllProgress(@Path("examGroupId") String examGroupId);

    @GET("teacher/marking/v2/my-todo-count/{examGroupId}")
    Observable<BaseEntity<TodoCountEntity>> getTeacherMarkingNoticed(@Path("examGroupId") String examGroupId);

    /**
     * Sends a JudgementRuleBody with PUT; the reply is a String.
     */
    @PUT("teacher/marking/v2/judgement-rule")
    Observable<BaseEntity<String>> markingAdvice(@Body JudgementRuleBody body);


    @PUT("teacher/marking/v2/finally-complete/task/{examGroupId}")
    Observable<BaseEntity<String>> getCompleted(@Path("examGroupId") String examGroupId);

    @PUT("teacher/marking/reject/{examGroupId}/{rejectId}")
    Observable<BaseEntity<String>> getReject(@Path("examGroupId") String examGroupId, @Path("rejectId") String rejectId);

    @PUT("teacher/marking/finish/{examGroupId}")
    Observable<BaseEntity<String>> getFinished(@Path("examGroupId") String examGroupId);

    /**
     * Java takes clazzId first, while the path has examGroupId first; binding by name keeps the
     * URL right. Unlike getFinished, the reply payload is Object.
     */
    @PUT("teacher/marking/finish/{examGroupId}/{clazzId}")
    Observable<BaseEntity<Object>> getClazzFinished(@Path("clazzId") String clazzId, @Path("examGroupId") String examGroupId);

    @GET("teacher/marking/v2/not-mark-num")
    Observable<BaseEntity<Object>> getNotMark();

    /**
     * Takes a TaskPageBody but returns a plain list rather than a paged wrapper, so it carries no
     * paging fields.
     */
    @POST("teacher/marking/v2/not-mark/task-list")
    Observable<BaseEntity<List<ScoreTaskEntity>>> getNoMarkList(@Body TaskPageBody body);

    /**
     * The path order is examGroupId then studentId, matching the arguments; studentPaperImg uses
     * the opposite path order.
     */
    @GET("teacher/marking/v2/stu-paper-img/{examGroupId}/{studentId}")
    Observable<BaseEntity<List<String>>> getPaperIMG(@Path("examGroupId") String examGroupId, @Path("studentId") String studentId);

    /**
     * pageIndex is a path segment here, not a query parameter. All three int values are primitives
     * and are always sent.
     */
    @GET("teacher/academic/v2/exam/{clazzId}/{subjectId}/{examType}/{pageIndex}")
    Observable<ListEntity<ExamPracticeEntity>> getExam(@Path("clazzId") String clazzId, @Path("subjectId") int subjectId, @Path("examType") int examType, @Path("pageIndex") int pageIndex);

    @GET("teacher/academic/v2/exam/topics/analysis/{examId}/{sort}")
    Observable<BaseEntity<ExamDetailEntity>> getTopicsAnalysis(@Path("examId") String examId, @Path("sort") String sort);

    /**
     * Declared three times: every variant sends status and pageIndex the same way and differs only
     * in the item type the page is parsed into.
     */
    @GET("teacher/marking/tasks/{status}/{pageIndex}")
    Observable<ListEntity<AlreadyCompleteEntity>> getAlreadyCompleteData(@Path("status") int status, @Path("pageIndex") int pageIndex);

    @GET("teacher/marking/tasks/{status}/{pageIndex}")
    Observable<ListEntity<WaitCompleteEntity>> getWaitToCompleteData(@Path("status") int status, @Path("pageIndex") int pageIndex);

    @GET("teacher/marking/tasks/{status}/{pageIndex}")
    Observable<ListEntity<AlreadyHideEntity>> getAlreadyHideData(@Path("status") int status, @Path("pageIndex") int pageIndex);

    @GET("teacher/marking/v2/my-clazz-progress/{examGroupId}")
    Observable<BaseEntity<List<PairsMyProgressEntity>>> getReviewProgressClassData(@Path("examGroupId") String examGroupId);

    /**
     * This URL is also declared by getExamDetailsNew and getSubjectExamDetails. The request is
     * identical; only the parsed type changes.
     */
    @GET("teacher/marking/exam/{examGroupId}")
    Observable<BaseEntity<SingleStartCorrectProgressEntity>> getSingleStartCorrectProgressEntity(@Path("examGroupId") String examGroupId);

    @GET("teacher/marking/exam/{examGroupId}")
    Observable<BaseEntity<ExamDetailsEntity>> getExamDetailsNew(@Path("examGroupId") String examGroupId);

    /** Same URL: a subject (qxk) exam's details. */
    @GET("teacher/marking/exam/{examGroupId}")
    Observable<BaseEntity<com.alnevel.library.read.subject.entity.SubjectExamDetailsEntity>> getSubjectExamDetails(@Path("examGroupId") String examGroupId);

    /**
     * getSeeCommentProgress sends the same request and parses it as SeeCommentProgressEntity.
     */
    @GET("teacher/marking/progress/{examGroupId}")
    Observable<BaseEntity<StartCorrectCommentEntity>> getStartCorrectCommentData(@Path("examGroupId") String examGroupId);

    @GET("teacher/marking/progress/{examGroupId}")
    Observable<BaseEntity<SeeCommentProgressEntity>> getSeeCommentProgress(@Path("examGroupId") String examGroupId);

    /**
     * Path ids identify the current student, and the map adds query parameters. A null key or
     * value in the map fails the call with an IllegalArgumentException.
     */
    @GET("teacher/marking/student/next/{examGroupId}/{markingGroupId}/{clazzId}/{studentId}")
    Observable<BaseEntity<ScoreNextEntity>> getStartCorrectCommentDataNext(@Path("examGroupId") String examGroupId, @Path("markingGroupId") String markingGroupId, @Path("clazzId") String clazzId, @Path("studentId") String studentId, @QueryMap Map<String, Integer> map);

    /**
     * The un/student endpoints drop studentId from the path but keep the same Integer query map.
     */
    @GET("teacher/marking/un/student/{examGroupId}/{markingGroupId}/{clazzId}")
    Observable<BaseEntity<List<ScoreEntity>>> getUbStartCorrectCommentData(@Path("examGroupId") String examGroupId, @Path("markingGroupId") String markingGroupId, @Path("clazzId") String clazzId, @QueryMap Map<String, Integer> map);

    @GET("teacher/marking/un/student/next/{examGroupId}/{markingGroupId}/{clazzId}")
    Observable<BaseEntity<ScoreNextEntity>> getUbStartCorrectCommentDataNext(@Path("examGroupId") String examGroupId, @Path("markingGroupId") String markingGroupId, @Path("clazzId") String clazzId, @QueryMap Map<String, Integer> map);

    @GET("teacher/marking/student/prev/{examGroupId}/{markingGroupId}/{clazzId}/{studentId}")
    Observable<BaseEntity<ScorePrevEntity>> getStartCorrectCommentDataPrev(@Path("examGroupId") String examGroupId, @Path("markingGroupId") String markingGroupId, @Path("clazzId") String clazzId, @Path("studentId") String studentId, @QueryMap Map<String, Integer> map);

    /**
     * The problem-student trio is keyed by markingGroupId instead of topicId, with no clazzId
     * segment.
     */
    @GET("teacher/marking/problem/student/{examGroupId}/{markingGroupId}/{studentId}")
    Observable<BaseEntity<ScoreEntity>> getProblemStudent(@Path("examGroupId") String examGroupId, @Path("markingGroupId") String markingGroupId, @Path("studentId") String studentId);

    @GET("teacher/marking/problem/student/prev/{examGroupId}/{markingGroupId}/{studentId}")
    Observable<BaseEntity<ScoreEntity>> getProblemStudentPrev(@Path("examGroupId") String examGroupId, @Path("markingGroupId") String markingGroupId, @Path("studentId") String studentId);

    @GET("teacher/marking/problem/student/next/{examGroupId}/{markingGroupId}/{studentId}")
    Observable<BaseEntity<ScoreEntity>> getProblemStudentNext(@Path("examGroupId") String examGroupId, @Path("markingGroupId") String markingGroupId, @Path("studentId") String studentId);

    /**
     * getMarkingGroupProgress sends the same request and parses it as PairsMyProgressEntity
     * instead.
     */
    @GET("teacher/marking/group/{examGroupId}/{clazzId}")
    Observable<BaseEntity<List<BlendStartCorrectProgressEntity>>> getBlendStartCorrectProgressEntities(@Path("examGroupId") String examGroupId, @Path("clazzId") String clazzId);

    @GET("teacher/marking/group/{examGroupId}/{clazzId}")
    Observable<BaseEntity<List<PairsMyProgressEntity>>> getMarkingGroupProgress(@Path("examGroupId") String examGroupId, @Path("clazzId") String clazzId);

    @GET("teacher/marking/group/quota/{examGroupId}/{markingGroupId}/{clazzId}")
    Observable<BaseEntity<GroupQuotaEntity>> getMarkingGroupQuota(@Path("examGroupId") String examGroupId, @Path("markingGroupId") String markingGroupId, @Path("clazzId") String clazzId);

    /**
     * The list of teachers is the body, and examGroupId and assignId are path segments.
     */
    @POST("teacher/marking/assign/task/{examGroupId}/{assignId}")
    Observable<BaseEntity<String>> assignTeacherTask(@Path("examGroupId") String examGroupId, @Path("assignId") String assignId, @Body List<TeacherBody> teachers);


    /**
     * type is a primitive int segment placed after clazzId, and the optional query map follows the
     * same null rules as the other query maps.
     */
    @GET("teacher/marking/student/{examGroupId}/{markingGroupId}/{clazzId}/{type}")
    Observable<BaseEntity<List<ScoreEntity>>> getTypeStartCorrectCommentData(@Path("examGroupId") String examGroupId, @Path("markingGroupId") String markingGroupId, @Path("clazzId") String clazzId, @Path("type") int type, @QueryMap Map<String, Integer> map);

    @GET("teacher/marking/assign/{examGroupId}")
    Observable<BaseEntity<ClassBlendReadEntity>> getClassBlendReadEntity(@Path("examGroupId") String examGroupId);


    /**
     * Both ids are path segments; the PUT sends an empty body.
     */
    @PUT("teacher/marking/v2/stop-or-complete/task/{examGroupId}/{examId}")
    Observable<BaseEntity<Object>> getTaskCommit(@Path("examGroupId") String examGroupId, @Path("examId") String examId);

    @PUT("teacher/marking/restore/answer-image/{sptId}")
    Observable<BaseEntity<String>> getRestoreAnswer(@Path("sptId") String sptId);

    @GET("teacher/academic/v2/training/analysis/{examId}")
    Observable<BaseEntity<ExamAnalysisEntity>> getTrainingExam(@Path("examId") String examId);

    /**
     * Same path as getBlankImageAuto, but POST with a TaskIndicatorsBody.
     */
    @POST("teacher/marking/v2/blank-image/auto-marking/{examGroupId}")
    Observable<BaseEntity<Object>> getBlankAnswer(@Path("examGroupId") String examGroupId, @Body TaskIndicatorsBody body);

    @POST("teacher/marking/v2/blank-image/auto-marking/task-page")
    Observable<NewListEntity<ScoreTaskEntity>> getBlankDetail(@Body TaskPageBody body);

    /**
     * Despite the get prefix, this POSTs a MainBody to the push-token endpoint.
     */
    @POST("notify/device/push-token")
    Observable<BaseEntity<Object>> getToken(@Body MainBody body);

    /**
     * All semesters, the two latest and the current one come from three separate base/semester
     * paths. getCurrentSemester leaves its payload untyped.
     */
    @GET("base/semester/all")
    Observable<BaseEntity<List<SemesterEntity>>> getSemesterEntity();

    @GET("base/semester/lately-two")
    Observable<BaseEntity<List<SemesterEntity>>> getSemesterEntityTwo();

    @GET("base/semester/current")
    Observable<BaseEntity<Object>> getCurrentSemester();

    /**
     * getSchoolSubjectTextbooks sends the same request and parses it into SubjectTextbookEntity
     * instead.
     */
    @GET("business/subject/school")
    Observable<BaseEntity<List<SubjectEntity>>> getSubjectEntity();

    @GET("business/subject/school")
    Observable<BaseEntity<List<SubjectTextbookEntity>>> getSchoolSubjectTextbooks();

    @GET("base/clazz/admin-and-teaching/all/{semesterId}")
    Observable<BaseEntity<List<ClazzEntity>>> getClazzEntity(@Path("semesterId") String semesterId);

    /**
     * The single add uses a free-form map and the batch add an ArrayList of BatchAddBasketEntity,
     * both under the same subjectId basket.
     */
    @POST("qxk/paper/topic-basket/add-topic/{subjectId}")
    Observable<BaseEntity<Object>> addTopic(@Path("subjectId") String subjectId, @Body Map<String, Object> body);

    @POST("qxk/paper/topic-basket/add-topic/{subjectId}/batch")
    Observable<BaseEntity<Object>> addTopicBatch(@Path("subjectId") String subjectId, @Body ArrayList<BatchAddBasketEntity> body);

    /**
     * Clears the qxk basket's topic list by subjectId alone; no topic ids are sent.
     */
    @DELETE("qxk/paper/topic-basket/topic-list/{subjectId}")
    Observable<BaseEntity<Object>> removeTopicList(@Path("subjectId") String subjectId);

    @POST("business/banner/list")
    Observable<BaseEntity<Object>> getMainHomeBanner(@Body HomeBannerBody body);

    /**
     * The three paper-lib methods reuse the math and English quality-list URLs; only the body or
     * reply types differ from the earlier declarations.
     */
    @POST("teacher/paper/math/fine-quality/v2/list")
    Observable<HomeMathPaperSearchEntity<HomeQualityPaperInfoEntity>> getPaperLib2(@Body FindQualityBody body);

    @POST("teacher/paper/english/fine-quality/app/page")
    Observable<BaseEntity<Object>> getPaperLib3(@Body FineQualityTopicBody body);

    @POST("teacher/paper/math/fine-quality/v2/list")
    Observable<BaseEntity<Object>> getPaperLib4(@Body FineQualityTopicBody body);

    @POST("business/teacher/verify/password")
    Observable<BaseEntity<String>> getVerifyPW(@Body VerifyPwBody body);

    /**
     * Uses the same fixed 4 segment as the other template-resource paths and returns a String
     * payload.
     */
    @POST("teacher/paper/template-resource/download/4")
    Observable<BaseEntity<String>> getTemplateDown(@Body BasketDownloadBody body);

    @POST("teacher/paper/math/fine-quality/send-print")
    Observable<BaseEntity<Object>> getPrint(@Body SendPrintBody body);

    @POST("teacher/paper/personalized-assessment/send-print")
    Observable<BaseEntity<Object>> getPrintAssessment(@Body SendPrintBody body);

    /**
     * All template ids share one query value, so several ids must be joined by the caller into one
     * string; the separator is not defined here. A null value drops the parameter.
     */
    @POST("teacher/paper/template-resource/add-word-resource/4")
    Observable<BaseEntity<Object>> getTemplateAdd(@Query("templateIds") String templateIds);

    /**
     * School topic folders come from the schtk prefix; the page, existence check, add and remove
     * calls below share it.
     */
    @GET("teacher/schtk/folder/get-list")
    Observable<BaseEntity<List<SchoolTopicFolderEntity>>> getSchoolTopicFolderList();


    @GET("teacher/paper/topic/detail/{topicId}/{mode}")
    Observable<BaseEntity<PaperTopicDetailEntity>> getPaperTopic(@Path("topicId") String topicId, @Path("mode") int mode);

    @POST("teacher/schtk/school-topic/query-for-page")
    Observable<ListEntity<SchoolTopicFolderDetailEntity>> getSchoolTopicFolderPage(@Body SchoolTopicFolderRecordBody body);

    @GET("teacher/schtk/school-topic-exist/{sourceId}")
    Observable<BaseEntity<TopicSchoolResult>> schoolCheck(@Path("sourceId") String sourceId);

    @POST("teacher/schtk/school-topic/add/{topicId}")
    Observable<BaseEntity<Object>> addSchoolTopic(@Path("topicId") String topicId);

    /**
     * The topicId is in the path and sourceType in the query; a null sourceType is left out of the
     * URL.
     */
    @DELETE("teacher/schtk/school-topic/remove/{topicId}")
    Observable<BaseEntity<Object>> removeTopicId(@Path("topicId") String topicId, @Query("sourceType") String sourceType);

    /**
     * isZxhx is a primitive int, so the parameter is always sent, even as 0.
     */
    @GET("teacher/paper/micro/topic/export/{mpId}")
    Observable<BaseEntity<Object>> getMicroExport(@Path("mpId") String mpId, @Query("isZxhx") int isZxhx);

    /**
     * The query key comes from the annotation, pushPlatform, not from the Java parameter name, so
     * renaming the parameter changes nothing on the wire.
     */
    @GET("teacher/paper/math/intelligence/survey")
    Observable<BaseEntity<SurveyEntity>> getSurvey(@Query("pushPlatform") int platform, @Query("typeId") int typeId);


    @POST("teacher/schtk/school-topic-by-method/query-for-page")
    Observable<NewListEntity<ExamPaperTopicEntity>> querySchoolTopicByMethod(@Body SchoolTopicMethodBody body);

    @GET("base/teacher/self/permission")
    Observable<BaseEntity<PermissionEntity>> getPermission();

    /**
     * Unlike getClassObject, there is no semester segment; grade and subjectId still must not be
     * null.
     */
    @GET("base/clazz/send-print/{grade}/{subjectId}")
    Observable<BaseEntity<List<SettingTestPaperObjectEntity>>> getClassSendPrint(@Path("grade") Integer grade, @Path("subjectId") Integer subjectId);

    @GET("base/teacher/info")
    Observable<BaseEntity<UserEntity>> getTeacherInfo();

    /**
     * Another DownloadBody endpoint, under a different prefix from the quality-paper downloads.
     */
    @POST("dmw/download/mathtype-pdf")
    Observable<BaseEntity<Object>> getAcceptConstraint(@Body DownloadBody body);

    // Absolute URL: sent to the monitoring host instead of the API base URL
    @POST("http://monitor.example/bug_log/write")
    Observable<Object> writeBugLog(@Body RequestBody body);

    /**
     * Both query values are primitive ints and always sent; 0 is sent as "0" rather than omitted.
     */
    @GET("teacher/paper/math/fine-quality/test/basket/info")
    Observable<BaseEntity<TopicBasketEntity>> getFineQualityBasketInfo(@Query("subjectId") int subjectId, @Query("gradeId") int gradeId);

}
