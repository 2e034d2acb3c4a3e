/*
 * Small replacement for the RenderScript support library (android.support.v8.renderscript; no Maven artifact,
 * and its native runtime is absent here): the element type of an Allocation's cells.
 */
package android.support.v8.renderscript;

public class Element {

    /** Bytes per cell; U8_4 is four unsigned bytes (one ARGB_8888 pixel). */
    final int bytesPerCell;

    private Element(int bytesPerCell) {
        this.bytesPerCell = bytesPerCell;
    }

    public static Element U8_4(RenderScript rs) {
        rs.validate();
        // A new Element is made on every call. The library caches one per context and returns it
        // each time.
        return new Element(4);
    }
}
