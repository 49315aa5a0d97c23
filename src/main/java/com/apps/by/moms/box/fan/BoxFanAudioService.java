/*
 * Bound service that plays a looping box-fan sound at one of three speeds and can run in the
 * foreground with an ongoing notification. Clients reach it through the IBoxFanPlayer binder,
 * whose methods call the service's private play, stop and notification helpers. The current speed
 * is kept in state and the chosen type in fanType; play records the speed and asks the
 * LoopingSoundPool for its sound, while stopPlayback resets the pool and drops foreground status.
 * Permanent audio focus loss and an intent carrying the exit action both end the service.
 */
package com.apps.by.moms.box.fan;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.IBinder;

import com.applib.base.audio.LoopingSoundPool;
import com.alvanex.Log2;

import java.util.ArrayList;

public class BoxFanAudioService extends Service implements AudioManager.OnAudioFocusChangeListener {

    public static final String TAG = BoxFanAudioService.class.getSimpleName();
    /**
     * Calls from another process arrive on binder threads through Stub.onTransact; calls from this
     * process run on the caller's thread, because asInterface then returns this object itself.
     */
    private final IBoxFanPlayer.Stub binder = new IBoxFanPlayer.Stub() {
        @Override
        public void playLow() {
            BoxFanAudioService.this.playLow();
        }

        @Override
        public void playMedium() {
            BoxFanAudioService.this.playMedium();
        }

        @Override
        public void playHigh() {
            BoxFanAudioService.this.playHigh();
        }

        @Override
        public void stop() {
            stopPlayback();
        }

        @Override
        public int getLevel() {
            // Reports the speed last recorded by play or stopPlayback.
            return state.getValue();
        }

        @Override
        public int getFanType() {
            return fanType.getValue();
        }

        @Override
        public void setLevel(int level) {
            // Maps 0 to stop and 1 to 3 to low, medium and high; any other value leaves playback
            // as it is. For example setLevel(2) reaches play(Medium), which records Medium and
            // plays fan1med.
            switch (level) {
                case 0:
                    stop();
                    break;
                case 1:
                    playLow();
                    break;
                case 2:
                    playMedium();
                    break;
                case 3:
                    playHigh();
                    break;
            }
        }

        @Override
        public void setFanType(int fanType) {
            // Only fan 1's sounds exist, so the type changes no sound.
            for (FanModes.FanType type : FanModes.FanType.values()) {
                // A value that matches no type leaves fanType unchanged; a match only replaces the
                // field.
                if (type.getValue() == fanType) {
                    BoxFanAudioService.this.fanType = type;
                }
            }
        }

        @Override
        public void showNotification() {
            BoxFanAudioService.this.showNotification();
        }

        @Override
        public void hideNotification() {
            BoxFanAudioService.this.hideNotification();
        }
    };
    /**
     * Starts as Off; only play and stopPlayback change it.
     */
    private FanModes.FanSpeed state = FanModes.FanSpeed.Off;
    private FanModes.FanType fanType = FanModes.FanType.TYPE_1;
    private AudioManager audioManager;
    private LoopingSoundPool soundPool;

    private void applySound(final FanModes.FanSpeed speed) {
        // Off has no case, so nothing plays for it, and the sound chosen does not depend on
        // fanType.
        switch (speed) {
            case Low:
                soundPool.play(R.raw.fan1lo);
                break;
            case Medium:
                soundPool.play(R.raw.fan1med);
                break;
            case High:
                soundPool.play(R.raw.fan1hi);
                break;
        }
    }

    private void playLow() {
        play(FanModes.FanSpeed.Low);
    }

    private void playMedium() {
        play(FanModes.FanSpeed.Medium);
    }

    private void playHigh() {
        play(FanModes.FanSpeed.High);
    }

    private void play(FanModes.FanSpeed speed) {
        Log2.info(TAG, String.format("Playing %s", speed.name()));
        // state is set first, so getLevel and later notification text see the new speed; a
        // notification already shown is not rebuilt and keeps the old speed until showNotification
        // runs again.
        state = speed;
        applySound(state);
    }

    @Override
    public void onCreate() {
        Log2.debug(TAG, "onCreate");
        super.onCreate();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        final ArrayList<Integer> sounds = new ArrayList<Integer>();
        // The same three resources that applySound plays are loaded here, once at service
        // creation, before any play request can arrive.
        sounds.add(R.raw.fan1lo);
        sounds.add(R.raw.fan1med);
        sounds.add(R.raw.fan1hi);
        soundPool = new LoopingSoundPool(this, 1, 1);
        soundPool.loadSounds(sounds);
        // Registering the service routes focus changes from the pool to onAudioFocusChange.
        soundPool.setAudioFocusListener(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log2.debug(TAG, "onStartCommand");
        // START_STICKY lets the system restart the service with a null intent, hence the null
        // check; only an intent with the exit action makes the service stop itself.
        if(intent != null && "com.apps.by.moms.box.fan.EXIT".equals(intent.getAction()))
        {
            stopSelf();
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        Log2.debug(TAG, "onDestroy");
        // Playback is stopped and the pool reset before the pool is released.
        stopPlayback();
        soundPool.release();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning true makes the system call onRebind when a client binds again after all
        // clients had unbound.
        return true;
    }

    @Override
    public void onRebind(Intent intent) {
        Log2.debug(TAG, "onRebind");
        // A returning client takes the service out of the foreground and removes its notification.
        hideNotification();
    }

    private void stopPlayback() {
        Log2.debug(TAG, "stop");
        // Off is recorded before the pool is reset, so getLevel reports stopped at once.
        state = FanModes.FanSpeed.Off;
        releasePlayer();
        hideNotification();
    }

    private void hideNotification() {
        Log2.debug(TAG, "stopForeground");
        // Passing true also removes the notification.
        stopForeground(true);
    }

    private void releasePlayer() {
        Log2.debug(TAG, "resetPlayer");
        // soundPool is null only before onCreate has run.
        if (soundPool != null) {
            soundPool.reset();
        }
    }

    private void showNotification() {
        Log2.debug(TAG, "startForeground");
        // Nothing is shown unless the pool reports itself active, so a request to show the
        // notification while stopped has no effect.
        if (!soundPool.isActive()) {
            Log2.debug(TAG, "Sound pool not active skipping foreground setup");
            return;
        }
        final Intent settingsIntent = new Intent(this, MainActivity.class);
        // Tapping the notification opens MainActivity; FLAG_UPDATE_CURRENT reuses a matching
        // existing pending intent and updates its extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, settingsIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = null;
        String contentText = "Currently Running on: " + state.toString();
        // Lollipop and later also get a large icon and a gray accent colour.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            notification = new Notification.Builder(this)
                    .setContentTitle("Box Fan Playing")
                    .setSmallIcon(notificationIcon())
                    .setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.ic_launcher))
                    .setOngoing(true)
                    .setOnlyAlertOnce(true)
                    .setColor(Color.GRAY)
                    .setContentText(contentText)
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(pendingIntent)
                    .build();
        } else {
            notification = new Notification.Builder(this)
                    .setContentTitle("Box Fan Playing")
                    .setSmallIcon(notificationIcon())
                    .setOngoing(true)
                    .setOnlyAlertOnce(true)
                    .setContentText(contentText)
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(pendingIntent)
                    .build();
        }
        if (notification != null) {
            // Both flags are OR-ed into those the builder set rather than replacing them.
            notification.flags |= Notification.FLAG_FOREGROUND_SERVICE;
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            // A fixed id means each call replaces the same notification instead of adding another.
            startForeground(1337, notification);
        }
    }

    private int notificationIcon() {
        // Lollipop and later use the silhouette icon, the same split as the builder branches in
        // showNotification.
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP ? R.drawable.ic_actionbar_silhouette : R.drawable.ic_actionbar;
    }

    @Override
    public boolean stopService(Intent i) {
        // Runs only when stopService is called on this service as a Context; playback stops before
        // the request goes on to the system.
        Log2.debug(TAG, "stopService");
        stopPlayback();
        return super.stopService(i);
    }

    @Override
    public void onAudioFocusChange(int focusState) {
        // Only permanent focus loss stops playback and the service; transient loss and ducking are
        // ignored.
        if (focusState == AudioManager.AUDIOFOCUS_LOSS) {
            // Playback stops first, so the pool is reset and the notification removed before the
            // service is asked to end.
            stopPlayback();
            stopSelf();
        }
    }
}
