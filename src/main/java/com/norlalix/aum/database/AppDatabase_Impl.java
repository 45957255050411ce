/*
 * Implements the database by giving each of the six DAO getters its own DatabaseLazy, built over a
 * DaoFactory that holds this instance and a distinct byte tag. The other overrides hand the base
 * class its setup pieces: no auto-migrations or migration specs, an open delegate bound to this
 * database, an invalidation tracker over six table names, and a type-converter map keyed by each
 * DAO class.
 */
package com.norlalix.aum.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import unnamed.AttachmentDao;
import unnamed.Classes;
import unnamed.DaoFactory;
import unnamed.DatabaseLazy;
import unnamed.EmptyList;
import unnamed.FolderDao;
import unnamed.InvalidationTracker;
import unnamed.KClassRef;
import unnamed.MarkDao;
import unnamed.MusicDao;
import unnamed.MusicDatabaseDelegate;
import unnamed.MusicDatabaseDelegateImpl;
import unnamed.TagDao;
import unnamed.TrackDao;

public final class AppDatabase_Impl extends AppDatabase {
    public final DatabaseLazy attachmentDaoLazy;
    public final DatabaseLazy trackDaoLazy;
    public final DatabaseLazy tagDaoLazy;
    public final DatabaseLazy musicDaoLazy;
    public final DatabaseLazy markDaoLazy;
    public final DatabaseLazy folderDaoLazy;

    public AppDatabase_Impl() {
        // Tags run 0 to 5 in the order attachment, track, tag, music, mark, folder, which is not
        // the getter order in the parent class. The tag is the only argument that differs between
        // the six factories, so each tag must stay paired with its field.
        DaoFactory attachmentFactory = new DaoFactory(this, (byte) 0);
        this.attachmentDaoLazy = new DatabaseLazy(attachmentFactory);
        DaoFactory trackFactory = new DaoFactory(this, (byte) 1);
        this.trackDaoLazy = new DatabaseLazy(trackFactory);
        DaoFactory tagFactory = new DaoFactory(this, (byte) 2);
        this.tagDaoLazy = new DatabaseLazy(tagFactory);
        DaoFactory musicFactory = new DaoFactory(this, (byte) 3);
        this.musicDaoLazy = new DatabaseLazy(musicFactory);
        DaoFactory markFactory = new DaoFactory(this, (byte) 4);
        this.markDaoLazy = new DatabaseLazy(markFactory);
        DaoFactory folderFactory = new DaoFactory(this, (byte) 5);
        this.folderDaoLazy = new DatabaseLazy(folderFactory);
    }

    @Override
    public final List createAutoMigrations(LinkedHashMap map) {
        return new ArrayList();
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Both maps are empty, so the tracker gets only the six table names passed after them.
        LinkedHashMap map = new LinkedHashMap();
        LinkedHashMap map1 = new LinkedHashMap();
        return new InvalidationTracker(this, map, map1, "music", "mark", "track", "attachment", "folder", "tag");
    }

    @Override
    public final MusicDatabaseDelegate createOpenDelegate() {
        return new MusicDatabaseDelegateImpl(this);
    }

    @Override
    public final Set requiredAutoMigrationSpecs() {
        return new LinkedHashSet();
    }

    @Override
    public final LinkedHashMap typeConverters() {
        // Every DAO class maps to the same shared EmptyList instance, so no DAO gets a type
        // converter. LinkedHashMap keeps the insertion order.
        LinkedHashMap map = new LinkedHashMap();
        KClassRef key = Classes.kotlinClass(AttachmentDao.class);
        EmptyList emptyList = EmptyList.INSTANCE;
        map.put(key, emptyList);
        map.put(Classes.kotlinClass(TrackDao.class), emptyList);
        map.put(Classes.kotlinClass(TagDao.class), emptyList);
        map.put(Classes.kotlinClass(MusicDao.class), emptyList);
        map.put(Classes.kotlinClass(MarkDao.class), emptyList);
        map.put(Classes.kotlinClass(FolderDao.class), emptyList);
        return map;
    }

    @Override
    public final MusicDao musicDao() {
        // getValue returns an untyped value, so this cast throws ClassCastException if the lazy
        // holder yields another type. The same holds for the five getters below.
        return (MusicDao) this.musicDaoLazy.getValue();
    }

    @Override
    public final MarkDao markDao() {
        return (MarkDao) this.markDaoLazy.getValue();
    }

    @Override
    public final TrackDao trackDao() {
        return (TrackDao) this.trackDaoLazy.getValue();
    }

    @Override
    public final AttachmentDao attachmentDao() {
        return (AttachmentDao) this.attachmentDaoLazy.getValue();
    }

    @Override
    public final FolderDao folderDao() {
        return (FolderDao) this.folderDaoLazy.getValue();
    }

    @Override
    public final TagDao tagDao() {
        return (TagDao) this.tagDaoLazy.getValue();
    }
}
