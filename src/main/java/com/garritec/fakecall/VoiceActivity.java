/*
 * Lets the user pick a voice clip, preview it, search for it or record a new one, and returns the
 * chosen file path to the caller. The incoming path extra seeds the selection. LoadVoicesTask
 * fills voices off the UI thread, then VoiceListRefresher builds filteredVoices and the adapter
 * and scrolls to the selection. The search, click and long-click listeners all work on
 * filteredVoices and selectedPath, and back or home hands selectedPath back under the same path
 * key. Recording writes a uniquely named .amr file in the record directory through one
 * MediaRecorder at a time.
 */
package com.garritec.fakecall;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baselib.utils.KeyboardUtils;
import com.baselib.utils.LoadingDialogUtils;
import com.garritec.fakecall.a.VoiceAdapter;
import com.garritec.fakecall.b.SmallBannerAds;
import com.garritec.fakecall.event.AdEvent;
import com.garritec.fakecall.helper.AnalyticsHelper;
import com.garritec.fakecall.helper.ContactPhotoLoader;
import com.garritec.fakecall.helper.PermissionHelper;
import com.garritec.fakecall.helper.RingtoneHelper;
import com.garritec.fakecall.obj.Voice;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VoiceActivity extends ParentActivity {
    /**
     * Container for the native ad; it is refreshed on resume and on type 2 ad events, and emptied
     * in onDestroy.
     */
    private LinearLayout nativeAdLayout;
    ListView listView;

    /**
     * Every clip found by LoadVoicesTask, written from its background thread; filteredVoices is
     * the subset the list shows.
     */
    ArrayList<Voice> voices = new ArrayList<>();
    /**
     * The same list object is handed to the adapter, so filterVoices refills it in place and then
     * only needs to notify.
     */
    ArrayList <Voice> filteredVoices = new ArrayList<>();
    VoiceAdapter adapter;

    /**
     * Position of selectedPath in filteredVoices, set by scrollToSelected; it is 0 both for the
     * first row and for no match.
     */
    int selectedIndex;
    /**
     * Path of the chosen clip, or an empty string for none. onCreate replaces a missing extra with
     * an empty string because the click listener calls equalsIgnoreCase on it.
     */
    String selectedPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_voice);
        AnalyticsHelper.trackScreen(this, "选择声音");

        // Registration is needed for onEventUpdateAd and is undone in onDestroy.
        EventBus.getDefault().register(this);

        selectedPath = getIntent().getStringExtra("path");
        if (selectedPath == null) {
            selectedPath = "";
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.voice));
        toolbar.setTitleTextColor(getResources().getColor(R.color.toolbar_title_color));
        setSupportActionBar(toolbar);

        nativeAdLayout = (LinearLayout) findViewById(R.id.native_ad_layout);
        listView = (ListView)findViewById(R.id.list_view);
        loadVoices();
        setupListeners();

        SmallBannerAds.getInstance(this).loadSmallBanner();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateAd(AdEvent event) {
        // Only events of type 2 refresh the ad, and only while the layout exists.
        if (nativeAdLayout != null && event.type == 2) {
            refreshNativeAd();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops and frees a recording still in progress when the screen is destroyed.
        releaseRecorder();

        if (nativeAdLayout != null) {
            nativeAdLayout.removeAllViews();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        SmallBannerAds.getInstance(this).pause();
        RingtoneHelper.getInstance().stopRingtone();
    }

    @Override
    public void onResume() {
        super.onResume();
        SmallBannerAds.getInstance(this).resume();
        SmallBannerAds.getInstance(this).refreshSmallBanner();
        refreshNativeAd();
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns the selection through finishWithResult and consumes the key, instead of the
        // default finish without a result.
        if ( keyCode == KeyEvent.KEYCODE_BACK ) {
            finishWithResult();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_voice, menu);

        MenuItem menuItem = menu.findItem(R.id.menu_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menuItem);
        searchView.setOnQueryTextListener(new VoiceSearchListener(this));

        MenuItemCompat.setOnActionExpandListener(menuItem, new SearchExpandListener(this, searchView));

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_record_voice:
                if (PermissionHelper.getInstance().checkRecordAudioPermission(VoiceActivity.this)) {
                    showRecordNameDialog();
                }
                break;
            case android.R.id.home:
                finishWithResult();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Request code 2 opens the recording name dialog when the first result is granted; an
            // empty result array counts as a denial.
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showRecordNameDialog();
                } else {
                    PermissionHelper.getInstance().showPermissionDeniedDialog(this);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Rebuilds filteredVoices from voices by a case-insensitive substring match on the name: for
     * example, the keywords rin keep Ring.mp3 and drop beep.wav, and null or empty keywords copy
     * every voice. The first call creates the adapter over filteredVoices and later calls only
     * refresh it; both reapply selectedPath as the highlighted key.
     */
    void filterVoices(String keywords) {
        if (filteredVoices == null) {
            filteredVoices = new ArrayList<>();
        }

        if (filteredVoices.size() > 0) {
            filteredVoices.clear();
        }

        if (!TextUtils.isEmpty(keywords)) {
            for (Voice voice : voices) {
                if (voice.getName().toLowerCase().contains(keywords.toLowerCase())) {
                    filteredVoices.add(voice);
                }
            }
        } else {
            for (Voice voice : voices) {
                filteredVoices.add(voice);
            }
        }

        if (adapter == null) {
            adapter = new VoiceAdapter(this, filteredVoices);
            adapter.setSelectedKey(selectedPath);
            listView.setAdapter(adapter);
        } else {
            adapter.setSelectedKey(selectedPath);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Hides the keyboard, then returns RESULT_OK with selectedPath under the same path key read in
     * onCreate; an empty string means nothing was chosen.
     */
    private void finishWithResult() {
        KeyboardUtils.hideKeyboard(this, listView);
        Intent intent = new Intent();
        intent.putExtra("path", selectedPath);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The loading dialog shown here is dismissed by VoiceListRefresher, which LoadVoicesTask posts
     * when it ends.
     */
    private void loadVoices() {
        LoadingDialogUtils.show(this, getString(R.string.loading), false);
        (new Thread(new LoadVoicesTask(this))).start();
    }

    private void refreshNativeAd() {
        if (nativeAdLayout != null) {
            SmallBannerAds.getInstance(this).showNativeAd(nativeAdLayout);
        }
    }

    private void setupListeners() {
        listView.setOnItemClickListener(new VoiceItemClickListener(this));
        listView.setOnItemLongClickListener(new VoiceItemLongClickListener(this));
    }

    /**
     * At most one recorder is live: startRecording releases any previous one first, and
     * releaseRecorder clears the field.
     */
    private MediaRecorder recorder;
    File recordFile;
    int recordSeconds = 0;

    private void showRecordNameDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(getString(R.string.record_voice));

        View view = getLayoutInflater().inflate(R.layout.voice_name, null);
        final EditText nameEdit = (EditText) view.findViewById(R.id.name);

        KeyboardUtils.showKeyboard(this);

        dialog.setView(view);
        dialog.setPositiveButton(R.string.start, new RecordNameConfirmListener(this, nameEdit));
        dialog.setNegativeButton(R.string.cancel, new RecordNameCancelListener(this, nameEdit));
        dialog.show();
    }

    void startRecording(String name) {
        int index = 1;
        recordSeconds = 0;
        // Pick a file name that is not taken yet
        recordFile = new File(ContactPhotoLoader.getRecordDir(this), name + ".amr");
        // Each clash tries the next counter: if memo.amr is taken, memo(1).amr is tried, then
        // memo(2).amr, until a free name is found.
        while (recordFile.exists()) {
            recordFile = new File(ContactPhotoLoader.getRecordDir(this), name + "(" + index + ").amr");
            index++;
        }

        try {
            // Frees any recorder left from an earlier attempt before a new one is created.
            releaseRecorder();

            recorder = new MediaRecorder();
            // MediaRecorder needs the audio source set before the output format and the encoder
            // after it; the file is AMR narrowband in a 3GP container.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            recorder.setOutputFile(recordFile.getAbsolutePath());
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            // A prepare failure is only logged. start() still runs, and if it throws, the outer
            // catch releases the recorder and returns before the dialog is built.
            try {
                recorder.prepare();
            } catch (Exception e) {
                AnalyticsHelper.trackException(this, "VoiceActivity/recorderDialog/prepare/exception", e, false);
                e.printStackTrace();
            }

            recorder.start();
        } catch (Exception e) {
            AnalyticsHelper.trackException(this, "VoiceActivity/recorderDialog/prepare/start", e, false);
            e.printStackTrace();
            releaseRecorder();
            return;
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        // Not cancelable, so the recording ends only through the Save or Cancel buttons, whose
        // listeners receive the chronometer.
        dialog.setCancelable(false);
        dialog.setTitle(recordFile.getName());
        View view = getLayoutInflater().inflate(R.layout.record_voice_dialog, null);
        Chronometer timer = (Chronometer)view.findViewById(R.id.time);
        // The base is set to now so the chronometer shows the time since recording began.
        timer.setBase(SystemClock.elapsedRealtime());
        timer.start();
        timer.setOnChronometerTickListener(new RecordTickListener(this));

        dialog.setView(view);
        dialog.setPositiveButton(R.string.save, new RecordSaveListener(this, timer));
        dialog.setNegativeButton(R.string.cancel, new RecordCancelListener(this, timer));
        dialog.show();
    }

    /**
     * stop can throw, for example when a recorder never started. release sits in finally so it
     * runs either way, and the field is cleared so a second call does nothing.
     */
    final void releaseRecorder() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (Exception e) {
                AnalyticsHelper.trackException(this, "VoiceActivity/destroyRecord/exception", e, false);
                e.printStackTrace();
            } finally {
                try {
                    recorder.release();
                } catch (Exception e) {
                    e.printStackTrace();
                    AnalyticsHelper.trackException(this, "VoiceActivity/destroyRecord_release/exception", e, false);
                }
            }
            recorder = null;
        }
    }

    /**
     * Finds the first filteredVoices entry whose path matches selectedPath, ignoring case. It
     * posts ScrollToSelectedTask only for a match past row 0, because row 0 is already at the top
     * and 0 also means no match: a match at row 5 posts the scroll, while no selection posts
     * nothing.
     */
    final void scrollToSelected() {
        selectedIndex = 0;

        if (!TextUtils.isEmpty(selectedPath)) {
            for (int i = 0; i < filteredVoices.size(); i++) {
                Voice voice = filteredVoices.get(i);
                if (voice.getPath().equalsIgnoreCase(selectedPath)) {
                    selectedIndex = i;
                    break;
                }
            }

            if (selectedIndex != 0) {
                listView.post(new ScrollToSelectedTask(this));
            }
        }
    }
}
