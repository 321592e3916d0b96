/*
 * Presents a PDFBox COSDictionary as a java.util.Map, keeping a HashMap of converted values beside
 * the dictionary it came from. fromJson copies each entry into the HashMap, turning strings,
 * integers, names, floats and booleans into Java values, and fails on any other type. Reads such
 * as get, containsKey, keySet, values, entrySet and toString use the HashMap, while size, equals
 * and hashCode use the dictionary. put, remove and clear change both stores, so the two stay in
 * step only when every write goes through this class.
 */
package json;

import com.tom_roush.pdfbox.cos.COSBoolean;
import com.tom_roush.pdfbox.cos.COSDictionary;
import com.tom_roush.pdfbox.cos.COSBase;
import com.tom_roush.pdfbox.cos.COSInteger;
import com.tom_roush.pdfbox.cos.COSName;
import com.tom_roush.pdfbox.cos.COSFloat;
import com.tom_roush.pdfbox.cos.COSString;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class JsonMap<K, V> implements Map<K, V> {

    public final COSDictionary json;

    public final Map<K, V> map;

    /**
     * Null input returns null rather than an empty map; a dictionary with an unsupported value
     * throws partway through, and no map is returned.
     */
    public static JsonMap<String, Object> fromJson(COSDictionary json) throws IOException {
        if (json == null) {
            return null;
        }

        final HashMap<String, Object> map = new HashMap<>();
        for (final COSName key : json.keySet()) {
            final Object value;
            // getDictionaryObject returns the resolved object rather than an indirect reference,
            // so the type checks below see the actual value.
            COSBase item = json.getDictionaryObject(key);
            if (item instanceof COSString) {
                value = ((COSString) item).getString();
            } else if (item instanceof COSInteger) {
                // The long is narrowed to int, so values outside the int range wrap; for example,
                // 4294967297 becomes 1.
                value = (int) ((COSInteger) item).longValue();
            } else if (item instanceof COSName) {
                // Name values are stored by their name string.
                value = ((COSName) item).getName();
            } else if (item instanceof COSFloat) {
                value = ((COSFloat) item).floatValue();
            } else if (item instanceof COSBoolean) {
                value = ((COSBoolean) item).getValue() ? true : false;
            } else {
                throw new IOException("Error:unknown type of object to convert:" + item);
            }

            // Keys are stored by their name string, so maps built here always have String keys.
            map.put(key.getName(), value);
        }

        return new JsonMap<String, Object>(map, json);
    }

    public JsonMap(HashMap<K, V> map, final COSDictionary json) {
        this.map = map;
        this.json = json;

    }

    @Override
    public int size() {
        return json.size();
    }

    @Override
    public boolean isEmpty() {

        final int size = size();

        return size == 0;
    }

    @Override
    public boolean containsKey(Object key) {
        return map.containsKey(key);
    }

    @Override
    public boolean containsValue(Object value) {
        return map.containsValue(value);
    }

    @Override
    public V get(Object key) {
        return map.get(key);
    }

    @Override
    public V put(K key, V value) {
        // The key must be a String and the value a Jsonable; either cast failing throws
        // ClassCastException before setItem runs, so neither store changes.
        final COSName jKey = COSName.getPDFName((String) key);
        json.setItem(jKey, ((Jsonable) value).getJson());

        return map.put(key, value);
    }

    @Override
    public V remove(Object key) {
        final COSName jKey = COSName.getPDFName((String) key);
        json.removeItem(jKey);

        return map.remove(key);
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> m) {

        // Bulk insertion is not supported; entries have to be added one at a time through put.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void clear() {
        json.clear();
        map.clear();
    }

    @Override
    public Set<K> keySet() {
        return map.keySet();
    }

    @Override
    public Collection<V> values() {
        return map.values();
    }

    @Override
    public Set<java.util.Map.Entry<K, V>> entrySet() {
        // The entry set is read-only, so entries cannot be changed or removed through it.
        return Collections.unmodifiableSet(map.entrySet());
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof JsonMap) {
            // Only the dictionaries are compared; the converted HashMaps play no part in equality.
            return ((JsonMap<?, ?>) o).json.equals(this.json);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return json.hashCode();
    }

    @Override
    public String toString() {
        return map.toString();
    }

}
