/*
 * Schedules and cancels JobScheduler jobs that run JobSchedulerService at a given time, keyed by a
 * call id; both methods do nothing below Lollipop and swallow any Exception or Error.
 */
package com.garritec.fakecall.helper;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import com.garritec.fakecall.service.JobSchedulerService;

public class JobSchedulerHelper {
	public static void cancelJob(Context context, long id) {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				JobScheduler scheduler = (JobScheduler) context
						.getSystemService(Context.JOB_SCHEDULER_SERVICE);
				// The id is narrowed to int exactly as in scheduleJob, so the same long id cancels
				// the job it scheduled.
				scheduler.cancel((int) id);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
	}

	public static void scheduleJob(Context context, long date, long id) {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				JobScheduler scheduler = (JobScheduler) context
						.getSystemService(Context.JOB_SCHEDULER_SERVICE);
				JobInfo.Builder builder = new JobInfo.Builder((int) id,
						new ComponentName(context, JobSchedulerService.class));

				// Latency and deadline are both measured from now: a date five minutes ahead gives
				// a minimum latency of 300000 ms and a deadline one second later, at 301000 ms.
				builder.setMinimumLatency(
						date - System.currentTimeMillis());
				builder.setOverrideDeadline(
						date - System.currentTimeMillis() + 1000);
				// Persisted so the job is kept across a device reboot.
				builder.setPersisted(true);
				scheduler.schedule(builder.build());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
	}
}
