/*
 * Robolectric tests that check two things about the app as a whole. First, the manifest's launch
 * intent opens LoginActivity, and that activity runs under SketchApplication. Second, an uncaught
 * exception on another thread leads to a scheduled alarm. That alarm's intent opens DebugActivity,
 * which shows the exception's trace.
 */
package com.prirorio.complexnumbers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class SketchApplicationTest {

    @Test
    public void launchIntentOpensLoginUnderSketchApplication() {
        Application app = RuntimeEnvironment.getApplication();
        // The package manager resolves this from the manifest's launcher entry; if there were
        // none, launch would be null and the next assertion would throw NullPointerException.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());

        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so it is fully live before
        // its application is checked.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        assertTrue(login.getApplication() instanceof SketchApplication);
    }

    @Test
    public void uncaughtExceptionSetsAlarmThatShowsTheTraceInDebugActivity() throws Exception {
        // The thread sets no handler of its own, so the exception reaches the process-wide default
        // handler.
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("page table broke");
        });
        SecurityManager before = System.getSecurityManager();
        // The handler ends in System.exit: refuse it so that the test JVM lives on.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit refused");
            }

            // Left empty so every other permission check passes and only exit is refused.
            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            crashing.start();
            // join waits until the handler has finished on the crashing thread, so the alarm
            // exists before it is read here.
            crashing.join();
        } finally {
            // Restored in finally so later tests run under the earlier manager even if join is
            // interrupted.
            System.setSecurityManager(before);
        }

        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // The alarm's PendingIntent holds the intent it will fire; the shadow exposes it without
        // firing.
        Intent report = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(DebugActivity.class.getName(), report.getComponent().getClassName());

        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class, report).setup().get();
        ViewGroup content = (ViewGroup) debug.findViewById(android.R.id.content);
        // These casts require DebugActivity's content to be a ScrollView whose first child is a
        // TextView; any other layout fails with ClassCastException.
        TextView trace = (TextView) ((ScrollView) content.getChildAt(0)).getChildAt(0);
        assertTrue(trace.getText().toString().contains("IllegalStateException: page table broke"));
    }
}
