/*
 * Activity that only shows the activity_rank_minor_result layout and holds no logic of its own.
 */
package com.drarivik.linearalgebra.premium;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class RankMinorResult extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_minor_result);
    }

}
