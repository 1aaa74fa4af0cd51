package com.google.mediapipe.tasks.core;

import com.google.mediapipe.tasks.core.proto.ExternalFileProto$ExternalFile;
import com.google.mediapipe.tasks.core.proto.ExternalFileProto$FilePointerMeta;
import com.google.protobuf.ByteString;

import java.nio.ByteBuffer;

import taskoptions.BaseOptionsBuilder;

/** Helper for filling the base options proto. */
public abstract class BaseOptionsUtils {
  /**
   * Configures the given buffer as the ExternalFile of the base options proto.
   *
   * <p>Supports both direct and non direct buffers, and for direct buffer it uses this memory
   * directly.
   *
   * @param modelBuffer the buffer to deliver. If the buffer is a direct memory buffer, buffer
   *     content is processed directly, without being copied. Otherwise, content will be copied.
   * @param configBuilder the base task options proto builder to add the file to
   */
  public static void deliverBufferAsFile(BaseOptionsBuilder configBuilder, ByteBuffer modelBuffer) {
    ExternalFileProto$ExternalFile.Builder externalFile = ExternalFileProto$ExternalFile.newBuilder();
    if (modelBuffer.isDirect()) {
      ExternalFileProto$FilePointerMeta.Builder pointerMeta = ExternalFileProto$FilePointerMeta.newBuilder();
      // Adding position makes the native side start reading at the buffer's current position; base
      // 4096 with position 16 gives 4112.
      long pointer = nativeGetDirectBufferAddress(modelBuffer) + modelBuffer.position();

      pointerMeta.setPointer(pointer);

      // Only position to limit is exposed, and only the address is stored, so the buffer must stay
      // reachable while the options use it.
      pointerMeta.setLength(modelBuffer.remaining());

      externalFile.setFilePointerMeta((ExternalFileProto$FilePointerMeta) pointerMeta.build());
    } else {
      // Duplicating keeps the caller's position untouched by the copy below.
      ByteBuffer duplicate = modelBuffer.duplicate();
      // As in the direct path, the copy runs from the position to the limit.
      // Copy the remaining bytes of the buffer into a new byte string.
      byte[] bytes = new byte[duplicate.remaining()];
      duplicate.get(bytes);
      externalFile.setFileContent(ByteString.copyFrom(bytes));
    }
    configBuilder.setExternalFile((ExternalFileProto$ExternalFile) externalFile.build());
  }

  private static native long nativeGetDirectBufferAddress(ByteBuffer modelBuffer);
}
