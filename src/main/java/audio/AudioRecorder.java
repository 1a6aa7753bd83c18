package audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Environment;

import com.fenvolia.common.Util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class AudioRecorder {

    byte[] audioData;
    private AudioRecord recorder = null;
    private Thread recordingThread = null;
    private boolean recording = false;
    private int bufferSize = 0;

    private void recordLoop() {
        byte[] buffer = new byte[bufferSize];
        getTempFilePath();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        while (recording) {
            if (AudioRecord.ERROR_INVALID_OPERATION != recorder.read(buffer, 0, bufferSize)) {
                try {
                    baos.write(buffer);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            audioData = baos.toByteArray();
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private String getTempFilePath() {
        String filepath = Environment.getExternalStorageDirectory().getPath();
        File file = new File(filepath, "AudioRecorder");
        if (!file.exists()) {
            file.mkdirs();
        }
        File tempFile = new File(filepath, "record_temp.raw");
        if (tempFile.exists())
            tempFile.delete();
        return (file.getAbsolutePath() + "/" + "record_temp.raw");
    }

    public void startRecording2() {
        int sampleRateInHz = 8000;
        int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
        int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
        bufferSize = AudioRecord.getMinBufferSize(sampleRateInHz, AudioFormat.CHANNEL_IN_MONO, audioFormat);
        recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRateInHz, channelConfig, audioFormat, bufferSize);

        recorder.startRecording();

        recording = true;

        recordingThread = new Thread(this::recordLoop, "AudioRecorder Thread");
        recordingThread.start();
    }

    public byte[] stopRecording() {
        if (null != recorder) {
            recording = false;

            if (recorder.getState() == AudioRecord.STATE_INITIALIZED) {
                recorder.stop();
            }
            recorder.release();
            recorder = null;
            recordingThread = null;
        }
        return Util.convertRecording(audioData);
    }
}
