/*
 * Records the microphone in one of two modes, chosen by config.isUncompressed. The uncompressed
 * mode uses an AudioRecord and a reader thread that appends mono 16-bit PCM after a 44-byte WAV
 * header in a RandomAccessFile. The other mode uses a MediaRecorder that writes AAC in MPEG-4.
 * prepare builds whichever recorder the mode needs, start and stop act on whichever recorder is
 * non-null, and release frees both. The header is written with a zero length in prepare and
 * rewritten in stop with the byte count the reader collected.
 */
package com.pelmebex.xchat_android_library.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Records the microphone to a file: setOutputFile, prepare, start, stop, release. Uncompressed
 * recordings are mono 16-bit PCM WAV files whose header is completed on stop.
 */
public class ExtAudioRecorder {
    private static final String TAG = "ExtAudioRecorder";

    private final AudioRecordConfig config;
    private String outputFile;
    private AudioRecord audioRecord;
    private MediaRecorder mediaRecorder;
    private RandomAccessFile wavFile;
    private Thread readThread;
    /**
     * Volatile because the reader thread polls it while stop clears it from the calling thread.
     */
    private volatile boolean recording;
    private int bufferSize;
    /**
     * Incremented only by the reader thread, and read by stop after the join.
     */
    private int dataLength;

    public ExtAudioRecorder(AudioRecordConfig config) {
        this.config = config;
    }

    public void setOutputFile(String path) {
        this.outputFile = path;
    }

    /** Returns false, with the recorder released, when it can't be prepared. */
    public boolean prepare() {
        try {
            if (config.isUncompressed()) {
                // getMinBufferSize returns a negative error code for unsupported settings, and the
                // max keeps the size at 4096 bytes or more. For example, a minimum of 1280 gives
                // 4096 bytes, or 2048 16-bit samples per read.
                bufferSize = Math.max(AudioRecord.getMinBufferSize(config.getSampleRate(),
                        AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 4096);
                audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, config.getSampleRate(),
                        AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
                wavFile = new RandomAccessFile(outputFile, "rw");
                // Truncates any earlier recording at the same path before the header is written.
                wavFile.setLength(0);
                // A placeholder header with zero lengths, so the audio data starts at byte 44.
                writeWavHeader(0);
                dataLength = 0;
            } else {
                mediaRecorder = new MediaRecorder();
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                mediaRecorder.setOutputFile(outputFile);
                mediaRecorder.prepare();
            }
            return true;
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "prepare failed", e);
            release();
            return false;
        }
    }

    public void start() {
        if (audioRecord != null) {
            try {
                audioRecord.startRecording();
            } catch (RuntimeException e) {
                Log.e(TAG, "start failed", e);
                // Returns without starting the reader, so recording stays false.
                return;
            }
            recording = true;
            readThread = new Thread(this::readLoop, TAG);
            readThread.start();
        } else if (mediaRecorder != null) {
            try {
                mediaRecorder.start();
            } catch (RuntimeException e) {
                Log.e(TAG, "start failed", e);
            }
        }
    }

    private void readLoop() {
        byte[] buffer = new byte[bufferSize];
        while (recording) {
            int n = audioRecord.read(buffer, 0, buffer.length);
            // A positive count is appended, zero just reads again, and a negative error code ends
            // the loop.
            if (n > 0) {
                try {
                    wavFile.write(buffer, 0, n);
                    dataLength += n;
                } catch (IOException e) {
                    Log.e(TAG, "write failed", e);
                    recording = false;
                }
            } else if (n < 0) {
                recording = false;
            }
        }
    }

    public void stop() {
        if (audioRecord != null) {
            // The flag is cleared before audioRecord.stop, so the loop ends after the read in
            // progress returns.
            recording = false;
            try {
                audioRecord.stop();
            } catch (RuntimeException e) {
                Log.e(TAG, "stop failed", e);
            }
            if (readThread != null) {
                try {
                    // Waits at most one second for the reader, so stop cannot block forever.
                    readThread.join(1000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            try {
                // For example, one second at 16000 Hz gives 32000 data bytes, a RIFF size of 32036
                // and a data size of 32000.
                writeWavHeader(dataLength);
                wavFile.close();
            } catch (IOException e) {
                Log.e(TAG, "closing the file failed", e);
            }
        } else if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                Log.e(TAG, "stop failed", e);
            }
        }
    }

    public void release() {
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    /**
     * RandomAccessFile writes big-endian, so every number is byte-reversed into the little-endian
     * order WAV uses. The fields are format 1 (PCM), 1 channel, a byte rate of the sample rate
     * times 2, a block size of 2 and 16 bits per sample.
     */
    private void writeWavHeader(int pcmLength) throws IOException {
        int sampleRate = config.getSampleRate();
        int byteRate = sampleRate * 2;
        wavFile.seek(0);
        wavFile.writeBytes("RIFF");
        wavFile.writeInt(Integer.reverseBytes(36 + pcmLength));
        wavFile.writeBytes("WAVEfmt ");
        wavFile.writeInt(Integer.reverseBytes(16));
        wavFile.writeShort(Short.reverseBytes((short) 1));
        wavFile.writeShort(Short.reverseBytes((short) 1));
        wavFile.writeInt(Integer.reverseBytes(sampleRate));
        wavFile.writeInt(Integer.reverseBytes(byteRate));
        wavFile.writeShort(Short.reverseBytes((short) 2));
        wavFile.writeShort(Short.reverseBytes((short) 16));
        wavFile.writeBytes("data");
        wavFile.writeInt(Integer.reverseBytes(pcmLength));
        // Moves back to the end, so later PCM writes append after the data already written.
        wavFile.seek(wavFile.length());
    }
}
