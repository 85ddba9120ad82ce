// Stand-in for Realm's RealmResults: the objects a query found in the in-memory store, as a list.
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmModel> extends AbstractList<E> {
    private final Realm mRealm;
    private final Class<E> mClass;
    private final List<E> mObjects;

    RealmResults(Realm realm, Class<E> clazz, List<E> objects) {
        mRealm = realm;
        mClass = clazz;
        mObjects = objects;
    }

    @Override
    public E get(int index) {
        return mObjects.get(index);
    }

    @Override
    public int size() {
        return mObjects.size();
    }

    /**
     * Removes these objects from the store and empties the results. False when there were none.
     */
    public boolean deleteAllFromRealm() {
        if (mObjects.isEmpty()) {
            return false;
        }
        mRealm.remove(mClass, mObjects);
        mObjects.clear();
        return true;
    }
}
