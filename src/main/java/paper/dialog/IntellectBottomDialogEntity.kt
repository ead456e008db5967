/*
 * Holds one IntellectBottomDialog row as a Parcelable: a selected flag, display text, an id and a
 * type. The flag is mutable so the dialog can move the selection between rows.
 */
package paper.dialog

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class IntellectBottomDialogEntity(var select: Boolean, val content: String?, val id: String, val type: Int) : Parcelable {

    override fun toString(): String {
        return "IntellectBottomDialogEntity(select=${select}, content=$content, id=$id, type=$type)"
    }

    // The parcelize compiler plugin can't run in this Maven build: what it would write, by hand.
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Write order must match createFromParcel exactly: flag as 1 or 0, then content, id and
        // type.
        out.writeInt(if (select) 1 else 0); out.writeString(content); out.writeString(id); out.writeInt(type)
    }

    companion object CREATOR : Parcelable.Creator<IntellectBottomDialogEntity> {
        /**
         * A null id read back becomes an empty string.
         */
        override fun createFromParcel(p: Parcel) = IntellectBottomDialogEntity(p.readInt() == 1, p.readString(), p.readString() ?: "", p.readInt())
        override fun newArray(size: Int) = arrayOfNulls<IntellectBottomDialogEntity>(size)
    }
}
