package helper

import com.alnevel.library.net.entity.definition.SettingTestPaperObjectEntity
import com.alnevel.library.paper.definition.entity.dialog.SelectTagDialogEntity

/** The choices of the publishing screen's tag dialogs. */
object SelectTagConverter {
    /** The grades of an array that lists them from the first (id 1) up; the first is checked. */
    @JvmStatic
    fun fromArray(names: Array<String>): MutableList<SelectTagDialogEntity> =
        names.mapIndexed { i, name -> SelectTagDialogEntity((i + 1).toString(), name, i == 0) }.toMutableList()

    /** Each subject of the class lists once, in the order it first comes. */
    @JvmStatic
    fun fromEntities(entities: List<SettingTestPaperObjectEntity>?): MutableList<SelectTagDialogEntity> =
        entities.orEmpty().distinctBy { it.subjectId }.map { SelectTagDialogEntity(it.subjectId.toString(), it.subjectName) }.toMutableList()
}
