/*
 * Lets the user view and change the folder that images are saved to. The field starts with the
 * stored location. Save trims the text and rejects an empty value with a message. Otherwise it
 * stores the folder in preferences and in AppConfig.defaultLocation, then closes.
 */
package com.syneno.bodyslimmer.absmaker.makemeslimmer.bodyslimming.Commonclasses;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.retouch.bodyslimmer.BodybuildingMakebuttbigger.R;

// shows the save folder and keeps a new one
public class Setting extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        final EditText location = (EditText) findViewById(R.id.etLocation);
        location.setText(Preferencemanager.getDefaultLocation());
        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String folder = location.getText().toString().trim();
                if (folder.isEmpty()) {
                    Toast.makeText(Setting.this, R.string.empty_folder, Toast.LENGTH_SHORT).show();
                    return;
                }
                Preferencemanager.setDefaultLocation(folder);
                // CropActivity and MyImageViewer read AppConfig.defaultLocation, so updating it
                // here makes the new folder take effect without a restart.
                AppConfig.defaultLocation = folder;
                Toast.makeText(Setting.this, R.string.folder_saved, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
}
