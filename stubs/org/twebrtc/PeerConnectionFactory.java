// Stand-in for org.twebrtc, the native WebRTC build the TCR SDK files use, which no registry serves:
// only the members those files call. No media: see PeerConnection for what it does instead.
package org.twebrtc;

import android.content.Context;

import org.twebrtc.audio.JavaAudioDeviceModule;

/** Makes peer connections and local tracks; initialize() takes the field trials and the logger. */
public class PeerConnectionFactory {

    private static volatile String fieldTrials = "";

    public static class InitializationOptions {
        final Context context;
        final String fieldTrials;
        final Loggable loggable;
        final Logging.Severity loggableSeverity;
        final NativeLibraryLoader nativeLibraryLoader;

        private InitializationOptions(Builder b) {
            this.context = b.context;
            this.fieldTrials = b.fieldTrials;
            this.loggable = b.loggable;
            this.loggableSeverity = b.loggableSeverity;
            this.nativeLibraryLoader = b.nativeLibraryLoader;
        }

        public static Builder builder(Context context) {
            return new Builder(context);
        }

        public static class Builder {
            private final Context context;
            private String fieldTrials = "";
            private Loggable loggable;
            private Logging.Severity loggableSeverity = Logging.Severity.LS_WARNING;
            private NativeLibraryLoader nativeLibraryLoader;

            Builder(Context context) {
                this.context = context;
            }

            public Builder setFieldTrials(String fieldTrials) {
                this.fieldTrials = fieldTrials;
                return this;
            }

            public Builder setInjectableLogger(Loggable loggable, Logging.Severity severity) {
                this.loggable = loggable;
                this.loggableSeverity = severity;
                return this;
            }

            /** Kept only: the stand-in has no native library to load. */
            public Builder setNativeLibraryLoader(NativeLibraryLoader loader) {
                this.nativeLibraryLoader = loader;
                return this;
            }

            public InitializationOptions createInitializationOptions() {
                return new InitializationOptions(this);
            }
        }
    }

    /** Factory options; none is used by the stand-in. */
    public static class Options {
    }

    public static void initialize(InitializationOptions options) {
        fieldTrials = options.fieldTrials == null ? "" : options.fieldTrials;
        Logging.inject(options.loggable, options.loggableSeverity);
        Logging.log(Logging.Severity.LS_INFO, "PeerConnectionFactory", "initialize() fieldTrials=" + fieldTrials);
    }

    public static void initializeFieldTrials(String trials) {
        fieldTrials = trials == null ? "" : trials;
        Logging.log(Logging.Severity.LS_INFO, "PeerConnectionFactory", "fieldTrials=" + fieldTrials);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private JavaAudioDeviceModule audioDeviceModule;
        private DefaultVideoEncoderFactory encoderFactory;
        private VideoDecoderFactoryBase decoderFactory;

        private Builder() {
        }

        /**
         * Unlike the library, which hands these options to the native factory, this stub ignores
         * them.
         */
        public Builder setOptions(Options options) {
            return this;
        }

        public Builder setAudioDeviceModule(JavaAudioDeviceModule audioDeviceModule) {
            this.audioDeviceModule = audioDeviceModule;
            return this;
        }

        public Builder setVideoEncoderFactory(DefaultVideoEncoderFactory encoderFactory) {
            this.encoderFactory = encoderFactory;
            return this;
        }

        public Builder setVideoDecoderFactory(VideoDecoderFactoryBase decoderFactory) {
            this.decoderFactory = decoderFactory;
            return this;
        }

        public PeerConnectionFactory createPeerConnectionFactory() {
            return new PeerConnectionFactory(this);
        }
    }

    private final JavaAudioDeviceModule audioDeviceModule;
    private volatile boolean disposed;

    private PeerConnectionFactory(Builder builder) {
        this.audioDeviceModule = builder.audioDeviceModule != null ? builder.audioDeviceModule
                : JavaAudioDeviceModule.builder(null).createAudioDeviceModule();
    }

    public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration config, PeerConnection.Observer observer) {
        return disposed ? null : new PeerConnection(config, observer, audioDeviceModule);
    }

    /**
     * Unlike the library, which uses isScreencast when it adapts frames, this stub ignores the
     * flag.
     */
    public VideoSource createVideoSource(boolean isScreencast) {
        return new VideoSource();
    }

    /**
     * Unlike the library, which binds the new track to the given source, this stub ignores the
     * source, so the track is not linked to that source's capturer.
     */
    public VideoTrack createVideoTrack(String id, VideoSource source) {
        return new VideoTrack(id);
    }

    public AudioSource createAudioSource() {
        return new AudioSource();
    }

    /**
     * Unlike the library, which binds the new track to the given source, this stub ignores the
     * source.
     */
    public AudioTrack createAudioTrack(String id, AudioSource source) {
        return new AudioTrack(id);
    }

    public void dispose() {
        disposed = true;
    }
}
