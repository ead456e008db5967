/*
 * Loads each banner's imgUrl into the image view of its carousel slot through ImageUtils; position
 * and size are not needed for that.
 */
package app.banner

import androidx.fragment.app.Fragment
import com.alnevel.library.bridge.entity.BannerEntity
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import util.ImageUtils

/** The home screen's carousel: one picture per banner. */
class HomeBannerAdapter(private val fragment: Fragment, banners: List<BannerEntity>) : BannerImageAdapter<BannerEntity>(banners) {
    override fun onBindView(holder: BannerImageHolder, data: BannerEntity, position: Int, size: Int) {
        ImageUtils.load(holder.imageView, data.imgUrl)
    }
}
