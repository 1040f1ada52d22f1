// Stand-in for ilhasoft data-binding-validator (not served): br.com.ilhasoft.support.validation.binding.EmptyBindingAdapter,
// the binding adapter of the "not empty" rule, called from a binding's executeBindings.
package br.com.ilhasoft.support.validation.binding;

import android.widget.TextView;

import br.com.ilhasoft.support.validation.Rules;

public final class EmptyBindingAdapter {

    private EmptyBindingAdapter() {
    }

    /** empty true: view must not be empty; errorMessage is shown when it is; autoDismiss clears it on editing. */
    public static void bindingEmpty(TextView view, boolean empty, String errorMessage, boolean autoDismiss) {
        Rules.setRequired(view, empty, errorMessage, autoDismiss);
    }
}
