/*
 * Shows a fake incoming-call screen in the style of the Android 2.3 dialer, on top of the shared
 * behaviour of ParentPageActivity. onCreate loads the layout, fills the name, number and photo
 * from the inherited call data through initViews, and then passes the sliding tab's trigger and
 * touch events to SlidingTriggerListener and SlidingTouchListener. When answer() runs, the ringing
 * controls give way to the in-call panel with the hold row, timer and bottom bar. Clicks on the
 * speaker button and the end-call area are handled in onClick.
 */
package com.garritec.fakecall.pages;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baselib.view.CatchErrorImageView;
import com.bumptech.glide.Glide;
import com.garritec.fakecall.R;
import com.garritec.fakecall.helper.AnalyticsHelper;
import com.garritec.fakecall.view.SlidingTabView;

public class Android23xActivity extends ParentPageActivity implements View.OnClickListener{
    TextView answerText ;
    TextView declineText ;
    SlidingTabView slidingTabView;
    private CatchErrorImageView headPhoto;
    private RelativeLayout backgroundLayout;
    private LinearLayout holdLayout;
    private LinearLayout receiveBottomLayout;
    private Button speakerButton;

    private void initViews(){
        nameView = (TextView) findViewById(R.id.name);
        numberView = (TextView) findViewById(R.id.number);
        timerView = (Chronometer)findViewById(R.id.time_view);
        incomingCallView = (TextView)findViewById(R.id.incoming_call);
        headPhoto = (CatchErrorImageView)findViewById(R.id.head_photo);
        headPhoto.setPageName("UI android 2.3");
        fullScreenLayout = (RelativeLayout)findViewById(R.id.full_screen_layout);
        // The typed number line is written only when both name and number are non-empty. For
        // example, number 555 0100 with type mobile gives "MOBILE 555 0100". With no name, the
        // number view is left untouched, so the number does not appear twice once it becomes the
        // name below.
        if(!callData.getName().equals("") && !callData.getNumber().equals("")) {
            numberView.setText(callData.getNumberType(this).toUpperCase() + " " + callData.getNumber());
        }
        // Without a name, the number is shown as the name
        if (callData.getName().equals("") ) {
            // This overwrites the name stored in callData itself, not just the text in the view.
            callData.setName(callData.getNumber());
        }
        nameView.setText(callData.getName());
        // A non-empty custom photo path wins over the stored photo path. If loading fails, the 2.3
        // unknown-contact picture is shown, and dontAnimate stops Glide's fade-in.
        Glide.with(this)
                .load(TextUtils.isEmpty(callData.getCustomPhotoPath()) ? callData.getPhotoPath() : callData.getCustomPhotoPath())
                .error(R.drawable.android_23x_picture_unknown)
                .dontAnimate()
                .into(headPhoto);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.ui_android_23x);
        AnalyticsHelper.trackScreen(this,"ui android 23x");
        // initViews() looks views up with findViewById, so it has to run after setLayout().
        initViews();

        backgroundLayout = (RelativeLayout)findViewById(R.id.backg_layout);
        answerText = (TextView) findViewById(R.id.answer_text);
        declineText = (TextView) findViewById(R.id.decline_text);
        slidingTabView = (SlidingTabView) findViewById(R.id.silding_view);
        holdLayout = (LinearLayout)findViewById(R.id.hold_layout);
        receiveBottomLayout = (LinearLayout)findViewById(R.id.receive_bottom_layout);
        LinearLayout endCallLayout = (LinearLayout)findViewById(R.id.end_call_layout);
        endCallLayout.setOnClickListener(this);
        speakerButton = (Button)findViewById(R.id.speaker);
        speakerButton.setOnClickListener(this);
        // Both hint labels are cleared, so neither side of the tab shows text.
        slidingTabView.setLeftHintText("");
        slidingTabView.setRightHintText("");
        slidingTabView.setOnTriggerListener(new SlidingTriggerListener(this));
        slidingTabView.setOnTouchListener(new SlidingTouchListener(this));
    }

    @Override
    public void answer (){
        super.answer();
        // After the inherited answer step, the ringing UI is swapped for the connected one. GONE
        // takes the sliding tab out of the layout, while INVISIBLE keeps the incoming label's
        // space.
        slidingTabView.setVisibility(View.GONE);
        backgroundLayout.setBackgroundResource(R.drawable.android_23x_bg_in_call_gradient_connected);
        incomingCallView.setVisibility(View.INVISIBLE);
        holdLayout.setVisibility(View.VISIBLE);
        timerView.setVisibility(View.VISIBLE);
        receiveBottomLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.speaker:
                // The speaker is toggled first, and the background is then chosen from the
                // resulting isSpeakerOn() value, so the image matches the state after the toggle.
                toggleSpeaker();
                if (isSpeakerOn()){
                    speakerButton.setBackgroundResource(R.drawable.android_23x_btn_in_call_switch_on_normal);
                }else{
                    speakerButton.setBackgroundResource(R.drawable.android_23x_btn_in_call_switch_off_normal);
                }
                break;
            case R.id.end_call_layout:
                endCall();
                break;
        }
    }


}
