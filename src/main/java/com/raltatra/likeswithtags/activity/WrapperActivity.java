/*
 * Shows the activity_wrapper layout under a toolbar with a fixed title and a back arrow.
 */
package com.raltatra.likeswithtags.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.raltatra.likeswithtags.R;

/**
 * Shows the subscription terms, opened by every Terms button.
 */
public class WrapperActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wrapper);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView title = toolbar.findViewById(R.id.toolbar_title);
        ImageView arrow = toolbar.findViewById(R.id.arrow_img);
        // The arrow goes through onBackPressed, so it gets the same reverse animation as the
        // system Back key.
        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        title.setText("Terms");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // left_in and right_out reverse the right_in/left_out slide used when screens open. They
        // are set after super has started finishing the screen.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }
}
