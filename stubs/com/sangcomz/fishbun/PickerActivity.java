/*
 * Stand-in for FishBun (com.sangcomz:FishBun), which the package registry does not serve: the stand-in's
 * own picker screen (see FishBun). It opens the system's image picker at once, and answers RESULT_OK with
 * the picked Uris under FishBun.INTENT_PATH, or RESULT_CANCELED when fewer than the minimum were picked.
 * Manifest: <activity android:name="com.sangcomz.fishbun.PickerActivity" android:exported="false"
 * android:theme="@android:style/Theme.Translucent.NoTitleBar"/>
 */
package com.sangcomz.fishbun;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import java.util.ArrayList;

public class PickerActivity extends Activity {
    static final String EXTRA_MIN = "com.sangcomz.fishbun.min";
    static final String EXTRA_MAX = "com.sangcomz.fishbun.max";
    static final String EXTRA_NOTHING_SELECTED = "com.sangcomz.fishbun.nothing_selected";
    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT)
                    .setType("image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_MAX, 1) > 1);
            startActivityForResult(pick, PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK) {
            return;
        }
        ArrayList<Uri> picked = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    if (clip.getItemAt(i).getUri() != null) {
                        picked.add(clip.getItemAt(i).getUri());
                    }
                }
            } else if (data.getData() != null) {
                picked.add(data.getData());
            }
        }
        int max = getIntent().getIntExtra(EXTRA_MAX, 1);
        // The system picker has no cap on how many images are chosen, so picks beyond the maximum
        // are dropped from the end here; FishBun's own picker instead stops the user at the limit.
        while (picked.size() > max) {
            picked.remove(picked.size() - 1);
        }
        if (resultCode == RESULT_OK && picked.size() >= getIntent().getIntExtra(EXTRA_MIN, 1)) {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(FishBun.INTENT_PATH, picked));
        } else {
            String message = getIntent().getStringExtra(EXTRA_NOTHING_SELECTED);
            if (resultCode == RESULT_OK && message != null) {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
