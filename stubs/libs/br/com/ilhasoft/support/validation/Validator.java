// Stand-in for ilhasoft data-binding-validator (not served): br.com.ilhasoft.support.validation.Validator,
// checks the fields of a data binding against the rules its binding adapters recorded.
package br.com.ilhasoft.support.validation;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

public class Validator {

    private final ViewDataBinding binding;
    private boolean formValidationMode;

    public Validator(ViewDataBinding binding) {
        this.binding = binding;
    }

    /**
     * Form mode: validate() checks every field and shows the error of each failing one; errors appear only on
     * validate(). Otherwise validate() stops at the first failing field.
     */
    public void enableFormValidationMode() {
        formValidationMode = true;
    }

    /** Checks every field under the binding's root that has rules; answers whether all passed. */
    public boolean validate() {
        // Rules are recorded by executeBindings, which may still be pending right after inflation.
        binding.executePendingBindings();
        return validate(binding.getRoot(), true);
    }

    /** Checks view and its descendants; allPassed is the result so far. */
    private boolean validate(View view, boolean allPassed) {
        Rules rules = Rules.of(view);
        if (rules != null && (allPassed || formValidationMode)) {
            String error = rules.check();
            rules.showError(error);
            allPassed &= error == null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                allPassed = validate(group.getChildAt(i), allPassed);
            }
        }
        return allPassed;
    }
}
