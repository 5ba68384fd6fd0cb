/*
 * Lists the calls and messages still waiting to fire, read from CallRecordLoader.listPending into
 * a SimpleCursorAdapter. setViewValue formats each row, a tap opens EditActivity for that record,
 * and a long press asks before deleting through ScheduleDeleteListener. refresh and onDestroyView
 * swap or drop the cursor, so the adapter always holds the only open one.
 */
package com.garritec.fakecall.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.baselib.utils.DateFormatUtils;
import com.garritec.fakecall.EditActivity;
import com.garritec.fakecall.ParentActivity;
import com.garritec.fakecall.R;
import com.garritec.fakecall.helper.CallRecordLoader;
import com.garritec.fakecall.obj.AdStateStore;

/**
 * The calls and messages still to come. A tap edits one, a long press offers to delete it.
 */
public class ScheduleFragment extends TabFragment implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, SimpleCursorAdapter.ViewBinder {
    private SimpleCursorAdapter adapter;

    /**
     * index is the page's place on the home screen; the page needs no more than its kind.
     */
    public static ScheduleFragment newInstance(int index) {
        return new ScheduleFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_schedule, container, false);
        adLayout = (LinearLayout) view.findViewById(R.id.ad_layout);
        ListView listView = (ListView) view.findViewById(R.id.list_view);
        listView.setEmptyView(view.findViewById(R.id.empty));
        // Starts without a cursor; the two-line layout gets the name column on its first line and
        // the date column on its second.
        adapter = new SimpleCursorAdapter(getActivity(), android.R.layout.simple_list_item_2, null,
                new String[]{"name", "date"}, new int[]{android.R.id.text1, android.R.id.text2}, 0);
        adapter.setViewBinder(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        // The list is loaded at once, and each refresh loads it again.
        adapter.changeCursor(CallRecordLoader.getInstance().listPending(getActivity()));
        return view;
    }

    @Override
    public void refresh() {
        if (getView() != null) {
            // changeCursor closes the previous cursor, so repeated refreshes do not leave cursors
            // open.
            adapter.changeCursor(CallRecordLoader.getInstance().listPending(getActivity()));
            showAd();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Passing null closes the cursor still held once the view is gone.
        adapter.changeCursor(null);
    }

    /**
     * The first line is the name, or the number without one; the second the time and the kind.
     */
    @Override
    public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
        // The name is read here for both text views, though only the first line uses it.
        String name = cursor.getString(cursor.getColumnIndex("name"));
        if (view.getId() == android.R.id.text1) {
            ((TextView) view).setText(name.equals("") ? cursor.getString(cursor.getColumnIndex("number")) : name);
        } else {
            String date = DateFormatUtils.getInstance().formatDate(getActivity(), ParentActivity.locale,
                    cursor.getLong(cursor.getColumnIndex("date")), AdStateStore.getInstance(getActivity()).getDateFormatIndex());
            // type 0 marks a call; every other value is a message (1 received, 2 sent), so both
            // message kinds read as a fake SMS.
            int kind = cursor.getInt(cursor.getColumnIndex("type")) == 0 ? R.string.fake_call : R.string.fake_sms;
            ((TextView) view).setText(date + "   " + getString(kind));
        }
        // Returning true tells the adapter this row's text is already set, so it does no binding
        // of its own.
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Cursor cursor = adapter.getCursor();
        // The cursor is moved to the tapped row so its type column can be read; id is the row's
        // _id.
        cursor.moveToPosition(position);
        Intent intent = new Intent(getActivity(), EditActivity.class);
        intent.putExtra("id", id);
        // The record's type goes with its id, so EditActivity is told whether the entry is a call
        // or a message.
        intent.putExtra("type", cursor.getInt(cursor.getColumnIndex("type")));
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.delete_confirm)
                .setPositiveButton(R.string.delete, new ScheduleDeleteListener(this, id))
                .setNegativeButton(R.string.cancel, null)
                .show();
        // Returning true consumes the long press, so no tap follows it.
        return true;
    }
}
