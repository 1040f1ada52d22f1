// Stand-in for ilhasoft data-binding-validator (not served): br.com.ilhasoft.support.validation.binding.TypeBindingAdapter,
// the binding adapter of the field type rule, called from a binding's executeBindings.
package br.com.ilhasoft.support.validation.binding;

import android.widget.TextView;

import br.com.ilhasoft.support.validation.Rules;

public final class TypeBindingAdapter {

    private TypeBindingAdapter() {
    }

    /**
     * fieldTypeText "email": view, when not empty, must hold an e-mail address; errorMessage is shown when it
     * does not; autoDismiss clears it on editing. Other types are not used by the app and are refused.
     */
    public static void bindingTypeValidation(TextView view, String fieldTypeText, String errorMessage, boolean autoDismiss) {
        if (fieldTypeText == null || fieldTypeText.isEmpty()) {
            Rules.setEmail(view, false, null, autoDismiss);
        } else if ("email".equalsIgnoreCase(fieldTypeText)) {
            Rules.setEmail(view, true, errorMessage, autoDismiss);
        } else {
            throw new IllegalArgumentException("Field type not provided by this stand-in: " + fieldTypeText);
        }
    }
}
