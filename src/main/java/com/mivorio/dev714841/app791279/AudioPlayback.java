/*
 * Lists the three playback states: playing, paused and stopped.
 */
package com.mivorio.dev714841.app791279;

public final class AudioPlayback {
    public enum PlaybackState {
        Playing,
        Paused,
        Stopped
    }
}
