package com.alnevel.library.read.entity

import android.os.Parcel
import android.os.Parcelable

/** A student of a submission list: name and when the answer came in (empty when it has not). */
class SubjectStudentEntity(var studentId: String = "", var studentName: String = "", var submitTime: String? = null) : Parcelable {
    /**
     * The write order (id, name, submitTime) must match the read order in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(studentId)
        dest.writeString(studentName)
        dest.writeString(submitTime)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<SubjectStudentEntity> {
        /**
         * A null id or name reads back as empty; submitTime keeps its null.
         */
        override fun createFromParcel(source: Parcel) = SubjectStudentEntity(source.readString().orEmpty(), source.readString().orEmpty(), source.readString())
        override fun newArray(size: Int) = arrayOfNulls<SubjectStudentEntity>(size)
    }
}
