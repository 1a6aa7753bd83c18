/*
 * Reads a little-endian table from a ByteBuffer. fromBuffer must bind it first. A field whose
 * offset is zero counts as absent, giving 0 or null.
 */
package buffer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

// Tabela lida de um ByteBuffer em little-endian
public final class BufferTable extends Table {
    public BufferTable initAt(int bufferOffset, ByteBuffer byteBuffer) {
        this.init(bufferOffset, byteBuffer);
        return this;
    }

    public void init(int bufferOffset, ByteBuffer byteBuffer) {
        this.bind(bufferOffset, byteBuffer);
    }

    public TableElement getElement(TableElement unionType, int index) {
        int offset = this.offset(6);
        if (offset != 0) {
            // Entries are 4 bytes apart, so index 2 reads vector start + 8. The given TableElement
            // is re-initialised and returned.
            return unionType.initAt(this.indirect(this.vector(offset) + (index * 4)), this.buffer);
        } else {
            return null;
        }
    }

    public int getCount() {
        int offset = this.offset(6);
        if (offset != 0) {
            return this.vectorLength(offset);
        }
        return 0;
    }

    public int getFirstInt() {
        int offset = this.offset(4);
        if (offset != 0) {
            return this.buffer.getInt(offset + this.position);
        }
        return 0;
    }

    public static BufferTable fromBuffer(ByteBuffer byteBuffer) {
        return initFromBuffer(byteBuffer, new BufferTable());
    }

    public static BufferTable initFromBuffer(ByteBuffer byteBuffer, BufferTable buffer) {
        byteBuffer.order(java.nio.ByteOrder.LITTLE_ENDIAN);
        // Sets the caller's buffer to little-endian and reads the int at its position as a
        // relative root offset: position 0 holding 12 binds at 12.
        return buffer.initAt(byteBuffer.getInt(byteBuffer.position()) + byteBuffer.position(), byteBuffer);
    }
}
