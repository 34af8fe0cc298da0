// Stand-in for androidx.renderscript (the support RenderScript), which no registry serves: only the
// members this app calls, handed on to the framework's android.renderscript.
package androidx.renderscript;

import android.graphics.Bitmap;
import android.renderscript.Type;

public class Allocation {

    final android.renderscript.Allocation allocation;

    private Allocation(android.renderscript.Allocation allocation) {
        this.allocation = allocation;
    }

    public static Allocation createFromBitmap(RenderScript rs, Bitmap bitmap) {
        return new Allocation(android.renderscript.Allocation.createFromBitmap(rs.rs, bitmap));
    }

    public static Allocation createTyped(RenderScript rs, Type type) {
        return new Allocation(android.renderscript.Allocation.createTyped(rs.rs, type));
    }

    public Type getType() {
        return allocation.getType();
    }

    public void copyTo(Bitmap bitmap) {
        allocation.copyTo(bitmap);
    }
}
