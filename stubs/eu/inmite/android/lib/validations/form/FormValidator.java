/*
 * Stand-in for android-validation-komensky (eu.inmite.android.lib.validations), which the package
 * registry does not serve: validates a form. It finds, by reflection, the fields of the form object
 * (an activity, a fragment, a dialog ...) that carry the annotations of the annotations package and hold
 * a TextView (EditText), checks their text, and hands the failures, in rank order, to the callback,
 * which shows the first. validate(...) returns whether every field passed.
 */
package eu.inmite.android.lib.validations.form;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import eu.inmite.android.lib.validations.form.annotations.MaxLength;
import eu.inmite.android.lib.validations.form.annotations.MinLength;
import eu.inmite.android.lib.validations.form.annotations.NotEmpty;
import eu.inmite.android.lib.validations.form.annotations.RegExp;
import eu.inmite.android.lib.validations.form.callback.SimpleErrorPopupCallback;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Walks the target's class and then its superclasses, stopping at the first class whose name
 * starts with java., android. or androidx. It reads each declared field that carries at least one
 * of the four check annotations and holds a TextView, and skips any field it cannot read. Of a
 * field's failing checks, only the one with the lowest order is kept. Failures are then sorted
 * stably by order, so ties keep the order in which fields were visited, subclass before
 * superclass. A message comes from its string resource when messageId is non-zero, and otherwise
 * from a fixed English text.
 */
public final class FormValidator {

    private FormValidator() {
    }

    public static boolean validate(Activity activity, SimpleErrorPopupCallback callback) {
        return validate(activity, activity, callback);
    }

    public static boolean validate(Fragment fragment, SimpleErrorPopupCallback callback) {
        return validate(fragment.requireContext(), fragment, callback);
    }

    /** Validates the annotated fields of target; context resolves the messages. */
    public static boolean validate(Context context, Object target, SimpleErrorPopupCallback callback) {
        List<TextView> checked = new ArrayList<>();
        List<Failure> failures = new ArrayList<>();
        for (Class<?> type = target.getClass(); type != null && !isPlatform(type); type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                List<Check> checks = checksOf(field);
                if (checks.isEmpty()) {
                    continue;
                }
                TextView view = viewIn(field, target);
                if (view == null) {
                    continue;
                }
                checked.add(view);
                String text = view.getText() == null ? "" : view.getText().toString();
                Check failed = null;
                for (Check check : checks) {
                    if (!check.passes(text) && (failed == null || check.order < failed.order)) {
                        failed = check;
                    }
                }
                if (failed != null) {
                    failures.add(new Failure(view, failed.order, failed.message(context)));
                }
            }
        }
        failures.sort((a, b) -> Integer.compare(a.order, b.order)); // stable: ties keep field order
        LinkedHashMap<TextView, String> ordered = new LinkedHashMap<>();
        for (Failure failure : failures) {
            ordered.put(failure.view, failure.message);
        }
        if (callback != null) {
            callback.validationComplete(checked, ordered);
        }
        return failures.isEmpty();
    }

    private static boolean isPlatform(Class<?> type) {
        String name = type.getName();
        return name.startsWith("java.") || name.startsWith("android.") || name.startsWith("androidx.");
    }

    private static TextView viewIn(Field field, Object target) {
        try {
            field.setAccessible(true);
            Object value = field.get(target);
            return value instanceof TextView ? (TextView) value : null;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    private static List<Check> checksOf(Field field) {
        List<Check> checks = new ArrayList<>();
        for (Annotation annotation : field.getAnnotations()) {
            if (annotation instanceof NotEmpty) {
                NotEmpty a = (NotEmpty) annotation;
                checks.add(new Check(a.order(), a.messageId(), "This field is required",
                        text -> !text.trim().isEmpty()));
            } else if (annotation instanceof MinLength) {
                MinLength a = (MinLength) annotation;
                int min = a.value();
                checks.add(new Check(a.order(), a.messageId(), "Enter at least " + min + " characters",
                        text -> text.length() >= min));
            } else if (annotation instanceof MaxLength) {
                MaxLength a = (MaxLength) annotation;
                int max = a.value();
                checks.add(new Check(a.order(), a.messageId(), "Enter at most " + max + " characters",
                        text -> text.length() <= max));
            } else if (annotation instanceof RegExp) {
                RegExp a = (RegExp) annotation;
                Pattern pattern = Pattern.compile(a.value());
                checks.add(new Check(a.order(), a.messageId(), "The value is not valid",
                        text -> pattern.matcher(text).matches()));
            }
        }
        return checks;
    }

    private interface Rule {
        boolean passes(String text);
    }

    private static final class Check {
        final int order;
        final int messageId;
        final String defaultMessage;
        final Rule rule;

        Check(int order, int messageId, String defaultMessage, Rule rule) {
            this.order = order;
            this.messageId = messageId;
            this.defaultMessage = defaultMessage;
            this.rule = rule;
        }

        boolean passes(String text) {
            return rule.passes(text);
        }

        String message(Context context) {
            return messageId != 0 ? context.getString(messageId) : defaultMessage;
        }
    }

    private static final class Failure {
        final TextView view;
        final int order;
        final String message;

        Failure(TextView view, int order, String message) {
            this.view = view;
            this.order = order;
            this.message = message;
        }
    }
}
