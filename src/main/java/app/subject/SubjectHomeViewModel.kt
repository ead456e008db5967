/*
 * Backs a subject home page: each public load method starts one or more requests through
 * rxHttpRequest and writes the parsed result into a MutableLiveData that the page observes.
 * loadSubjectData starts the basket, textbook, tile and banner loads together. The textbook
 * response then triggers the older basket request, and the banner response triggers a survey
 * request that merges a survey banner into the list. The new and old basket responses share
 * basketCount, and ResUtils.isDefinitionMode decides which of the two writes it for a given
 * subject id. The tile loader renames English product entries from the school's product orders,
 * stores matching flags in MmkvStore, and removes the class test entry for roles that do not
 * qualify.
 */
package app.subject

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.alnevel.libary.jetpack.base.BaseViewModel
import com.alnevel.library.bridge.entity.BannerEntity
import com.alnevel.library.bridge.entity.ConfigListEntity
import com.alnevel.library.bridge.entity.DataBlockEntity
import com.alnevel.library.bridge.entity.PaperParamEntity
import com.alnevel.library.bridge.entity.TabNavModules
import com.alnevel.library.net.entity.SurveyEntity
import com.alnevel.library.net.entity.definition.SubjectTextbookEntity
import com.alnevel.library.net.entity.definition.TopicBasketEntity
import com.alnevel.library.net.entity.home.HomeBannerEntity
import com.alnevel.library.net.entity.home.HomeQualityTopicEntity
import com.alnevel.library.net.entity.paper.DefinitionPaperTabRootEntity
import com.alnevel.library.net.entity.paper.PaperNewHomeEntity
import com.alnevel.library.paper.subject.entity.ProductEntity
import com.alnevel.library.paper.subject.entity.ProductTypeEnum
import com.alnevel.library.paper.subject.entity.SubjectTopicBasketEntity
import config.subjectIdAllExt
import db.MmkvStore
import json.toJson
import state.LoadingType
import parser.ResponseParser
import network.rxHttpRequest
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp.get
import rxhttp.wrapper.param.RxHttp.postJson
import rxhttp.wrapper.param.RxHttp.postJsonArray
import user.UserInfoHolder
import util.JsonUtil
import util.ResUtils
import java.util.ArrayList

/**
 * @Description: 科目完整互动对接
 */
class SubjectHomeViewModel : BaseViewModel() {

    //科目下文本
    val subjectTextbooks = MutableLiveData<ArrayList<SubjectTextbookEntity>>()

    //题篮列表，支持全学科
    val topicBasketSubject = MutableLiveData<SubjectTopicBasketEntity>()

    //题篮
    val topicBasket = MutableLiveData<TopicBasketEntity>()

    //本科目精品题
    val qualityTopic = MutableLiveData<HomeQualityTopicEntity>()

    //本科目精品题
    val pageInfo = MutableLiveData<HomeQualityTopicEntity.PageInfoBean>()

    //本本版精品题
    val qualityPageInfo = MutableLiveData<HomeQualityTopicEntity.PageInfoBean>()

    //本本所有卷
    val allPaperPageInfo = MutableLiveData<HomeQualityTopicEntity.PageInfoBean>()

    //公共标签树
    val definitionPaperTabRoot = MutableLiveData<DefinitionPaperTabRootEntity>()

    //选中科目
    val subjectLive = MutableLiveData<Int>()

    //banner
    val banners = MutableLiveData<ArrayList<BannerEntity>>()

    //漂浮入口
    val tabNav = MutableLiveData<TabNavModules>()

    //漂浮入口
    private val homeBanners= MutableLiveData<ArrayList<HomeBannerEntity>>()

    //调查问卷结果
    val survey = MutableLiveData<SurveyEntity>()

    //通知阅读调查问卷
    val signResult = MutableLiveData<Any>()

    //是否是试点学校
    val trialSchoolResult = MutableLiveData<Boolean>()

    //试卷数量
    val paperNewHome = MutableLiveData<PaperNewHomeEntity>()

    //题篮试题数量
    private val basketCount = MutableLiveData<Int>()

    /**
     * Hands out the private LiveData itself, so callers can both observe the basket count and set
     * it.
     */
    fun count(): MutableLiveData<Int> = basketCount

    /** Forgets the basket count before the feed is loaded again. */
    fun clearData() {
        // Each basket response writes the count only in its own mode, so without this reset a
        // value from the previously loaded subject would stay on screen.
        basketCount.value = 0
    }

    /** Loads the home feed of a subject: its baskets, textbooks, tiles and banners. */
    fun loadSubjectData(subjectId: Int) {
        // Started separately from the textbook chain below, so there are two basket requests per
        // load, and isDefinitionMode picks which of them updates basketCount.
        getBasketInfo(subjectId)
        rxHttpRequest {
            // Publishes the textbook list, then picks one subject and one textbook module from it
            // through CollectionUtils and loads the older basket for that pair. This relies on the
            // list being non-empty and on both positions being in range.
            onRequest = {
                // The page keeps the textbook the list settles on (once it is started); the basket is
                // read for that same textbook now.
                val list = get("teacher/paper/math/get/subject-textbook/list")
                    .toParser(object : ResponseParser<ArrayList<SubjectTextbookEntity>>() {}).await()
                subjectTextbooks.value = list
                val subject = list[collection.CollectionUtils.subjectPosition(list)]
                getBasketInfoOld(subject.subjectId, subject.textbookModuleList[collection.CollectionUtils.textbookPosition(subject)].textbookModuleId)
            }
        }
        // Uses the app-wide AppState.isAllSchool flag as the index type; setSchoolSetting reloads
        // the same tiles with a caller-chosen flag.
        loadQxkTabNav(subjectId, state.AppState.isAllSchool())
        loadQxkBanner(subjectId)
    }

    /** A pilot school sees the index data of its subject: the tiles load again in that mode. */
    fun setSchoolSetting(subjectId: Int, allSchool: Boolean) = loadQxkTabNav(subjectId, allSchool)

    /** The quality papers of a math grade. */
    fun loadGradePapers(subjectId: Int, grade: Int) {
        // Always asks for the first page of five quality papers, filtered by subject and grade.
        rxHttpRequest {
            onRequest = {
                qualityTopic.value = postJson("teacher/paper/math/fine-quality/v2/list")
                    .add("subjectId", subjectId).add("grade", grade).add("pageIndex", 1).add("pageSize", 5)
                    .toParser(object : ResponseParser<HomeQualityTopicEntity>() {}).await()
            }
            // The request code is the same path as the URL.
            requestCode = "teacher/paper/math/fine-quality/v2/list"
        }
    }

    /** The writing template page, when the school has ordered the writing product. */
    fun loadCompositionTemplate() {
        rxHttpRequest {
            // Posts all ProductTypeEnum ids as a JSON array and receives the school's order state
            // for each product.
            onRequest = {
                val orders = postJsonArray("teacher/paper/english-writing-guidance/product-order")
                    .addAll(ProductTypeEnum.getIds())
                    .toParser(object : ResponseParser<ArrayList<ProductEntity>>() {}).await()
                if (orders.any { it.productId == ProductTypeEnum.XZB.productId && it.hasOrder == 1 }) {
                    // Reached only if some entry has the XZB product id and hasOrder equal to 1.
                    com.alnevel.library.bridge.core.WebViewActivity.start(app.api.UrlConfig.getUrl("writing-template"), "写作模版", false)
                } else {
                    kc.ToastUtils.show("学校暂未开通写作宝")
                }
            }
        }
    }


    /**
     * 已读调查问卷
     */
    fun signRead(surveyId:Int,userId:String){
        // The path template takes userId in its first slot and surveyId in its second, so the
        // request goes to survey/<userId>/read/<surveyId>.
        rxHttpRequest {
            onRequest = {
                signResult.value= postJson("cms/api/survey/%1\$s/read/%2\$s", userId,surveyId)
                    .toParser(object : ResponseParser<Any>() {}).await()
            }
        }
    }

    /**
     * 新接口
     * 获取题篮
     */
    fun getBasketInfo(subjectId: Int) {
        rxHttpRequest {
            // The basket is always published, but basketCount is written only when the subject is
            // not in definition mode. A null response count also writes null.
            onRequest = {
                topicBasketSubject.value= get("qxk/paper/topic-basket/%1\$s", subjectId)
                    .toParser(object : ResponseParser<SubjectTopicBasketEntity>() {}).await()
                if (!ResUtils.isDefinitionMode(subjectId)) basketCount.value = topicBasketSubject.value?.count
            }
            // The request code is the unformatted template, so it is the same for every subject.
            requestCode = "qxk/paper/topic-basket/%1\$s"
        }
    }


    /**
     * 老接口
     * 获取题篮
     */

    fun getBasketInfoOld(subjectId: Int, textbookId: Int) {
        rxHttpRequest {
            // The mirror of getBasketInfo: the count is taken from topicCount and written only in
            // definition mode. For any single subject id, only one of the two basket methods sets
            // basketCount.
            onRequest = {
                topicBasket.value= get("teacher/paper/math/v2/topic-basket/%1\$d/%2\$d" , subjectId,textbookId)
                    .toParser(object : ResponseParser<TopicBasketEntity>() {}).await()
                if (ResUtils.isDefinitionMode(subjectId)) basketCount.value = topicBasket.value?.topicCount
            }
            requestCode = "teacher/paper/math/fine-quality/test/basket/info"
        }
    }

    /**
     * 获取本科目下的文本
     */
    fun getDefaultSubjectTextbook() {
        // Loads the same list as loadSubjectData but does not go on to load a basket.
        rxHttpRequest {
            onRequest = {
                subjectTextbooks.value= get("teacher/paper/math/get/subject-textbook/list")
                    .toParser(object : ResponseParser<ArrayList<SubjectTextbookEntity>>() {}).await()
            }
            requestCode = "teacher/paper/math/get/subject-textbook/list"
        }
    }

    /**
     * 获取试卷新首页各类试卷数量
     */
    fun getPaperDataBySubjectId(){
        rxHttpRequest {
            // Uses the shared subjectIdAllExt value, not a subject chosen by the caller.
            onRequest = {
                paperNewHome.value= get("qxk/topic/paper-resource/%1\$s",
                        subjectIdAllExt)
                    .toParser(object : ResponseParser<PaperNewHomeEntity>() {}).await()
            }
            // Shows a blocking loading dialog while the counts load.
            loadingType = LoadingType.LOADING_DIALOG
        }
    }

    /**
     * 加载漂浮入口配置
     * @param subjectId 科目Id
     * @param indexType 首页索引类型
     */
    fun loadQxkTabNav(subjectId: Int, indexType: Boolean){
        var querySubjectId = subjectId
        // The user's own subject is normalised the same way below, so that the class test role
        // checks compare like with like.
        var userSubjectId = UserInfoHolder.getUserInfo().subjects
        // 3、6、51 按同一科目 3 处理
        if (querySubjectId == 3 || querySubjectId == 6 || querySubjectId == 51) {
            querySubjectId = 3
        }
        if (userSubjectId == 3 || userSubjectId == 6 || userSubjectId == 51) {
            userSubjectId = 3
        }
        // Worked case: subjectId 6 with indexType true becomes 3. If supportsIndexData(3) holds,
        // this requests app-index-data/1000/3; otherwise it requests 1002/3.
        var type = "1002"
        if (ResUtils.supportsIndexData(querySubjectId) && indexType) {
            type = "1000"
        }
        // Holds the normalised id as a val so the request lambda captures a fixed value.
        val finalSubjectId: Int = querySubjectId
        rxHttpRequest {
            onRequest = {
                val result: TabNavModules=get("cms/api/app-index-data/%1\$s/%2\$s",type, finalSubjectId.toString())
                    .toParser(object : ResponseParser<TabNavModules>() {}).await()
                if (ResUtils.isEnglishSubject(subjectId)) {
                    val list = postJsonArray("teacher/paper/english-writing-guidance/product-order")
                            .addAll(ProductTypeEnum.getIds())
                            .toParser(object : ResponseParser<ArrayList<ProductEntity>>() {}).await();
                    // Modules are matched by exact display name, and only entries named 写作宝 or 词汇宝
                    // are changed. If neither is present, the MmkvStore flags keep whatever was
                    // stored earlier.
                    for (module in result.getModules()) {
                        if (module.getName() == "写作宝") {

                            // Scans the whole order list for each matching module.
                            val writeGuidebook = list.stream()
                                .anyMatch { it -> it.productId == ProductTypeEnum.ZWPGXT.productId && it.hasOrder == 1 }
                            val english = list.stream()
                                .anyMatch { it -> it.productId == ProductTypeEnum.XZB.productId && it.hasOrder == 1 }

                            // Renames only when the ZWPGXT product is ordered and XZB is not. For
                            // example, orders {ZWPGXT hasOrder 1, XZB hasOrder 0} give 作文AI批阅 and
                            // WRITE_TYPE false. Every other mix keeps 写作宝 and stores true.
                            if (writeGuidebook && !english) {
                                module.setName("作文AI批阅")
                                MmkvStore.get().put("WRITE_TYPE", false)
                            } else {
                                module.setName("写作宝")
                                MmkvStore.get().put("WRITE_TYPE", true)
                            }
                        }
                        // A module just renamed to 作文AI批阅 fails this name check, so the two rename
                        // blocks never touch the same module.
                        if (module.getName() == "词汇宝") {
                            val wordPool = list.stream()
                                .anyMatch { it -> it.productId == ProductTypeEnum.CHJCK.productId && it.hasOrder == 1 }
                            val word = list.stream()
                                .anyMatch { it -> it.productId == ProductTypeEnum.QWCHB.productId && it.hasOrder == 1 }
                            // Same rule for vocabulary: CHJCK ordered without QWCHB gives 词汇智能检测
                            // and VOCABULARY_TYPE false. Otherwise the name stays 词汇宝 and true is
                            // stored.
                            if (wordPool && !word) {
                                module.setName("词汇智能检测")
                                MmkvStore.get().put("VOCABULARY_TYPE", false)
                            } else {
                                module.setName("词汇宝")
                                MmkvStore.get().put("VOCABULARY_TYPE", true)
                            }
                        }

                    }
                }
                // 无权限时移除“班级测评卷”入口
                val classTest =
                        UserInfoHolder.isSubjectTeacher() && userSubjectId == finalSubjectId
                                || UserInfoHolder.isGradeLeader() && (finalSubjectId == 3 || finalSubjectId == 12)
                                || UserInfoHolder.isClassLeader() && (finalSubjectId == 3 || finalSubjectId == 12)
                                || UserInfoHolder.isSubjectLeader() && userSubjectId == finalSubjectId
                                || UserInfoHolder.isSchoolManager()
                if (!classTest) {
                    // The size is taken once. This holds because the loop stops right after
                    // removing the first match, so at most one entry is removed.
                    val size: Int = result.getModules().size
                    run {
                        var i = 0
                        while (i < size) {
                            if ("班级测评卷" == result.getModules().get(i).getName()) {
                                result.getModules().removeAt(i)
                                break
                            }
                            i++
                        }
                    }
                }
                tabNav.value = result
            }
        }
    }

    /**
     * 加载试卷池Banner
     * @param subjectId 科目Id
     */
    fun loadQxkBanner(subjectId: Int){
        var subjectId = subjectId
        // Uses the same 3/6/51 to 3 mapping as the tile loader, so both queries use one subject
        // id.
        if (subjectId == 3 || subjectId == 6 || subjectId == 51) {
            subjectId = 3
        }

        val finalSubjectId = subjectId;
        rxHttpRequest {
            onRequest = {
                val list = get("cms/api/carousel/zsyte_school_home_banner?subjectId=%1\$s", finalSubjectId.toString())
                    .toParser(object : ResponseParser<ArrayList<BannerEntity>>() {}).await()
                if (UserInfoHolder.getUserInfo() != null) {
                    fetchSurvey(
                        UserInfoHolder.getUserInfo().teacherId,
                        1,
                        UserInfoHolder.getUserInfo().schoolId,
                        list)
                } else {
                    banners.value = list
                }
            }
        }

    }

    /**
     * 校验学校是否是试点学校
     */
    fun loadTrialSchool(schoolId:String){
        // Publishes the Boolean exactly as the server parses it for the school id given.
        rxHttpRequest {
            onRequest = {
                val request = get("cms/api/qxk-math-trial-school/%1\$s", schoolId)
                trialSchoolResult.value=request.toParser(object : ResponseParser<Boolean>() {}).await()
            }
        }
    }

    /**
     * 加载本科精品题
     */
    fun loadSubjectAllPaperData(dataBlock: DataBlockEntity) {
        // An empty URL or param, or a param that does not parse into PaperParamEntity, returns
        // before any request, so allPaperPageInfo keeps its previous value.
        if (TextUtils.isEmpty(dataBlock.url)) {
            return
        }
        if (TextUtils.isEmpty(dataBlock.param)) {
            return
        }
        val entity: PaperParamEntity? = JsonUtil.fromJson(dataBlock.param, PaperParamEntity::class.java)
        if (entity == null) {
            return
        }
        rxHttpRequest {
            onRequest = {
                if (dataBlock.method == 1) {
                    // Method 1 sends a GET to the bare URL; the parsed param is not used in this
                    // branch.
                    allPaperPageInfo.value = get(dataBlock.url)
                        .toParser(object : ResponseParser<HomeQualityTopicEntity.PageInfoBean>() {}).await()
                } else if (dataBlock.method == 2) {
                    // For method 2 the param is posted as the JSON body. A non-zero subjectId
                    // means the response is parsed as a page info directly; zero means it is
                    // parsed as a full HomeQualityTopicEntity and its page info is taken. Any
                    // other method value sends nothing.
                    if (entity.subjectId != 0) {
                        allPaperPageInfo.value = postJson(dataBlock.url)
                                .addAll(entity.toJson())
                                .toParser(object : ResponseParser<HomeQualityTopicEntity.PageInfoBean>() {}).await()
                    } else {
                        val result = postJson(dataBlock.url)
                                .addAll(entity.toJson())
                                .toParser(object : ResponseParser<HomeQualityTopicEntity>() {}).await()
                        allPaperPageInfo.value = result.getPageInfo()
                    }
                }
            }
            // The block's URL doubles as the request code, so different blocks report under
            // different codes.
            requestCode = dataBlock.url
        }
    }

    /**
     * Always returns a new list and never changes origin. With two origin banners and a survey,
     * the result is three banners with the survey banner last. With a null origin and a survey, it
     * is that one banner; with no survey, it is a copy of origin.
     */
    fun mergeBanners(origin:ArrayList<BannerEntity>?, survey: SurveyEntity?):ArrayList<BannerEntity>{
        val list=ArrayList<BannerEntity>()

        // Parsed as (origin?.size ?: 0) > 0, so a null or empty origin skips the copy, and !! is
        // reached only when origin is non-null.
        if(origin?.size?:0>0){
            list.addAll(origin!!)
        }

        survey?:return list
        val configs = ArrayList<ConfigListEntity>();

        // Wraps the whole survey as JSON in one config entry with the fixed values 10 and "3",
        // under the survey's app picture URL.
        configs.add(ConfigListEntity(10, survey.toJson(), "3"))
        val entity = BannerEntity(survey.appPicUrl, configs)
        list.add(entity)

        return list
    }

    /**
     * Adds pushPlatform 2 and the caller's typeId and schoolId as query parameters; loadQxkBanner
     * passes typeId 1.
     */
    private fun fetchSurvey(teacherId:String,typeId:Int,schoolId:String,banners:ArrayList<BannerEntity>){
        // Sets banners before survey, so banner observers see the merged list before the survey
        // LiveData changes. If data is null, the banners are published without a survey entry.
        rxHttpRequest {
            onRequest = {
                val data=get("cms/api/survey/%1\$s", teacherId)
                    .add("pushPlatform", 2)
                    .add("typeId", typeId)
                    .add("schoolId", schoolId)
                    .toParser(object : ResponseParser<SurveyEntity>() {}).await()


                this@SubjectHomeViewModel.banners.setValue(this@SubjectHomeViewModel.mergeBanners(banners,data))
                this@SubjectHomeViewModel.survey.value=data
            }
        }
    }
}
