/*
 * Drives BoxFanAudioService through its IBoxFanPlayer binder. The tests cover the start command's
 * EXIT action and the service's reaction to audio focus loss. They also make a full round trip of
 * every call through the marshalling proxy and check that a parcel carrying another interface
 * token is rejected.
 */
package com.apps.by.moms.box.fan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BoxFanAudioServiceTest {

    private BoxFanAudioService service;
    private IBinder stub;

    @Before
    public void create() {
        // FanHost creates the service and also serves its binder to bindService. stub is the local
        // binder object returned by onBind.
        service = FanHost.serveService();
        stub = service.onBind(null);
    }

    @Test
    public void theExitActionStopsTheService() {
        // A plain start intent leaves the service running; only the EXIT action makes it stop
        // itself.
        service.onStartCommand(new Intent(), 0, 1);
        assertFalse(shadowOf(service).isStoppedBySelf());
        service.onStartCommand(new Intent("com.apps.by.moms.box.fan.EXIT"), 0, 2);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void onlyLosingAudioFocusForGoodStopsTheService() throws Exception {
        IBoxFanPlayer player = IBoxFanPlayer.Stub.asInterface(stub);
        player.playLow();
        AudioManager audio = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);
        // This is the listener the service passed with its last focus request; the test calls it
        // by hand, as the system would.
        AudioManager.OnAudioFocusChangeListener listener = shadowOf(audio).getLastAudioFocusRequest().listener;
        // A transient loss keeps the service alive; only the permanent AUDIOFOCUS_LOSS stops it.
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(shadowOf(service).isStoppedBySelf());
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertTrue(shadowOf(service).isStoppedBySelf());
        // A bound client keeps the service alive, so the sound itself must stop.
        assertEquals(0, player.getLevel());
        // After the permanent loss, showNotification no longer puts up a foreground notification.
        player.showNotification();
        assertNull(shadowOf(service).getLastForegroundNotification());
    }

    @Test
    public void everyCallCrossesTheProxy() throws Exception {
        // This Binder has no attached local interface, so asInterface returns the Proxy rather
        // than the Stub. Each call below is then written into a Parcel and handed to
        // stub.transact, which tests both sides of the binder code.
        Binder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return stub.transact(code, data, reply, flags);
            }
        };
        IBoxFanPlayer player = IBoxFanPlayer.Stub.asInterface(remote);
        assertFalse(player instanceof IBoxFanPlayer.Stub);

        player.playLow();
        assertEquals(1, player.getLevel());
        player.playMedium();
        assertEquals(2, player.getLevel());
        player.playHigh();
        assertEquals(3, player.getLevel());
        player.showNotification();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        player.hideNotification();
        assertNull(shadowOf(service).getLastForegroundNotification());
        player.stop();
        assertEquals(0, player.getLevel());
        // Besides the play calls, setLevel sets the level directly, and 0 reads back as 0 just as
        // after stop().
        player.setLevel(2);
        assertEquals(2, player.getLevel());
        player.setLevel(0);
        assertEquals(0, player.getLevel());
        player.setFanType(4);
        assertEquals(4, player.getFanType());
    }

    @Test
    public void anotherInterfaceTokenIsRefused() throws Exception {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("some.other.Interface");
        Parcel reply = Parcel.obtain();
        // The stub does not run the call; it writes a SecurityException into the reply, and
        // readException rethrows it.
        stub.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
        try {
            reply.readException();
            fail();
        } catch (SecurityException expected) {
        }
        // The refused call changed nothing, so the level is still 0.
        assertEquals(0, IBoxFanPlayer.Stub.asInterface(stub).getLevel());
    }
}
