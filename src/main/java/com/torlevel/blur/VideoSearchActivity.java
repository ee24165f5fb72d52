/*
 * Sets the search layout and binds its toolbar, list, error panel, floating button and refresh
 * views with ButterKnife. The bind runs after setContentView, so the ids are present. One handler
 * receives the clicks of the three toolbar views and picks its action from the view id.
 */
package com.torlevel.blur;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.videostatus.photovideomaker.R;

/**
 * The search screen's views: back leaves, cancel clears the search text.
 */
public class VideoSearchActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.img_cancel)
    ImageView imgCancel;
    @BindView(R.id.rv_video)
    RecyclerView rvVideo;
    @BindView(R.id.rl_view)
    RelativeLayout rlView;
    @BindView(R.id.img_Error)
    ImageView imgError;
    @BindView(R.id.txt_errorTitle)
    TextView txtErrorTitle;
    @BindView(R.id.txt_errorAction)
    TextView txtErrorAction;
    @BindView(R.id.ll_errorInfo)
    LinearLayout llErrorInfo;
    @BindView(R.id.fb_btn)
    FloatingActionButton fbBtn;
    @BindView(R.id.swipetorefresh)
    SwipeRefreshLayout swipetorefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_search);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.img_back, R.id.et_search, R.id.img_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.img_cancel:
                // Empties the text while the screen and the field itself stay as they are.
                etSearch.setText("");
                break;
        }
    }
}
