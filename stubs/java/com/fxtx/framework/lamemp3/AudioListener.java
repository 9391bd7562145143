// Stand-in for the maker's framework (com.fxtx.framework): hears what Mp3Audio plays and records.
package com.fxtx.framework.lamemp3;

public interface AudioListener {
    void paushAudio();

    void onRecorderStart();

    void onRecorderStop();

    void onPlayStart();

    void onPlayStop();

    void onError(String errString);

    /** Length of the finished recording in seconds. */
    void onDuration(int duration);
}
