package tink.keyset;

import com.google.crypto.tink.shaded.protobuf.x_2;

import proto.Keyset;
import proto.KeyProto;
import proto.KeysetEntry;
import proto.KeysetProto;
import proto.KeyStatus;
import proto.PreviewUseCase;

import java.nio.charset.Charset;

public abstract class KeysetProtos {
    public static final int FORMAT_VERSION = 0;

    static {
        Charset.forName("UTF-8");
    }

    /**
     * Copies only the primary key id and, per entry in list order, the type URL, preview use case,
     * status and key id. An empty key list yields just the primary id.
     */
    public static KeysetProto toProto(Keyset keyset) {
        x_2 infoBuilder = KeysetProto.newBuilder();
        int primaryKeyId = keyset.getPrimaryKeyId();
        // Each write through the builder's n field comes right after h(). Keep that pairing when
        // adding fields.
        infoBuilder.h();
        KeysetProto.setPrimaryKeyId((KeysetProto) infoBuilder.n, primaryKeyId);
        for (KeysetEntry keysetEntry : keyset.getKeyList()) {
            x_2 keyBuilder = KeyProto.newBuilder();
            String typeUrl = keysetEntry.getKeyData().getTypeUrl();
            keyBuilder.h();
            KeyProto.setTypeUrl((KeyProto) keyBuilder.n, typeUrl);
            PreviewUseCase previewUseCase = keysetEntry.getPreviewUseCase();
            keyBuilder.h();
            KeyProto.setPreviewUseCase((KeyProto) keyBuilder.n, previewUseCase);
            KeyStatus keyStatus = keysetEntry.getKeyStatus();
            keyBuilder.h();
            KeyProto.setKeyStatus((KeyProto) keyBuilder.n, keyStatus);
            int keyId = keysetEntry.getKeyId();
            keyBuilder.h();
            KeyProto.setKeyId((KeyProto) keyBuilder.n, keyId);
            KeyProto keyProto = (KeyProto) keyBuilder.e();
            infoBuilder.h();
            KeysetProto.addKey((KeysetProto) infoBuilder.n, keyProto);
        }
        KeysetProto keysetProto = (KeysetProto) infoBuilder.e();
        return keysetProto;
    }
}
