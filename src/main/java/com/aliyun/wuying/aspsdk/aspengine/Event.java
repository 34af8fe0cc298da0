/*
 * Carries one engine event as a plain serializable value: a type, optional decode and render
 * performance snapshots, and a decode average frame rate. The fields are public and mutable, and
 * the getters only read them back.
 */
package com.aliyun.wuying.aspsdk.aspengine;

import java.io.Serializable;

/**
 * Event update callback object.
 */
public final class Event implements Serializable {

    public EventType type;
    public VDecodePerfInfo decodePerfInfo;
    public VRenderPerfInfo renderPerfInfo;
    /**
     * Stays 0 under the no-argument and three-argument constructors, since only the four-argument
     * one assigns it.
     */
    public int decodeAvgFPS = 0;

    /**
     * Both performance objects start as null here.
     */
    public Event() {
        type = EventType.UNKNOWN;
    }

    public Event(
            EventType type,
            VDecodePerfInfo decodePerfInfo,
            VRenderPerfInfo renderPerfInfo,
        int decodeAvgFPS) {
        this.type = type;
        this.decodePerfInfo = decodePerfInfo;
        this.renderPerfInfo = renderPerfInfo;
        this.decodeAvgFPS = decodeAvgFPS;
    }

    /**
     * Leaves decodeAvgFPS at its default of 0.
     */
    public Event(
            EventType type,
            VDecodePerfInfo decodePerfInfo,
            VRenderPerfInfo renderPerfInfo) {
        this.type = type;
        this.decodePerfInfo = decodePerfInfo;
        this.renderPerfInfo = renderPerfInfo;
    }

    public VDecodePerfInfo getDecodePerfInfo() {
        return decodePerfInfo;
    }

    public VRenderPerfInfo getRenderPerfInfo() {
        return renderPerfInfo;
    }

    public EventType getType() {
        return type;
    }

    /**
     * Leaves out decodeAvgFPS, so two events differing only in that field print the same.
     */
    @Override
    public String toString() {
        return "Event{" +
                "type=" + type +
                ",decodePerfInfo=" + decodePerfInfo +
                ",renderPerfInfo=" + renderPerfInfo +
                "}";
    }
}
