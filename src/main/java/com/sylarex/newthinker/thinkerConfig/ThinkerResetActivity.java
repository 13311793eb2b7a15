/*
 * Shows a reset guide image chosen by device type and enables Next only while the confirmation box
 * is checked; Next returns RESULT_OK to the caller and closes. The type arrives as the "devType"
 * int extra (default 0) and is read as an index into AddDevType's values.
 */
package com.sylarex.newthinker.thinkerConfig;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.enumdata.AddDevType;
import com.npzhijialianhe.thksmart.R;

public class ThinkerResetActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    private CheckBox checkBox;
    private Button nextButton;
    private ImageView guideImage;
    private int devType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thinker_reset);
        devType = getIntent().getIntExtra("devType", 0);
        initView();
    }

    @Override
    public void initView() {
        checkBox = (CheckBox) findViewById(R.id.checkBox);
        nextButton = (Button) findViewById(R.id.next);
        guideImage = (ImageView) findViewById(R.id.imageView);
        // The activity is its own click listener, reached through BaseActivity's onClick, which
        // this class overrides.
        nextButton.setOnClickListener(this);
        checkBox.setOnCheckedChangeListener(this);

        // devType is treated as an ordinal, so it must be a valid index into AddDevType.values().
        AddDevType type = AddDevType.values()[devType];
        switch (type) {
            case ThinkerPro:
                guideImage.setImageResource(R.drawable.thinker_pro_guide_reset);
                break;
            case Thinker485:
                guideImage.setImageResource(R.drawable.thinker_485_guide_reset);
                break;
            // Any type other than these two gets the generic reset guide.
            default:
                guideImage.setImageResource(R.drawable.thinker_guide_reset);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The button tracks the box both ways, so unchecking disables Next again.
        nextButton.setEnabled(isChecked);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; only the Next button adds behaviour here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.next:
                setResult(Activity.RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }
}
