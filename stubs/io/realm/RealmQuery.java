// Stand-in for Realm's RealmQuery: filters the in-memory store by field values read by reflection.
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmModel> {
    private final Realm mRealm;
    private final Class<E> mClass;
    private final List<String> mFields = new ArrayList<>();
    private final List<String> mValues = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        mRealm = realm;
        mClass = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        mFields.add(fieldName);
        mValues.add(value);
        return this;
    }

    public RealmResults<E> findAll() {
        List<E> matches = new ArrayList<>();
        for (E object : mRealm.snapshot(mClass)) {
            boolean match = true;
            for (int i = 0; i < mFields.size() && match; i++) {
                match = Objects.equals(Realm.valueOf(mFields.get(i), object), mValues.get(i));
            }
            if (match) {
                matches.add(object);
            }
        }
        // Unlike Realm, whose results are live and follow later writes, this list is fixed when
        // findAll runs.
        return new RealmResults<>(mRealm, mClass, matches);
    }
}
