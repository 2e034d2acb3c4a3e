/*
 * Holds one reusable byte array for preview frames: allocate sizes it, put copies each frame into
 * the start of it, and getData hands out that same array rather than a copy.
 */
package camera.engine;

/**
 * One slot for a preview frame: allocated to the frame size, then overwritten by each frame.
 */
class PreviewBuffer {
    private byte[] data;

    void allocate(int size) {
        data = new byte[size];
    }

    /**
     * Copies the frame in; a frame larger than the slot throws ArrayIndexOutOfBoundsException.
     */
    void put(byte[] frame) {
        if (data == null) {
            return;
        }
        if (frame.length > data.length) {
            throw new ArrayIndexOutOfBoundsException(frame.length);
        }
        // A shorter frame overwrites only its own length, so bytes past it keep the content of an
        // earlier, longer frame.
        System.arraycopy(frame, 0, data, 0, frame.length);
    }

    byte[] getData() {
        return data;
    }
}
