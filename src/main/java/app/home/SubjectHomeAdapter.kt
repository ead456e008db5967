/*
 * Builds the subject home screen as a multi-type recycler adapter: each row model (header, module
 * grid, paper list) is drawn by its own item binder added through register, and rows are supplied
 * through setList. The header binder draws the greeting, avatar and banner carousel. It routes its
 * registered child clicks to activities, choosing each route from AppState's subject id and
 * new-exam flag. The module and paper binders build a new inner quick adapter for a nested
 * RecyclerView on every bind. They dispatch item clicks by jump type or by ARouter path. The
 * companion styler gives the header panel its gradient and its clip with rounded bottom corners.
 */
package app.home

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewOutlineProvider
import android.view.animation.Animation
import android.view.animation.OvershootInterpolator
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.binder.QuickItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.transformer.AlphaPageTransformer
import com.alnevel.libary.jetpack.base.appContext
import com.alnevel.library.bridge.entity.BannerEntity
import com.alnevel.library.bridge.entity.JumpTypeEntity
import com.alnevel.library.bridge.entity.TabNavEntity
import com.alnevel.library.net.entity.EventBusEntity
import com.alnevel.library.net.entity.home.HomeQualityPaperInfoEntity
import com.alnevel.library.paper.R
import com.alnevel.library.paper.definition.activity.DefinitionSelectTestPaperActivity
import com.alnevel.library.paper.intellect.activity.IntellectChangeTextBookActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.alnevel.library.paper.subject.activity.DefinitionTestPaperRecordActivity
import com.alnevel.library.paper.subject.activity.SubjectNewSelectionPaperActivity
import com.alnevel.library.paper.subject.activity.SubjectPaperRecordActivity
import com.alnevel.library.paper.subject.activity.SubjectSelectionPaperActivity
import com.alnevel.library.paper.subject.activity.SubjectSelectionTopicActivity
import com.alnevel.library.paper.subject.entity.HomeTabType
import com.alnevel.library.widget.custom.RoundImageView
import app.intellect.home.IntellectHomeFragment
import app.bridge.EventTracker
import app.bridge.ReadTrackEvent
import app.bridge.GradeUtils
import app.bridge.onBannerClick as dispatcherJump
import app.bridge.onTabNavClick as dispatcherJump
import app.banner.HomeBannerAdapter
import app.decoration.SpaceItemDecoration
import app.post.PostUtils
import state.AppState
import user.UserInfoHolder
import util.JsonUtil
import util.ResUtils
import util.ImageUtils.loadIcon
import db.DimensionUtils
import db.RecyclerViewHelper
import db.ViewUtils
import util.ImageUtils.loadUserImg
import java.util.Calendar
import org.greenrobot.eventbus.EventBus

class SubjectHomeAdapter : BaseBinderAdapter() {

    /**
     * Header row model; its banner list decides the panel's corner radius, the avatar's bottom
     * margin and whether the banner is visible in HeaderBinder.convert.
     */
    class SubjectHeaderItem(var bannerList:ArrayList<BannerEntity>,var subjectName:String) {
        fun setTitle(title: String) { subjectName = title }
        fun setItems(banners: ArrayList<BannerEntity>) { bannerList = banners }
    }
    /**
     * Module grid row model; the secondary constructor and setModules both copy the given list
     * into a new ArrayList, so later changes to the caller's list do not reach the row.
     */
    class ModuleItem(var itemList: ArrayList<TabNavEntity>) {
        constructor(modules: List<TabNavEntity>) : this(ArrayList(modules))
        fun setModules(modules: List<TabNavEntity>) { itemList = ArrayList(modules) }
    }
    /**
     * Paper list row model; setPapers copies the list in the same way as setModules, while the
     * primary constructor keeps the list it is passed.
     */
    class PaperItem(var list:ArrayList<HomeQualityPaperInfoEntity>) {
        fun setPapers(papers: List<HomeQualityPaperInfoEntity>) { list = ArrayList(papers) }
    }

    /** Adds the binder that shows rows of this item type. */
    fun <T : Any> register(type: Class<T>, binder: QuickItemBinder<T>) = apply { addItemBinder(type, binder) }
    /**
     * Both submitItems and replaceItems call setList, so each one replaces the whole row list
     * rather than appending; addItem is the call that inserts a single row at a position.
     */
    fun submitItems(items: List<Any>) = setList(items)
    fun replaceItems(items: List<Any>) = setList(items)
    fun getItems(): List<Any> = data
    fun addItem(position: Int, item: Any) = addData(position, item)

    /**
     * Binds the header row; the fragment serves as the banner's lifecycle owner, as the context
     * for its indicator, and as the starting point for the textbook-change screen.
     */
    class HeaderBinder(private var fragment:IntellectHomeFragment) : QuickItemBinder<SubjectHeaderItem>(){
        init {
            // Only views with these ids deliver clicks to onChildClick; any new clickable view in
            // the header layout has to be added here as well.
            addChildClickViewIds(R.id.homeTopSubjectLayout,R.id.homeTop1,R.id.homeTop2,R.id.homeTop3)
        }
        override fun getLayoutId(): Int = R.layout.layout_main_home_top

        @SuppressLint("SetTextI18n")
        override fun convert(holder: BaseViewHolder, data: SubjectHeaderItem) {
            holder.setText(R.id.homeTopSubjectName,data.subjectName)
            //top
            val layoutRadius = if (data.bannerList.isEmpty()) 0f else DimensionUtils.dp(36).toFloat()
            HomeViewStyler.applyRoundedGradient(holder.getView(R.id.topImageViewNav), layoutRadius)
            val homeTopHeadImg = holder.getView<View>(R.id.homeTopHeadImg)
            val layoutParams = homeTopHeadImg.layoutParams as ConstraintLayout.LayoutParams
            // The avatar's bottom margin is 60 dp when banners exist and 24 dp otherwise; the
            // margins are rewritten on every bind, so a recycled header never keeps values from a
            // previous bind.
            layoutParams.setMargins(
                DimensionUtils.dp(12), DimensionUtils.dp(24), 0,
                DimensionUtils.dp(if (data.bannerList.isNotEmpty()) 60 else 24)
            )
            // Reassigning layoutParams is what makes the view request a new layout with the
            // changed margins.
            homeTopHeadImg.layoutParams = layoutParams
            val homeTopHeadImgIv = holder.getView<RoundImageView>(R.id.homeTopHeadImg)

            val headImg = UserInfoHolder.getUserInfo().headImg
            // An empty headImg shows the bundled default avatar instead of loading an image.
            if (headImg.isEmpty()) {
                homeTopHeadImgIv.setImageResource(R.drawable.ic_head_img)
            } else {
                loadUserImg(homeTopHeadImgIv, UserInfoHolder.getUserInfo().headImg)
            }

            // The name line is teacherName followed, in parentheses, by the display name of the
            // post that PostUtils.find returns for the user's posts.
            holder.setText(R.id.homeTopName,UserInfoHolder.getUserInfo().teacherName+"("+PostUtils.find(UserInfoHolder.getUserInfo().posts).displayName()+")")
            val title = holder.getView<TextView>(R.id.homeTopTime)
            val curHour: Int = Calendar.getInstance()[Calendar.HOUR_OF_DAY]
            // The ranges are tested in order and share their end points, so hour 12 gets the
            // morning text and hour 18 the afternoon text; HOUR_OF_DAY runs from 0 to 23, so only
            // hours 19 to 23 reach the evening branch.
            if (curHour in 0..12) {
                title.text = "早上好！"
            } else if (curHour in 12..18) {
                title.text = "下午好！"
            } else if (curHour in 18..24) {
                title.text = "晚上好！"
            }
            //顶部banner
            val banner = holder.getView<Banner<BannerEntity, HomeBannerAdapter>>(R.id.homeTopBanner)
            // The banner is hidden when there are no banners, but it is still configured below
            // with the empty list.
            ViewUtils.setVisible(banner, data.bannerList.isNotEmpty())
            // Ties the banner to the fragment's lifecycle and rotates it every 4000 ms; each click
            // passes the clicked item and its position to onBannerClick.
            banner.addBannerLifecycleObserver(fragment)
                .setLoopTime(4000)
                .setAdapter(HomeBannerAdapter(fragment,data.bannerList))
                .setIndicator(CircleIndicator(fragment.context))
                .setBannerGalleryEffect(0,0)
                .addPageTransformer(AlphaPageTransformer())
                .setOnBannerListener { data, position -> onBannerClick(data, position) }
        }

        override fun onChildClick(
            holder: BaseViewHolder,
            view: View,
            data: SubjectHeaderItem,
            position: Int
        ) {
            super.onChildClick(holder, view, data, position)
            // The three feature buttons pick their route the same way: a blank AppState subject id
            // with the new-exam flag off means the regular flow, and any other combination means
            // the new-exam flow.
            when (view.id) {
                //学科切换
                R.id.homeTopSubjectLayout -> {
                    changeSubject()
                }
                //选题
                R.id.homeTop1 -> {
                    EventTracker.track(ReadTrackEvent.SUBJECT_SELECT_TOPIC.eventName, null)
                    // Example: a blank subject id with new exam off opens topic selection with
                    // GradeUtils' default subject id, while a blank id with new exam on still
                    // passes the blank AppState id.
                    if (ResUtils.isBlank(AppState.subjectId()) && !AppState.isNewExam()) {
                        SubjectSelectionTopicActivity.start(GradeUtils.defaultSubjectId())
                    } else {
                        SubjectSelectionTopicActivity.start(AppState.subjectId())
                    }
                }
                //选卷
                R.id.homeTop2 -> {
                    EventTracker.track(ReadTrackEvent.SUBJECT_SELECTION_PAPER.eventName, null)
                    if (ResUtils.isBlank(AppState.subjectId()) && !AppState.isNewExam()) {
                        //常规
                        SubjectSelectionPaperActivity.start()
                    } else {
                        //新高考
                        SubjectNewSelectionPaperActivity.start()
                    }
                }
                //查看试卷
                R.id.homeTop3 -> {
                    EventTracker.track(ReadTrackEvent.DEFINITION_PAPER_RECORD.eventName, null)
                    // The regular record screen gets an empty Bundle, while the new-exam record
                    // screen is started with no arguments.
                    if (ResUtils.isBlank(AppState.subjectId()) && !AppState.isNewExam()) {
                        DefinitionTestPaperRecordActivity.start(Bundle())
                    } else {
                        // 新高考
                        SubjectPaperRecordActivity.start()
                    }
                }
            }
        }

        /**
         * 轮播图点击
         * @param data Any?
         * @param position Int
         */
        private fun onBannerClick(data: Any?, position: Int) {
            // The click is tracked first, then the item goes to the banner jump dispatcher; the
            // banner is typed to BannerEntity, so the cast matches its items, and position is not
            // used.
            EventTracker.track(ReadTrackEvent.BANNER_ITEM_CLICK.eventName, null)
            // dispatcherJump is an alias shared by two imported functions, onBannerClick and
            // onTabNavClick; the argument type, BannerEntity here and TabNavEntity in
            // ModuleBinder, selects which one runs.
            dispatcherJump(data as BannerEntity)
        }

        /**
         * 学科切换
         */
        private fun changeSubject() {
            IntellectChangeTextBookActivity.start(fragment)
        }
    }

    /**
     * Binds the module grid row; the fragment is kept for its view model, which loads the
     * composition template for one jump type.
     */
    class ModuleBinder(var fragment:IntellectHomeFragment) : QuickItemBinder<ModuleItem>(){

        override fun getLayoutId(): Int = R.layout.layout_main_home_gride

        override fun convert(holder: BaseViewHolder, data: ModuleItem) {

            // The title view is gone when there are no modules, yet the grid is still bound with
            // the empty list.
            holder.setGone(R.id.mainHomePaperTitle,data.itemList.isEmpty())
            val recyclerView:RecyclerView=holder.getView(R.id.mainHomeGridRecyclerView)
            // A new four-column layout manager and a new TabNavAdapter are created on every bind,
            // replacing whatever a recycled holder held before.
            recyclerView.layoutManager= GridLayoutManager(appContext, 4)
            recyclerView.setHasFixedSize(true)
            val tabNavAdapter=TabNavAdapter(data.itemList)
            tabNavAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
                val tabNavEntity = data.itemList[position]
                // The tab-nav dispatcher calls back with a jump type; only the four types matched
                // below are handled in this callback, and any other value passes through the when
                // with no action.
                dispatcherJump(tabNavEntity) { jump ->
                    when (jump) {
                        HomeTabType.READ.getJumpType()-> {//阅读
                            // READ and REPORT open nothing here; they are posted on the default
                            // EventBus as EventBusEntity codes 4 and 6 for a subscriber to act on.
                            EventBus.getDefault().post(EventBusEntity(4, null))
                        }
                        HomeTabType.REPORT.getJumpType() -> { //学情反馈
                            EventBus.getDefault().post(EventBusEntity(6, null))
                        }
                        HomeTabType.CUSTOM.getJumpType()->{ //定制组卷
                            EventTracker.track(ReadTrackEvent.DEFINITION_SELECT_PAPER_NAV.eventName, null)
                            //定制
                            DefinitionSelectTestPaperActivity.start(GradeUtils.defaultSubjectId(), GradeUtils.defaultGradeId(), false)
                        }
                        HomeTabType.ENGLISH_COMPOSITION.getJumpType() -> { // 写作模版
                            fragment.mViewModel.loadCompositionTemplate()
                        }

                    }
                }


            }
            recyclerView.adapter=tabNavAdapter
        }

        /**
         * Grid cell adapter: shows each entry's icon and name, plus a red mark driven by the
         * entry's config list.
         */
        class TabNavAdapter(data: ArrayList<TabNavEntity>)
            : BaseQuickAdapter<TabNavEntity, BaseViewHolder>(R.layout.layout_main_home_gride_item, data){
            override fun convert(holder: BaseViewHolder, item: TabNavEntity) {
                loadIcon(holder.getView<ImageView>(R.id.mainHomeGrideItemImg),item.icon)
                holder.setText(R.id.mainHomeGrideItemText,item.name)
                // Cells are recycled, so the mark is hidden before each check; otherwise a cell
                // reused from an entry that showed the mark would keep showing it.
                val redMarkIv = holder.getView<ImageView>(R.id.iv_home_tab_nav_operation)
                // Only the first config with configType 1 drives the red mark. If there is none,
                // its parameter is empty, or parsing yields null, the mark stays hidden.
                ViewUtils.hide(redMarkIv)
                val config = item.configs.firstOrNull { it.configType == 1 }
                if (config != null && !config.parameter.isNullOrEmpty()) {
                    // JsonUtil.parse reads the config's parameter string as a JumpTypeEntity, and
                    // its showNews flag alone decides between showing the bouncing mark and hiding
                    // it.
                    val jumpType = JsonUtil.parse(config.parameter, JumpTypeEntity::class.java)
                    jumpType?.let {
                        if (it.showNews) {
                            ViewUtils.show(redMarkIv)
                            // Each bind that shows the mark starts a fresh animation on it;
                            // startAnimation replaces any animation the view already had.
                            startBounceAnimation(redMarkIv)
                        } else {
                            ViewUtils.hide(redMarkIv)
                        }
                    }
                }
            }

            /**
             * 定义一个回弹动画：从上方位移回原位置
             * @param view View
             */
            @SuppressLint("CheckResult")
            fun startBounceAnimation(view: View) {
                val animation = TranslateAnimation( // 表示动画开始时位于目标位置上方 10 像素的地方
                    0f, 0f, -10f, 0f
                )
                // 设置动画插值器，创建一个弹起后的回弹效果
                animation.interpolator = OvershootInterpolator()
                // 动画持续时间为 2000 毫秒
                animation.duration = 2000
                // 设置为往返播放
                animation.repeatMode =Animation.REVERSE
                // 设置动画结束后继续重新开始动画
                animation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(anim: Animation?) {}
                    // Looping comes from this listener, not from the repeat settings: each end
                    // restarts the same animation object, so the mark keeps bouncing once every
                    // 2000 ms until another animation replaces it.
                    override fun onAnimationEnd(anim: Animation?) {
                        // 动画结束后重新开始动画
                        view.startAnimation(animation)
                    }
                    override fun onAnimationRepeat(anim: Animation?) {}
                })
                // 开始动画
                view.startAnimation(animation)
            }
        }
    }

    /**
     * Binds the paper list row; the nested list's adapter is rebuilt on every bind, while its
     * spacing decoration is added only once.
     */
    class PaperBinder(private var fragment:IntellectHomeFragment) : QuickItemBinder<PaperItem>(){

        override fun getLayoutId(): Int = R.layout.layout_main_home_paper

        override fun convert(holder: BaseViewHolder, data: PaperItem) {
            holder.setGone(R.id.mainHomePaperTitle,data.list.isEmpty())
            val recyclerView:RecyclerView=holder.getView(R.id.mainHomePaperRecyclerView)
            val paperAdapter=PaperAdapter(data.list)
            paperAdapter.setOnItemClickListener { adapter, view, position ->
                val homeQualityPaperInfoEntity = data.list[position]
                EventTracker.track(ReadTrackEvent.NEW_PAPER_ITEM_CLICK.eventName, null)
                // A paper with a subject id opens the topic detail route with its id, view count
                // and download count, unless the user's section is 3; an empty subject id, or any
                // paper for a section-3 user, opens the subject detail route with only the paper
                // id.
                if (!ResUtils.isEmpty(homeQualityPaperInfoEntity.getSubjectId()) && UserInfoHolder.getUserInfo().getSection() != 3) {
                    ARouter.getInstance().build("/clazz/topic/detail").with(Bundle().apply {
                        putString("paperId", homeQualityPaperInfoEntity.getPaperId())
                        putInt("readNum", homeQualityPaperInfoEntity.getViewNumber())
                        putInt("downLoadNum", homeQualityPaperInfoEntity.getDownLoadNum())
                    }).navigation()
                }else{
                    ARouter.getInstance().build("/clazz/topic/subject_detail")
                        .with(Bundle().apply { putString("paperId", homeQualityPaperInfoEntity.getPaperId()) }).navigation()
                }
            }
            // The count check adds the 8 dp spacing only while the list has no decoration yet, so
            // rebinding a recycled row does not stack another SpaceItemDecoration and widen the
            // gaps.
            RecyclerViewHelper.bind(recyclerView,paperAdapter).also {
                if ( it.itemDecorationCount==0){
                    it.addItemDecoration(SpaceItemDecoration(DimensionUtils.dp(8),DimensionUtils.dp(8)))
                }
            }
        }

        /**
         * Paper cell adapter; the date line shows updateTime, or publishTime when updateTime is
         * empty, followed by texts for the total question count and the use count.
         */
        class PaperAdapter(data:ArrayList<HomeQualityPaperInfoEntity>):BaseQuickAdapter<HomeQualityPaperInfoEntity, BaseViewHolder>(R.layout.intellect_item_home_exam,data){
            override fun convert(holder: BaseViewHolder, item: HomeQualityPaperInfoEntity) {
                holder.setText(R.id.tv_home_exam_title,item.paperName)
                holder.setText(R.id.tv_home_exam_update_time,if (TextUtils.isEmpty(item.updateTime)) item.publishTime else item.updateTime)
                holder.setText(R.id.tv_home_exam_topic_total,"共${item.totalTopicCount}题")
                holder.setText(R.id.tv_home_exam_read_num,"使用${item.useNum}次")
            }

        }
    }

    /**
     * Named companion object, so HeaderBinder calls HomeViewStyler.applyRoundedGradient without an
     * instance.
     */
    companion object HomeViewStyler {
        /**
         * Styles the header panel with a two-colour, left-to-right gradient background and an
         * outline clip that rounds only the bottom corners.
         */
        fun applyRoundedGradient(view: View, radius: Float) {
            // 设置裁剪轮廓（裁剪底部）
            view.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View?, outline: Outline?) {
                    // The rect's top sits radius pixels above the view, so the top corners fall
                    // outside and stay square; for example, radius 36 gives a rect from -36 to
                    // height with only the two bottom corners rounded, and radius 0 gives the
                    // plain view bounds.
                    outline?.setRoundRect(
                        0, -radius.toInt(), // 左, 上（负值延伸出去不裁剪）
                        view!!.width, view.height, // 右, 下（不到底部裁掉）
                        radius // 圆角半径
                    )
                }
            }
            // The outline clips drawing only while clipToOutline is on; without it the gradient
            // would fill the square bounds.
            view.clipToOutline = true
            // 设置渐变背景  startColor = "#0155FE", endColor = "#3B7CFF"
            val gradientDrawable = GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                intArrayOf(Color.parseColor("#0155FE"), Color.parseColor("#3B7CFF"))
            )
            // A new GradientDrawable is created on each call, so every header bind replaces the
            // panel's background.
            view.background = gradientDrawable
        }
    }
}
