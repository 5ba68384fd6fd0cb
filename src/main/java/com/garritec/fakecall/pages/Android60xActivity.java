/*
 * Shows an Android 6.0 style call screen that both rings and connects within one activity, with an
 * Android44xAnim answer animation. Before answering, the speaker area ignores clicks and the hold
 * area is hidden. answer() hides the ringing parts, shows the timer, end-call and hold areas,
 * makes the speaker clickable, and only then loads the caller photo. The animation starts in
 * onResume only while unanswered, stops on pause and answer, and is released on end, reject and
 * destroy.
 */
package com.garritec.fakecall.pages;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Chronometer;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baselib.view.CatchErrorImageView;
import com.bumptech.glide.Glide;
import com.garritec.fakecall.R;
import com.garritec.fakecall.view.Android44xAnim;

public class Android60xActivity extends ParentPageActivity implements View.OnClickListener{

    private Android44xAnim receiveAnim;
    private RelativeLayout speakerLayout;
    private RelativeLayout holdLayout;
    private RelativeLayout endCallLayout;
    private CatchErrorImageView headPhoto;

    private void initViews(){
        nameView = (TextView) findViewById(R.id.name);
        numberView = (TextView) findViewById(R.id.number);
        timerView = (Chronometer)findViewById(R.id.time_view);
        incomingCallView = (TextView)findViewById(R.id.incoming_call);
        headPhoto = (CatchErrorImageView)findViewById(R.id.head_photo);
        headPhoto.setPageName("UI android 6.0");
        fullScreenLayout = (RelativeLayout)findViewById(R.id.full_screen_layout);
        // With no name, the number takes the name line and the number view is removed with GONE.
        // With a name, the line reads type then number, as in "MOBILE 555 0100".
        if (callData.getName().equals("")) {
            nameView.setText(callData.getNumber());
            numberView.setVisibility(View.GONE);
        }else {
            nameView.setText(callData.getName());
            if (!callData.getNumber().equals("")) {
                numberView.setText(callData.getNumberType(this).toUpperCase() + " " + callData.getNumber());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.ui_android_60x_receive);
        initViews();
        // onResume, which always follows onCreate, starts this animation when the call is
        // unanswered, so it must be assigned here.
        receiveAnim = (Android44xAnim)findViewById(R.id.receive_anim);
        endCallLayout = (RelativeLayout)findViewById(R.id.end_call_layout);
        endCallLayout.setOnClickListener(this);
        speakerLayout = (RelativeLayout)findViewById(R.id.speaker_layout);
        speakerLayout.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so this must come after it to keep the
        // speaker inert until answer() enables it.
        speakerLayout.setClickable(false);
        holdLayout = (RelativeLayout)findViewById(R.id.hold_layout);
        holdLayout.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        receiveAnim.stopAnim();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(!answered) {
            receiveAnim.startAnim();
        }
    }

    @Override
    public void onDestroy() {
        // The null check covers a destroy that happens before onCreate has assigned receiveAnim.
        if (receiveAnim != null) {
            receiveAnim.release();
        }
        super.onDestroy();
    }

    @Override
    public void answer (){
        super.answer();
        incomingCallView.setVisibility(View.INVISIBLE);
        timerView.setVisibility(View.VISIBLE);
        receiveAnim.setVisibility(View.INVISIBLE);
        receiveAnim.stopAnim();
        // The end-call and hold areas appear only once the call is connected.
        endCallLayout.setVisibility(View.VISIBLE);
        holdLayout.setVisibility(View.VISIBLE);
        speakerLayout.setClickable(true);
        // The photo is loaded only at this point, so the ringing state shows whatever head_photo
        // holds in the layout.
        Glide.with(this)
                .load(TextUtils.isEmpty(callData.getCustomPhotoPath()) ? callData.getPhotoPath() : callData.getCustomPhotoPath())
                .error(R.drawable.android_50x_img_no_image)
                .dontAnimate()
                .into(headPhoto);
    }

    @Override
    public void endCall() {
        // The animation is stopped and released before the inherited end step runs.
        receiveAnim.stopAnim();
        receiveAnim.release();
        super.endCall();
    }

    @Override
    public void rejectCall() {
        receiveAnim.stopAnim();
        receiveAnim.release();
        super.rejectCall();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.speaker_layout:
                toggleSpeaker();
                if (isSpeakerOn()){
                    speakerLayout.setBackgroundResource(R.drawable.android_50x_fab_blue_on);
                }else{
                    // When the speaker is off, this screen uses the transparent blue background,
                    // while the 5.0 receive screen uses the plain blue one.
                    speakerLayout.setBackgroundResource(R.drawable.android_50x_fab_blue_transparent);
                }
                break;
            case R.id.end_call_layout:
                endCall();
                break;
        }
    }

}
