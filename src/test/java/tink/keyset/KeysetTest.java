/*
 * Checks this keyset code against the real Tink library. The keyset info built by
 * KeysetProtos.toProto must equal Tink's own. Each KeyEntry's variant must equal the KeyStatus of
 * the Tink entry it copies. KmsClientRegistry must return a registered client that supports the
 * key URI, or throw.
 */
package tink.keyset;

import static org.junit.Assert.*;

import com.google.crypto.tink.Aead;
import com.google.crypto.tink.CleartextKeysetHandle;
import com.google.crypto.tink.KeyStatus;
import com.google.crypto.tink.KeysetHandle;
import com.google.crypto.tink.KmsClient;
import com.google.crypto.tink.aead.AeadConfig;
import com.google.crypto.tink.aead.XChaCha20Poly1305Parameters;
import com.google.crypto.tink.aead.XChaCha20Poly1305Parameters.Variant;
import com.google.crypto.tink.proto.KeyStatusType;
import com.google.crypto.tink.proto.Keyset;
import java.security.GeneralSecurityException;
import org.junit.Test;

public class KeysetTest {
    @Test
    public void entriesAndInfoMatchTink() throws Exception {
        AeadConfig.register();
        // Two XChaCha20Poly1305 keys are generated: a primary TINK-variant key and a disabled
        // NO_PREFIX key. This way both enabled and disabled statuses, and both prefix variants,
        // are present.
        KeysetHandle handle = KeysetHandle.newBuilder()
                .addEntry(KeysetHandle.generateEntryFromParameters(XChaCha20Poly1305Parameters.create(Variant.TINK)).withRandomId().makePrimary())
                .addEntry(KeysetHandle.generateEntryFromParameters(XChaCha20Poly1305Parameters.create(Variant.NO_PREFIX)).withRandomId().setStatus(KeyStatus.DISABLED))
                .build();
        Keyset keyset = CleartextKeysetHandle.getKeyset(handle);
        assertEquals(handle.getKeysetInfo(), KeysetProtos.toProto(keyset));

        // The entry's status follows the key's: enabled, disabled and destroyed.
        for (int i = 0; i < handle.size(); i++) {
            assertEquals(handle.getAt(i).getStatus(), new KeyEntry(handle.getAt(i).getKey(), keyset.getKey(i).getStatus(), 0, false, false).variant);
        }
        // The destroyed case is built by hand with a null key, since the generated keyset contains
        // no destroyed entry.
        assertEquals(KeyStatus.DESTROYED, new KeyEntry(null, KeyStatusType.DESTROYED, 1, false, false).variant);
    }

    @Test
    public void kmsClientIsFoundByTheUriItSupports() throws Exception {
        KmsClient client = new KmsClient() {
            public boolean doesSupport(String keyUri) { return keyUri.startsWith("test-kms://"); }
            public KmsClient withCredentials(String path) { return this; }
            public KmsClient withDefaultCredentials() { return this; }
            public Aead getAead(String keyUri) { return null; }
        };
        // clients is a static list, so the fake is removed in finally to keep it out of other
        // tests.
        KmsClientRegistry.clients.add(client);
        try {
            assertSame(client, KmsClientRegistry.getClient("test-kms://key1"));
            GeneralSecurityException e = assertThrows(GeneralSecurityException.class, () -> KmsClientRegistry.getClient("android-keystore://key1"));
            assertEquals("No KMS client does support: android-keystore://key1", e.getMessage());
        } finally {
            KmsClientRegistry.clients.remove(client);
        }
    }
}
