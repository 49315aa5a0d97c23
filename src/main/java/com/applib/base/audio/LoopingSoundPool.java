/*
 * Loops one loaded sound at a time on the music stream, using a SoundPool. loadSounds maps each
 * raw resource id to its pool sound id. play stops the current stream and starts a looping one
 * only if audio focus is granted. reset stops the stream and gives focus back. streamId is the
 * state these calls share, and release frees the pool.
 */
package com.applib.base.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loops one raw sound resource at a time, holding audio focus while it plays.
 */
public class LoopingSoundPool {

    private final Context context;
    private final int priority;
    private final SoundPool soundPool;
    private final AudioManager audioManager;
    /**
     * Maps each raw resource id to the sound id SoundPool.load returned; loading the same resId
     * again keeps the later id.
     */
    private final HashMap<Integer, Integer> soundIds = new HashMap<Integer, Integer>();
    private AudioManager.OnAudioFocusChangeListener audioFocusListener;
    // The stream that plays now; 0 while nothing plays.
    private int streamId = 0;

    public LoopingSoundPool(Context context, int maxStreams, int priority) {
        this.context = context;
        this.priority = priority;
        soundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void loadSounds(ArrayList<Integer> resIds) {
        for (Integer resId : resIds) {
            soundIds.put(resId, soundPool.load(context, resId, priority));
        }
    }

    public void setAudioFocusListener(AudioManager.OnAudioFocusChangeListener listener) {
        audioFocusListener = listener;
    }

    /**
     * Stops what plays and loops the sound of resId, once audio focus is granted.
     */
    public void play(int resId) {
        stopStream();
        if (audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            // resId must already have been passed to loadSounds. A loop count of -1 repeats until
            // stopped, and the sound plays at full volume and normal rate. If play returns 0,
            // isActive stays false.
            streamId = soundPool.play(soundIds.get(resId), 1f, 1f, priority, -1, 1f);
        }
    }

    public boolean isActive() {
        return streamId != 0;
    }

    public void reset() {
        stopStream();
        audioManager.abandonAudioFocus(audioFocusListener);
    }

    public void release() {
        soundPool.release();
    }

    private void stopStream() {
        if (streamId != 0) {
            soundPool.stop(streamId);
            streamId = 0;
        }
    }
}
