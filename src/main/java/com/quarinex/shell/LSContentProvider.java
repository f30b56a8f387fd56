/*
 * Sets up the databases behind the IM content provider. createConfig returns a matcher whose two
 * URI groups each pair a database group with the helper, handlers and URI registrar that serve it.
 */
package com.quarinex.shell;

import com.quarinex.kidim.db.IMContentProvider;

import app.chat.db.ChatDbOpenHelper;
import app.chat.db.ImMessageHandler;

import app.chat.db2.ImDbMigration;
import app.chat.db2.ImUriRegistrar;

import app.db2.DatabaseHelper;
import app.db2.UriRegistry;

import db.helper.DbGroup;
import db.helper.DbUriMatcher;
import db.helper.UriGroup;

public class LSContentProvider extends IMContentProvider {

    public static final String IM_DB_NAME = "lsgc_im";
    public static final String BBKF_DB_NAME = "lsgc_bbkf";

    @Override
    public DbUriMatcher createConfig() {
        return new DbUriMatcher(-1) {
            @Override
            public UriGroup[] createGroups() {
                // The IM database is built with ChatDbOpenHelper and given version 16 together
                // with ImDbMigration. The second database stays at version 1 and has no migration
                // object.
                DbGroup imClient = new DbGroup(IM_DB_NAME,
                        16, true,
                        new ChatDbOpenHelper(),
                        new ImDbMigration());
                DbGroup bbkf = new DbGroup(BBKF_DB_NAME,
                        1, true,
                        new DatabaseHelper());
                // Only the IM group is given a message handler; the second group pairs its
                // database with a UriRegistry alone.
                return new UriGroup[]{
                        new UriGroup(imClient, new ImMessageHandler(), new ImUriRegistrar()),
                        new UriGroup(bbkf, new UriRegistry())
                };
            }
        };
    }
}
