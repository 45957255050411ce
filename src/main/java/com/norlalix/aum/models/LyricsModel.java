/*
 * Groups a model name and a label with a list of LyricsItem lines. List equality compares item by
 * item through LyricsItem.equals, and only the list has a getter.
 */
package com.norlalix.aum.models;

import java.util.List;

import java.util.Objects;

public final class LyricsModel {
    private String model;
    private String label;
    private List<LyricsItem> data;

		public final List getData() {
			return this.data;
		}

		@Override
		public final boolean equals(Object obj) {
			if (this != obj) {
				if (!(obj instanceof LyricsModel)) {
					return false;
				}
				LyricsModel lyricsModel = (LyricsModel) obj;
				if (!Objects.equals(this.model, lyricsModel.model)
						|| !Objects.equals(this.label, lyricsModel.label)
						|| !Objects.equals(this.data, lyricsModel.data)) {
					return false;
				}
			}
			return true;
		}

		@Override
		public final int hashCode() {
			// Folds model, label, then data with multiplier 31. A null field throws
			// NullPointerException here, though equals accepts nulls.
			return this.data.hashCode() + (this.model.hashCode() * 31 + this.label.hashCode()) * 31;
		}

		@Override
		public final String toString() {
			StringBuilder builder = new StringBuilder("LyricsModel(model=").append(this.model).append(", label=").append(this.label).append(", data=");
			builder.append(this.data);
			builder.append(")");
			return builder.toString();
		}

}
