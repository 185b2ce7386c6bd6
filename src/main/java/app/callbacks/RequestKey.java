/*
 * Immutable lookup key combining a non-empty string, two formats, a width and a height, with
 * equality and hashing over all five values.
 */
package app.callbacks;

import android.text.TextUtils;

import media.Hashes;
import mediautil.ArgChecks;

public final class RequestKey {
    public final String key;
    public final media.Format primaryFormat;
    public final media.Format secondaryFormat;
    public final int height;
    public final int width;

    public RequestKey(String key, media.Format primaryFormat, media.Format secondaryFormat, int width, int height) {
        // At least one of width and height must be zero; for example 640 by 0 passes, while 640 by
        // 360 fails the argument check.
        ArgChecks.checkArgument(width == 0 || height == 0);
        // TextUtils.isEmpty rejects both null and empty keys.
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException();
        }
        this.key = key;
        // Null formats throw NullPointerException here.
        primaryFormat.getClass();
        this.primaryFormat = primaryFormat;
        secondaryFormat.getClass();
        this.secondaryFormat = secondaryFormat;
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || RequestKey.class != obj.getClass()) {
            return false;
        }
        RequestKey other = (RequestKey) obj;
        return width == other.width && height == other.height && key.equals(other.key) && primaryFormat.equals(other.primaryFormat) && secondaryFormat.equals(other.secondaryFormat);
    }

    @Override
    public final int hashCode() {
        // Uses the same five fields as equals, so equal keys hash alike; for width 2 and height 0
        // the seed passed with the key is (529 * 31 + 0) * 31 = 508369.
        return secondaryFormat.hashCode() + ((primaryFormat.hashCode() + Hashes.combine(key, ((width + 527) * 31 + height) * 31, 31)) * 31);
    }
}
