/*
 * Builds the Samsung-style incoming call screen on top of ParentPageActivity. onCreate sets the
 * layout that getLayoutId chooses, which the S5 and S4 screens override, binds the shared views
 * and fills in the caller's name, number and photo. Taps on answer, reject, end call and speaker
 * go through onClick to the parent's call methods. Answering swaps the answer controls for the
 * in-call bottom bar.
 */
package com.garritec.fakecall.pages;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baselib.view.CatchErrorImageView;
import com.bumptech.glide.Glide;
import com.garritec.fakecall.R;
import com.garritec.fakecall.helper.AnalyticsHelper;

/**
 * Samsung Galaxy S6 style screen (uiIndex 1); the S5 and S4 (5.0) screens work the same on their
 * own layouts. The answer and reject buttons take a tap.
 */
public class SamsungS6Activity extends ParentPageActivity implements View.OnClickListener {

    private RelativeLayout answerLayout;
    private LinearLayout receiveBottomLayout;
    private RelativeLayout speakerLayout;

    int getLayoutId() {
        return R.layout.ui_samsung_s6;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, since every view comes from
        // it. Because getLayoutId can be overridden, subclasses reuse all of this with another
        // layout.
        setLayout(getLayoutId());
        AnalyticsHelper.trackScreen(this, "ui samsung " + uiIndex);

        nameView = (TextView) findViewById(R.id.name);
        numberView = (TextView) findViewById(R.id.number);
        timerView = (Chronometer) findViewById(R.id.time_view);
        incomingCallView = (TextView) findViewById(R.id.incoming_call);
        fullScreenLayout = (RelativeLayout) findViewById(R.id.full_screen_layout);
        CatchErrorImageView headPhotoView = (CatchErrorImageView) findViewById(R.id.head_photo);
        headPhotoView.setPageName("UI samsung " + uiIndex);

        // Without a name, the number takes the name line
        if (callData.getName().equals("")) {
            nameView.setText(callData.getNumber());
        } else {
            nameView.setText(callData.getName());
            numberView.setText(callData.getNumber());
        }
        // A custom photo path wins over the contact photo path, and if loading fails the
        // unknown-caller picture is shown.
        Glide.with(this)
                .load(TextUtils.isEmpty(callData.getCustomPhotoPath()) ? callData.getPhotoPath() : callData.getCustomPhotoPath())
                .error(R.drawable.s3_call_img_unknown)
                .dontAnimate()
                .into(headPhotoView);

        answerLayout = (RelativeLayout) findViewById(R.id.answer_layout);
        receiveBottomLayout = (LinearLayout) findViewById(R.id.receive_bottom_layout);
        speakerLayout = (RelativeLayout) findViewById(R.id.speaker_layout);
        speakerLayout.setOnClickListener(this);
        findViewById(R.id.answer).setOnClickListener(this);
        findViewById(R.id.reject).setOnClickListener(this);
        findViewById(R.id.end_call_layout).setOnClickListener(this);
    }

    @Override
    public void answer() {
        super.answer();
        // After the parent's answer runs, the answer controls are hidden and the in-call bottom
        // bar is shown.
        answerLayout.setVisibility(View.GONE);
        receiveBottomLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.answer:
                answer();
                break;
            case R.id.reject:
                rejectCall();
                break;
            case R.id.end_call_layout:
                endCall();
                break;
            case R.id.speaker_layout:
                toggleSpeaker();
                // The background is chosen from isSpeakerOn after the toggle, so it shows the new
                // state: on gives the on drawable and off the off one.
                speakerLayout.setBackgroundResource(isSpeakerOn() ? R.drawable.s3_call_btn_focus_switch_on : R.drawable.s3_call_btn_focus_switch_off);
                break;
        }
    }
}
