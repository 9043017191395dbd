/*
 * Connects LogInActivity to its layout. The constructor finds the two edit fields and the register
 * hint by ID and stores them in the activity's fields. It then attaches listeners to the login,
 * forgot-password and back views, all of which forward to onClicked. unbind reverses this by
 * clearing the activity's view fields and the listeners, and the constructor must run before the
 * activity uses any of those fields.
 */
package com.zallavan.mypocketastrologer.astroveda.login.views;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallavan.mypocketastrologer.astroveda.R;
import com.zallavan.mypocketastrologer.astroveda.customwidget.AstroEditTextLight;
import com.zallavan.mypocketastrologer.astroveda.customwidget.AstroTextViewLight;

public class LogInActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also marks the bindings as already cleared.
     */
    private LogInActivity target;

    /**
     * The clickable views are kept only so unbind can remove their listeners.
     */
    private View btnLogInView;

    private View tvForgetPasswordView;

    private View btnBackView;

    @UiThread
    public LogInActivity_ViewBinding(final LogInActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the ID is missing from the layout or the view has a different type; the quoted
        // text names the field in that message.
        target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edtEmail, "field 'edtEmail'", AstroEditTextLight.class);
        target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edtPassword, "field 'edtPassword'", AstroEditTextLight.class);
        target.tvRegisterInfo = Utils.findRequiredViewAsType(source, R.id.tvRegisterInfo, "field 'tvRegisterInfo'", AstroTextViewLight.class);
        view = Utils.findRequiredView(source, R.id.btnLogIn, "method 'onClicked'");
        btnLogInView = view;
        // Ignores a click that comes before an earlier click has been handled, so a quick double
        // tap on login calls onClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvForgetPassword, "method 'onClicked'");
        tvForgetPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnBack, "method 'onClicked'");
        btnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LogInActivity target = this.target;
        // A second call to unbind throws rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtEmail = null;
        target.edtPassword = null;
        target.tvRegisterInfo = null;

        // Removing the listeners releases the activity, which each anonymous listener holds
        // through target.
        btnLogInView.setOnClickListener(null);
        btnLogInView = null;
        tvForgetPasswordView.setOnClickListener(null);
        tvForgetPasswordView = null;
        btnBackView.setOnClickListener(null);
        btnBackView = null;
    }
}
