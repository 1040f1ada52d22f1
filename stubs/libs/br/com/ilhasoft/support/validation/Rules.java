// Stand-in for ilhasoft data-binding-validator (br.com.ilhasoft.support:data-binding-validator, not served):
// the validation rules that the binding adapters record per view and Validator checks.
package br.com.ilhasoft.support.validation;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import java.util.Map;
import java.util.WeakHashMap;

public final class Rules {

    private static final Map<TextView, Rules> BY_VIEW = new WeakHashMap<>();

    /** Error shown when a rule's message is null. */
    private static final String DEFAULT_EMPTY_MESSAGE = "This field is required";
    private static final String DEFAULT_EMAIL_MESSAGE = "Invalid e-mail address";

    private final TextView view;
    /** Message of the "not empty" rule, null when the field has no such rule. */
    private String emptyMessage;
    /** Message of the e-mail rule, null when the field has no such rule. */
    private String emailMessage;
    private boolean autoDismiss;
    private boolean watching;

    private Rules(TextView view) {
        this.view = view;
    }

    /** The rules recorded for view, or null when it has none. */
    static synchronized Rules of(View view) {
        return view instanceof TextView ? BY_VIEW.get(view) : null;
    }

    private static synchronized Rules forView(TextView view) {
        Rules rules = BY_VIEW.get(view);
        if (rules == null) {
            rules = new Rules(view);
            BY_VIEW.put(view, rules);
        }
        return rules;
    }

    /** Requires (required true) or stops requiring (false) that view is not empty. */
    public static void setRequired(TextView view, boolean required, String errorMessage, boolean autoDismiss) {
        Rules rules = forView(view);
        rules.emptyMessage = required ? (errorMessage != null ? errorMessage : DEFAULT_EMPTY_MESSAGE) : null;
        rules.setAutoDismiss(autoDismiss);
    }

    /** Requires (email true) or stops requiring (false) that view, when not empty, holds an e-mail address. */
    public static void setEmail(TextView view, boolean email, String errorMessage, boolean autoDismiss) {
        Rules rules = forView(view);
        rules.emailMessage = email ? (errorMessage != null ? errorMessage : DEFAULT_EMAIL_MESSAGE) : null;
        rules.setAutoDismiss(autoDismiss);
    }

    private void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        if (autoDismiss && !watching) {
            watching = true;
            // The error goes away as soon as the text is edited; it is checked again on the next validate().
            view.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (Rules.this.autoDismiss) {
                        showError(null);
                    }
                }
            });
        }
    }

    /** The message of the first rule the text breaks, or null when it passes them all. */
    String check() {
        String text = view.getText() == null ? "" : view.getText().toString().trim();
        if (emptyMessage != null && text.isEmpty()) {
            return emptyMessage;
        }
        if (emailMessage != null && !text.isEmpty() && !Patterns.EMAIL_ADDRESS.matcher(text).matches()) {
            return emailMessage;
        }
        return null;
    }

    /** Shows message (null clears it) on the enclosing TextInputLayout, or on the view itself when there is none. */
    void showError(String message) {
        for (ViewParent parent = view.getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof TextInputLayout) {
                ((TextInputLayout) parent).setError(message);
                return;
            }
        }
        view.setError(message);
    }
}
