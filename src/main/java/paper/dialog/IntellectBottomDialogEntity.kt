package paper.dialog

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable so a list can travel in the dialog arguments. select is var because the click
 * handlers rewrite it.
 */
@Parcelize
data class IntellectBottomDialogEntity(var select: Boolean, val content: String?, val id: String, val type: Int) : Parcelable {

    override fun toString(): String {
        return "IntellectBottomDialogEntity(select=${select}, content=$content, id=$id, type=$type)"
    }
}
