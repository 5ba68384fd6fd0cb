/*
 * Shows a fake incoming-call screen in the style of the Android 4.0 dialer, with an Android40xAnim
 * answer animation that runs while the call rings. onCreate fills the caller views through
 * initViews and then wires the end-call and speaker areas to onClick. The animation follows the
 * lifecycle: onResume starts it only while the inherited answered flag is false, and onPause stops
 * it. answer() stops and hides it, endCall and rejectCall stop and release it, and onDestroy
 * releases it.
 */
package com.garritec.fakecall.pages;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baselib.view.CatchErrorImageView;
import com.bumptech.glide.Glide;
import com.garritec.fakecall.R;
import com.garritec.fakecall.helper.AnalyticsHelper;
import com.garritec.fakecall.view.Android40xAnim;

public class Android40xActivity extends ParentPageActivity implements View.OnClickListener{

    private Android40xAnim receiveAnim;
    private TextView speakerBanner;
    private ImageView speakerIcon;
    private CatchErrorImageView headPhoto;

    private void initViews() {
        nameView = (TextView) findViewById(R.id.name);
        numberView = (TextView) findViewById(R.id.number);
        timerView = (Chronometer)findViewById(R.id.time_view);
        incomingCallView = (TextView)findViewById(R.id.incoming_call);
        // The label text is replaced here in upper case; endCall later reuses the same view for
        // the call-ended text.
        incomingCallView.setText(getString(R.string.incoming_call).toUpperCase());
        headPhoto = (CatchErrorImageView)findViewById(R.id.head_photo);
        headPhoto.setPageName("UI android 4.0");
        fullScreenLayout = (RelativeLayout)findViewById(R.id.full_screen_layout);

        // Without a name, the number is shown as the name
        if (callData.getName().equals("") ) {
            callData.setName(callData.getNumber());
        }
        nameView.setText(callData.getName());

        // Unlike the 2.3 screen, the number line is filled whenever a number exists, with the type
        // after it: 555 0100 and mobile give "555 0100 MOBILE". With no name, the number therefore
        // shows on both lines.
        if (!callData.getNumber().equals("")) {
            numberView.setText(callData.getNumber()+" " + callData.getNumberType(this).toUpperCase());
        }

        Glide.with(this)
                .load(TextUtils.isEmpty(callData.getCustomPhotoPath()) ? callData.getPhotoPath() : callData.getCustomPhotoPath())
                .error(R.drawable.android_44x_picture_unknown)
                .dontAnimate()
                .into(headPhoto);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.ui_android_40x);
        AnalyticsHelper.trackScreen(this,"ui android 40x");
        initViews();
        // It is looked up in onCreate because onResume, which always follows, calls startAnim on
        // it.
        receiveAnim = (Android40xAnim)findViewById(R.id.receive_anim);
        LinearLayout endCallLayout = (LinearLayout)findViewById(R.id.end_call_layout);
        endCallLayout.setOnClickListener(this);
        RelativeLayout speakerLayout = (RelativeLayout)findViewById(R.id.speaker_layout);
        speakerLayout.setOnClickListener(this);
        speakerIcon = (ImageView)findViewById(R.id.speaker);
        speakerBanner = (TextView)findViewById(R.id.speaker_banner);
    }

    @Override
    public void onPause() {
        super.onPause();
        receiveAnim.stopAnim();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming after the call was answered must not restart the ringing animation.
        if(!answered) {
            receiveAnim.startAnim();
        }
    }

    @Override
    public void onDestroy(){
        receiveAnim.release();
        super.onDestroy();
    }

    @Override
    public void answer (){
        super.answer();
        incomingCallView.setVisibility(View.INVISIBLE);
        timerView.setVisibility(View.VISIBLE);
        receiveAnim.setVisibility(View.INVISIBLE);
        receiveAnim.stopAnim();
    }

    @Override
    public void endCall(){
        // The incoming label is reused to show the call-ended text in white before the inherited
        // end step runs.
        incomingCallView.setVisibility(View.VISIBLE);
        incomingCallView.setText(getString(R.string.call_ended).toUpperCase());
        incomingCallView.setTextColor(Color.WHITE);
        receiveAnim.stopAnim();
        receiveAnim.release();
        super.endCall();
    }

    @Override
    public void rejectCall(){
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
                    // The icon switches between the speakerphone on and off images. The banner
                    // gets its background only while the speaker is on, and passing null removes
                    // it.
                    speakerIcon.setImageResource(R.drawable.android_44x_ic_sound_speakerphone_holo_dark);
                    speakerBanner.setBackgroundResource(R.drawable.android_44x_speaker_banner);
                }else{
                    speakerIcon.setImageResource(R.drawable.android_44x_ic_sound_off_speakerphone_holo_dark);
                    speakerBanner.setBackgroundDrawable(null);
                }
                break;
            case R.id.end_call_layout:
                endCall();
                break;
        }
    }

}
