/*
 * Hosts two child pages in a view pager, picking the wrong-word or regular child type from the
 * "isWrongWord" argument that create stores. Tab clicks write pageType 1 or 2 into the view model,
 * and the observer in onRequestSuccess highlights the matching tab and moves the pager to item
 * pageType minus one. The sort toggle writes sortType and makes every child retry, while
 * reloadCurrentChild and getCurrentSearchBody forward to whichever child the pager shows.
 */
package word.addsubject

import android.os.Bundle
import android.os.Parcelable
import com.alnevel.libary.jetpack.base.BaseVbFragment
import com.alnevel.library.paper.databinding.WordFragmentAddWordSubjectBinding
import com.alnevel.library.paper.word.entity.WordWrongSearchBody
import com.alnevel.library.paper.word.popup.TeachingMaterialSubjectPopupWindow
import ext.fragmentArgument
import viewclick.setClickListeners
import viewmodel.WordAddWordViewModel
import widget.initViewPager

class WordAddWordSubjectFragment : BaseVbFragment<WordAddWordViewModel, WordFragmentAddWordSubjectBinding>() {

    /**
     *是否是错题，用户添加错题页面公用
     */
    val wrong: Boolean by fragmentArgument(this) { fragment, _ ->
        // 从参数中读取 Parcelable 或 Serializable 值，缺省为 false
        val key = "isWrongWord"
        // java.lang.Boolean does not implement Parcelable, so this test is false and the value is
        // read with getSerializable, which returns the boxed Boolean stored by putBoolean.
        val value = if (Parcelable::class.java.isAssignableFrom(Boolean::class.javaObjectType)) {
            fragment?.arguments?.getParcelable<Parcelable>(key) as? Boolean
        } else {
            fragment?.arguments?.getSerializable(key) as? Boolean
        }
        // A missing key or a non-Boolean value gives false.
        value ?: false
    }
    val popupWindow by lazy { TeachingMaterialSubjectPopupWindow(mActivity) }

    /**
     * 默认拥有两个子页面
     */
    private val childFragments by lazy {
        // Built once on first access; index 0 is created with true and index 1 with false,
        // matching pageType 1 and 2.
        if (wrong) {
            arrayListOf(
                WordAddWordChildWrongSubjectFragment.create(true),
                WordAddWordChildWrongSubjectFragment.create(false)
            )
        } else {
            arrayListOf(
                WordAddWordChildSubjectFragment.create(true),
                WordAddWordChildSubjectFragment.create(false)
            )
        }
    }

    fun reloadCurrentChild() {
        val currentItem = mBind.wordAddWordVp.currentItem
        // The cast type follows the same wrong flag as childFragments, so it matches the list's
        // element type.
        if (wrong)
            (childFragments[currentItem] as WordAddWordChildWrongSubjectFragment).reloadData()
        else
            (childFragments[currentItem] as WordAddWordChildSubjectFragment).reloadData()
    }

    fun getCurrentSearchBody(): WordWrongSearchBody {
        val currentItem = mBind.wordAddWordVp.currentItem
        return if (wrong)
            (childFragments[currentItem] as WordAddWordChildWrongSubjectFragment).searchBody()
        else
            (childFragments[currentItem] as WordAddWordChildSubjectFragment).searchBody()
    }

    companion object {
        fun create(wrongWord: Boolean): WordAddWordSubjectFragment {
            val args = Bundle()
            val fragment = WordAddWordSubjectFragment()
            args.putBoolean("isWrongWord", wrongWord)
            fragment.arguments = args
            return fragment
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // With two pages, a limit of 2 keeps both children alive off screen.
        mBind.wordAddWordVp.apply { offscreenPageLimit = 2 }.initViewPager(this, childFragments, false)
    }

    override fun onBindViewClick() {
        setClickListeners(mBind.wordAddWordTv, mBind.wordAddWordShortTv, mBind.wordAddWordSort) {
            if (it == mBind.wordAddWordTv) {
                mViewModel.pageType().value = 1
            } else if (it == mBind.wordAddWordShortTv) {
                mViewModel.pageType().value = 2
            } else if (it == mBind.wordAddWordSort) {
                mBind.wordAddWordSort.isSelected = !mBind.wordAddWordSort.isSelected
                // Selected gives 2 and unselected gives 1; the observer on sortType keeps the
                // toggle in step.
                mViewModel.sortType().value = if (mBind.wordAddWordSort.isSelected) 2 else 1
                // Both children retry, not just the visible one, so each reloads with the new
                // sort.
                childFragments.forEach { fragment ->
                    if (wrong) (fragment as WordAddWordChildWrongSubjectFragment).onStatusRetry()
                    else (fragment as WordAddWordChildSubjectFragment).onStatusRetry()
                }

            }
        }
    }

    override fun onRequestSuccess() {
        mViewModel.pageType().observe(viewLifecycleOwner) {
            // Null or any value other than 1 highlights the short tab.
            mBind.wordAddWordShortTv.isSelected = it == null || it != 1
            mBind.wordAddWordTv.isSelected = it != null && it == 1
            // pageType 1 shows item 0 and 2 shows item 1, without animation.
            mBind.wordAddWordVp.setCurrentItem(it - 1, false)
        }
        mViewModel.sortType().observe(viewLifecycleOwner) {
            mBind.wordAddWordSort.isSelected = it != null && it == 2
        }
    }
}
