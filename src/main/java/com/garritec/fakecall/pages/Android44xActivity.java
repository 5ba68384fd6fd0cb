/*
 * Shows a fake incoming-call screen for two dialer styles chosen by the inherited uiIndex: 3 loads
 * the 4.1–4.3 layout, and 2 or any other value loads the 4.4 layout. Both layouts must hold the
 * same view ids, because initViews and the rest of onCreate look them up without knowing which one
 * was loaded. An Android44xAnim animation runs while the call is unanswered; it stops on pause and
 * on answer, and it is released on end, reject and destroy. Clicks on the speaker and end-call
 * areas go through onClick.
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
import com.garritec.fakecall.view.Android44xAnim;

public class Android44xActivity extends ParentPageActivity implements View.OnClickListener{

    private Android44xAnim receiveAnim;
    private TextView speakerBanner;
    private ImageView speakerIcon;
    private CatchErrorImageView headPhoto;

    private void initViews() {
        nameView = (TextView) findViewById(R.id.name);
        numberView = (TextView) findViewById(R.id.number);
        timerView = (Chronometer)findViewById(R.id.time_view);
        incomingCallView = (TextView)findViewById(R.id.incoming_call);
        // The label is upper-cased at runtime; endCall later reuses this view for the call-ended
        // text.
        incomingCallView.setText(getString(R.string.incoming_call).toUpperCase());
        headPhoto = (CatchErrorImageView)findViewById(R.id.head_photo);
        headPhoto.setPageName("UI android 4.4");
        fullScreenLayout = (RelativeLayout)findViewById(R.id.full_screen_layout);

        // Without a name, the number is shown as the name
        if (callData.getName().equals("") ) {
            callData.setName(callData.getNumber());
        }
        nameView.setText(callData.getName());

        // The type follows the number, as in "555 0100 MOBILE". When there was no name, the number
        // appears on both lines.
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

        // Case 2 and the default load the same layout and differ only in the tracked screen name,
        // so an unknown index still gets a working screen.
        switch (uiIndex) {
            case 2:
                setLayout(R.layout.ui_android_44x);
                AnalyticsHelper.trackScreen(this,"ui android 44x");
                break;
            case 3:
                setLayout(R.layout.ui_android_41x_43x);
                AnalyticsHelper.trackScreen(this,"ui android 41x-43x");
                break;
            default:
                setLayout(R.layout.ui_android_44x);
                AnalyticsHelper.trackScreen(this,"ui android 44x/41x-43x/default");
                break;
        }

        initViews();
        // This must be assigned here, because onResume, which always follows onCreate, starts the
        // animation when the call is unanswered.
        receiveAnim = (Android44xAnim)findViewById(R.id.receive_anim);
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
        // A resumed screen whose call was already answered keeps the animation off.
        if(!answered) {
            receiveAnim.startAnim();
        }
    }

    @Override
    public void onDestroy(){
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
        // The animation is hidden and stopped but not released, so onDestroy still releases it.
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
                    // The icon follows the new speaker state, and the banner background exists
                    // only while the speaker is on.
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
