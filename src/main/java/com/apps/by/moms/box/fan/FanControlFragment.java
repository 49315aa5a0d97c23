/*
 * Connects to BoxFanAudioService through the IBoxFanPlayer interface and turns taps on four speed
 * radio buttons into service calls, saving the chosen speed in shared preferences under
 * "arg_current_running_speed". The binding starts in onResume and arrives later through
 * serviceConnection, which reads the service's level to check the matching button. On pause, the
 * service is asked to show its notification when the checked button isn't off, and the binding is
 * dropped only if the saved speed is Off. In landscape, two radio groups act as one set by
 * clearing each other.
 */
package com.apps.by.moms.box.fan;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.alvanex.Log2;
import com.apps.by.moms.box.fan.FanModes.FanSpeed;
import com.common.app.fragment.BaseFragment;
import com.common.app.fragment.listener.Resettable;

public class FanControlFragment extends BaseFragment implements Resettable {

    private final String prefTypeKey = "pref_type";

    private final String pageTagKey = "current_page_tag";
    private final String speedKey = "current_speed";
    private final int intervalMs = 1000;
    private RadioGroup topRadioGroup;
    private RadioGroup bottomRadioGroup;
    private RadioButton offButton;
    private RadioButton lowButton;
    private RadioButton mediumButton;
    private RadioButton highButton;
    /**
     * Opened in onViewCreated, and again in onResume if still null; the click handlers write the
     * running speed here as a FanSpeed value.
     */
    private SharedPreferences preferences;

    private View.OnClickListener powerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                fanService.stop();
            } catch (RemoteException e) {
                Log2.error(getTag(), "Couldn't reach service", e);
                Toast.makeText(getActivity(), "Couldn't Save Fan Type.",
                        Toast.LENGTH_LONG).show();
            }
            if (preferences != null) {
                preferences.edit().apply();
            }

            turnOffFan();
        }
    };
    /**
     * Null until onServiceConnected runs, and set back to null on disconnect or unbind;
     * isServiceConnected tests only this field.
     */
    private IBoxFanPlayer fanService;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            fanService = IBoxFanPlayer.Stub.asInterface(binder);
            if (fanService != null) {
                Log2.debug(getTag(), "Connecting to the service");
                try {
                    // The notification is hidden while this screen is showing and shown again from
                    // releaseServiceIfIdle.
                    fanService.hideNotification();
                    int level = fanService.getLevel();
                    // Levels 0 to 3 match the FanSpeed values, and any other level leaves every
                    // button as it is. toggle() only changes the checked state and does not run
                    // the OnClickListener, so no command is sent back and nothing is written to
                    // preferences.
                    switch (level) {
                        case 0:
                            offButton.toggle();
                            break;
                        case 1:
                            lowButton.toggle();
                            break;
                        case 2:
                            mediumButton.toggle();
                            break;
                        case 3:
                            highButton.toggle();
                            break;
                        default:
                            break;
                    }
                } catch (RemoteException e) {
                    Log2.error(getTag(), "Couldn't reach service", e);
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            if (isServiceConnected()) {
                try {
                    fanService.showNotification();
                } catch (RemoteException e) {
                    Log2.error(getTag(), "Couldn't reach service", e);
                }
            }

            // Cleared after the notification call, so later checks through isServiceConnected see
            // no connection.
            fanService = null;
        }
    };
    /**
     * True from bindService until unbindService, which keeps onResume from binding twice and
     * releaseServiceIfIdle from unbinding twice.
     */
    private boolean serviceBound = false;

    public FanControlFragment() {
        // Empty constructor required for fragment subclasses
    }

    public static FanControlFragment newInstance() {
        FanControlFragment fragment = new FanControlFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }



    /**
     * True whenever the proxy is non-null; it does not ask the remote side whether it is still
     * alive.
     */
    private boolean isServiceConnected() {
        boolean connected = true;
        if (fanService == null) {

            connected = false;
            Log2.debug(getLogTag(), "Service interface not connected");
        }
        return connected;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_main;
    }

    @Override
    public void onReset() {
        // The only reset that happens here is turning off the fan.
        turnOffFan();
    }

    /**
     * Stops playback and then saves Off, so a later releaseServiceIfIdle will unbind. If stop()
     * throws RemoteException, the preference write is skipped but the off button is still checked.
     */
    private void turnOffFan() {
        try {
            fanService.stop();
            preferences.edit().putInt("arg_current_running_speed", FanSpeed.Off.getValue()).apply();
        } catch (RemoteException e) {
            Log2.error(getTag(), "Couldn't reach service", e);
        }

        // topRadioGroup stays null until setupOrientation finds it.
        if (topRadioGroup != null) {
            topRadioGroup.check(R.id.btn_off);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (view != null) {
            // The preferences must be set before any button can be tapped, because every click
            // handler writes to them without a null check.
            preferences = getActivity().getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);

            setupOrientation();
            setupButtons();
        }
    }

    private void setupOrientation() {
        // The resource flag locks the activity to portrait, which can recreate it and so rerun
        // this setup in the new orientation.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            Log2.debug(getLogTag(), "Switching to portrait mode");
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        if (getView() != null) {
            // In landscape the buttons are split across two groups, each cleared at the start.
            // Their listeners then keep at most one button checked across both groups.
            if (getResources().getConfiguration().orientation == Configuration
                    .ORIENTATION_LANDSCAPE) {
                topRadioGroup = (RadioGroup) findView(R.id.radio_group_top);
                if (topRadioGroup != null) {
                    topRadioGroup.clearCheck();
                    topRadioGroup
                            .setOnCheckedChangeListener(topCheckListener);
                }

                bottomRadioGroup = (RadioGroup) findView(R.id.radio_group_bottom);
                if (bottomRadioGroup != null) {
                    bottomRadioGroup.clearCheck();
                    bottomRadioGroup
                            .setOnCheckedChangeListener(bottomCheckListener);
                }
            } else if (getResources().getConfiguration().orientation == Configuration
                    .ORIENTATION_PORTRAIT) {
                // only the top radio group for portrait
                topRadioGroup = (RadioGroup) findView(R.id.radio_group_1);
            }
        }
    }

    /**
     * Setup the various buttons to trigger commands
     */
    private void setupButtons() {
        // Each handler does nothing unless the service proxy is set. The preference is written
        // only after the remote call returns, so a RemoteException leaves the old speed saved, but
        // the tracking event is still sent.
        offButton = (RadioButton) findView(R.id.btn_off);
        offButton.setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isServiceConnected()) {
                    try {
                        fanService.stop();
                        preferences.edit()
                                .putInt("arg_current_running_speed",
                                        FanSpeed.Off.getValue()).apply();
                    } catch (RemoteException e) {
                        Log2.error(getTag(), "Couldn't reach service", e);
                    }

                    // Reports the chosen speed, with the category and action taken from string
                    // resource ids.
                    com.miterix.lib.tracking.TrackerManager.create()
                            .sendEvent(getActivity(),
                                    R.string.fan_settings,
                                    R.string.off);
                }
            }
        });

        // Same pattern as the off button, using playLow and saving Low (1).
        lowButton = (RadioButton) findView(R.id.btn_low);
        lowButton.setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isServiceConnected()) {
                    try {
                        fanService.playLow();
                        preferences.edit()
                                .putInt("arg_current_running_speed",
                                        FanSpeed.Low.getValue()).apply();
                    } catch (RemoteException e) {
                        Log2.error(getTag(), "Couldn't reach service", e);
                    }

                    com.miterix.lib.tracking.TrackerManager.create()
                            .sendEvent(getActivity(),
                                    R.string.fan_settings,
                                    R.string.low);
                }
            }
        });

        // Same pattern, using playMedium and saving Medium (2).
        mediumButton = (RadioButton) findView(R.id.btn_med);
        mediumButton.setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isServiceConnected()) {
                    try {
                        fanService.playMedium();
                        preferences.edit()
                                .putInt("arg_current_running_speed",
                                        FanSpeed.Medium.getValue()).apply();
                    } catch (RemoteException e) {
                        Log2.error(getTag(), "Couldn't reach service", e);
                    }

                    com.miterix.lib.tracking.TrackerManager.create()
                            .sendEvent(getActivity(),
                                    R.string.fan_settings,
                                    R.string.medium);
                }
            }
        });

        // Same pattern, using playHigh and saving High (3).
        highButton = (RadioButton) findView(R.id.btn_hi);
        highButton.setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isServiceConnected()) {
                    try {
                        fanService.playHigh();
                        preferences.edit()
                                .putInt("arg_current_running_speed",
                                        FanSpeed.High.getValue()).apply();
                    } catch (RemoteException e) {
                        Log2.error(getTag(), "Couldn't reach service", e);
                    }

                    com.miterix.lib.tracking.TrackerManager.create()
                            .sendEvent(getActivity(),
                                    R.string.fan_settings,
                                    R.string.high);
                }
            }
        });
    }

    @Override
    public String getLogTag() {
        return FanControlFragment.class.getSimpleName();
    }

    @Override
    public void onResume() {
        super.onResume();

        // bindService delivers onServiceConnected later, so on the first resume the proxy is
        // usually still null and the button sync happens in serviceConnection instead.
        if (!serviceBound) {

            // Bind service so that we can talk to it
            getActivity().bindService(new Intent(getActivity()
                            .getApplicationContext(),
                            BoxFanAudioService.class), serviceConnection,
                    Context.BIND_AUTO_CREATE
            );

            serviceBound = true;
        }

        // Covers the case where onViewCreated ran without a view and left the preferences unset.
        if (preferences == null) {
            preferences = getActivity().getSharedPreferences(getString(R.string.preference_file_key),
                    Context.MODE_PRIVATE);
        }

        if (isServiceConnected()) {
            try {
                // make sure we're not in the status bar
                fanService.hideNotification();

                // set the current speed to match the last running
                FanSpeed speed = FanSpeed.values()[fanService
                        .getLevel()];

                // callOnClick runs the button's OnClickListener directly, so the same speed
                // command is sent again and the preference is rewritten. It does not change which
                // button is checked.
                switch (speed) {
                    case Off:
                        offButton.callOnClick();
                        break;
                    case Low:
                        lowButton.callOnClick();
                        break;
                    case Medium:
                        mediumButton.callOnClick();
                        break;
                    case High:
                        highButton.callOnClick();
                        break;
                    default:
                        break;
                }
            } catch (RemoteException e) {
                Log2.error(getTag(), "Couldn't reach service", e);
            }
        }
    }

    @Override
    public void onPause() {
        // The service is released before the superclass pause runs.
        releaseServiceIfIdle();
        super.onPause();
    }

    private void releaseServiceIfIdle() {
        if (isServiceConnected()) {
            if (topRadioGroup != null) {
                // In landscape, if the checked button sits in the bottom group, the top group
                // reports -1. Since -1 is not btn_off, the notification is shown.
                int running = topRadioGroup.getCheckedRadioButtonId();
                // if we're not off, then put it in the status bar
                if (running != R.id.btn_off) {
                    try {
                        fanService.showNotification();
                    } catch (RemoteException e) {
                        Log2.error(getTag(), "Couldn't reach service", e);
                    }
                }
            }
        }

        // unbind the service if the fan isn't running
        int currentSpeed = getActivity().getSharedPreferences
                (getString(R.string.preference_file_key),
                        Context.MODE_PRIVATE).getInt("arg_current_running_speed", FanSpeed.Off.getValue());

        if (currentSpeed == FanSpeed.Off.getValue()) {
            Log2.error(MainActivity.class.getName(),
                    "Stopping service!");
            // Unbinding does not trigger onServiceDisconnected, so the proxy is cleared here by
            // hand.
            if (serviceBound) {
                getActivity().unbindService(serviceConnection);
                serviceBound = false;
                fanService = null;
            }
        }
    }


    /**
     * clearCheck reports a checkedId of -1, so skipping -1 stops a clear in this group from
     * clearing the other group.
     */
    private RadioGroup.OnCheckedChangeListener topCheckListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId != -1) {
                // When check topRadioGroup, clear options of bottomRadioGroup
                // and remove "bottomCheckListener" to prevent it from triggering
                bottomRadioGroup
                        .setOnCheckedChangeListener(null);
                bottomRadioGroup.clearCheck();
                bottomRadioGroup
                        .setOnCheckedChangeListener(bottomCheckListener);
            }
        }
    };

    private RadioGroup.OnCheckedChangeListener bottomCheckListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Example: with btn_low checked in the top group, checking btn_hi in the bottom group
            // clears the top group. The top group's listener is detached during the clear, so it
            // never sees the -1.
            if (checkedId != -1) {
                // When check bottomRadioGroup, clear options of topRadioGroup
                // and remove "topCheckListener" to prevent it from triggering
                topRadioGroup.setOnCheckedChangeListener(null);
                topRadioGroup.clearCheck();
                topRadioGroup.setOnCheckedChangeListener(topCheckListener);
            }
        }

    };

}
