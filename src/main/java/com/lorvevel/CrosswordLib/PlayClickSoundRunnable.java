/*
 * Plays a short click sound at the current music volume. It creates a fresh player for each click
 * and releases it after 125 milliseconds.
 */
package com.lorvevel.CrosswordLib;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.lorvevel.Crosswords.R;

final class PlayClickSoundRunnable implements Runnable {
    public void run() {
        try {
            synchronized (this) {
                Game.clickSound = MediaPlayer.create(Game.appContext, R.raw.click_off);
                // The volume is the music stream's level divided by its maximum, applied to both
                // channels, so a level of 7 out of 15 gives about 0.47.
                Game.clickSound.setVolume(((AudioManager) Game.appContext.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC) / (float) ((AudioManager) Game.appContext.getSystemService(Context.AUDIO_SERVICE)).getStreamMaxVolume(AudioManager.STREAM_MUSIC), ((AudioManager) Game.appContext.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC) / (float) ((AudioManager) Game.appContext.getSystemService(Context.AUDIO_SERVICE)).getStreamMaxVolume(AudioManager.STREAM_MUSIC));
                Game.clickSound.start();
                // wait needs this object's monitor, which the synchronized block holds, and the
                // player is released as soon as the wait ends.
                wait(125L);
                Game.clickSound.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
