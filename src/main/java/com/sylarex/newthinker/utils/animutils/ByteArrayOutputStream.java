/*
 * An in-memory OutputStream keeps written bytes in a list of arrays instead of one growing array,
 * so growth never copies bytes already written. count is the total written, currentBlock is the
 * block being filled, and blockOffset is the byte total of the blocks before it. The write
 * position in currentBlock is therefore count minus blockOffset. toByteArray joins the blocks into
 * one array, and the writes and toByteArray lock on the stream.
 */
package com.sylarex.newthinker.utils.animutils;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ByteArrayOutputStream extends OutputStream {
  private static final byte[] EMPTY;
  private final List<byte[]> blocks;
  private int count;
  private byte[] currentBlock;
  private int blockIndex;
  private int blockOffset;

  static {
    byte[] empty = new byte[0];
    EMPTY = empty;
  }

  public ByteArrayOutputStream() {
    this(1024);
  }

  public ByteArrayOutputStream(int size) {
    this.blocks = new ArrayList<>();
    if (size < 0) {
      // With size 0 the first block is empty, so the first write(int) allocates a 1-byte block,
      // then 2, then 4.
      throw (new IllegalArgumentException("Negative initial size: " + size));
    }
    synchronized (this) {
      this.allocateBlock(size);
      return;
    }
  }

  // Moves to the next block: reuses an existing one, or adds a new one at least twice the size of the current one.
  private void allocateBlock(int minCapacity) {
    if (this.blockIndex < this.blocks.size() - 1) {
      this.blockOffset = this.blockOffset + this.currentBlock.length;
      this.currentBlock = this.blocks.get(++this.blockIndex);
      return;
    }
    if (this.currentBlock == null) {
      this.blockOffset = 0;
    } else {
      // The new block is at least double the current one. Example: a full 1024-byte first block
      // and write(int) pass 1025, so max(2048, 1025 - 0) gives 2048.
      minCapacity = Math.max(this.currentBlock.length << 1, minCapacity - this.blockOffset);
      this.blockOffset += this.currentBlock.length;
    }
    ++this.blockIndex;
    this.currentBlock = new byte[minCapacity];
    this.blocks.add(this.currentBlock);
  }

  public synchronized byte[] toByteArray() {
    int remaining = this.count;
    if (remaining == 0) {
      // Zero bytes return the shared empty array instead of a new one.
      return EMPTY;
    }
    byte[] result = new byte[remaining];
    int pos = 0;
    for (byte[] block : this.blocks) {
      // Only the last used block is partly filled, so the copy takes whichever is smaller, the
      // block or the bytes left.
      int chunk = Math.min(block.length, remaining);
      System.arraycopy(block, 0, result, pos, chunk);
      pos += chunk;
      if ((remaining -= chunk) != 0) continue;
      break;
    }
    return result;
  }

  public String toString() {
    // Decodes with the platform default charset.
    return new String(this.toByteArray());
  }

  @Override
  public void close() throws IOException {
  }

  @Override
  public void write(byte[] buffer, int offset, int length) {
    // The final check catches offset + length overflowing int.
    if (offset < 0 || offset > buffer.length || length < 0 || offset + length > buffer.length || offset + length < 0) {
      throw new IndexOutOfBoundsException();
    }
    if (length == 0) {
      return;
    }
    synchronized (this) {
      int end = offset + length;
      int newCount = this.count + length;
      int blockPos = this.count - this.blockOffset;
      while (length > 0) {
        int chunk = Math.min(length, this.currentBlock.length - blockPos);
        // end - length is the source index of the first byte not yet copied.
        System.arraycopy(buffer, end - length, this.currentBlock, blockPos, chunk);
        int left = length - chunk;
        if (left > 0) {
          // Passing newCount sizes the next block so that the rest of this write fits in it.
          this.allocateBlock(newCount);
          blockPos = 0;
        }
        length = left;
      }
      this.count = newCount;
      return;
    }
  }

  @Override
  public synchronized void write(int b) {
    int blockPos = this.count - this.blockOffset;
    if (blockPos == this.currentBlock.length) {
      this.allocateBlock(this.count + 1);
      blockPos = 0;
    }
    this.currentBlock[blockPos] = (byte) b;
    ++this.count;
  }
}
