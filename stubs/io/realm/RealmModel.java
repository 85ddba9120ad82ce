// Stand-in for Realm's RealmModel: marks the classes the in-memory Realm stand-in stores.
package io.realm;

public interface RealmModel {
}
