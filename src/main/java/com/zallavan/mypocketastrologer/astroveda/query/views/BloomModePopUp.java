/*
 * A full-screen dialog that cannot be cancelled. The user types a message and picks From and To
 * dates. onCreate inflates the layout and binds the views. Every bound click goes through
 * onViewClicked, which closes the dialog, opens a date picker, or sends. On send, a non-empty
 * message is joined with both date texts into one string and passed to the listener's onSend. Send
 * itself does not dismiss the dialog. The date picker writes dates as yyyy-MM-dd and blocks days
 * before today.
 */
package com.zallavan.mypocketastrologer.astroveda.query.views;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zallavan.mypocketastrologer.astroveda.R;
import com.zallavan.mypocketastrologer.astroveda.customwidget.AstroEditTextLight;

import java.util.Calendar;

public class BloomModePopUp extends Dialog {

    /**
     * May be null, in which case Send does nothing even with a message typed.
     */
    private BloomModeListener listener;
    /**
     * Kept because showDatePicker needs a Context to build its DatePickerDialog.
     */
    private Context context;
    @BindView(R.id.edt_bloom_msg)
    AstroEditTextLight edt_bloom_msg;
    @BindView(R.id.tvFrom)
    AstroEditTextLight tvFrom;
    @BindView(R.id.tvTo)
    AstroEditTextLight tvTo;

    public BloomModePopUp(Context context, BloomModeListener bloomModeListener) {
        super(context);
        this.context=context;
        listener=bloomModeListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is set, so this must
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_bloom_mode_popup);
        // Binding must come after setContentView, or the ids would not be found.
        ButterKnife.bind(this);
        Window window = getWindow();
        if (window != null) {
            // The transparent background lets the layout draw its own shape, and MATCH_PARENT
            // stretches the window to fill the screen.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Back presses and outside touches do not close the dialog; only img_close does.
        this.setCancelable(false);
    }

    @OnClick({R.id.tvFrom, R.id.tvTo, R.id.btn_send, R.id.img_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                dismiss();
                break;
            case R.id.tvFrom:
                showDatePicker(tvFrom);
                break;
            case R.id.tvTo:
                showDatePicker(tvTo);
                break;
            case R.id.btn_send:
                // Only the message is checked. Empty dates still pass, giving for example "Hi
                // (From-  To- ) ". With message Hi and dates A and B, onSend receives "Hi (From- A
                // To- B) ".
                if(!edt_bloom_msg.getText().toString().isEmpty())
                {
                    if(listener!=null)
                    {
                        String sMessage=edt_bloom_msg.getText().toString();
                        String sFrom=tvFrom.getText().toString();
                        String sTo=tvTo.getText().toString();
                        listener.onSend(""
                                + sMessage
                                + " (From- "
                                + sFrom
                                + " To- "
                                + sTo
                                + ") ");
                    }
                }
                else
                {
                    // Shows an inline error on the field and moves focus there so the user can
                    // type.
                    edt_bloom_msg.setError("Enter your message");
                    edt_bloom_msg.requestFocus();
                }
                break;
        }
    }
    private void showDatePicker(final AstroEditTextLight editText) {
        // Initialise the calender according to current year, month
        final Calendar today = Calendar.getInstance();
        // create a new date picker
        DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                android.R.style.Theme_Holo_Light_Dialog, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // update the textbox with the chosen date
                String monthname = String.valueOf(monthOfYear + 1);
                // The month from the picker is zero-based and gets +1 first. One-digit values get
                // a leading zero, so monthOfYear 2 becomes "03", and day 9 below becomes "09".
                if (monthname.length() == 1)
                    monthname = "0" + monthname;

                String date = String.valueOf(dayOfMonth);
                if (date.length() == 1)
                    date = "0" + date;

                // The selected date replaces any text already in the field.
                editText.setText(year + "-" + monthname + "-" + date);
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH),
                today.get(Calendar.DAY_OF_MONTH));
        // Days before today are disabled, so neither field can hold a past date.
        datePickerDialog.getDatePicker().setMinDate(today.getTimeInMillis());
        datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        datePickerDialog.show();
    }
}
