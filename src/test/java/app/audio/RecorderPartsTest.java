/*
 * Checks the WAV writer and the recorder thread by the bytes they leave on disk. Each test writes
 * into the app's files and reads the result back through read. It then checks header fields at
 * their fixed offsets. The recorder tests call run() directly, so the recording ends on the test
 * thread before the file and the stopped RecordingService are inspected.
 */
package app.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.AudioFormat;

import com.app.dashboardnew.service.RecordingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import app.audio.core.WavWriter;
import app.audio.recorder.AudioRecorderThread;
import app.core.util.StorageUtils;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class RecorderPartsTest {

    final Application app = RuntimeEnvironment.getApplication();

    /**
     * WAV header fields and 16-bit samples are little-endian, so the buffer takes that order
     * before getInt and getShort read at absolute offsets.
     */
    static ByteBuffer read(File file) throws Exception {
        return ByteBuffer.wrap(Files.readAllBytes(file.toPath())).order(ByteOrder.LITTLE_ENDIAN);
    }

    @Test
    public void wavHeaderCountsTheSamplesAlreadyThereAndTheNewOnes() throws Exception {
        File file = new File(app.getFilesDir(), "a.wav");
        WavWriter writer = new WavWriter(file);
        writer.write(new short[]{1, -2});
        writer.close();

        writer = new WavWriter(file);
        // The reopened writer is told that two samples already exist. The 50-byte file below shows
        // the new sample lands after them and the header sizes cover all three.
        writer.setSampleOffset(2);
        writer.write(new short[]{0x1234});
        writer.close();

        ByteBuffer wav = read(file);
        // 44 header bytes plus three 2-byte samples gives 44 + 6 = 50, and the RIFF size at offset
        // 4 is 50 - 8 = 42.
        assertEquals(50, wav.capacity());
        assertEquals("RIFF", new String(wav.array(), 0, 4, "US-ASCII"));
        assertEquals(42, wav.getInt(4));
        assertEquals("WAVEfmt ", new String(wav.array(), 8, 8, "US-ASCII"));
        assertEquals(16, wav.getInt(16));
        assertEquals(1, wav.getShort(20));
        // For mono 16-bit data the byte rate is the sample rate times 2 and the block align is 2.
        assertEquals(WavWriter.SAMPLE_RATE * 2, wav.getInt(28));
        assertEquals(2, wav.getShort(32));
        assertEquals("data", new String(wav.array(), 36, 4, "US-ASCII"));
        assertEquals(6, wav.getInt(40));
        assertEquals(1, wav.getShort(44));
        assertEquals(-2, wav.getShort(46));
        // 0x1234 is stored low byte first, so 0x34 comes before 0x12.
        assertEquals(0x34, wav.get(48));
        assertEquals(0x12, wav.get(49));
    }

    @Test
    public void badAudioValuesEndTheRecording() throws Exception {
        // This passes 1 where the next test passes WavWriter.SAMPLE_RATE; the file keeps only its
        // 44-byte header and RecordingService is stopped.
        new AudioRecorderThread(app, AudioFormat.CHANNEL_IN_MONO, 1, 0, 1024, 1).run();
        // files[0] relies on the recording being the only file in the directory.
        File[] files = StorageUtils.getRecordingDir(app).listFiles();
        assertEquals(44, read(files[0]).capacity());
        assertEquals(RecordingService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void anErrorWhileRecordingClosesTheFileAndIsRethrown() throws Exception {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                // Every read throws, so the first read inside run() fails with this Error, which
                // the test expects back unchanged.
                throw new OutOfMemoryError("no buffer");
            }
        });
        try {
            new AudioRecorderThread(app, AudioFormat.CHANNEL_IN_MONO, WavWriter.SAMPLE_RATE, 0, 1024, 1).run();
            fail();
        } catch (OutOfMemoryError expected) {
            assertEquals("no buffer", expected.getMessage());
        }
        File[] files = StorageUtils.getRecordingDir(app).listFiles();
        // A data size of 0 at offset 40 shows the header was still written when the file was
        // closed, though no sample was read.
        assertEquals(0, read(files[0]).getInt(40));
        assertTrue(shadowOf(app).getNextStoppedService() != null);
    }
}
