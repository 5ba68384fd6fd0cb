/*
 * Base for the Robolectric tests. It gives access to the test application and the main looper and
 * runs the job service as the scheduler would. After every test it clears static state, so the
 * next test builds fresh singletons. The reset uses reflection on each listed class's static
 * instance field, plus the EventBus default instance and ContactPhotoLoader's inCall flag.
 */
package com.garritec.fakecall;

import android.app.Application;
import android.app.job.JobParameters;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.garritec.fakecall.service.JobSchedulerService;

import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: the app's singletons live as long as the process, so each test starts them
 * anew, as a new process would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Each class listed here must exist and have a static field named instance; otherwise
     * Class.forName or getDeclaredField throws and the reset fails.
     */
    private static final String[] SINGLETONS = {
            "com.garritec.fakecall.obj.AdStateStore", "com.garritec.fakecall.helper.CallRecordLoader",
            "com.garritec.fakecall.helper.UiVersionManager", "com.garritec.fakecall.b.BannerAds",
            "com.garritec.fakecall.b.SmallBannerAds", "com.garritec.fakecall.b.InterstitialAds",
            "com.b.a.config.ServerConfig", "com.b.a.interstitial.AdMobInterstitialManager",
            "com.b.a.interstitial.FacebookInterstitialManager", "com.garritec.fakecall.helper.CallStateMonitor",
            "com.garritec.fakecall.helper.ResourceBitmapLoader"};

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static void idle() {
        // Runs the tasks that are now due on the main looper, such as posted messages.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the app's job service for a job id as the JobScheduler would, and gives the activity it
     * started, if any.
     */
    protected Intent runJob(int jobId) throws Exception {
        Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        Object unsafe = unsafeField.get(null);
        // JobParameters is created without running any constructor, so only jobId, which is set
        // next, has a value; every other field stays zero or null.
        JobParameters params = (JobParameters) unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, JobParameters.class);
        ReflectionHelpers.setField(params, "jobId", jobId);
        JobSchedulerService service = Robolectric.buildService(JobSchedulerService.class).create().get();
        service.onStartJob(params);
        // Gives null when the service started no activity.
        return shadowOf(service).getNextStartedActivity();
    }

    @After
    public void resetSingletons() throws Exception {
        for (String name : SINGLETONS) {
            set(Class.forName(name), "instance", null);
        }
        set(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
        set(com.garritec.fakecall.helper.ContactPhotoLoader.class, "inCall", false);
    }

    private static void set(Class<?> type, String field, Object value) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }
}
