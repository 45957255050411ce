/*
 * One timed word of a lyric: its text, its start and end times, and a score. The score takes part
 * in equality and hashing but has no getter.
 */
package com.norlalix.aum.models;

import java.util.Objects;

public final class LyricsWord {
    private String word;

    private double start;

    private double end;

    private double score;

		public final double getEnd() {
			return this.end;
		}

		public final double getStart() {
			return this.start;
		}

		public final String getWord() {
			return this.word;
		}

		@Override
		public final boolean equals(Object obj) {
			if (this != obj) {
				if (!(obj instanceof LyricsWord)) {
					return false;
				}
				LyricsWord lyricsWord = (LyricsWord) obj;
				// Doubles go through Double.compare, so NaN equals NaN and 0.0 differs from -0.0,
				// consistent with Double.hashCode.
				if (!Objects.equals(this.word, lyricsWord.word)
						|| Double.compare(this.start, lyricsWord.start) != 0
						|| Double.compare(this.end, lyricsWord.end) != 0
						|| Double.compare(this.score, lyricsWord.score) != 0) {
					return false;
				}
			}
			return true;
		}

		@Override
		public final int hashCode() {
			// Combines word, start, end and score in that order with multiplier 31, and a null
			// word throws NullPointerException.
			return Double.hashCode(this.score) + (Double.hashCode(this.end) + (Double.hashCode(this.start) + this.word.hashCode() * 31) * 31) * 31;
		}

		@Override
		public final String toString() {
			return "LyricsWord(word=" + this.word + ", start=" + this.start + ", end=" + this.end + ", score=" + this.score + ")";
		}

}
