package zd;

import android.app.Activity;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;
import pd.ScoreResult;

/**
 * Tags a scoring answer with its result code and hands it on; nothing is
 * handed on once the screen that asked is finishing.
 */
public class ResponseFlatMapper implements Function<ScoreResult, ObservableSource<ScoreResult>> {
    private final Activity activity;
    private final int code;

    public ResponseFlatMapper(Activity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public ObservableSource<ScoreResult> apply(ScoreResult result) {
        // An empty Observable completes without onNext, so a finishing screen gets completion but
        // no result.
        if (activity == null || activity.isFinishing()) {
            return Observable.empty();
        }
        // The result is changed in place before it is emitted.
        result.setResultCode(code);
        return Observable.just(result);
    }
}
