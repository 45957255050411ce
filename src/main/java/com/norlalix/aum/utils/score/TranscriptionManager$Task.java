/*
 * Immutable description of one transcription job for a music track: the owner account and guest
 * flag, a hash, midi and xml ids, the phase and an optional error. copy builds a changed task but
 * keeps the music id, track id and track name. equals and hashCode cover all ten fields.
 * matchesAccountAndGuest checks ownership.
 */
package com.norlalix.aum.utils.score;

import java.util.Objects;

/**
 * 转写任务
 */
public final class TranscriptionManager$Task {

    private final String musicId;

    private final String trackId;

    /**
     * 音轨名称
     */
    private final String trackName;

    private final int accountId;

    private final String hash;

    private final String midiId;

    private final String xmlId;

    private final String phase;

    /**
     * 转写错误
     */
    private final String error;

    private final boolean isGuest;

    /**
     * Stores the values without checks; hashCode dereferences every string field except error, so
     * only error may be null if the task is hashed.
     */
    public TranscriptionManager$Task(String musicId, String trackId, String trackName, int accountId, String hash, String midiId,
                String xmlId, String phase, String error, boolean isGuest) {
        this.musicId = musicId;
        this.trackId = trackId;
        this.trackName = trackName;
        this.accountId = accountId;
        this.hash = hash;
        this.midiId = midiId;
        this.xmlId = xmlId;
        this.phase = phase;
        this.error = error;
        this.isGuest = isGuest;
    }

    /**
     * 复制任务；mask 中置位的参数沿用原任务的值
     */
    public static TranscriptionManager$Task copy(TranscriptionManager$Task task, int accountId, String hash, String midiId,
                String xmlId, String phase, String error, boolean isGuest, int mask) {
        // The music id, track id and track name always come from the original task; only the
        // remaining seven fields can change.
        String musicId = task.musicId;
        String trackId = task.trackId;
        String trackName = task.trackName;
        // Each set mask bit keeps the old value: 0x8 account id, 0x10 hash, 0x20 midi id, 0x40 xml
        // id, 0x80 phase, 0x100 error, 0x200 guest flag. A clear bit takes the argument instead,
        // and bits 0x1 to 0x4 have no effect. For example, mask 0x180 keeps the phase and error
        // and replaces the rest.
        int newAccountId = (mask & 0x8) != 0 ? task.accountId : accountId;
        String newHash = (mask & 0x10) != 0 ? task.hash : hash;
        String newMidiId = (mask & 0x20) != 0 ? task.midiId : midiId;
        String newXmlId = (mask & 0x40) != 0 ? task.xmlId : xmlId;
        String newPhase = (mask & 0x80) != 0 ? task.phase : phase;
        String newError = (mask & 0x100) != 0 ? task.error : error;
        boolean newIsGuest = (mask & 0x200) != 0 ? task.isGuest : isGuest;
        return new TranscriptionManager$Task(musicId, trackId, trackName, newAccountId, newHash, newMidiId, newXmlId,
                newPhase, newError, newIsGuest);
    }

    /**
     * True only when both the account id and the guest flag match, so the same id used as a guest
     * and as a non-guest counts as two different owners.
     */
    public boolean matchesAccountAndGuest(int accountId, boolean isGuest) {
        return this.accountId == accountId && this.isGuest == isGuest;
    }


    public int getAccountId() {
        return accountId;
    }

    public String getError() {
        return error;
    }

    public String getHash() {
        return hash;
    }

    public String getMidiId() {
        return midiId;
    }

    public String getMusicId() {
        return musicId;
    }

    public String getPhase() {
        return phase;
    }

    public String getTrackId() {
        return trackId;
    }

    public String getTrackName() {
        return trackName;
    }

    public String getXmlId() {
        return xmlId;
    }

    public boolean isGuest() {
        return isGuest;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof also rejects null by returning false.
        if (!(o instanceof TranscriptionManager$Task)) {
            return false;
        }
        TranscriptionManager$Task task = (TranscriptionManager$Task) o;
        // Compares all ten fields, strings through Objects.equals, so two nulls count as equal.
        return Objects.equals(musicId, task.musicId)
                && Objects.equals(trackId, task.trackId)
                && Objects.equals(trackName, task.trackName)
                && accountId == task.accountId
                && Objects.equals(hash, task.hash)
                && Objects.equals(midiId, task.midiId)
                && Objects.equals(xmlId, task.xmlId)
                && Objects.equals(phase, task.phase)
                && Objects.equals(error, task.error)
                && isGuest == task.isGuest;
    }

    @Override
    public int hashCode() {
        // A 31-multiplier hash over the same fields in the same order as equals; any null string
        // other than error throws NullPointerException here.
        int result = musicId.hashCode();
        result = result * 31 + trackId.hashCode();
        result = result * 31 + trackName.hashCode();
        result = result * 31 + Integer.hashCode(accountId);
        result = result * 31 + hash.hashCode();
        result = result * 31 + midiId.hashCode();
        result = result * 31 + xmlId.hashCode();
        result = result * 31 + phase.hashCode();
        // Only error is null-checked, and it contributes 0 when absent.
        result = result * 31 + (error == null ? 0 : error.hashCode());
        return result * 31 + Boolean.hashCode(isGuest);
    }

    @Override
    public String toString() {
        // Renders every field, showing null ones as the text null.
        return "Task(musicId=" + musicId
                + ", trackId=" + trackId
                + ", trackName=" + trackName
                + ", accountId=" + accountId
                + ", hash=" + hash
                + ", midiId=" + midiId
                + ", xmlId=" + xmlId
                + ", phase=" + phase
                + ", error=" + error
                + ", isGuest=" + isGuest
                + ")";
    }
}
