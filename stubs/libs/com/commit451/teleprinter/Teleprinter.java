// Stand-in for Teleprinter (com.commit451:teleprinter, not served): com.commit451.teleprinter.Teleprinter,
// hides the soft keyboard of an activity.
package com.commit451.teleprinter;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

public class Teleprinter {

    private final AppCompatActivity activity;
    private final InputMethodManager inputMethodManager;

    public Teleprinter(AppCompatActivity activity) {
        this.activity = activity;
        this.inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /** Hides the keyboard from the window of the focused view (or of the decor view when nothing has focus). */
    public boolean hideKeyboard() {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        return inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
