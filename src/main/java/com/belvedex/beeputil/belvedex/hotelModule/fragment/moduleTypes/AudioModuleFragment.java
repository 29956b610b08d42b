/*
 * Plays an audio track from the module's URL, with play, pause, skip-forward and rewind buttons
 * and a seek bar that follows the position. setup creates the MediaPlayer on a worker thread and
 * hands it back through a Handler message; the Handler configures the player and runs setupAudio,
 * which binds the views and buttons. play starts a loop through durationHandler that refreshes the
 * seek bar and the remaining-time text every 100 ms. The loop stops rescheduling once the player
 * is not playing. timeElapsed and finalTime are shared by that loop, forward and rewind, and
 * onPause releases the player only when the activity is finishing.
 */
package com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belvedex.beeputil.belvedex.hotelModule.fragment.ModuleFragment;
import com.belvedex.beeputil.belvedex.hotelModule.util.BelveDexMenuObject;
import com.yalantis.contextmenu.lib.MenuObject;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import mx.com.elvatra.aviv.R;

public class AudioModuleFragment extends ModuleFragment {

    private final String TAG = "AudioModuleFragment";
    private ProgressBar commonProgressBar;

    /**
     * Both values are in milliseconds. finalTime is set once from getDuration in setupAudio.
     * timeElapsed is written by play, by the refresh loop, and by forward and rewind.
     */
    private double timeElapsed = 0, finalTime = 0;
    /**
     * Skip steps in milliseconds, so each forward or rewind press moves two seconds.
     */
    private int forwardTime = 2000, backwardTime = 2000;
    /**
     * Created when the field is initialised, so its runnables run on the looper of the thread that
     * constructed the fragment.
     */
    private Handler durationHandler = new Handler();
    private SeekBar seekbar;
    private MediaPlayer mediaPlayer;
    public TextView duration;

    private Runnable updateSeekBarTime = new Runnable() {
        // Reschedules itself only while the player is playing, so a pause ends the loop and the
        // next play starts it again.
        public void run() {
            //get current position
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                timeElapsed = mediaPlayer.getCurrentPosition();
                //set seekbar progress
                seekbar.setProgress((int) timeElapsed);
                //set time remaing
                double timeRemaining = finalTime - timeElapsed;
                // Minutes are the whole minutes of the remaining time, and seconds are what is
                // left over. For example, finalTime 185000 and timeElapsed 60000 leave 125000 ms,
                // which gives 2 minutes and 125 - 120 = 5 seconds, shown as "2 min, 5 sec".
                duration.setText(String.format("%d min, %d sec",
                        TimeUnit.MILLISECONDS.toMinutes((long) timeRemaining),
                        TimeUnit.MILLISECONDS.toSeconds((long) timeRemaining) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) timeRemaining))));

                //repeat yourself that again in 100 miliseconds
                durationHandler.postDelayed(this, 100);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance, with its player and timing fields, across configuration
        // changes of the activity instead of creating a new one.
        setRetainInstance(true);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_module_audio, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setup uses this progress bar, so it has to run after onViewCreated has set it.
        commonProgressBar = (ProgressBar) view.findViewById(R.id.common_progress_bar);
    }

    @Override
    protected void setup() {
        if (!getActivity().isDestroyed()) {
            // A null or empty URL never reaches the player; the else branch shows a toast and
            // closes the activity.
            if (module.getAudio().getUrl() != null && !module.getAudio().getUrl().isEmpty()) {
                commonProgressBar.setVisibility(View.VISIBLE);
                // MULTIPLY tints the spinner's indeterminate drawable with the hotel's place
                // color.
                commonProgressBar.getIndeterminateDrawable().setColorFilter(module.getHotel().getPlaceColor(),
                        android.graphics.PorterDuff.Mode.MULTIPLY);

                // The player is created off the main thread; the handler continues on the main thread
                final MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        setupAudio();
                    }
                };
                final MediaPlayer.OnErrorListener onErrorListener = new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        // Both codes are printed with no separator, so what=1 and extra=-1004 log
                        // as "Error(1-1004)".
                        Log.e(TAG, String.format("Error(%s%s)", what, extra));
                        Toast.makeText(getActivity(), "Formato de audio inválido. Intente más tarde", Toast.LENGTH_LONG).show();
                        getActivity().finish();
                        // Returning false tells MediaPlayer that the error was not handled here.
                        return false;
                    }
                };
                // Created inside setup, so handleMessage runs on the looper of the thread that
                // called setup, not on the worker thread that builds the player.
                final Handler onPreparedHandle = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // mediaPlayer is null here when MediaPlayer.create failed, and that case
                        // ends the activity with the same message as the error listener.
                        if (mediaPlayer != null) {
                            mediaPlayer.setOnErrorListener(onErrorListener);
                            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            // MediaPlayer.create returns an already prepared player, so the
                            // prepared listener is called directly rather than registered and
                            // waited for.
                            onPreparedListener.onPrepared(mediaPlayer);
                        } else {
                            Toast.makeText(getActivity(), "Formato de audio inválido. Intente más tarde", Toast.LENGTH_LONG).show();
                            getActivity().finish();
                        }
                    }

                };
                Thread thr = new Thread() {
                    @Override
                    public void run() {
                        // MediaPlayer.create loads and prepares the source synchronously, which is
                        // why it runs on this thread.
                        mediaPlayer = MediaPlayer.create(getActivity(), Uri.parse(module.getAudio().getUrl()));
                        // The message carries no data; handleMessage reads the player from the
                        // mediaPlayer field.
                        onPreparedHandle.sendMessage(onPreparedHandle.obtainMessage());
                    }
                };
                thr.start();
            } else {
                Toast.makeText(getActivity(), R.string.error_loading_audio, Toast.LENGTH_LONG).show();
                getActivity().finish();
            }
        }
    }

    private void setupAudio() {
        // Hidden first, so the spinner goes away on both the success path and the failure path.
        commonProgressBar.setVisibility(View.GONE);
        // The activity may be gone or detached by the time the handler message arrives.
        if (getActivity() != null && !getActivity().isDestroyed()) {
            if (mediaPlayer != null) {
                finalTime = mediaPlayer.getDuration();
                duration = (TextView) getView().findViewById(R.id.songDuration);
                seekbar = (SeekBar) getView().findViewById(R.id.seekBar);
                // The seek bar range is in milliseconds, the same unit getCurrentPosition returns,
                // so the loop can pass the position straight to setProgress.
                seekbar.setMax((int) finalTime);
                seekbar.setClickable(false);

                // The buttons get their listeners only here, so play, pause, forward and rewind
                // are reached after mediaPlayer and seekbar are set.
                ImageButton playButton = (ImageButton) getView().findViewById(R.id.media_play);
                playButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        play(view);
                    }
                });
                ImageButton pauseButton = (ImageButton) getView().findViewById(R.id.media_pause);
                pauseButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pause(view);
                    }
                });
                ImageButton forwardButton = (ImageButton) getView().findViewById(R.id.media_ff);
                forwardButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        forward(view);
                    }
                });
                ImageButton rewindButton = (ImageButton) getView().findViewById(R.id.media_rew);
                rewindButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        rewind(view);
                    }
                });

                seekbar.setProgressDrawable(new ColorDrawable(module.getHotel().getPlaceColor()));
                seekbar.setMinimumHeight(2);

                duration.setTextColor(module.getHotel().getPlaceColor());
            } else {
                Toast.makeText(getActivity(), "Formato de audio inválido. Intente más tarde", Toast.LENGTH_LONG).show();
                getActivity().finish();
            }
        }
    }

    // play audio
    public void play(View view) {
        mediaPlayer.start();
        // Syncs the bar at once, and the refresh loop takes over after 100 ms.
        timeElapsed = mediaPlayer.getCurrentPosition();
        seekbar.setProgress((int) timeElapsed);
        durationHandler.postDelayed(updateSeekBarTime, 100);
    }

    // pause audio
    public void pause(View view) {
        // Once the player is paused, the next tick of updateSeekBarTime sees it is not playing and
        // stops rescheduling.
        mediaPlayer.pause();
    }

    // go forward by forwardTime milliseconds
    public void forward(View view) {
        //check if we can go forward by forwardTime milliseconds before song ends
        if ((timeElapsed + forwardTime) <= finalTime) {
            // A step that would pass the end is ignored. For example, with timeElapsed 179000 and
            // finalTime 180000, 181000 exceeds the end and no seek happens.
            timeElapsed = timeElapsed + forwardTime;

            //seek to the exact position of the track
            mediaPlayer.seekTo((int) timeElapsed);
        }
    }

    // go backwards by backwardTime milliseconds
    public void rewind(View view) {
        //check if we can go back by backwardTime milliseconds after song starts
        if ((timeElapsed - backwardTime) > 0) {
            // The check is strict, so rewinding from 2000 gives 0, which fails the check and does
            // not seek, while rewinding from 2500 seeks to 500.
            timeElapsed = timeElapsed - backwardTime;

            //seek to the exact position of the track
            mediaPlayer.seekTo((int) timeElapsed);
        }
    }

    /**
     * Stops a playing player but does not release it or remove the refresh loop.
     */
    public void stopAudio() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        }
    }

    @Override
    public void onPause() {
        commonProgressBar.setVisibility(View.GONE);
        super.onPause();
        // Playback pauses on every pause. The player is released and the refresh loop removed only
        // when the activity is finishing.
        if (mediaPlayer != null && mediaPlayer.getAudioSessionId() != 0) {
            // Paused, not stopped, so that play after coming back to the app starts the player
            // again.
            if (mediaPlayer.isPlaying()) mediaPlayer.pause();
            if (getActivity().isFinishing()) {
                mediaPlayer.stop();
                mediaPlayer.release();
                // Removing the loop after release keeps updateSeekBarTime from calling into a
                // released player.
                durationHandler.removeCallbacks(updateSeekBarTime);
            }
        }
    }

    @Override
    public void onDestroy() {
        commonProgressBar.setVisibility(View.GONE);
        super.onDestroy();
    }

    @Override
    protected ArrayList<MenuObject> configureIndividualModuleOptions(ArrayList<MenuObject> menuObjects) {
        // OPTION_SHARE is the id that configureIndividualItemClick checks to call share.
        BelveDexMenuObject share = new BelveDexMenuObject(getString(R.string.options_share), OPTION_SHARE);
        share.setResource(R.drawable.options_share);

        menuObjects.add(share);
        return menuObjects;
    }

    @Override
    protected void configureIndividualItemClick(BelveDexMenuObject belveDexMenuObject) {
        switch (belveDexMenuObject.getId()) {
            case OPTION_SHARE:
                share();
                break;
            default:
                break;
        }
    }

    /*
         * Share module item with other apps
         */
    private void share() {
        // Sends the audio URL as plain text through a chooser, with a subject built from the
        // string resources.
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String contentToShare = module.getAudio().getUrl();

        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Audio " + getString(R.string.shared_from) + " " + getString(R.string.app_name));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, contentToShare);

        startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_via)));
    }
}
