/*
 * Builds a KeysetInfo summary from a Keyset. The primary key id is copied, then each key
 * contributes one KeyInfo holding its key data's type URL, output prefix type, status and key id.
 * The key value inside the key data is not carried over.
 */
package tink.keyset;

import com.google.crypto.tink.proto.KeysetInfo;

import com.google.crypto.tink.proto.Keyset;
import com.google.crypto.tink.proto.KeysetInfo.KeyInfo;
import com.google.crypto.tink.proto.KeyStatusType;
import com.google.crypto.tink.proto.OutputPrefixType;

import java.nio.charset.Charset;

public abstract class KeysetProtos {
    public static final int FORMAT_VERSION = 0;

    static {
        // The result is discarded; the lookup cannot fail, since every Java platform must support
        // UTF-8.
        Charset.forName("UTF-8");
    }

    public static KeysetInfo toProto(Keyset keyset) {
        KeysetInfo.Builder infoBuilder = KeysetInfo.newBuilder();
        int primaryKeyId = keyset.getPrimaryKeyId();
        infoBuilder.setPrimaryKeyId(primaryKeyId);
        // Entries keep the keyset's order; an empty key list yields a KeysetInfo with only the
        // primary key id set.
        for (Keyset.Key keysetEntry : keyset.getKeyList()) {
            KeyInfo.Builder keyBuilder = KeyInfo.newBuilder();
            String typeUrl = keysetEntry.getKeyData().getTypeUrl();
            keyBuilder.setTypeUrl(typeUrl);
            OutputPrefixType outputPrefixType = keysetEntry.getOutputPrefixType();
            keyBuilder.setOutputPrefixType(outputPrefixType);
            KeyStatusType keyStatus = keysetEntry.getStatus();
            keyBuilder.setStatus(keyStatus);
            int keyId = keysetEntry.getKeyId();
            keyBuilder.setKeyId(keyId);
            KeyInfo keyProto = keyBuilder.build();
            infoBuilder.addKeyInfo(keyProto);
        }
        return infoBuilder.build();
    }
}
