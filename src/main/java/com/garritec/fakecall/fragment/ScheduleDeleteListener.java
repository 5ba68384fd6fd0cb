/*
 * Confirms a delete in the schedule list: it removes the stored record, cancels the job kept under
 * the same id and reloads the list through the fragment's refresh.
 */
package com.garritec.fakecall.fragment;

import android.content.DialogInterface;

import com.garritec.fakecall.helper.CallRecordLoader;
import com.garritec.fakecall.helper.JobSchedulerHelper;

/**
 * Deletes an entry and its job.
 */
class ScheduleDeleteListener implements DialogInterface.OnClickListener {
    final ScheduleFragment fragment;
    final long id;

    ScheduleDeleteListener(ScheduleFragment fragment, long id) {
        this.fragment = fragment;
        this.id = id;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CallRecordLoader.getInstance().delete(fragment.getActivity(), id);
        JobSchedulerHelper.cancelJob(fragment.getActivity(), id);
        // refresh reloads the pending list, so the deleted row disappears.
        fragment.refresh();
    }
}
