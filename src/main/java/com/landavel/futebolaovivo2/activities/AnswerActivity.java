/*
 * Shows, in a WebView from the activity_answer layout, the page whose address arrives as the
 * launching intent's "post_url" extra; setContentView must run before findViewById can find the
 * view.
 */
package com.landavel.futebolaovivo2.activities;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.landavel.futebolaovivo2.R;

public class AnswerActivity extends AppCompatActivity {

    WebView wv_answer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_answer);

        //Hooks
        wv_answer = findViewById(R.id.wv_answer);
        wv_answer.loadUrl(getIntent().getStringExtra("post_url"));
    }
}
