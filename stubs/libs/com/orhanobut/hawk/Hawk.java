// Stand-in for Hawk (com.orhanobut.hawk), written from its callers: a persistent key-value
// store in SharedPreferences. Serializable values are kept as Base64 of their Java
// serialisation, any other value as Gson JSON with its class name, so the same objects come back
// after a restart.
package com.orhanobut.hawk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;

public final class Hawk {
    private static final Gson GSON = new Gson();
    private static SharedPreferences prefs;

    private Hawk() {
    }

    public static Builder init(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;

        Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public void build() {
            prefs = context.getSharedPreferences("Hawk2", Context.MODE_PRIVATE);
        }
    }

    /** A null value deletes the key. */
    public static <T> boolean put(String key, T value) {
        if (value == null) return delete(key);
        String text;
        try {
            // Hawk passes every value through Gson and encrypts the text by default; here
            // Serializable values are Java-serialised instead, and nothing is encrypted.
            if (value instanceof Serializable) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                ObjectOutputStream out = new ObjectOutputStream(bytes);
                out.writeObject(value);
                out.close();
                text = "S" + Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
            } else {
                text = "G" + value.getClass().getName() + "\n" + GSON.toJson(value);
            }
        } catch (IOException e) {
            return false;
        }
        return prefs.edit().putString(key, text).commit();
    }

    /** The stored value, or null when there is none or it can no longer be read. */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key) {
        String text = prefs.getString(key, null);
        if (text == null) return null;
        final ClassLoader loader = Hawk.class.getClassLoader();
        try {
            if (text.startsWith("G")) {
                int nl = text.indexOf('\n');
                return (T) GSON.fromJson(text.substring(nl + 1), Class.forName(text.substring(1, nl), true, loader));
            }
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text.substring(1), Base64.NO_WRAP))) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    try {
                        return Class.forName(desc.getName(), false, loader);
                    } catch (ClassNotFoundException e) {
                        return super.resolveClass(desc);
                    }
                }
            };
            try {
                return (T) in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean contains(String key) {
        return prefs.contains(key);
    }

    public static boolean delete(String key) {
        return prefs.edit().remove(key).commit();
    }

    public static boolean deleteAll() {
        return prefs.edit().clear().commit();
    }
}
