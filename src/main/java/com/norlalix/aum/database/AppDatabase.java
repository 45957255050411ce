/*
 * Declares the database's six DAO accessors as abstract getters on top of AppDatabaseBase. A
 * subclass supplies each one, and callers reach all tables through them.
 */
package com.norlalix.aum.database;

import unnamed.AppDatabaseBase;
import unnamed.AttachmentDao;
import unnamed.FolderDao;
import unnamed.MarkDao;
import unnamed.MusicDao;
import unnamed.TagDao;
import unnamed.TrackDao;

public abstract class AppDatabase extends AppDatabaseBase {

    public abstract MusicDao musicDao();

    public abstract MarkDao markDao();

    public abstract TrackDao trackDao();

    public abstract AttachmentDao attachmentDao();

    public abstract FolderDao folderDao();

    public abstract TagDao tagDao();
}
