/*
 * Stand-in for android-validation-komensky (eu.inmite.android.lib.validations), which the package
 * registry does not serve: shows the outcome of FormValidator.validate on the form itself. The first
 * failed field (in rank order) gets its message as the field's error popup, and the focus when
 * focusFirstFailure is true; errors left on the other checked fields are cleared.
 */
package eu.inmite.android.lib.validations.form.callback;

import android.content.Context;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SimpleErrorPopupCallback {
    private final boolean focusFirstFailure;

    /** context: the form's (the messages are already resolved by FormValidator). */
    public SimpleErrorPopupCallback(Context context, boolean focusFirstFailure) {
        this.focusFirstFailure = focusFirstFailure;
    }

    /** Called by FormValidator: every field checked, and the failed ones with their messages, in rank order. */
    public void validationComplete(List<TextView> checked, LinkedHashMap<TextView, String> failures) {
        Map.Entry<TextView, String> first = failures.isEmpty() ? null : failures.entrySet().iterator().next();
        for (TextView view : checked) {
            if (first == null || view != first.getKey()) {
                view.setError(null);
            }
        }
        if (first != null) {
            TextView view = first.getKey();
            if (focusFirstFailure) {
                view.requestFocus();
            }
            view.setError(first.getValue());
        }
    }
}
