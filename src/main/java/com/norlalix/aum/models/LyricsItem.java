/*
 * One timed lyric line: start, end and duration as doubles, its text, and a list of LyricsWord
 * entries. Only text and words have getters, and equality and hashing cover all five fields.
 */
package com.norlalix.aum.models;

import java.util.List;

import java.util.Objects;

public final class LyricsItem {
    private double end;

    private double start;

    private String text;

    private double duration;
    private List<LyricsWord> words;

		public final String getText() {
			return this.text;
		}

		public final List getWords() {
			return this.words;
		}

		@Override
		public final boolean equals(Object obj) {
			if (this != obj) {
				if (!(obj instanceof LyricsItem)) {
					return false;
				}
				LyricsItem lyricsItem = (LyricsItem) obj;
				// Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which
				// matches the Double.hashCode calls below.
				if (Double.compare(this.start, lyricsItem.start) != 0
						|| Double.compare(this.end, lyricsItem.end) != 0
						|| Double.compare(this.duration, lyricsItem.duration) != 0
						|| !Objects.equals(this.text, lyricsItem.text)
						|| !Objects.equals(this.words, lyricsItem.words)) {
					return false;
				}
			}
			return true;
		}

		@Override
		public final int hashCode() {
			int startHash = Double.hashCode(this.start) * 31;
			int endHash = (Double.hashCode(this.end) + startHash) * 31;
			int hash = ((Double.hashCode(this.duration) + endHash) * 31 + this.text.hashCode()) * 31;
			// Unlike equals, this calls text.hashCode and words.hashCode directly, so a null text
			// or a null words list throws NullPointerException here.
			return this.words.hashCode() + hash;
		}

		@Override
		public final String toString() {
			return "LyricsItem(start=" + this.start + ", end=" + this.end + ", duration=" + this.duration + ", text=" + this.text
					+ ", words=" + this.words + ")";
		}

}
