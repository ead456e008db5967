package com.alnevel.library.net.entity.paper

import android.os.Parcel
import android.os.Parcelable
import util.JsonUtil

/**
 * A paper category and its children: the home's category tree names them id and
 * childrenCategoryListReqDTOList, the paper library's cid and childCategories.
 */
data class PaperCategoryEntity(
    var id: String = "",
    var name: String = "",
    var childrenCategoryListReqDTOList: ArrayList<PaperCategoryEntity> = ArrayList(),
    var cid: String = "",
    var childCategories: ArrayList<PaperCategoryChildEntity> = ArrayList(),
) : JsonParcel() {
    /**
     * Named CREATOR, so the class gets the static CREATOR field that Parcelable reading looks up.
     */
    companion object CREATOR : JsonParcel.Creator<PaperCategoryEntity>(PaperCategoryEntity::class.java)
}

/** A child category of the paper library: its parent (pid) and how many papers it holds. */
data class PaperCategoryChildEntity(var cid: String = "", var pid: String = "", var name: String = "", var paperNumber: Int = 0) : JsonParcel() {
    companion object CREATOR : JsonParcel.Creator<PaperCategoryChildEntity>(PaperCategoryChildEntity::class.java)
}

/** The paper library's category tree. */
data class PaperHomeEntity(var categories: ArrayList<PaperCategoryEntity> = ArrayList())

/** A grade, a textbook and a category (with its children and paper count) of the new paper lists. */
data class PaperGradeEntity(var gradeId: Int = 0, var gradeName: String = "") : JsonParcel() {
    companion object CREATOR : JsonParcel.Creator<PaperGradeEntity>(PaperGradeEntity::class.java)
}

data class PaperTextbookEntity(var textbookId: Int = 0, var textbookName: String = "") : JsonParcel() {
    companion object CREATOR : JsonParcel.Creator<PaperTextbookEntity>(PaperTextbookEntity::class.java)
}

data class PaperNewCategoryEntity(var itemName: String = "", var cou: String = "", var child: ArrayList<PaperNewCategoryEntity> = ArrayList()) : JsonParcel() {
    companion object CREATOR : JsonParcel.Creator<PaperNewCategoryEntity>(PaperNewCategoryEntity::class.java)
}

/** The categories are handed to the next screen in a Bundle: each travels as its JSON. */
abstract class JsonParcel : Parcelable {
    /**
     * The parcel holds no file descriptors.
     */
    override fun describeContents() = 0
    /**
     * The whole entity, children and all, travels as one JSON string that createFromParcel reads
     * back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(JsonUtil.toJson(this))

    open class Creator<T>(private val type: Class<T>) : Parcelable.Creator<T> {
        // Reads back the one string that writeToParcel wrote. The !! throws a NullPointerException
        // when it parses to null.
        override fun createFromParcel(source: Parcel): T = JsonUtil.fromJson(source.readString(), type)!!
        @Suppress("UNCHECKED_CAST")
        override fun newArray(size: Int): Array<T?> = java.lang.reflect.Array.newInstance(type, size) as Array<T?>
    }
}

/** The category tree of the paper library and the categories the home screen opens. */
data class DefinitionPaperTabRootEntity(
    var trueTopic: Boolean = false,
    var collegeEntranceExaminationValue: String = "",
    var seniorThreeFamousSchoolPaperValue: String = "",
    var fineQualityCategoryReqDTOList: ArrayList<PaperCategoryEntity> = ArrayList(),
)

/** The counts of each kind of paper of a grade, for the new paper lists. */
data class PaperNewHomeEntity(var grade: String = "", var textbooks: ArrayList<String> = ArrayList(), var items: ArrayList<Item> = ArrayList()) {
    /**
     * One kind of paper and how many the grade has of it.
     */
    data class Item(var itemName: String = "", var count: Int = 0)
}
