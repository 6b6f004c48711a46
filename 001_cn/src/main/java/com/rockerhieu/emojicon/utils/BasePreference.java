/*
 * Maps the fields of a subclass onto a private SharedPreferences file whose name is derived from
 * the subclass's simple name, so subclasses can declare fields and read or write them by name. The
 * constructor opens the file, and init fills each field that has a matching public getter from
 * stored values. get returns a field's value and loads it from the file while it is still null.
 * set commits the new value to the file first and updates the field only if the commit succeeds.
 * The getSp and setSp methods read and write raw keys directly, and put stores any object as Gson
 * JSON under a key.
 */
package com.rockerhieu.emojicon.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class BasePreference implements Serializable {

    protected Context context;
    private String mFileName;
    private SharedPreferences sp;

    protected BasePreference(Context ctx) {
        this.context = ctx;
        // getFileName has to work here, before subclass fields are initialised; it depends only on
        // the class name.
        sp = ctx.getSharedPreferences(getFileName(), Context.MODE_PRIVATE);
        // init runs inside this constructor, before any subclass field initialisers. A subclass
        // field declared with an initial value would therefore overwrite what init loaded.
        init();
    }

    private void init() {
        final Class<? extends BasePreference> clazz = getClass();
        // getDeclaredFields returns only fields declared on the runtime class, not inherited ones,
        // and it includes static fields.
        Field[] fields = clazz.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            fields[i].setAccessible(true);
            final String fieldName = fields[i].getName();
            try {
                Method[] methods = clazz.getMethods();
                Method met;
                for (int j = 0; j < methods.length; j++) {
                    met = methods[j];
                    String methodName = met.getName();
                    // Any public method whose name contains "get" anywhere is tried. Its first
                    // three characters are dropped and the rest is normalised, then compared with
                    // the normalised field name, ignoring case.
                    if (methodName.indexOf("get") == -1) {
                        continue;
                    }
                    methodName = NameUtils.normalizeName(methodName.substring(3));
                    if (methodName.equalsIgnoreCase(NameUtils.normalizeName(fieldName))) {
                        //get method exist
                        String type = fields[i].getType().getName();
                        if (type.equals(String.class.getName())) {
                            fields[i].set(this, getSpString(fieldName));
                        } else if (type.equals(Integer.class.getName()) || type.equals("int")) {
                            fields[i].set(this, getSpInt(fieldName));
                        } else if (type.equals(Long.class.getName()) || type.equals("long")) {
                            fields[i].set(this, getSpLong(fieldName));
                        } else if (type.equals(Boolean.class.getName()) || type.equals("boolean")) {
                            fields[i].set(this, getSpBoolean(fieldName));
                        }
                        // The search stops at the first matching getter. Fields of types other
                        // than String, int, long and boolean are left untouched.
                        break;
                    }

                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }


    public Object get(String fieldName) {
        if (fieldName == null) {
            return null;
        }

        final Class<? extends BasePreference> clazz = getClass();
        Field[] fields = clazz.getDeclaredFields();

        Object result = null;
        Field field;
        int i = 0;
        for (; i < fields.length; i++) {
            field = fields[i];
            field.setAccessible(true);
            final String name = field.getName();
            if (!fieldName.equalsIgnoreCase(name)) {
                continue;
            }
            try {
                // For primitive fields, field.get returns a boxed value that is never null. So
                // only object-typed fields that are still null fall through to load from the file.
                result = field.get(this);
                if (null != result) {
                    return result;
                }
                String type = field.getType().getName();
                if (type.equals(String.class.getName())) {
                    result = getSpString(name);
                    field.set(this, result);
                } else if (type.equals(Integer.class.getName()) || type.equals("int")) {
                    result = getSpInt(name);
                    field.set(this, result);
                } else if (type.equals(Long.class.getName()) || type.equals("long")) {
                    result = getSpLong(name);
                    field.set(this, result);
                } else if (type.equals(Boolean.class.getName()) || type.equals("boolean")) {
                    result = getSpBoolean(name);
                    field.set(this, result);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            // Only the first field whose name matches, ignoring case, is used. An unknown name or
            // an unsupported type returns null.
            break;
        }

        return result;
    }

    public boolean getBoolean(String fieldName) {
        Object o = this.get(fieldName);
        // Expects a Boolean field; a missing field or a null value gives false.
        return null == o ? false : ((Boolean)o);
    }

    public String getFileName() {
        // Computed once and cached, from the simple class name passed through
        // NameUtils.toFileName.
        if (mFileName == null) {
            String fileName = this.getClass().getSimpleName();
            fileName = NameUtils.toFileName(fileName);
            mFileName = fileName;
        }
        return mFileName;
    }

    public int getInt(String fieldName) {
        Object o = this.get(fieldName);
        // Returns -1 when no field matches. Note that getSpInt defaults to 0 for a missing key.
        return null == o ? -1 : (Integer)o;
    }

    public long getLong(String fieldName) {
        Object o = this.get(fieldName);
        return null == o ? -1 : (Long)o;
    }

    /**
     * The getSp methods read raw keys and return false, 0, 0L or null when the key is absent.
     */
    public boolean getSpBoolean(String pKey) {
        boolean value = false;
        value = sp.getBoolean(pKey, false);
        return value;
    }

    public int getSpInt(String pKey) {
        int value = 0;
        value = sp.getInt(pKey, 0);
        return value;
    }

    public long getSpLong(String pKey) {
        long value = 0L;
        value = sp.getLong(pKey, 0L);
        return value;
    }

    public String getSpString(String pKey) {
        String value = null;
        value = sp.getString(pKey, null);
        return value;
    }

    public String getString(String fieldName) {
        Object o = this.get(fieldName);
        return null == o ? null : (String)o;
    }


    /**
     * Serialises value with Gson and stores the JSON text under key. If serialisation throws, the
     * error is printed and nothing is written. The method is synchronized on this instance.
     */
    public synchronized void put(String key, Object value) {
        try {
            Gson gs = new Gson();
            String json = gs.toJson(value);
            setSpString(key, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void set(String fieldName, Object value) {
        if (fieldName == null) {
            return;
        }

        Field[] fields = getClass().getDeclaredFields();
        Field field;
        boolean argBoo;
        Object argObj;
        for (int i = 0; i < fields.length; i++) {
            field = fields[i];
            field.setAccessible(true);
            if (!fieldName.equalsIgnoreCase(field.getName())) {
                continue;
            }
            try {
                String type = field.getType().getName();
                if (type.equals(String.class.getName())) {
                    // The key written is the field's declared name, not fieldName as passed. For
                    // example, set("USERNAME", "a") on a field userName commits under "userName".
                    argObj = value == null ? null : (String)value;
                    if (setSpString(field.getName(), (String)argObj)) {
                        field.set(this, argObj);
                    }
                } else if (type.equals(Integer.class.getName()) || type.equals("int")) {
                    // A null value stores 0 here, false for booleans and null for strings. A value
                    // of another type throws a ClassCastException, which is not caught here.
                    argObj = value == null ? 0 : (Integer)value;
                    // The field changes only when commit returns true, so it never holds a value
                    // the file failed to save.
                    if (setSpInt(field.getName(), (Integer)argObj)) {
                        field.set(this, argObj);
                    }
                } else if (type.equals(Long.class.getName()) || type.equals("long")) {
                    argObj = value == null ? 0 : (Long)value;
                    if (setSpLong(field.getName(), (Long)argObj)) {
                        field.set(this, argObj);
                    }
                } else if (type.equals(Boolean.class.getName()) || type.equals("boolean")) {
                    argBoo = false;
                    argObj = value == null ? argBoo : (Boolean)value;
                    if (setSpBoolean(field.getName(), (Boolean)argObj)) {
                        field.set(this, argObj);
                    }
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            break;
        }
    }

    public boolean setSpBoolean(String pKey, boolean value) {
        // commit writes on the calling thread and reports success, which set relies on.
        boolean result = sp.edit().putBoolean(pKey, value).commit();
        return result;
    }

    public boolean setSpInt(String pKey, int value) {
        boolean result = sp.edit().putInt(pKey, value).commit();
        return result;
    }

    public boolean setSpLong(String pKey, long value) {
        boolean result = sp.edit().putLong(pKey, value).commit();
        return result;
    }

    public boolean setSpString(String pKey, String value) {
        boolean result = sp.edit().putString(pKey, value).commit();
        return result;
    }
}
