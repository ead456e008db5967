package pd;

import com.alnevel.library.net.entity.BaseEntity;
import com.alnevel.library.net.entity.NewListEntity;
import com.alnevel.library.net.entity.ScoreTaskEntity;

import zb.NetworkResultCallback;

/**
 * A scoring load's answer for the screen: a page of tasks (page) or one problem paper (task), the
 * marking way it was asked with, and the numeric result code of the load. It is itself a successful
 * answer (code 200, data itself), so a callback takes it with or without ResponseFlatMapper.
 */
public class ScoreResult extends BaseEntity<ScoreResult> {
    /**
     * The kind names the load that produced this answer; the screen branches on getKind.
     */
    public static final int PAGE = 0, TASK_LIST = 1, GROUP = 2, MARKING = 3, ARBITRATION = 4,
            ARBITRATION_DETAIL = 5, ARBITRATION_LIST = 6, PROBLEM = 7, PREV_PROBLEM = 8, PROBLEM_DETAIL = 9;
    private final int kind;
    private final NewListEntity<?> page;
    private final ScoreTaskEntity task;
    private final int markingType;
    /**
     * This is kept apart from code, which is always SUCCESS; the screen stores the load's own
     * result here.
     */
    private int resultCode;

    /**
     * Each kind sets either page or task, and the other stays null.
     */
    private ScoreResult(int kind, NewListEntity<?> page, ScoreTaskEntity task, int markingType) {
        this.kind = kind;
        this.page = page;
        this.task = task;
        this.markingType = markingType;
        setCode(NetworkResultCallback.SUCCESS);
        // data is this object itself, so a reflective JSON writer would loop on it.
        setData(this);
    }

    public static ScoreResult ofTaskPage(NewListEntity<?> page, int markingType) {
        // Only the PAGE and MARKING kinds keep markingType; the others carry 0.
        return new ScoreResult(PAGE, page, null, markingType);
    }

    public static ScoreResult ofTaskList(NewListEntity<?> page) {
        return new ScoreResult(TASK_LIST, page, null, 0);
    }

    public static ScoreResult ofTaskPageByGroup(NewListEntity<?> page) {
        return new ScoreResult(GROUP, page, null, 0);
    }

    public static ScoreResult ofMarkingPage(NewListEntity<?> page, int markingType) {
        return new ScoreResult(MARKING, page, null, markingType);
    }

    public static ScoreResult ofArbitrationPage(NewListEntity<?> page) {
        return new ScoreResult(ARBITRATION, page, null, 0);
    }

    public static ScoreResult ofArbitrationPageDetail(NewListEntity<?> page) {
        return new ScoreResult(ARBITRATION_DETAIL, page, null, 0);
    }

    public static ScoreResult ofArbitrationList(NewListEntity<?> page) {
        return new ScoreResult(ARBITRATION_LIST, page, null, 0);
    }

    /**
     * The problem kinds carry a task and no page.
     */
    public static ScoreResult ofStudentProblem(ScoreTaskEntity task) {
        return new ScoreResult(PROBLEM, null, task, 0);
    }

    public static ScoreResult ofPrevStudentProblem(ScoreTaskEntity task) {
        return new ScoreResult(PREV_PROBLEM, null, task, 0);
    }

    /** detail: what the detail view adds to the paper; none is sent yet. */
    public static ScoreResult ofStudentProblemDetail(ScoreTaskEntity task, Object detail) {
        return new ScoreResult(PROBLEM_DETAIL, null, task, 0);
    }

    public int getKind() {
        return kind;
    }

    public NewListEntity<?> getPage() {
        return page;
    }

    public ScoreTaskEntity getTask() {
        return task;
    }

    public int getMarkingType() {
        return markingType;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
