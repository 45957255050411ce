/*
 * Common base for stored records. A new instance gets a random dash-free UUID string as its id,
 * equal created and modified timestamps, and an empty ETag, while the sync, delete, update-time
 * and version fields start at zero. The rest is plain getters and setters, and the two String
 * setters reject null.
 */
package com.norlalix.aum.database;

import java.util.UUID;

import unnamed.StringSearch;

public class BaseModel {
    private String id;

    private long createdDate;

    private long modifiedDate;

    private int isSynced;

    private String ETag;

    private int isDeleted;

    private long updateTime;

    private long versionStamp;

    public BaseModel() {
        // Random UUID with the dashes removed
        this.id = StringSearch.replace(UUID.randomUUID().toString(), "-", "");
        // One clock read feeds both dates, so a fresh record has createdDate equal to
        // modifiedDate. A UUID string has 36 characters, so the id is 32 characters once its 4
        // dashes are gone.
        long now = System.currentTimeMillis();
        this.createdDate = now;
        this.modifiedDate = now;
        this.ETag = "";
    }

		public final long getCreatedDate() {
			return this.createdDate;
		}

		public final String getETag() {
			return this.ETag;
		}

		public final String getId() {
			return this.id;
		}

		public final long getModifiedDate() {
			return this.modifiedDate;
		}

		public final long getUpdateTime() {
			return this.updateTime;
		}

		public final long getVersionStamp() {
			return this.versionStamp;
		}

		public final int getIsDeleted() {
			return this.isDeleted;
		}

		public final int getIsSynced() {
			return this.isSynced;
		}

		public final void setCreatedDate(long createdDate) {
			this.createdDate = createdDate;
		}

		public final void setIsDeleted(int isDeleted) {
			this.isDeleted = isDeleted;
		}

		public final void setETag(String eTag) {
			// getClass throws NullPointerException on null, so these setters never store a null
			// ETag or id.
			eTag.getClass();
			this.ETag = eTag;
		}

		public final void setId(String id) {
			id.getClass();
			this.id = id;
		}

		/**
		 * Writes the same field as setIsDeleted, and setSyncedFlag likewise writes the same field
		 * as setIsSynced.
		 */
		public final void setIsDeletedValue(int isDeleted) {
			this.isDeleted = isDeleted;
		}

		public final void setIsSynced(int isSynced) {
			this.isSynced = isSynced;
		}

		public final void setModifiedDate(long modifiedDate) {
			this.modifiedDate = modifiedDate;
		}

		public final void setSyncedFlag(int isSynced) {
			this.isSynced = isSynced;
		}

		public final void setUpdateTime(long updateTime) {
			this.updateTime = updateTime;
		}

		public final void setVersionStamp(long versionStamp) {
			this.versionStamp = versionStamp;
		}

}
