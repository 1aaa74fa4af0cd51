/*
 * Bundles unrelated callbacks behind one class and picks a behavior from the integer kind passed
 * at construction. The callbacks cover Tink parsing and serialization of XChaCha20Poly1305 keys
 * and parameters, primitive construction, player and session listeners, discarding camera images,
 * choosing a key store provider and looking up media extractors by reflection.
 * XChaCha20Poly1305Registry creates instances with kinds 0, 1 and 2 and registers them as key
 * parser, key serializer and parameters parser, and those three methods ignore kind. The key and
 * parameter paths share the Registry's variant and prefix mappings, so parseKey reads back a key
 * written by serializeKey with the same variant and id requirement. getCipher and onImageAvailable
 * both rethrow checked exceptions unchecked through sneakyThrow.
 */
package app.crypto.aead;

import android.content.Context;

import com.google.crypto.tink.shaded.protobuf.ByteString;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;

import com.google.crypto.tink.Key;

import com.google.crypto.tink.util.SecretBytes;

import stream.ImageListener;
import stream.ImageReader;

import camerax.LogLevelSetup;

import com.google.crypto.tink.subtle.AesGcmJce;

import com.google.crypto.tink.SecretKeyAccess;

import cipher.CipherThreadLocal;


import events.ErrorEvent;

import exceptions.PlaybackError;

import extractor.ExtractorProvider;
import extractor.MediaExtractor;

import formats.ExtractorWithFlags;

import functions.ResourceHandler;

import com.google.crypto.tink.internal.KeyParser;
import com.google.crypto.tink.internal.KeySerializer;
import com.google.crypto.tink.internal.PrimitiveConstructor;
import com.google.crypto.tink.aead.AesGcmKey;
import com.google.crypto.tink.internal.ParametersParser;
import com.google.crypto.tink.internal.ProtoParametersSerialization;
import com.google.crypto.tink.internal.LegacyProtoKey;
import com.google.crypto.tink.internal.ProtoKeySerialization;
import com.google.crypto.tink.mac.internal.LegacyFullMac;

import com.google.crypto.tink.aead.XChaCha20Poly1305Parameters.Variant;
import com.google.crypto.tink.aead.XChaCha20Poly1305Key;
import com.google.crypto.tink.aead.XChaCha20Poly1305Parameters;

import com.google.crypto.tink.Parameters;

import keystore.AndroidKeyStoreProvider;
import keystore.KeyStoreParams;



import playback.PlaybackListener;
import playback.SessionHolder;

import player.PlayerEventListener;
import player.ReleaseFlags;


import com.google.crypto.tink.proto.KeyData.KeyMaterialType;
import com.google.crypto.tink.proto.KeyTemplate;
import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.proto.XChaCha20Poly1305KeyFormat;

import session.SessionCallback;
import session.SessionInfo;
import session.SessionListener;

import storage.DefaultKeyStoreProvider;
import storage.FallbackKeyStoreProvider;
import storage.KeyStoreProvider;

public final class XChaCha20Poly1305Adapter
    implements
        PrimitiveConstructor.PrimitiveConstructionFunction<Key, Object>,
        KeyParser.KeyParsingFunction<ProtoKeySerialization>,
        KeySerializer.KeySerializationFunction<XChaCha20Poly1305Key, ProtoKeySerialization>,
        ImageListener,
        ExtractorProvider,
        ResourceHandler,
        SessionCallback,
        SessionListener,
        ParametersParser.ParametersParsingFunction<ProtoParametersSerialization> {

    /**
     * Chooses the branch in constructPrimitive, handle, createKeyStore and
     * loadExtractorConstructor; the other methods ignore it, and being final it stays fixed for
     * the instance's lifetime.
     */
    public final int kind;

    public XChaCha20Poly1305Adapter(int kind) {
        this.kind = kind;
    }

    /**
     * Returns this thread's cipher from CipherThreadLocal. A null cipher, or an
     * IllegalStateException while fetching it, becomes a GeneralSecurityException. That exception
     * is then rethrown through sneakyThrow, so the method declares no checked exception.
     */
    public static Cipher getCipher() {
        try {
            try {
                Cipher cipher = CipherThreadLocal.CIPHER.get();
                if (cipher == null) {
                    throw new GeneralSecurityException("AES GCM SIV cipher is invalid.");
                }
                return cipher;
            }
            catch (IllegalStateException e) {
                throw new GeneralSecurityException("AES GCM SIV cipher is not available or is invalid.", e);
            }
        }
        catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Always throws; for example position 5 and limit 3 give the message "position=5, limit=3".
     */
    public static void throwIndexOutOfBounds(int position, int limit) {
        String message = "position=" + position + ", limit=" + limit;
        throw new IndexOutOfBoundsException(message);
    }

    @Override
    public Object constructPrimitive(Key keyHolder) throws GeneralSecurityException {
        // Kind 13 builds an AES-GCM primitive straight from the raw key bytes and its output prefix.
        // Every other kind parses the proto key through the registry and pairs it with the output
        // prefix that its prefix type calls for.
        switch (this.kind) {
            case 13: {
                // The key must be an AesGcmKey here, otherwise the cast fails with
                // ClassCastException before any primitive is built.
                return AesGcmJce.create((AesGcmKey) keyHolder);
            }
            default: {
                // Any kind other than 13 falls here, so the key must be a LegacyProtoKey or the
                // cast throws ClassCastException.
                return LegacyFullMac.create((LegacyProtoKey) keyHolder);
            }
        }
    }

    @Override
    public Object apply(Object object) {
        // A non-SessionInfo argument fails the cast with ClassCastException; each call wraps the
        // session in a new SessionHolder.
        SessionInfo sessionInfo = (SessionInfo) object;
        return new SessionHolder(sessionInfo);
    }

    /**
     * Only the XChaCha20Poly1305Key type URL is accepted, and a mismatch throws an unchecked
     * IllegalArgumentException instead of GeneralSecurityException. The proto value is parsed,
     * only version 0 is kept, the serialization's output prefix type becomes a Variant through
     * XChaCha20Poly1305Registry.toVariant, and the id requirement is carried over unchanged.
     */
    @Override
    public Key parseKey(ProtoKeySerialization keySerialization, SecretKeyAccess access) throws GeneralSecurityException {
        ProtoKeySerialization protoKeySerialization = (ProtoKeySerialization) keySerialization;
        if (protoKeySerialization.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key")) {
            try {
                // The empty extension registry means any proto extensions in the value are not
                // resolved.
                com.google.crypto.tink.proto.XChaCha20Poly1305Key keyProto = com.google.crypto.tink.proto.XChaCha20Poly1305Key.parseFrom(protoKeySerialization.getValue(), com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite.getEmptyRegistry());
                if (keyProto.getVersion() != 0) {
                    throw new GeneralSecurityException("Only version 0 keys are accepted");
                }
                Variant variant = XChaCha20Poly1305Registry.toVariant(protoKeySerialization.getOutputPrefixType());
                byte[] keyValue = keyProto.getKeyValue().toByteArray();
                // requireAccess checks the caller's secret key access before the raw key bytes are
                // wrapped in SecretBytes.
                return XChaCha20Poly1305Key.create(variant, SecretBytes.copyFrom(keyValue, SecretKeyAccess.requireAccess(access)), protoKeySerialization.getIdRequirementOrNull());
            }
            catch (com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException e) {
                throw new GeneralSecurityException("Parsing XChaCha20Poly1305Key failed");
            }
        } else {
            throw new IllegalArgumentException("Wrong type URL in call to XChaCha20Poly1305ProtoSerialization.parseKey");
        }
    }

    @Override
    public void handle(Object object) {
        switch (this.kind) {
            // Kind 10 reports a timed-out player release to the listener as an error event instead
            // of throwing.
            case 10: {
                PlayerEventListener listener = (PlayerEventListener) object;
                PlaybackError playbackError = new PlaybackError("Player release timed out.", 0);
                ErrorEvent errorEvent = new ErrorEvent(2, playbackError, 1003);
                listener.dispatchEvent(errorEvent);
                return;
            }
            case 12: {
                // only checks the listener's type and that it is not null
                ((PlayerEventListener) object).getClass();
                return;
            }
            default: {
                // only checks the listener's type and that it is not null
                ((PlaybackListener) object).getClass();
                return;
            }
        }
    }

    /**
     * Follows the same checks as parseKey but on the key template: the type URL must match, the
     * format must parse and carry version 0, and the template's output prefix type decides the
     * only parameter, the variant. Unlike parseKey, the parse failure keeps its cause and the
     * wrong-URL message includes the URL received.
     */
    @Override
    public Parameters parseParameters(ProtoParametersSerialization parametersSerialization) throws GeneralSecurityException {
        KeyTemplate keyTemplate = parametersSerialization.getKeyTemplate();
        if (keyTemplate.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key")) {
            XChaCha20Poly1305KeyFormat paramsProto;
            try {
                paramsProto = XChaCha20Poly1305KeyFormat.parseFrom(keyTemplate.getValue(), com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite.getEmptyRegistry());
            }
            catch (com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException e) {
                throw new GeneralSecurityException("Parsing XChaCha20Poly1305Parameters failed: ", e);
            }
            if (paramsProto.getVersion() == 0) {
                Variant variant = XChaCha20Poly1305Registry.toVariant(keyTemplate.getOutputPrefixType());
                return XChaCha20Poly1305Parameters.create(variant);
            }
            throw new GeneralSecurityException("Only version 0 parameters are accepted");
        } else {
            throw new IllegalArgumentException("Wrong type URL in call to XChaCha20Poly1305ProtoSerialization.parseParameters: " + keyTemplate.getTypeUrl());
        }
    }

    @Override
    public MediaExtractor[] createExtractors() {
        // Each call returns a new one-element array holding a single extractor built with flags 0.
        return new MediaExtractor[] {new ExtractorWithFlags(0)};
    }

    @Override
    public void releaseSession(Object object, ReleaseFlags releaseFlags) {
        // The release flags are not consulted; the object must be a PlayerEventListener or the
        // cast throws.
        PlayerEventListener listener = (PlayerEventListener) object;
        listener.release();
    }

    /**
     * Writes only the key value into the proto, so its version stays at the default 0, which is
     * the only version parseKey accepts. The variant becomes the output prefix type through
     * toOutputPrefixType, which throws for a variant it does not map.
     */
    @Override
    public ProtoKeySerialization serializeKey(XChaCha20Poly1305Key keyHolder, SecretKeyAccess access) throws GeneralSecurityException {
        XChaCha20Poly1305Key xChaCha20Poly1305Key = keyHolder;
        com.google.crypto.tink.proto.XChaCha20Poly1305Key.Builder builder = com.google.crypto.tink.proto.XChaCha20Poly1305Key.newBuilder();
        byte[] keyBytes = xChaCha20Poly1305Key.getKeyBytes().toByteArray(SecretKeyAccess.requireAccess(access));
        ByteString keyValue = ByteString.copyFrom(keyBytes, 0, keyBytes.length);
        builder.setKeyValue(keyValue);
        ByteString serializedKey = builder.build().toByteString();
        OutputPrefixType outputPrefixType = XChaCha20Poly1305Registry.toOutputPrefixType(xChaCha20Poly1305Key.getParameters().getVariant());
        Integer idRequirement = xChaCha20Poly1305Key.getIdRequirementOrNull();
        return ProtoKeySerialization.create("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key", serializedKey, KeyMaterialType.SYMMETRIC, outputPrefixType, idRequirement);
    }

    @Override
    public void onImageAvailable(ImageReader imageSource) {
        try {
            try {
                // Any image acquired here is closed at once, so this listener never keeps an image
                // open.
                AutoCloseable autoCloseable = imageSource.acquireLatestImage();
                if (autoCloseable != null) {
                    LogLevelSetup.initialize();
                    android.util.Log.w("CaptureNode",
                            "Discarding ImageProxy which was inadvertently acquired: " + autoCloseable);
                    autoCloseable.close();
                }
            }
            catch (IllegalStateException illegalStateException) {
            }
        }
        catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public KeyStoreProvider createKeyStore(Context context, KeyStoreParams keyStoreParams) throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException {
        // Kind 15 picks AndroidKeyStoreProvider, 16 picks FallbackKeyStoreProvider, and every
        // other kind gets DefaultKeyStoreProvider.
        switch (this.kind) {
            case 15:
                return new AndroidKeyStoreProvider(context, keyStoreParams);
            case 16:
                return new FallbackKeyStoreProvider(context, keyStoreParams);
            default:
                return new DefaultKeyStoreProvider(context, keyStoreParams);
        }
    }

    /**
     * Classes are found by name, so a missing class or method surfaces as the declared reflection
     * exceptions. Kind 5 returns null when the FLAC library reports unavailable, and callers must
     * handle that null; every other kind returns the MIDI extractor's no-argument constructor.
     */
    public Constructor loadExtractorConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        switch (this.kind) {
            case 5:
                // the FLAC extractor is only usable when its native library is available
                return Boolean.TRUE.equals(Class.forName("androidx.media3.decoder.flac.FlacLibrary")
                        .getMethod("isAvailable").invoke(null))
                        ? Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(MediaExtractor.class)
                        .getConstructor(int.class) : null;
            default:
                return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(MediaExtractor.class)
                        .getConstructor();
        }
    }

    // the second argument is ignored
    public XChaCha20Poly1305Adapter(int kind, Object unused) {
        this.kind = kind;
    }

    // throws the given throwable without it having to be declared
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // Never returns normally. The RuntimeException return type lets callers write "throw
        // sneakyThrow(t)", so the compiler treats that path as ended.
        throw (T) throwable;
    }
}
