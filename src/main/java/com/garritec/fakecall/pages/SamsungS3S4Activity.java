/*
 * Shows the call screen for uiIndex 5 and 6; any other index uses the layout for 5. onCreate lets
 * the base class start ringing, inflates the layout, fills the name, number and photo, starts the
 * arrow animations and wires the buttons. Answer and reject are touch buttons: a press shows the
 * big circle and the release answers or rejects. onClick handles speaker, end call, reject and
 * receive ids, and answer extends the base answer by swapping in the in-call controls.
 */
package com.garritec.fakecall.pages;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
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

public class SamsungS3S4Activity extends ParentPageActivity implements View.OnClickListener, View.OnTouchListener{

	/**
	 * Assigned in onCreate before initViews runs, because initViews draws the ringing animation
	 * into it.
	 */
	private CatchErrorImageView incomingAnimView;
	private CatchErrorImageView headPhotoView;
	private RelativeLayout nameLayout;
	private RelativeLayout answerLayout;
	private ImageView answerSmallCircle;
	private ImageView answerBigCircle;
	private ImageView rejectSmallCircle;
	private ImageView rejectBigCircle;
	private LinearLayout handleLayout;
	private LinearLayout receiveBottomLayout;
	private RelativeLayout holdLayout;
	private ImageView volumeIcon;
	private ImageView speakerBanner;

	private void initViews() {
		nameView = (TextView) findViewById(R.id.name);
		numberView = (TextView)findViewById(R.id.number);
		timerView = (Chronometer) findViewById(R.id.time_view);
		incomingCallView = (TextView)findViewById(R.id.incoming_call);
		headPhotoView = (CatchErrorImageView)findViewById(R.id.head_photo);
		headPhotoView.setPageName("UI samsung s4 headPhoto");
		fullScreenLayout = (RelativeLayout)findViewById(R.id.full_screen_layout);

		// With an empty name, the number takes the name line and the number line is blanked.
		if(callData.getName().equals("")){
			nameView.setText(callData.getNumber());
			numberView.setText("");
		}else{
			nameView.setText(callData.getName());
			numberView.setText(callData.getNumber());
		}
		
		// Without a contact photo, the ringing animation plays. If building the animation runs out
		// of memory, a single static frame is loaded through Glide instead.
		if(this.getContactPhoto(32, 32) == null){
			try {
				incomingAnimView.setImageResource(R.drawable.s3_incoming_anim);
				incomingAnimView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				((AnimationDrawable)(incomingAnimView.getDrawable())).start();
			}catch (OutOfMemoryError e){
				e.printStackTrace();
				AnalyticsHelper.trackException(this, "SamsungS3S4Activity/answerCall/oom 1", e, true);
				Glide.with(this).load(R.drawable.s3_call_img_ani_04).dontAnimate().into(incomingAnimView);
			}
		}else{
			// A real photo goes to headPhotoView; the path is preferred over the URI, and the
			// unknown image is shown on error.
			Glide.with(this).load(TextUtils.isEmpty(callData.getPhotoPath()) ? callData.getPhotoUri() : callData.getPhotoPath()).error(R.drawable.s3_call_img_unknown)
					.dontAnimate().into(headPhotoView);
		}

	}
	
	@Override
	public void answer(){
		// The base answer runs first, then the ringing controls are hidden and the in-call rows
		// shown.
		super.answer();
		// With no contact photo, the ringing animation is replaced by a static unknown image.
		if(this.getContactPhoto(32, 32) == null){
			incomingAnimView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			Glide.with(this).load(R.drawable.s3_call_img_unknown).dontAnimate().into(incomingAnimView);
		}
		nameLayout.setBackgroundColor(Color.parseColor("#99629224"));
		answerLayout.setVisibility(View.INVISIBLE);
		handleLayout.setVisibility(View.GONE);
		receiveBottomLayout.setVisibility(View.VISIBLE);
		holdLayout.setVisibility(View.VISIBLE);
		volumeIcon.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.speaker_layout:
			toggleSpeaker();
			// The image is chosen from the state read after toggling.
			if(isSpeakerOn()){
				speakerBanner.setImageResource(R.drawable.s3_call_btn_focus_switch_on);
			}else{
				speakerBanner.setImageResource(R.drawable.s3_call_btn_focus_switch_off);
			}
			break;
		case R.id.reject:
			rejectCall();
			break;
		case R.id.endcall:
			endCall();
			break;
		case R.id.receive:
			answer();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is inflated before any lookup below.
		switch(uiIndex){
		case 5:
			setLayout(R.layout.ui_samsung_s4);
			AnalyticsHelper.trackScreen(this, "ui samsung s4");
			break;
		case 6:
			setLayout(R.layout.ui_samsung_s3);
			AnalyticsHelper.trackScreen(this, "ui samsung s3");
			break;
		default: 
			setLayout(R.layout.ui_samsung_s4);
			AnalyticsHelper.trackScreen(this, "ui samsung s3/s4/default");
			break;
		}
		
		// Must stay before initViews, which uses this view.
		this.incomingAnimView = (CatchErrorImageView) findViewById(R.id.incoming_anim);
		incomingAnimView.setPageName("UI samsung s4 incoming anim");
		initViews();
		nameLayout = (RelativeLayout) findViewById(R.id.name_layout);
		answerLayout = (RelativeLayout) findViewById(R.id.answer_layout);
		ImageView answerButton = (ImageView) findViewById(R.id.answer);
		answerButton.setOnTouchListener(this);
		answerSmallCircle = (ImageView) findViewById(R.id.answer_small_circle);
		answerBigCircle = (ImageView) findViewById(R.id.answer_big_circle);
		ImageView rejectButton = (ImageView) findViewById(R.id.reject);
		rejectButton.setOnTouchListener(this);
		rejectSmallCircle = (ImageView) findViewById(R.id.reject_samll_circle);
		rejectBigCircle = (ImageView) findViewById(R.id.reject_big_circle);
		
		ImageView answerArrow = (ImageView) findViewById(R.id.answer_arrow);
		ImageView rejectArrow = (ImageView) findViewById(R.id.reject_arrow);
		// In the default case the layout's own arrow drawables are kept. Both arrows must hold
		// AnimationDrawables in every layout, or the casts below throw ClassCastException.
		switch(uiIndex){
		case 5:
			answerArrow.setImageResource(R.drawable.s4_blue_arrow);
			rejectArrow.setImageResource(R.drawable.s4_red_arrow);
			break;
		case 6:
			answerArrow.setImageResource(R.drawable.s3_blue_arrow);
			rejectArrow.setImageResource(R.drawable.s3_red_arrow);
			break;
		default: 
			break;
		}
		((AnimationDrawable)(answerArrow.getDrawable())).start();
		((AnimationDrawable)(rejectArrow.getDrawable())).start();

		handleLayout = (LinearLayout) findViewById(R.id.handle_layout);
		receiveBottomLayout = (LinearLayout) findViewById(R.id.receive_bottom_layout);
		holdLayout = (RelativeLayout) findViewById(R.id.hold_layout);
		volumeIcon = (ImageView)findViewById(R.id.volume);
		
		ImageView endCallView = (ImageView) findViewById(R.id.endcall);
		endCallView.setOnClickListener(this);
		LinearLayout speakerLayout = (LinearLayout)findViewById(R.id.speaker_layout);
		speakerLayout.setOnClickListener(this);
		speakerBanner = (ImageView) findViewById(R.id.speaker_banner);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Every event is consumed, so these buttons never receive clicks. An ACTION_UP anywhere, even
	 * after the finger slides off, answers or rejects.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch(v.getId()){
		case R.id.answer:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				answerBigCircle.setVisibility(View.VISIBLE);
				answerSmallCircle.setVisibility(View.INVISIBLE);
				break;
			case MotionEvent.ACTION_UP:
				this.answer();
				break;
			}
			break;
		case R.id.reject:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				rejectBigCircle.setVisibility(View.VISIBLE);
				rejectSmallCircle.setVisibility(View.INVISIBLE);
				break;
			case MotionEvent.ACTION_UP:
				this.rejectCall();
				break;
			}
			break;
		}
		return true;
	}


}
