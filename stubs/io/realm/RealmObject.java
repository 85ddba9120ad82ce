// Stand-in for Realm's RealmObject: a base class for models kept by the in-memory Realm stand-in.
package io.realm;

public abstract class RealmObject implements RealmModel {
}
