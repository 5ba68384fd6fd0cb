/*
 * Shows the call screen for uiIndex 10 and 11; any other index uses the layout for 10. onCreate
 * lets the base class start ringing, inflates the layout, fills the name, number and photo in
 * initViews, then wires the sliding tab, speaker and end-call controls. answer extends the base
 * answer by swapping the ringing controls for the in-call ones.
 */
package com.garritec.fakecall.pages;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baselib.view.CatchErrorImageView;
import com.bumptech.glide.Glide;
import com.garritec.fakecall.R;
import com.garritec.fakecall.helper.AnalyticsHelper;
import com.garritec.fakecall.view.SlidingTabView;

public class SamsungS2Activity extends ParentPageActivity implements View.OnClickListener{

	private RelativeLayout backgroundLayout;
	private SlidingTabView slidingTabView;
	private Button handleButton;
	private LinearLayout holdLayout;
	private LinearLayout receiveBottomLayout;
	private CatchErrorImageView headPhotoView;
	private RelativeLayout speakerLayout;
	
	/**
	 * Must run after setLayout, because every lookup here needs the inflated layout.
	 */
	private void initViews() {
		nameView = (TextView) findViewById(R.id.name);
		numberView = (TextView)findViewById(R.id.number);
		timerView = (Chronometer) findViewById(R.id.time_view);
		incomingCallView = (TextView)findViewById(R.id.incoming_call);
		headPhotoView = (CatchErrorImageView)findViewById(R.id.head_photo);
		headPhotoView.setPageName("UI samsung s2");
		fullScreenLayout = (RelativeLayout)findViewById(R.id.full_screen_layout);
		
		// The number gets its own line only when both name and number exist. With an empty name,
		// the number is copied into CallData's name, so name "" and number "555" show "555" as the
		// name and leave numberView unset.
		if(!callData.getName().equals("") && !callData.getNumber().equals("")){
			numberView.setText(callData.getNumber());
		}
		if(callData.getName().equals("")){
			callData.setName(callData.getNumber());
		}
		nameView.setText(callData.getName());
		
		// Without a contact photo, an animated drawable plays. With one, Glide loads the file path
		// when it is non-empty, otherwise the URI, and falls back to the unknown image on error.
		if(this.getContactPhoto(32, 32) == null){
			headPhotoView.setImageResource(R.drawable.s2_incoming_anim);
			headPhotoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
	        ((AnimationDrawable)(headPhotoView.getDrawable())).start();
		}else {
			headPhotoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			Glide.with(this)
					.load(TextUtils.isEmpty(callData.getPhotoPath()) ? callData.getPhotoUri() : callData.getPhotoPath())
					.error(R.drawable.s2_call_img_unknown).dontAnimate()
					.into(headPhotoView);
		}
		
	}

	/**
	 * The base answer runs first (audio, timer, notification); the view swap follows.
	 */
	@Override
	public void answer() {
		super.answer();
		// With no contact photo, a static unknown image replaces the ringing animation.
		if(this.getContactPhoto(32, 32) == null) {
			headPhotoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			Glide.with(this)
					.load(R.drawable.s2_call_img_unknown)
					.dontAnimate()
					.into(headPhotoView);
		}
		// On screens 320 wide or narrower, the hold row is hidden.
		if(com.baselib.utils.DisplayUtils.getScreenWidth(this) <= 320){
			holdLayout.setVisibility(View.GONE);
		}
		// Re-shows the label that the base answer hid.
		incomingCallView.setVisibility(View.VISIBLE);
		slidingTabView.setVisibility(View.GONE);
		backgroundLayout.setBackgroundResource(R.drawable.s2_bg_in_call_gradient_connected);
		handleButton.setVisibility(View.GONE);
		timerView.setVisibility(View.VISIBLE);
		receiveBottomLayout.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// The background is chosen from the state read after toggling, so it matches the actual
		// speaker setting.
		case R.id.speaker_layout:
			toggleSpeaker();
			if(isSpeakerOn()){
				speakerLayout.setBackgroundResource(R.drawable.s2_call_default_btn_normal_switch_on);
			}else{
				speakerLayout.setBackgroundResource(R.drawable.s2_call_default_btn_normal_switch_off);
			}
			break;
		case R.id.end_call_layout:
			endCall();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The base onCreate must come first, since it sets uiIndex and callData, which the layout
		// switch and initViews read.
		super.onCreate(savedInstanceState);
		switch(uiIndex){
		case 10:
			setLayout(R.layout.ui_samsung_s2);
			AnalyticsHelper.trackScreen(this, "ui samsung s2");
			break;
		case 11:
			setLayout(R.layout.ui_samsung_s1);
			AnalyticsHelper.trackScreen(this, "ui samsung s1");
			break;
		default: 
			setLayout(R.layout.ui_samsung_s2);
			AnalyticsHelper.trackScreen(this, "ui samsung s2/s1/default");
			break;
		}
		initViews();
		// These lookups come after initViews; answer and the click handler depend on them.
		backgroundLayout = (RelativeLayout) findViewById(R.id.backg_layout);
		slidingTabView = (SlidingTabView) findViewById(R.id.silding_view);
		handleButton = (Button)findViewById(R.id.handle);
		holdLayout = (LinearLayout)findViewById(R.id.hold_layout);
		receiveBottomLayout = (LinearLayout)findViewById(R.id.receive_bottom_layout);
		
		LinearLayout endCallLayout = (LinearLayout)findViewById(R.id.end_call_layout);
		endCallLayout.setOnClickListener(this);
		speakerLayout = (RelativeLayout)findViewById(R.id.speaker_layout);
		speakerLayout.setOnClickListener(this);
		// The trigger listener receives this activity.
		slidingTabView.setOnTriggerListener(new SlidingTriggerListener(this));
	}



}
