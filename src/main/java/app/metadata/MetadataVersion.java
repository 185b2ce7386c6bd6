/*
 * Represents a version made of integer components. Reader builds one from a binary stream laid out
 * as a big-endian int count followed by that many int components.
 */
package app.metadata;

import app.util2.n_2;

import gj.d_2;
import gj.e;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import kotlin.ranges.IntRange;

import oi.c0_2;
import oi.t_2;

public final class MetadataVersion extends mk.a_2 {
    public static final MetadataVersion CURRENT_VERSION;

    static {
        CURRENT_VERSION = new MetadataVersion(1, 0, 7);
        new MetadataVersion();
    }

    public MetadataVersion(int... numbers) {
        // The superclass gets a copy, so later writes to the caller's array don't change this
        // version.
        super(Arrays.copyOf(numbers, numbers.length));
        n_2.f(numbers, "numbers");
    }

    public static final class Reader {
        public static MetadataVersion read(InputStream input) throws IOException {
            DataInputStream dataInputStream = new DataInputStream(input);
            // A count of zero or less makes the range 1..count empty, so no components are read.
            // For example, the ints 3, 1, 0, 7 yield version 1.0.7.
            int versionLength = dataInputStream.readInt();
            d_2 range = new IntRange(1, versionLength);
            ArrayList<Integer> destination = new ArrayList<>(t_2.l(range));
            e iterator = range.iterator();
            while (iterator.f) {
                iterator.nextInt();
                // readInt throws EOFException if the stream ends before count components are read.
                int versionElement = dataInputStream.readInt();
                destination.add(Integer.valueOf(versionElement));
            }
            int[] versionArray = c0_2.Z(destination);
            int[] copyOf = Arrays.copyOf(versionArray, versionArray.length);
            return new MetadataVersion(copyOf);
        }
    }
}
