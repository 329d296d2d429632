/*
 * Holds one zone's changing capture status: a State value, a progress fraction kept between 0 and
 * 1, and who is capturing. tickForward and tickBackward each move progress by one step and report
 * when it reaches an end. Nothing here switches state; callers change it through setState.
 */
package org.brideRex.womplayzone.zone;

import java.util.UUID;

/**
 * Tracks the capture progress of a single zone.
 * Forward:  progress goes 0 → 1 in captureSeconds steps.
 * Backward: progress goes 1 → 0 in rollbackSeconds steps (0 = instant).
 */
public class ZoneCaptureState {

    public enum State { IDLE, CAPTURING, FROZEN, ROLLING_BACK }

    private State  state     = State.IDLE;
    private float  progress  = 0f;          // 0.0 .. 1.0
    private UUID   capturerUuid = null;
    private String capturerName = "";

    public ZoneCaptureState() {}

    /** Advances progress by one step. Returns true when 100% reached. */
    public boolean tickForward(long captureSeconds) {
        // Example: captureSeconds 120 adds 1/120 per call, so about 120 calls reach 1, though
        // float rounding may need one more. A zero argument divides to infinity and completes on
        // the first call.
        progress += 1.0f / captureSeconds;
        if (progress >= 1.0f) {
            progress = 1.0f;
            return true;
        }
        return false;
    }

    /** Moves progress back by one step. Returns true when 0% reached. */
    public boolean tickBackward(long rollbackSeconds) {
        if (rollbackSeconds <= 0) {
            // Instant — jump to 0
            progress = 0f;
            return true;
        }
        // Example: rollbackSeconds 60 removes 1/60 per call, so a full bar drains in about 60
        // calls.
        progress -= 1.0f / rollbackSeconds;
        if (progress <= 0f) {
            progress = 0f;
            return true;
        }
        return false;
    }

    public State  getState()        { return state; }
    public void   setState(State s) { this.state = s; }

    public float  getProgress()     { return progress; }
    /**
     * Clamps the value, so 1.5 stores 1 and -0.2 stores 0.
     */
    public void   setProgress(float p) { this.progress = Math.max(0f, Math.min(1f, p)); }

    public UUID   getCapturerUuid() { return capturerUuid; }
    public String getCapturerName() { return capturerName; }

    public void setCapturer(UUID uuid, String name) {
        this.capturerUuid = uuid;
        this.capturerName = name;
    }

    public void clearCapturer() {
        this.capturerUuid = null;
        // Resets the name to empty rather than null, so getCapturerName is not null after
        // clearing.
        this.capturerName = "";
    }

    public boolean isIdle()        { return state == State.IDLE; }
    public boolean isCapturing()   { return state == State.CAPTURING; }
    public boolean isFrozen()      { return state == State.FROZEN; }
    public boolean isRollingBack() { return state == State.ROLLING_BACK; }
}
