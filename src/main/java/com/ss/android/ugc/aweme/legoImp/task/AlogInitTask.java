/*
 * Initializes the ALog logger in the BACKGROUND stage. run builds an ALogConfig field by field
 * from an ALogConfig.Builder instead of calling build(). It then hands an
 * ALogUtil.AlogFileConsumer to com.f.a.a_2.a before ALog.init receives the config, and switches
 * debug mode on. getFallback returns whatever flavor FlavorProvider.INSTANCE reports.
 */
package com.ss.android.ugc.aweme.legoImp.task;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.ss.android.agilelogger.ALog;
import com.ss.android.agilelogger.ALogConfig;
import com.ss.android.ugc.aweme.common.ALogUtil;
import com.ss.android.ugc.aweme.lego.Flavor;
import com.ss.android.ugc.aweme.lego.StartupTask;
import com.ss.android.ugc.aweme.lego.TaskStage;
import com.ss.android.ugc.rhea.d.d_2;

import java.io.File;

public final class AlogInitTask extends StartupTask {
    @Override
    public final TaskStage getStage() {
        return TaskStage.BACKGROUND;
    }


    @Override
    public final void run(Context context) {
        d_2.a(31624L, "com.ss.android.ugc.aweme.legoImp.task.AlogInitTask", "run", false);
        // The cast requires the runner to pass the Application itself; any other Context makes run
        // throw ClassCastException before anything is configured.
        Application application = (Application) context;
        d_2.a(17322L, "com.ss.android.ugc.aweme.common.ALogUtil", "initALog", false);
        ALogConfig.Builder builder = new ALogConfig.Builder(application.getApplicationContext());
        // Only the c and d builder fields are overridden, 10485760 being ten times 1048576; both
        // values reach the config through the copy below.
        builder.c = 10485760;
        builder.d = 1048576;
        d_2.a(7900L, "com.ss.android.agilelogger.ALogConfig$Builder", "build", false);
        // Copy the builder into the config, filling in default buffer and log directories.
        ALogConfig config = new ALogConfig((byte) 0);
        config.a = builder.a;
        config.b = builder.b;
        config.c = builder.c;
        config.d = builder.d;
        String bufferDirPath;
        // TextUtils.isEmpty treats null and "" alike, so either one selects the default ALOG
        // folder under the app's internal files directory.
        if (TextUtils.isEmpty(builder.e)) {
            Context builderContext = builder.a;
            d_2.a(7543L, "com.ss.android.agilelogger.utils.FileUtils", "getBufferDirPath", false);
            File filesDir = builderContext.getFilesDir();
            // getFilesDir may return null, and then config.e is stored as null. Both branches emit
            // the matching d_2.b for id 7543, and any new exit from this block needs the same
            // call.
            if (filesDir != null) {
                File file = new File(filesDir.getAbsolutePath(), "ALOG");
                // The result of mkdir is not checked, so the path is used even if the folder could
                // not be created.
                if (!file.exists()) {
                    file.mkdir();
                }
                bufferDirPath = file.getAbsolutePath();
                d_2.b(7543L, "com.ss.android.agilelogger.utils.FileUtils", "getBufferDirPath", false);
            } else {
                bufferDirPath = null;
                d_2.b(7543L, "com.ss.android.agilelogger.utils.FileUtils", "getBufferDirPath", false);
            }
        } else {
            bufferDirPath = builder.e;
        }
        config.e = bufferDirPath;
        String logDirPath;
        // The log directory prefers external "logs" storage. When getExternalFilesDir returns
        // null, as it does when shared storage is unavailable, it falls back to a logs folder
        // under the internal files directory.
        if (TextUtils.isEmpty(builder.f)) {
            Context builderContext = builder.a;
            d_2.a(7533L, "com.ss.android.agilelogger.utils.FileUtils", "getDefaultLogDir", false);
            File externalFilesDir = builderContext.getExternalFilesDir("logs");
            if (externalFilesDir == null) {
                externalFilesDir = new File(builderContext.getFilesDir(), "logs");
            }
            if (!externalFilesDir.exists()) {
                externalFilesDir.mkdir();
            }
            d_2.b(7533L, "com.ss.android.agilelogger.utils.FileUtils", "getDefaultLogDir", false);
            logDirPath = externalFilesDir.getAbsolutePath();
        } else {
            logDirPath = builder.f;
        }
        config.f = logDirPath;
        config.g = builder.g;
        config.h = builder.h;
        config.i = builder.i;
        config.j = builder.j;
        config.k = builder.k;
        d_2.b(7900L, "com.ss.android.agilelogger.ALogConfig$Builder", "build", false);
        com.f.a.a_2.a(new ALogUtil.AlogFileConsumer());
        ALog.init(config);
        // Debug mode is enabled unconditionally, whatever the build.
        ALog.setDebug(true);
        d_2.b(17322L, "com.ss.android.ugc.aweme.common.ALogUtil", "initALog", false);
        d_2.b(31624L, "com.ss.android.ugc.aweme.legoImp.task.AlogInitTask", "run", false);
    }

    @Override
    public final Flavor getFallback() {
        d_2.a(31638L, "com.ss.android.ugc.aweme.legoImp.task.AlogInitTask", "flavorApp", false);
        Flavor flavor = com.ss.android.ugc.aweme.FlavorProvider.INSTANCE.getFlavor();
        d_2.b(31638L, "com.ss.android.ugc.aweme.legoImp.task.AlogInitTask", "flavorApp", false);
        return flavor;
    }
}
