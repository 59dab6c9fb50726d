/*
 * Activity that only runs the base onCreate; it sets no layout.
 */
package cn.jalmetia.wsb.ui;

import android.os.Bundle;

public class OrderCommitActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
