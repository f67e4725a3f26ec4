/*
 * Tests RecordingService end to end with a fake microphone installed into ShadowAudioRecord. The
 * service's recorder thread reads blocks of samples and writes them as a WAV file in the recording
 * folder, which the tests then parse. The fake counts its reads in a shared AtomicInteger and
 * stops giving data after a set number of reads. One test ends recording by destroying the service
 * and the other by running out of data. Both check the 44-byte header against the file length,
 * check each sample against the fake's pattern, and check that the service stopped itself.
 */
package com.app.dashboardnew.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioRecord;

import app.audio.core.WavWriter;
import app.core.util.StorageUtils;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class RecordingServiceTest {

    final Application app = RuntimeEnvironment.getApplication();
    /**
     * The recorder thread increments it while the test thread polls it, so it must be atomic.
     */
    final AtomicInteger reads = new AtomicInteger();

    /**
     * A microphone: each read gives 1/fraction of the asked samples and takes as long as they last;
     * sample i of a block is i. After blocks reads it answers no data.
     */
    void microphone(final int blocks, final int fraction) {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                // Once the count passes blocks, every later read returns 0 samples.
                if (reads.incrementAndGet() > blocks) return 0;
                size /= fraction;
                try {
                    // Sleeps as long as size samples last at the writer's sample rate,
                    // size*1000/SAMPLE_RATE ms, plus 10 ms, so reads pace like a real device.
                    Thread.sleep(size * 1000L / WavWriter.SAMPLE_RATE + 10);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                // Sample i of each block holds i, so the n-th sample in the file should equal n
                // modulo the block length.
                for (int i = 0; i < size; i++) data[offset + i] = (short) i;
                return size;
            }
        });
    }

    static ByteBuffer onlyRecording(Application app) throws Exception {
        File[] files = StorageUtils.getRecordingDir(app).listFiles();
        // Exactly one file, named with the recording prefix, must exist; it is read little endian
        // because WAV stores its fields that way.
        assertEquals(1, files.length);
        assertTrue(files[0].getName().startsWith(StorageUtils.FILE_PREFIX));
        return ByteBuffer.wrap(Files.readAllBytes(files[0].toPath())).order(ByteOrder.LITTLE_ENDIAN);
    }

    /** Checks the header against the samples after it, and returns their count. */
    static int checkWav(ByteBuffer wav) {
        // The PCM WAV header takes 44 bytes and everything after it is sample data.
        int dataSize = wav.capacity() - 44;
        // The RIFF size at offset 4 counts the whole file minus its 8-byte id and size field.
        assertEquals(wav.capacity() - 8, wav.getInt(4));
        // Offsets 22, 24, 34 and 40 hold the channel count (mono), the sample rate, the bits per
        // sample and the data chunk size.
        assertEquals(1, wav.getShort(22));
        assertEquals(WavWriter.SAMPLE_RATE, wav.getInt(24));
        assertEquals(16, wav.getShort(34));
        assertEquals(dataSize, wav.getInt(40));
        // Each 16-bit sample takes two bytes, so 4096 data bytes would hold 2048 samples.
        return dataSize / 2;
    }

    @Test
    public void recordsUntilStopped() throws Exception {
        microphone(Integer.MAX_VALUE, 1);
        ServiceController<RecordingService> controller = Robolectric.buildService(RecordingService.class,
                new Intent(app, RecordingService.class)).create().startCommand(0, 1);
        RecordingService service = controller.get();
        while (reads.get() < 6) Thread.sleep(20);
        controller.destroy();
        // Waits up to five seconds for the thread to finish before the file is read.
        service.recorderThread.join(5000);

        ByteBuffer wav = onlyRecording(app);
        int samples = checkWav(wav);
        int block = service.recorderThread.bufferSize;
        assertTrue(samples >= block);
        // Every read in this test fills the whole buffer, so the sample count is a whole multiple
        // of the buffer size.
        assertEquals(0, samples % block);
        // The sample at byte 44 + 2*i must equal i mod block, so blocks were written whole and in
        // order.
        for (int i = 0; i < samples; i++) assertEquals(i % block, wav.getShort(44 + 2 * i));
        // The service stopped itself, so Robolectric recorded a stop of its own component.
        assertEquals(RecordingService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void aReadWithNoDataEndsTheRecording() throws Exception {
        // reads that give half a buffer each: only what was read is written
        microphone(4, 2);
        RecordingService service = Robolectric.buildService(RecordingService.class,
                new Intent(app, RecordingService.class)).create().startCommand(0, 1).get();
        // Nothing destroys the service here: the thread ends after the fifth read returns 0.
        service.recorderThread.join(5000);

        ByteBuffer wav = onlyRecording(app);
        int samples = checkWav(wav);
        // Each read filled half the buffer, so the pattern repeats every half buffer; a bufferSize
        // of 2048 gives runs of 1024.
        int part = service.recorderThread.bufferSize / 2;
        assertTrue(samples >= part);
        for (int i = 0; i < samples; i++) assertEquals(i % part, wav.getShort(44 + 2 * i));
        assertEquals(RecordingService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
