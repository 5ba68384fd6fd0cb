/*
 * Handles a due job by treating its id as a record id. A call with that id opens its call screen;
 * otherwise a message with that id is shown; an id that matches neither does nothing.
 */
package com.garritec.fakecall.service;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.garritec.fakecall.helper.CallRecordLoader;
import com.garritec.fakecall.helper.MessageHelper;
import com.garritec.fakecall.helper.UiVersionManager;
import com.garritec.fakecall.obj.CallData;
import com.garritec.fakecall.obj.MessageData;

/**
 * Runs when a scheduled call or message is due; the job id is the record id.
 */
public class JobSchedulerService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        long id = params.getJobId();
        // Calls are looked up first, so if a call and a message shared an id only the call would
        // ring.
        CallData call = CallRecordLoader.getInstance().load(this, id);
        if (call != null) {
            startActivity(UiVersionManager.getInstance(this).createActivityIntent(this, id, call.getUiIndex(), false));
        } else {
            MessageData msg = CallRecordLoader.getInstance().loadMessage(this, id);
            if (msg != null) {
                // saved as shown by MessageHelper
                msg.setState(1);
                MessageHelper.showMessage(this, msg);
            }
        }
        // Returning false tells JobScheduler that the work is already finished.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
