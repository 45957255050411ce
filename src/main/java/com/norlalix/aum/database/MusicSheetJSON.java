/*
 * Immutable value holding a track name, a type and an asset id, each rejected when null at
 * construction. copyWithAssetId builds a new instance that keeps track and type and swaps only the
 * asset id. Equality, hashing and toString all cover the same three fields.
 */
package com.norlalix.aum.database;

import java.util.List;
import java.util.Objects;

public final class MusicSheetJSON {
    private final String track;
    private final String type;
    private final String assetId;

    public MusicSheetJSON(String track, String type, String assetId) {
			track.getClass();
			this.track = track;
			type.getClass();
			this.type = type;
			assetId.getClass();
			this.assetId = assetId;
    }

		/**
		 * The source object is left untouched, and a null assetId fails in the constructor with
		 * NullPointerException.
		 */
		public static MusicSheetJSON copyWithAssetId(MusicSheetJSON musicSheetJSON, String assetId) {
			String track = musicSheetJSON.track;
			String type = musicSheetJSON.type;
			track.getClass();
			type.getClass();
			return new MusicSheetJSON(track, type, assetId);
		}

		public final String getAssetId() {
			return this.assetId;
		}

		public final String getTrack() {
			return this.track;
		}

		public final String getType() {
			return this.type;
		}

		/**
		 * The match is exact and case-sensitive: "vocals" gives true, while "Vocals" or "drums"
		 * gives false.
		 */
		public final boolean isVocalTrack() {
			return List.of("vocals", "lead_vocals", "instrumental").contains(this.track);
		}

		@Override
		public final boolean equals(Object obj) {
			if (this != obj) {
				if (!(obj instanceof MusicSheetJSON)) {
					return false;
				}
				MusicSheetJSON musicSheetJSON = (MusicSheetJSON) obj;
				if (!Objects.equals(this.track, musicSheetJSON.track)
						|| !Objects.equals(this.type, musicSheetJSON.type)
						|| !Objects.equals(this.assetId, musicSheetJSON.assetId)) {
					return false;
				}
			}
			return true;
		}

		@Override
		public final int hashCode() {
			// Folds track, type and assetId with multiplier 31 in the same order equals checks
			// them, so equal objects hash equally.
			int hash = (this.track.hashCode() * 31 + this.type.hashCode()) * 31;
			return this.assetId.hashCode() + hash;
		}

		@Override
		public final String toString() {
			return "MusicSheetJSON(track=" + this.track + ", type=" + this.type + ", assetId=" + this.assetId + ")";
		}

}
