/*
 * Stand-in for android-validation-komensky (eu.inmite.android.lib.validations), which the package
 * registry does not serve: the whole text of the annotated field (a TextView or EditText) must match the regular expression value().
 * FormValidator checks it; messageId names the string resource shown when the check fails, and order
 * ranks the checks (lower first; unranked checks run last).
 */
package eu.inmite.android.lib.validations.form.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface RegExp {
    String value();

    int messageId() default 0;

    int order() default Integer.MAX_VALUE;
}
