/*
 * Holds a named mix preset with a volume and a pitch key for each of six parts: vocals, drums,
 * bass, piano, guitar and other. The main constructor fills the fields under a bit mask, and the
 * no-argument constructor sets every bit it reads. Volumes and the name can change afterwards, but
 * pitch keys have no setters.
 */
package com.norlalix.aum.models;

public final class TrackPreset {
    private String name;
    private int vocalsVolume;
    private int drumsVolume;
    private int bassVolume;
    private int pianoVolume;
    private int guitarVolume;
    private int otherVolume;
    private int vocalsPitchKey;
    private int drumsPitchKey;
    private int bassPitchKey;
    private int pianoPitchKey;
    private int guitarPitchKey;
    private int otherPitchKey;

    public TrackPreset(String name, int drumsVolume, int bassVolume, int pianoVolume, int guitarVolume, int defaults) {
        // Each set bit in defaults selects the default value for the matching field.
        this.name = (defaults & 1) != 0 ? "" : name;
        // There is no vocals or other argument, so with their bits clear these volumes become 10.
        // Example: defaults 0 with drums 50 gives the passed name, vocals 10, drums 50, other 10
        // and bassPitchKey 12.
        this.vocalsVolume = (defaults & 2) != 0 ? 100 : 10;
        this.drumsVolume = (defaults & 4) != 0 ? 100 : drumsVolume;
        this.bassVolume = (defaults & 8) != 0 ? 100 : bassVolume;
        this.pianoVolume = (defaults & 0x10) != 0 ? 100 : pianoVolume;
        this.guitarVolume = (defaults & 0x20) != 0 ? 100 : guitarVolume;
        this.otherVolume = (defaults & 0x40) != 0 ? 100 : 10;
        this.vocalsPitchKey = 0;
        this.drumsPitchKey = 0;
        // Bass pitch is 0 when bit 0x200 is set and 12 otherwise, and every other pitch key is 0
        // whatever the mask.
        this.bassPitchKey = (defaults & 0x200) != 0 ? 0 : 12;
        this.pianoPitchKey = 0;
        this.guitarPitchKey = 0;
        this.otherPitchKey = 0;
    }

    public TrackPreset() {
			// 8191 is 0x1FFF, which covers every bit the constructor reads. The result has an
			// empty name, all volumes at 100 and every pitch key at 0, so the null name is never
			// stored.
			this((String) null, 0, 0, 0, 0, 8191);

    }

		public final int getBassPitchKey() {
			return this.bassPitchKey;
		}

		public final int getBassVolume() {
			return this.bassVolume;
		}

		public final int getDrumsPitchKey() {
			return this.drumsPitchKey;
		}

		public final int getDrumsVolume() {
			return this.drumsVolume;
		}

		public final int getGuitarPitchKey() {
			return this.guitarPitchKey;
		}

		public final int getGuitarVolume() {
			return this.guitarVolume;
		}

		public final String getName() {
			return this.name;
		}

		public final int getOtherPitchKey() {
			return this.otherPitchKey;
		}

		public final int getOtherVolume() {
			return this.otherVolume;
		}

		public final int getPianoPitchKey() {
			return this.pianoPitchKey;
		}

		public final int getPianoVolume() {
			return this.pianoVolume;
		}

		public final int getVocalsPitchKey() {
			return this.vocalsPitchKey;
		}

		public final int getVocalsVolume() {
			return this.vocalsVolume;
		}

		public final void setBassVolume(int bassVolume) {
			this.bassVolume = bassVolume;
		}

		public final void setDrumsVolume(int drumsVolume) {
			this.drumsVolume = drumsVolume;
		}

		public final void setGuitarVolume(int guitarVolume) {
			this.guitarVolume = guitarVolume;
		}

		public final void setName(String name) {
			// A null name throws NullPointerException before the assignment.
			name.getClass();
			this.name = name;
		}

		public final void setOtherVolume(int otherVolume) {
			this.otherVolume = otherVolume;
		}

		public final void setPianoVolume(int pianoVolume) {
			this.pianoVolume = pianoVolume;
		}

		public final void setVocalsVolume(int vocalsVolume) {
			this.vocalsVolume = vocalsVolume;
		}

}
