/*
 * A two-tab fragment for writing a new query or viewing past ones, hosting AskQueryFragment or
 * QueryHistory in query_container. A "position" argument of 2 opens on history, anything else on
 * the ask tab. The tab layouts and icons carry a selected state that each switch keeps in step
 * with the visible child. History is pushed on the back stack over the ask fragment, so going back
 * to the ask tab pops it when possible. On first visits a profile warning dialog and a two-step
 * showcase tour are shown, and back and OK hand control to the parent HomeMain.
 */
package com.zallavan.mypocketastrologer.astroveda.query.views;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zallavan.mypocketastrologer.astroveda.R;

import com.zallavan.mypocketastrologer.astroveda.dashboard.views.HomeMain;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

import com.zallavan.mypocketastrologer.astroveda.utils.AppPreferences;

public class QueryMain extends Fragment {

    @BindView(R.id.llquery)
    LinearLayout llquery;

    @BindView(R.id.llqueryHistory)
    LinearLayout llqueryHistory;

    @BindView(R.id.imgqueryHistory)
    ImageView imgqueryHistory;

    @BindView(R.id.imgquery)
    ImageView imgQuery;

    private AppPreferences preferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View queryView = inflater.inflate(R.layout.query_fragment, container, false);
        ButterKnife.bind(this, queryView);
        // Arguments come from withPosition, which must be called before the fragment is attached.
        if (getArguments() != null && getArguments().getInt("position") == 2) {
            getChildFragmentManager().beginTransaction().add(R.id.query_container, new QueryHistory(), "History of query").commit();
            llquery.setSelected(false);
            llqueryHistory.setSelected(true);
            imgQuery.setSelected(false);
            imgqueryHistory.setSelected(true);
        } else {
            getChildFragmentManager().beginTransaction().add(R.id.query_container, new AskQueryFragment(), "Write Query").commit();
            llquery.setSelected(true);
            imgQuery.setSelected(true);
            imgqueryHistory.setSelected(false);
        }
        preferences = new AppPreferences(getContext());
        if(!preferences.isProfileWarningShown()){
            showProfileWarning();
        }

        // The tour waits 300 ms and then highlights the ask tab, then the history tab, in the
        // order added.
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(300);
        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(getActivity(),
                "WRITE_VIEW_QUERY");
        sequence.setConfig(config);
        sequence.addSequenceItem(llquery, "Click here to write your queries.", "NEXT");
        sequence.addSequenceItem(llqueryHistory, "Click here to view your past queries", "GOT IT");
        sequence.start();
        setHasOptionsMenu(true);
        return queryView;
    }

    /**
     * Only refreshes the credit display when the ask fragment is the current child; otherwise it
     * does nothing.
     */
    public void clearQuery() {
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.query_container);
        if (fragment instanceof AskQueryFragment) {
            ((AskQueryFragment) fragment).updateQueryCreditView();
        }
    }

    /**
     * Returns an empty string whenever the history tab is showing.
     */
    public String getQueryText(){
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.query_container);
        if (fragment instanceof AskQueryFragment) {
           return ((AskQueryFragment) fragment).getQueryText();
        }
        return "";
    }

    public void showHistoryTab() {
        llquery.setSelected(false);
        llqueryHistory.setSelected(true);
        imgQuery.setSelected(false);
        imgqueryHistory.setSelected(true);
        // Skips the transaction if history is already on screen, so repeated taps do not stack
        // copies.
        if (getChildFragmentManager().findFragmentById(R.id.query_container) instanceof QueryHistory) {
            return;
        }
        // add rather than replace keeps the ask fragment underneath, and the back stack entry lets
        // the ask tab pop back to it; commitAllowingStateLoss lets this run even after state is
        // saved.
        getChildFragmentManager().beginTransaction().add(R.id.query_container, new QueryHistory(), "History of query").addToBackStack(null).commitAllowingStateLoss();
    }

    public void showAskTab() {
        // Replaces whatever child is shown with a fresh ask fragment, so any unsent text in an
        // earlier one is lost.
        getChildFragmentManager().beginTransaction().replace(R.id.query_container, new AskQueryFragment(), "Write Query").commitAllowingStateLoss();
    }

    /**
     * Returns this so creation can be chained, as in new QueryMain().withPosition(2).
     */
    public QueryMain withPosition(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        this.setArguments(bundle);
        return this;
    }

    @OnClick({R.id.back, R.id.llquery, R.id.llqueryHistory, R.id.viewGuru})
    public void onToggle(View view) {
        switch (view.getId()) {
            case R.id.llquery: {
                llquery.setSelected(true);
                llqueryHistory.setSelected(false);
                imgQuery.setSelected(true);
                imgqueryHistory.setSelected(false);
                // If history was pushed by showHistoryTab, popping reveals the ask fragment
                // beneath it; when history was added without a back stack entry, as on a
                // position-2 start, a new ask fragment replaces it.
                if (getChildFragmentManager().getBackStackEntryCount() > 0) {
                    getChildFragmentManager().popBackStack();
                } else {
                    showAskTab();
                }
                break;
            }
            case R.id.llqueryHistory: {
                llquery.setSelected(false);
                llqueryHistory.setSelected(true);
                imgQuery.setSelected(false);
                imgqueryHistory.setSelected(true);
                showHistoryTab();
                break;
            }
            case R.id.back: {
                ((HomeMain) getParentFragment()).goBack();
                break;
            }

            case R.id.viewGuru: {
                // Last case, so no break is needed.
                startActivity(new Intent(getActivity(),GurusInfo.class));
            }
        }
    }

    public void showProfileWarning() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Astro Veda");
        builder.setCancelable(false);
        builder.setMessage("We humbly request you to use your original profile as you already are assigned with a dedicated Astrologer."+
                " Using single profile that you have already registered with and using our premium service would " +
                "support us. This would help us make precise predictions for you as well. Thank you.");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Accepting the warning also leaves the query screen through the parent's goBack.
                dialog.dismiss();
                ((HomeMain)getParentFragment()).goBack();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
