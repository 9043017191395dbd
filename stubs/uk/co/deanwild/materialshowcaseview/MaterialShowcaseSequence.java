/*
 * Stand-in for MaterialShowcaseView (uk.co.deanwild:materialshowcaseview), which the package registry
 * does not serve: hints shown one after another, each after the previous is dismissed. The sequence is
 * shown only once per installation: its id is remembered (SharedPreferences) when the last hint goes.
 */
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MaterialShowcaseSequence {
    private final Activity activity;
    private final String sequenceId;
    private final List<MaterialShowcaseView> items = new ArrayList<>();
    private ShowcaseConfig config = new ShowcaseConfig();

    public MaterialShowcaseSequence(Activity activity, String sequenceId) {
        this.activity = activity;
        this.sequenceId = sequenceId;
    }

    public void setConfig(ShowcaseConfig config) {
        this.config = config;
    }

    public MaterialShowcaseSequence addSequenceItem(View target, String content, String dismissText) {
        MaterialShowcaseView item = new MaterialShowcaseView(activity);
        item.setTarget(target);
        item.setContentText(content);
        item.setDismissText(dismissText);
        items.add(item);
        return this;
    }

    public void start() {
        if (!MaterialShowcaseView.wasShown(activity, sequenceId)) {
            showFrom(0);
        }
    }

    private void showFrom(int index) {
        if (index >= items.size()) {
            MaterialShowcaseView.markShown(activity, sequenceId);
            return;
        }
        MaterialShowcaseView item = items.get(index);
        item.setDelay(config.getDelay());
        item.setOnDismissed(() -> showFrom(index + 1));
        item.showAfterDelay();
    }
}
