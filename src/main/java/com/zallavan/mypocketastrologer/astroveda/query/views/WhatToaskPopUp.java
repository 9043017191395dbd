/*
 * Shows a dialog that cannot be cancelled, listing questions grouped by category in an expandable
 * list. It hands the question the user taps to a QuestionSelectListener and then closes. onCreate
 * loads the question map and builds a category list from its keys. The adapter and the child-click
 * handler both index that same list, so group position i always means the same category in both
 * places. The cancel button is the only other way to close the dialog.
 */
package com.zallavan.mypocketastrologer.astroveda.query.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zallavan.mypocketastrologer.astroveda.R;

import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.adapter.WhatToAskAdapter;

import com.zallavan.mypocketastrologer.astroveda.utils.QuestionListUtil;
import com.zallavan.mypocketastrologer.astroveda.utils.DeviceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WhatToaskPopUp extends Dialog {
    private Context context;
    /**
     * May be null; the click handler checks it and still dismisses the dialog either way.
     */
    private QuestionSelectListener listener;
    @BindView(R.id.question_lv)
    ExpandableListView question_lv;

    List<String> categories;
    /**
     * Maps each category name to its questions; it stays null until onCreate runs on the first
     * show.
     */
    HashMap<String, List<String>> questionsByCategory;
    WhatToAskAdapter adapter;


    public WhatToaskPopUp(Context context,  QuestionSelectListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @OnClick(R.id.btn_cancel)
    public void onCancel(){
        dismiss();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, because Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.what_to_ask_pop_up);

        // Binding has to follow setContentView so that question_lv and the cancel button exist to
        // be found.
        ButterKnife.bind(this);
        Window window = getWindow();
        if(window!=null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Sets full width and 80 percent of screen height, truncated to int; a 2000 px tall
            // screen gives a 1600 px tall dialog.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,(int)(DeviceUtil.INSTANCE.getScreenHeight(context)*0.8));
        }
        // Back presses and outside taps do not close the dialog; only cancel or a question
        // selection does.
        setCancelable(false);



        questionsByCategory = new QuestionListUtil().getData();
        // Key order comes from the HashMap and is not sorted; it is fixed once here and shared by
        // the adapter and the click handler.
        categories = new ArrayList<>(questionsByCategory.keySet());
        adapter = new WhatToAskAdapter(context,categories,questionsByCategory);
        question_lv.setAdapter(adapter);

        question_lv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
                if(listener!=null){
                    // i is the group position and i1 the child position, so group 1, child 0 picks
                    // the first question of the second entry in categories.
                    listener.onQuestionSelected(questionsByCategory.get(categories.get(i)).get(i1));
                }
                dismiss();
                return false;
            }
        });
    }
}
