package xf;

import com.alnevel.library.net.entity.definition.SemesterEntity;
import com.alnevel.library.net.entity.definition.TeacherEntity;
import com.alnevel.library.paper.definition.entity.popup.PopupEntity;

import java.util.ArrayList;
import java.util.List;

import rk.SpUtils;

/** The paper records' semesters and teachers as filter choices, the stored choice checked. */
public final class PopupConverter {
    private PopupConverter() {
    }

    /** On the first load the current semester is checked, later the stored one. */
    public static List<PopupEntity> toSemesterPopups(List<SemesterEntity> semesters, boolean firstLoad) {
        List<PopupEntity> popups = new ArrayList<>();
        String stored = SpUtils.getString("semesterId", "");
        boolean checked = false;
        for (SemesterEntity semester : semesters) {
            // At most one semester is checked, since the first match wins and later matches stay
            // unchecked. If none matches, none is checked. On the first load, a status of 1 marks
            // the current semester.
            boolean check = !checked && (firstLoad ? semester.getStatus() == 1 : semester.getSemesterId().equals(stored));
            checked |= check;
            popups.add(new PopupEntity(0, semester.getSemesterId(), semester.getSemesterName(), check));
        }
        return popups;
    }

    /** "All teachers" first, then each teacher. */
    public static List<PopupEntity> toTeacherPopups(List<TeacherEntity> teachers) {
        List<PopupEntity> popups = new ArrayList<>();
        String stored = SpUtils.getString("recordTeacherId", "");
        // An empty id means all teachers. This row is checked when no teacher is stored.
        popups.add(new PopupEntity(1, "", "全部老师", stored.isEmpty()));
        for (TeacherEntity teacher : teachers) {
            // A stored id that is no longer in the list leaves every row unchecked.
            popups.add(new PopupEntity(1, teacher.getTeacherId(), teacher.getTeacherName(), teacher.getTeacherId().equals(stored)));
        }
        return popups;
    }
}
