/*
 * Shows the upload layout titled "Upload"; the back arrow calls onBackPressed, so it behaves like
 * the system back key.
 */
package com.torlevel.blur;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.videostatus.photovideomaker.R;

/**
 * The drawer's upload screen: a title and a way back.
 */
public class UploadActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload);
        TextView txtTitle = findViewById(R.id.txt_title);
        txtTitle.setText("Upload");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
