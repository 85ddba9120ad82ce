// Stand-in for Realm's RealmConfiguration: names the in-memory store that Realm instances share.
package io.realm;

public class RealmConfiguration {
    private final String mName;

    private RealmConfiguration(Builder builder) {
        mName = builder.mName;
    }

    String getName() {
        return mName;
    }

    public static class Builder {
        private String mName = "default.realm";

        public Builder name(String name) {
            mName = name;
            return this;
        }

        /**
         * The store lives in memory only and starts empty, so the version changes nothing.
         */
        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        /**
         * The store lives in memory only, so there is never older data to migrate.
         */
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        /**
         * Writes are allowed on any thread here.
         */
        public Builder allowWritesOnUiThread(boolean allow) {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
