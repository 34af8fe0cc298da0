// Stand-in for org.twebrtc, the native WebRTC build the TCR SDK files use, which no registry serves:
// only the members those files call. No media: see PeerConnection for what it does instead.
package org.twebrtc;

import java.nio.ByteBuffer;

/**
 * A data channel of a PeerConnection: opens when the connection's link to the remote peer is up
 * and carries each message sent on it to the remote peer under its label.
 */
public class DataChannel {
    public static class Init {
        public boolean ordered = true;
    }

    public static class Buffer {
        public final ByteBuffer data;
        public final boolean binary;

        public Buffer(ByteBuffer data, boolean binary) {
            this.data = data;
            this.binary = binary;
        }
    }

    public interface Observer {
        void onBufferedAmountChange(long previousAmount);

        void onStateChange();

        void onMessage(Buffer buffer);
    }

    public enum State {
        CONNECTING,
        OPEN,
        CLOSING,
        CLOSED
    }

    private final String label;
    private final PeerConnection peerConnection;
    volatile State state = State.CONNECTING;
    private volatile Observer observer;

    DataChannel(String label, PeerConnection peerConnection) {
        this.label = label;
        this.peerConnection = peerConnection;
    }

    public String label() {
        return label;
    }

    public void registerObserver(Observer observer) {
        this.observer = observer;
    }

    public State state() {
        return state;
    }

    /** Sends the buffer's remaining bytes; false when the channel is not open or the link failed. */
    public boolean send(Buffer buffer) {
        if (state != State.OPEN) {
            return false;
        }
        ByteBuffer data = buffer.data.duplicate();
        byte[] bytes = new byte[data.remaining()];
        data.get(bytes);
        return peerConnection.sendData(label, bytes, buffer.binary);
    }

    public void close() {
        if (state == State.CLOSED) {
            return;
        }
        peerConnection.closeData(label);
        changeState(State.CLOSED);
    }

    void changeState(State newState) {
        state = newState;
        Observer o = observer;
        if (o != null) {
            o.onStateChange();
        }
    }

    void receive(byte[] bytes, boolean binary) {
        Observer o = observer;
        if (o != null && state == State.OPEN) {
            o.onMessage(new Buffer(ByteBuffer.wrap(bytes), binary));
        }
    }
}
