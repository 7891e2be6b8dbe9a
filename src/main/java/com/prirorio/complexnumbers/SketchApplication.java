/*
 * Sends any uncaught exception to DebugActivity, which is started through AlarmManager, and then
 * ends the process. onCreate saves the previous default handler and then installs a replacement
 * before the base Application setup runs. The replacement turns the throwable into stack-trace
 * text and puts it in the intent under "error". It schedules the launch and then kills the
 * process.
 */
package com.prirorio.complexnumbers;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class SketchApplication extends Application {

    private Thread.UncaughtExceptionHandler uncaughtExceptionHandler;

    @Override
    public void onCreate() {
        // Saved before the replacement is installed, because afterwards the getter would return
        // the new handler.
        uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();

        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                Intent intent = new Intent(getApplicationContext(), DebugActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("error", getStackTrace(e));
                PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 11111, intent, PendingIntent.FLAG_ONE_SHOT);
                AlarmManager mgr = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
                // The 1000 is read as milliseconds on the since-boot clock that
                // ELAPSED_REALTIME_WAKEUP uses.
                mgr.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, 1000, pendingIntent);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(2);
                uncaughtExceptionHandler.uncaughtException(thread, e);
            }
        });

        super.onCreate();
    }

    /**
     * A null throwable yields an empty string.
     */
    private String getStackTrace(Throwable throwable) {
        final Writer sw = new StringWriter();
        final PrintWriter pw = new PrintWriter(sw);
        // printStackTrace already appends each cause's trace after the exception's own.
        if (throwable != null) {
            throwable.printStackTrace(pw);
        }
        final String stacktrace = sw.toString();
        pw.close();
        return stacktrace;
    }
}
