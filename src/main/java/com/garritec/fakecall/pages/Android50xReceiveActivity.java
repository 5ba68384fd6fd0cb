/*
 * Shows the connected half of the Android 5.0 style call, which Android50xIncomingActivity opens
 * when the user answers. onCreate fills the caller views and photo, wires the speaker and end-call
 * areas, and calls answer() right away, so this screen never shows a ringing state. Ending the
 * call, by the end-call area or by the back key, first finishes the incoming screen through its
 * static currentInstance, then clears that field and runs the inherited endCall().
 */
package com.garritec.fakecall.pages;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baselib.view.CatchErrorImageView;
import com.bumptech.glide.Glide;
import com.garritec.fakecall.R;

public class Android50xReceiveActivity extends ParentPageActivity implements View.OnClickListener {
    private RelativeLayout speakerLayout;
    private CatchErrorImageView headPhoto;

    private void initViews(){
        nameView = (TextView) findViewById(R.id.name);
        numberView = (TextView) findViewById(R.id.number);
        timerView = (Chronometer)findViewById(R.id.time_view);
        incomingCallView = (TextView)findViewById(R.id.incoming_call);
        headPhoto = (CatchErrorImageView)findViewById(R.id.head_photo);
        headPhoto.setPageName("UI android 5.0 receive");
        fullScreenLayout = (RelativeLayout)findViewById(R.id.full_screen_layout);
        // With no name, the number moves to the name line and the number view is hidden with GONE,
        // so it leaves no gap. With a name, the line reads like "MOBILE 555 0100".
        if (callData.getName().equals("") ) {
            nameView.setText(callData.getNumber());
            numberView.setVisibility(View.GONE);
        } else {
            nameView.setText(callData.getName());
            if (!callData.getNumber().equals("")) {
                numberView.setText(callData.getNumberType(this).toUpperCase() + " " + callData.getNumber());
            }
        }
        Glide.with(this)
                .load(TextUtils.isEmpty(callData.getCustomPhotoPath()) ? callData.getPhotoPath() : callData.getCustomPhotoPath())
                .error(R.drawable.android_50x_img_no_image)
                .dontAnimate()
                .into(headPhoto);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.ui_android_50x_receive);
        initViews();
        RelativeLayout endCallLayout = (RelativeLayout)findViewById(R.id.end_call_layout);
        endCallLayout.setOnClickListener(this);
        speakerLayout = (RelativeLayout)findViewById(R.id.speaker_layout);
        speakerLayout.setOnClickListener(this);
        // The call counts as answered as soon as this screen opens. The call comes after every
        // view has been looked up.
        answer();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.speaker_layout:
                toggleSpeaker();
                if (isSpeakerOn()){
                    // The blue button shows its on variant only while the speaker is on, judged
                    // after the toggle.
                    speakerLayout.setBackgroundResource(R.drawable.android_50x_fab_blue_on);
                }else{
                    speakerLayout.setBackgroundResource(R.drawable.android_50x_fab_blue);
                }
                break;
            case R.id.end_call_layout:
                // The incoming screen still lies beneath this one; finishing it here keeps it from
                // showing again once this screen closes.
                if (Android50xIncomingActivity.currentInstance != null) {
                    Android50xIncomingActivity.currentInstance.finish();
                    Android50xIncomingActivity.currentInstance = null;
                }
                endCall();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        // Back is consumed by returning true and acts like the end-call button instead of only
        // closing the screen. Every other key goes to the inherited handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (Android50xIncomingActivity.currentInstance != null) {
                Android50xIncomingActivity.currentInstance.finish();
                Android50xIncomingActivity.currentInstance = null;
            }
            endCall();
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }
}
