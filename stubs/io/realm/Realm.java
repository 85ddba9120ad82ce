// Stand-in for Realm (the object database, whose native library can't load here): keeps the
// saved objects in memory, one store per configuration name, shared by every Realm instance of
// that configuration, so what is saved reads back until the process ends.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Realm {
    private static final Map<String, Map<Class<?>, List<RealmModel>>> sStores = new HashMap<>();
    private static RealmConfiguration sDefaultConfiguration;

    private final Map<Class<?>, List<RealmModel>> mStore;

    private Realm(Map<Class<?>, List<RealmModel>> store) {
        mStore = store;
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    /**
     * Nothing is read from files, so only the context's presence is checked.
     */
    public static void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        sDefaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (sDefaultConfiguration == null) {
            throw new IllegalStateException("Call Realm.setDefaultConfiguration() first.");
        }
        Map<Class<?>, List<RealmModel>> store = sStores.get(sDefaultConfiguration.getName());
        if (store == null) {
            store = new HashMap<>();
            sStores.put(sDefaultConfiguration.getName(), store);
        }
        return new Realm(store);
    }

    /**
     * Runs the transaction under the store's lock. If it throws, the store is put back as it was
     * and the exception passes on.
     */
    public void executeTransaction(Transaction transaction) {
        synchronized (mStore) {
            Map<Class<?>, List<RealmModel>> before = new HashMap<>();
            for (Map.Entry<Class<?>, List<RealmModel>> entry : mStore.entrySet()) {
                before.put(entry.getKey(), new ArrayList<>(entry.getValue()));
            }
            try {
                transaction.execute(this);
            } catch (RuntimeException e) {
                mStore.clear();
                mStore.putAll(before);
                throw e;
            }
        }
    }

    /**
     * Replaces the stored object whose @PrimaryKey field is equal (or the same object, for a
     * class without one), otherwise adds it.
     */
    public void insertOrUpdate(RealmModel object) {
        synchronized (mStore) {
            List<RealmModel> objects = objectsOf(object.getClass());
            Field key = primaryKeyOf(object.getClass());
            for (int i = 0; i < objects.size(); i++) {
                RealmModel stored = objects.get(i);
                if (stored == object || (key != null && Objects.equals(valueOf(key, stored), valueOf(key, object)))) {
                    objects.set(i, object);
                    return;
                }
            }
            objects.add(object);
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    <E extends RealmModel> List<E> snapshot(Class<E> clazz) {
        synchronized (mStore) {
            List<E> result = new ArrayList<>();
            for (RealmModel object : objectsOf(clazz)) {
                result.add(clazz.cast(object));
            }
            return result;
        }
    }

    void remove(Class<?> clazz, List<?> objects) {
        synchronized (mStore) {
            List<RealmModel> stored = objectsOf(clazz);
            for (Object object : objects) {
                for (int i = 0; i < stored.size(); i++) {
                    if (stored.get(i) == object) {
                        stored.remove(i);
                        break;
                    }
                }
            }
        }
    }

    private List<RealmModel> objectsOf(Class<?> clazz) {
        List<RealmModel> objects = mStore.get(clazz);
        if (objects == null) {
            objects = new ArrayList<>();
            mStore.put(clazz, objects);
        }
        return objects;
    }

    private static Field primaryKeyOf(Class<?> clazz) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        return null;
    }

    /**
     * The named field of the object, looked up in its class and superclasses.
     */
    static Object valueOf(String fieldName, Object object) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return valueOf(field, object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + fieldName + "' in "
                + object.getClass().getName());
    }

    private static Object valueOf(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
