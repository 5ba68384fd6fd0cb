/*
 * Edits a fake SMS: the form shows sender, text and received or sent, and a press of start checks
 * the input, saves the message and schedules its delivery after the chosen delay. Inside
 * EditActivity the form first fills from the stored message whose id TabFragment.editId returns.
 * Saving and scheduling both use the id the message holds, so an edited message keeps its record
 * and its job id.
 */
package com.garritec.fakecall.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.garritec.fakecall.R;
import com.garritec.fakecall.helper.CallRecordLoader;
import com.garritec.fakecall.obj.MessageData;

/**
 * The form of a fake SMS: sender, text, received or sent, and when it arrives.
 */
public class FakeSmsFragment extends TabFragment implements View.OnClickListener {
    private EditText bodyEdit;
    private RadioButton receivedButton;
    /**
     * Stays 0 unless an existing message was loaded into the form, and start copies it into every
     * message it builds.
     */
    private long messageId;

    /**
     * index is the page's place on the home screen; the page needs no more than its kind.
     */
    public static FakeSmsFragment newInstance(int index) {
        return new FakeSmsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fake_sms, container, false);
        bindForm(view, this);
        bodyEdit = (EditText) view.findViewById(R.id.body);
        receivedButton = (RadioButton) view.findViewById(R.id.received);

        // editId is 0 on the home screen, and loadMessage returns null for id 0 or for a record
        // that is a call, so the form starts empty there.
        MessageData msg = CallRecordLoader.getInstance().loadMessage(getActivity(), editId());
        if (msg != null) {
            messageId = msg.getId();
            nameEdit.setText(msg.getDisplayName());
            numberEdit.setText(msg.getAddress());
            bodyEdit.setText(msg.getBody());
            ((RadioButton) view.findViewById(msg.getMessageType() == 1 ? R.id.received : R.id.sent)).setChecked(true);
        }
        return view;
    }

    @Override
    public void refresh() {
        if (getView() != null) {
            showAd();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.contact:
                pickContact();
                break;
            case R.id.start:
                start();
                break;
        }
    }

    /**
     * A message needs a sender, by name or number, and a text.
     */
    private void start() {
        MessageData msg = new MessageData();
        msg.setId(messageId);
        msg.setDisplayName(nameEdit.getText().toString().trim());
        msg.setAddress(numberEdit.getText().toString().trim());
        // The body is not trimmed, so leading and trailing spaces are kept; only the empty check
        // below trims it.
        msg.setBody(bodyEdit.getText().toString());
        // Both sender fields were trimmed above, so a name or number of only spaces counts as
        // missing.
        if (msg.getDisplayName().equals("") && msg.getAddress().equals("")) {
            Toast.makeText(getActivity(), R.string.enter_name_or_number, Toast.LENGTH_SHORT).show();
            return;
        }
        if (msg.getBody().trim().equals("")) {
            Toast.makeText(getActivity(), R.string.enter_message, Toast.LENGTH_SHORT).show();
            return;
        }
        // 1 is a received message and 2 a sent one, matching the radio choice made in onCreateView
        // for a loaded message.
        msg.setMessageType(receivedButton.isChecked() ? 1 : 2);
        msg.setDate(chosenDate());
        msg.save(getActivity());
        // Uses the id msg holds after save, so an entry saved for the first time is scheduled
        // under that id.
        schedule(msg.getId(), msg.getDate());
    }
}
