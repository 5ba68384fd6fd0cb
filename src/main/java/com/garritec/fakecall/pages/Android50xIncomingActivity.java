/*
 * Shows the ringing half of an Android 5.0 style call, which is split across two activities.
 * Tapping answer starts Android50xReceiveActivity with the same call id, UI index and preview
 * flag, while tapping dismiss rejects the call from here. The static currentInstance lets the
 * receive screen finish this one when its call ends, and onDestroy clears it only if it still
 * points at this object. initViews loads no photo: onResume draws it each time (as a circle on API
 * 22 and later), and onPause clears Glide's request for it.
 */
package com.garritec.fakecall.pages;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.widget.Chronometer;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baselib.utils.DisplayUtils;
import com.baselib.utils.TimeFormatter;
import com.baselib.view.CatchErrorImageView;
import com.bumptech.glide.Glide;
import com.garritec.fakecall.R;
import com.garritec.fakecall.helper.AnalyticsHelper;

public class Android50xIncomingActivity extends ParentPageActivity implements View.OnClickListener {
    // Kept so the receive screen can finish this screen when the call ends
    public static Android50xIncomingActivity currentInstance;
    private CatchErrorImageView headPhoto;
    private Bitmap photoBitmap;

    /**
     * Assigned in the constructor as well as in onCreate(). Because the field is static, it points
     * at the most recently created instance until that one is destroyed.
     */
    public Android50xIncomingActivity(){
        currentInstance = this;
    }

    private void initViews(){
        nameView = (TextView) findViewById(R.id.name);
        numberView = (TextView) findViewById(R.id.number);
        timerView = (Chronometer)findViewById(R.id.time_view);
        incomingCallView = (TextView)findViewById(R.id.incoming_call);
        headPhoto = (CatchErrorImageView)findViewById(R.id.head_photo);
        headPhoto.setPageName("UI android 5.0 receive");
        fullScreenLayout = (RelativeLayout)findViewById(R.id.full_screen_layout);

        // With no name, the number takes the name line and the second line shows the incoming-call
        // string. Otherwise the second line reads type then number, as in "MOBILE 555 0100", and
        // stays untouched if the number is empty. Unlike the older screens, callData is not
        // modified.
        if (callData.getName().equals("") ) {
            nameView.setText(callData.getNumber());
            numberView.setText(R.string.incoming_call);
        } else {
            nameView.setText(callData.getName());

            if (!callData.getNumber().equals("")) {
                numberView.setText(callData.getNumberType(this).toUpperCase() + " " + callData.getNumber());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.ui_android_50x_incoming);
        AnalyticsHelper.trackScreen(this,"ui android 50x");
        currentInstance = this;
        initViews();
        // The clock line is formatted from the current time using the inherited locale, once at
        // creation; nothing here updates it afterwards.
        TextView time = (TextView)findViewById(R.id.time);
        time.setText(TimeFormatter.getInstance().format(this, locale, System.currentTimeMillis()));
        RelativeLayout answerLayout = (RelativeLayout)findViewById(R.id.answer_layout);
        answerLayout.setOnClickListener(this);
        TextView answer = (TextView)findViewById(R.id.answer);
        // Button labels are upper-cased at runtime from string resources, so each translation
        // needs only one spelling.
        answer.setText(getString(R.string.answer).toUpperCase());
        RelativeLayout rejectLayout = (RelativeLayout)findViewById(R.id.reject_layout);
        rejectLayout.setOnClickListener(this);
        TextView reject = (TextView)findViewById(R.id.reject);
        reject.setText(getString(R.string.dismiss).toUpperCase());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reject_layout:
                rejectCall();
                break;
            case R.id.answer_layout:
                // The extras carry what the receive screen needs to rebuild the same call. This
                // activity is not finished here; it stays beneath until the receive screen
                // finishes it through currentInstance.
                Intent intent = new Intent(Android50xIncomingActivity.this, Android50xReceiveActivity.class);
                intent.putExtra("id", callId);
                intent.putExtra("ui_index", uiIndex);
                intent.putExtra("is_preview", isPreview);
                // The call is answered: this screen must not time out as missed underneath.
                stopRingTimeout();
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the Glide target on pause cancels its pending load; onResume redraws the photo
        // every time.
        Glide.clear(headPhoto);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 40dp photo size in pixels
        int imageSize = (int)(40.0f * DisplayUtils.getDensity(this));
        // When getContactPhoto returns null, the bundled no-image picture is used. Otherwise the
        // contact photo is requested again at the same size for drawing.
        if (getContactPhoto(imageSize, imageSize) == null) {
            // On API 22 and later, the picture is decoded at imageSize and wrapped in a circular
            // RoundedBitmapDrawable. On older versions, Glide loads it without rounding.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1){
                // The decoded bitmap is kept in a field so that onDestroy can recycle it.
                photoBitmap = com.garritec.fakecall.helper.ResourceBitmapLoader.loadBitmap(this, R.drawable.android_50x_img_no_image, imageSize, imageSize);
                RoundedBitmapDrawable  dIcon = RoundedBitmapDrawableFactory.create(getResources(),photoBitmap);
                dIcon.setCircular(true);
                headPhoto.setImageDrawable(dIcon);
            } else {
                Glide.with(this)
                        .load(R.drawable.android_50x_img_no_image)
                        .dontAnimate()
                        .into(headPhoto);
            }
        } else {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                RoundedBitmapDrawable  dIcon = RoundedBitmapDrawableFactory.create(getResources(),getContactPhoto(imageSize, imageSize));
                dIcon.setCircular(true);
                headPhoto.setImageDrawable(dIcon);
            } else {
                headPhoto.setImageBitmap(getContactPhoto(imageSize, imageSize));
            }
        }
    }

    @Override
    public void onDestroy() {
        // Only the no-image bitmap decoded in onResume is held here, so it is the only one
        // recycled.
        if (photoBitmap != null && !photoBitmap.isRecycled()){
            photoBitmap.recycle();
        }
        // A newer instance may already have replaced the static reference, so the field is cleared
        // only when it still points at this one.
        if (currentInstance == this) {
            currentInstance = null;
        }
        super.onDestroy();
    }

}
