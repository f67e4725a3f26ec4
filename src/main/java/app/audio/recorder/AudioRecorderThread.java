/*
 * Records microphone audio into a WAV file on its own thread, continuing from a sample count the
 * caller passes in. run opens a WavWriter on the path from RecordingPaths, sizes and starts an
 * AudioRecord, then reads short blocks until the thread is interrupted or a read returns nothing.
 * Each kept block is copied to the writer and added to totalSamples. The normal exit and both
 * catch blocks close the writer, release the recorder and call RecordingService.onRecordingEnded.
 * A RuntimeException is printed and swallowed, while any other Throwable is rethrown after that
 * cleanup.
 */
package app.audio.recorder;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Process;
import android.preference.PreferenceManager;
import android.util.Log;

import com.app.dashboardnew.service.RecordingService;

import app.audio.core.RecordingPaths;
import app.audio.core.WavWriter;

import java.util.Arrays;

public class AudioRecorderThread extends Thread
{
    public static final String TAG = AudioRecorderThread.class.getSimpleName();
    /**
     * Monitor held while readBlock is checked against bufferSize and reallocated, so the size test
     * and the allocation happen together in run.
     */
    public final Object lock = new Object();
    public Context context;
    /**
     * Frames written so far, starting from the offset given to the constructor; it becomes the
     * writer's sample offset and grows by each written block.
     */
    public long totalSamples;

    public int sampleRate;
    /**
     * Length in shorts of each read block; run re-reads it under lock on every loop pass, so a
     * changed value applies to the next read.
     */
    public int bufferSize;

    /**
     * Supplies the output file that run opens before touching the microphone.
     */
    public RecordingPaths recordingPaths;


    public AudioRecorderThread(Context context,
                               int audioChannelConfig,
                               int sampleRate,
                               long totalSamples,
                               int bufferSize,
                               int channels)
    {

        recordingPaths = new RecordingPaths(context);
        this.context = context;
        this.totalSamples = totalSamples;
        this.sampleRate = sampleRate;
        this.bufferSize = bufferSize;

    }

    @Override
    public void run()
    {
        // If the urgent-audio priority is not granted, the thread only logs this and records anyway.
        Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
        if (Process.getThreadPriority(Process.myTid()) != Process.THREAD_PRIORITY_URGENT_AUDIO)
        {
            Log.e(TAG, "Unable to set Thread Priority -19");
        }

        WavWriter audioWriter = null;
        AudioRecord audioRecord = null;
        short[] readBlock = null;

        try
        {
            // The writer is opened before the recorder, so a failure here leaves audioRecord null,
            // which is why the catch blocks test each object for null.
            audioWriter = new WavWriter(recordingPaths.getOutputFile());
            audioWriter.setSampleOffset(totalSamples);
            int minAudioBuffer = AudioRecord.getMinBufferSize(
                    sampleRate,
                    WavWriter.CHANNEL_CONFIG,
                    WavWriter.AUDIO_FORMAT);
            // getMinBufferSize reports unsupported parameters as zero or a negative value;
            // throwing here sends setup through the RuntimeException cleanup.
            if (minAudioBuffer <= 0)
            {
                throw new RuntimeException("Unable to initialize AudioRecord: Bad audio values");
            }

            String encoding = PreferenceManager.getDefaultSharedPreferences(context)
                    .getString("encoding", "");
            // One second of samples: sampleRate shorts for mono, twice that otherwise. The
            // requested buffer is the larger of this and the platform minimum.
            int sampleSize = sampleRate * (WavWriter.CHANNEL_CONFIG == AudioFormat.CHANNEL_IN_MONO ? 1 : 2);
            int audioBufferSize = Math.max(sampleSize, minAudioBuffer);
            // Only with the wav encoding preference, a size from 11000 to 11999 is raised to
            // 16000; e.g. mono at 11025 Hz with a smaller minimum gives max(11025, min) = 11025,
            // which becomes 16000. Any other encoding keeps the computed size.
            if (encoding.equals("wav") && audioBufferSize >= 11000 && audioBufferSize < 12000)
            {
                audioBufferSize = 16000;
            }
            audioRecord = new AudioRecord(
                    MediaRecorder.AudioSource.MIC,
                    sampleRate,
                    WavWriter.CHANNEL_CONFIG,
                    WavWriter.AUDIO_FORMAT,
                    audioBufferSize
            );
            // A constructed AudioRecord can still be uninitialized, so the state is checked before
            // startRecording is called.
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED)
            {
                throw new RuntimeException("Unable to initialize AudioRecord");
            }

            int sliceCount = 1;
            int sampleChunkCount = sampleRate * sliceCount * (WavWriter.CHANNEL_CONFIG == AudioFormat.CHANNEL_IN_MONO ? 1 : 2);

            int writtenSamplesCount = 0;
            long lastRecordedTs = System.currentTimeMillis();
            long currentRecordedTs;
            long elapsedTime;
            long expectedRecordedSamples;
            boolean started = false;
            audioRecord.startRecording();
            // The interrupt flag is checked only between reads, so a stop request takes effect
            // after the current read returns.
            while (!Thread.currentThread().isInterrupted())
            {
                // The buffer is reallocated only when the requested size changes
                synchronized (lock)
                {
                    if (readBlock == null || readBlock.length != bufferSize)
                    {
                        readBlock = new short[bufferSize];
                    }
                }

                int samplesRead = audioRecord.read(readBlock, 0, readBlock.length);
                // Zero or a negative error code from read ends the loop and falls through to the
                // normal cleanup after the try block.
                if (samplesRead <= 0)
                {
                    break;
                }

                currentRecordedTs = System.currentTimeMillis();
                elapsedTime = currentRecordedTs - lastRecordedTs;

                // Samples the elapsed wall-clock time should have produced, e.g. 44100 Hz over 20
                // ms gives 44100 * 20 / 1000 = 882.
                expectedRecordedSamples = sampleRate * elapsedTime / 1000;

                if (WavWriter.CHANNEL_CONFIG != AudioFormat.CHANNEL_IN_MONO)
                {
                    // For non-mono input read counts interleaved shorts; halving turns them into
                    // frames, so 2048 shorts become 1024 frames.
                    samplesRead /= 2;
                }

                // Until recording has started, a block that arrived faster than real time (882
                // expected but 1024 read) is dropped and the clock is restarted. The first block
                // that took at least its own duration is written, and every later block is kept
                // regardless of timing.
                if (!started && expectedRecordedSamples < samplesRead)
                {
                    lastRecordedTs = currentRecordedTs;
                    continue;
                }
                started = true;

                // Copies only the filled part, turning frames back into shorts, so a short read
                // never passes leftover data from earlier passes and the writer never holds the
                // reused buffer.
                audioWriter.write(Arrays.copyOf(readBlock, samplesRead * (WavWriter.CHANNEL_CONFIG == AudioFormat.CHANNEL_IN_MONO ? 1 : 2)));
                totalSamples += samplesRead;
                writtenSamplesCount += samplesRead;
                if (writtenSamplesCount > sampleChunkCount)
                {
                    writtenSamplesCount -= sampleChunkCount;
                }
                lastRecordedTs = currentRecordedTs;
            }

        } catch (RuntimeException e)
        {
            // Setup and read failures land here. Cleanup mirrors the normal exit, and the thread
            // returns without rethrowing.
            e.printStackTrace();
            if (audioWriter != null)
            {
                audioWriter.close();
            }
            if (audioRecord != null)
            {
                audioRecord.release();
                RecordingService.onRecordingEnded(context);
            } else
            {

                RecordingService.onRecordingEnded(context);
            }
            return;
        } catch (Throwable t)
        {
            // Any other Throwable, such as an Error, gets the same cleanup and is then rethrown so
            // it still ends the thread.
            if (audioWriter != null)
            {
                audioWriter.close();
            }
            if (audioRecord != null)
            {
                audioRecord.release();
            }
            RecordingService.onRecordingEnded(context);
            throw t;
        }

        // Reached after an interrupt or a failed read; both objects are non-null here because
        // setup succeeded.
        audioWriter.close();
        audioRecord.release();
        RecordingService.onRecordingEnded(context);

    }
}
