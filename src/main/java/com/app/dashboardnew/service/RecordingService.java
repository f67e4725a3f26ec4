package com.app.dashboardnew.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioRecord;
import android.os.IBinder;

import app.audio.core.WavWriter;
import app.audio.recorder.AudioRecorderThread;

/**
 * Records the microphone while it runs: started, it starts one AudioRecorderThread; stopped, it
 * interrupts it.
 */
public class RecordingService extends Service {

    public AudioRecorderThread recorderThread;

    /**
     * Called by the recorder thread however the recording ends.
     */
    public static void onRecordingEnded(Context context) {
        context.stopService(new Intent(context, RecordingService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (recorderThread == null) {
            // read blocks of half the minimum buffer: the minimum is in bytes, a sample takes two
            int bufferSize = AudioRecord.getMinBufferSize(WavWriter.SAMPLE_RATE, WavWriter.CHANNEL_CONFIG, WavWriter.AUDIO_FORMAT) / 2;
            recorderThread = new AudioRecorderThread(this, WavWriter.CHANNEL_CONFIG, WavWriter.SAMPLE_RATE, 0, bufferSize, 1);
            recorderThread.start();
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (recorderThread != null) recorderThread.interrupt();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
