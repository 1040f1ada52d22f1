// Stand-in for rkd (co.kyash.rkd, RxKeyboardDetector, not served): co.kyash.rkd.KeyboardDetector, which tells
// when the soft keyboard of an activity opens and closes, judged from the visible height of the activity's root.
package co.kyash.rkd;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import io.reactivex.Observable;

public class KeyboardDetector {

    /** The keyboard counts as open when it covers more than this share of the root's height. */
    private static final float MIN_KEYBOARD_SHARE = 0.15f;

    private final Activity activity;

    public KeyboardDetector(Activity activity) {
        this.activity = activity;
    }

    /**
     * On every layout of the activity's root, emits OPENED or CLOSED when the status differs from the last one
     * emitted (the first layout emits the status found). Disposing removes the layout listener.
     */
    public Observable<KeyboardStatus> observe() {
        return Observable.create(emitter -> {
            View root = activity.getWindow().getDecorView().getRootView();
            KeyboardStatus[] last = new KeyboardStatus[1];
            Rect visible = new Rect();
            ViewTreeObserver.OnGlobalLayoutListener listener = () -> {
                root.getWindowVisibleDisplayFrame(visible);
                int height = root.getHeight();
                int covered = height - visible.bottom;
                KeyboardStatus status = height > 0 && covered > height * MIN_KEYBOARD_SHARE
                        ? KeyboardStatus.OPENED : KeyboardStatus.CLOSED;
                if (status != last[0]) {
                    last[0] = status;
                    emitter.onNext(status);
                }
            };
            root.getViewTreeObserver().addOnGlobalLayoutListener(listener);
            emitter.setCancellable(() -> root.getViewTreeObserver().removeOnGlobalLayoutListener(listener));
        });
    }
}
