/*
 * Settings that cannot change once built. build copies the builder's fields, so later changes to
 * the builder never reach a config already built.
 */
package com.pelmebex.xchat_android_library.record;

/**
 * How ExtAudioRecorder records: uncompressed 16-bit PCM into a WAV file, or compressed AAC
 * through MediaRecorder.
 */
public class AudioRecordConfig {
    private final boolean uncompressed;
    /**
     * Builder has no setter for this, so every config made here records at the builder's default
     * of 44100 Hz.
     */
    private final int sampleRate;

    private AudioRecordConfig(Builder builder) {
        this.uncompressed = builder.uncompressed;
        this.sampleRate = builder.sampleRate;
    }

    public boolean isUncompressed() {
        return uncompressed;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public static class Builder {
        /**
         * Defaults to false, which sends ExtAudioRecorder down the MediaRecorder path.
         */
        private boolean uncompressed;
        private int sampleRate = 44100;

        public Builder setUncompressed(boolean uncompressed) {
            this.uncompressed = uncompressed;
            return this;
        }

        public AudioRecordConfig build() {
            return new AudioRecordConfig(this);
        }
    }
}
