/*
 * Wires FeedbackDialog to its layout: it fills the edtFeedback field and routes the send and back
 * buttons to the dialog's sendFeedback and goBack methods. unbind undoes that wiring and may run
 * only once.
 */
package com.zallavan.mypocketastrologer.astroveda.customwidget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallavan.mypocketastrologer.astroveda.R;

public class FeedbackDialog_ViewBinding
        implements Unbinder {
    private FeedbackDialog dialog;
    /**
     * Kept so unbind can clear the click listener that holds the dialog.
     */
    private View sendButton;
    private View backButton;

    public FeedbackDialog_ViewBinding(final FeedbackDialog dialog, View source) {
        this.dialog = dialog;
        // Throws if R.id.edtFeedback is absent or not an AstroEditTextMedium, naming the field in
        // the message.
        dialog.edtFeedback = Utils.findRequiredViewAsType(source, R.id.edtFeedback, "field 'edtFeedback'", AstroEditTextMedium.class);
        this.sendButton = Utils.findRequiredView(source, R.id.btnSend, "method 'sendFeedback'");
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so one tap cannot send feedback twice.
        this.sendButton.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                dialog.sendFeedback();
            }
        });
        this.backButton = Utils.findRequiredView(source, R.id.back, "method 'goBack'");
        this.backButton.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                dialog.goBack();
            }
        });
    }

    /**
     * A second call finds dialog already null and throws IllegalStateException.
     */
    public void unbind() {
        FeedbackDialog boundDialog = this.dialog;
        if (boundDialog == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The dialog reference, its field and both listeners are cleared, so the views no longer
        // hold the dialog.
        this.dialog = null;
        boundDialog.edtFeedback = null;
        this.sendButton.setOnClickListener(null);
        this.sendButton = null;
        this.backButton.setOnClickListener(null);
        this.backButton = null;
    }
}
