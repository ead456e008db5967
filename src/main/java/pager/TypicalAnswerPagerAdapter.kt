/*
 * Pages through typical student answers. Each page shows a formatted line with name, score and
 * topic score above a zoomable, tiled answer image read from a file. Pages are plain inflated
 * views added to and removed from the container directly, and each view doubles as its own page
 * key.
 */
package pager

import android.graphics.PointF
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager.widget.PagerAdapter
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.ImageViewState
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.alnevel.library.read.R
import com.alnevel.library.read.subject.entity.SeeTypicalAnswerEntity
import util.ImageUtils
import util.NumberUtils
import util.ResUtils

class TypicalAnswerPagerAdapter(private var answers: List<SeeTypicalAnswerEntity>) : PagerAdapter() {

    /**
     * Only swaps the list. Pages change once the pager receives notifyDataSetChanged.
     */
    fun setAnswers(data: List<SeeTypicalAnswerEntity>) {
        answers = data
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getCount(): Int {
        return answers.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflate = LayoutInflater.from(container.context)
            .inflate(R.layout.read_popup_pairs_typical_topic_info, null)
        val info = inflate.findViewById<AppCompatTextView>(R.id.read_popup_item_student_info)
        val image = inflate.findViewById<SubsamplingScaleImageView>(R.id.read_popup_item_student_answer_image)
        // Caps pinch zoom at a scale of 5.
        image.setMaxScale(5f)
        // With an empty list the page is still added, but without text or image.
        if (!ResUtils.isEmpty(answers)) {
            val entity = answers[position]
            info.text = ResUtils.getString(R.string.read_popup_typical_student_info).format(
                entity.studentName,
                NumberUtils.formatScore(entity.score),
                NumberUtils.formatTopicScore(entity.topicScore)
            )
            val size = ImageUtils.getImageSize(entity.file.absolutePath)
            val width = inflate.context.resources.displayMetrics.widthPixels
            // Scale the answer image so that it fills the screen width
            val config = ImageViewState(width.toFloat() / size[0], PointF(), image.orientation)
            image.setImage(ImageSource.uri(entity.file.absolutePath).tilingEnabled(), config)
        }
        container.addView(inflate)
        return inflate
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getItemPosition(`object`: Any): Int {
        // POSITION_NONE drops and re-creates every page after a data change, so answers passed to
        // setAnswers show up.
        return POSITION_NONE
    }
}
