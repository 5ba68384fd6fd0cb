/*
 * Fills a form for one fake call and hands it to scheduling. On creation it loads the call chosen
 * by editId, or a fresh one that takes the ringtone last picked, and shows its values. The photo,
 * ringtone, voice and call screen pickers answer through onActivityResult, which writes into call
 * and redraws the values. Start copies the typed name and number into call, saves it and schedules
 * it at the chosen date; a new call then drops its id so the form can start another.
 */
package com.garritec.fakecall.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.garritec.fakecall.R;
import com.garritec.fakecall.UiActivity;
import com.garritec.fakecall.VoiceActivity;
import com.garritec.fakecall.helper.CallRecordLoader;
import com.garritec.fakecall.helper.PermissionHelper;
import com.garritec.fakecall.helper.RingtoneHelper;
import com.garritec.fakecall.helper.UiVersionManager;
import com.garritec.fakecall.obj.AdStateStore;
import com.garritec.fakecall.obj.CallData;

import java.io.File;

/**
 * The form of a fake call: caller, photo, ringtone, voice, call screen and when it rings.
 */
public class FakeCallFragment extends TabFragment implements View.OnClickListener {
    /**
     * Request codes that onActivityResult uses to tell which picker answered; they must stay
     * distinct.
     */
    static final int REQUEST_PHOTO = 12;
    static final int REQUEST_RINGTONE = 13;
    static final int REQUEST_VOICE = 14;
    static final int REQUEST_UI = 15;

    /**
     * The call the form edits; picker results and start all write into it.
     */
    CallData call;
    private ImageView photoView;
    private TextView ringtoneView;
    private TextView voiceView;
    private TextView uiView;

    /**
     * index is the page's place on the home screen; the page needs no more than its kind.
     */
    public static FakeCallFragment newInstance(int index) {
        return new FakeCallFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fake_call, container, false);
        bindForm(view, this);
        photoView = (ImageView) view.findViewById(R.id.photo);
        ringtoneView = (TextView) view.findViewById(R.id.ringtone);
        voiceView = (TextView) view.findViewById(R.id.voice);
        uiView = (TextView) view.findViewById(R.id.ui);
        photoView.setOnClickListener(this);
        ringtoneView.setOnClickListener(this);
        voiceView.setOnClickListener(this);
        uiView.setOnClickListener(this);

        call = CallRecordLoader.getInstance().loadCall(getActivity(), editId());
        // An id of 0 marks a call not yet saved, which then takes the ringtone stored by the last
        // ringtone pick.
        if (call.getId() == 0) {
            call.setRingtone(AdStateStore.getInstance(getActivity()).getRingtone());
        }
        nameEdit.setText(call.getName());
        numberEdit.setText(call.getNumber());
        showValues();
        return view;
    }

    @Override
    public void refresh() {
        // refresh may run before the view exists or after it is gone; the field views are set only
        // in onCreateView.
        if (getView() != null) {
            showValues();
            showAd();
        }
    }

    private void showValues() {
        ringtoneView.setText(RingtoneHelper.getInstance().getRingtoneTitle(getActivity(), call.getRingtone()));
        // An empty voice path shows the none text; otherwise only the file name is shown, not its
        // folders.
        voiceView.setText(call.getVoice().equals("") ? getString(R.string.none) : new File(call.getVoice()).getName());
        uiView.setText(UiVersionManager.getInstance(getActivity()).getUiName(uiIndex()));
        // A custom photo picked here wins over the contact's photo; a failed load shows the
        // unknown picture.
        Glide.with(this)
                .load(TextUtils.isEmpty(call.getCustomPhotoPath()) ? call.getPhotoPath() : call.getCustomPhotoPath())
                .error(R.drawable.android_44x_picture_unknown)
                .dontAnimate()
                .into(photoView);
    }

    /**
     * The screen the call rings in: an edited call keeps its own, or the one picked during the
     * edit; a new call takes the one last chosen.
     */
    private int uiIndex() {
        return editId() == 0 ? UiVersionManager.getInstance(getActivity()).getUiIndex() : call.getUiIndex();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.contact:
                pickContact();
                break;
            case R.id.photo:
                // When the check fails, the photo picker is opened from onRequestPermissionsResult
                // once the permission is granted.
                if (PermissionHelper.getInstance().checkWriteStoragePermissionForFragment(getActivity(), this)) {
                    pickPhoto();
                }
                break;
            case R.id.ringtone:
                Intent ringtone = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                ringtone.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_RINGTONE);
                // An empty ringtone passes no existing uri, so the picker marks none as current.
                ringtone.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, call.getRingtone().equals("") ? null : Uri.parse(call.getRingtone()));
                startActivityForResult(ringtone, REQUEST_RINGTONE);
                break;
            case R.id.voice:
                // The current voice goes along as path; the chosen one comes back under the same
                // key.
                startActivityForResult(new Intent(getActivity(), VoiceActivity.class).putExtra("path", call.getVoice()), REQUEST_VOICE);
                break;
            case R.id.ui:
                startActivityForResult(new Intent(getActivity(), UiActivity.class), REQUEST_UI);
                break;
            case R.id.start:
                start();
                break;
        }
    }

    private void pickPhoto() {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PHOTO);
    }

    /**
     * A call needs a name or a number; without a name the screen shows the number.
     */
    private void start() {
        call.setName(nameEdit.getText().toString().trim());
        call.setNumber(numberEdit.getText().toString().trim());
        // Both empty after trimming stops here, so spaces alone count as empty.
        if (call.getName().equals("") && call.getNumber().equals("")) {
            Toast.makeText(getActivity(), R.string.enter_name_or_number, Toast.LENGTH_SHORT).show();
            return;
        }
        // The screen is fixed now, so the saved call keeps the one in force at start time.
        call.setUiIndex(uiIndex());
        call.setDate(chosenDate());
        call.setState(0);
        // The id returned by save is what schedule uses, and what a later start of an edited call
        // saves under.
        call.setId(CallRecordLoader.getInstance().save(getActivity(), call));
        schedule(call.getId(), call.getDate());
        if (editId() == 0) {
            // the next start makes another call
            call.setId(0);
        }
    }

    @Override
    void onContactPicked(int numberType, String photoUri, String contactUri) {
        // A contact pick replaces the contact photo but leaves a custom photo, which showValues
        // still prefers.
        call.setNumberType(numberType);
        call.setPhotoPath(photoUri);
        call.setPhotoUri(contactUri);
        showValues();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 3) {
            // An empty result array, as when the request is interrupted, counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickPhoto();
            } else {
                PermissionHelper.getInstance().showPermissionDeniedDialog(getActivity());
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or one with no data changes nothing.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_PHOTO:
                // The content uri is stored as text, and showValues hands that string to Glide.
                call.setCustomPhotoPath(data.getData().toString());
                break;
            case REQUEST_RINGTONE:
                Uri picked = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                // Choosing silent in the picker gives a null uri, stored as an empty ringtone.
                call.setRingtone(picked == null ? "" : picked.toString());
                // the next call starts with this ringtone
                AdStateStore.getInstance(getActivity()).setRingtone(call.getRingtone());
                // Saved right away so the choice still holds after the process ends.
                AdStateStore.getInstance(getActivity()).save(getActivity());
                break;
            case REQUEST_VOICE:
                call.setVoice(data.getStringExtra("path"));
                break;
            case REQUEST_UI:
                // Without the extra, the current index is kept.
                call.setUiIndex(data.getIntExtra("ui_index", call.getUiIndex()));
                break;
        }
        // A result can arrive while the view is gone; the views are touched only while it exists.
        if (getView() != null) {
            showValues();
        }
    }
}
