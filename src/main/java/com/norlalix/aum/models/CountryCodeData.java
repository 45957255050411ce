/*
 * Read-only holder for a country entry's abbreviation, English name and text. The class itself
 * never assigns these fields, so each starts null.
 */
package com.norlalix.aum.models;

public final class CountryCodeData {
   
   private String abbr;
    
   private String english;
    
   private String text;

		public final String getAbbr() {
			return this.abbr;
		}

		public final String getEnglish() {
			return this.english;
		}

		public final String getText() {
			return this.text;
		}

}
