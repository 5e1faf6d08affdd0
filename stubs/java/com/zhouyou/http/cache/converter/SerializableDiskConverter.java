// Replaces RxEasyHttp (com.zhouyou.http), which no registry here serves. Written from this app's
// calls only.
package com.zhouyou.http.cache.converter;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

/**
 * Turns cached values into bytes on disk and back with Java serialization.
 */
public class SerializableDiskConverter {

    /** Reads one value; null when the bytes are not a readable serialized object. */
    public Object load(InputStream source) {
        try {
            ObjectInputStream in = new ObjectInputStream(source);
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    /** Writes one value; false when it is not serializable or the write fails. */
    public boolean writer(OutputStream sink, Object data) {
        if (!(data instanceof Serializable)) {
            return false;
        }
        try {
            ObjectOutputStream out = new ObjectOutputStream(sink);
            out.writeObject(data);
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
