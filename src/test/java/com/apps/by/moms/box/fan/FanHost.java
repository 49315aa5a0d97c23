package com.apps.by.moms.box.fan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Does the host's part that Robolectric leaves out: BoxFanAudioService is created and its binder
 * is served to bindService, as Android's service manager would, then MainActivity is started.
 */
final class FanHost {

    private FanHost() {
    }

    static BoxFanAudioService serveService() {
        Application app = RuntimeEnvironment.getApplication();
        BoxFanAudioService service = Robolectric.setupService(BoxFanAudioService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BoxFanAudioService.class),
                service.onBind(new Intent(app, BoxFanAudioService.class)));
        return service;
    }

    static ActivityController<MainActivity> start(Intent intent) {
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }
}
