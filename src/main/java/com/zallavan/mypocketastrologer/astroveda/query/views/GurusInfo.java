/*
 * A screen that shows six guru pictures in a two-column scrolling grid under a toolbar whose up
 * arrow closes it. onCreate builds the list of drawable ids and hands it to GurusImagesAdapters.
 * Every touch is first offered to a TouchEventHelper, and only reaches the normal view hierarchy
 * if the helper does not consume it. A touch listener is registered with the helper in onResume
 * and removed in onPause, so it is attached only while the screen is in the foreground.
 */
package com.zallavan.mypocketastrologer.astroveda.query.views;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zallavan.mypocketastrologer.astroveda.R;
import com.zallavan.mypocketastrologer.astroveda.query.adapter.GurusImagesAdapters;

import java.util.ArrayList;

import com.zallavan.mypocketastrologer.astroveda.utils.GridSpacingDecoration;

public class GurusInfo extends AppCompatActivity {

    @BindView(R.id.list)
    RecyclerView list;

    @BindView(R.id.llMain)
    LinearLayout llMain;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    ArrayList<Integer> guruImages;

    TouchEventHelper touchHelper;

    TouchEventHelper.TouchListener touchListener;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When handleTouch returns true the event is treated as consumed and
        // super.dispatchTouchEvent is skipped, so no child view receives it.
        return touchHelper.handleTouch(ev) || super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These flags let the content lay out behind the status bar while keeping a stable inset;
        // they are set before the layout is inflated.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_gurus);
        // Binding must follow setContentView because the bound fields are found in the inflated
        // layout; before it, list, llMain and toolbar are null.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar, so these calls
        // depend on the line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        getSupportActionBar().setTitle("Our Senior Gurus");

        // Drawable resource ids in display order; the adapter receives this list, so adding an
        // entry here adds a grid cell.
        guruImages = new ArrayList<>();
        guruImages.add(R.drawable.guru_one);
        guruImages.add(R.drawable.guru_two);
        guruImages.add(R.drawable.guru_three);
        guruImages.add(R.drawable.guru_four);
        guruImages.add(R.drawable.guru_five);
        guruImages.add(R.drawable.guru_six);

        // Created before any listener is added in onResume, which runs after onCreate.
        touchHelper = new TouchEventHelper(this);

        // Two columns in vertical orientation: the six images fill three rows of two.
        list.setLayoutManager(new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false));

        list.addItemDecoration(new GridSpacingDecoration(this, R.dimen.item_offset));
        list.setAdapter(new GurusImagesAdapters(this, guruImages));

        TouchEventHelper.setTouchEnabled(llMain, true);
        touchListener = new TouchEventHelper.TouchListener() {

            @Override
            public void onTouchStart(View view) {

            }

            @Override
            public void onTouchEnd(View view) {

            }
        };
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        touchHelper.removeListener(touchListener);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with removeListener in onPause so the same listener object is added and removed
        // across each resume and pause.
        touchHelper.addListener(touchListener);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        protected ViewHolder() {
            super(null);
        }
    }
}
