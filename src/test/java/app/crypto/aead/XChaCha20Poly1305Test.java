/*
 * Checks that XChaCha20Poly1305Registry's key and parameters serializers and parsers produce the
 * same protos as Tink's global MutableSerializationRegistry, and that they reject bad type URLs,
 * prefixes, versions and bytes. It also checks that XChaCha20Poly1305Adapter can build a Mac from
 * a LegacyProtoKey whose tags match Tink's own. The last test checks that the adapter's AES GCM
 * SIV cipher is cached per thread and that it depends on a JCE provider being installed.
 * registerTink fills the global registry once, before any test, so the reference calls have
 * serializers and primitives to use.
 */
package app.crypto.aead;

import static org.junit.Assert.*;

import com.google.crypto.tink.InsecureSecretKeyAccess;
import com.google.crypto.tink.KeysetHandle;
import com.google.crypto.tink.Mac;
import com.google.crypto.tink.RegistryConfiguration;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.aead.AeadConfig;
import com.google.crypto.tink.aead.XChaCha20Poly1305Key;
import com.google.crypto.tink.aead.XChaCha20Poly1305Parameters;
import com.google.crypto.tink.aead.XChaCha20Poly1305Parameters.Variant;
import com.google.crypto.tink.internal.LegacyProtoKey;
import com.google.crypto.tink.internal.MutableSerializationRegistry;
import com.google.crypto.tink.internal.ProtoKeySerialization;
import com.google.crypto.tink.internal.ProtoParametersSerialization;
import com.google.crypto.tink.mac.MacConfig;
import com.google.crypto.tink.mac.PredefinedMacParameters;
import com.google.crypto.tink.proto.KeyData.KeyMaterialType;
import com.google.crypto.tink.proto.KeyTemplate;
import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.proto.XChaCha20Poly1305KeyFormat;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.util.SecretBytes;
import java.security.GeneralSecurityException;
import java.security.Provider;
import java.security.Security;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import javax.crypto.Cipher;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.BeforeClass;
import org.junit.Test;

public class XChaCha20Poly1305Test {
    /**
     * The same access token goes to every serialize and parse call; a null token makes
     * serializeKey throw.
     */
    private static final SecretKeyAccess ACCESS = InsecureSecretKeyAccess.get();
    /**
     * Hand-built serializations use this URL so that only the part under test is invalid.
     */
    private static final String URL = "type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key";
    /**
     * Tink's own registry is the reference that each of our outputs is compared with.
     */
    private static final MutableSerializationRegistry TINK = MutableSerializationRegistry.globalInstance();

    @BeforeClass
    public static void registerTink() throws Exception {
        // Without these registrations the global registry could not serialize XChaCha20Poly1305
        // keys or generate and run the HMAC keyset used below.
        AeadConfig.register();
        MacConfig.register();
    }

    @Test
    public void keySerializerAndParserRoundTrip() throws Exception {
        // The TINK variant with id 0x1234 makes the serialization carry both a prefix type and an
        // id requirement, so both can be checked.
        XChaCha20Poly1305Key key = XChaCha20Poly1305Key.create(Variant.TINK, SecretBytes.randomBytes(32), 0x1234);
        ProtoKeySerialization ours = XChaCha20Poly1305Registry.keySerializer.serializeKey(key, ACCESS);
        ProtoKeySerialization tinks = TINK.serializeKey(key, ProtoKeySerialization.class, ACCESS);
        assertEquals(tinks.getTypeUrl(), ours.getTypeUrl());
        // The key proto bytes must match Tink's exactly, not just parse to the same key.
        assertEquals(tinks.getValue(), ours.getValue());
        assertEquals(OutputPrefixType.TINK, ours.getOutputPrefixType());
        assertEquals(Integer.valueOf(0x1234), ours.getIdRequirementOrNull());
        // equalsKey compares the key bytes, the variant and the id, so this covers the whole round
        // trip.
        assertTrue(XChaCha20Poly1305Registry.keyParser.parseKey(ours, ACCESS).equalsKey(key));

        // A foreign type URL is rejected with IllegalArgumentException, not
        // GeneralSecurityException; the value and the id 7 are never looked at.
        ProtoKeySerialization wrongUrl = ProtoKeySerialization.create("type.googleapis.com/google.crypto.tink.AesGcmKey", ours.getValue(), KeyMaterialType.SYMMETRIC, OutputPrefixType.TINK, 7);
        assertThrows(IllegalArgumentException.class, () -> XChaCha20Poly1305Registry.keyParser.parseKey(wrongUrl, ACCESS));
        // A one-byte value that protobuf cannot parse; the parser wraps the failure in a
        // GeneralSecurityException with a fixed message.
        ProtoKeySerialization badProto = ProtoKeySerialization.create(URL, ByteString.copyFrom(new byte[] {(byte) 0xff}), KeyMaterialType.SYMMETRIC, OutputPrefixType.TINK, 7);
        assertEquals("Parsing XChaCha20Poly1305Key failed", assertThrows(GeneralSecurityException.class, () -> XChaCha20Poly1305Registry.keyParser.parseKey(badProto, ACCESS)).getMessage());
        assertThrows(GeneralSecurityException.class, () -> XChaCha20Poly1305Registry.keySerializer.serializeKey(key, null));
    }

    @Test
    public void parametersMapBothWays() throws Exception {
        // NO_PREFIX is the one variant whose proto prefix name differs: it maps to RAW.
        Object[][] pairs = {{Variant.TINK, OutputPrefixType.TINK}, {Variant.CRUNCHY, OutputPrefixType.CRUNCHY}, {Variant.NO_PREFIX, OutputPrefixType.RAW}};
        for (Object[] pair : pairs) {
            XChaCha20Poly1305Parameters parameters = XChaCha20Poly1305Parameters.create((Variant) pair[0]);
            ProtoParametersSerialization ours = XChaCha20Poly1305Registry.parametersSerializer.serializeParameters(parameters);
            assertEquals(pair[1], ours.getKeyTemplate().getOutputPrefixType());
            // The whole key template must equal Tink's, not just the prefix.
            assertEquals(TINK.serializeParameters(parameters, ProtoParametersSerialization.class).getKeyTemplate(), ours.getKeyTemplate());
            assertEquals(parameters, XChaCha20Poly1305Registry.parametersParser.parseParameters(ours));
        }
        // LEGACY is accepted and read as CRUNCHY, so this mapping only runs one way; CRUNCHY
        // parameters serialize back to CRUNCHY.
        assertEquals(XChaCha20Poly1305Parameters.create(Variant.CRUNCHY), XChaCha20Poly1305Registry.parametersParser.parseParameters(template(URL, OutputPrefixType.LEGACY)));
        // UNKNOWN_PREFIX has no variant, so parsing fails with a security exception.
        assertThrows(GeneralSecurityException.class, () -> XChaCha20Poly1305Registry.parametersParser.parseParameters(template(URL, OutputPrefixType.UNKNOWN_PREFIX)));
        assertThrows(IllegalArgumentException.class, () -> XChaCha20Poly1305Registry.parametersParser.parseParameters(template("type.googleapis.com/x", OutputPrefixType.TINK)));
        ProtoParametersSerialization version1 = ProtoParametersSerialization.create(template(URL, OutputPrefixType.TINK).getKeyTemplate().toBuilder().setValue(XChaCha20Poly1305KeyFormat.newBuilder().setVersion(1).build().toByteString()).build());
        assertThrows(GeneralSecurityException.class, () -> XChaCha20Poly1305Registry.parametersParser.parseParameters(version1));
    }

    /**
     * Builds a template with only a type URL and a prefix, so every key format field keeps its
     * protobuf default.
     */
    private static ProtoParametersSerialization template(String url, OutputPrefixType prefix) {
        return ProtoParametersSerialization.create(KeyTemplate.newBuilder().setTypeUrl(url).setOutputPrefixType(prefix).build());
    }

    @Test
    public void legacyFullMacMatchesTink() throws Exception {
        // The HMAC key is not an XChaCha20Poly1305 key, so the adapter must handle a key type
        // other than its own when it gets a LegacyProtoKey.
        KeysetHandle handle = KeysetHandle.generateNew(PredefinedMacParameters.HMAC_SHA256_128BITTAG);
        ProtoKeySerialization serialization = TINK.serializeKey(handle.getPrimary().getKey(), ProtoKeySerialization.class, ACCESS);
        // The cast to Mac fails with ClassCastException if the adapter returns any other primitive
        // for this key.
        Mac mac = (Mac) new XChaCha20Poly1305Adapter(3).constructPrimitive(new LegacyProtoKey(serialization, ACCESS));
        byte[] data = "hello".getBytes();
        byte[] tag = mac.computeMac(data);
        // The tag must match the one computed by Tink's registry-built Mac from the same keyset.
        assertArrayEquals(handle.getPrimitive(RegistryConfiguration.get(), Mac.class).computeMac(data), tag);
        // verifyMac throws on a mismatch, so returning normally is the pass condition.
        mac.verifyMac(tag, data);
    }

    @Test
    public void cipherIsPerThreadAndNeedsProvider() throws Exception {
        // Every provider of the cipher (BouncyCastle, which other tests install) is taken out first.
        Provider[] providers = Security.getProviders();
        // Each pass removes whichever provider currently serves the transformation; when none is
        // left, getInstance throws NoSuchAlgorithmException, which is a GeneralSecurityException,
        // and the loop ends.
        while (true) {
            try {
                Security.removeProvider(Cipher.getInstance("AES/GCM-SIV/NoPadding").getProvider().getName());
            } catch (GeneralSecurityException noProvider) {
                break;
            }
        }
        try {
            // A fresh thread cannot reuse a cipher cached by another thread, so the lookup really
            // runs and fails; FutureTask wraps the failure in an ExecutionException.
            ExecutionException e = assertThrows(ExecutionException.class, () -> onNewThread(XChaCha20Poly1305Adapter::getCipher));
            assertEquals("AES GCM SIV cipher is invalid.", e.getCause().getMessage());
            // addProvider appends BouncyCastle at the lowest priority, which is enough because no
            // other provider offers the cipher.
            Security.addProvider(new BouncyCastleProvider());
            Cipher cipher = onNewThread(() -> {
                Cipher first = XChaCha20Poly1305Adapter.getCipher();
                // Two calls on one thread return the same instance, which shows the cache is per
                // thread.
                assertSame(first, XChaCha20Poly1305Adapter.getCipher());
                return first;
            });
            assertEquals("AES/GCM-SIV/NoPadding", cipher.getAlgorithm());
            // A second thread gets its own instance.
            assertNotSame(cipher, onNewThread(XChaCha20Poly1305Adapter::getCipher));
        } finally {
            // Removes the provider added above, then puts each saved provider back at its old
            // 1-based position; insertProviderAt does nothing for providers that were never
            // removed.
            Security.removeProvider("BC");
            for (int i = 0; i < providers.length; i++) {
                Security.insertProviderAt(providers[i], i + 1);
            }
        }
    }

    /**
     * Runs the callable on a new thread and blocks on get, which rethrows any failure wrapped in
     * an ExecutionException; per-thread state therefore starts empty each time.
     */
    private static <T> T onNewThread(Callable<T> callable) throws Exception {
        FutureTask<T> task = new FutureTask<>(callable);
        new Thread(task).start();
        return task.get();
    }
}
