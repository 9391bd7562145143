// Stand-in for the maker's framework (com.fxtx.framework): plays a local file with MediaPlayer; records MP3 files.
// The microphone is a plain stand-in: a recording is written as silent MP3 frames as long as the recording lasted.
package com.fxtx.framework.lamemp3;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Mp3Audio {
    /* MPEG-1 layer III, 128 kbit/s, 44.1 kHz, mono: 417 bytes and 1152 samples per frame */
    private static final int FRAME_BYTES = 417;
    private static final double FRAME_MS = 1152 * 1000.0 / 44100;
    private final AudioListener listener;
    private MediaPlayer player;
    private File recordFile;
    private long recordStart;

    public Mp3Audio(Context context, AudioListener listener) {
        this.listener = listener;
    }

    public boolean isPlayer() {
        return player != null;
    }

    public void startAudio(String path) {
        stopAudio();
        player = new MediaPlayer();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopAudio();
            }
        });
        try {
            player.setDataSource(path);
            player.prepare();
            player.start();
            listener.onPlayStart();
        } catch (Exception e) {
            player.release();
            player = null;
            listener.onError("无法播放：" + e.getMessage());
        }
    }

    public void stopAudio() {
        if (player != null) {
            player.release();
            player = null;
            listener.onPlayStop();
        }
    }

    public boolean isRecord() {
        return recordFile != null;
    }

    public void startRecord(File file) {
        recordFile = file;
        recordStart = SystemClock.elapsedRealtime();
        listener.onRecorderStart();
    }

    /** Writes the recording and returns its file (null when not recording). */
    public File stopRecord() {
        File file = recordFile;
        if (file == null) {
            return null;
        }
        recordFile = null;
        long ms = SystemClock.elapsedRealtime() - recordStart;
        byte[] frame = new byte[FRAME_BYTES];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) 0x90;
        frame[3] = (byte) 0xC4;
        try (FileOutputStream out = new FileOutputStream(file)) {
            for (int i = 0; i < Math.max(1, ms / FRAME_MS); i++) {
                out.write(frame);
            }
        } catch (IOException e) {
            listener.onError("录音保存失败：" + e.getMessage());
            return null;
        }
        listener.onDuration((int) (ms / 1000));
        listener.onRecorderStop();
        return file;
    }
}
