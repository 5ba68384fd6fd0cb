/*
 * Shared base of the home screen's pages. The two forms call bindForm from onCreateView, which the
 * later steps rely on: pickContact asks for contacts permission and starts the picker,
 * onActivityResult hands the pick to readContact, which fills the name and number fields and
 * passes type, photo and contact URI to onContactPicked. When a form starts, chosenDate turns the
 * delay spinner into a time and schedule sets the job, then closes EditActivity. The settings menu
 * only exists in MainActivity, and a confirmed return from settings restarts it.
 */
package com.garritec.fakecall.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.garritec.fakecall.EditActivity;
import com.garritec.fakecall.MainActivity;
import com.garritec.fakecall.R;
import com.garritec.fakecall.SettingActivity;
import com.garritec.fakecall.b.BannerAds;
import com.garritec.fakecall.helper.AnalyticsHelper;
import com.garritec.fakecall.helper.JobSchedulerHelper;
import com.garritec.fakecall.helper.PermissionHelper;
import com.garritec.fakecall.obj.AdStateStore;

/**
 * What the home screen's pages share: the ad slot, the way to the settings, and for the two
 * forms the sender fields, the contact picker, the delay and the scheduling. On the home screen a
 * page makes new entries; inside EditActivity it edits the entry of the "id" extra.
 */
abstract class TabFragment extends Fragment {
    static final int REQUEST_CONTACT = 10;
    static final int REQUEST_SETTING = 11;
    static final int MENU_SETTING = 1;

    LinearLayout adLayout;
    EditText nameEdit;
    EditText numberEdit;
    Spinner delaySpinner;

    public abstract void refresh();

    public void onSelected() {
        AnalyticsHelper.trackScreen(getActivity(), getClass().getSimpleName());
    }

    /**
     * Looks up the views a form has in common.
     */
    final void bindForm(View view, View.OnClickListener listener) {
        adLayout = (LinearLayout) view.findViewById(R.id.ad_layout);
        nameEdit = (EditText) view.findViewById(R.id.name);
        numberEdit = (EditText) view.findViewById(R.id.number);
        delaySpinner = (Spinner) view.findViewById(R.id.delay);
        // The spinner's positions line up with the delay_seconds array that chosenDate indexes.
        delaySpinner.setAdapter(ArrayAdapter.createFromResource(getActivity(), R.array.delays, android.R.layout.simple_spinner_dropdown_item));
        view.findViewById(R.id.contact).setOnClickListener(listener);
        view.findViewById(R.id.start).setOnClickListener(listener);
    }

    final void showAd() {
        // adLayout is null until a subclass has bound its views, so showAd does nothing before
        // that.
        if (adLayout != null) {
            BannerAds.getInstance(getActivity()).showNativeAd(adLayout);
        }
    }

    /**
     * The id of the entry being edited, 0 on the home screen.
     */
    final long editId() {
        // Only EditActivity carries the id of an existing entry; elsewhere 0 means a new entry.
        return getActivity() instanceof EditActivity ? getActivity().getIntent().getLongExtra("id", 0L) : 0L;
    }

    /**
     * Now plus the chosen delay.
     */
    final long chosenDate() {
        int[] seconds = getResources().getIntArray(R.array.delay_seconds);
        // Position indexes delay_seconds directly, so that array must have at least as many items
        // as the delays list. The 1000L makes the product a long; an entry of 30 adds 30,000 ms to
        // the current time.
        return System.currentTimeMillis() + seconds[delaySpinner.getSelectedItemPosition()] * 1000L;
    }

    /**
     * (Re)schedules the job of a saved entry. An edit ends here.
     */
    final void schedule(long id, long date) {
        // Cancels any job under this id before scheduling it again, so an edited entry gets the
        // new time.
        JobSchedulerHelper.cancelJob(getActivity(), id);
        JobSchedulerHelper.scheduleJob(getActivity(), date, id);
        Toast.makeText(getActivity(), R.string.scheduled, Toast.LENGTH_SHORT).show();
        // On the home screen the form stays open after scheduling.
        if (getActivity() instanceof EditActivity) {
            getActivity().finish();
        }
    }

    final void pickContact() {
        if (PermissionHelper.getInstance().checkReadContactsPermission(getActivity(), this)) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), REQUEST_CONTACT);
        }
    }

    /**
     * The picked phone number's contact: its type, photo and contact URI, for the call form.
     */
    void onContactPicked(int numberType, String photoUri, String contactUri) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The settings item is only offered on the home screen, not while editing an entry.
        setHasOptionsMenu(getActivity() instanceof MainActivity);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.add(Menu.NONE, MENU_SETTING, Menu.NONE, R.string.setting);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_SETTING) {
            startActivityForResult(new Intent(getActivity(), SettingActivity.class), REQUEST_SETTING);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 0) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickContact();
            } else {
                PermissionHelper.getInstance().showPermissionDeniedDialog(getActivity());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled settings screen or contact picker changes nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_SETTING) {
            // The language changed: the home screen starts again in it, on the tab it showed.
            AdStateStore.getInstance(getActivity()).setRestoreTab(true);
            // The flag is written out before the activity restarts, so the new MainActivity can
            // read it.
            AdStateStore.getInstance(getActivity()).save(getActivity());
            startActivity(new Intent(getActivity(), MainActivity.class));
            getActivity().finish();
        } else if (requestCode == REQUEST_CONTACT && data != null) {
            readContact(data.getData());
        }
    }

    private void readContact(Uri uri) {
        Cursor c = getActivity().getContentResolver().query(uri, null, null, null, null);
        if (c == null) {
            return;
        }
        try {
            if (c.moveToFirst()) {
                nameEdit.setText(c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)));
                numberEdit.setText(c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
                String photo = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI));
                long contactId = c.getLong(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                // A contact without a photo gives an empty string instead of null. The contact URI
                // is built from CONTACT_ID, so it points at the contact, not at the picked number.
                // The default onContactPicked ignores these, so the SMS form takes only name and
                // number.
                onContactPicked(c.getInt(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE)), photo == null ? "" : photo,
                        Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(contactId)).toString());
            }
        } finally {
            // Closed whether or not the pick had a row.
            c.close();
        }
    }
}
