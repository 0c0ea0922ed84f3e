/*
 * Round-trips an object through the in-memory stream pair, with no file involved.
 */
package com.dallatia.smartcam.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Deep-copies an object through Java serialization.
 */
public final class ObjectCloner {

    public static Object deepCopy(Object oldObj) {
        Object obj = null;
        try {
            ByteArrayOutput bo = new ByteArrayOutput();
            ObjectOutputStream oos = new ObjectOutputStream(bo);
            oos.writeObject(oldObj);
            // Flushing and closing push the buffered bytes into the output before toInputStream
            // captures its count.
            oos.flush();
            oos.close();

            InputStream bi = bo.toInputStream();
            ObjectInputStream ois = new ObjectInputStream(bi);
            obj = ois.readObject();
        } catch (IOException | ClassNotFoundException e) {
            // A non-serializable object raises NotSerializableException, which is an IOException,
            // so the method returns null rather than throwing.
            e.printStackTrace();
        }
        return obj;
    }

}
