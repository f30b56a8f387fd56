/*
 * Concrete provider that supplies the URI matcher for the shared base. It builds one database
 * group with two open helpers and a migration, bound to one URI group that combines message, Kf
 * and registrar handlers.
 */
package com.quarinex.kidim.db;

import app.chat.db.ChatDbOpenHelper;
import app.chat.db.ImMessageHandler;

import db.helper.DbGroup;
import db.helper.DbUriMatcher;
import db.helper.UriGroup;

import app.chat.db2.ImDbMigration;
import app.chat.db2.ImUriRegistrar;
import chat.db.KfDbHelper;
import chat.db.KfUriConfig;

public class KWDefaultContentProvider extends IMContentProvider {
    public static final String DATABASE_NAME = "quarinex_im";

    @Override
    public DbUriMatcher createConfig() {
        // -1 is the same code the base provider treats as no match after calling match(uri).
        return new DbUriMatcher(-1) {
            @Override
            public UriGroup[] createGroups() {
                // All URI handlers below share this one database group, named quarinex_im.
                DbGroup dbGroup = new DbGroup(DATABASE_NAME,
                        16,
                        true,
                        new ChatDbOpenHelper(),
                        new KfDbHelper(),
                        new ImDbMigration());
                return new UriGroup[]{new UriGroup(dbGroup,
                        new ImMessageHandler(),
                        new KfUriConfig(),
                        new ImUriRegistrar())};
            }
        };
    }

}
