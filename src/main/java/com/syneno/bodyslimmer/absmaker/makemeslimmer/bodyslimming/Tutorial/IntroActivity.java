/*
 * Shows the tutorial layout and closes when introClose is tapped. HomeScreen opens it, and
 * HomeScreenTest checks that this happens on the first launch only.
 */
package com.syneno.bodyslimmer.absmaker.makemeslimmer.bodyslimming.Tutorial;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.retouch.bodyslimmer.BodybuildingMakebuttbigger.R;

// shown on the first launch: how to use the app, closed by its button
public class IntroActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        findViewById(R.id.introClose).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
    }
}
