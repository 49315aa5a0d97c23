/*
 * Runs MainActivity with its FanControlFragment against a live BoxFanAudioService that FanHost
 * serves to bindService. The tests check the first screen, a recreate, and that each speed button
 * loops its sound and stores the speed. They also cover the notification shown when leaving while
 * running, a reset through onReset, and the large landscape layout. The service's private pools
 * and its binder are read directly, so button clicks can be checked against the actual playback
 * state.
 */
package com.apps.by.moms.box.fan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.SoundPool;
import android.widget.RadioButton;

import com.alvanex.Log2;
import com.applib.base.audio.LoopingSoundPool;
import com.miterix.lib.tracking.TrackerManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FanControlTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private BoxFanAudioService service;
    private IBoxFanPlayer player;
    private ActivityController<MainActivity> controller;

    @Before
    public void start() {
        // The service is set up before the activity starts, so the activity's bindService receives
        // its binder; player talks to the same in-process service.
        service = FanHost.serveService();
        player = IBoxFanPlayer.Stub.asInterface(service.onBind(null));
        controller = FanHost.start(null);
    }

    private RadioButton button(ActivityController<MainActivity> screen, int id) {
        return (RadioButton) screen.get().findViewById(id);
    }

    private LoopingSoundPool pool() {
        // The service's private LoopingSoundPool, read by reflection so that isActive can be
        // checked.
        return ReflectionHelpers.getField(service, "soundPool");
    }

    private int storedSpeed() {
        // Returns the speed the app last saved under arg_current_running_speed, or -1 if none has
        // been saved.
        return app.getSharedPreferences(app.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
                .getInt("arg_current_running_speed", -1);
    }

    @Test
    public void startLeavesTrackingAndLowPriorityLoggingOffAndShowsTheFourSpeeds() {
        assertTrue(app instanceof BoxFanApplication);
        // At first start, tracking is off and Log2 drops info and debug lines.
        assertFalse(TrackerManager.create().isTrackingEnabled(app));
        ShadowLog.clear();
        Log2.info("start", "dropped");
        Log2.debug("start", "dropped");
        assertTrue(ShadowLog.getLogsForTag("start").isEmpty());

        assertTrue(controller.get().getFragmentManager().findFragmentById(R.id.container) instanceof FanControlFragment);
        assertTrue(button(controller, R.id.btn_off).isChecked());
        for (int id : new int[] {R.id.btn_low, R.id.btn_med, R.id.btn_hi}) {
            assertFalse(button(controller, id).isChecked());
        }
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, controller.get().getRequestedOrientation());
    }

    @Test
    public void aRecreatedScreenKeepsOneFragment() {
        // A recreate passes a saved state, so BaseAdActivity skips its add and the restored
        // fragment is the only one.
        controller.recreate();
        assertEquals(1, controller.get().getFragmentManager().getFragments().size());
    }

    @Test
    public void choosingASpeedLoopsItsSoundAndStoresIt() throws Exception {
        // The platform SoundPool inside LoopingSoundPool, whose Robolectric shadow records each
        // playback.
        SoundPool sounds = ReflectionHelpers.getField(pool(), "soundPool");
        // Each row pairs a button with its raw sound, and row index plus 1 is the level: low 1,
        // medium 2, high 3.
        int[][] speeds = {{R.id.btn_low, R.raw.fan1lo}, {R.id.btn_med, R.raw.fan1med}, {R.id.btn_hi, R.raw.fan1hi}};
        for (int level = 1; level <= 3; level++) {
            button(controller, speeds[level - 1][0]).performClick();
            // A loop value of -1 is SoundPool's repeat-forever count, passed on by
            // LoopingSoundPool.play.
            assertEquals(-1, shadowOf(sounds).getResourcePlaybacks(speeds[level - 1][1]).get(0).loop);
            assertEquals(level, player.getLevel());
            assertEquals(level, storedSpeed());
        }
        button(controller, R.id.btn_off).performClick();
        assertFalse(pool().isActive());
        assertEquals(0, player.getLevel());
        assertEquals(0, storedSpeed());
    }

    @Test
    public void leavingWhileRunningNotifiesAndComingBackHidesIt() {
        button(controller, R.id.btn_low).performClick();
        // Stopping the screen while Low runs puts the service in the foreground with a
        // notification that names the speed.
        controller.pause().stop();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("Currently Running on: Low", shadowOf(notification).getContentText());
        // The notification's content intent reopens MainActivity.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());

        // Starting from that intent removes the notification, and the Low button comes back
        // checked.
        ActivityController<MainActivity> back = FanHost.start(open);
        assertNull(shadowOf(service).getLastForegroundNotification());
        assertTrue(button(back, R.id.btn_low).isChecked());

        button(back, R.id.btn_off).performClick();
        back.pause();
        // With the fan off, leaving shows no notification, and exactly one service connection has
        // been unbound by now.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
        assertNull(shadowOf(service).getLastForegroundNotification());
    }

    @Test
    public void aResetFanStaysOffWhenTheScreenComesBack() throws Exception {
        button(controller, R.id.btn_hi).performClick();
        FanControlFragment fragment = (FanControlFragment) controller.get().getFragmentManager()
                .findFragmentById(R.id.container);
        // onReset stops the sound, sets the level to 0 and checks Off.
        fragment.onReset();
        assertFalse(pool().isActive());
        assertEquals(0, player.getLevel());
        assertTrue(button(controller, R.id.btn_off).isChecked());

        // A pause and resume must not restart the sound that was reset.
        controller.pause();
        controller.resume();
        assertFalse(pool().isActive());
    }

    @Test
    @Config(qualifiers = "sw600dp-land")
    public void landscapeGroupsKeepOneButtonChecked() {
        // On a large landscape screen the orientation is left unlocked and the buttons are split
        // across radio groups. Clicks must still leave only one button checked across the groups.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, controller.get().getRequestedOrientation());
        assertNotNull(controller.get().findViewById(R.id.radio_group_bottom));
        button(controller, R.id.btn_hi).performClick();
        assertFalse(button(controller, R.id.btn_off).isChecked());
        button(controller, R.id.btn_low).performClick();
        assertFalse(button(controller, R.id.btn_hi).isChecked());
    }
}
